/*
 * Binds the graphanalyzer_mplineplot_fragment layout, a CardView root holding a LineChart from
 * com.github.mikephil.charting and TextViews with ids footer and header. The inflate overloads
 * inflate without attaching, optionally add the root to the given parent, and hand it to bind.
 * bind resolves chart, footer and header in that order and throws for the first one missing.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.caldatro.artemislite.R;

public final class GraphanalyzerMplineplotFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as LineChart; if the chart element is another chart class, bind throws
   * ClassCastException at the assignment instead of reporting a missing view.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView header;

  private GraphanalyzerMplineplotFragmentBinding(@NonNull CardView rootView,
      @NonNull LineChart chart, @NonNull TextView footer, @NonNull TextView header) {
    this.rootView = rootView;
    this.chart = chart;
    this.footer = footer;
    this.header = header;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphanalyzerMplineplotFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphanalyzerMplineplotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the CardView; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.graphanalyzer_mplineplot_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphanalyzerMplineplotFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is chart, footer, header, so a tree missing both chart and header reports chart
    // only.
    missingId: {
      LineChart chart = ViewBindings.findChildViewById(rootView, R.id.chart);
      if (chart == null) {
        id = R.id.chart;
        break missingId;
      }
      TextView footer = ViewBindings.findChildViewById(rootView, R.id.footer);
      if (footer == null) {
        id = R.id.footer;
        break missingId;
      }
      TextView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // The root must be a CardView or the cast throws.
      return new GraphanalyzerMplineplotFragmentBinding((CardView) rootView, chart, footer, header);
    }
    // Produces a name such as "<package>:id/chart" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
