/*
 * Binds the new-tag dialog layout: a LinearLayout root with one required EditText for the tag.
 * inflate inflates R.layout.newtag_dialog and passes the root to bind, which returns a binding or
 * throws an exception naming the missing id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class NewtagDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newtagDialogTag;

  /**
   * Private so that instances exist only after bind has found the tag field.
   */
  private NewtagDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText newtagDialogTag) {
    this.rootView = rootView;
    this.newtagDialogTag = newtagDialogTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewtagDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so that the returned view is the layout root, then adds it
   * to parent only on request; parent must be non-null in that case.
   */
  @NonNull
  public static NewtagDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newtag_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewtagDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.newtag_dialog_tag;
      // Looks only under rootView, so a view with the same id elsewhere in a dialog window is not
      // found.
      EditText newtagDialogTag = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newtagDialogTag == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws a ClassCastException.
      return new NewtagDialogBinding((LinearLayout) rootView, newtagDialogTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
