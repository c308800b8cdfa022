/*
 * Connects a SightAdviceDialogFragment to its layout using ButterKnife. The constructor looks up
 * three required views and stores them in the fragment's fields. It also attaches debounced click
 * listeners to the applied and ignore buttons, which call onAdviceAppliedClick and
 * onAdviceIgnoredClick. unbind undoes all of this once, clearing the fields and listeners so the
 * views no longer reach the fragment.
 */
package com.caldatro.artemislite.matchinput.advice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;

public class SightAdviceDialogFragment_ViewBinding implements Unbinder {
  private SightAdviceDialogFragment target;

  /**
   * Keeps the applied button so unbind can detach its listener; view7f0904fe does the same for the
   * ignore button.
   */
  private View view7f090502;

  private View view7f0904fe;

  @UiThread
  public SightAdviceDialogFragment_ViewBinding(final SightAdviceDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, so a layout mismatch fails here instead of leaving a null field.
    target.sightAdviceIntro_tv = Utils.findRequiredViewAsType(source, R.id.sightadvice_advice_intro, "field 'sightAdviceIntro_tv'", TextView.class);
    target.arrowImage_iv = Utils.findRequiredViewAsType(source, R.id.sightadvice_img, "field 'arrowImage_iv'", ImageView.class);
    target.sightAdvice_tv = Utils.findRequiredViewAsType(source, R.id.sightadvice_txt, "field 'sightAdvice_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sightadvisor_applied, "method 'onAdviceAppliedClick'");
    view7f090502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdviceAppliedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sightadvice_ignore, "method 'onAdviceIgnoredClick'");
    view7f0904fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdviceIgnoredClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SightAdviceDialogFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sightAdviceIntro_tv = null;
    target.arrowImage_iv = null;
    target.sightAdvice_tv = null;

    // Each listener is set to null before the reference is dropped, because the anonymous
    // listeners capture the fragment and the views would otherwise keep it reachable.
    view7f090502.setOnClickListener(null);
    view7f090502 = null;
    view7f0904fe.setOnClickListener(null);
    view7f0904fe = null;
  }
}
