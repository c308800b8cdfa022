/*
 * Lists form changes from the local database, newest date first, and lets the user open, create or
 * delete them. A loader runs the query and hands the cursor to the adapter, which starts out
 * empty. A tap outside action mode selects the row and opens the editor for its id. A long press
 * starts a contextual action mode in which taps toggle rows, and the action mode's title and menu
 * follow the selection count. After each resume a delayed check offers to create the first entry
 * when the list is still empty; pause, stop and destroy cancel that pending check.
 */
package com.caldatro.artemislite.formchange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.FormChange;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.lang.reflect.Method;

/**
 * Activity to show a list with form changes
 */
public class FormChangeList extends MyAppCompatActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    @SuppressWarnings("unused")
    private static final String TAG = "FormChangeList";
    @SuppressWarnings("unused")
    private static final boolean LOCAL_LOGV = false;

    /**
     * View binding for the shared list layout; it supplies the list view and the floating add
     * button.
     */
    private ListBinding binding;
    /**
     * Latest cursor from the loader, kept so the empty-list check can count rows. It is null
     * before the first load and after a reset.
     */
    private Cursor formChangeCursor;

    /**
     * Non-null only while the contextual action mode is shown; the item-click handlers use it to
     * tell normal taps from selection toggles.
     */
    private ActionMode actionMode;
    private FormChangeItemAdapter adapter;
    private DbHelper dbHelper;
    private Handler checkEmptyHandler = null;
    /**
     * Runs 2000 ms after a resume. If no cursor has arrived yet, or it holds zero rows, the user
     * is asked whether to create a form change; OK opens the editor.
     */
    private final Runnable checkEmptyDb = () -> {
        if (formChangeCursor == null || formChangeCursor.getCount() == 0) {
            new MyAlertDialogBuilder(this)
                    .isArcher()
                    .setCancelable(true)
                    .setIcon(R.drawable.ic_menu_archer)
                    .setTitle(getResources().getString(R.string.formchange))
                    .setMessage(getResources().getString(R.string.empty_formchange_list_message))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onAction_New())
                    .setNeutralButton(android.R.string.cancel, null)
                    .show();
        }
    };

    private void createCheckEmptyHandler() {
        // A fresh Handler is made on each resume, and removeCheckEmptyHandler cancels the check
        // through whichever Handler is current.
        checkEmptyHandler = new Handler(Looper.getMainLooper());
        checkEmptyHandler.postDelayed(checkEmptyDb, 2000L);
    }

    /**
     * Ask to delete each selected form change
     */
    private void onAction_Delete() {
        // Shows one confirmation dialog per selected entry. Each dialog captures its own id, so
        // confirming one deletes only that row.
        for (MultiSelectListItemAdapter.Selection sel : adapter.getSelection()) {
            final long id = sel.getId();
            final FormChange formChange = new FormChange();
            // The entry is loaded only to put its title into the confirmation message.
            formChange.dbRetrieve(dbHelper, id);
            new MyAlertDialogBuilder(this)
                    .isArcher()
                    .setTitle(R.string.delete)
                    .setIcon(R.drawable.ic_action_delete_white)
                    .setMessage(getResources().getString(R.string.ask_delete_formchange_s, formChange.getTitle()))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> DbObject.dbDelete(dbHelper, "formchange", id))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void onAction_New() {
        startActivity(new Intent(this, NewFormChange.class));
    }

    private void onAction_Update() {
        // A value of -1 is treated as having no row to edit, so nothing is opened.
        long id = adapter.getSelectedId();
        if (id == -1) {
            return;
        }
        Intent intent_newitem = new Intent(this, NewFormChange.class);
        // The editor reads this extra; its presence switches the editor into edit mode for that
        // id.
        intent_newitem.putExtra("formchange_id", id);
        startActivity(intent_newitem);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The add button opens the editor with no id, which creates a new entry.
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.header_black)));
        binding.fab.setOnClickListener((view) -> onAction_New());

        // Create an empty adapter we will use to display the loaded data.
        adapter = new FormChangeItemAdapter(this, null, 0);

        // The activity receives both click and long-click events, which together drive the
        // selection logic below.
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(this);
        binding.listview.setOnItemLongClickListener(this);

        // The database helper is used for the delete dialogs' lookups and deletions; the list
        // itself comes from the loader.
        dbHelper = DbHelper.getInstance(this);

        // Prepare the loader.  Either re-connect with an existing one or start a new one.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Standard activity method
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.formchangelist_optionsmenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCheckEmptyHandler();
    }

    @Override
    public void onItemClick(AdapterView<?> list, View listItemView, int position, long id) {
        // Outside action mode a tap selects just this row and opens it. Inside action mode the tap
        // toggles the row: the mode ends when nothing is left selected, and otherwise invalidate
        // redraws the title and menu for the new count.
        if (actionMode == null) {
            adapter.select(position, id);
            onAction_Update();
        } else {
            adapter.toggle(position, id);
            if (adapter.noSelection()) {
                actionMode.finish();
            } else {
                actionMode.invalidate();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> list, View listItemView, int position, long id) {
        // The row is toggled before the count is checked. A first long press therefore leaves
        // exactly one row selected, which starts action mode. Later long presses behave like taps
        // in action mode; for example, two selected rows invalidate the mode so the title shows 2
        // and the edit item is hidden.
        adapter.toggle(position, id);
        if (adapter.singleSelection() && actionMode == null) { // Action Mode
            actionMode = startSupportActionMode(new FormChangeListItemActionMode());
        } else {
            if (actionMode != null) {
                if (adapter.noSelection()) {
                    actionMode.finish();
                } else {
                    actionMode.invalidate();
                }
            }
        }
        // Returning true consumes the long press, so the list does not also report an ordinary
        // click for it.
        return true;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The cursor is kept as well as given to the adapter, so the delayed empty check can read
        // its row count.
        formChangeCursor = data;
        adapter.swapCursor(formChangeCursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Both references are dropped when the loader resets, so neither keeps pointing at an
        // invalidated cursor.
        formChangeCursor = null;
        adapter.swapCursor(null);
    }

    /**
     * Standard activity method
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "formchangelist");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeCheckEmptyHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any selection left over from before the pause, so rows are not shown as
        // highlighted when no action mode is active.
        adapter.reset();
        // Each resume schedules a new empty-list check, so returning with zero entries prompts the
        // user again.
        createCheckEmptyHandler();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancellation is repeated in pause, stop and destroy; removing an already removed
        // callback does nothing.
        removeCheckEmptyHandler();
    }

    private void removeCheckEmptyHandler() {
        if (checkEmptyHandler != null) {
            checkEmptyHandler.removeCallbacks(checkEmptyDb);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Orders entries by date descending, so the newest form change appears at the top.
        return new SQLiteCursorLoader(this, "SELECT * FROM formchange ORDER BY date DESC", null);
    }

    /**
     * Implement the Callback interface in order to handle the required call-backs for controlling the ActionMode.
     */
    private final class FormChangeListItemActionMode implements ActionMode.Callback {

        /**
         * Constructor
         */
        FormChangeListItemActionMode() {
        }

        /**
         *{@inheritDoc}
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            // Both actions read the adapter's selection before finish is called below. finish
            // leads to onDestroyActionMode, which resets the selection, so calling it first would
            // leave nothing to delete or edit.
            switch (item.getItemId()) {
                case R.id.menu_delete:
                    onAction_Delete();
                    break;

                case R.id.menu_edit:
                    onAction_Update();
                    break;
            }
            FormChangeList.this.actionMode.finish();
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            getMenuInflater().inflate(R.menu.formchangelist_actionsmenu, menu);
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            adapter.reset();
            // Clearing the field returns taps to the normal select-and-open behaviour.
            FormChangeList.this.actionMode = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            /* Handling of icons in popup menu requires reflection */
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                // Icons in the overflow menu are shown by calling the menu builder's non-public
                // setOptionalIconsVisible through reflection. A missing method is only logged, and
                // the menu then appears without icons; any other failure is rethrown as a
                // RuntimeException.
                try {
                    @SuppressLint("DiscouragedPrivateApi")
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e(FormChangeListItemActionMode.class.getName(), "oNMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // With one row selected, the title shows a count of 1 and editing is offered. With
            // several, the count equals the selection size and edit is hidden, because editing
            // works on a single id.
            if (adapter.singleSelection()) {
                actionMode.setTitle(FormChangeList.this.getResources().getQuantityString(
                        R.plurals.n_selected, 1, 1));
                menu.findItem(R.id.menu_edit).setVisible(true);
            } else if (adapter.multipleSelection()) {
                actionMode.setTitle(FormChangeList.this.getResources().getQuantityString(
                        R.plurals.n_selected, adapter.getSelection().size(), adapter.getSelection().size()));
                menu.findItem(R.id.menu_edit).setVisible(false);
            }
            return true;
        }
    }
}
