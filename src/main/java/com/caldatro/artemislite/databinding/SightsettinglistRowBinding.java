/*
 * Wraps one sightsettinglist_row view tree, whose root is a CardView, and exposes its distance,
 * elevation, hole, image and windage children as final fields. inflate builds the tree from the
 * layout and passes it to bind. bind finds each child by id and fails with a NullPointerException
 * naming the first one that is absent.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class SightsettinglistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView elevation;

  @NonNull
  public final TextView hole;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView windage;

  private SightsettinglistRowBinding(@NonNull CardView rootView, @NonNull TextView distance,
      @NonNull TextView elevation, @NonNull TextView hole, @NonNull ImageView image,
      @NonNull TextView windage) {
    this.rootView = rootView;
    this.distance = distance;
    this.elevation = elevation;
    this.hole = hole;
    this.image = image;
    this.windage = windage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SightsettinglistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SightsettinglistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching happens below,
    // and only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sightsettinglist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order distance, elevation, hole, image, windage. If both elevation and
   * windage were absent, only elevation would be reported, because the block exits at the first
   * null.
   */
  @NonNull
  public static SightsettinglistRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.elevation;
      TextView elevation = ViewBindings.findChildViewById(rootView, id);
      if (elevation == null) {
        break missingId;
      }

      id = R.id.hole;
      TextView hole = ViewBindings.findChildViewById(rootView, id);
      if (hole == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.windage;
      TextView windage = ViewBindings.findChildViewById(rootView, id);
      if (windage == null) {
        break missingId;
      }

      // The cast requires the passed view to be the row's CardView root; otherwise a
      // ClassCastException is thrown even though all five children were found.
      return new SightsettinglistRowBinding((CardView) rootView, distance, elevation, hole, image,
          windage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
