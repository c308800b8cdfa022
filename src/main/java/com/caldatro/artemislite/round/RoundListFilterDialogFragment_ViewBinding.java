/*
 * Looks up nine views under the source view (five radio buttons for the sort choices and four
 * filter check boxes) and stores them in fields of the dialog fragment. The constructor fills the
 * fields and unbind sets them back to null. unbind can run only once for each binding.
 */
package com.caldatro.artemislite.round;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;

public class RoundListFilterDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It is set to null by unbind, which is how a
   * second unbind call is detected.
   */
  private RoundListFilterDialogFragment target;

  /**
   * Every id must exist under source with the matching widget type, or findRequiredViewAsType
   * throws and the error names the field from its description string.
   */
  public RoundListFilterDialogFragment_ViewBinding(RoundListFilterDialogFragment target,
      View source) {
    this.target = target;

    target.mSortOnDate = Utils.findRequiredViewAsType(source, R.id.roundlistfilter_sort_on_date, "field 'mSortOnDate'", RadioButton.class);
    target.mSortOnScore = Utils.findRequiredViewAsType(source, R.id.roundlistfilter_sort_on_score, "field 'mSortOnScore'", RadioButton.class);
    target.mSortOnRound = Utils.findRequiredViewAsType(source, R.id.roundlistfilter_sort_on_round, "field 'mSortOnRound'", RadioButton.class);
    target.mSortDesc = Utils.findRequiredViewAsType(source, R.id.roundlistfilter_sort_desc, "field 'mSortDesc'", RadioButton.class);
    target.mSortAsc = Utils.findRequiredViewAsType(source, R.id.roundlistfilter_sort_asc, "field 'mSortAsc'", RadioButton.class);
    target.mShowTraining_cb = Utils.findRequiredViewAsType(source, R.id.roundlistfilter_show_training, "field 'mShowTraining_cb'", CheckBox.class);
    target.mShowComp_cb = Utils.findRequiredViewAsType(source, R.id.roundlistfilter_show_competition, "field 'mShowComp_cb'", CheckBox.class);
    target.mShowOnlyToday_cb = Utils.findRequiredViewAsType(source, R.id.roundlistfilter_show_onlytoday, "field 'mShowOnlyToday_cb'", CheckBox.class);
    target.mShowInclArchive_cb = Utils.findRequiredViewAsType(source, R.id.roundlistfilter_show_inclarchive, "field 'mShowInclArchive_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RoundListFilterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so a second unbind call hits the state
    // check.
    this.target = null;

    // Nulling each field means the fragment no longer holds references to these views after
    // unbinding.
    target.mSortOnDate = null;
    target.mSortOnScore = null;
    target.mSortOnRound = null;
    target.mSortDesc = null;
    target.mSortAsc = null;
    target.mShowTraining_cb = null;
    target.mShowComp_cb = null;
    target.mShowOnlyToday_cb = null;
    target.mShowInclArchive_cb = null;
  }
}
