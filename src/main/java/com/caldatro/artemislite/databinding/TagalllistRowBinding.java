/*
 * Binds a tagalllist_row item, a CardView root containing two ImageViews and two TextViews that
 * callers reach through the public fields. inflate expands the layout and calls bind. bind looks
 * up delete, goto_arrow, number and tag in that order, and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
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

public final class TagalllistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView gotoArrow;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView tag;

  private TagalllistRowBinding(@NonNull CardView rootView, @NonNull ImageView delete,
      @NonNull ImageView gotoArrow, @NonNull TextView number, @NonNull TextView tag) {
    this.rootView = rootView;
    this.delete = delete;
    this.gotoArrow = gotoArrow;
    this.number = number;
    this.tag = tag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagalllistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagalllistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching is controlled by attachToParent below, which needs
    // parent to be non-null when true.
    View root = inflater.inflate(R.layout.tagalllist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also accepts a row view that already exists, as long as its subtree holds all four ids
   * and the view itself is a CardView for the final cast.
   */
  @NonNull
  public static TagalllistRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.goto_arrow;
      ImageView gotoArrow = ViewBindings.findChildViewById(rootView, id);
      if (gotoArrow == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException for a root
      // that is not a CardView.
      return new TagalllistRowBinding((CardView) rootView, delete, gotoArrow, number, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
