/*
 * Binds the filteritem_facetype layout, a CardView holding two TextViews and a Spinner, to public
 * final fields. inflate builds the tree and bind resolves all three children before constructing
 * the binding, or throws naming the first one absent.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class FilteritemFacetypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemFacetypeHelp;

  @NonNull
  public final Spinner filteritemFacetypeIs;

  /**
   * This TextView and the help TextView share a type and are told apart only by their IDs; the
   * constructor takes them as its first and third view arguments, so their order there matters.
   */
  @NonNull
  public final TextView filteritemFacetypeSelectface;

  private FilteritemFacetypeBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemFacetypeHelp, @NonNull Spinner filteritemFacetypeIs,
      @NonNull TextView filteritemFacetypeSelectface) {
    this.rootView = rootView;
    this.filteritemFacetypeHelp = filteritemFacetypeHelp;
    this.filteritemFacetypeIs = filteritemFacetypeIs;
    this.filteritemFacetypeSelectface = filteritemFacetypeSelectface;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind received; when inflate attached it, the same view is already
    // a child of parent.
    return rootView;
  }

  @NonNull
  public static FilteritemFacetypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a container, and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemFacetypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filteritem_facetype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemFacetypeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run help, is, then selectface; only the first missing one in that order is reported.
    missingId: {
      id = R.id.filteritem_facetype_help;
      TextView filteritemFacetypeHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemFacetypeHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_facetype_is;
      Spinner filteritemFacetypeIs = ViewBindings.findChildViewById(rootView, id);
      if (filteritemFacetypeIs == null) {
        break missingId;
      }

      id = R.id.filteritem_facetype_selectface;
      TextView filteritemFacetypeSelectface = ViewBindings.findChildViewById(rootView, id);
      if (filteritemFacetypeSelectface == null) {
        break missingId;
      }

      return new FilteritemFacetypeBinding((CardView) rootView, filteritemFacetypeHelp,
          filteritemFacetypeIs, filteritemFacetypeSelectface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from returning null, matching @NonNull; a layout without one of these
    // IDs surfaces as NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
