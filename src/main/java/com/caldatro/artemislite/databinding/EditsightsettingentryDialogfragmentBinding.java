/*
 * Holds typed references to the views of the editsightsettingentry_dialogfragment layout, a
 * CardView root with ten required children. The children include a header, a GridLayout, a
 * TextView, distance input with a UnitsSpinner, elevation and windage inputs, and Save and Cancel
 * buttons in a button bar. Three of the inputs are the app's own LengthMetricEditText,
 * UnitsSpinner and ValueEditText classes, so each lookup must find a view of that class or a
 * subclass. inflate builds the tree and passes it to bind, which throws naming the first missing
 * ID.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;
import com.caldatro.artemislite.helper.widgets.ValueEditText;

public final class EditsightsettingentryDialogfragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, typed as CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The buttonbar and header IDs are also used by the dare2dream dialog layout. R.id values are
   * shared across layouts, so each bind finds them only within the root it is given.
   */
  @NonNull
  public final LinearLayout buttonbar;

  @NonNull
  public final Button editsightsettingentryDialogfragmentCancel;

  @NonNull
  public final LengthMetricEditText editsightsettingentryDialogfragmentDistance;

  @NonNull
  public final UnitsSpinner editsightsettingentryDialogfragmentDistanceUnitsspinner;

  @NonNull
  public final ValueEditText editsightsettingentryDialogfragmentElevation;

  @NonNull
  public final Button editsightsettingentryDialogfragmentSave;

  @NonNull
  public final ValueEditText editsightsettingentryDialogfragmentWindage;

  @NonNull
  public final TextView editsightsettingentrySightextensionhole;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final TextView header;

  /**
   * Called only from bind, after all ten views have been found, so every final field is set once
   * and non-null.
   */
  private EditsightsettingentryDialogfragmentBinding(@NonNull CardView rootView,
      @NonNull LinearLayout buttonbar,
      @NonNull Button editsightsettingentryDialogfragmentCancel,
      @NonNull LengthMetricEditText editsightsettingentryDialogfragmentDistance,
      @NonNull UnitsSpinner editsightsettingentryDialogfragmentDistanceUnitsspinner,
      @NonNull ValueEditText editsightsettingentryDialogfragmentElevation,
      @NonNull Button editsightsettingentryDialogfragmentSave,
      @NonNull ValueEditText editsightsettingentryDialogfragmentWindage,
      @NonNull TextView editsightsettingentrySightextensionhole, @NonNull GridLayout grid,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.buttonbar = buttonbar;
    this.editsightsettingentryDialogfragmentCancel = editsightsettingentryDialogfragmentCancel;
    this.editsightsettingentryDialogfragmentDistance = editsightsettingentryDialogfragmentDistance;
    this.editsightsettingentryDialogfragmentDistanceUnitsspinner = editsightsettingentryDialogfragmentDistanceUnitsspinner;
    this.editsightsettingentryDialogfragmentElevation = editsightsettingentryDialogfragmentElevation;
    this.editsightsettingentryDialogfragmentSave = editsightsettingentryDialogfragmentSave;
    this.editsightsettingentryDialogfragmentWindage = editsightsettingentryDialogfragmentWindage;
    this.editsightsettingentrySightextensionhole = editsightsettingentrySightextensionhole;
    this.grid = grid;
    this.header = header;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditsightsettingentryDialogfragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the CardView is returned detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditsightsettingentryDialogfragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the CardView itself, not the parent. A true
    // attachToParent then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.editsightsettingentry_dialogfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditsightsettingentryDialogfragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id holding the ID just tried, so the
    // lines after the block name that view.
    missingId: {
      id = R.id.buttonbar;
      LinearLayout buttonbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonbar == null) {
        break missingId;
      }

      id = R.id.editsightsettingentry_dialogfragment_cancel;
      Button editsightsettingentryDialogfragmentCancel = ViewBindings.findChildViewById(rootView, id);
      if (editsightsettingentryDialogfragmentCancel == null) {
        break missingId;
      }

      id = R.id.editsightsettingentry_dialogfragment_distance;
      // findChildViewById is generic, so the cast to LengthMetricEditText happens at this
      // assignment. A view with this ID but of another class throws ClassCastException instead of
      // reaching the missing-ID message. The same applies to every lookup in this block.
      LengthMetricEditText editsightsettingentryDialogfragmentDistance = ViewBindings.findChildViewById(rootView, id);
      if (editsightsettingentryDialogfragmentDistance == null) {
        break missingId;
      }

      id = R.id.editsightsettingentry_dialogfragment_distance_unitsspinner;
      UnitsSpinner editsightsettingentryDialogfragmentDistanceUnitsspinner = ViewBindings.findChildViewById(rootView, id);
      if (editsightsettingentryDialogfragmentDistanceUnitsspinner == null) {
        break missingId;
      }

      id = R.id.editsightsettingentry_dialogfragment_elevation;
      ValueEditText editsightsettingentryDialogfragmentElevation = ViewBindings.findChildViewById(rootView, id);
      if (editsightsettingentryDialogfragmentElevation == null) {
        break missingId;
      }

      id = R.id.editsightsettingentry_dialogfragment_save;
      Button editsightsettingentryDialogfragmentSave = ViewBindings.findChildViewById(rootView, id);
      if (editsightsettingentryDialogfragmentSave == null) {
        break missingId;
      }

      id = R.id.editsightsettingentry_dialogfragment_windage;
      ValueEditText editsightsettingentryDialogfragmentWindage = ViewBindings.findChildViewById(rootView, id);
      if (editsightsettingentryDialogfragmentWindage == null) {
        break missingId;
      }

      id = R.id.editsightsettingentry_sightextensionhole;
      TextView editsightsettingentrySightextensionhole = ViewBindings.findChildViewById(rootView, id);
      if (editsightsettingentrySightextensionhole == null) {
        break missingId;
      }

      // grid and header are checked last. If grid is missing along with an earlier view such as
      // the Save button, the message names the earlier one.
      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CardView.
      return new EditsightsettingentryDialogfragmentBinding((CardView) rootView, buttonbar,
          editsightsettingentryDialogfragmentCancel, editsightsettingentryDialogfragmentDistance,
          editsightsettingentryDialogfragmentDistanceUnitsspinner,
          editsightsettingentryDialogfragmentElevation, editsightsettingentryDialogfragmentSave,
          editsightsettingentryDialogfragmentWindage, editsightsettingentrySightextensionhole, grid,
          header);
    }
    // The message carries the package:type/entry name, for example one ending in :id/grid when
    // only the grid is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
