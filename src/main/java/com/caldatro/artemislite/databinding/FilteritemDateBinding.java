/*
 * Binds the filteritem_date layout, a CardView, to five public final fields: a Button and a
 * TextView for each of the from and to sides, plus a help TextView. inflate builds the tree and
 * bind resolves all five children before the private constructor runs, so either every field is
 * set or an exception is thrown.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class FilteritemDateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button filteritemDateFromPick;

  @NonNull
  public final TextView filteritemDateFromTxt;

  @NonNull
  public final TextView filteritemDateHelp;

  @NonNull
  public final Button filteritemDateToPick;

  @NonNull
  public final TextView filteritemDateToTxt;

  /**
   * Two Buttons and three TextViews arrive positionally, so swapping a from and a to argument
   * still compiles but binds the wrong widget; keep this order in step with the call in bind.
   */
  private FilteritemDateBinding(@NonNull CardView rootView, @NonNull Button filteritemDateFromPick,
      @NonNull TextView filteritemDateFromTxt, @NonNull TextView filteritemDateHelp,
      @NonNull Button filteritemDateToPick, @NonNull TextView filteritemDateToTxt) {
    this.rootView = rootView;
    this.filteritemDateFromPick = filteritemDateFromPick;
    this.filteritemDateFromTxt = filteritemDateFromTxt;
    this.filteritemDateHelp = filteritemDateHelp;
    this.filteritemDateToPick = filteritemDateToPick;
    this.filteritemDateToTxt = filteritemDateToTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filteritem_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemDateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run from pick, from txt, help, to pick, to txt; that order decides which ID is named
    // when more than one is missing.
    missingId: {
      id = R.id.filteritem_date_from_pick;
      // A view of another class under this ID makes this assignment throw ClassCastException,
      // since the generic lookup does not return null for a type mismatch.
      Button filteritemDateFromPick = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDateFromPick == null) {
        break missingId;
      }

      id = R.id.filteritem_date_from_txt;
      TextView filteritemDateFromTxt = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDateFromTxt == null) {
        break missingId;
      }

      id = R.id.filteritem_date_help;
      TextView filteritemDateHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDateHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_date_to_pick;
      Button filteritemDateToPick = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDateToPick == null) {
        break missingId;
      }

      id = R.id.filteritem_date_to_txt;
      TextView filteritemDateToTxt = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDateToTxt == null) {
        break missingId;
      }

      // Only here is rootView cast, so a non-CardView root fails after every child was found.
      return new FilteritemDateBinding((CardView) rootView, filteritemDateFromPick,
          filteritemDateFromTxt, filteritemDateHelp, filteritemDateToPick, filteritemDateToTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
