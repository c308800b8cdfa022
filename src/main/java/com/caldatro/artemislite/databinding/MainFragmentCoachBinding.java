/*
 * Binds the main_fragment_coach layout. inflate creates the tree and calls bind, which first takes
 * the root as a ConstraintLayout and then finds six child views by id. If any lookup comes back
 * empty, bind throws a NullPointerException with that id's resource name. Otherwise the root and
 * the six children are kept in final fields for callers to use.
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

public final class MainFragmentCoachBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView: bind casts the root itself into this field, so it is not a
   * separate child and never needs an id lookup.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  /**
   * Each of the two features has a Btn view and a Coached view, and all four must exist in the
   * layout.
   */
  @NonNull
  public final ImageView mainManageisaBtn;

  @NonNull
  public final ImageView mainManageisaCoached;

  @NonNull
  public final ImageView mainSwitchathleteBtn;

  @NonNull
  public final ImageView mainSwitchathleteCoached;

  @NonNull
  public final StrokedTextView strokedTextView10;

  @NonNull
  public final StrokedTextView strokedTextView9;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private MainFragmentCoachBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout2, @NonNull ImageView mainManageisaBtn,
      @NonNull ImageView mainManageisaCoached, @NonNull ImageView mainSwitchathleteBtn,
      @NonNull ImageView mainSwitchathleteCoached, @NonNull StrokedTextView strokedTextView10,
      @NonNull StrokedTextView strokedTextView9) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.mainManageisaBtn = mainManageisaBtn;
    this.mainManageisaCoached = mainManageisaCoached;
    this.mainSwitchathleteBtn = mainSwitchathleteBtn;
    this.mainSwitchathleteCoached = mainSwitchathleteCoached;
    this.strokedTextView10 = strokedTextView10;
    this.strokedTextView9 = strokedTextView9;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentCoachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent cannot work, as the root is then passed to
   * parent.addView.
   */
  @NonNull
  public static MainFragmentCoachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is refused here; the parent only helps build layout params, and the addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.main_fragment_coach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding when the root is a ConstraintLayout and all six ids resolve to views;
   * otherwise it throws.
   */
  @NonNull
  public static MainFragmentCoachBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any lookup and before id is assigned, so a root of another type
      // fails at once with a ClassCastException and no id is reported.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      // Assigning id before each lookup keeps it equal to the view last searched for, which is the
      // id the error code reports after a break.
      id = R.id.main_manageisa_btn;
      ImageView mainManageisaBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainManageisaBtn == null) {
        break missingId;
      }

      id = R.id.main_manageisa_coached;
      ImageView mainManageisaCoached = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainManageisaCoached == null) {
        break missingId;
      }

      id = R.id.main_switchathlete_btn;
      ImageView mainSwitchathleteBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainSwitchathleteBtn == null) {
        break missingId;
      }

      id = R.id.main_switchathlete_coached;
      ImageView mainSwitchathleteCoached = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainSwitchathleteCoached == null) {
        break missingId;
      }

      // strokedTextView10 is searched before strokedTextView9, so if both are missing the message
      // names strokedTextView10.
      id = R.id.strokedTextView10;
      StrokedTextView strokedTextView10 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView10 == null) {
        break missingId;
      }

      id = R.id.strokedTextView9;
      StrokedTextView strokedTextView9 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (strokedTextView9 == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as linearLayout2, so both
      // fields refer to the same view.
      return new MainFragmentCoachBinding((ConstraintLayout) rootView, linearLayout2,
          mainManageisaBtn, mainManageisaCoached, mainSwitchathleteBtn, mainSwitchathleteCoached,
          strokedTextView10, strokedTextView9);
    }
    // On a break, id names the failed lookup, and getResourceName turns it into a name of the form
    // package:id/main_manageisa_btn for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
