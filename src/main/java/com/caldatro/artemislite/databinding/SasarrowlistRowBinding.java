/*
 * Gives typed access to the sasarrowlist_row layout: a CardView root with two TextViews and one
 * ImageView. inflate creates the view tree and hands it to bind, which looks up the three children
 * in order and builds the binding only if all are present. The first missing child ends the lookup
 * with a NullPointerException naming its ID. Because construction goes only through bind, the
 * public fields are never null once an instance exists.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class SasarrowlistRowBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView sasarrowlistRowIdent;

  /**
   * Typed as a TextView, so only TextView methods are available on this field.
   */
  @NonNull
  public final TextView sasarrowlistRowImage;

  @NonNull
  public final ImageView sasarrowlistRowRating;

  private SasarrowlistRowBinding(@NonNull CardView rootView,
      @NonNull TextView sasarrowlistRowIdent, @NonNull TextView sasarrowlistRowImage,
      @NonNull ImageView sasarrowlistRowRating) {
    this.rootView = rootView;
    this.sasarrowlistRowIdent = sasarrowlistRowIdent;
    this.sasarrowlistRowImage = sasarrowlistRowImage;
    this.sasarrowlistRowRating = sasarrowlistRowRating;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static SasarrowlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SasarrowlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, addView below does it,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.sasarrowlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SasarrowlistRowBinding bind(@NonNull View rootView) {
    // id always holds the ID of the view being looked up, so the error message names the child
    // that failed.
    int id;
    missingId: {
      id = R.id.sasarrowlist_row_ident;
      TextView sasarrowlistRowIdent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sasarrowlistRowIdent == null) {
        break missingId;
      }

      id = R.id.sasarrowlist_row_image;
      TextView sasarrowlistRowImage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sasarrowlistRowImage == null) {
        break missingId;
      }

      id = R.id.sasarrowlist_row_rating;
      ImageView sasarrowlistRowRating = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sasarrowlistRowRating == null) {
        break missingId;
      }

      // The root must be a CardView for this cast, else a ClassCastException is thrown after the
      // children were found.
      return new SasarrowlistRowBinding((CardView) rootView, sasarrowlistRowIdent,
          sasarrowlistRowImage, sasarrowlistRowRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
