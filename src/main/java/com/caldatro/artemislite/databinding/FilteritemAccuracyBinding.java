/*
 * Binds the views of the filteritem_accuracy layout, a CardView holding a help TextView and a
 * RangeSeekBar, to typed public final fields. Both inflate overloads lead into bind, which
 * resolves each child by ID and either builds the binding or throws, so a returned instance always
 * has both fields set and non-null.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;

public final class FilteritemAccuracyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CardView rather than
   * as a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemAccuracyHelp;

  @NonNull
  public final RangeSeekBar filteritemAccuracyRsb;

  private FilteritemAccuracyBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemAccuracyHelp, @NonNull RangeSeekBar filteritemAccuracyRsb) {
    this.rootView = rootView;
    this.filteritemAccuracyHelp = filteritemAccuracyHelp;
    this.filteritemAccuracyRsb = filteritemAccuracyRsb;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemAccuracyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemAccuracyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated from it, but attaching is
    // left false and done by hand below, so bind receives the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.filteritem_accuracy, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemAccuracyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.filteritem_accuracy_help;
      TextView filteritemAccuracyHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemAccuracyHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_accuracy_rsb;
      RangeSeekBar filteritemAccuracyRsb = ViewBindings.findChildViewById(rootView, id);
      if (filteritemAccuracyRsb == null) {
        break missingId;
      }

      return new FilteritemAccuracyBinding((CardView) rootView, filteritemAccuracyHelp,
          filteritemAccuracyRsb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
