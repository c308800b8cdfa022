/*
 * Connects the views of a match-list filter layout to fields of a MatchListFilterDialogFragment
 * and sends its two spinners' selection changes to methods on that fragment. The constructor looks
 * up each view by resource id in the given source view, stores it on the target, and then attaches
 * an item-selected listener to each spinner. unbind reverses both steps by clearing the fields and
 * detaching the listeners. The binding keeps its own references to the target and both spinner
 * views so that unbind can undo exactly what the constructor set up, and it can run only once.
 */
package com.caldatro.artemislite.match;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

public class MatchListFilterDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields. unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private MatchListFilterDialogFragment target;

  /**
   * Kept as a plain View so unbind can still remove the listener after the fragment's spinner
   * field has been cleared.
   */
  private View bowSetupSpinnerView;

  private View arrowSetSpinnerView;

  public MatchListFilterDialogFragment_ViewBinding(final MatchListFilterDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has a different
    // type, and the quoted text names the field in that error. The layout must therefore contain
    // every one of these ids with the matching widget type.
    target.mSortOnDate = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_sort_on_date, "field 'mSortOnDate'", RadioButton.class);
    target.mSortOnDistance = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_sort_on_distance, "field 'mSortOnDistance'", RadioButton.class);
    target.mSortOnScore = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_sort_on_score, "field 'mSortOnScore'", RadioButton.class);
    target.mSortDesc = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_sort_desc, "field 'mSortDesc'", RadioButton.class);
    target.mSortAsc = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_sort_asc, "field 'mSortAsc'", RadioButton.class);
    target.mShowTraining_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_training, "field 'mShowTraining_cb'", CheckBox.class);
    target.mShowComp_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_competition, "field 'mShowComp_cb'", CheckBox.class);
    target.mShowTuning_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_tuning, "field 'mShowTuning_cb'", CheckBox.class);
    target.mShowFinished_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_finished, "field 'mShowFinished_cb'", CheckBox.class);
    target.mShowInProgress_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_in_progress, "field 'mShowInProgress_cb'", CheckBox.class);
    target.mShowDistance_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_distance, "field 'mShowDistance_cb'", CheckBox.class);
    target.mShowOnlyToday_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_onlytoday, "field 'mShowOnlyToday_cb'", CheckBox.class);
    target.mShowInclArchive_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_inclarchive, "field 'mShowInclArchive_cb'", CheckBox.class);
    target.mShowPlot_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_plot, "field 'mShowPlot_cb'", CheckBox.class);
    target.mShowScore_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_score, "field 'mShowScore_cb'", CheckBox.class);
    target.mShowVolume_cb = Utils.findRequiredViewAsType(source, R.id.matchlistfilter_show_volume, "field 'mShowVolume_cb'", CheckBox.class);
    // The view is looked up once, cast for the field, kept for unbind, and then given a listener.
    // The cast to AdapterView is needed because setOnItemSelectedListener is declared there.
    view = Utils.findRequiredView(source, R.id.filter_bowsetupspinner, "field 'bowSetupSpinner' and method 'onBowSetupItemSelected'");
    target.bowSetupSpinner = Utils.castView(view, R.id.filter_bowsetupspinner, "field 'bowSetupSpinner'", DbItemSpinner.class);
    bowSetupSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Passes both the position and the row id. The arrow-set spinner below passes only the id.
        target.onBowSetupItemSelected(position, id);
      }

      // When the selection is cleared, the fragment is not notified.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_arrowsetspinner, "field 'arrowSetSpinner' and method 'onArrowSetItemSelected'");
    target.arrowSetSpinner = Utils.castView(view, R.id.filter_arrowsetspinner, "field 'arrowSetSpinner'", DbItemSpinner.class);
    arrowSetSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row id reaches the fragment; the position is dropped.
        target.onArrowSetItemSelected(id);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  @Override
  public void unbind() {
    MatchListFilterDialogFragment target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is reset, so the check above catches every later call.
    this.target = null;

    target.mSortOnDate = null;
    target.mSortOnDistance = null;
    target.mSortOnScore = null;
    target.mSortDesc = null;
    target.mSortAsc = null;
    target.mShowTraining_cb = null;
    target.mShowComp_cb = null;
    target.mShowTuning_cb = null;
    target.mShowFinished_cb = null;
    target.mShowInProgress_cb = null;
    target.mShowDistance_cb = null;
    target.mShowOnlyToday_cb = null;
    target.mShowInclArchive_cb = null;
    target.mShowPlot_cb = null;
    target.mShowScore_cb = null;
    target.mShowVolume_cb = null;
    target.bowSetupSpinner = null;
    target.arrowSetSpinner = null;

    ((AdapterView<?>) bowSetupSpinnerView).setOnItemSelectedListener(null);
    bowSetupSpinnerView = null;
    ((AdapterView<?>) arrowSetSpinnerView).setOnItemSelectedListener(null);
    arrowSetSpinnerView = null;
  }
}
