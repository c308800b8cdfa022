/*
 * Binds the main_fragment_shoot layout. inflate creates the view tree, and bind takes its root as
 * a ConstraintLayout kept in frameLayout, despite that name. It then looks up ten children by id:
 * four ImageViews, two AppCompatTextViews and four StrokedTextViews. A complete match gives an
 * instance with every reference in a final field. A missing id makes bind throw a
 * NullPointerException that names it.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;

import androidx.viewbinding.ViewBindings;

public final class MainFragmentShootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name this is a ConstraintLayout, and it holds the root itself: bind casts rootView
   * into it, so frameLayout and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView mainMatchBtn;

  /**
   * The two Nshots views are AppCompatTextViews, unlike the StrokedTextViews below, so a layout
   * view of another text class under these ids fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView mainNshotsLeft;

  @NonNull
  public final AppCompatTextView mainNshotsRight;

  @NonNull
  public final ImageView mainRoundBtn;

  @NonNull
  public final ImageView mainSightsettingBtn;

  @NonNull
  public final ImageView mainTimerBtn;

  /**
   * The StrokedTextViews are searched last, in order 15 to 18.
   */
  @NonNull
  public final StrokedTextView strokedTextView15;

  @NonNull
  public final StrokedTextView strokedTextView16;

  @NonNull
  public final StrokedTextView strokedTextView17;

  @NonNull
  public final StrokedTextView strokedTextView18;

  /**
   * Private, so instances exist only after bind has found every required view.
   */
  private MainFragmentShootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView mainMatchBtn,
      @NonNull AppCompatTextView mainNshotsLeft, @NonNull AppCompatTextView mainNshotsRight,
      @NonNull ImageView mainRoundBtn, @NonNull ImageView mainSightsettingBtn,
      @NonNull ImageView mainTimerBtn, @NonNull StrokedTextView strokedTextView15,
      @NonNull StrokedTextView strokedTextView16, @NonNull StrokedTextView strokedTextView17,
      @NonNull StrokedTextView strokedTextView18) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.mainMatchBtn = mainMatchBtn;
    this.mainNshotsLeft = mainNshotsLeft;
    this.mainNshotsRight = mainNshotsRight;
    this.mainRoundBtn = mainRoundBtn;
    this.mainSightsettingBtn = mainSightsettingBtn;
    this.mainTimerBtn = mainTimerBtn;
    this.strokedTextView15 = strokedTextView15;
    this.strokedTextView16 = strokedTextView16;
    this.strokedTextView17 = strokedTextView17;
    this.strokedTextView18 = strokedTextView18;
  }

  /**
   * Returns the root, the same view held in frameLayout; add this to the host, not a child.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the root keeps no parent-derived layout params until it is added
   * elsewhere.
   */
  @NonNull
  public static MainFragmentShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since the root is passed to parent.addView.
   */
  @NonNull
  public static MainFragmentShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; the parent is given only for layout params,
    // and the addView below attaches the root once.
    View root = inflater.inflate(R.layout.main_fragment_shoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binding succeeds only when the root is a ConstraintLayout and all ten ids resolve; the first
   * failure in the order below decides the reported id.
   */
  @NonNull
  public static MainFragmentShootBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labelled block before the return, so control reaches the error code
    // only when a lookup failed, with id naming it.
    missingId: {
      // The root cast comes first, so a root of another type throws a ClassCastException before
      // any lookup.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // The assignment must come before each lookup; for example, with only main_timer_btn absent,
      // four lookups pass and id holds that value when the break is taken.
      id = R.id.main_match_btn;
      ImageView mainMatchBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainMatchBtn == null) {
        break missingId;
      }

      id = R.id.main_nshots_left;
      // A view under this id that is not an AppCompatTextView throws a ClassCastException here
      // rather than the missing-view message.
      AppCompatTextView mainNshotsLeft = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mainNshotsLeft == null) {
        break missingId;
      }

      id = R.id.main_nshots_right;
      AppCompatTextView mainNshotsRight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mainNshotsRight == null) {
        break missingId;
      }

      id = R.id.main_round_btn;
      ImageView mainRoundBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainRoundBtn == null) {
        break missingId;
      }

      id = R.id.main_sightsetting_btn;
      ImageView mainSightsettingBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainSightsettingBtn == null) {
        break missingId;
      }

      id = R.id.main_timer_btn;
      ImageView mainTimerBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainTimerBtn == null) {
        break missingId;
      }

      id = R.id.strokedTextView15;
      StrokedTextView strokedTextView15 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView15 == null) {
        break missingId;
      }

      id = R.id.strokedTextView16;
      StrokedTextView strokedTextView16 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView16 == null) {
        break missingId;
      }

      id = R.id.strokedTextView17;
      StrokedTextView strokedTextView17 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView17 == null) {
        break missingId;
      }

      id = R.id.strokedTextView18;
      StrokedTextView strokedTextView18 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView18 == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as frameLayout, which is why both fields refer
      // to one view.
      return new MainFragmentShootBinding((ConstraintLayout) rootView, frameLayout, mainMatchBtn,
          mainNshotsLeft, mainNshotsRight, mainRoundBtn, mainSightsettingBtn, mainTimerBtn,
          strokedTextView15, strokedTextView16, strokedTextView17, strokedTextView18);
    }
    // getResourceName turns the failed id into a name of the form package:id/main_round_btn for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
