/*
 * Binds the firebase_login_activity layout with no child fields, so the binding only holds and
 * returns its ConstraintLayout root.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

public final class FirebaseLoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FirebaseLoginActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirebaseLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirebaseLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.firebase_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirebaseLoginActivityBinding bind(@NonNull View rootView) {
    // There are no child lookups to dereference rootView first, and casting null succeeds in Java.
    // This explicit check is therefore what makes a null root fail here instead of producing a
    // binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new FirebaseLoginActivityBinding((ConstraintLayout) rootView);
  }
}
