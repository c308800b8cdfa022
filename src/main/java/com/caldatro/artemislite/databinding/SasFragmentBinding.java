/*
 * Wraps the sas_fragment layout, a LinearLayout root that holds one ListView, in a typed binding.
 * Both inflate methods inflate the layout and end in bind, which finds the ListView by ID and
 * throws a NullPointerException naming that ID when it is absent.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class SasFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  private SasFragmentBinding(@NonNull LinearLayout rootView, @NonNull ListView listview) {
    this.rootView = rootView;
    this.listview = listview;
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
  public static SasFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SasFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below, never by the inflater, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sas_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SasFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The assignment inside the argument sets id before the lookup runs, so the error path below
      // has the ID to name.
      ListView listview = (ListView) ViewBindings.findChildViewById(rootView, id = R.id.listview);
      if (listview == null) {
        break missingId;
      }

      // The cast succeeds only if the root is a LinearLayout.
      return new SasFragmentBinding((LinearLayout) rootView, listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
