/*
 * Binds one dbmetric_entry_row layout, a TableRow that holds a name TextView and a value TextView.
 * Each inflate call creates a new row and bind wraps it, so a table built from many rows needs one
 * binding per row. When a parent is passed with attachToParent true, the row is added to it at
 * once.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class DbmetricEntryRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView dbmetricTablerowName;

  @NonNull
  public final TextView dbmetricTablerowValue;

  private DbmetricEntryRowBinding(@NonNull TableRow rootView,
      @NonNull TextView dbmetricTablerowName, @NonNull TextView dbmetricTablerowValue) {
    this.rootView = rootView;
    this.dbmetricTablerowName = dbmetricTablerowName;
    this.dbmetricTablerowValue = dbmetricTablerowValue;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static DbmetricEntryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The row comes back detached, so the caller must add getRoot() to a table itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbmetricEntryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself, not the parent, so bind receives
    // the TableRow it expects.
    View root = inflater.inflate(R.layout.dbmetric_entry_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbmetricEntryRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run name first, then value. If both are absent, the message names only
    // dbmetric_tablerow_name.
    missingId: {
      id = R.id.dbmetric_tablerow_name;
      TextView dbmetricTablerowName = ViewBindings.findChildViewById(rootView, id);
      if (dbmetricTablerowName == null) {
        break missingId;
      }

      id = R.id.dbmetric_tablerow_value;
      TextView dbmetricTablerowValue = ViewBindings.findChildViewById(rootView, id);
      if (dbmetricTablerowValue == null) {
        break missingId;
      }

      // The root must itself be a TableRow, or this cast throws ClassCastException.
      return new DbmetricEntryRowBinding((TableRow) rootView, dbmetricTablerowName,
          dbmetricTablerowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
