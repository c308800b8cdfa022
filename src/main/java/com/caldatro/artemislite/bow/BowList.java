/*
 * Lists bows from the bowview view, newest first. By default it shows active bows; when started
 * with the archived_only extra it shows only archived ones. A cursor loader feeds rows to
 * BowListItemAdapter, which also holds the row selection. A plain tap opens NewBow for that bow,
 * and a long press starts a contextual action mode whose menu archives, unarchives, copies, edits
 * or deletes the selected rows. Changes to the archived flag restart the loader so the list
 * requeries. In the active view, a delayed check offers to create a bow if the list is still empty
 * two seconds after resuming.
 */
package com.caldatro.artemislite.bow;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.lang.reflect.Method;

import util.Preconditions;

public class BowList extends MyAppCompatActivity
        implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks, AdapterView.OnItemLongClickListener {
    private static final String TAG = "BowList";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Non-null only while the contextual action bar is shown; onItemClick checks it to choose
     * between opening the editor and toggling a row, and onDestroyActionMode sets it back to null.
     */
    ActionMode actionMode;
    private ListBinding binding;
    private BowListItemAdapter adapter = null;
    private DbHelper dbHelper;
    /**
     * Latest cursor from the loader, read only by checkEmptyDb; onLoaderReset clears it so a
     * closed cursor is never counted.
     */
    private Cursor bowCursor;
    /**
     * Set once in onCreate from the archived_only extra; it picks the query, the title, whether
     * the add button shows and which of archive or unarchive the menus offer.
     */
    private boolean showArchivedOnly = false;
    private Handler checkEmptyHandler = null;
    /**
     * Runs two seconds after onResume in the active view; a null cursor, meaning no result has
     * arrived yet, counts as empty, and OK goes straight to creating a bow.
     */
    private final Runnable checkEmptyDb = () -> {
        if (bowCursor == null || bowCursor.getCount() == 0) {
            new MyAlertDialogBuilder(this)
                    .isSetup()
                    .setCancelable(true)
                    .setIcon(R.drawable.ic_menu_bow)
                    .setTitle(getResources().getString(R.string.bow))
                    .setMessage(getResources().getString(R.string.empty_bow_list_message))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onAction_New())
                    .setNeutralButton(android.R.string.cancel, null)
                    .show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.fab.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.header_blue)));

        // Archive mode shows the archive title and hides the add button, so new bows are only
        // started from the active list.
        showArchivedOnly = getIntent().getBooleanExtra("archived_only", false);
        if (showArchivedOnly) {
            Preconditions.checkNotNull(getSupportActionBar());
            getSupportActionBar().setTitle(getResources().getString(R.string.archive));
            binding.fab.hide();
        }

        binding.listview.setOnItemClickListener(this);
        binding.listview.setOnItemLongClickListener(this);
        adapter = new BowListItemAdapter(this, null, 0);
        binding.listview.setAdapter(adapter);

        binding.fab.setOnClickListener(view -> onAction_New());

        dbHelper = DbHelper.getInstance(this);

        // Loader id 0 is the only loader here; the archive actions restart that same id to run the
        // query again.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.bowlist_optionsmenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCheckEmptyHandler();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside action mode a tap selects just this row and opens the editor for it; inside
        // action mode it toggles the row, ending the mode when the last selected row is cleared
        // and otherwise refreshing the title and menu.
        if (actionMode == null) {
            adapter.select(position, id);
            onAction_Edit();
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
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The toggle comes first so that singleSelection already counts this press. The first
        // selected row starts the action mode; later presses only refresh its title and menu, or
        // end it when the last row is deselected.
        adapter.toggle(position, id);
        if (adapter.singleSelection() && actionMode == null) {
            actionMode = startSupportActionMode(new BowListItemActionMode());
        } else if (actionMode != null) {
            if (adapter.noSelection()) {
                actionMode.finish();
            } else {
                actionMode.invalidate();
            }
        }
        return true;
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The two queries differ only in the archived flag.
        if (showArchivedOnly) {
            return new SQLiteCursorLoader(this,
                    "SELECT * FROM bowview WHERE archived=1 ORDER BY _time_u DESC", null);
        } else {
            return new SQLiteCursorLoader(this,
                    "SELECT * FROM bowview  WHERE archived=0 ORDER BY _time_u DESC", null);
        }
    }

    /**
     * The callbacks interface is implemented without a type argument, so the framework calls this
     * Object overload, which casts and forwards to the Cursor overload below.
     */
    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed.  We need to make sure we are no
        // longer using it.
        bowCursor = null;
        adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_unarchive_all) {
            onAction_UnarchiveAll();
            return true;
        }
        if (id == R.id.menu_help) {
            HelpDialog.showWebHelp(this,"bowlist");
            return true;
        }
        // Otherwise, do nothing and use the menu as is
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeCheckEmptyHandler();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_unarchive_all).setVisible(showArchivedOnly);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.reset();
        // The empty-list prompt is only scheduled for the active view; pause, stop and destroy all
        // cancel it so it cannot pop up after leaving.
        if (!showArchivedOnly) {
            createCheckEmptyHandler();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeCheckEmptyHandler();
    }

    public void onLoadFinished(@NonNull Loader loader, Cursor data) {
        bowCursor = data;
        // Swap the new cursor in (the framework will take care of closing the
        // old cursor once we return).
        adapter.swapCursor(data);
        adapter.reset();
    }

    private void createCheckEmptyHandler() {
        // Each resume makes a fresh Handler, and removeCheckEmptyHandler cancels the pending run
        // on the most recent one.
        checkEmptyHandler = new Handler();
        checkEmptyHandler.postDelayed(checkEmptyDb, 2000);
    }

    private void onAction_Archive() {
        // One selected row goes through getSelectedId and several through getCheckedIds;
        // afterwards the loader is restarted so rows whose flag changed drop out of this list.
        if (adapter.singleSelection()) {
            setArchived(adapter.getSelectedId());
        } else if (adapter.multipleSelection()) {
            for (long id : adapter.getCheckedIds()) {
                setArchived(id);
            }
        }
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    private void onAction_Copy() {
        // Copy needs one selected bow: -1 from getSelectedId, or an id still -1 after loading,
        // ends it without storing anything; otherwise a shallow copy of the loaded bow is passed
        // to dbStore.
        long id = adapter.getSelectedId();
        if (id == -1) {
            return;
        }
        Bow bow = new Bow();
        bow.dbRetrieve(dbHelper, id);
        if (bow.getId() == -1) {
            return;
        }
        bow.shallowCopy().dbStore(dbHelper);
    }

    private void onAction_Delete() {
        Resources res = getResources();
        // One confirm dialog is built per selected row, so selecting three bows stacks three
        // dialogs; each captures its own itemId, so it still deletes the right bow after the
        // action mode has ended and the selection was reset.
        for (MultiSelectListItemAdapter.Selection selection : adapter.getSelection()) {
            final long itemId = selection.getId();
            // Prepare text for delete prompt
            final Bow bow = new Bow();
            bow.dbRetrieve(dbHelper, itemId);
            // The usage count feeds the prompt: with 2 setups the plural text for 2 is used, and
            // because that is above zero the number of matches using those setups is appended.
            Cursor cursor = dbHelper.rawQuery(
                    "SELECT COUNT(1) FROM bowsetup WHERE bow_id=?",
                    new String[]{String.valueOf(itemId)});
            cursor.moveToFirst();
            int numBowSetups = cursor.getInt(0);
            cursor.close();

            MyAlertDialogBuilder builder = new MyAlertDialogBuilder(this);
            builder.isSetup()
                    .setTitle(res.getString(R.string.ask_delete_s, bow.getName()))
                    .setIcon(R.drawable.ic_action_delete_white);
            String message = res.getQuantityString(R.plurals.bow_used_in_n_bowsetups, numBowSetups, numBowSetups);
            if (numBowSetups > 0) {
                // Matches reach a bow only through bowsetup, so this joins the two tables on
                // bowsetup_id and filters by bow_id.
                cursor = dbHelper.rawQuery("SELECT COUNT(1) FROM match, bowsetup WHERE match.bowsetup_id = bowsetup._id AND bowsetup.bow_id = ?",
                        new String[]{String.valueOf(itemId)});
                cursor.moveToFirst();
                int numMatches = cursor.getInt(0);
                cursor.close();
                message = message + res.getQuantityString(R.plurals.bowsetup_is_used_in_d_matches, numMatches, numMatches);
            }
            // Only OK deletes, removing the row with this id from the bow table; cancel changes
            // nothing.
            builder.setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> DbObject.dbDelete(dbHelper, "bow", itemId))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void onAction_Edit() {
        // When getSelectedId gives -1 no editor opens; otherwise NewBow receives the id as bow_id
        // and opens in edit mode.
        long id = adapter.getSelectedId();
        if (id == -1) {
            return;
        }
        Intent intent = new Intent(this, NewBow.class);
        intent.putExtra("bow_id", id);
        startActivity(intent);
    }

    private void onAction_New() {
        startActivity(new Intent(this, NewBow.class));
    }

    private void onAction_Unarchive() {
        if (adapter.singleSelection()) {
            setUnarchived(adapter.getSelectedId());
        } else if (adapter.multipleSelection()) {
            for (long id : adapter.getCheckedIds()) {
                setUnarchived(id);
            }
        }
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    private void onAction_UnarchiveAll() {
        // Ids come straight from the list view, so this covers exactly the rows currently loaded,
        // which in archive mode are all archived bows.
        for (int i = 0; i < binding.listview.getCount(); i++) {
            setUnarchived(binding.listview.getItemIdAtPosition(i));
        }
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    private void removeCheckEmptyHandler() {
        if (checkEmptyHandler != null) {
            checkEmptyHandler.removeCallbacks(checkEmptyDb);
        }
    }

    private void setArchived(long id) {
        dbHelper.execSQL("UPDATE bow SET archived=1 WHERE _id=" + id);
    }

    private void setUnarchived(long id) {
        dbHelper.execSQL("UPDATE bow SET archived=0 WHERE _id=" + id);
    }

    // Contextual Action Bar
    private final class BowListItemActionMode implements ActionMode.Callback {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.menu_archive) {
                onAction_Archive();
            } else if (id == R.id.menu_copy) {
                onAction_Copy();
            } else if (id == R.id.menu_delete) {
                onAction_Delete();
            } else if (id == R.id.menu_edit) {
                onAction_Edit();
            } else if (id == R.id.menu_unarchive) {
                onAction_Unarchive();
            }
            // Every action, even one that only opens a dialog or another screen, ends the
            // contextual mode at once.
            actionMode.finish();
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.bowlist_actionsmenu, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resetting the adapter and nulling the field returns plain taps to their
            // open-for-edit behavior.
            adapter.reset();
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // For menus whose class is named MenuBuilder, the declared setOptionalIconsVisible
            // method is made accessible and invoked with true; a missing method is only logged,
            // while any other reflection failure is rethrown as a RuntimeException.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e(getClass().getName(), "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            menu.findItem(R.id.menu_archive).setVisible(!showArchivedOnly);
            menu.findItem(R.id.menu_unarchive).setVisible(showArchivedOnly);

            // Edit and copy act on one bow, so they show only for a single selection; with several
            // rows the title carries their count, e.g. three selected rows give the plural text
            // for 3.
            if (adapter.singleSelection()) {
                mode.setTitle(getResources().getQuantityString(R.plurals.n_selected, 1, 1));
                menu.findItem(R.id.menu_edit).setVisible(true);
                menu.findItem(R.id.menu_copy).setVisible(true);
            } else if (adapter.multipleSelection()) {
                mode.setTitle(getResources().getQuantityString(R.plurals.n_selected, adapter.getSelection().size(), adapter.getSelection().size()));
                menu.findItem(R.id.menu_edit).setVisible(false);
                menu.findItem(R.id.menu_copy).setVisible(false);
            }
            return true;
        }
    }

}
