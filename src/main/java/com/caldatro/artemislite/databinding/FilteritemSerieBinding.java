/*
 * Wraps the filteritem_serie layout, a CardView root with a help TextView and two EditTexts whose
 * ids end in from and to_incl. Both inflate overloads build the view tree and hand it to bind.
 * bind looks up the three children in the order from, help, to_incl, and builds the binding only
 * when each one is found.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class FilteritemSerieBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This field and filteritemSerieToIncl are both EditTexts passed positionally to the
   * constructor, so swapping them in the call in bind would compile but put each text field in the
   * other's slot; the binding does no parsing or range check on either text.
   */
  @NonNull
  public final EditText filteritemSerieFrom;

  @NonNull
  public final TextView filteritemSerieHelp;

  @NonNull
  public final EditText filteritemSerieToIncl;

  private FilteritemSerieBinding(@NonNull CardView rootView,
      @NonNull EditText filteritemSerieFrom, @NonNull TextView filteritemSerieHelp,
      @NonNull EditText filteritemSerieToIncl) {
    this.rootView = rootView;
    this.filteritemSerieFrom = filteritemSerieFrom;
    this.filteritemSerieHelp = filteritemSerieHelp;
    this.filteritemSerieToIncl = filteritemSerieToIncl;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemSerieBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemSerieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while the check below decides whether
    // addView runs.
    View root = inflater.inflate(R.layout.filteritem_serie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemSerieBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.filteritem_serie_from;
      EditText filteritemSerieFrom = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (filteritemSerieFrom == null) {
        break missingId;
      }

      id = R.id.filteritem_serie_help;
      TextView filteritemSerieHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filteritemSerieHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_serie_to_incl;
      EditText filteritemSerieToIncl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (filteritemSerieToIncl == null) {
        break missingId;
      }

      // The CardView cast runs only after all three lookups succeeded.
      return new FilteritemSerieBinding((CardView) rootView, filteritemSerieFrom,
          filteritemSerieHelp, filteritemSerieToIncl);
    }
    // Example: a layout missing filteritem_serie_help passes the from lookup, breaks with id set
    // to the help id, and the message names that view; to_incl is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
