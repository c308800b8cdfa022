/*
 * Gives typed access to the bas_result_dialog layout: a LinearLayout root holding a CheckBox and a
 * message TextView. inflate builds the tree and delegates to bind. bind finds the check box, then
 * the message, and constructs the binding only if both exist; otherwise it throws a
 * NullPointerException naming the missing id. getRoot returns the LinearLayout so the caller can
 * use it as the content view.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

/* Auto-generated ViewBinding class */
public final class BasResultDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox basResultDialogAddtonotes;

  @NonNull
  public final TextView basResultDialogMessage;

  private BasResultDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox basResultDialogAddtonotes, @NonNull TextView basResultDialogMessage) {
    this.rootView = rootView;
    this.basResultDialogAddtonotes = basResultDialogAddtonotes;
    this.basResultDialogMessage = basResultDialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so root stays the LinearLayout; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.bas_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasResultDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means a lookup returned null, and id then holds that view's id.
    missingId: {
      id = R.id.bas_result_dialog_addtonotes;
      CheckBox basResultDialogAddtonotes = ViewBindings.findChildViewById(rootView, id);
      if (basResultDialogAddtonotes == null) {
        break missingId;
      }

      id = R.id.bas_result_dialog_message;
      TextView basResultDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (basResultDialogMessage == null) {
        break missingId;
      }

      // Both children were found; the cast requires the layout root to be a LinearLayout and
      // throws ClassCastException otherwise.
      return new BasResultDialogBinding((LinearLayout) rootView, basResultDialogAddtonotes,
          basResultDialogMessage);
    }
    // Resolves the failing id to its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
