/*
 * Binds the list layout, a ConstraintLayout root with a FloatingActionButton and a ListView.
 * inflate creates the tree and calls bind, which finds both children by id and returns the holder,
 * or throws naming the absent one.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ListBinding {
  /**
   * The root itself is not looked up. bind casts the view it is given, so a root that is not a
   * ConstraintLayout throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listview;

  private ListBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull ListView listview) {
    this.rootView = rootView;
    this.fab = fab;
    this.listview = listview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. Attachment waits for the check below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Checked before listview, so a layout lacking both reports the fab id.
      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // Only reached when both lookups are non-null, so no public field is ever null.
      return new ListBinding((ConstraintLayout) rootView, fab, listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
