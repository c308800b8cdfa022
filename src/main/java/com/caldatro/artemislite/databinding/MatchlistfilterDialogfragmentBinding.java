/*
 * Gives typed access to the views of the matchlistfilter_dialogfragment layout: the filter
 * dialog's checkboxes, sort radio buttons and groups, spinners, distance field and buttons. Either
 * inflate overload creates the layout and passes its root to bind. bind finds each child by id and
 * builds the binding only once every child has been found. If any child is absent, the whole bind
 * fails with a NullPointerException naming that id. All fields are final and set once, so a
 * binding stays tied to the view tree it was built from, and a new tree needs a new binding.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;

import androidx.viewbinding.ViewBindings;

/**
 * After construction every public field is non-null, because bind is the only caller of the
 * private constructor and it rejects any missing child first.
 */
public final class MatchlistfilterDialogfragmentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind casts the root it is given to CardView, so a
   * layout whose top view is another type fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout buttonbar;

  /**
   * The two DbItemSpinner fields are stored as found; this binding sets no items or listeners on
   * them.
   */
  @NonNull
  public final DbItemSpinner filterArrowsetspinner;

  @NonNull
  public final DbItemSpinner filterBowsetupspinner;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView header2;

  /**
   * ll1, ll3 and ll4 are LinearLayouts but ll2 is a GridLayout. If a container's type changes in
   * the layout, the field, the constructor parameter and the cast in bind must all change with it,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final GridLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  /**
   * The cancel and ok buttons are only referenced here; no click handling is attached by the
   * binding.
   */
  @NonNull
  public final Button matchlistfilterCancel;

  @NonNull
  public final Button matchlistfilterOk;

  /**
   * Eleven show checkboxes follow, one field per id. Their checked state is read and set directly
   * on these views, since the binding keeps no copy of it.
   */
  @NonNull
  public final CheckBox matchlistfilterShowCompetition;

  @NonNull
  public final CheckBox matchlistfilterShowDistance;

  @NonNull
  public final CheckBox matchlistfilterShowFinished;

  @NonNull
  public final CheckBox matchlistfilterShowInProgress;

  @NonNull
  public final CheckBox matchlistfilterShowInclarchive;

  @NonNull
  public final CheckBox matchlistfilterShowOnlytoday;

  @NonNull
  public final CheckBox matchlistfilterShowPlot;

  @NonNull
  public final CheckBox matchlistfilterShowScore;

  @NonNull
  public final CheckBox matchlistfilterShowTraining;

  @NonNull
  public final CheckBox matchlistfilterShowTuning;

  @NonNull
  public final CheckBox matchlistfilterShowVolume;

  /**
   * The radio buttons and their RadioGroups are bound as separate fields. Which button belongs to
   * which group is decided by the layout, not by this class.
   */
  @NonNull
  public final RadioButton matchlistfilterSortAsc;

  @NonNull
  public final RadioButton matchlistfilterSortDesc;

  @NonNull
  public final RadioGroup matchlistfilterSortDirectionGroup;

  @NonNull
  public final RadioButton matchlistfilterSortOnDate;

  @NonNull
  public final RadioButton matchlistfilterSortOnDistance;

  @NonNull
  public final RadioGroup matchlistfilterSortOnGroup;

  @NonNull
  public final RadioButton matchlistfilterSortOnScore;

  /**
   * The distance entry and its UnitsSpinner are both kept, but the binding does not connect them;
   * any interplay between value and unit is handled outside this class.
   */
  @NonNull
  public final LengthMetricEditText matchlistfilterdialogDistance;

  @NonNull
  public final UnitsSpinner matchlistfilterdialogDistanceUnitsspinner;

  /**
   * Parameters are matched to arguments only by position in bind's return statement. Many of them
   * share a type, such as the eleven CheckBoxes, so a swapped pair would still compile but would
   * bind the wrong view.
   */
  private MatchlistfilterDialogfragmentBinding(@NonNull CardView rootView,
      @NonNull LinearLayout buttonbar, @NonNull DbItemSpinner filterArrowsetspinner,
      @NonNull DbItemSpinner filterBowsetupspinner, @NonNull TextView header,
      @NonNull TextView header2, @NonNull LinearLayout ll1, @NonNull GridLayout ll2,
      @NonNull LinearLayout ll3, @NonNull LinearLayout ll4, @NonNull Button matchlistfilterCancel,
      @NonNull Button matchlistfilterOk, @NonNull CheckBox matchlistfilterShowCompetition,
      @NonNull CheckBox matchlistfilterShowDistance, @NonNull CheckBox matchlistfilterShowFinished,
      @NonNull CheckBox matchlistfilterShowInProgress,
      @NonNull CheckBox matchlistfilterShowInclarchive,
      @NonNull CheckBox matchlistfilterShowOnlytoday, @NonNull CheckBox matchlistfilterShowPlot,
      @NonNull CheckBox matchlistfilterShowScore, @NonNull CheckBox matchlistfilterShowTraining,
      @NonNull CheckBox matchlistfilterShowTuning, @NonNull CheckBox matchlistfilterShowVolume,
      @NonNull RadioButton matchlistfilterSortAsc, @NonNull RadioButton matchlistfilterSortDesc,
      @NonNull RadioGroup matchlistfilterSortDirectionGroup,
      @NonNull RadioButton matchlistfilterSortOnDate,
      @NonNull RadioButton matchlistfilterSortOnDistance,
      @NonNull RadioGroup matchlistfilterSortOnGroup,
      @NonNull RadioButton matchlistfilterSortOnScore,
      @NonNull LengthMetricEditText matchlistfilterdialogDistance,
      @NonNull UnitsSpinner matchlistfilterdialogDistanceUnitsspinner) {
    this.rootView = rootView;
    this.buttonbar = buttonbar;
    this.filterArrowsetspinner = filterArrowsetspinner;
    this.filterBowsetupspinner = filterBowsetupspinner;
    this.header = header;
    this.header2 = header2;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.matchlistfilterCancel = matchlistfilterCancel;
    this.matchlistfilterOk = matchlistfilterOk;
    this.matchlistfilterShowCompetition = matchlistfilterShowCompetition;
    this.matchlistfilterShowDistance = matchlistfilterShowDistance;
    this.matchlistfilterShowFinished = matchlistfilterShowFinished;
    this.matchlistfilterShowInProgress = matchlistfilterShowInProgress;
    this.matchlistfilterShowInclarchive = matchlistfilterShowInclarchive;
    this.matchlistfilterShowOnlytoday = matchlistfilterShowOnlytoday;
    this.matchlistfilterShowPlot = matchlistfilterShowPlot;
    this.matchlistfilterShowScore = matchlistfilterShowScore;
    this.matchlistfilterShowTraining = matchlistfilterShowTraining;
    this.matchlistfilterShowTuning = matchlistfilterShowTuning;
    this.matchlistfilterShowVolume = matchlistfilterShowVolume;
    this.matchlistfilterSortAsc = matchlistfilterSortAsc;
    this.matchlistfilterSortDesc = matchlistfilterSortDesc;
    this.matchlistfilterSortDirectionGroup = matchlistfilterSortDirectionGroup;
    this.matchlistfilterSortOnDate = matchlistfilterSortOnDate;
    this.matchlistfilterSortOnDistance = matchlistfilterSortOnDistance;
    this.matchlistfilterSortOnGroup = matchlistfilterSortOnGroup;
    this.matchlistfilterSortOnScore = matchlistfilterSortOnScore;
    this.matchlistfilterdialogDistance = matchlistfilterdialogDistance;
    this.matchlistfilterdialogDistanceUnitsspinner = matchlistfilterdialogDistanceUnitsspinner;
  }

  /**
   * Returns the CardView given to bind. When the binding comes from inflate, this is the freshly
   * inflated layout.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to be resolved
   * against, and nothing is attached.
   */
  @NonNull
  public static MatchlistfilterDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater only so the root gets layout params suited to that parent.
   * Attach is always false there, because inflating with attach true returns the parent instead of
   * the layout root, and bind would then search the wrong tree.
   */
  @NonNull
  public static MatchlistfilterDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.matchlistfilter_dialogfragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere. That view must be a CardView holding every
   * id below, each castable to its field's type. Otherwise bind throws NullPointerException for a
   * missing id or ClassCastException for a wrong type.
   */
  @NonNull
  public static MatchlistfilterDialogfragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labelled block and lands on the throw, with id still
    // holding the id that failed; reaching the return means all lookups succeeded. For example, if
    // buttonbar and both spinners are found but header is absent, id is R.id.header at the break
    // and the message names header.
    missingId: {
      id = R.id.buttonbar;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself,
      // and yields null when nothing has the id.
      LinearLayout buttonbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonbar == null) {
        break missingId;
      }

      id = R.id.filter_arrowsetspinner;
      DbItemSpinner filterArrowsetspinner = (DbItemSpinner) ViewBindings.findChildViewById(rootView, id);
      if (filterArrowsetspinner == null) {
        break missingId;
      }

      id = R.id.filter_bowsetupspinner;
      DbItemSpinner filterBowsetupspinner = (DbItemSpinner) ViewBindings.findChildViewById(rootView, id);
      if (filterBowsetupspinner == null) {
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
      GridLayout ll2 = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll4;
      LinearLayout ll4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_cancel;
      Button matchlistfilterCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterCancel == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_ok;
      Button matchlistfilterOk = (Button) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterOk == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_competition;
      CheckBox matchlistfilterShowCompetition = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowCompetition == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_distance;
      CheckBox matchlistfilterShowDistance = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowDistance == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_finished;
      CheckBox matchlistfilterShowFinished = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowFinished == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_in_progress;
      CheckBox matchlistfilterShowInProgress = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowInProgress == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_inclarchive;
      CheckBox matchlistfilterShowInclarchive = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowInclarchive == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_onlytoday;
      CheckBox matchlistfilterShowOnlytoday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowOnlytoday == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_plot;
      CheckBox matchlistfilterShowPlot = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowPlot == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_score;
      CheckBox matchlistfilterShowScore = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowScore == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_training;
      CheckBox matchlistfilterShowTraining = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowTraining == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_tuning;
      CheckBox matchlistfilterShowTuning = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowTuning == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_show_volume;
      CheckBox matchlistfilterShowVolume = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterShowVolume == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_sort_asc;
      RadioButton matchlistfilterSortAsc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterSortAsc == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_sort_desc;
      RadioButton matchlistfilterSortDesc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterSortDesc == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_sort_direction_group;
      RadioGroup matchlistfilterSortDirectionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterSortDirectionGroup == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_sort_on_date;
      RadioButton matchlistfilterSortOnDate = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterSortOnDate == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_sort_on_distance;
      RadioButton matchlistfilterSortOnDistance = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterSortOnDistance == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_sort_on_group;
      RadioGroup matchlistfilterSortOnGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterSortOnGroup == null) {
        break missingId;
      }

      id = R.id.matchlistfilter_sort_on_score;
      RadioButton matchlistfilterSortOnScore = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterSortOnScore == null) {
        break missingId;
      }

      id = R.id.matchlistfilterdialog_distance;
      LengthMetricEditText matchlistfilterdialogDistance = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterdialogDistance == null) {
        break missingId;
      }

      // This is the last lookup. If only this one fails, every earlier view was found and the
      // message names the units spinner's id.
      id = R.id.matchlistfilterdialog_distance_unitsspinner;
      UnitsSpinner matchlistfilterdialogDistanceUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (matchlistfilterdialogDistanceUnitsspinner == null) {
        break missingId;
      }

      // The cast of rootView to CardView happens only here, after all lookups pass, so a root of
      // the wrong type gives ClassCastException rather than a missing-id message.
      return new MatchlistfilterDialogfragmentBinding((CardView) rootView, buttonbar,
          filterArrowsetspinner, filterBowsetupspinner, header, header2, ll1, ll2, ll3, ll4,
          matchlistfilterCancel, matchlistfilterOk, matchlistfilterShowCompetition,
          matchlistfilterShowDistance, matchlistfilterShowFinished, matchlistfilterShowInProgress,
          matchlistfilterShowInclarchive, matchlistfilterShowOnlytoday, matchlistfilterShowPlot,
          matchlistfilterShowScore, matchlistfilterShowTraining, matchlistfilterShowTuning,
          matchlistfilterShowVolume, matchlistfilterSortAsc, matchlistfilterSortDesc,
          matchlistfilterSortDirectionGroup, matchlistfilterSortOnDate, matchlistfilterSortOnDistance,
          matchlistfilterSortOnGroup, matchlistfilterSortOnScore, matchlistfilterdialogDistance,
          matchlistfilterdialogDistanceUnitsspinner);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable. The local String may share the label's name because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
