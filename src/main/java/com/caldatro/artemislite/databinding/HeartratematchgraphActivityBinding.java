/*
 * Binds the heartratematchgraph_activity layout: a LinearLayout root with a BarChart, a
 * CombinedChart and a LineChart found by id. Callers either inflate or pass an existing view to
 * bind. Either way they get all three charts set, or a NullPointerException naming the first
 * absent id in the order chart_acc, chart_hr_stress, chart_hrv.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class HeartratematchgraphActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart chartAcc;

  @NonNull
  public final CombinedChart chartHrStress;

  @NonNull
  public final LineChart chartHrv;

  private HeartratematchgraphActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart chartAcc, @NonNull CombinedChart chartHrStress,
      @NonNull LineChart chartHrv) {
    this.rootView = rootView;
    this.chartAcc = chartAcc;
    this.chartHrStress = chartHrStress;
    this.chartHrv = chartHrv;
  }

  /**
   * Returns the same root that bind received, cast to LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartratematchgraphActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartratematchgraphActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Building with parent but not attaching gives the root layout params from parent. addView
    // then attaches it only on request, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.heartratematchgraph_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartratematchgraphActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chart_acc;
      BarChart chartAcc = (BarChart) ViewBindings.findChildViewById(rootView, id);
      if (chartAcc == null) {
        break missingId;
      }

      id = R.id.chart_hr_stress;
      // A child with this id that is not a CombinedChart fails the cast with ClassCastException
      // instead of producing the missing-view error.
      CombinedChart chartHrStress = (CombinedChart) ViewBindings.findChildViewById(rootView, id);
      if (chartHrStress == null) {
        break missingId;
      }

      id = R.id.chart_hrv;
      LineChart chartHrv = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (chartHrv == null) {
        break missingId;
      }

      return new HeartratematchgraphActivityBinding((LinearLayout) rootView, chartAcc,
          chartHrStress, chartHrv);
    }
    // When the block is left by break, id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
