/*
 * Wraps the graphanalyzer_mpscatterplot_fragment layout. The inflate overloads create the view
 * tree, bind finds the chart and two text views inside it, and the private constructor stores them
 * as final fields. Both inflate overloads end in bind, so every route returns a complete object or
 * throws.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.ScatterChart;
import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class GraphanalyzerMpscatterplotFragmentBinding {
  /**
   * Root of the layout. bind casts the view it is given to CardView, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ScatterChart chart;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView header;

  private GraphanalyzerMpscatterplotFragmentBinding(@NonNull CardView rootView,
      @NonNull ScatterChart chart, @NonNull TextView footer, @NonNull TextView header) {
    this.rootView = rootView;
    this.chart = chart;
    this.footer = footer;
    this.header = header;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphanalyzerMpscatterplotFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphanalyzerMpscatterplotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always giving false lets the inflater build layout params suited to
    // parent without attaching the root. Attaching happens below only when asked, so a null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.graphanalyzer_mpscatterplot_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphanalyzerMpscatterplotFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chart;
      ScatterChart chart = (ScatterChart) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new GraphanalyzerMpscatterplotFragmentBinding((CardView) rootView, chart, footer,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
