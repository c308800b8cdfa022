/*
 * Binds one row of the nock-colour list: a LinearLayout root holding two required TextViews, a box
 * and a text. inflate inflates R.layout.nockcolorlist_row, optionally attaches the row to a
 * parent, and passes it to bind. bind looks up both views by id and throws an exception naming the
 * first missing one, so a row binding never holds a null view.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class NockcolorlistRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView, so any colour swatch effect must come from that view's own properties.
   */
  @NonNull
  public final TextView nockcolorlistBox;

  @NonNull
  public final TextView nockcolorlistText;

  /**
   * Private so that only bind can create an instance, after both lookups succeed.
   */
  private NockcolorlistRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nockcolorlistBox, @NonNull TextView nockcolorlistText) {
    this.rootView = rootView;
    this.nockcolorlistBox = nockcolorlistBox;
    this.nockcolorlistText = nockcolorlistText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NockcolorlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For list rows, parent is normally the list container with attachToParent false; inflating
   * against parent gives the row layout params that match that container.
   */
  @NonNull
  public static NockcolorlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nockcolorlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NockcolorlistRowBinding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last, which is the one reported if a lookup fails.
    int id;
    missingId: {
      id = R.id.nockcolorlist_box;
      TextView nockcolorlistBox = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nockcolorlistBox == null) {
        break missingId;
      }

      // Checked second, so if both views are missing the message names the box view.
      id = R.id.nockcolorlist_text;
      TextView nockcolorlistText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nockcolorlistText == null) {
        break missingId;
      }

      return new NockcolorlistRowBinding((LinearLayout) rootView, nockcolorlistBox,
          nockcolorlistText);
    }
    // getResourceName gives the id's full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
