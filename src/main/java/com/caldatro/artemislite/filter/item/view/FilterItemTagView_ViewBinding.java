package com.caldatro.artemislite.filter.item.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

/**
 * Butter Knife binding for the tag filter row. For the first row it assigns a condition spinner
 * and a DbItemSpinner tag picker. For the second and third rows it also assigns an add and a
 * delete button, and for the third row the layout that holds it. It attaches no listeners, so any
 * click or selection handling has to be wired by the view itself. unbind sets all eleven fields
 * back to null.
 */
public class FilterItemTagView_ViewBinding implements Unbinder {
  private FilterItemTagView target;

  public FilterItemTagView_ViewBinding(FilterItemTagView target) {
    // The view searches within itself, so all eleven ids must exist in its inflated layout, or
    // binding fails.
    this(target, target);
  }

  public FilterItemTagView_ViewBinding(FilterItemTagView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view cannot be cast to the requested
    // class.
    target.mTag1ConditionSpinner = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag1condition, "field 'mTag1ConditionSpinner'", Spinner.class);
    target.mTag1Spinner = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag1, "field 'mTag1Spinner'", DbItemSpinner.class);
    target.mTag2ConditionSpinner = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag2condition, "field 'mTag2ConditionSpinner'", Spinner.class);
    target.mTag2Spinner = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag2, "field 'mTag2Spinner'", DbItemSpinner.class);
    target.mAdd2Btn = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag2_btn, "field 'mAdd2Btn'", ImageButton.class);
    // The whole third tag row is bound as one LinearLayout, apart from its spinners and buttons.
    target.mTag3_ll = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag3row, "field 'mTag3_ll'", LinearLayout.class);
    target.mTag3ConditionSpinner = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag3condition, "field 'mTag3ConditionSpinner'", Spinner.class);
    target.mTag3Spinner = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag3, "field 'mTag3Spinner'", DbItemSpinner.class);
    target.mAdd3Btn = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag3_btn, "field 'mAdd3Btn'", ImageButton.class);
    target.mDelete2_btn = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag2_delete_btn, "field 'mDelete2_btn'", ImageButton.class);
    target.mDelete3_btn = Utils.findRequiredViewAsType(source, R.id.filteritem_tag_tag3_delete_btn, "field 'mDelete3_btn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FilterItemTagView target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTag1ConditionSpinner = null;
    target.mTag1Spinner = null;
    target.mTag2ConditionSpinner = null;
    target.mTag2Spinner = null;
    target.mAdd2Btn = null;
    target.mTag3_ll = null;
    target.mTag3ConditionSpinner = null;
    target.mTag3Spinner = null;
    target.mAdd3Btn = null;
    target.mDelete2_btn = null;
    target.mDelete3_btn = null;
  }
}
