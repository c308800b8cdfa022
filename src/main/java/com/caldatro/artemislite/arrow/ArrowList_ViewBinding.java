/*
 * Binds an ArrowList screen to its list and its floating action button, taking views from the
 * window's decor view or from a given root. Button clicks are routed to the screen's
 * onFABBtnClick. Unbind detaches that listener and drops every view reference, and may be called
 * once.
 */
package com.caldatro.artemislite.arrow;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;

public class ArrowList_ViewBinding implements Unbinder {
  private ArrowList target;

  private View fabView;

  public ArrowList_ViewBinding(ArrowList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArrowList_ViewBinding(final ArrowList target, View source) {
    this.target = target;

    // The list lookup is optional: a layout without this id leaves listView null instead of
    // throwing. The button lookup below is required and throws when the id is missing.
    target.listView = Utils.findOptionalViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.fab, "method 'onFABBtnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFABBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ArrowList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.fab = null;

    // The button is held here as well as in the screen's field, so its listener can still be
    // removed after that field is cleared.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
