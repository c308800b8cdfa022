/*
 * Connects an ArrowCounterActivity to its layout using ButterKnife. The binding stores the counter
 * text view and the arrows-per-end edit field in the activity. It also routes four buttons to the
 * activity's handlers: the step minus and plus buttons go to onStepMinus and onStepPlus, and the
 * counter plus and minus buttons go to doUp and doDown. Each click goes through a debounced
 * listener. unbind clears the fields and detaches all four listeners exactly once.
 */
package com.caldatro.artemislite.matchinput.counter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;

public class ArrowCounterActivity_ViewBinding implements Unbinder {
  private ArrowCounterActivity target;

  /**
   * These four fields hold the clickable views only so that unbind can remove their listeners
   * later.
   */
  private View view7f090082;

  private View view7f090083;

  private View view7f090081;

  private View view7f090080;

  @UiThread
  public ArrowCounterActivity_ViewBinding(ArrowCounterActivity target) {
    // Searches the activity's window decor view, so the content view must already be set or the
    // required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArrowCounterActivity_ViewBinding(final ArrowCounterActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups fail immediately if the id is absent or the view has another type, instead of
    // leaving the field null.
    target.arrowCounter_tv = Utils.findRequiredViewAsType(source, R.id.arrowcounter_value, "field 'arrowCounter_tv'", TextView.class);
    target.nArrowsPerEnd_et = Utils.findRequiredViewAsType(source, R.id.arrowcounter_step_value, "field 'nArrowsPerEnd_et'", EditText.class);
    // None of these four handlers receives the clicked view, unlike the dialog binding; the
    // listener drops p0.
    view = Utils.findRequiredView(source, R.id.arrowcounter_step_minus, "method 'onStepMinus'");
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrowcounter_step_plus, "method 'onStepPlus'");
    view7f090083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrowcounter_plus, "method 'doUp'");
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrowcounter_minus, "method 'doDown'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDown();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrowCounterActivity target = this.target;
    // Bindings can be cleared only once; target is nulled first so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowCounter_tv = null;
    target.nArrowsPerEnd_et = null;

    // Removing each listener stops the views from holding the activity through the anonymous
    // listener objects that capture target.
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
