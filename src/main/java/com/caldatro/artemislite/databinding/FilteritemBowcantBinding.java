/*
 * Binds the filteritem_bowcant layout, a CardView root with a help TextView, a RangeSeekBar and an
 * ImageView, to public final fields. inflate creates the tree and hands its root to bind, which
 * finds all three children or throws naming the first absent one.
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

import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;

public final class FilteritemBowcantBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemBowcantHelp;

  @NonNull
  public final RangeSeekBar filteritemBowcantRsb;

  /**
   * Looked up by R.id.icon, which carries no filteritem_bowcant prefix; whatever ImageView below
   * the root has that ID is the one bound here.
   */
  @NonNull
  public final ImageView icon;

  private FilteritemBowcantBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemBowcantHelp, @NonNull RangeSeekBar filteritemBowcantRsb,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.filteritemBowcantHelp = filteritemBowcantHelp;
    this.filteritemBowcantRsb = filteritemBowcantRsb;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemBowcantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemBowcantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from it while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.filteritem_bowcant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemBowcantBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run help, rsb, then icon; when several are absent, only the first in that order is
    // named.
    missingId: {
      id = R.id.filteritem_bowcant_help;
      TextView filteritemBowcantHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemBowcantHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_bowcant_rsb;
      RangeSeekBar filteritemBowcantRsb = ViewBindings.findChildViewById(rootView, id);
      if (filteritemBowcantRsb == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a CardView; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new FilteritemBowcantBinding((CardView) rootView, filteritemBowcantHelp,
          filteritemBowcantRsb, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
