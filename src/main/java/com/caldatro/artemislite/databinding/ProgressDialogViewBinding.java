/*
 * Binds the progress dialog layout: a ConstraintLayout root that also serves as the background
 * view, with a CardView, a ProgressView and a title TextView inside it. inflate inflates
 * R.layout.progress_dialog_view and passes the root to bind. bind sets bgView from the root first,
 * then finds the three children by id and either builds the binding or throws an exception naming
 * the first missing id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.skydoves.progressview.ProgressView;
import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ProgressDialogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, held under a second name so that callers styling the background
   * need not call getRoot.
   */
  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final CardView cardview;

  /**
   * The ProgressView widget comes from the com.skydoves.progressview library; callers drive its
   * progress through this reference.
   */
  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView title;

  /**
   * Private so that only bind can create instances, after every child has been found.
   */
  private ProgressDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgView, @NonNull CardView cardview,
      @NonNull ProgressView progressView, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.cardview = cardview;
    this.progressView = progressView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the inflater gets false so that it
   * returns the layout root rather than the parent.
   */
  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogViewBinding bind(@NonNull View rootView) {
    // The root view itself is the background view.
    ConstraintLayout bgView = (ConstraintLayout) rootView;

    // The bgView cast above runs before any lookup, so a root that is not a ConstraintLayout fails
    // with a ClassCastException before any missing id can be reported.
    int id;
    missingId: {
      id = R.id.cardview;
      CardView cardview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // Checked after cardview, so if both are missing the error names cardview.
      id = R.id.progress_view;
      ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and bgView are passed as the same view, so both fields refer to one object.
      return new ProgressDialogViewBinding((ConstraintLayout) rootView, bgView, cardview,
          progressView, title);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
