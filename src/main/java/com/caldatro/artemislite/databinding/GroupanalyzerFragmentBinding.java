/*
 * Binds the groupanalyzer_fragment layout to a StrokedTextView and a TargetView found under its
 * RelativeLayout root. Creation goes from inflate to bind to the private constructor. bind either
 * returns with both fields set or throws, so holders never see a null field.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.targetview.TargetView;

import androidx.viewbinding.ViewBindings;

public final class GroupanalyzerFragmentBinding {
  /**
   * The root is taken as given and cast, not searched for. Any other root type throws
   * ClassCastException in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StrokedTextView groupanalyzerLoadingIndicator;

  @NonNull
  public final TargetView groupanalyzerTargetview;

  private GroupanalyzerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull StrokedTextView groupanalyzerLoadingIndicator,
      @NonNull TargetView groupanalyzerTargetview) {
    this.rootView = rootView;
    this.groupanalyzerLoadingIndicator = groupanalyzerLoadingIndicator;
    this.groupanalyzerTargetview = groupanalyzerTargetview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupanalyzerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupanalyzerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. addView then runs only when attachToParent is true, before
    // bind, and needs a non-null parent.
    View root = inflater.inflate(R.layout.groupanalyzer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupanalyzerFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.groupanalyzer_loading_indicator;
      // Searched before the target view, so when both are absent the loading indicator's id is the
      // one reported.
      StrokedTextView groupanalyzerLoadingIndicator = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupanalyzerLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.groupanalyzer_targetview;
      TargetView groupanalyzerTargetview = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (groupanalyzerTargetview == null) {
        break missingId;
      }

      return new GroupanalyzerFragmentBinding((RelativeLayout) rootView,
          groupanalyzerLoadingIndicator, groupanalyzerTargetview);
    }
    // Reached only through a break, with id still holding the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
