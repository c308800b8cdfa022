/*
 * Binds one row of a list in a CardView: a left and a centre LinearLayout, two ImageViews and
 * three TextViews for what, score and date. inflate inflates R.layout.prlist_row and passes the
 * root to bind. bind looks up all seven children by id in a fixed order and either builds the
 * binding or throws an exception naming the first missing id. Every field is final, so a row
 * binding refers to exactly one inflated row.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class PrlistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The two LinearLayout fields are containers, so callers can change their visibility or padding
   * as a group.
   */
  @NonNull
  public final LinearLayout prrowCenter;

  @NonNull
  public final TextView prrowDate;

  @NonNull
  public final ImageView prrowImg;

  @NonNull
  public final LinearLayout prrowLeft;

  /**
   * A separate ImageView from prrowImg; both must be present for bind to succeed.
   */
  @NonNull
  public final ImageView prrowNew;

  @NonNull
  public final TextView prrowScore;

  @NonNull
  public final TextView prrowWhat;

  /**
   * Private so that instances come only from bind, after all seven lookups succeed.
   */
  private PrlistRowBinding(@NonNull CardView rootView, @NonNull LinearLayout prrowCenter,
      @NonNull TextView prrowDate, @NonNull ImageView prrowImg, @NonNull LinearLayout prrowLeft,
      @NonNull ImageView prrowNew, @NonNull TextView prrowScore, @NonNull TextView prrowWhat) {
    this.rootView = rootView;
    this.prrowCenter = prrowCenter;
    this.prrowDate = prrowDate;
    this.prrowImg = prrowImg;
    this.prrowLeft = prrowLeft;
    this.prrowNew = prrowNew;
    this.prrowScore = prrowScore;
    this.prrowWhat = prrowWhat;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For list rows, pass the list as parent with attachToParent false so that the row gets matching
   * layout params without being added twice.
   */
  @NonNull
  public static PrlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrlistRowBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the view that was missing.
    int id;
    missingId: {
      // Order here decides which id is reported: if prrow_img and prrow_what are both missing, the
      // message names prrow_img because it is checked third and prrow_what last.
      id = R.id.prrow_center;
      LinearLayout prrowCenter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (prrowCenter == null) {
        break missingId;
      }

      id = R.id.prrow_date;
      TextView prrowDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prrowDate == null) {
        break missingId;
      }

      id = R.id.prrow_img;
      ImageView prrowImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (prrowImg == null) {
        break missingId;
      }

      id = R.id.prrow_left;
      LinearLayout prrowLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (prrowLeft == null) {
        break missingId;
      }

      id = R.id.prrow_new;
      ImageView prrowNew = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (prrowNew == null) {
        break missingId;
      }

      id = R.id.prrow_score;
      TextView prrowScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prrowScore == null) {
        break missingId;
      }

      id = R.id.prrow_what;
      TextView prrowWhat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prrowWhat == null) {
        break missingId;
      }

      // The root must be a CardView; the cast runs only after all children were found.
      return new PrlistRowBinding((CardView) rootView, prrowCenter, prrowDate, prrowImg, prrowLeft,
          prrowNew, prrowScore, prrowWhat);
    }
    // getResourceName turns the numeric id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
