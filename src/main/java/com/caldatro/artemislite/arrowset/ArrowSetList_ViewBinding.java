/*
 * Binds an ArrowSetList screen to its list and floating action button, and forwards clicks on that
 * button to onFABBtnClick. Both views are required, so a layout lacking either makes the
 * constructor throw. Unbind removes the click listener and clears the references, once.
 */
package com.caldatro.artemislite.arrowset;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;

public class ArrowSetList_ViewBinding implements Unbinder {
  private ArrowSetList target;

  private View fabView;

  public ArrowSetList_ViewBinding(ArrowSetList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArrowSetList_ViewBinding(final ArrowSetList target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFABBtnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has
    // handled the first, so one quick double tap does not start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFABBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ArrowSetList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
