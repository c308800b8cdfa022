/*
 * Binds the filteritem_distance layout, a CardView, to seven public final fields: a help TextView
 * plus, for each of the from and to sides, a comparison Spinner, a LengthMetricEditText and a
 * UnitsSpinner. inflate creates the tree and passes its root to bind, which finds the seven
 * children in a fixed order and calls the private constructor only when all are present. Otherwise
 * it throws a NullPointerException naming the first ID not found. The instance keeps no state
 * beyond these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;

public final class FilteritemDistanceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The binding does not link the compare Spinner, the length field and the units spinner of a
   * side; pairing a value with its units is left to the caller.
   */
  @NonNull
  public final Spinner filteritemDistanceCompareFromdistance;

  @NonNull
  public final Spinner filteritemDistanceCompareTodistance;

  @NonNull
  public final LengthMetricEditText filteritemDistanceFromdistance;

  @NonNull
  public final UnitsSpinner filteritemDistanceFromdistanceUnitsspinner;

  @NonNull
  public final TextView filteritemDistanceHelp;

  @NonNull
  public final LengthMetricEditText filteritemDistanceTodistance;

  @NonNull
  public final UnitsSpinner filteritemDistanceTodistanceUnitsspinner;

  /**
   * Three from/to pairs share a type, so swapping a from and a to argument compiles yet binds the
   * wrong widget; this order must stay in step with the call at the end of bind.
   */
  private FilteritemDistanceBinding(@NonNull CardView rootView,
      @NonNull Spinner filteritemDistanceCompareFromdistance,
      @NonNull Spinner filteritemDistanceCompareTodistance,
      @NonNull LengthMetricEditText filteritemDistanceFromdistance,
      @NonNull UnitsSpinner filteritemDistanceFromdistanceUnitsspinner,
      @NonNull TextView filteritemDistanceHelp,
      @NonNull LengthMetricEditText filteritemDistanceTodistance,
      @NonNull UnitsSpinner filteritemDistanceTodistanceUnitsspinner) {
    this.rootView = rootView;
    this.filteritemDistanceCompareFromdistance = filteritemDistanceCompareFromdistance;
    this.filteritemDistanceCompareTodistance = filteritemDistanceCompareTodistance;
    this.filteritemDistanceFromdistance = filteritemDistanceFromdistance;
    this.filteritemDistanceFromdistanceUnitsspinner = filteritemDistanceFromdistanceUnitsspinner;
    this.filteritemDistanceHelp = filteritemDistanceHelp;
    this.filteritemDistanceTodistance = filteritemDistanceTodistance;
    this.filteritemDistanceTodistanceUnitsspinner = filteritemDistanceTodistanceUnitsspinner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attachToParent false here makes inflate return the
    // root itself, which bind needs.
    View root = inflater.inflate(R.layout.filteritem_distance, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemDistanceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // id is written before each search, so after a break it still names the view that was not
    // found.
    missingId: {
      id = R.id.filteritem_distance_compare_fromdistance;
      Spinner filteritemDistanceCompareFromdistance = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDistanceCompareFromdistance == null) {
        break missingId;
      }

      id = R.id.filteritem_distance_compare_todistance;
      Spinner filteritemDistanceCompareTodistance = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDistanceCompareTodistance == null) {
        break missingId;
      }

      id = R.id.filteritem_distance_fromdistance;
      // If the layout held a plain EditText under this ID, the lookup would not return null; the
      // assignment would throw ClassCastException outside the missing-view path.
      LengthMetricEditText filteritemDistanceFromdistance = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDistanceFromdistance == null) {
        break missingId;
      }

      id = R.id.filteritem_distance_fromdistance_unitsspinner;
      UnitsSpinner filteritemDistanceFromdistanceUnitsspinner = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDistanceFromdistanceUnitsspinner == null) {
        break missingId;
      }

      id = R.id.filteritem_distance_help;
      TextView filteritemDistanceHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDistanceHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_distance_todistance;
      LengthMetricEditText filteritemDistanceTodistance = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDistanceTodistance == null) {
        break missingId;
      }

      id = R.id.filteritem_distance_todistance_unitsspinner;
      UnitsSpinner filteritemDistanceTodistanceUnitsspinner = ViewBindings.findChildViewById(rootView, id);
      if (filteritemDistanceTodistanceUnitsspinner == null) {
        break missingId;
      }

      // The CardView cast comes last, after all seven lookups, so a root of another type only
      // fails here.
      return new FilteritemDistanceBinding((CardView) rootView,
          filteritemDistanceCompareFromdistance, filteritemDistanceCompareTodistance,
          filteritemDistanceFromdistance, filteritemDistanceFromdistanceUnitsspinner,
          filteritemDistanceHelp, filteritemDistanceTodistance,
          filteritemDistanceTodistanceUnitsspinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
