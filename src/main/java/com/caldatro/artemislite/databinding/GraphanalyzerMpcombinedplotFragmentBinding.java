/*
 * Binds the graphanalyzer_mpcombinedplot_fragment layout, a CardView root holding a CombinedChart
 * from com.github.mikephil.charting and TextViews with ids footer and header. Both inflate
 * overloads inflate the layout detached, add it to a parent only when asked, and end in bind. bind
 * checks chart, footer and header in that order and throws a NullPointerException naming the first
 * missing id.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.caldatro.artemislite.R;

public final class GraphanalyzerMpcombinedplotFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as CombinedChart; a tree whose chart element is some other chart class raises
   * ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final CombinedChart chart;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView header;

  private GraphanalyzerMpcombinedplotFragmentBinding(@NonNull CardView rootView,
      @NonNull CombinedChart chart, @NonNull TextView footer, @NonNull TextView header) {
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
  public static GraphanalyzerMpcombinedplotFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphanalyzerMpcombinedplotFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the CardView; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.graphanalyzer_mpcombinedplot_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphanalyzerMpcombinedplotFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only the first absent id is reported: with chart present but both footer and header missing,
    // the message names footer.
    missingId: {
      CombinedChart chart = ViewBindings.findChildViewById(rootView, R.id.chart);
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
      // Casting assumes a CardView root; any other root type throws here.
      return new GraphanalyzerMpcombinedplotFragmentBinding((CardView) rootView, chart, footer, header);
    }
    // The resource name reads like "<package>:id/footer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
