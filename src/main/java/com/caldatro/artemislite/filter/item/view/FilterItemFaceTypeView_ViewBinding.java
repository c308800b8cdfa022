package com.caldatro.artemislite.filter.item.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;

/**
 * Butter Knife binding for the face-type filter row. It assigns the face text view and the
 * is-or-not spinner. A tap on the text view calls onFaceSelectClick, and a spinner selection calls
 * onIsItemSelected with the chosen position. unbind clears both fields and detaches both listeners
 * so that the view no longer calls into the target.
 */
public class FilterItemFaceTypeView_ViewBinding implements Unbinder {
  private FilterItemFaceTypeView target;

  /**
   * These are kept only so that unbind can remove the listeners it attached.
   */
  private View faceSelectView;
  private View isOrNotView;

  public FilterItemFaceTypeView_ViewBinding(FilterItemFaceTypeView target) {
    // The view is its own search root, so the bound ids must be among its own descendants.
    this(target, target);
  }

  public FilterItemFaceTypeView_ViewBinding(final FilterItemFaceTypeView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filteritem_facetype_selectface, "field 'face_tv' and method 'onFaceSelectClick'");
    target.face_tv = Utils.castView(view, R.id.filteritem_facetype_selectface, "field 'face_tv'", TextView.class);
    faceSelectView = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filteritem_facetype_is, "field 'isOrNot_sp' and method 'onIsItemSelected'");
    target.isOrNot_sp = Utils.castView(view, R.id.filteritem_facetype_is, "field 'isOrNot_sp'", Spinner.class);
    isOrNotView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the parent, the row view and the id are dropped.
        target.onIsItemSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
  }

  @Override
  public void unbind() {
    FilterItemFaceTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face_tv = null;
    target.isOrNot_sp = null;

    faceSelectView.setOnClickListener(null);
    faceSelectView = null;
    ((AdapterView<?>) isOrNotView).setOnItemSelectedListener(null);
    isOrNotView = null;
  }
}
