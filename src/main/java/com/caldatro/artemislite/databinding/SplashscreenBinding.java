/*
 * Binds the splashscreen layout, a ConstraintLayout root holding an InputButton and an ImageView
 * that are both reached by id. inflate creates the views and hands the root to bind. bind returns
 * a binding only when both children are found, and otherwise throws with the missing id's resource
 * name.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.InputButton;

public final class SplashscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputButton forceNextBtn;

  @NonNull
  public final ImageView splashscreen;

  private SplashscreenBinding(@NonNull ConstraintLayout rootView, @NonNull InputButton forceNextBtn,
      @NonNull ImageView splashscreen) {
    this.rootView = rootView;
    this.forceNextBtn = forceNextBtn;
    this.splashscreen = splashscreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * force_next_btn is checked before splashscreen, so when both are missing the message names
   * force_next_btn.
   */
  @NonNull
  public static SplashscreenBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.force_next_btn;
      InputButton forceNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (forceNextBtn == null) {
        break missingId;
      }

      id = R.id.splashscreen;
      ImageView splashscreen = ViewBindings.findChildViewById(rootView, id);
      if (splashscreen == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when both children
      // were found.
      return new SplashscreenBinding((ConstraintLayout) rootView, forceNextBtn, splashscreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
