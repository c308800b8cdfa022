/*
 * Binds the map_seriecluster layout, whose root is a FrameLayout holding one required ImageView.
 * inflate creates the tree and hands the root to bind. bind finds map_seriecluster_image, throws a
 * NullPointerException naming that id if it is absent, and otherwise stores the root and the image
 * in a new instance.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class MapSerieclusterBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mapSerieclusterImage;

  private MapSerieclusterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView mapSerieclusterImage) {
    this.rootView = rootView;
    this.mapSerieclusterImage = mapSerieclusterImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSerieclusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the inflater never attaches, and the
   * root is added by the addView below.
   */
  @NonNull
  public static MapSerieclusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_seriecluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSerieclusterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_seriecluster_image;
      // A view under this id that is not an ImageView fails the cast with a ClassCastException
      // rather than the missing-view message.
      ImageView mapSerieclusterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapSerieclusterImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the image is found, so a root of another type
      // fails here.
      return new MapSerieclusterBinding((FrameLayout) rootView, mapSerieclusterImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
