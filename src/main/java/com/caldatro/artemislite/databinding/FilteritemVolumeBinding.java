/*
 * Binds R.layout.filteritem_volume, a CardView with a help TextView and two EditTexts for limit
 * and offset, to typed fields. inflate creates the tree and hands its root to bind. bind resolves
 * help, limit and offset in that order and builds the instance only if all are found; otherwise it
 * throws NullPointerException with the first missing id's resource name.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class FilteritemVolumeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemVolumeHelp;

  @NonNull
  public final EditText filteritemVolumeLimit;

  @NonNull
  public final EditText filteritemVolumeOffset;

  private FilteritemVolumeBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemVolumeHelp, @NonNull EditText filteritemVolumeLimit,
      @NonNull EditText filteritemVolumeOffset) {
    this.rootView = rootView;
    this.filteritemVolumeHelp = filteritemVolumeHelp;
    this.filteritemVolumeLimit = filteritemVolumeLimit;
    this.filteritemVolumeOffset = filteritemVolumeOffset;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach, so the root is returned
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies only layout params. Attaching is done by the addView below, which
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.filteritem_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemVolumeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable tracks the current lookup, so a break reports the right view. If
    // filteritem_volume_limit is absent, help resolves first, then the block exits with id equal
    // to R.id.filteritem_volume_limit, and offset is never searched.
    missingId: {
      id = R.id.filteritem_volume_help;
      TextView filteritemVolumeHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemVolumeHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_volume_limit;
      EditText filteritemVolumeLimit = ViewBindings.findChildViewById(rootView, id);
      if (filteritemVolumeLimit == null) {
        break missingId;
      }

      id = R.id.filteritem_volume_offset;
      EditText filteritemVolumeOffset = ViewBindings.findChildViewById(rootView, id);
      if (filteritemVolumeOffset == null) {
        break missingId;
      }

      return new FilteritemVolumeBinding((CardView) rootView, filteritemVolumeHelp,
          filteritemVolumeLimit, filteritemVolumeOffset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
