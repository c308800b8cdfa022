/*
 * Binds the views of the newbowsetup_activity layout to typed final fields, so callers can use
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated view straight to bind.
 * bind looks up 39 child views by resource ID, one at a time in a fixed order, and calls the
 * private constructor only when every lookup found a view. If any lookup fails, no instance is
 * created and a NullPointerException names the first missing ID. The root view passed to bind must
 * be a ScrollView, or the final cast throws ClassCastException.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;
import com.caldatro.artemislite.helper.widgets.ForceMetricEditText;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;
import com.caldatro.artemislite.helper.widgets.ValueEditText;

import androidx.viewbinding.ViewBindings;

public final class NewbowsetupActivityBinding implements ViewBinding {
  /**
   * The layout's root, typed as ScrollView because bind casts the passed view to that type.
   * getRoot returns it, and it is the only field not found by an ID lookup.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DbItemSpinner bowspinner;

  /**
   * Each LengthMetricEditText or ForceMetricEditText field has a UnitsSpinner field named after it
   * with Unitsspinner added; eyeStringDistanceValue's is eyeStringDistanceUnitsspinner. The
   * binding stores each as a separate view and does nothing to link them.
   */
  @NonNull
  public final LengthMetricEditText braceheight;

  @NonNull
  public final UnitsSpinner braceheightUnitsspinner;

  @NonNull
  public final LengthMetricEditText buttonCenter;

  @NonNull
  public final UnitsSpinner buttonCenterUnitsspinner;

  @NonNull
  public final ValueEditText buttonSetting;

  /**
   * A plain Spinner, unlike the DbItemSpinner and UnitsSpinner fields, so bind's cast accepts any
   * Spinner or subclass found under this ID.
   */
  @NonNull
  public final Spinner buttonSpring;

  @NonNull
  public final EditText camtiming;

  /**
   * One of three GridLayout containers, with recurveAndCompoundSpecific and recurvespecific. The
   * binding only holds them and changes nothing on them.
   */
  @NonNull
  public final GridLayout compoundspecific;

  @NonNull
  public final LengthMetricEditText drawlength;

  @NonNull
  public final UnitsSpinner drawlengthUnitsspinner;

  @NonNull
  public final ForceMetricEditText drawweight;

  @NonNull
  public final UnitsSpinner drawweightUnitsspinner;

  @NonNull
  public final EditText extrainfo;

  /**
   * Declared as a TextView rather than an edit field, so the view with this ID only needs to be a
   * TextView or subclass for bind's cast to succeed.
   */
  @NonNull
  public final TextView eyePinDistance;

  @NonNull
  public final UnitsSpinner eyeStringDistanceUnitsspinner;

  @NonNull
  public final LengthMetricEditText eyeStringDistanceValue;

  @NonNull
  public final ForceMetricEditText letoffweight;

  @NonNull
  public final UnitsSpinner letoffweightUnitsspinner;

  @NonNull
  public final EditText name;

  @NonNull
  public final LengthMetricEditText nockingpoint;

  @NonNull
  public final UnitsSpinner nockingpointUnitsspinner;

  @NonNull
  public final LengthMetricEditText peepNock;

  @NonNull
  public final UnitsSpinner peepNockUnitsspinner;

  @NonNull
  public final GridLayout recurveAndCompoundSpecific;

  @NonNull
  public final GridLayout recurvespecific;

  @NonNull
  public final ValueEditText restHorPos;

  @NonNull
  public final ValueEditText restStiffness;

  @NonNull
  public final EditText restType;

  @NonNull
  public final ValueEditText restVertPos;

  @NonNull
  public final ValueEditText scopeMagn;

  @NonNull
  public final LengthMetricEditText sightextension;

  @NonNull
  public final UnitsSpinner sightextensionUnitsspinner;

  @NonNull
  public final EditText sightextensionhole;

  @NonNull
  public final DbItemSpinner sightspinner;

  @NonNull
  public final EditText stabsetup;

  @NonNull
  public final EditText string;

  @NonNull
  public final LengthMetricEditText tiller;

  @NonNull
  public final UnitsSpinner tillerUnitsspinner;

  private NewbowsetupActivityBinding(@NonNull ScrollView rootView,
      @NonNull DbItemSpinner bowspinner, @NonNull LengthMetricEditText braceheight,
      @NonNull UnitsSpinner braceheightUnitsspinner, @NonNull LengthMetricEditText buttonCenter,
      @NonNull UnitsSpinner buttonCenterUnitsspinner, @NonNull ValueEditText buttonSetting,
      @NonNull Spinner buttonSpring, @NonNull EditText camtiming,
      @NonNull GridLayout compoundspecific, @NonNull LengthMetricEditText drawlength,
      @NonNull UnitsSpinner drawlengthUnitsspinner, @NonNull ForceMetricEditText drawweight,
      @NonNull UnitsSpinner drawweightUnitsspinner, @NonNull EditText extrainfo,
      @NonNull TextView eyePinDistance, @NonNull UnitsSpinner eyeStringDistanceUnitsspinner,
      @NonNull LengthMetricEditText eyeStringDistanceValue,
      @NonNull ForceMetricEditText letoffweight, @NonNull UnitsSpinner letoffweightUnitsspinner,
      @NonNull EditText name, @NonNull LengthMetricEditText nockingpoint,
      @NonNull UnitsSpinner nockingpointUnitsspinner, @NonNull LengthMetricEditText peepNock,
      @NonNull UnitsSpinner peepNockUnitsspinner,
      @NonNull GridLayout recurveAndCompoundSpecific, @NonNull GridLayout recurvespecific,
      @NonNull ValueEditText restHorPos, @NonNull ValueEditText restStiffness,
      @NonNull EditText restType, @NonNull ValueEditText restVertPos,
      @NonNull ValueEditText scopeMagn, @NonNull LengthMetricEditText sightextension,
      @NonNull UnitsSpinner sightextensionUnitsspinner, @NonNull EditText sightextensionhole,
      @NonNull DbItemSpinner sightspinner, @NonNull EditText stabsetup, @NonNull EditText string,
      @NonNull LengthMetricEditText tiller, @NonNull UnitsSpinner tillerUnitsspinner) {
    this.rootView = rootView;
    this.bowspinner = bowspinner;
    this.braceheight = braceheight;
    this.braceheightUnitsspinner = braceheightUnitsspinner;
    this.buttonCenter = buttonCenter;
    this.buttonCenterUnitsspinner = buttonCenterUnitsspinner;
    this.buttonSetting = buttonSetting;
    this.buttonSpring = buttonSpring;
    this.camtiming = camtiming;
    this.compoundspecific = compoundspecific;
    this.drawlength = drawlength;
    this.drawlengthUnitsspinner = drawlengthUnitsspinner;
    this.drawweight = drawweight;
    this.drawweightUnitsspinner = drawweightUnitsspinner;
    this.extrainfo = extrainfo;
    this.eyePinDistance = eyePinDistance;
    this.eyeStringDistanceUnitsspinner = eyeStringDistanceUnitsspinner;
    this.eyeStringDistanceValue = eyeStringDistanceValue;
    this.letoffweight = letoffweight;
    this.letoffweightUnitsspinner = letoffweightUnitsspinner;
    this.name = name;
    this.nockingpoint = nockingpoint;
    this.nockingpointUnitsspinner = nockingpointUnitsspinner;
    this.peepNock = peepNock;
    this.peepNockUnitsspinner = peepNockUnitsspinner;
    this.recurveAndCompoundSpecific = recurveAndCompoundSpecific;
    this.recurvespecific = recurvespecific;
    this.restHorPos = restHorPos;
    this.restStiffness = restStiffness;
    this.restType = restType;
    this.restVertPos = restVertPos;
    this.scopeMagn = scopeMagn;
    this.sightextension = sightextension;
    this.sightextensionUnitsspinner = sightextensionUnitsspinner;
    this.sightextensionhole = sightextensionhole;
    this.sightspinner = sightspinner;
    this.stabsetup = stabsetup;
    this.string = string;
    this.tiller = tiller;
    this.tillerUnitsspinner = tillerUnitsspinner;
  }

  /**
   * Meets the ViewBinding contract with the narrower ScrollView return type, which Java permits as
   * a covariant override, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root's own layout parameters are not turned
   * into LayoutParams, and the caller must place getRoot() in a container or window itself.
   */
  @NonNull
  public static NewbowsetupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * view. A non-null parent with attachToParent false is used only to build the root's layout
   * parameters.
   */
  @NonNull
  public static NewbowsetupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from adding the view itself, while a non-null parent
    // still lets it build LayoutParams from the root's XML attributes. Because of this, inflate
    // returns the inflated root rather than parent, and bind needs that root to search and cast.
    View root = inflater.inflate(R.layout.newbowsetup_activity, parent, false);
    if (attachToParent) {
      // The view is added to parent before bind runs. If a required view is missing, the exception
      // from bind comes after the root is already a child of parent.
      parent.addView(root);
    }
    // All lookups and checks happen in bind. This method adds nothing beyond inflation and
    // optional attachment.
    return bind(root);
  }

  /**
   * findChildViewById searches the children of rootView, not rootView itself, so the root's own ID
   * takes no part. id is declared outside the labeled block so that after a break it still holds
   * the ID that was not found.
   */
  @NonNull
  public static NewbowsetupActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and lands on the error path below. Lookups
    // stop at the first miss, so only one missing ID is ever reported even if several are absent.
    missingId: {
      // Lookups follow the alphabetical order of the resource IDs. That order decides which ID is
      // reported when more than one view is missing.
      id = R.id.bowspinner;
      // The cast assumes the view with this ID has the declared type. A view of another type
      // throws ClassCastException here instead of taking the missing-ID path, which covers only
      // null results.
      DbItemSpinner bowspinner = (DbItemSpinner) ViewBindings.findChildViewById(rootView, id);
      if (bowspinner == null) {
        break missingId;
      }

      id = R.id.braceheight;
      LengthMetricEditText braceheight = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (braceheight == null) {
        break missingId;
      }

      id = R.id.braceheight_unitsspinner;
      UnitsSpinner braceheightUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (braceheightUnitsspinner == null) {
        break missingId;
      }

      id = R.id.button_center;
      LengthMetricEditText buttonCenter = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (buttonCenter == null) {
        break missingId;
      }

      id = R.id.button_center_unitsspinner;
      UnitsSpinner buttonCenterUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (buttonCenterUnitsspinner == null) {
        break missingId;
      }

      id = R.id.button_setting;
      ValueEditText buttonSetting = (ValueEditText) ViewBindings.findChildViewById(rootView, id);
      if (buttonSetting == null) {
        break missingId;
      }

      id = R.id.button_spring;
      Spinner buttonSpring = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (buttonSpring == null) {
        break missingId;
      }

      id = R.id.camtiming;
      EditText camtiming = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (camtiming == null) {
        break missingId;
      }

      id = R.id.compoundspecific;
      GridLayout compoundspecific = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (compoundspecific == null) {
        break missingId;
      }

      id = R.id.drawlength;
      LengthMetricEditText drawlength = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (drawlength == null) {
        break missingId;
      }

      id = R.id.drawlength_unitsspinner;
      UnitsSpinner drawlengthUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (drawlengthUnitsspinner == null) {
        break missingId;
      }

      id = R.id.drawweight;
      ForceMetricEditText drawweight = (ForceMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (drawweight == null) {
        break missingId;
      }

      id = R.id.drawweight_unitsspinner;
      UnitsSpinner drawweightUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (drawweightUnitsspinner == null) {
        break missingId;
      }

      id = R.id.extrainfo;
      EditText extrainfo = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (extrainfo == null) {
        break missingId;
      }

      id = R.id.eye_pin_distance;
      TextView eyePinDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eyePinDistance == null) {
        break missingId;
      }

      id = R.id.eye_string_distance_unitsspinner;
      UnitsSpinner eyeStringDistanceUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (eyeStringDistanceUnitsspinner == null) {
        break missingId;
      }

      id = R.id.eye_string_distance_value;
      LengthMetricEditText eyeStringDistanceValue = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (eyeStringDistanceValue == null) {
        break missingId;
      }

      id = R.id.letoffweight;
      ForceMetricEditText letoffweight = (ForceMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (letoffweight == null) {
        break missingId;
      }

      id = R.id.letoffweight_unitsspinner;
      UnitsSpinner letoffweightUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (letoffweightUnitsspinner == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nockingpoint;
      LengthMetricEditText nockingpoint = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (nockingpoint == null) {
        break missingId;
      }

      id = R.id.nockingpoint_unitsspinner;
      UnitsSpinner nockingpointUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (nockingpointUnitsspinner == null) {
        break missingId;
      }

      id = R.id.peep_nock;
      LengthMetricEditText peepNock = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (peepNock == null) {
        break missingId;
      }

      id = R.id.peep_nock_unitsspinner;
      UnitsSpinner peepNockUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (peepNockUnitsspinner == null) {
        break missingId;
      }

      id = R.id.recurve_and_compound_specific;
      GridLayout recurveAndCompoundSpecific = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (recurveAndCompoundSpecific == null) {
        break missingId;
      }

      id = R.id.recurvespecific;
      GridLayout recurvespecific = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (recurvespecific == null) {
        break missingId;
      }

      id = R.id.rest_hor_pos;
      ValueEditText restHorPos = (ValueEditText) ViewBindings.findChildViewById(rootView, id);
      if (restHorPos == null) {
        break missingId;
      }

      id = R.id.rest_stiffness;
      ValueEditText restStiffness = (ValueEditText) ViewBindings.findChildViewById(rootView, id);
      if (restStiffness == null) {
        break missingId;
      }

      id = R.id.rest_type;
      EditText restType = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (restType == null) {
        break missingId;
      }

      id = R.id.rest_vert_pos;
      ValueEditText restVertPos = (ValueEditText) ViewBindings.findChildViewById(rootView, id);
      if (restVertPos == null) {
        break missingId;
      }

      id = R.id.scope_magn;
      ValueEditText scopeMagn = (ValueEditText) ViewBindings.findChildViewById(rootView, id);
      if (scopeMagn == null) {
        break missingId;
      }

      id = R.id.sightextension;
      LengthMetricEditText sightextension = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (sightextension == null) {
        break missingId;
      }

      id = R.id.sightextension_unitsspinner;
      UnitsSpinner sightextensionUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (sightextensionUnitsspinner == null) {
        break missingId;
      }

      id = R.id.sightextensionhole;
      EditText sightextensionhole = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (sightextensionhole == null) {
        break missingId;
      }

      id = R.id.sightspinner;
      DbItemSpinner sightspinner = (DbItemSpinner) ViewBindings.findChildViewById(rootView, id);
      if (sightspinner == null) {
        break missingId;
      }

      id = R.id.stabsetup;
      EditText stabsetup = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (stabsetup == null) {
        break missingId;
      }

      id = R.id.string;
      EditText string = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (string == null) {
        break missingId;
      }

      id = R.id.tiller;
      LengthMetricEditText tiller = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (tiller == null) {
        break missingId;
      }

      id = R.id.tiller_unitsspinner;
      UnitsSpinner tillerUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (tillerUnitsspinner == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to ScrollView still throws
      // ClassCastException if the view passed to bind is some other type, even though all its
      // children were found.
      return new NewbowsetupActivityBinding((ScrollView) rootView, bowspinner, braceheight,
          braceheightUnitsspinner, buttonCenter, buttonCenterUnitsspinner, buttonSetting, buttonSpring,
          camtiming, compoundspecific, drawlength, drawlengthUnitsspinner, drawweight,
          drawweightUnitsspinner, extrainfo, eyePinDistance, eyeStringDistanceUnitsspinner,
          eyeStringDistanceValue, letoffweight, letoffweightUnitsspinner, name, nockingpoint,
          nockingpointUnitsspinner, peepNock, peepNockUnitsspinner, recurveAndCompoundSpecific,
          recurvespecific, restHorPos, restStiffness, restType, restVertPos, scopeMagn,
          sightextension, sightextensionUnitsspinner, sightextensionhole, sightspinner, stabsetup,
          string, tiller, tillerUnitsspinner);
    }
    // Worked example: if the layout has no view with R.id.button_spring, the six lookups before it
    // succeed and id is set to R.id.button_spring. The null check then breaks out, and
    // getResourceName turns the ID into a name of the form package:id/button_spring for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is used, so callers of bind and inflate are not forced to
    // declare or catch it for a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
