/*
 * Binds the list_entry_with_icon layout, a CheckedTextView and an ImageView under a LinearLayout
 * root. Creation runs from inflate to bind to the private constructor. bind returns only when both
 * children are found, and otherwise throws a NullPointerException carrying the missing view's
 * resource name.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ListEntryWithIconBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckedTextView, so the layout's view with this id must be that class or a subclass,
   * or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final CheckedTextView listEntryWithIconDescription;

  @NonNull
  public final ImageView listEntryWithIconImage;

  private ListEntryWithIconBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView listEntryWithIconDescription,
      @NonNull ImageView listEntryWithIconImage) {
    this.rootView = rootView;
    this.listEntryWithIconDescription = listEntryWithIconDescription;
    this.listEntryWithIconImage = listEntryWithIconImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEntryWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEntryWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_entry_with_icon, parent, false);
    // Adding here rather than through the inflater keeps one inflate call for both cases. parent
    // must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEntryWithIconBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.list_entry_with_icon_description;
      CheckedTextView listEntryWithIconDescription = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (listEntryWithIconDescription == null) {
        break missingId;
      }

      // Reached only if the description view was found, so when both are absent the description id
      // is the one reported.
      id = R.id.list_entry_with_icon_image;
      ImageView listEntryWithIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listEntryWithIconImage == null) {
        break missingId;
      }

      return new ListEntryWithIconBinding((LinearLayout) rootView, listEntryWithIconDescription,
          listEntryWithIconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
