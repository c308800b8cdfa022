/*
 * Binds a BowList screen to its list and floating action button, using the window's decor view or
 * a given root. Clicks on the button go through a debouncing listener to onFABBtnClick. Both
 * lookups are required. Unbind detaches the listener, nulls the fields and throws if repeated.
 */
package com.caldatro.artemislite.bow;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;

public class BowList_ViewBinding implements Unbinder {
  private BowList target;

  private View fabView;

  public BowList_ViewBinding(BowList target) {
    this(target, target.getWindow().getDecorView());
  }

  public BowList_ViewBinding(final BowList target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFABBtnClick'");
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
    BowList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.fab = null;

    // Removing the listener stops the anonymous listener from holding the BowList after unbinding.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
