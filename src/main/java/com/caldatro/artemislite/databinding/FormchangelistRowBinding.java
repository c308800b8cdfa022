/*
 * Binds one card row layout, exposing a RelativeLayout, a LinearLayout, an ImageView and three
 * TextViews named date, name and notes. inflate builds the tree and passes its root to bind. bind
 * looks up the six children in alphabetical id order and throws naming the first missing one.
 * Otherwise it casts the root to CardView and constructs the binding. The two container fields are
 * found the same way as the other views, so bind never checks that the text views sit inside them.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

/**
 * The constructor is private, so instances come only from bind, with all six child fields already
 * confirmed non-null.
 */
public final class FormchangelistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The containers are exposed like the leaf views. The binding itself changes nothing on any of
   * them.
   */
  @NonNull
  public final RelativeLayout formchangerowCenter;

  @NonNull
  public final TextView formchangerowDate;

  @NonNull
  public final ImageView formchangerowImg;

  @NonNull
  public final LinearLayout formchangerowLeft;

  @NonNull
  public final TextView formchangerowName;

  @NonNull
  public final TextView formchangerowNotes;

  /**
   * Stores the views bind found, in field declaration order, without checking them again.
   */
  private FormchangelistRowBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout formchangerowCenter, @NonNull TextView formchangerowDate,
      @NonNull ImageView formchangerowImg, @NonNull LinearLayout formchangerowLeft,
      @NonNull TextView formchangerowName, @NonNull TextView formchangerowNotes) {
    this.rootView = rootView;
    this.formchangerowCenter = formchangerowCenter;
    this.formchangerowDate = formchangerowDate;
    this.formchangerowImg = formchangerowImg;
    this.formchangerowLeft = formchangerowLeft;
    this.formchangerowName = formchangerowName;
    this.formchangerowNotes = formchangerowNotes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormchangelistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormchangelistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the layout root comes back. A non-null parent is needed
    // only when attachToParent is true, for the addView call.
    View root = inflater.inflate(R.layout.formchangelist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormchangelistRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The order is center, date, img, left, name, notes. With both img and notes missing, the
    // message names formchangerow_img.
    missingId: {
      id = R.id.formchangerow_center;
      RelativeLayout formchangerowCenter = ViewBindings.findChildViewById(rootView, id);
      if (formchangerowCenter == null) {
        break missingId;
      }

      id = R.id.formchangerow_date;
      TextView formchangerowDate = ViewBindings.findChildViewById(rootView, id);
      if (formchangerowDate == null) {
        break missingId;
      }

      id = R.id.formchangerow_img;
      ImageView formchangerowImg = ViewBindings.findChildViewById(rootView, id);
      if (formchangerowImg == null) {
        break missingId;
      }

      id = R.id.formchangerow_left;
      LinearLayout formchangerowLeft = ViewBindings.findChildViewById(rootView, id);
      if (formchangerowLeft == null) {
        break missingId;
      }

      id = R.id.formchangerow_name;
      TextView formchangerowName = ViewBindings.findChildViewById(rootView, id);
      if (formchangerowName == null) {
        break missingId;
      }

      id = R.id.formchangerow_notes;
      TextView formchangerowNotes = ViewBindings.findChildViewById(rootView, id);
      if (formchangerowNotes == null) {
        break missingId;
      }

      // The CardView cast happens only after all six children are found. A root of another class
      // then throws ClassCastException.
      return new FormchangelistRowBinding((CardView) rootView, formchangerowCenter,
          formchangerowDate, formchangerowImg, formchangerowLeft, formchangerowName,
          formchangerowNotes);
    }
    // id holds the first id whose lookup returned null. getResourceName turns it into the full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
