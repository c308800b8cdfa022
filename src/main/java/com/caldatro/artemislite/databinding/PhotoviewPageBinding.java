/*
 * Binds a single photo page: a CardView root holding one required ImageView. inflate inflates
 * R.layout.photoview_page and passes the root to bind, which returns a binding or throws an
 * exception naming the missing image id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class PhotoviewPageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  /**
   * Private so that instances come only from bind, after the image view has been found.
   */
  private PhotoviewPageBinding(@NonNull CardView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoviewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When inflating for a pager page, the pager is passed as parent with attachToParent false, so
   * it gets suitable layout params and adds the page itself.
   */
  @NonNull
  public static PhotoviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photoview_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoviewPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      // Searches only below the CardView root; the image must be a descendant, not the root.
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a CardView, otherwise this cast throws a ClassCastException.
      return new PhotoviewPageBinding((CardView) rootView, image);
    }
    // The failing id is still in id because it was assigned just before the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
