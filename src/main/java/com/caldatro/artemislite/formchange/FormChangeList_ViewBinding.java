/*
 * Looks up the FormChangeList screen's list view and floating action button under a root view,
 * stores them in the screen's fields, and sends button clicks to onFABBtnClick through a
 * debouncing listener. The one-argument constructor uses the window's decor view as that root.
 * Calling unbind clears both fields and detaches the click listener, and it works only once.
 */
package com.caldatro.artemislite.formchange;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;

public class FormChangeList_ViewBinding implements Unbinder {
  private FormChangeList target;

  /**
   * Keeps the button view so that unbind can detach its click listener after the screen's field
   * has been cleared.
   */
  private View view7f0901a2;

  public FormChangeList_ViewBinding(FormChangeList target) {
    this(target, target.getWindow().getDecorView());
  }

  public FormChangeList_ViewBinding(final FormChangeList target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFABBtnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view7f0901a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFABBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    FormChangeList target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.fab = null;

    view7f0901a2.setOnClickListener(null);
    view7f0901a2 = null;
  }
}
