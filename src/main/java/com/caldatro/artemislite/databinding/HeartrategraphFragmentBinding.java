/*
 * Binds the heartrategraph_fragment layout, whose LinearLayout root must contain seven children:
 * three text views, an image view, a CombinedChart and two LineCharts. The inflate overloads
 * create the tree and defer to bind. bind looks up each child by id, casts it to its declared type
 * and passes them all to the private constructor. The first absent child aborts with a
 * NullPointerException naming it.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class HeartrategraphFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hrTitle;

  /**
   * The three chart fields use distinct types. Swapping chart widgets in the layout makes the
   * casts in bind throw ClassCastException.
   */
  @NonNull
  public final CombinedChart hrvChartHr;

  @NonNull
  public final LineChart hrvChartRr;

  @NonNull
  public final LineChart hrvChartStress;

  @NonNull
  public final TextView hrvCurrentHr;

  @NonNull
  public final ImageView hrvHeartrateLevel;

  @NonNull
  public final TextView hrvTitle;

  private HeartrategraphFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView hrTitle,
      @NonNull CombinedChart hrvChartHr, @NonNull LineChart hrvChartRr,
      @NonNull LineChart hrvChartStress, @NonNull TextView hrvCurrentHr,
      @NonNull ImageView hrvHeartrateLevel, @NonNull TextView hrvTitle) {
    this.rootView = rootView;
    this.hrTitle = hrTitle;
    this.hrvChartHr = hrvChartHr;
    this.hrvChartRr = hrvChartRr;
    this.hrvChartStress = hrvChartStress;
    this.hrvCurrentHr = hrvCurrentHr;
    this.hrvHeartrateLevel = hrvHeartrateLevel;
    this.hrvTitle = hrvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartrategraphFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is built with no container and
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartrategraphFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed. Attaching depends only on attachToParent, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.heartrategraph_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartrategraphFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Looked up first of seven. The order from hr_title to hrv_title decides which id the error
      // names when several are absent.
      id = R.id.hr_title;
      TextView hrTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hrTitle == null) {
        break missingId;
      }

      id = R.id.hrv_chart_hr;
      CombinedChart hrvChartHr = (CombinedChart) ViewBindings.findChildViewById(rootView, id);
      if (hrvChartHr == null) {
        break missingId;
      }

      id = R.id.hrv_chart_rr;
      // The chart lookups sit before the last title lookup, so a layout missing both hrv_chart_rr
      // and hrv_title reports hrv_chart_rr.
      LineChart hrvChartRr = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (hrvChartRr == null) {
        break missingId;
      }

      id = R.id.hrv_chart_stress;
      LineChart hrvChartStress = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (hrvChartStress == null) {
        break missingId;
      }

      id = R.id.hrv_current_hr;
      TextView hrvCurrentHr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hrvCurrentHr == null) {
        break missingId;
      }

      id = R.id.hrv_heartrate_level;
      ImageView hrvHeartrateLevel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hrvHeartrateLevel == null) {
        break missingId;
      }

      id = R.id.hrv_title;
      TextView hrvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hrvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The root cast assumes a
      // LinearLayout root.
      return new HeartrategraphFragmentBinding((LinearLayout) rootView, hrTitle, hrvChartHr,
          hrvChartRr, hrvChartStress, hrvCurrentHr, hrvHeartrateLevel, hrvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
