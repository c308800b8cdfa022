/*
 * Holds typed references to the views of the addfilteritem_dialogfragment layout: a LinearLayout
 * root with a ListView and a title TextView. Either inflate the layout through inflate, which
 * hands the new view to bind, or call bind on a view that is already inflated. bind looks up each
 * child by id and builds an instance only when both are present; otherwise it throws.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class AddfilteritemDialogfragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView addfilteritemList;

  @NonNull
  public final TextView addfilteritemTitle;

  /**
   * Private, so each instance comes from bind after both child views were found.
   */
  private AddfilteritemDialogfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView addfilteritemList, @NonNull TextView addfilteritemTitle) {
    this.rootView = rootView;
    this.addfilteritemList = addfilteritemList;
    this.addfilteritemTitle = addfilteritemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddfilteritemDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddfilteritemDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.addfilteritem_dialogfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddfilteritemDialogfragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addfilteritem_list;
      ListView addfilteritemList = ViewBindings.findChildViewById(rootView, id);
      if (addfilteritemList == null) {
        break missingId;
      }

      id = R.id.addfilteritem_title;
      TextView addfilteritemTitle = ViewBindings.findChildViewById(rootView, id);
      if (addfilteritemTitle == null) {
        break missingId;
      }

      return new AddfilteritemDialogfragmentBinding((LinearLayout) rootView, addfilteritemList,
          addfilteritemTitle);
    }
    // id still holds the id whose lookup failed, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
