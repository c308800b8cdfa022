/*
 * Wraps the filteritem_header layout, a RelativeLayout root with a delete ImageButton and a title
 * TextView, and exposes both children plus the root itself. inflate builds the view tree and hands
 * it to bind, which checks that each required child exists before constructing the binding.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class FilteritemHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton filteritemDelete;

  @NonNull
  public final RelativeLayout filteritemHeader;

  @NonNull
  public final TextView filteritemTitle;

  private FilteritemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton filteritemDelete, @NonNull RelativeLayout filteritemHeader,
      @NonNull TextView filteritemTitle) {
    this.rootView = rootView;
    this.filteritemDelete = filteritemDelete;
    this.filteritemHeader = filteritemHeader;
    this.filteritemTitle = filteritemTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params from it, while the
    // addView below decides whether the view is attached.
    View root = inflater.inflate(R.layout.filteritem_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.filteritem_delete;
      ImageButton filteritemDelete = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (filteritemDelete == null) {
        break missingId;
      }

      // The root needs no lookup, so this step sets no id and cannot fail; only filteritem_delete
      // and filteritem_title can make bind throw.
      RelativeLayout filteritemHeader = (RelativeLayout) rootView;

      id = R.id.filteritem_title;
      TextView filteritemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filteritemTitle == null) {
        break missingId;
      }

      return new FilteritemHeaderBinding((RelativeLayout) rootView, filteritemDelete,
          filteritemHeader, filteritemTitle);
    }
    // Example: if the delete button is present but filteritem_title is missing, id was last set to
    // R.id.filteritem_title, so the message names the title view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
