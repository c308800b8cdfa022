/*
 * Binds the matchinput_activity layout, whose ConstraintLayout root holds eight InputButton views,
 * a FrameLayout, a ViewPager2 and a TabLayout, each exposed as a public final field. inflate
 * produces the tree, and bind resolves all eleven children by id in field order. bind either
 * builds the instance or throws for the first id it cannot find, so a binding never holds a null
 * view.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.InputButton;

public final class MatchinputActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputButton addShotButton;

  @NonNull
  public final FrameLayout adviewContainer;

  @NonNull
  public final InputButton arrowAdviceButton;

  @NonNull
  public final InputButton editButton;

  @NonNull
  public final InputButton filterRatingButton;

  @NonNull
  public final InputButton lineTouchButton;

  @NonNull
  public final InputButton matchinputRyngdyngconnection;

  @NonNull
  public final InputButton nextEndButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final InputButton sightAdviceButton;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private and called only from bind, so every argument has already been checked for null there.
   */
  private MatchinputActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputButton addShotButton, @NonNull FrameLayout adviewContainer,
      @NonNull InputButton arrowAdviceButton, @NonNull InputButton editButton,
      @NonNull InputButton filterRatingButton, @NonNull InputButton lineTouchButton,
      @NonNull InputButton matchinputRyngdyngconnection, @NonNull InputButton nextEndButton,
      @NonNull ViewPager2 pager, @NonNull InputButton sightAdviceButton, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.addShotButton = addShotButton;
    this.adviewContainer = adviewContainer;
    this.arrowAdviceButton = arrowAdviceButton;
    this.editButton = editButton;
    this.filterRatingButton = filterRatingButton;
    this.lineTouchButton = lineTouchButton;
    this.matchinputRyngdyngconnection = matchinputRyngdyngconnection;
    this.nextEndButton = nextEndButton;
    this.pager = pager;
    this.sightAdviceButton = sightAdviceButton;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchinputActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's root gets no layout params from its XML attributes; the
    // three-argument form with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchinputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of parent, so bind
    // receives the tree it expects; when attaching is asked for, it is done by hand afterwards.
    View root = inflater.inflate(R.layout.matchinput_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchinputActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view just
    // tried, which skips the constructor and reaches the exception below.
    missingId: {
      id = R.id.add_shot_button;
      // The result type is inferred from the variable, so a view with this id but of another class
      // throws ClassCastException here rather than returning null.
      InputButton addShotButton = ViewBindings.findChildViewById(rootView, id);
      if (addShotButton == null) {
        break missingId;
      }

      id = R.id.adview_container;
      FrameLayout adviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adviewContainer == null) {
        break missingId;
      }

      id = R.id.arrow_advice_button;
      InputButton arrowAdviceButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowAdviceButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      InputButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.filter_rating_button;
      InputButton filterRatingButton = ViewBindings.findChildViewById(rootView, id);
      if (filterRatingButton == null) {
        break missingId;
      }

      id = R.id.line_touch_button;
      InputButton lineTouchButton = ViewBindings.findChildViewById(rootView, id);
      if (lineTouchButton == null) {
        break missingId;
      }

      id = R.id.matchinput_ryngdyngconnection;
      InputButton matchinputRyngdyngconnection = ViewBindings.findChildViewById(rootView, id);
      if (matchinputRyngdyngconnection == null) {
        break missingId;
      }

      id = R.id.next_end_button;
      InputButton nextEndButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEndButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sight_advice_button;
      InputButton sightAdviceButton = ViewBindings.findChildViewById(rootView, id);
      if (sightAdviceButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast still throws if the layout's root
      // is not a ConstraintLayout.
      return new MatchinputActivityBinding((ConstraintLayout) rootView, addShotButton,
          adviewContainer, arrowAdviceButton, editButton, filterRatingButton, lineTouchButton,
          matchinputRyngdyngconnection, nextEndButton, pager, sightAdviceButton, tabs);
    }
    // For example, if every view up to next_end_button is found but pager is not, id is R.id.pager
    // and the message ends with its full resource name in package:id/pager form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
