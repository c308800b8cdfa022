/*
 * Binds a SightList screen's list view and floating action button by resource id and routes button
 * clicks to onFABBtnClick. The constructor fills the screen's fields from the given root view and
 * keeps the button view so unbind can clear its listener and the fields.
 */
package com.caldatro.artemislite.sight;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;

public class SightList_ViewBinding implements Unbinder {
  private SightList target;

  private View fabView;

  public SightList_ViewBinding(SightList target) {
    // Uses the window's decor view as the root, so both views must already be in the window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SightList_ViewBinding(final SightList target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFABBtnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFABBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SightList target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;

  }
}
