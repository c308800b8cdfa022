/*
 * Binds one card row layout, exposing a summary TextView, an ImageView and a name TextView.
 * inflate builds the tree and hands its root to bind. bind checks the three children in the order
 * summary, image, name and throws with the resource name of the first one missing. Otherwise it
 * casts the root to CardView and constructs the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

/**
 * Each inflate call creates its own tree and binding, so every row view on screen needs its own
 * instance of this class.
 */
public final class FiltersetlistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filtersetlistRowSummary;

  @NonNull
  public final ImageView filtersetrowImg;

  @NonNull
  public final TextView filtersetrowName;

  private FiltersetlistRowBinding(@NonNull CardView rootView,
      @NonNull TextView filtersetlistRowSummary, @NonNull ImageView filtersetrowImg,
      @NonNull TextView filtersetrowName) {
    this.rootView = rootView;
    this.filtersetlistRowSummary = filtersetlistRowSummary;
    this.filtersetrowImg = filtersetrowImg;
    this.filtersetrowName = filtersetrowName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersetlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersetlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the row gets LayoutParams from the parent but is
    // left for the caller to add.
    View root = inflater.inflate(R.layout.filtersetlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersetlistRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filtersetlist_row_summary;
      TextView filtersetlistRowSummary = ViewBindings.findChildViewById(rootView, id);
      if (filtersetlistRowSummary == null) {
        break missingId;
      }

      id = R.id.filtersetrow_img;
      ImageView filtersetrowImg = ViewBindings.findChildViewById(rootView, id);
      if (filtersetrowImg == null) {
        break missingId;
      }

      // If both the image and the name are missing, the message names filtersetrow_img, because
      // the lookups stop at the first null.
      id = R.id.filtersetrow_name;
      TextView filtersetrowName = ViewBindings.findChildViewById(rootView, id);
      if (filtersetrowName == null) {
        break missingId;
      }

      // The CardView cast runs last. A root of another class throws ClassCastException here even
      // though all three children were found.
      return new FiltersetlistRowBinding((CardView) rootView, filtersetlistRowSummary,
          filtersetrowImg, filtersetrowName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
