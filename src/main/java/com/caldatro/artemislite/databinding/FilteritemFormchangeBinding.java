/*
 * Wraps the filteritem_formchange layout, whose root is a CardView holding a help text, a Spinner
 * and a DbItemSpinner, and exposes those views as final fields. Both inflate overloads build the
 * view tree and pass it to bind, and callers that already hold an inflated view can call bind
 * directly. bind resolves each child by id once, so later code reads the fields instead of
 * searching the tree again.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

import androidx.viewbinding.ViewBindings;

public final class FilteritemFormchangeBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Spinner filteritemFormchangeBeforeafterSpinner;

  @NonNull
  public final TextView filteritemFormchangeHelp;

  @NonNull
  public final DbItemSpinner filteritemSetupFormchangeSpinner;

  private FilteritemFormchangeBinding(@NonNull CardView rootView,
      @NonNull Spinner filteritemFormchangeBeforeafterSpinner,
      @NonNull TextView filteritemFormchangeHelp,
      @NonNull DbItemSpinner filteritemSetupFormchangeSpinner) {
    this.rootView = rootView;
    this.filteritemFormchangeBeforeafterSpinner = filteritemFormchangeBeforeafterSpinner;
    this.filteritemFormchangeHelp = filteritemFormchangeHelp;
    this.filteritemSetupFormchangeSpinner = filteritemSetupFormchangeSpinner;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemFormchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemFormchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is left to the check below, so the inflater can build
    // layout params from the parent while addView happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.filteritem_formchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemFormchangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.filteritem_formchange_beforeafter_spinner;
      Spinner filteritemFormchangeBeforeafterSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (filteritemFormchangeBeforeafterSpinner == null) {
        break missingId;
      }

      id = R.id.filteritem_formchange_help;
      TextView filteritemFormchangeHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filteritemFormchangeHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_setup_formchange_spinner;
      DbItemSpinner filteritemSetupFormchangeSpinner = (DbItemSpinner) ViewBindings.findChildViewById(rootView, id);
      if (filteritemSetupFormchangeSpinner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; it runs only after all three children
      // were found, so a wrong root type shows as a ClassCastException rather than the
      // missing-view message.
      return new FilteritemFormchangeBinding((CardView) rootView,
          filteritemFormchangeBeforeafterSpinner, filteritemFormchangeHelp,
          filteritemSetupFormchangeSpinner);
    }
    // Reached only by a break, so id still holds the first lookup that came back null; ids after
    // it were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
