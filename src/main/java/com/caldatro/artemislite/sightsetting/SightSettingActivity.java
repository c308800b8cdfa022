/*
 * Shows the sight settings for one pair of bow setup and arrow set, chosen with two spinners. Raw
 * cursors over the bowsetup and arrowset tables back the spinners, and their first selections come
 * from the stored defaults in shared preferences. Whenever either id changes, loader 0 is started
 * or restarted to query sightsettingview filtered by both ids, and onLoadFinished swaps the result
 * into the list adapter. A tap on a row edits it, and a long press starts a contextual action mode
 * for editing or deleting several rows. The floating buttons add a setting or open the graph, and
 * the graph is gated by the license.
 */
package com.caldatro.artemislite.sightsetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.SightsettingActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.lang.reflect.Method;
import java.util.Objects;

import util.Preconditions;

public class SightSettingActivity extends MyAppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private static final String TAG = SightSettingActivity.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private SharedPreferences sharedPreferences;
    private SightsettingActivityBinding binding;
    private DbHelper dbHelper;

    /**
     * A value of -1 means no bow setup is chosen; loadSightSettings, onCreateLoader and
     * actionGraph all test for it.
     */
    private long arrowSetId = -1;
    /**
     * Owned by the activity and kept open while the arrow set spinner adapter uses it; it is
     * closed in onDestroy.
     */
    private Cursor arrowSetCursor;
    private long bowSetupId = -1;
    /**
     * Owned by the activity and kept open while the bow setup spinner adapter uses it; it is
     * closed in onDestroy.
     */
    private Cursor bowSetupCursor;

    private SightSettingListItemAdapter sightSettingListItemAdapter;
    /**
     * Set by onCreateLoader and never cleared; loadSightSettings uses it to choose initLoader or
     * restartLoader and to decide whether loader 0 must be destroyed.
     */
    private SQLiteCursorLoader sqLiteCursorLoader;
    /**
     * Holds the last delivered result, or null after a loader reset; actionGraph reads its row
     * count.
     */
    private Cursor sightSettingCursor;

    /**
     * Stops the empty-list hint from appearing again on each empty load; onResume clears it so the
     * hint can show once more.
     */
    private AlertDialog alertDialogShowSightSettingHint;
    /**
     * Non-null only while the contextual action mode is active; taps on rows branch on it.
     */
    private androidx.appcompat.view.ActionMode actionMode;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onCreate");
        super.onCreate(savedInstanceState);

        binding = SightsettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Set up the sharedPreferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Objects.requireNonNull(sharedPreferences);
        this.sharedPreferences = sharedPreferences;

        dbHelper = DbHelper.getInstance(this);
        // Both cursors stay open for the spinner adapters and are closed in onDestroy rather than
        // here.
        bowSetupCursor = dbHelper.rawQuery("SELECT _id,name FROM bowsetup", null);
        arrowSetCursor = dbHelper.rawQuery("SELECT _id,name FROM arrowset", null);

        // Set up the bow setup and arrow set spinners
        SimpleCursorAdapter bowSetupSpinnerAdapter =
                new SimpleCursorAdapter(this, R.layout.my_simple_spinner_item, bowSetupCursor, new String[]{"name"}, new int[]{android.R.id.text1}, 0);
        bowSetupSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.bowsetupSpinner.setAdapter(bowSetupSpinnerAdapter);
        // With -1, which means no stored default, the spinner keeps its own first selection.
        this.bowSetupId = BowSetup.getDefaultId(sharedPreferences);
        if (bowSetupId != -1) {
            binding.bowsetupSpinner.setSelectedId(bowSetupId);
        }
        // The listener is attached after the preset selection, and onItemSelected only reloads
        // when the reported id differs from the stored one.
        binding.bowsetupSpinner.setOnItemSelectedListener(this);
        SimpleCursorAdapter arrowSetSpinnerAdapter =
                new SimpleCursorAdapter(this, R.layout.my_simple_spinner_item, arrowSetCursor, new String[]{"name"}, new int[]{android.R.id.text1}, 0);
        arrowSetSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.arrowsetSpinner.setAdapter(arrowSetSpinnerAdapter);
        this.arrowSetId = ArrowSet.getDefaultId(sharedPreferences);
        if (arrowSetId != -1) {
            binding.arrowsetSpinner.setSelectedId(arrowSetId);
        }
        binding.arrowsetSpinner.setOnItemSelectedListener(this);

        // The adapter starts without a cursor; onLoadFinished supplies the query result later.
        sightSettingListItemAdapter = new SightSettingListItemAdapter(this, null, 0);
        binding.listview.setAdapter(sightSettingListItemAdapter);
        binding.listview.setOnItemClickListener(this);
        binding.listview.setOnItemLongClickListener(this);

        binding.fabPlus.setOnClickListener(button -> onFabAddBtnClick());
        binding.fabGraph.setOnClickListener(button -> onFabHelpBtnClick());

        // If either default id is -1, nothing is loaded until a spinner selection supplies both
        // ids.
        loadSightSettings();
    }

    private static String getLogTag() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onDestroy");
        super.onDestroy();

        // The spinner cursors were opened directly in onCreate and not through a loader, so they
        // are closed by hand.
        if (bowSetupCursor != null) bowSetupCursor.close();
        if (arrowSetCursor != null) arrowSetCursor.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onCreateOptionsMenu " + menu);

        getMenuInflater().inflate(R.menu.sightsetting_optionsmenu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onOptionsItemSelected " + item);

        if (item.getItemId() == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "sightsetting");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onResume");
        super.onResume();

        // reset on the adapter is also called after each load and when action mode ends.
        if (sightSettingListItemAdapter != null) {
            sightSettingListItemAdapter.reset();
        }

        if (alertDialogShowSightSettingHint != null) {
            // With the reference cleared, the next empty load after returning to this screen shows
            // the hint again.
            alertDialogShowSightSettingHint = null;
        }
    }

    public void onFabAddBtnClick() {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onFabAddBtnClick");

        actionAddSightSetting();
    }

    private void actionAddSightSetting() {
        if (LOCAL_LOGV) Log.v(getLogTag(), "actionAddSightSetting");

        // The new-setting dialog receives the bow setup and arrow set that the spinners currently
        // show.
        startDialogFragment(EditSightSettingDialogFragment.newInstance(bowSetupId, arrowSetId));
    }

    public void onFabHelpBtnClick() {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onFabHelpBtnClick");

        // Without the graph feature in the license, the subscription screen opens instead.
        if (UpgradeHelper.getInstance().getLicense().withSightSettingGraph()) {
            actionGraph();
        } else {
            Intent settingsIntent = new Intent(this, ManageSubscriptionsActivity.class);
            startActivity(settingsIntent);
        }

    }

    private void actionGraph() {
        if (LOCAL_LOGV) Log.v(getLogTag(), "actionShowGraph");

        // Without both selections there is nothing to plot, so the click is ignored.
        if (bowSetupId == -1) return;
        if (arrowSetId == -1) return;

        // A graph needs at least 3 rows; for example, with 2 loaded rows only the message dialog
        // appears.
        if (sightSettingCursor == null || sightSettingCursor.getCount() < 3) {
            // Not enough (at least 3 needed) sight settings for a graph
            new MyAlertDialogBuilder(this)
                    .isRecord()
                    .setCancelable(true)
                    .setIcon(R.drawable.ic_menu_sightsetting)
                    .setTitle(getResources().getString(R.string.sightsettings))
                    .setMessage(getResources().getString(R.string.need_min_3_sightsettings_message))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();

        } else {
            // GraphSightSettingsActivity receives both ids as long extras under the keys
            // "bowsetup_id" and "arrowset_id".
            Intent intent = new Intent(this, GraphSightSettingsActivity.class);
            intent.putExtra("bowsetup_id", bowSetupId);
            intent.putExtra("arrowset_id", arrowSetId);
            startActivity(intent);
        }
    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction, so only one such
     * dialog is shown at a time; the back stack entry lets Back undo the whole transaction.
     */
    private void startDialogFragment(DialogFragment dialogFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Show the dialogFragment
        dialogFragment.show(ft, "dialog");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onItemClick: view=" + view + ", id=" + id);
        Objects.requireNonNull(sightSettingListItemAdapter);

        // Outside action mode a tap selects just this row and opens its editor. Inside action mode
        // it toggles the row, ends the mode when the last row is deselected, and otherwise calls
        // invalidate so onPrepareActionMode can adjust the menu.
        if (actionMode == null) {
            sightSettingListItemAdapter.select(position, id);
            actionEditSightSetting();
        } else {
            sightSettingListItemAdapter.toggle(position, id);
            if (sightSettingListItemAdapter.noSelection()) {
                actionMode.finish();
            } else {
                actionMode.invalidate();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onItemLongClick: view=" + view + ", id=" + id);
        Objects.requireNonNull(sightSettingListItemAdapter);

        // The row is toggled first; action mode starts only when this toggle leaves exactly one
        // row selected and no mode is running yet.
        sightSettingListItemAdapter.toggle(position, id);

        if (sightSettingListItemAdapter.singleSelection() && actionMode == null) {
            actionMode = startSupportActionMode(new SightSettingListItemActionMode());
        } else if (actionMode != null) {
            if (sightSettingListItemAdapter.noSelection()) {
                actionMode.finish();
            } else {
                actionMode.invalidate();
            }
        }

        // Returning true consumes the long press, so onItemClick does not also run for it.
        return true;
    }

    private void actionEditSightSetting() {
        if (LOCAL_LOGV) Log.v(getLogTag(), "actionEditSightSetting");
        Objects.requireNonNull(sightSettingListItemAdapter);

        // -1 means there is no selected row, and in that case no dialog opens.
        long sightSettingId = sightSettingListItemAdapter.getSelectedId();
        if (sightSettingId == -1) return;

        startDialogFragment(EditSightSettingDialogFragment.newInstance(sightSettingId));
    }

    private void actionDeleteSightSetting() {
        if (LOCAL_LOGV) Log.v(getLogTag(), "actionDeleteSightSetting");
        Objects.requireNonNull(dbHelper);
        Objects.requireNonNull(sightSettingListItemAdapter);

        // The ids are captured now because onActionItemClicked finishes the action mode, which
        // resets the adapter's selection, right after this returns and before the user confirms.
        final long[] checkedIds = sightSettingListItemAdapter.getCheckedIds();
        new MyAlertDialogBuilder(this)
                .isRecord()
                .setMessage(R.string.delete_sightsetting)
                .setTitle(R.string.delete)
                .setCancelable(false)
                .setIcon(R.drawable.ic_action_delete_white)
                .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                    // Each checked row is deleted by its id from the sightsetting table, one call
                    // per id.
                    for (long _id : checkedIds) {
                        DbObject.dbDelete(dbHelper, "sightsetting", _id);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onItemSelected position=" + position + ", id=" + id);

        // One listener serves both spinners, and the parent's view id tells them apart.
        int viewId = parent.getId();
        if (viewId == R.id.bowsetup_spinner) {
            // The reload happens only on a real change, so a repeated report of the same id causes
            // no new query.
            if (this.bowSetupId != id) {
                this.bowSetupId = id;
                loadSightSettings();
            }
        } else if (viewId == R.id.arrowset_spinner) {
            if (this.arrowSetId != id) {
                this.arrowSetId = id;
                loadSightSettings();
            }
        }
        // Runs on every selection, even when no reload happened, so the default markers always
        // follow the spinners.
        checkDefaults();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onNothingSelected");
    }

    /**
     * Each default marker is selected only when its spinner's current item id equals the stored
     * default; for example, a stored bow setup default of 5 with the spinner on id 5 selects the
     * marker.
     */
    private void checkDefaults() {
        if (binding == null) return;
        Objects.requireNonNull(sharedPreferences);

        long defaultId = BowSetup.getDefaultId(sharedPreferences);
        binding.bowsetupDefault.setSelected(defaultId == binding.bowsetupSpinner.getSelectedItemId());

        defaultId = ArrowSet.getDefaultId(sharedPreferences);
        binding.arrowsetDefault.setSelected(defaultId == binding.arrowsetSpinner.getSelectedItemId());
    }

    private void loadSightSettings() {
        if (LOCAL_LOGV) Log.v(getLogTag(), "loadSightSettings()");

        // Without both ids any existing loader is destroyed, and LoaderManager then calls
        // onLoaderReset, which empties the list.
        if (this.bowSetupId == -1 || this.arrowSetId == -1) {
            if (sqLiteCursorLoader != null) {
                LoaderManager.getInstance(this).destroyLoader(0);
            }
            return;
        }

        // Prepare the loader. Either re-connect with an existing one, or start a new one.
        if (sqLiteCursorLoader == null) {
            // initLoader reconnects to a loader 0 that already exists with its previous data;
            // restartLoader discards it and runs the query again with the new ids, and it also
            // creates the loader when none exists.
            LoaderManager.getInstance(this).initLoader(0, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(0, null, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // loadSightSettings only reaches initLoader or restartLoader with both ids set, which
        // keeps these checks true.
        Preconditions.checkArgument(this.bowSetupId != -1);
        Preconditions.checkArgument(this.arrowSetId != -1);

        // The ids are bound as string parameters, and rows come back sorted by ascending distance
        // in metres.
        sqLiteCursorLoader = new SQLiteCursorLoader(this,
                "SELECT * FROM sightsettingview WHERE sightsettingview.bowsetup_id=? AND sightsettingview.arrowset_id=? ORDER BY sightsettingview.dist_m ASC",
                new String[] {String.valueOf(this.bowSetupId), String.valueOf(this.arrowSetId)});
        return sqLiteCursorLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onLoadFinished count=" + data.getCount());
        Objects.requireNonNull(sightSettingListItemAdapter);

        // The selection is reset after the swap because the stored positions and ids may no longer
        // match the new rows.
        sightSettingListItemAdapter.swapCursor(data);
        sightSettingListItemAdapter.reset();
        sightSettingCursor = data;

        // Check for count = 0, show alert
        if ((sightSettingCursor == null || sightSettingCursor.getCount() == 0)
                && alertDialogShowSightSettingHint == null) {
            MyAlertDialogBuilder alertDialogBuilder = new MyAlertDialogBuilder(this);
            alertDialogBuilder
                    .isRecord()
                    .setCancelable(true)
                    .setIcon(R.drawable.ic_menu_sightsetting)
                    .setTitle(getResources().getString(R.string.sightsettings))
                    .setMessage(getResources().getString(R.string.empty_sightsetting_list_message))
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> actionAddSightSetting())
                    .setNeutralButton(android.R.string.cancel, null);
            alertDialogShowSightSettingHint = alertDialogBuilder.show();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (LOCAL_LOGV) Log.v(getLogTag(), "onLoaderReset");
        Objects.requireNonNull(sightSettingListItemAdapter);

        // The cursor reference is dropped so that neither the list nor actionGraph touches the
        // cursor the loader is releasing.
        sightSettingListItemAdapter.swapCursor(null);
        sightSettingCursor = null;
    }

    /**
     * Provides the contextual menu shown while rows are selected; it shares the adapter and the
     * actionMode field with the activity.
     */
    private final class SightSettingListItemActionMode implements androidx.appcompat.view.ActionMode.Callback {

        public SightSettingListItemActionMode() {
        }

        @Override
        public boolean onActionItemClicked(@NonNull androidx.appcompat.view.ActionMode actionMode, @NonNull MenuItem menuItem ) {
            if (LOCAL_LOGV) Log.v(getLogTag(), "onActionItemClicked");

            int itemId = menuItem.getItemId();
            if (itemId == R.id.menu_edit) {
                SightSettingActivity.this.actionEditSightSetting();
            } else if (itemId == R.id.menu_delete) {
                SightSettingActivity.this.actionDeleteSightSetting();
            }

            // Every action-item click ends the mode, which triggers onDestroyActionMode to clear
            // the field and reset the selection.
            Objects.requireNonNull(SightSettingActivity.this.actionMode);
            SightSettingActivity.this.actionMode.finish();
            return true;
        }

        @Override
        public boolean onCreateActionMode(@NonNull androidx.appcompat.view.ActionMode actionMode, @NonNull Menu menu) {
            if (LOCAL_LOGV) Log.v(getLogTag(), "onCreateActionMode");

            getMenuInflater().inflate(R.menu.sightsetting_actionsmenu, menu);

            return true;
        }

        @Override
        public void onDestroyActionMode(@NonNull androidx.appcompat.view.ActionMode actionMode) {
            if (LOCAL_LOGV) Log.v(getLogTag(), "onDestroyActionMode");
            Objects.requireNonNull(sightSettingListItemAdapter);

            // With the field cleared, the next tap on a row edits it again instead of toggling it.
            SightSettingActivity.this.actionMode = null;
            sightSettingListItemAdapter.reset();
        }

        @Override
        public boolean onPrepareActionMode(@NonNull androidx.appcompat.view.ActionMode actionMode, @NonNull Menu menu) {
            if (LOCAL_LOGV) Log.v(getLogTag(), "onPrepareActionMode");
            Objects.requireNonNull(sightSettingListItemAdapter);

            // Ugly hack to show the menu action icons in the overflow
            // Sadly, there does not seem to be a proper way to do this...
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                // A missing method is only logged, while any other reflection failure is rethrown
                // unchecked.
                try {
                    @SuppressLint("SoonBlockedPrivateApi")
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    method.setAccessible(true);
                    method.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e(getLogTag(), "oNMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Disable edit option on multiple selection
            if (sightSettingListItemAdapter.singleSelection()) {
                MenuItem menuItem = menu.findItem(R.id.menu_edit);
                menuItem.setVisible(true);

                menuItem = menu.findItem(R.id.menu_delete);
                menuItem.setVisible(true);
            } else if (sightSettingListItemAdapter.multipleSelection()) {
                MenuItem menuItem = menu.findItem(R.id.menu_edit);
                menuItem.setVisible(false);

                menuItem = menu.findItem(R.id.menu_delete);
                menuItem.setVisible(true);
            }

            return true;
        }
    }
}
