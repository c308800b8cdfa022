/*
 * Lets the user pick one bow setup for a filter item from a spinner filled from the database. init
 * wires a cursor adapter showing the "name" column into a DbItemSpinner, but no rows exist until
 * setLoaderManager starts loader 3, which reads the non-archived rows of bowsetup. When that load
 * finishes or resets, the adapter's cursor is swapped and setSpinner re-selects the bow setup id
 * stored in the attached filter item. Picking a row writes the adapter's item id back into the
 * filter item.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.filter.item.FilterItemBowSetup;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

public class FilterItemBowSetupView extends FilterItemView<FilterItemBowSetup>
  implements AdapterView.OnItemSelectedListener,
    LoaderManager.LoaderCallbacks<Cursor> {

  private static final String TAG = FilterItemBowSetupView.class.getSimpleName();
  private static final boolean LOCAL_LOGV = false;

  private Cursor bowSetupCursor;
  private DbItemSpinner bowSetupSpinner;
  private SimpleCursorAdapter cursorAdapter;

  public FilterItemBowSetupView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public FilterItemBowSetupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FilterItemBowSetupView(Context context) {
    super(context);
    init();
  }

  private void init() {
    inflateView(R.layout.filteritem_bowsetup, R.id.filteritem_bowsetup_help);

    // The adapter starts with a null cursor, so the spinner stays empty until onLoadFinished swaps
    // in loaded rows.
    cursorAdapter = new SimpleCursorAdapter(context,
      R.layout.my_simple_spinner_item,
      null,
      new String[]{"name"},
      new int[]{android.R.id.text1},
      0);

    cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    bowSetupSpinner = findViewById(R.id.filteritem_setup_bowsetup_spinner);
    bowSetupSpinner.setAdapter(cursorAdapter);
    bowSetupSpinner.setOnItemSelectedListener(this);
  }

  @Override
  public void reloadView() {
    setSpinner();
  }

  private void setSpinner() {
    // A load can finish before any filter item is attached, so selection is skipped until both the
    // spinner and an item exist.
    if ((bowSetupSpinner != null) && (filterItem != null)) {
      bowSetupSpinner.setSelectedId(filterItem.getBowSetupId());
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Selection events can arrive before a filter item is attached; those are dropped.
    if (filterItem != null) {
      filterItem.setBowSetupId(id);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    // Any other loader id gets a placeholder query, and onLoadFinished and onLoaderReset ignore
    // results whose id is not 3.
    if (id != 3) {
      return new SQLiteCursorLoader(context, "SELECT 1", null);
    }

    return new SQLiteCursorLoader(context,
      "SELECT * FROM bowsetup WHERE archived=0",
      null);
  }

  @Override
  public void onLoadFinished(Loader loader, Cursor cursor) {
    if (loader.getId() != 3) return;

    // setSpinner runs after the swap so that the stored id is matched against the newly loaded
    // rows.
    bowSetupCursor = cursor;
    cursorAdapter.swapCursor(cursor);

    setSpinner();
  }

  @Override
  public void onLoaderReset(Loader loader) {
    if (loader.getId() != 3) return;

    bowSetupCursor = null;
    cursorAdapter.swapCursor(null);

    setSpinner();
  }

  /**
   * The id 3 must match the checks in the three loader callbacks; initLoader reuses an existing
   * loader with that id instead of creating a new one.
   */
  public void setLoaderManager(LoaderManager loaderManager) {
    loaderManager.initLoader(3, null, this);
  }
}
