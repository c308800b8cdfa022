/*
 * Binds R.layout.filterquery_dialogfragment, whose root is a LinearLayout rather than a CardView,
 * to two TextView fields. inflate hands the inflated root to bind, which finds filterquery_dialog
 * and then filterquery_verbatimsql. It constructs the binding only if both exist and otherwise
 * throws with the missing id's resource name.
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
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class FilterqueryDialogfragmentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and bind casts the root to it. A root of
   * any other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterqueryDialog;

  @NonNull
  public final TextView filterqueryVerbatimsql;

  private FilterqueryDialogfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterqueryDialog, @NonNull TextView filterqueryVerbatimsql) {
    this.rootView = rootView;
    this.filterqueryDialog = filterqueryDialog;
    this.filterqueryVerbatimsql = filterqueryVerbatimsql;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterqueryDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterqueryDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. The addView below attaches it, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.filterquery_dialogfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterqueryDialogfragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If filterquery_dialog is missing, the block is left at the first check and verbatimsql is
    // never searched. The message then names filterquery_dialog.
    missingId: {
      id = R.id.filterquery_dialog;
      TextView filterqueryDialog = ViewBindings.findChildViewById(rootView, id);
      if (filterqueryDialog == null) {
        break missingId;
      }

      id = R.id.filterquery_verbatimsql;
      TextView filterqueryVerbatimsql = ViewBindings.findChildViewById(rootView, id);
      if (filterqueryVerbatimsql == null) {
        break missingId;
      }

      return new FilterqueryDialogfragmentBinding((LinearLayout) rootView, filterqueryDialog,
          filterqueryVerbatimsql);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
