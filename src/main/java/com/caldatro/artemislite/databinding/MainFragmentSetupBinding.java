/*
 * Binds the main_fragment_setup layout. inflate creates the tree and passes its root to bind. bind
 * treats that root as a ConstraintLayout stored in linearLayout3, then looks up four ImageViews
 * and four StrokedTextViews by id. All nine references go into final fields of a new instance. The
 * first id with no view ends bind with a NullPointerException naming it, so the layout must keep
 * every one of these ids.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Each instance fixes references to one inflated tree; re-inflating the layout needs a new binding
 * from inflate or bind.
 */
public final class MainFragmentSetupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not a child: bind stores the cast root both here and in rootView.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  /**
   * The four ImageView fields are required children, found in the order arrowset, bow, bowsetup,
   * sight.
   */
  @NonNull
  public final ImageView mainArrowsetBtn;

  @NonNull
  public final ImageView mainBowBtn;

  @NonNull
  public final ImageView mainBowsetupBtn;

  @NonNull
  public final ImageView mainSightBtn;

  /**
   * The text views follow the image views in the search order, numbered 11 to 14.
   */
  @NonNull
  public final StrokedTextView strokedTextView11;

  @NonNull
  public final StrokedTextView strokedTextView12;

  @NonNull
  public final StrokedTextView strokedTextView13;

  @NonNull
  public final StrokedTextView strokedTextView14;

  private MainFragmentSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout3, @NonNull ImageView mainArrowsetBtn,
      @NonNull ImageView mainBowBtn, @NonNull ImageView mainBowsetupBtn,
      @NonNull ImageView mainSightBtn, @NonNull StrokedTextView strokedTextView11,
      @NonNull StrokedTextView strokedTextView12, @NonNull StrokedTextView strokedTextView13,
      @NonNull StrokedTextView strokedTextView14) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.mainArrowsetBtn = mainArrowsetBtn;
    this.mainBowBtn = mainBowBtn;
    this.mainBowsetupBtn = mainBowsetupBtn;
    this.mainSightBtn = mainSightBtn;
    this.strokedTextView11 = strokedTextView11;
    this.strokedTextView12 = strokedTextView12;
    this.strokedTextView13 = strokedTextView13;
    this.strokedTextView14 = strokedTextView14;
  }

  /**
   * Returns the root ConstraintLayout, the same object as linearLayout3, which is the view to add
   * to a host hierarchy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attach, root layout attributes that need a parent are not turned
   * into layout params.
   */
  @NonNull
  public static MainFragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, since the root then goes through
   * parent.addView.
   */
  @NonNull
  public static MainFragmentSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; the parent only shapes layout params, and the explicit
    // addView below attaches it.
    View root = inflater.inflate(R.layout.main_fragment_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws while the root may already be in the
    // parent.
    return bind(root);
  }

  /**
   * Returns a binding only when the root is a ConstraintLayout and all eight ids resolve to views;
   * otherwise it throws on the first failure.
   */
  @NonNull
  public static MainFragmentSetupBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return and reaches the error code, with id left
    // at the lookup that failed.
    missingId: {
      // Casting the root first means a non-ConstraintLayout root fails with a ClassCastException
      // before any id is searched.
      ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

      // id must be set before each lookup so the error code reports the right one; if only
      // main_sight_btn is absent, three lookups pass and id holds that value at the break.
      id = R.id.main_arrowset_btn;
      // A view under this id of another type fails the cast with a ClassCastException rather than
      // the missing-view message.
      ImageView mainArrowsetBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainArrowsetBtn == null) {
        break missingId;
      }

      id = R.id.main_bow_btn;
      ImageView mainBowBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainBowBtn == null) {
        break missingId;
      }

      id = R.id.main_bowsetup_btn;
      ImageView mainBowsetupBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainBowsetupBtn == null) {
        break missingId;
      }

      id = R.id.main_sight_btn;
      ImageView mainSightBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainSightBtn == null) {
        break missingId;
      }

      id = R.id.strokedTextView11;
      StrokedTextView strokedTextView11 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView11 == null) {
        break missingId;
      }

      id = R.id.strokedTextView12;
      StrokedTextView strokedTextView12 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView12 == null) {
        break missingId;
      }

      id = R.id.strokedTextView13;
      StrokedTextView strokedTextView13 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView13 == null) {
        break missingId;
      }

      id = R.id.strokedTextView14;
      StrokedTextView strokedTextView14 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView14 == null) {
        break missingId;
      }

      return new MainFragmentSetupBinding((ConstraintLayout) rootView, linearLayout3,
          mainArrowsetBtn, mainBowBtn, mainBowsetupBtn, mainSightBtn, strokedTextView11,
          strokedTextView12, strokedTextView13, strokedTextView14);
    }
    // getResourceName gives a name of the form package:id/main_bow_btn, which becomes the end of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
