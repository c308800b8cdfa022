/*
 * Edits a distance filter: a lower comparison (=, ≥, >, ≤, <) with a distance and unit, and an
 * optional upper comparison (∅, ≤, <) with its own distance and unit. attachFilterItem binds the
 * from and to edit fields and unit spinners to the item's from and to distance objects, while the
 * two comparison choices are stored in the item as spinner positions. onItemSelected shows the
 * upper-bound widgets only when the lower comparison is ≥ or >, and shows the upper distance only
 * when the upper comparison is not ∅. After any comparison change, both positions are written to
 * the item.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemDistance;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;

public class FilterItemDistanceView extends FilterItemView<FilterItemDistance>
    implements AdapterView.OnItemSelectedListener {

  private LengthMetricEditText mFromDistance_edit;
  private UnitsSpinner mFromDistance_spinner;
  private LengthMetricEditText mToDistance_edit;
  private UnitsSpinner mToDistance_spinner;
  private Spinner mFromConditionSpinner;
  private Spinner mToConditionSpinner;

  public FilterItemDistanceView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public FilterItemDistanceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FilterItemDistanceView(Context context) {
    super(context);
    init();
  }

  private void init() {
    inflateView(R.layout.filteritem_distance, R.id.filteritem_distance_help);

    mFromConditionSpinner = findViewById(R.id.filteritem_distance_compare_fromdistance);
    // onItemSelected refers to these options by position (0, 3 and 4 hide the upper bound), so
    // reordering them changes which choices allow a range.
    String[] compareOptions = {"=", "\u2265", ">", "\u2264", "<"};
    ArrayAdapter<String> adapterFrom = new ArrayAdapter<>(context,
      R.layout.my_simple_spinner_item, compareOptions);
    mFromConditionSpinner.setAdapter(adapterFrom);
    adapterFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // onItemSelected writes to filterItem, so the listener is set after the first selection.
    mFromConditionSpinner.setSelection(0);
    mFromConditionSpinner.setOnItemSelectedListener(this);

    mFromDistance_edit = findViewById(R.id.filteritem_distance_fromdistance);
    mFromDistance_spinner = findViewById(R.id.filteritem_distance_fromdistance_unitsspinner);

    mToConditionSpinner = findViewById(R.id.filteritem_distance_compare_todistance);
    // Position 0 stands for no upper bound, and onItemSelected hides the upper distance and unit
    // for it.
    String[] compareToOptions = {"\u2205", "\u2264", "<"};
    ArrayAdapter<String> adapterTo = new ArrayAdapter<>(context,
      R.layout.my_simple_spinner_item, compareToOptions);
    mToConditionSpinner.setAdapter(adapterTo);
    adapterTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mToConditionSpinner.setSelection(0);
    mToConditionSpinner.setOnItemSelectedListener(this);

    mToDistance_edit = findViewById(R.id.filteritem_distance_todistance);
    mToDistance_spinner = findViewById(R.id.filteritem_distance_todistance_unitsspinner);
  }

  @Override
  public void reloadView() {
    // Visibility is not set here; it follows from onItemSelected when the spinners report their
    // new positions.
    mFromConditionSpinner.setSelection(filterItem.getFromConditionIdx());
    mToConditionSpinner.setSelection(filterItem.getToConditionIdx());
  }

  @Override
  public void attachFilterItem(FilterItemDistance filterItem) {
    // Each from or to edit field and unit spinner is attached to the same distance object of the
    // item, so a field and its unit spinner always work on one shared value.
    super.attachFilterItem(filterItem);

    mFromDistance_edit
        .attach(filterItem.getFromDistance());
    mFromDistance_spinner
        .attach(filterItem.getFromDistance());

    mToDistance_edit
        .attach(filterItem.getToDistance());
    mToDistance_spinner
        .attach(filterItem.getToDistance());
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Example: choosing ≥ (position 1) while the upper spinner still shows ∅ (position 0) reveals
    // the upper comparison spinner but keeps its distance and unit hidden until ≤ or < is chosen.
    if (parent.getId() == R.id.filteritem_distance_compare_fromdistance) {
      if ((position == 0) || (position == 3) || (position == 4)) {
        mToConditionSpinner.setVisibility(GONE);
        mToDistance_edit.setVisibility(GONE);
        mToDistance_spinner.setVisibility(GONE);
      } else {
        mToConditionSpinner.setVisibility(VISIBLE);
        int toVisibility = (mToConditionSpinner.getSelectedItemPosition() == 0) ? GONE : VISIBLE;
        mToDistance_edit.setVisibility(toVisibility);
        mToDistance_spinner.setVisibility(toVisibility);
      }
    }
    if (parent.getId() == R.id.filteritem_distance_compare_todistance) {
      if (position == 0) {
        mToDistance_edit.setVisibility(GONE);
        mToDistance_spinner.setVisibility(GONE);
      } else {
        mToDistance_edit.setVisibility(VISIBLE);
        mToDistance_spinner.setVisibility(VISIBLE);
      }
    }
    // Both positions are written whichever spinner fired, so the item always holds the current
    // pair.
    filterItem.setFromConditionIdx(mFromConditionSpinner.getSelectedItemPosition());
    filterItem.setToConditionIdx(mToConditionSpinner.getSelectedItemPosition());
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
