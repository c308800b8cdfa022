/*
 * Binds the RoundList list view, floating action button and two LinearLayout containers to its
 * fields, and routes clicks on three buttons to its handler methods. The constructor does the
 * lookups and attaches debouncing listeners. unbind nulls the fields, then removes each listener
 * through the views it keeps, so it must follow construction and can run only once.
 */
package com.caldatro.artemislite.round;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;

public class RoundList_ViewBinding implements Unbinder {
  private RoundList target;

  /**
   * These keep the clicked views so that unbind can detach their listeners, since the two add
   * buttons are not stored on the target.
   */
  private View fabBtnView;
  private View fabAddRoundBtnView;
  private View fabAddQrBtnView;

  /**
   * Searches the target window's decor view, so the layout must already be in place or the
   * required lookups throw.
   */
  public RoundList_ViewBinding(final RoundList target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoundList_ViewBinding(final RoundList target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    // The lookup and the cast are separate because this one view becomes both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFABBtnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabBtnView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the previous click has
    // been released, so a quick double tap calls onFABBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFABBtnClick();
      }
    });
    target.fab_addRound = Utils.findRequiredViewAsType(source, R.id.fab_addround, "field 'fab_addRound'", LinearLayout.class);
    target.fab_addQR = Utils.findRequiredViewAsType(source, R.id.fab_addqr, "field 'fab_addQR'", LinearLayout.class);
    // Only the click handler is bound here; the button itself is kept solely in
    // fabAddRoundBtnView.
    view = Utils.findRequiredView(source, R.id.fab_addround_btn, "method 'onFABAddRoundBtnClick'");
    fabAddRoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFABAddRoundBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_addqr_btn, "method 'onFABAddQRBtnClick'");
    fabAddQrBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFABAddQRBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    RoundList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.fab = null;
    target.fab_addRound = null;
    target.fab_addQR = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing it.
    fabBtnView.setOnClickListener(null);
    fabBtnView = null;
    fabAddRoundBtnView.setOnClickListener(null);
    fabAddRoundBtnView = null;
    fabAddQrBtnView.setOnClickListener(null);
    fabAddQrBtnView = null;
  }
}
