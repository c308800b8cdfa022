/*
 * Binds the form layout for entering a single arrow, whose root is a ScrollView. The form holds
 * two switches, two plain text fields, a nock colour spinner, a weight field and the weight's
 * units spinner. inflate inflates the layout and calls bind. bind looks up all seven children by
 * ID in a fixed order and stops at the first missing one. An instance is built only when every
 * lookup succeeds, and the fields are final, so the references never change after binding.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.SafeSpinner;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;
import com.caldatro.artemislite.helper.widgets.WeightMetricEditText;

import androidx.viewbinding.ViewBindings;

public final class NewarrowActivityBinding {
  private final ScrollView rootView;

  public final SwitchCompat newarrowBareshaft;

  public final SwitchCompat newarrowBroken;

  public final EditText newarrowFoc;

  public final EditText newarrowIdent;

  public final SafeSpinner newarrowNockcolorSpinner;

  public final WeightMetricEditText newarrowWeight;

  public final UnitsSpinner newarrowWeightUnitsspinner;

  private NewarrowActivityBinding(ScrollView rootView,
      SwitchCompat newarrowBareshaft, SwitchCompat newarrowBroken,
      EditText newarrowFoc, EditText newarrowIdent,
      SafeSpinner newarrowNockcolorSpinner, WeightMetricEditText newarrowWeight,
      UnitsSpinner newarrowWeightUnitsspinner) {
    this.rootView = rootView;
    this.newarrowBareshaft = newarrowBareshaft;
    this.newarrowBroken = newarrowBroken;
    this.newarrowFoc = newarrowFoc;
    this.newarrowIdent = newarrowIdent;
    this.newarrowNockcolorSpinner = newarrowNockcolorSpinner;
    this.newarrowWeight = newarrowWeight;
    this.newarrowWeightUnitsspinner = newarrowWeightUnitsspinner;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ScrollView getRootLayout() {
    return rootView;
  }

  public static NewarrowActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewarrowActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that attachment happens in one place below.
    // Layout parameters still come from the parent when it is non-null.
    View root = inflater.inflate(R.layout.newarrow_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the header bindings, this method casts the root only in the final constructor call. A
   * root that is not a ScrollView therefore passes all seven lookups first and then fails with
   * ClassCastException.
   */
  public static NewarrowActivityBinding bind(View rootView) {
    int id;
    missingId: {
      // The checks run in field order, so if both the bareshaft and broken switches are absent,
      // only newarrow_bareshaft is named in the exception.
      id = R.id.newarrow_bareshaft;
      SwitchCompat newarrowBareshaft = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (newarrowBareshaft == null) {
        break missingId;
      }

      id = R.id.newarrow_broken;
      SwitchCompat newarrowBroken = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (newarrowBroken == null) {
        break missingId;
      }

      id = R.id.newarrow_foc;
      EditText newarrowFoc = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowFoc == null) {
        break missingId;
      }

      id = R.id.newarrow_ident;
      EditText newarrowIdent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowIdent == null) {
        break missingId;
      }

      id = R.id.newarrow_nockcolor_spinner;
      // The cast is to the app's own widget types, so a view with this ID that is only a plain
      // Spinner fails with ClassCastException here, not with the missing-view exception.
      SafeSpinner newarrowNockcolorSpinner = (SafeSpinner) ViewBindings.findChildViewById(rootView, id);
      if (newarrowNockcolorSpinner == null) {
        break missingId;
      }

      id = R.id.newarrow_weight;
      WeightMetricEditText newarrowWeight = (WeightMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (newarrowWeight == null) {
        break missingId;
      }

      id = R.id.newarrow_weight_unitsspinner;
      UnitsSpinner newarrowWeightUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (newarrowWeightUnitsspinner == null) {
        break missingId;
      }

      return new NewarrowActivityBinding((ScrollView) rootView, newarrowBareshaft, newarrowBroken,
          newarrowFoc, newarrowIdent, newarrowNockcolorSpinner, newarrowWeight,
          newarrowWeightUnitsspinner);
    }
    // Only the first missing ID is reported; after that view is added, a later rebind can still
    // fail on the next absent ID in the sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
