/*
 * Lists the filter sets stored for one table, named by the tablename intent extra, and returns the
 * chosen one's id to the calling activity. onCreate seeds default filter sets when the filterset
 * table has no rows at all, then starts loader 0, whose cursor onLoadFinished hands to the
 * adapter. A plain tap selects a row and finishes with RESULT_OK and the id under "filterset_id".
 * A long press starts a contextual action mode in which taps toggle rows for loading or deletion.
 * The actionMode field is non-null only while that mode is on, and the adapter's selection is
 * cleared whenever the mode ends or the screen resumes.
 */
package com.caldatro.artemislite.filter;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import util.Preconditions;

public class FilterSetList extends MyAppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoaderManager.LoaderCallbacks<Cursor> {

	private static final String TAG = "FilterSetList";
	private static final boolean LOCAL_LOGV = false;

		/** Intent Argument: Name of Filterset table name */
	public static final String I_TABLENAME = "tablename";


	private FilterSetListItemAdapter adapter = null;
	private DbHelper dbHelper;
	private String tableName;
	private Cursor cursor;
	/**
	 * Set by startSupportActionMode and cleared in onDestroyActionMode; the click handlers test it
	 * to tell plain selection from multi-select.
	 */
	protected ActionMode actionMode;
	private ListBinding binding;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ListBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// The extra is required: a missing or empty table name fails the precondition before any
		// view is wired.
		tableName = getIntent().getStringExtra(I_TABLENAME);
		Preconditions.checkArgument(tableName != null && !tableName.isEmpty());

		binding.listview.setOnItemClickListener(this);
		binding.listview.setOnItemLongClickListener(this);

		adapter = new FilterSetListItemAdapter(this, null, 0);
		binding.listview.setAdapter(adapter);

		dbHelper = DbHelper.getInstance(this);

		// The probe covers every filter set, not just this table's, so defaults are seeded only
		// when no table has any filter set; deleteAllFiltersets runs first so seeding starts from
		// an empty table.
		final Cursor c = dbHelper.rawQuery("SELECT * FROM filterset LIMIT 1", null);

			// filtersets are not initialised yet to create the defaults
		if (c.getCount() <= 0) {
			final FilterDbHelper fdb = new FilterDbHelper(this, dbHelper);
			fdb.deleteAllFiltersets();
			fdb.createDefaultFiltersets();
		}
		c.close();

		// Loader 0 is the only loader here: its query comes from onCreateLoader and its rows
		// arrive in onLoadFinished.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.filtersetlist_optionsmenu, menu);
		return true;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// sqlEscapeString turns the name into a quoted SQL literal, e.g. items becomes 'items', so
		// only this table's filter sets are listed.
		return new SQLiteCursorLoader(this, "SELECT * FROM filterset WHERE filterset.tablename=" + DatabaseUtils.sqlEscapeString(tableName), null);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Outside action mode a tap picks exactly that row and ends the screen; inside it the tap
		// adds or removes the row, and removing the last one ends the mode.
		if (actionMode == null) {
			adapter.select(position, id);
			onAction_LoadFilterSet();
		}
		else {
			adapter.toggle(position, id);
			if (adapter.noSelection()) {
				actionMode.finish();
			}
			else {
				actionMode.invalidate();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.toggle(position, id);
		// Only the first selection starts action mode. Later long presses just refresh the action
		// menu, or end it when the last row is deselected.
		if (adapter.singleSelection() && actionMode == null) {
			actionMode = startSupportActionMode(mActionModeCallback);
		}
		else if (actionMode != null) {
			if (adapter.noSelection()) {
				actionMode.finish();
			}
			else {
				actionMode.invalidate();
			}
		}
		return true;
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		// Holds the cursor the adapter is showing; onLoaderReset clears both this field and the
		// adapter's copy together.
		cursor = data;
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		cursor = null;
		adapter.swapCursor(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.menu_help) {
			HelpDialog.showWebHelp(this, "filtersetlist");
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/*
	 * ===========================================================================
	 * Action Mode
	 * ===========================================================================
	 */

	private final ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.getMenuInflater().inflate(R.menu.filtersetlist_actionsmenu, menu);
			return true;
		}

		// Called each time the action mode is shown. Always called after onCreateActionMode, but
		// may be called multiple times if the mode is invalidated.
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// When the menu's class is MenuBuilder, its non-public setOptionalIconsVisible(true)
			// is called by reflection; a missing method is only logged, while any other reflection
			// failure is rethrown as a RuntimeException.
			final String simpl = menu.getClass().getSimpleName();
			if (simpl.equals("MenuBuilder")) {
				try {
					final Method m     = menu.getClass().getDeclaredMethod( "setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				}
				catch (final NoSuchMethodException e) {
					Log.e(this.getClass().getName(), "oNMenuOpened", e);
				}
				catch (final Exception e) {
					throw new RuntimeException(e);
				}
			}
			return false; // Return false if nothing is done
		}

		// Called when the user selects a contextual menu item
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			final int id = item.getItemId();
			if (id == R.id.menu_load) {
				onAction_LoadFilterSet();
			}
			else if (id == R.id.menu_delete) {
				onAction_DeleteFilterSet();
			}

			// Finishing here for both actions clears the adapter's selection through
			// onDestroyActionMode, which is why the delete path copies the selection before its
			// dialog opens.
			actionMode.finish();
			return true;
		}

		// Called when the user exits the action mode
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			adapter.reset();
			actionMode = null;
		}
	};


	private void onAction_DeleteFilterSet() {
		// Copied now because the selection is reset when action mode finishes, long before the
		// user answers the dialog.
		final ArrayList<MultiSelectListItemAdapter.Selection> ar = new ArrayList<>(adapter.getSelection());
		new MyAlertDialogBuilder(FilterSetList.this).isAnalysis()
		.setTitle(R.string.delete)
		.setIcon(R.drawable.ic_action_delete_white)
		.setMessage(R.string.delete_this_filterset_ask)
		.setNegativeButton(android.R.string.cancel, null)
		.setPositiveButton(android.R.string.ok, (dialog, which) -> doDeleteSelection(ar))
		.show();
	}


	private void doDeleteSelection(ArrayList<MultiSelectListItemAdapter.Selection> ar) {
		for (final MultiSelectListItemAdapter.Selection s : ar) {
			final long filtersetId = s.getId();
			// An id of -1 stands for no row and is skipped.
			if (filtersetId == -1) {
				continue;
			}

			// Each selected filter set is deleted by id in turn.
			final FilterDbHelper fdb = new FilterDbHelper(this, dbHelper);
			fdb.deleteFilterSet(filtersetId);
		}
	}


	private void onAction_LoadFilterSet() {
		long filtersetId = adapter.getSelectedId();
		// -1 means nothing is selected; the activity then stays open and no result is set.
		if (filtersetId == -1) {
			return;
		}

		Bundle extras = new Bundle();
		extras.putLong("filterset_id", filtersetId);

        Intent mIntent = new Intent();
        mIntent.putExtras(extras);
        // The caller reads the chosen id from the result extras under "filterset_id".
        setResult(RESULT_OK, mIntent);
        finish();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Clears any selection left from before the pause, so no row stays highlighted when the
		// list is shown again.
		adapter.reset();
	}
}
