/*
 * Wraps the filteritem_nshotsinmatch layout, a CardView root with a help TextView and an EditText,
 * and exposes both once bind has checked that they exist; both inflate overloads end in bind.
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

public final class FilteritemNshotsinmatchBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemNshotsinmatchHelp;

  /**
   * The binding does no parsing or range check on this field's text; it only holds the view.
   */
  @NonNull
  public final EditText filteritemNshotsinmatchN;

  private FilteritemNshotsinmatchBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemNshotsinmatchHelp, @NonNull EditText filteritemNshotsinmatchN) {
    this.rootView = rootView;
    this.filteritemNshotsinmatchHelp = filteritemNshotsinmatchHelp;
    this.filteritemNshotsinmatchN = filteritemNshotsinmatchN;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemNshotsinmatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root stays detached until the caller
    // adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemNshotsinmatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching depends on attachToParent in the
    // check below.
    View root = inflater.inflate(R.layout.filteritem_nshotsinmatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemNshotsinmatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.filteritem_nshotsinmatch_help;
      TextView filteritemNshotsinmatchHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filteritemNshotsinmatchHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_nshotsinmatch_n;
      EditText filteritemNshotsinmatchN = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (filteritemNshotsinmatchN == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; it is reached only after both children
      // were found.
      return new FilteritemNshotsinmatchBinding((CardView) rootView, filteritemNshotsinmatchHelp,
          filteritemNshotsinmatchN);
    }
    // Only the help text or the EditText id can be named here, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
