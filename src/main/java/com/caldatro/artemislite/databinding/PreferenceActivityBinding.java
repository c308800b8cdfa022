/*
 * Binds the settings layout, whose only view of interest is its FrameLayout root, used as the
 * container for preference content. inflate inflates R.layout.preference_activity and bind wraps
 * the root with no child lookups.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

public final class PreferenceActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so callers can use either the container name or
   * getRoot.
   */
  @NonNull
  public final FrameLayout preferenceContainer;

  private PreferenceActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout preferenceContainer) {
    this.rootView = rootView;
    this.preferenceContainer = preferenceContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs no id lookup, so it cannot fail on a missing child; it fails only on a null root or a
   * root that is not a FrameLayout.
   */
  @NonNull
  public static PreferenceActivityBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, giving a clear message even though the parameter is annotated
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so both fields receive the same FrameLayout.
    FrameLayout preferenceContainer = (FrameLayout) rootView;
    return new PreferenceActivityBinding((FrameLayout) rootView, preferenceContainer);
  }
}
