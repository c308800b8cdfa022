/*
 * Binds the tagmatchlist_row layout, whose CardView root holds a single CheckBox with id tag.
 * inflate creates the tree and passes it to bind, which is the only way to reach the private
 * constructor.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class TagmatchlistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox tag;

  private TagmatchlistRowBinding(@NonNull CardView rootView, @NonNull CheckBox tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagmatchlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagmatchlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the row is added to it depends on
    // attachToParent, and true needs a non-null parent.
    View root = inflater.inflate(R.layout.tagmatchlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagmatchlistRowBinding bind(@NonNull View rootView) {
    // id stays set to R.id.tag, so when the check box is missing the exception names that id.
    int id;
    missingId: {
      id = R.id.tag;
      CheckBox tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a CardView.
      return new TagmatchlistRowBinding((CardView) rootView, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
