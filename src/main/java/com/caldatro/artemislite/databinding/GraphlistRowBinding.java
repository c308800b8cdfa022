/*
 * Holds typed handles for one graphlist_row view tree. inflate builds the tree and hands it to
 * bind, which resolves six children by id in a fixed order and passes them, with the CardView
 * root, to the private constructor. The object cannot change after construction, so a different
 * view tree needs a new instance from bind.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class GraphlistRowBinding {
  /**
   * Returned by getRoot. It is not one of the six looked-up children and is never searched for
   * itself.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView graphName;

  @NonNull
  public final TextView graphSummary;

  @NonNull
  public final RelativeLayout graphrowCenter;

  @NonNull
  public final ImageView graphrowImg;

  @NonNull
  public final LinearLayout graphrowLeft;

  @NonNull
  public final ImageView help;

  private GraphlistRowBinding(@NonNull CardView rootView, @NonNull TextView graphName,
      @NonNull TextView graphSummary, @NonNull RelativeLayout graphrowCenter,
      @NonNull ImageView graphrowImg, @NonNull LinearLayout graphrowLeft, @NonNull ImageView help) {
    this.rootView = rootView;
    this.graphName = graphName;
    this.graphSummary = graphSummary;
    this.graphrowCenter = graphrowCenter;
    this.graphrowImg = graphrowImg;
    this.graphrowLeft = graphrowLeft;
    this.help = help;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the layout params. With attachToParent true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.graphlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphlistRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookup order sets which id is reported. If graph_summary and help are both absent, the
      // message names graph_summary, because the block exits at the first null.
      id = R.id.graph_name;
      // A view that has this id but is not a TextView fails the cast with ClassCastException and
      // never reaches the missing-view message.
      TextView graphName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (graphName == null) {
        break missingId;
      }

      id = R.id.graph_summary;
      TextView graphSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (graphSummary == null) {
        break missingId;
      }

      id = R.id.graphrow_center;
      RelativeLayout graphrowCenter = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphrowCenter == null) {
        break missingId;
      }

      id = R.id.graphrow_img;
      ImageView graphrowImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (graphrowImg == null) {
        break missingId;
      }

      id = R.id.graphrow_left;
      LinearLayout graphrowLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphrowLeft == null) {
        break missingId;
      }

      id = R.id.help;
      ImageView help = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      return new GraphlistRowBinding((CardView) rootView, graphName, graphSummary, graphrowCenter,
          graphrowImg, graphrowLeft, help);
    }
    // getResourceName gives the full package:type/entry name, so a missing help view yields a
    // message ending in id/help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
