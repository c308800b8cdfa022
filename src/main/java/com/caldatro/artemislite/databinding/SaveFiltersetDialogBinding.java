/*
 * Binds the save_filterset_dialog layout, a LinearLayout root with two EditText fields, into a
 * typed holder. inflate builds the view tree and bind looks up savefilterset_name, then
 * savefilterset_summary, by ID. It builds the binding only when both are found and otherwise
 * throws a NullPointerException naming the first missing ID.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class SaveFiltersetDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers read the typed text through these EditText references; the binding keeps only the
   * views and no copy of their content.
   */
  @NonNull
  public final EditText savefiltersetName;

  @NonNull
  public final EditText savefiltersetSummary;

  private SaveFiltersetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText savefiltersetName, @NonNull EditText savefiltersetSummary) {
    this.rootView = rootView;
    this.savefiltersetName = savefiltersetName;
    this.savefiltersetSummary = savefiltersetSummary;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SaveFiltersetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveFiltersetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added by addView when asked; a true
    // attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.save_filterset_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveFiltersetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The assignment inside the argument updates id before each lookup, so a break leaves the ID
      // of the missing field for the message below.
      EditText savefiltersetName = (EditText) ViewBindings.findChildViewById(rootView, id = R.id.savefilterset_name);
      if (savefiltersetName == null) {
        break missingId;
      }

      EditText savefiltersetSummary = (EditText) ViewBindings.findChildViewById(rootView, id = R.id.savefilterset_summary);
      if (savefiltersetSummary == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException.
      return new SaveFiltersetDialogBinding((LinearLayout) rootView, savefiltersetName,
          savefiltersetSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
