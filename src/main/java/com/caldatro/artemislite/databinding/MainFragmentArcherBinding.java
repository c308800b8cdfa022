/*
 * Binds the main_fragment_archer layout. Either inflate overload creates the tree and passes its
 * root to bind. bind finds ten child views by id, six ImageViews and four StrokedTextViews, and
 * freezes them with the root in a new instance. A layout without any one of those ids stops bind
 * with a NullPointerException that names the missing id, so the layout and this list must change
 * together.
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
 * Holds no state beyond the final view references set in the private constructor, so one instance
 * stays tied to one inflated tree for its whole life.
 */
public final class MainFragmentArcherBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Calendar and Isa each have a second view beside the button (mainCalendarPremium,
   * mainIsaCoached); the other buttons have none, and all of these are required.
   */
  @NonNull
  public final ImageView mainCalendarBtn;

  @NonNull
  public final ImageView mainCalendarPremium;

  @NonNull
  public final ImageView mainFormchangeBtn;

  @NonNull
  public final ImageView mainIsaBtn;

  @NonNull
  public final ImageView mainIsaCoached;

  @NonNull
  public final ImageView mainPrBtn;

  /**
   * The text views are searched in the order strokedTextView, then 2, 3 and 4, after all six image
   * views.
   */
  @NonNull
  public final StrokedTextView strokedTextView;

  @NonNull
  public final StrokedTextView strokedTextView2;

  @NonNull
  public final StrokedTextView strokedTextView3;

  @NonNull
  public final StrokedTextView strokedTextView4;

  private MainFragmentArcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainCalendarBtn, @NonNull ImageView mainCalendarPremium,
      @NonNull ImageView mainFormchangeBtn, @NonNull ImageView mainIsaBtn,
      @NonNull ImageView mainIsaCoached, @NonNull ImageView mainPrBtn,
      @NonNull StrokedTextView strokedTextView, @NonNull StrokedTextView strokedTextView2,
      @NonNull StrokedTextView strokedTextView3, @NonNull StrokedTextView strokedTextView4) {
    this.rootView = rootView;
    this.mainCalendarBtn = mainCalendarBtn;
    this.mainCalendarPremium = mainCalendarPremium;
    this.mainFormchangeBtn = mainFormchangeBtn;
    this.mainIsaBtn = mainIsaBtn;
    this.mainIsaCoached = mainIsaCoached;
    this.mainPrBtn = mainPrBtn;
    this.strokedTextView = strokedTextView;
    this.strokedTextView2 = strokedTextView2;
    this.strokedTextView3 = strokedTextView3;
    this.strokedTextView4 = strokedTextView4;
  }

  /**
   * Returns the ConstraintLayout root that bind received; this is the view to place on screen, not
   * any of the children.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent nothing is attached, and root layout attributes that depend on a parent are
   * not turned into layout params.
   */
  @NonNull
  public static MainFragmentArcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since the root is then passed to
   * parent.addView.
   */
  @NonNull
  public static MainFragmentArcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only supplies layout params, and the addView
    // below does the attaching so the root is added exactly once.
    View root = inflater.inflate(R.layout.main_fragment_archer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries the ten ids in a fixed sequence and stops at the first one with no view; a full match
   * yields a new binding, otherwise an exception.
   */
  @NonNull
  public static MainFragmentArcherBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block leaves the return unreached and lands on the error code,
    // where id is the lookup that failed.
    missingId: {
      // Keeping the id assignment ahead of each lookup is what lets the error code report the
      // exact id; for example, if only main_isa_btn is absent, id holds that value when the break
      // happens.
      id = R.id.main_calendar_btn;
      // A view found under this id but of another class fails the cast with a ClassCastException,
      // not the missing-view message.
      ImageView mainCalendarBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainCalendarBtn == null) {
        break missingId;
      }

      id = R.id.main_calendar_premium;
      ImageView mainCalendarPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainCalendarPremium == null) {
        break missingId;
      }

      id = R.id.main_formchange_btn;
      ImageView mainFormchangeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainFormchangeBtn == null) {
        break missingId;
      }

      id = R.id.main_isa_btn;
      ImageView mainIsaBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainIsaBtn == null) {
        break missingId;
      }

      id = R.id.main_isa_coached;
      ImageView mainIsaCoached = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainIsaCoached == null) {
        break missingId;
      }

      id = R.id.main_pr_btn;
      ImageView mainPrBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainPrBtn == null) {
        break missingId;
      }

      id = R.id.strokedTextView;
      StrokedTextView strokedTextView = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView == null) {
        break missingId;
      }

      id = R.id.strokedTextView2;
      StrokedTextView strokedTextView2 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView2 == null) {
        break missingId;
      }

      id = R.id.strokedTextView3;
      StrokedTextView strokedTextView3 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView3 == null) {
        break missingId;
      }

      id = R.id.strokedTextView4;
      StrokedTextView strokedTextView4 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView4 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found, so a wrong
      // root type surfaces late as a ClassCastException.
      return new MainFragmentArcherBinding((ConstraintLayout) rootView, mainCalendarBtn,
          mainCalendarPremium, mainFormchangeBtn, mainIsaBtn, mainIsaCoached, mainPrBtn,
          strokedTextView, strokedTextView2, strokedTextView3, strokedTextView4);
    }
    // getResourceName yields a name of the form package:id/main_pr_btn, which the message below
    // appends to its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
