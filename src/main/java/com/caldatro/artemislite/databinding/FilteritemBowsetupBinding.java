/*
 * Binds the filteritem_bowsetup layout, a CardView with a help TextView and a DbItemSpinner, to
 * public final fields, with control going from inflate through bind to the private constructor.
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

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

public final class FilteritemBowsetupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemBowsetupHelp;

  /**
   * The field and its ID use the prefix filteritem_setup rather than filteritem_bowsetup, so
   * searching for the layout name alone misses this lookup.
   */
  @NonNull
  public final DbItemSpinner filteritemSetupBowsetupSpinner;

  private FilteritemBowsetupBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemBowsetupHelp,
      @NonNull DbItemSpinner filteritemSetupBowsetupSpinner) {
    this.rootView = rootView;
    this.filteritemBowsetupHelp = filteritemBowsetupHelp;
    this.filteritemSetupBowsetupSpinner = filteritemSetupBowsetupSpinner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemBowsetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes are not turned into layout params; use
    // the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemBowsetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filteritem_bowsetup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FilteritemBowsetupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.filteritem_bowsetup_help;
      TextView filteritemBowsetupHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemBowsetupHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_setup_bowsetup_spinner;
      DbItemSpinner filteritemSetupBowsetupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filteritemSetupBowsetupSpinner == null) {
        break missingId;
      }

      return new FilteritemBowsetupBinding((CardView) rootView, filteritemBowsetupHelp,
          filteritemSetupBowsetupSpinner);
    }
    // The numeric ID is turned into its resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
