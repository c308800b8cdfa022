/*
 * Binds the targetinput_fragment layout, a ConstraintLayout root with three ImageViews, an
 * EndView, a TextView and a TargetView, all of them required. inflate expands the layout and hands
 * the root to bind. bind finds each view by id and builds the binding once all six are present;
 * otherwise it throws with the first missing id's resource name. The binding stores references
 * only and neither updates nor listens to any of the views.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.scorecard.view.EndView;
import com.caldatro.artemislite.targetview.TargetView;

public final class TargetinputFragmentBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView artemiseyeConnection;

  @NonNull
  public final ImageView heartrateConnection;

  @NonNull
  public final ImageView motionConnection;

  @NonNull
  public final EndView scorecardrow;

  @NonNull
  public final TextView stopwatch;

  @NonNull
  public final TargetView targetview;

  private TargetinputFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView artemiseyeConnection, @NonNull ImageView heartrateConnection,
      @NonNull ImageView motionConnection, @NonNull EndView scorecardrow,
      @NonNull TextView stopwatch, @NonNull TargetView targetview) {
    this.rootView = rootView;
    this.artemiseyeConnection = artemiseyeConnection;
    this.heartrateConnection = heartrateConnection;
    this.motionConnection = motionConnection;
    this.scorecardrow = scorecardrow;
    this.stopwatch = stopwatch;
    this.targetview = targetview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetinputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TargetinputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since it is used directly for addView.
    View root = inflater.inflate(R.layout.targetinput_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The custom views EndView and TargetView are found the same way as platform widgets. Assigning
   * each result to its declared type relies on the layout declaring that class for the id;
   * otherwise a ClassCastException arises at the lookup.
   */
  @NonNull
  public static TargetinputFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // If scorecardrow is absent, the three connection icons are found first. id then holds
    // R.id.scorecardrow when the block breaks, and stopwatch and targetview are never searched
    // for.
    missingId: {
      id = R.id.artemiseye_connection;
      ImageView artemiseyeConnection = ViewBindings.findChildViewById(rootView, id);
      if (artemiseyeConnection == null) {
        break missingId;
      }

      id = R.id.heartrate_connection;
      ImageView heartrateConnection = ViewBindings.findChildViewById(rootView, id);
      if (heartrateConnection == null) {
        break missingId;
      }

      id = R.id.motion_connection;
      ImageView motionConnection = ViewBindings.findChildViewById(rootView, id);
      if (motionConnection == null) {
        break missingId;
      }

      id = R.id.scorecardrow;
      EndView scorecardrow = ViewBindings.findChildViewById(rootView, id);
      if (scorecardrow == null) {
        break missingId;
      }

      id = R.id.stopwatch;
      TextView stopwatch = ViewBindings.findChildViewById(rootView, id);
      if (stopwatch == null) {
        break missingId;
      }

      id = R.id.targetview;
      TargetView targetview = ViewBindings.findChildViewById(rootView, id);
      if (targetview == null) {
        break missingId;
      }

      // All six views are non-null here; the cast assumes the root is a ConstraintLayout.
      return new TargetinputFragmentBinding((ConstraintLayout) rootView, artemiseyeConnection,
          heartrateConnection, motionConnection, scorecardrow, stopwatch, targetview);
    }
    // Builds the failure message from the id left by the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
