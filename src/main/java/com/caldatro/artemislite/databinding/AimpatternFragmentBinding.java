/*
 * Gives the aimpattern_fragment screen typed access to the nine child views inside its
 * ConstraintLayout root. These are three LineChart instances, the ImageViews bowdometerConnection,
 * cantHelp, clickHelp and stabHelp, a TargetView and a HorizontalWheelView. inflate builds the
 * layout and passes it to bind, while bind alone can wrap a view inflated elsewhere. bind resolves
 * the ids one at a time in a fixed order and stops at the first that is absent, so a returned
 * instance has every field set.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.github.shchurov.horizontalwheelview.HorizontalWheelView;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.targetview.TargetView;

public final class AimpatternFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bowdometerConnection;

  @NonNull
  public final LineChart cantChart;

  @NonNull
  public final ImageView cantHelp;

  @NonNull
  public final ImageView clickHelp;

  @NonNull
  public final LineChart clickerChart;

  @NonNull
  public final ImageView stabHelp;

  @NonNull
  public final LineChart stabilityChart;

  @NonNull
  public final TargetView targetview;

  @NonNull
  public final HorizontalWheelView timeRange;

  /**
   * Only bind calls this constructor, after confirming all nine views exist, which keeps every
   * public field non-null.
   */
  private AimpatternFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bowdometerConnection, @NonNull LineChart cantChart,
      @NonNull ImageView cantHelp, @NonNull ImageView clickHelp, @NonNull LineChart clickerChart,
      @NonNull ImageView stabHelp, @NonNull LineChart stabilityChart,
      @NonNull TargetView targetview, @NonNull HorizontalWheelView timeRange) {
    this.rootView = rootView;
    this.bowdometerConnection = bowdometerConnection;
    this.cantChart = cantChart;
    this.cantHelp = cantHelp;
    this.clickHelp = clickHelp;
    this.clickerChart = clickerChart;
    this.stabHelp = stabHelp;
    this.stabilityChart = stabilityChart;
    this.targetview = targetview;
    this.timeRange = timeRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AimpatternFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AimpatternFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The view is added to parent by
    // hand afterwards, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.aimpattern_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AimpatternFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id pointing at the
    // view that was not found. The searches cover rootView's descendants, not rootView itself.
    missingId: {
      id = R.id.bowdometer_connection;
      ImageView bowdometerConnection = ViewBindings.findChildViewById(rootView, id);
      if (bowdometerConnection == null) {
        break missingId;
      }

      id = R.id.cant_chart;
      LineChart cantChart = ViewBindings.findChildViewById(rootView, id);
      if (cantChart == null) {
        break missingId;
      }

      id = R.id.cant_help;
      ImageView cantHelp = ViewBindings.findChildViewById(rootView, id);
      if (cantHelp == null) {
        break missingId;
      }

      id = R.id.click_help;
      ImageView clickHelp = ViewBindings.findChildViewById(rootView, id);
      if (clickHelp == null) {
        break missingId;
      }

      id = R.id.clicker_chart;
      LineChart clickerChart = ViewBindings.findChildViewById(rootView, id);
      if (clickerChart == null) {
        break missingId;
      }

      id = R.id.stab_help;
      ImageView stabHelp = ViewBindings.findChildViewById(rootView, id);
      if (stabHelp == null) {
        break missingId;
      }

      id = R.id.stability_chart;
      LineChart stabilityChart = ViewBindings.findChildViewById(rootView, id);
      if (stabilityChart == null) {
        break missingId;
      }

      id = R.id.targetview;
      // Like the others, this is only null-checked. A view with this id but of another class fails
      // with ClassCastException at the assignment instead of reaching the break.
      TargetView targetview = ViewBindings.findChildViewById(rootView, id);
      if (targetview == null) {
        break missingId;
      }

      id = R.id.time_range;
      HorizontalWheelView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      return new AimpatternFragmentBinding((ConstraintLayout) rootView, bowdometerConnection,
          cantChart, cantHelp, clickHelp, clickerChart, stabHelp, stabilityChart, targetview,
          timeRange);
    }
    // Reached only through a break. The exception message carries the resource name of the missing
    // id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
