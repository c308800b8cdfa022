/*
 * Binds the thirteen children of the filteritem_arrow layout, a CardView, to public final fields:
 * two DbItemSpinners, a SafeSpinner, a plain Spinner, a LinearLayout, seven CheckBoxes and a help
 * TextView. Instances come only from inflate or bind, since the constructor is private. inflate
 * builds the view tree and hands its root to bind, which looks up every child and constructs the
 * binding only once all thirteen are found. The object keeps no state beyond these references,
 * which are final and fixed once bound.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;
import com.caldatro.artemislite.helper.widgets.SafeSpinner;

public final class FilteritemArrowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DbItemSpinner filteritemArrowArrowSpinner;

  @NonNull
  public final DbItemSpinner filteritemArrowArrowsetSpinner;

  /**
   * The row and its three CheckBoxes are bound as separate fields; the CheckBoxes are looked up
   * from rootView, not from this LinearLayout, so the lookup does not depend on them being nested
   * inside it.
   */
  @NonNull
  public final LinearLayout filteritemArrowBoltrotation;

  @NonNull
  public final CheckBox filteritemArrowBoltrotation1;

  @NonNull
  public final CheckBox filteritemArrowBoltrotation2;

  @NonNull
  public final CheckBox filteritemArrowBoltrotation3;

  @NonNull
  public final Spinner filteritemArrowConditionSpinner;

  @NonNull
  public final TextView filteritemArrowHelp;

  @NonNull
  public final CheckBox filteritemArrowNobareshafts;

  @NonNull
  public final CheckBox filteritemArrowNockcolorCb;

  @NonNull
  public final SafeSpinner filteritemArrowNockcolorSpinner;

  @NonNull
  public final CheckBox filteritemArrowOnlyarrow;

  @NonNull
  public final CheckBox filteritemArrowOnlybareshafts;

  /**
   * Takes the views positionally, and seven parameters are CheckBoxes and two are DbItemSpinners,
   * so a swapped argument still compiles but binds the wrong widget; the order here must match the
   * call at the end of bind.
   */
  private FilteritemArrowBinding(@NonNull CardView rootView,
      @NonNull DbItemSpinner filteritemArrowArrowSpinner,
      @NonNull DbItemSpinner filteritemArrowArrowsetSpinner,
      @NonNull LinearLayout filteritemArrowBoltrotation,
      @NonNull CheckBox filteritemArrowBoltrotation1,
      @NonNull CheckBox filteritemArrowBoltrotation2,
      @NonNull CheckBox filteritemArrowBoltrotation3,
      @NonNull Spinner filteritemArrowConditionSpinner, @NonNull TextView filteritemArrowHelp,
      @NonNull CheckBox filteritemArrowNobareshafts, @NonNull CheckBox filteritemArrowNockcolorCb,
      @NonNull SafeSpinner filteritemArrowNockcolorSpinner,
      @NonNull CheckBox filteritemArrowOnlyarrow,
      @NonNull CheckBox filteritemArrowOnlybareshafts) {
    this.rootView = rootView;
    this.filteritemArrowArrowSpinner = filteritemArrowArrowSpinner;
    this.filteritemArrowArrowsetSpinner = filteritemArrowArrowsetSpinner;
    this.filteritemArrowBoltrotation = filteritemArrowBoltrotation;
    this.filteritemArrowBoltrotation1 = filteritemArrowBoltrotation1;
    this.filteritemArrowBoltrotation2 = filteritemArrowBoltrotation2;
    this.filteritemArrowBoltrotation3 = filteritemArrowBoltrotation3;
    this.filteritemArrowConditionSpinner = filteritemArrowConditionSpinner;
    this.filteritemArrowHelp = filteritemArrowHelp;
    this.filteritemArrowNobareshafts = filteritemArrowNobareshafts;
    this.filteritemArrowNockcolorCb = filteritemArrowNockcolorCb;
    this.filteritemArrowNockcolorSpinner = filteritemArrowNockcolorSpinner;
    this.filteritemArrowOnlyarrow = filteritemArrowOnlyarrow;
    this.filteritemArrowOnlybareshafts = filteritemArrowOnlybareshafts;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, not the parent, which is
    // what bind and its CardView cast need; attaching is done separately below.
    View root = inflater.inflate(R.layout.filteritem_arrow, parent, false);
    if (attachToParent) {
      // When true, parent must be non-null, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemArrowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each step writes id before searching, so when a break leaves this labeled block, id still
    // holds the ID that was not found and the message below names that exact view.
    missingId: {
      id = R.id.filteritem_arrow_arrow_spinner;
      // The lookup returns a generic type, so a view of another class under this ID would make the
      // assignment throw ClassCastException rather than take the missing-view path.
      DbItemSpinner filteritemArrowArrowSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowArrowSpinner == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_arrowset_spinner;
      DbItemSpinner filteritemArrowArrowsetSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowArrowsetSpinner == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_boltrotation;
      LinearLayout filteritemArrowBoltrotation = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowBoltrotation == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_boltrotation_1;
      CheckBox filteritemArrowBoltrotation1 = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowBoltrotation1 == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_boltrotation_2;
      CheckBox filteritemArrowBoltrotation2 = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowBoltrotation2 == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_boltrotation_3;
      CheckBox filteritemArrowBoltrotation3 = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowBoltrotation3 == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_condition_spinner;
      Spinner filteritemArrowConditionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowConditionSpinner == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_help;
      TextView filteritemArrowHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_nobareshafts;
      CheckBox filteritemArrowNobareshafts = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowNobareshafts == null) {
        break missingId;
      }

      // The nock color CheckBox and the SafeSpinner after it are separate lookups; the binding
      // does not tie one to the other.
      id = R.id.filteritem_arrow_nockcolor_cb;
      CheckBox filteritemArrowNockcolorCb = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowNockcolorCb == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_nockcolor_spinner;
      SafeSpinner filteritemArrowNockcolorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowNockcolorSpinner == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_onlyarrow;
      CheckBox filteritemArrowOnlyarrow = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowOnlyarrow == null) {
        break missingId;
      }

      id = R.id.filteritem_arrow_onlybareshafts;
      CheckBox filteritemArrowOnlybareshafts = ViewBindings.findChildViewById(rootView, id);
      if (filteritemArrowOnlybareshafts == null) {
        break missingId;
      }

      // The CardView cast runs only after all thirteen lookups succeed, so a root of another type
      // passes every check here and then fails with ClassCastException.
      return new FilteritemArrowBinding((CardView) rootView, filteritemArrowArrowSpinner,
          filteritemArrowArrowsetSpinner, filteritemArrowBoltrotation, filteritemArrowBoltrotation1,
          filteritemArrowBoltrotation2, filteritemArrowBoltrotation3,
          filteritemArrowConditionSpinner, filteritemArrowHelp, filteritemArrowNobareshafts,
          filteritemArrowNockcolorCb, filteritemArrowNockcolorSpinner, filteritemArrowOnlyarrow,
          filteritemArrowOnlybareshafts);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from ever returning null, matching its @NonNull annotation; callers see
    // a NullPointerException rather than an error type specific to layouts.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
