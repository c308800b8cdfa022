/*
 * Wraps the angledetector_activity layout, whose ConstraintLayout root contains a measure Button,
 * an overlay ImageView, a SurfaceView preview and two TextViews, pitch and verticalwarning.
 * inflate produces the view tree and hands it to bind. bind finds the five children by id in the
 * order measure, overlay, pitch, preview, verticalwarning, and throws if any is missing.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class AngledetectorActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button measure;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final TextView pitch;

  @NonNull
  public final SurfaceView preview;

  @NonNull
  public final TextView verticalwarning;

  /**
   * Takes the root and the five children already resolved by bind; there is no other way to
   * construct one.
   */
  private AngledetectorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button measure, @NonNull ImageView overlay, @NonNull TextView pitch,
      @NonNull SurfaceView preview, @NonNull TextView verticalwarning) {
    this.rootView = rootView;
    this.measure = measure;
    this.overlay = overlay;
    this.pitch = pitch;
    this.preview = preview;
    this.verticalwarning = verticalwarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was inflated or passed to bind, a View that can be handed
    // to setContentView.
    return rootView;
  }

  @NonNull
  public static AngledetectorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AngledetectorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root parent's layout
    // params without adding it; the explicit addView that follows does the attaching.
    View root = inflater.inflate(R.layout.angledetector_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AngledetectorActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the exception below, skipping the constructor.
    missingId: {
      id = R.id.measure;
      Button measure = ViewBindings.findChildViewById(rootView, id);
      if (measure == null) {
        break missingId;
      }

      id = R.id.overlay;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.pitch;
      TextView pitch = ViewBindings.findChildViewById(rootView, id);
      if (pitch == null) {
        break missingId;
      }

      id = R.id.preview;
      SurfaceView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.verticalwarning;
      TextView verticalwarning = ViewBindings.findChildViewById(rootView, id);
      if (verticalwarning == null) {
        break missingId;
      }

      // The cast assumes that the top element of angledetector_activity is a ConstraintLayout.
      return new AngledetectorActivityBinding((ConstraintLayout) rootView, measure, overlay, pitch,
          preview, verticalwarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
