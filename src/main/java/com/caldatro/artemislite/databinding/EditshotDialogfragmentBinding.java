/*
 * Gives typed access to the views of the editshot_dialogfragment layout, whose root must be a
 * LinearLayout. bind looks up seventeen required descendants by ID and builds the binding only if
 * every one is found. They include a RecyclerView, several CardView rows, a RatingBar, an EditText
 * with an ImageView, and three RadioButtons along with a RadioGroup. inflate produces the tree and
 * routes it through bind, so both entry points apply the same checks. A missing view stops
 * construction with a NullPointerException that names the first absent ID in lookup order.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class EditshotDialogfragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout so callers can use it without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView arrowIdentRecylcerview;

  @NonNull
  public final CardView editshotArrowidentRow;

  @NonNull
  public final Button editshotBowdometerClearXivalues;

  @NonNull
  public final CardView editshotBowdometerRow;

  @NonNull
  public final Button editshotOk;

  @NonNull
  public final CardView editshotOkCard;

  @NonNull
  public final CardView editshotRatingRow;

  @NonNull
  public final RatingBar editshotRatingbar;

  @NonNull
  public final ImageView editshotTimingClearBtn;

  @NonNull
  public final EditText editshotTimingEdittext;

  @NonNull
  public final CardView editshotTimingRow;

  @NonNull
  public final TextView editshotTimingTitle;

  /**
   * Each of the three vane-rotation buttons has its own field besides editshotVanerotationGroup,
   * so code can refer to one button directly without searching the group.
   */
  @NonNull
  public final RadioButton editshotVanerotation1;

  @NonNull
  public final RadioButton editshotVanerotation2;

  @NonNull
  public final RadioButton editshotVanerotation3;

  @NonNull
  public final RadioGroup editshotVanerotationGroup;

  @NonNull
  public final CardView editshotVanerotationRow;

  private EditshotDialogfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView arrowIdentRecylcerview, @NonNull CardView editshotArrowidentRow,
      @NonNull Button editshotBowdometerClearXivalues, @NonNull CardView editshotBowdometerRow,
      @NonNull Button editshotOk, @NonNull CardView editshotOkCard,
      @NonNull CardView editshotRatingRow, @NonNull RatingBar editshotRatingbar,
      @NonNull ImageView editshotTimingClearBtn, @NonNull EditText editshotTimingEdittext,
      @NonNull CardView editshotTimingRow, @NonNull TextView editshotTimingTitle,
      @NonNull RadioButton editshotVanerotation1, @NonNull RadioButton editshotVanerotation2,
      @NonNull RadioButton editshotVanerotation3, @NonNull RadioGroup editshotVanerotationGroup,
      @NonNull CardView editshotVanerotationRow) {
    this.rootView = rootView;
    this.arrowIdentRecylcerview = arrowIdentRecylcerview;
    this.editshotArrowidentRow = editshotArrowidentRow;
    this.editshotBowdometerClearXivalues = editshotBowdometerClearXivalues;
    this.editshotBowdometerRow = editshotBowdometerRow;
    this.editshotOk = editshotOk;
    this.editshotOkCard = editshotOkCard;
    this.editshotRatingRow = editshotRatingRow;
    this.editshotRatingbar = editshotRatingbar;
    this.editshotTimingClearBtn = editshotTimingClearBtn;
    this.editshotTimingEdittext = editshotTimingEdittext;
    this.editshotTimingRow = editshotTimingRow;
    this.editshotTimingTitle = editshotTimingTitle;
    this.editshotVanerotation1 = editshotVanerotation1;
    this.editshotVanerotation2 = editshotVanerotation2;
    this.editshotVanerotation3 = editshotVanerotation3;
    this.editshotVanerotationGroup = editshotVanerotationGroup;
    this.editshotVanerotationRow = editshotVanerotationRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditshotDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the LinearLayout root comes back detached and without parent layout
    // params, and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditshotDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root rather than the parent, which
    // bind needs. parent only supplies layout params here. Attaching happens on the next line, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.editshot_dialogfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditshotDialogfragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every check below breaks out of this labeled block on a null lookup, leaving id set to the
    // ID that failed. Nothing after the failing check runs.
    missingId: {
      // For example, if editshot_timing_row is absent but every earlier ID is found, ten checks
      // pass and the eleventh breaks with id equal to R.id.editshot_timing_row. The six later
      // lookups never run.
      id = R.id.arrow_ident_recylcerview;
      RecyclerView arrowIdentRecylcerview = ViewBindings.findChildViewById(rootView, id);
      if (arrowIdentRecylcerview == null) {
        break missingId;
      }

      id = R.id.editshot_arrowident_row;
      CardView editshotArrowidentRow = ViewBindings.findChildViewById(rootView, id);
      if (editshotArrowidentRow == null) {
        break missingId;
      }

      id = R.id.editshot_bowdometer_clear_xivalues;
      Button editshotBowdometerClearXivalues = ViewBindings.findChildViewById(rootView, id);
      if (editshotBowdometerClearXivalues == null) {
        break missingId;
      }

      id = R.id.editshot_bowdometer_row;
      CardView editshotBowdometerRow = ViewBindings.findChildViewById(rootView, id);
      if (editshotBowdometerRow == null) {
        break missingId;
      }

      id = R.id.editshot_ok;
      Button editshotOk = ViewBindings.findChildViewById(rootView, id);
      if (editshotOk == null) {
        break missingId;
      }

      id = R.id.editshot_ok_card;
      CardView editshotOkCard = ViewBindings.findChildViewById(rootView, id);
      if (editshotOkCard == null) {
        break missingId;
      }

      id = R.id.editshot_rating_row;
      CardView editshotRatingRow = ViewBindings.findChildViewById(rootView, id);
      if (editshotRatingRow == null) {
        break missingId;
      }

      id = R.id.editshot_ratingbar;
      RatingBar editshotRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (editshotRatingbar == null) {
        break missingId;
      }

      id = R.id.editshot_timing_clear_btn;
      ImageView editshotTimingClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (editshotTimingClearBtn == null) {
        break missingId;
      }

      id = R.id.editshot_timing_edittext;
      EditText editshotTimingEdittext = ViewBindings.findChildViewById(rootView, id);
      if (editshotTimingEdittext == null) {
        break missingId;
      }

      id = R.id.editshot_timing_row;
      CardView editshotTimingRow = ViewBindings.findChildViewById(rootView, id);
      if (editshotTimingRow == null) {
        break missingId;
      }

      id = R.id.editshot_timing_title;
      TextView editshotTimingTitle = ViewBindings.findChildViewById(rootView, id);
      if (editshotTimingTitle == null) {
        break missingId;
      }

      id = R.id.editshot_vanerotation_1;
      RadioButton editshotVanerotation1 = ViewBindings.findChildViewById(rootView, id);
      if (editshotVanerotation1 == null) {
        break missingId;
      }

      id = R.id.editshot_vanerotation_2;
      RadioButton editshotVanerotation2 = ViewBindings.findChildViewById(rootView, id);
      if (editshotVanerotation2 == null) {
        break missingId;
      }

      id = R.id.editshot_vanerotation_3;
      RadioButton editshotVanerotation3 = ViewBindings.findChildViewById(rootView, id);
      if (editshotVanerotation3 == null) {
        break missingId;
      }

      id = R.id.editshot_vanerotation_group;
      RadioGroup editshotVanerotationGroup = ViewBindings.findChildViewById(rootView, id);
      if (editshotVanerotationGroup == null) {
        break missingId;
      }

      id = R.id.editshot_vanerotation_row;
      CardView editshotVanerotationRow = ViewBindings.findChildViewById(rootView, id);
      if (editshotVanerotationRow == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout, matching the
      // getRoot() return type.
      return new EditshotDialogfragmentBinding((LinearLayout) rootView, arrowIdentRecylcerview,
          editshotArrowidentRow, editshotBowdometerClearXivalues, editshotBowdometerRow,
          editshotOk, editshotOkCard, editshotRatingRow, editshotRatingbar,
          editshotTimingClearBtn, editshotTimingEdittext, editshotTimingRow, editshotTimingTitle,
          editshotVanerotation1, editshotVanerotation2, editshotVanerotation3,
          editshotVanerotationGroup, editshotVanerotationRow);
    }
    // getResourceName resolves id to its package:type/entry form, so the timing-row case above
    // produces a message ending in :id/editshot_timing_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
