/*
 * Gives typed access to the views of the fourviewanalyzer_3_fragment layout, whose root is a
 * LinearLayout holding three StrokedTextView loading indicators and three TargetViews. A caller
 * either inflates through an inflate overload or wraps an existing tree with bind. Both paths end
 * in bind, which finds the six children by id one after another and constructs the binding only
 * when none is missing. The public final fields then give direct access, and getRoot returns the
 * root for display.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.targetview.TargetView;

import androidx.viewbinding.ViewBindings;

public final class Fourviewanalyzer3FragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator1;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator2;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator3;

  @NonNull
  public final TargetView fourviewanalyzerView1;

  @NonNull
  public final TargetView fourviewanalyzerView2;

  @NonNull
  public final TargetView fourviewanalyzerView3;

  /**
   * Stores the six children exactly as bind found them; no further checks happen here.
   */
  private Fourviewanalyzer3FragmentBinding(@NonNull LinearLayout rootView,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator1,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator2,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator3,
      @NonNull TargetView fourviewanalyzerView1, @NonNull TargetView fourviewanalyzerView2,
      @NonNull TargetView fourviewanalyzerView3) {
    this.rootView = rootView;
    this.fourviewanalyzerLoadingIndicator1 = fourviewanalyzerLoadingIndicator1;
    this.fourviewanalyzerLoadingIndicator2 = fourviewanalyzerLoadingIndicator2;
    this.fourviewanalyzerLoadingIndicator3 = fourviewanalyzerLoadingIndicator3;
    this.fourviewanalyzerView1 = fourviewanalyzerView1;
    this.fourviewanalyzerView2 = fourviewanalyzerView2;
    this.fourviewanalyzerView3 = fourviewanalyzerView3;
  }

  /**
   * Typed as LinearLayout because bind casts the root to that class; a root of another layout type
   * fails there with a ClassCastException.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root comes back detached and without layout
   * parameters from a container.
   */
  @NonNull
  public static Fourviewanalyzer3FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fourviewanalyzer3FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. When attaching is requested, addView below does it, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fourviewanalyzer_3_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be used on its own to bind a tree that was inflated elsewhere, as long as its root is
   * a LinearLayout containing all six ids.
   */
  @NonNull
  public static Fourviewanalyzer3FragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fourviewanalyzer_loading_indicator1;
      StrokedTextView fourviewanalyzerLoadingIndicator1 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerLoadingIndicator1 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_loading_indicator2;
      StrokedTextView fourviewanalyzerLoadingIndicator2 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerLoadingIndicator2 == null) {
        break missingId;
      }

      // Indicators are searched before TargetViews, so if indicator3 and view1 are both missing,
      // indicator3 is the one named in the exception.
      id = R.id.fourviewanalyzer_loading_indicator3;
      StrokedTextView fourviewanalyzerLoadingIndicator3 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerLoadingIndicator3 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_view1;
      TargetView fourviewanalyzerView1 = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerView1 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_view2;
      TargetView fourviewanalyzerView2 = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerView2 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_view3;
      TargetView fourviewanalyzerView3 = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerView3 == null) {
        break missingId;
      }

      return new Fourviewanalyzer3FragmentBinding((LinearLayout) rootView,
          fourviewanalyzerLoadingIndicator1, fourviewanalyzerLoadingIndicator2,
          fourviewanalyzerLoadingIndicator3, fourviewanalyzerView1, fourviewanalyzerView2,
          fourviewanalyzerView3);
    }
    // Only a break gets here, leaving id at the failing lookup; getResourceName yields a name like
    // com.caldatro.artemislite:id/fourviewanalyzer_view2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
