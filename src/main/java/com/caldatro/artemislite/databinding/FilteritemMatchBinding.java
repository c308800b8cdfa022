/*
 * Wraps the filteritem_match layout: a CardView root with a help text and three CheckBoxes whose
 * ids end in include_cmp, include_trn and include_tun. inflate creates the view tree and passes it
 * to bind. bind resolves the four children and builds the binding, or throws naming the first id
 * it could not find.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class FilteritemMatchBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemMatchHelp;

  /**
   * The three include CheckBoxes share one type and bind passes them to the constructor
   * positionally, so swapping two arguments would still compile but bind the wrong box to a field.
   */
  @NonNull
  public final CheckBox filteritemMatchIncludeCmp;

  @NonNull
  public final CheckBox filteritemMatchIncludeTrn;

  @NonNull
  public final CheckBox filteritemMatchIncludeTun;

  private FilteritemMatchBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemMatchHelp, @NonNull CheckBox filteritemMatchIncludeCmp,
      @NonNull CheckBox filteritemMatchIncludeTrn, @NonNull CheckBox filteritemMatchIncludeTun) {
    this.rootView = rootView;
    this.filteritemMatchHelp = filteritemMatchHelp;
    this.filteritemMatchIncludeCmp = filteritemMatchIncludeCmp;
    this.filteritemMatchIncludeTrn = filteritemMatchIncludeTrn;
    this.filteritemMatchIncludeTun = filteritemMatchIncludeTun;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached; callers add
    // getRoot to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the parent for layout params only; the check below performs the addView.
    View root = inflater.inflate(R.layout.filteritem_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemMatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.filteritem_match_help;
      TextView filteritemMatchHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filteritemMatchHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_match_include_cmp;
      CheckBox filteritemMatchIncludeCmp = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filteritemMatchIncludeCmp == null) {
        break missingId;
      }

      id = R.id.filteritem_match_include_trn;
      CheckBox filteritemMatchIncludeTrn = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filteritemMatchIncludeTrn == null) {
        break missingId;
      }

      id = R.id.filteritem_match_include_tun;
      CheckBox filteritemMatchIncludeTun = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filteritemMatchIncludeTun == null) {
        break missingId;
      }

      // The CardView cast comes last, after the four lookups, so a missing child is reported
      // before a wrong root type could be.
      return new FilteritemMatchBinding((CardView) rootView, filteritemMatchHelp,
          filteritemMatchIncludeCmp, filteritemMatchIncludeTrn, filteritemMatchIncludeTun);
    }
    // Example: a layout lacking filteritem_match_include_trn passes the help and include_cmp
    // lookups, then breaks with id set to include_trn, which is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
