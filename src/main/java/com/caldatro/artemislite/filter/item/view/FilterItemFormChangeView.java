/*
 * Edits a filter on a form change: a cursor-backed DbItemSpinner lists the rows of the formchange
 * table by their "title" column, and a second spinner sets whether the item is before (position 0)
 * or after it. setLoaderManager starts loader 4; when that load finishes or resets, the adapter's
 * cursor is swapped and reloadView re-selects the stored form change id and before flag. Both
 * spinners' listeners write each selection straight into the filter item. In edit mode init stops
 * after inflating, leaving the spinner fields null, which reloadView's null checks allow for.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.filter.item.FilterItemFormChange;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

public class FilterItemFormChangeView extends FilterItemView<FilterItemFormChange>
  implements LoaderManager.LoaderCallbacks<Cursor> {

  private Cursor mFormChangeCursor;
  private DbItemSpinner mFormChangeSpinner;
  private SimpleCursorAdapter mSimpleFormChangeCursorAdapter;
  private Spinner mBeforeAfterSpinner;

  public FilterItemFormChangeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public FilterItemFormChangeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FilterItemFormChangeView(Context context) {
    super(context);
    init();
  }

  private void init() {
    inflateView(R.layout.filteritem_formchange, R.id.filteritem_formchange_help);

    if (isInEditMode()) {
      // The rest of the method won't work in edit mode, so go back
      return;
    }

    mBeforeAfterSpinner = findViewById(R.id.filteritem_formchange_beforeafter_spinner);
    // Entries come from R.array.beforeafter_ENTRIES; position 0 means before, matching the 0 or 1
    // mapping in reloadView.
    ArrayAdapter<CharSequence> adapterBeforAfter = ArrayAdapter.createFromResource(
      context, R.array.beforeafter_ENTRIES, R.layout.my_simple_spinner_item);
    adapterBeforAfter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mBeforeAfterSpinner.setAdapter(adapterBeforAfter);
    mBeforeAfterSpinner.setSelection(0);
    mBeforeAfterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filterItem.setBefore(position == 0);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // The adapter starts with no cursor, so the spinner is empty until loader 4 delivers rows.
    mSimpleFormChangeCursorAdapter = new SimpleCursorAdapter(context,
      R.layout.my_simple_spinner_item,
      null,
      new String[]{"title"},
      new int[]{android.R.id.text1},
      0);

    mSimpleFormChangeCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    mFormChangeSpinner = findViewById(R.id.filteritem_setup_formchange_spinner);
    mFormChangeSpinner.setAdapter(mSimpleFormChangeCursorAdapter);
    mFormChangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The id is the adapter's item id for the chosen row, which reloadView later passes to
        // setSelectedId to restore it.
        filterItem.setFormChangeId(id);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  public void setLoaderManager(LoaderManager loaderManager) {
    loaderManager.initLoader(4, null, this);
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) {

    // Only id 4 gets a loader; any other id yields null.
    switch (id) {
      case 4:
        return new SQLiteCursorLoader(context, "SELECT * FROM formchange", null);
      default:
        return null;
    }
  }

  @Override
  public void onLoadFinished(Loader loader, Cursor data) {

    if (loader.getId() != 4) return;

    // reloadView reads filterItem without a null check, so an item must be attached before this
    // load result arrives.
    mFormChangeCursor = data;
    mSimpleFormChangeCursorAdapter.swapCursor(data);

    reloadView();
  }

  @Override
  public void onLoaderReset(Loader loader) {
    if (loader.getId() != 4) return;

    mFormChangeCursor = null;
    mSimpleFormChangeCursorAdapter.swapCursor(null);

    reloadView();
  }

  @Override
  public void reloadView() {
    // Both spinners stay null in edit mode, since init returns before finding them.
    if (mFormChangeSpinner != null) {
      mFormChangeSpinner.setSelectedId(filterItem.getFormChangeId());
    }

    if (mBeforeAfterSpinner != null) {
      // Inverse of the listener mapping: before is position 0, after is position 1.
      mBeforeAfterSpinner.setSelection(filterItem.isBefore() ? 0 : 1);
    }
  }
}
