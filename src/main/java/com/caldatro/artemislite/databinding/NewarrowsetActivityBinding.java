/*
 * Binds the arrow set entry form, whose root is a ScrollView, to eleven typed fields. Diameter,
 * point weight and shaft length each have a measurement field next to its own units spinner,
 * alongside a spine value field and plain text fields for manufacturer, name, notes and type. The
 * inflate overloads inflate the layout and pass the root to bind. bind resolves the eleven IDs one
 * after another, throws at the first absent one, and otherwise builds an instance whose final
 * fields are all non-null.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;
import com.caldatro.artemislite.helper.widgets.ValueEditText;
import com.caldatro.artemislite.helper.widgets.WeightMetricEditText;

import androidx.viewbinding.ViewBindings;

public final class NewarrowsetActivityBinding {
  private final ScrollView rootView;

  /**
   * Diameter and shaft length use the length widget, while point weight uses the weight widget;
   * each has a separate units spinner field rather than a unit stored in the field itself.
   */
  public final LengthMetricEditText newarrowsetDiameter;

  public final UnitsSpinner newarrowsetDiameterUnitsspinner;

  public final EditText newarrowsetManufacturer;

  public final EditText newarrowsetName;

  public final EditText newarrowsetNotes;

  public final WeightMetricEditText newarrowsetPointweight;

  public final UnitsSpinner newarrowsetPointweightUnitsspinner;

  public final LengthMetricEditText newarrowsetShaftlength;

  public final UnitsSpinner newarrowsetShaftlengthUnitsspinner;

  public final ValueEditText newarrowsetSpine;

  public final EditText newarrowsetType;

  /**
   * The parameters follow the same order as the lookups in bind, and that order is alphabetical by
   * field name. Adding a view means keeping the field, this parameter list, bind and the final
   * constructor call in step.
   */
  private NewarrowsetActivityBinding(ScrollView rootView,
      LengthMetricEditText newarrowsetDiameter,
      UnitsSpinner newarrowsetDiameterUnitsspinner,
      EditText newarrowsetManufacturer, EditText newarrowsetName,
      EditText newarrowsetNotes, WeightMetricEditText newarrowsetPointweight,
      UnitsSpinner newarrowsetPointweightUnitsspinner,
      LengthMetricEditText newarrowsetShaftlength,
      UnitsSpinner newarrowsetShaftlengthUnitsspinner,
      ValueEditText newarrowsetSpine, EditText newarrowsetType) {
    this.rootView = rootView;
    this.newarrowsetDiameter = newarrowsetDiameter;
    this.newarrowsetDiameterUnitsspinner = newarrowsetDiameterUnitsspinner;
    this.newarrowsetManufacturer = newarrowsetManufacturer;
    this.newarrowsetName = newarrowsetName;
    this.newarrowsetNotes = newarrowsetNotes;
    this.newarrowsetPointweight = newarrowsetPointweight;
    this.newarrowsetPointweightUnitsspinner = newarrowsetPointweightUnitsspinner;
    this.newarrowsetShaftlength = newarrowsetShaftlength;
    this.newarrowsetShaftlengthUnitsspinner = newarrowsetShaftlengthUnitsspinner;
    this.newarrowsetSpine = newarrowsetSpine;
    this.newarrowsetType = newarrowsetType;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ScrollView getRootLayout() {
    return rootView;
  }

  public static NewarrowsetActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewarrowsetActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView ourselves keeps attach behaviour explicit. With a
    // null parent and attachToParent true, addView is reached on null.
    View root = inflater.inflate(R.layout.newarrowset_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is never searched for; only its descendants are looked up, and the root is
   * cast to ScrollView when the instance is built.
   */
  public static NewarrowsetActivityBinding bind(View rootView) {
    int id;
    missingId: {
      // The labeled block lets any failed lookup jump straight to the throw. id is reassigned
      // before each search, so it always names the view that was not found.
      id = R.id.newarrowset_diameter;
      LengthMetricEditText newarrowsetDiameter = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetDiameter == null) {
        break missingId;
      }

      id = R.id.newarrowset_diameter_unitsspinner;
      UnitsSpinner newarrowsetDiameterUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetDiameterUnitsspinner == null) {
        break missingId;
      }

      id = R.id.newarrowset_manufacturer;
      EditText newarrowsetManufacturer = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetManufacturer == null) {
        break missingId;
      }

      id = R.id.newarrowset_name;
      EditText newarrowsetName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetName == null) {
        break missingId;
      }

      // Worked example: if both newarrowset_notes and newarrowset_spine are missing, the notes
      // check runs first and breaks out, so the exception names only newarrowset_notes, and the
      // spine check is never reached.
      id = R.id.newarrowset_notes;
      EditText newarrowsetNotes = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetNotes == null) {
        break missingId;
      }

      id = R.id.newarrowset_pointweight;
      WeightMetricEditText newarrowsetPointweight = (WeightMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetPointweight == null) {
        break missingId;
      }

      id = R.id.newarrowset_pointweight_unitsspinner;
      UnitsSpinner newarrowsetPointweightUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetPointweightUnitsspinner == null) {
        break missingId;
      }

      id = R.id.newarrowset_shaftlength;
      LengthMetricEditText newarrowsetShaftlength = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetShaftlength == null) {
        break missingId;
      }

      id = R.id.newarrowset_shaftlength_unitsspinner;
      UnitsSpinner newarrowsetShaftlengthUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetShaftlengthUnitsspinner == null) {
        break missingId;
      }

      id = R.id.newarrowset_spine;
      // Spine uses the value widget rather than a length or weight field, and it has no units
      // spinner of its own.
      ValueEditText newarrowsetSpine = (ValueEditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetSpine == null) {
        break missingId;
      }

      id = R.id.newarrowset_type;
      EditText newarrowsetType = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowsetType == null) {
        break missingId;
      }

      return new NewarrowsetActivityBinding((ScrollView) rootView, newarrowsetDiameter,
          newarrowsetDiameterUnitsspinner, newarrowsetManufacturer, newarrowsetName, newarrowsetNotes,
          newarrowsetPointweight, newarrowsetPointweightUnitsspinner, newarrowsetShaftlength,
          newarrowsetShaftlengthUnitsspinner, newarrowsetSpine, newarrowsetType);
    }
    // The message ends with the full resource name, including package and type, which makes the
    // failing layout entry easy to locate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
