/*
 * Binds the filter_tab layout, a LinearLayout whose one required child is the tabCheckmark
 * ImageView. Each inflate call creates a separate tab view. With attachToParent true, the tab is
 * also added to the given parent, which must then be non-null.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class FilterTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabCheckmark;

  private FilterTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabCheckmark) {
    this.rootView = rootView;
    this.tabCheckmark = tabCheckmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tab comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the tab root, not the parent, so bind receives
    // the LinearLayout it casts.
    View root = inflater.inflate(R.layout.filter_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup runs, so any failure reports tab_checkmark.
      id = R.id.tab_checkmark;
      ImageView tabCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (tabCheckmark == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FilterTabBinding((LinearLayout) rootView, tabCheckmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
