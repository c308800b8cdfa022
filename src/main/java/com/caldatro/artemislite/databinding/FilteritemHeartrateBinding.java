/*
 * Wraps the filteritem_heartrate layout: a CardView root with a help text, four CheckBox and
 * RangeSeekBar pairs named hr, pnn50, rmssd and sdnn, and two more CheckBoxes named no_stress and
 * with_stress. The two inflate overloads build the tree and pass it to bind. bind looks up all
 * eleven children by id and builds the binding only when every one is found, so code holding a
 * binding can read each field without a null check.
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
import com.caldatro.artemislite.helper.widgets.RangeSeekBar;

import androidx.viewbinding.ViewBindings;

public final class FilteritemHeartrateBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemHearrateHelp;

  /**
   * Each enable CheckBox has a RangeSeekBar of the same prefix; this class only stores them side
   * by side and sets up no link between a box and its range.
   */
  @NonNull
  public final CheckBox filteritemHeartrateHrEnable;

  @NonNull
  public final RangeSeekBar filteritemHeartrateHrRange;

  @NonNull
  public final CheckBox filteritemHeartrateNoStress;

  @NonNull
  public final CheckBox filteritemHeartratePnn50Enable;

  @NonNull
  public final RangeSeekBar filteritemHeartratePnn50Range;

  @NonNull
  public final CheckBox filteritemHeartrateRmssdEnable;

  @NonNull
  public final RangeSeekBar filteritemHeartrateRmssdRange;

  @NonNull
  public final CheckBox filteritemHeartrateSdnnEnable;

  @NonNull
  public final RangeSeekBar filteritemHeartrateSdnnRange;

  @NonNull
  public final CheckBox filteritemHeartrateWithStress;

  /**
   * The constructor only stores references, and bind calls it with positional arguments; seven of
   * them are CheckBoxes or RangeSeekBars of the same type, so any reordering here must be mirrored
   * in that call or views would compile into the wrong fields.
   */
  private FilteritemHeartrateBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemHearrateHelp, @NonNull CheckBox filteritemHeartrateHrEnable,
      @NonNull RangeSeekBar filteritemHeartrateHrRange, @NonNull CheckBox filteritemHeartrateNoStress,
      @NonNull CheckBox filteritemHeartratePnn50Enable,
      @NonNull RangeSeekBar filteritemHeartratePnn50Range,
      @NonNull CheckBox filteritemHeartrateRmssdEnable,
      @NonNull RangeSeekBar filteritemHeartrateRmssdRange,
      @NonNull CheckBox filteritemHeartrateSdnnEnable,
      @NonNull RangeSeekBar filteritemHeartrateSdnnRange,
      @NonNull CheckBox filteritemHeartrateWithStress) {
    this.rootView = rootView;
    this.filteritemHearrateHelp = filteritemHearrateHelp;
    this.filteritemHeartrateHrEnable = filteritemHeartrateHrEnable;
    this.filteritemHeartrateHrRange = filteritemHeartrateHrRange;
    this.filteritemHeartrateNoStress = filteritemHeartrateNoStress;
    this.filteritemHeartratePnn50Enable = filteritemHeartratePnn50Enable;
    this.filteritemHeartratePnn50Range = filteritemHeartratePnn50Range;
    this.filteritemHeartrateRmssdEnable = filteritemHeartrateRmssdEnable;
    this.filteritemHeartrateRmssdRange = filteritemHeartrateRmssdRange;
    this.filteritemHeartrateSdnnEnable = filteritemHeartrateSdnnEnable;
    this.filteritemHeartrateSdnnRange = filteritemHeartrateSdnnRange;
    this.filteritemHeartrateWithStress = filteritemHeartrateWithStress;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemHeartrateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places getRoot in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemHeartrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent for layout params only, and the check below decides whether
    // addView runs.
    View root = inflater.inflate(R.layout.filteritem_heartrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemHeartrateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first one to return null ends the block, so at
      // most one missing id is reported per call even when several views are absent.
      id = R.id.filteritem_hearrate_help;
      TextView filteritemHearrateHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHearrateHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_hr_enable;
      CheckBox filteritemHeartrateHrEnable = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartrateHrEnable == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_hr_range;
      RangeSeekBar filteritemHeartrateHrRange = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartrateHrRange == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_no_stress;
      CheckBox filteritemHeartrateNoStress = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartrateNoStress == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_pnn50_enable;
      CheckBox filteritemHeartratePnn50Enable = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartratePnn50Enable == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_pnn50_range;
      RangeSeekBar filteritemHeartratePnn50Range = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartratePnn50Range == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_rmssd_enable;
      CheckBox filteritemHeartrateRmssdEnable = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartrateRmssdEnable == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_rmssd_range;
      RangeSeekBar filteritemHeartrateRmssdRange = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartrateRmssdRange == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_sdnn_enable;
      CheckBox filteritemHeartrateSdnnEnable = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartrateSdnnEnable == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_sdnn_range;
      RangeSeekBar filteritemHeartrateSdnnRange = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartrateSdnnRange == null) {
        break missingId;
      }

      id = R.id.filteritem_heartrate_with_stress;
      CheckBox filteritemHeartrateWithStress = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filteritemHeartrateWithStress == null) {
        break missingId;
      }

      // The root must be a CardView; the cast runs only after all eleven children were found, so a
      // wrong root type surfaces as a ClassCastException rather than the missing-view message.
      return new FilteritemHeartrateBinding((CardView) rootView, filteritemHearrateHelp,
          filteritemHeartrateHrEnable, filteritemHeartrateHrRange, filteritemHeartrateNoStress,
          filteritemHeartratePnn50Enable, filteritemHeartratePnn50Range,
          filteritemHeartrateRmssdEnable, filteritemHeartrateRmssdRange,
          filteritemHeartrateSdnnEnable, filteritemHeartrateSdnnRange,
          filteritemHeartrateWithStress);
    }
    // Example: if the layout lacked filteritem_heartrate_rmssd_range, the first seven lookups
    // succeed, the eighth breaks with id left at that id, and the message carries its resource
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
