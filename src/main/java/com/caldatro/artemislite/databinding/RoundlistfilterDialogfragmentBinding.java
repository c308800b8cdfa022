/*
 * Holds typed references to the views of the roundlistfilter_dialogfragment layout, so callers can
 * reach its buttons, check boxes, radio buttons and radio groups without repeated lookups. A
 * caller either inflates the layout through one of the two inflate methods, which both end in
 * bind, or passes an already inflated view straight to bind. bind resolves all eighteen child
 * views by ID and only then calls the private constructor, so an instance exists only when every
 * view was found. The root must be a CardView, and each view found must have its field's widget
 * type.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class RoundlistfilterDialogfragmentBinding {
  /**
   * The root is private and reached only through getRootView and getRoot, while the child views
   * are public final fields that callers read directly.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout buttonbar;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView header2;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final Button roundlistfilterCancel;

  @NonNull
  public final Button roundlistfilterOk;

  /**
   * The four check boxes are separate fields; nothing in this type groups them or ties their
   * checked states together.
   */
  @NonNull
  public final CheckBox roundlistfilterShowCompetition;

  @NonNull
  public final CheckBox roundlistfilterShowInclarchive;

  @NonNull
  public final CheckBox roundlistfilterShowOnlytoday;

  @NonNull
  public final CheckBox roundlistfilterShowTraining;

  /**
   * The radio buttons are exposed on their own and next to the two RadioGroup fields; this type
   * does not record which button belongs to which group.
   */
  @NonNull
  public final RadioButton roundlistfilterSortAsc;

  @NonNull
  public final RadioButton roundlistfilterSortDesc;

  @NonNull
  public final RadioGroup roundlistfilterSortDirectionGroup;

  @NonNull
  public final RadioButton roundlistfilterSortOnDate;

  @NonNull
  public final RadioGroup roundlistfilterSortOnGroup;

  @NonNull
  public final RadioButton roundlistfilterSortOnRound;

  @NonNull
  public final RadioButton roundlistfilterSortOnScore;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only non-null views;
   * the constructor stores references and does no lookup of its own.
   */
  private RoundlistfilterDialogfragmentBinding(@NonNull CardView rootView,
      @NonNull LinearLayout buttonbar, @NonNull TextView header, @NonNull TextView header2,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull Button roundlistfilterCancel,
      @NonNull Button roundlistfilterOk, @NonNull CheckBox roundlistfilterShowCompetition,
      @NonNull CheckBox roundlistfilterShowInclarchive,
      @NonNull CheckBox roundlistfilterShowOnlytoday,
      @NonNull CheckBox roundlistfilterShowTraining, @NonNull RadioButton roundlistfilterSortAsc,
      @NonNull RadioButton roundlistfilterSortDesc,
      @NonNull RadioGroup roundlistfilterSortDirectionGroup,
      @NonNull RadioButton roundlistfilterSortOnDate,
      @NonNull RadioGroup roundlistfilterSortOnGroup,
      @NonNull RadioButton roundlistfilterSortOnRound,
      @NonNull RadioButton roundlistfilterSortOnScore) {
    this.rootView = rootView;
    this.buttonbar = buttonbar;
    this.header = header;
    this.header2 = header2;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.roundlistfilterCancel = roundlistfilterCancel;
    this.roundlistfilterOk = roundlistfilterOk;
    this.roundlistfilterShowCompetition = roundlistfilterShowCompetition;
    this.roundlistfilterShowInclarchive = roundlistfilterShowInclarchive;
    this.roundlistfilterShowOnlytoday = roundlistfilterShowOnlytoday;
    this.roundlistfilterShowTraining = roundlistfilterShowTraining;
    this.roundlistfilterSortAsc = roundlistfilterSortAsc;
    this.roundlistfilterSortDesc = roundlistfilterSortDesc;
    this.roundlistfilterSortDirectionGroup = roundlistfilterSortDirectionGroup;
    this.roundlistfilterSortOnDate = roundlistfilterSortOnDate;
    this.roundlistfilterSortOnGroup = roundlistfilterSortOnGroup;
    this.roundlistfilterSortOnRound = roundlistfilterSortOnRound;
    this.roundlistfilterSortOnScore = roundlistfilterSortOnScore;
  }

  /**
   * Returns the same object as getRootView, but typed as a plain View.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it to a view tree itself.
   */
  @NonNull
  public static RoundlistfilterDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundlistfilterDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is always false here; the explicit addView below does the attaching, so root is always the
    // layout's own root view and not the parent.
    View root = inflater.inflate(R.layout.roundlistfilter_dialogfragment, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundlistfilterDialogfragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID of the first view that was
    // not found.
    int id;
    // Labeled block used as a jump: any failed lookup breaks out to the error path after the
    // block, and only a run in which all eighteen lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.buttonbar;
      // Each result is cast to its field's widget type; a view with the right ID but another class
      // causes a ClassCastException instead of the missing-view error.
      LinearLayout buttonbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonbar == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header2;
      TextView header2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_cancel;
      Button roundlistfilterCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterCancel == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_ok;
      Button roundlistfilterOk = (Button) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterOk == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_show_competition;
      CheckBox roundlistfilterShowCompetition = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterShowCompetition == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_show_inclarchive;
      CheckBox roundlistfilterShowInclarchive = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterShowInclarchive == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_show_onlytoday;
      CheckBox roundlistfilterShowOnlytoday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterShowOnlytoday == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_show_training;
      CheckBox roundlistfilterShowTraining = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterShowTraining == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_sort_asc;
      RadioButton roundlistfilterSortAsc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterSortAsc == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_sort_desc;
      RadioButton roundlistfilterSortDesc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterSortDesc == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_sort_direction_group;
      RadioGroup roundlistfilterSortDirectionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterSortDirectionGroup == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_sort_on_date;
      RadioButton roundlistfilterSortOnDate = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterSortOnDate == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_sort_on_group;
      RadioGroup roundlistfilterSortOnGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterSortOnGroup == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_sort_on_round;
      RadioButton roundlistfilterSortOnRound = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterSortOnRound == null) {
        break missingId;
      }

      id = R.id.roundlistfilter_sort_on_score;
      RadioButton roundlistfilterSortOnScore = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (roundlistfilterSortOnScore == null) {
        break missingId;
      }

      // This cast holds only if the layout's root is a CardView; otherwise it throws a
      // ClassCastException even after every child was found.
      return new RoundlistfilterDialogfragmentBinding((CardView) rootView, buttonbar, header,
          header2, ll1, ll2, roundlistfilterCancel, roundlistfilterOk, roundlistfilterShowCompetition,
          roundlistfilterShowInclarchive, roundlistfilterShowOnlytoday, roundlistfilterShowTraining,
          roundlistfilterSortAsc, roundlistfilterSortDesc, roundlistfilterSortDirectionGroup,
          roundlistfilterSortOnDate, roundlistfilterSortOnGroup, roundlistfilterSortOnRound,
          roundlistfilterSortOnScore);
    }
    // The numeric ID is turned into its resource name, of the form package:id/entry, so the
    // message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding stops at the first missing view, so the message names only that one; later views are
    // not checked, and the failure comes as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
