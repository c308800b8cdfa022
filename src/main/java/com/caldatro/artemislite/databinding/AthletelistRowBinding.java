/*
 * Gives typed access to the athletelist_row layout, whose root is a CardView holding three time
 * and name TextViews, a last-name TextView, two image views, a CheckBox and a FrameLayout. inflate
 * builds the row and calls bind. bind looks up eight children by id and returns a binding only if
 * all of them exist. v1 is not a separate child: bind sets it to the root card, so v1 and
 * getRoot() refer to the same object.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.caldatro.artemislite.R;

/* Auto-generated ViewBinding class */
public final class AthletelistRowBinding implements ViewBinding {
  /**
   * The row's top view; bind casts the view it receives to CardView both for this field and for
   * v1.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView athleteAccessedtime;

  @NonNull
  public final TextView athleteFirstname;

  @NonNull
  public final TextView athleteLastname;

  @NonNull
  public final TextView athleteModifiedtime;

  @NonNull
  public final ImageView athleteNewdata;

  @NonNull
  public final ShapeableImageView athletePicture;

  @NonNull
  public final CheckBox athleteSelected;

  @NonNull
  public final FrameLayout avatarFrame;

  /**
   * Always the same object as rootView, because bind fills it from the root rather than by a child
   * lookup.
   */
  @NonNull
  public final CardView v1;

  /**
   * Private; reached only from bind, once every child lookup has succeeded.
   */
  private AthletelistRowBinding(@NonNull CardView rootView,
      @NonNull TextView athleteAccessedtime, @NonNull TextView athleteFirstname,
      @NonNull TextView athleteLastname, @NonNull TextView athleteModifiedtime,
      @NonNull ImageView athleteNewdata, @NonNull ShapeableImageView athletePicture,
      @NonNull CheckBox athleteSelected, @NonNull FrameLayout avatarFrame,
      @NonNull CardView v1) {
    this.rootView = rootView;
    this.athleteAccessedtime = athleteAccessedtime;
    this.athleteFirstname = athleteFirstname;
    this.athleteLastname = athleteLastname;
    this.athleteModifiedtime = athleteModifiedtime;
    this.athleteNewdata = athleteNewdata;
    this.athletePicture = athletePicture;
    this.athleteSelected = athleteSelected;
    this.avatarFrame = avatarFrame;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AthletelistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card has no container layout params until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthletelistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the card itself; if attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.athletelist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthletelistRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming that view, so only the first missing id in this
    // order is reported; e.g. with athlete_firstname absent, the error names it and the later ids
    // go unchecked.
    missingId: {
      id = R.id.athlete_accessedtime;
      TextView athleteAccessedtime = ViewBindings.findChildViewById(rootView, id);
      if (athleteAccessedtime == null) {
        break missingId;
      }

      id = R.id.athlete_firstname;
      TextView athleteFirstname = ViewBindings.findChildViewById(rootView, id);
      if (athleteFirstname == null) {
        break missingId;
      }

      id = R.id.athlete_lastname;
      TextView athleteLastname = ViewBindings.findChildViewById(rootView, id);
      if (athleteLastname == null) {
        break missingId;
      }

      id = R.id.athlete_modifiedtime;
      TextView athleteModifiedtime = ViewBindings.findChildViewById(rootView, id);
      if (athleteModifiedtime == null) {
        break missingId;
      }

      id = R.id.athlete_newdata;
      ImageView athleteNewdata = ViewBindings.findChildViewById(rootView, id);
      if (athleteNewdata == null) {
        break missingId;
      }

      id = R.id.athlete_picture;
      ShapeableImageView athletePicture = ViewBindings.findChildViewById(rootView, id);
      if (athletePicture == null) {
        break missingId;
      }

      id = R.id.athlete_selected;
      CheckBox athleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (athleteSelected == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is used, so a missing view with the v1 id can
      // never trigger the error below, and a non-CardView root throws ClassCastException here.
      CardView v1 = (CardView) rootView;

      return new AthletelistRowBinding((CardView) rootView, athleteAccessedtime, athleteFirstname,
          athleteLastname, athleteModifiedtime, athleteNewdata, athletePicture, athleteSelected,
          avatarFrame, v1);
    }
    // Only reached after a break; the message carries the resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
