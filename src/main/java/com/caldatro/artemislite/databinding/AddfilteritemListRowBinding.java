/*
 * Binds the addfilteritem_list_row layout, a CardView holding a name TextView and a summary
 * TextView, to final fields so callers avoid repeated findViewById lookups. inflate creates the
 * layout and forwards it to bind. bind can also wrap a row view that already exists, and it fails
 * with an exception when either TextView is absent.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class AddfilteritemListRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addfilteritemListRowName;

  @NonNull
  public final TextView addfilteritemListRowSummary;

  private AddfilteritemListRowBinding(@NonNull CardView rootView,
      @NonNull TextView addfilteritemListRowName, @NonNull TextView addfilteritemListRowSummary) {
    this.rootView = rootView;
    this.addfilteritemListRowName = addfilteritemListRowName;
    this.addfilteritemListRowSummary = addfilteritemListRowSummary;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddfilteritemListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddfilteritemListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addfilteritem_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddfilteritemListRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; reaching the
    // return means both TextViews were found.
    missingId: {
      id = R.id.addfilteritem_list_row_name;
      TextView addfilteritemListRowName = ViewBindings.findChildViewById(rootView, id);
      if (addfilteritemListRowName == null) {
        break missingId;
      }

      id = R.id.addfilteritem_list_row_summary;
      TextView addfilteritemListRowSummary = ViewBindings.findChildViewById(rootView, id);
      if (addfilteritemListRowSummary == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root raises
      // ClassCastException.
      return new AddfilteritemListRowBinding((CardView) rootView, addfilteritemListRowName,
          addfilteritemListRowSummary);
    }
    // Example: if only the summary view is missing, id is R.id.addfilteritem_list_row_summary, and
    // the message ends with a name of the form package:id/addfilteritem_list_row_summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
