/*
 * Binds the dbmetric_activity layout, whose root must be a RelativeLayout, to two required
 * TableLayout children. inflate creates the tree and hands it to bind. bind finds dbmetric_table
 * and then table_header, and throws naming whichever is absent first.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class DbmetricActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout dbmetricTable;

  @NonNull
  public final TableLayout tableHeader;

  private DbmetricActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout dbmetricTable, @NonNull TableLayout tableHeader) {
    this.rootView = rootView;
    this.dbmetricTable = dbmetricTable;
    this.tableHeader = tableHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbmetricActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbmetricActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the new root, and parent, if given, only supplies layout
    // params. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.dbmetric_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbmetricActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id left on that view's ID, which the lines after the block
    // turn into its resource name.
    missingId: {
      id = R.id.dbmetric_table;
      TableLayout dbmetricTable = ViewBindings.findChildViewById(rootView, id);
      if (dbmetricTable == null) {
        break missingId;
      }

      id = R.id.table_header;
      TableLayout tableHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DbmetricActivityBinding((RelativeLayout) rootView, dbmetricTable, tableHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
