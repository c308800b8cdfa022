/*
 * Holds references to the twelve views of the sightsettinggraph_activity layout plus its
 * ConstraintLayout root. Callers get an instance only through inflate or bind. inflate turns the
 * layout resource into a view tree and hands it to bind, which looks up every required child by id
 * and then passes them all to the private constructor. The fields are final and set once, so each
 * binding stays tied to the one tree its views were found in. A second inflate yields a separate
 * tree and a separate binding.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.AutoRepeatButton;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;

public final class SightsettinggraphActivityBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calculatedSightSetting;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final LinearLayout ctrlBar;

  @NonNull
  public final AutoRepeatButton decrDeg;

  @NonNull
  public final AutoRepeatButton decrDistance;

  @NonNull
  public final TextView deg;

  @NonNull
  public final LengthMetricEditText distance;

  @NonNull
  public final UnitsSpinner distanceUnitsspinner;

  @NonNull
  public final AutoRepeatButton incrDeg;

  @NonNull
  public final AutoRepeatButton incrDistance;

  @NonNull
  public final ImageView measureAngle;

  @NonNull
  public final CardView sightSettingCard;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null. The
   * argument order must match the order bind passes the views in.
   */
  private SightsettinggraphActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calculatedSightSetting, @NonNull LineChart chart,
      @NonNull LinearLayout ctrlBar, @NonNull AutoRepeatButton decrDeg,
      @NonNull AutoRepeatButton decrDistance, @NonNull TextView deg,
      @NonNull LengthMetricEditText distance, @NonNull UnitsSpinner distanceUnitsspinner,
      @NonNull AutoRepeatButton incrDeg, @NonNull AutoRepeatButton incrDistance,
      @NonNull ImageView measureAngle, @NonNull CardView sightSettingCard) {
    this.rootView = rootView;
    this.calculatedSightSetting = calculatedSightSetting;
    this.chart = chart;
    this.ctrlBar = ctrlBar;
    this.decrDeg = decrDeg;
    this.decrDistance = decrDistance;
    this.deg = deg;
    this.distance = distance;
    this.distanceUnitsspinner = distanceUnitsspinner;
    this.incrDeg = incrDeg;
    this.incrDistance = incrDistance;
    this.measureAngle = measureAngle;
    this.sightSettingCard = sightSettingCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SightsettinggraphActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes from the XML are not applied until the caller adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SightsettinggraphActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies matching
    // layout params; adding the view happens on the next lines. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.sightsettinggraph_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order inside the labeled block. The first lookup that
   * returns null breaks out, which leaves id holding that view's id.
   */
  @NonNull
  public static SightsettinggraphActivityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // For example, if the layout has no view with id deg, the lookups for calculated_sight_setting
    // through decr_distance succeed. The sixth lookup sets id to R.id.deg and breaks, and the
    // exception reads "Missing required view with ID: " followed by that id's full resource name.
    // The remaining views are never searched for.
    missingId: {
      id = R.id.calculated_sight_setting;
      TextView calculatedSightSetting = ViewBindings.findChildViewById(rootView, id);
      if (calculatedSightSetting == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.ctrl_bar;
      LinearLayout ctrlBar = ViewBindings.findChildViewById(rootView, id);
      if (ctrlBar == null) {
        break missingId;
      }

      id = R.id.decr_deg;
      AutoRepeatButton decrDeg = ViewBindings.findChildViewById(rootView, id);
      if (decrDeg == null) {
        break missingId;
      }

      id = R.id.decr_distance;
      AutoRepeatButton decrDistance = ViewBindings.findChildViewById(rootView, id);
      if (decrDistance == null) {
        break missingId;
      }

      id = R.id.deg;
      TextView deg = ViewBindings.findChildViewById(rootView, id);
      if (deg == null) {
        break missingId;
      }

      id = R.id.distance;
      LengthMetricEditText distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_unitsspinner;
      UnitsSpinner distanceUnitsspinner = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnitsspinner == null) {
        break missingId;
      }

      id = R.id.incr_deg;
      AutoRepeatButton incrDeg = ViewBindings.findChildViewById(rootView, id);
      if (incrDeg == null) {
        break missingId;
      }

      id = R.id.incr_distance;
      AutoRepeatButton incrDistance = ViewBindings.findChildViewById(rootView, id);
      if (incrDistance == null) {
        break missingId;
      }

      id = R.id.measure_angle;
      ImageView measureAngle = ViewBindings.findChildViewById(rootView, id);
      if (measureAngle == null) {
        break missingId;
      }

      id = R.id.sight_setting_card;
      CardView sightSettingCard = ViewBindings.findChildViewById(rootView, id);
      if (sightSettingCard == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast assumes the passed view is the
      // layout's ConstraintLayout root; any other view type fails here with ClassCastException
      // rather than with the missing-view message.
      return new SightsettinggraphActivityBinding((ConstraintLayout) rootView,
          calculatedSightSetting, chart, ctrlBar, decrDeg, decrDistance, deg, distance,
          distanceUnitsspinner, incrDeg, incrDistance, measureAngle, sightSettingCard);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the failure message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
