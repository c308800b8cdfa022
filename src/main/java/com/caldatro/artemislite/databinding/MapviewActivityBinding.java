/*
 * Gives typed access to the two views of the mapview_activity layout, a FragmentContainerView and
 * a Button, which are held in final fields next to the RelativeLayout root. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required child by
 * id and constructs the binding only once all of them are found; otherwise it throws, naming the
 * first one that is absent.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class MapviewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final Button mapChangetype;

  private MapviewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView map, @NonNull Button mapChangetype) {
    this.rootView = rootView;
    this.map = map;
    this.mapChangetype = mapChangetype;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params for the root, while the
    // call still returns the layout's own root, which bind must cast; with true it would return
    // parent instead.
    View root = inflater.inflate(R.layout.mapview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapviewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_changetype;
      Button mapChangetype = ViewBindings.findChildViewById(rootView, id);
      if (mapChangetype == null) {
        break missingId;
      }

      // The cast fails if the layout's root is not a RelativeLayout.
      return new MapviewActivityBinding((RelativeLayout) rootView, map, mapChangetype);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
