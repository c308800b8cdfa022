/*
 * Gives typed access to the nine children of the motion_fragment layout under its ConstraintLayout
 * root: two RangeSeekBars, a Barrier, an alert switch, two labels, a BarChart, a calibrate button
 * and a VuViewWithTargetFace. The inflate overloads create the layout and hand it to bind. bind
 * looks up each child by id and builds the binding only when all nine are found. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.VuViewWithTargetFace;

import androidx.viewbinding.ViewBindings;

public final class MotionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * alertRange and sensitivityRange share the RangeSeekBar type from the com.jaygoo widget
   * library. The binding sets no ranges or listeners on either.
   */
  @NonNull
  public final RangeSeekBar alertRange;

  /**
   * The Barrier is a ConstraintLayout helper that other views can be constrained against. It is
   * still a required lookup, so removing it from the layout makes bind fail even if no caller uses
   * this field.
   */
  @NonNull
  public final Barrier barrierVertical;

  @NonNull
  public final SwitchCompat enableAudioAlert;

  @NonNull
  public final TextView lblAlert;

  @NonNull
  public final TextView lblSensitivity;

  /**
   * The MPAndroidChart BarChart is bound with no data; anything it draws comes from the code that
   * uses this binding.
   */
  @NonNull
  public final BarChart motionChart;

  @NonNull
  public final RangeSeekBar sensitivityRange;

  @NonNull
  public final Button vertCalibrate;

  @NonNull
  public final VuViewWithTargetFace vuView;

  private MotionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RangeSeekBar alertRange, @NonNull Barrier barrierVertical,
      @NonNull SwitchCompat enableAudioAlert, @NonNull TextView lblAlert,
      @NonNull TextView lblSensitivity, @NonNull BarChart motionChart,
      @NonNull RangeSeekBar sensitivityRange, @NonNull Button vertCalibrate,
      @NonNull VuViewWithTargetFace vuView) {
    this.rootView = rootView;
    this.alertRange = alertRange;
    this.barrierVertical = barrierVertical;
    this.enableAudioAlert = enableAudioAlert;
    this.lblAlert = lblAlert;
    this.lblSensitivity = lblSensitivity;
    this.motionChart = motionChart;
    this.sensitivityRange = sensitivityRange;
    this.vertCalibrate = vertCalibrate;
    this.vuView = vuView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so LayoutInflater returns the ConstraintLayout root itself. The addView
    // below then attaches it on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.motion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // If vu_view is the only absent id, the eight earlier lookups succeed, id ends as
    // R.id.vu_view, and the exception names that id.
    missingId: {
      id = R.id.alert_range;
      RangeSeekBar alertRange = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (alertRange == null) {
        break missingId;
      }

      id = R.id.barrierVertical;
      Barrier barrierVertical = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierVertical == null) {
        break missingId;
      }

      id = R.id.enable_audio_alert;
      SwitchCompat enableAudioAlert = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableAudioAlert == null) {
        break missingId;
      }

      id = R.id.lbl_alert;
      TextView lblAlert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblAlert == null) {
        break missingId;
      }

      id = R.id.lbl_sensitivity;
      TextView lblSensitivity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblSensitivity == null) {
        break missingId;
      }

      id = R.id.motion_chart;
      BarChart motionChart = (BarChart) ViewBindings.findChildViewById(rootView, id);
      if (motionChart == null) {
        break missingId;
      }

      id = R.id.sensitivity_range;
      RangeSeekBar sensitivityRange = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sensitivityRange == null) {
        break missingId;
      }

      id = R.id.vert_calibrate;
      Button vertCalibrate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (vertCalibrate == null) {
        break missingId;
      }

      id = R.id.vu_view;
      VuViewWithTargetFace vuView = (VuViewWithTargetFace) ViewBindings.findChildViewById(rootView, id);
      if (vuView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups succeed, so a root of another
      // type throws ClassCastException here instead of the missing-id error.
      return new MotionFragmentBinding((ConstraintLayout) rootView, alertRange, barrierVertical,
          enableAudioAlert, lblAlert, lblSensitivity, motionChart, sensitivityRange, vertCalibrate,
          vuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
