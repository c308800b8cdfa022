/*
 * Shows the bow setups from bowsetupview, newest `_time_u` first, limited to active rows
 * (`archived=0`) or archived rows (`archived=1`) depending on the "archived_only" intent extra. A
 * cursor loader feeds each result into BowSetupListItemAdapter, together with the default setup id
 * read from shared preferences. A plain click opens NewBowSetup for that row. A long click starts
 * a contextual action mode whose menu adapts to one or several selected rows and routes to the
 * onAction_ methods that copy, set default, archive, unarchive or delete. In the active list, a
 * delayed check posted on every resume offers to create a setup when the list is still empty.
 */
package com.caldatro.artemislite.bowsetup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * The activity is its own listener for row clicks, loader callbacks and preference changes, so all
 * of these run on the main thread and share the fields below.
 */
public class BowSetupList extends MyAppCompatActivity
  implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor>, SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemLongClickListener {

  private static final String TAG = "BowSetupList";
  private static final boolean LOCAL_LOGV = false;

  private DbHelper dbHelper = null;
  private BowSetupListItemAdapter adapter = null;
  /**
   * This is kept so a change of the default setup can ask the current loader to reload; it stays
   * null until onCreateLoader has run.
   */
  private SQLiteCursorLoader sqLiteCursorLoader = null;
  /**
   * This holds the latest loaded cursor and is null before the first load and after a loader
   * reset; checkEmptyDb treats null the same as an empty list.
   */
  private Cursor bowSetupCursor = null;
  /**
   * This is set once in onCreate and decides the query, whether the FAB is shown, and which
   * options and action-mode items are visible.
   */
  private boolean showArchivedOnly = false;

  private SharedPreferences sharedPreferences;

  private Handler checkEmptyHandler = null;

  /**
   * This is non-null only while the contextual bar is showing; onDestroyActionMode sets it back to
   * null, and the click handlers use that to tell the two modes apart.
   */
  private ActionMode actionMode;

  // Binding
  ListBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Binding to View
    binding = ListBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Set FAB background colour
    binding.fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.header_blue)));

    // Initialize the FAB
    binding.fab.setOnClickListener(fabView -> onAction_New());

    // Check if we have to show the list of archived bowsetups
    showArchivedOnly = getIntent().getBooleanExtra("archived_only",false);
    // In the archive view the title shows the archive and no FAB is offered for creating a setup.
    if (showArchivedOnly) {
      // Show that we're viewing the archive
      ActionBar abar = getSupportActionBar();
      if (abar != null)
        abar.setTitle(getResources().getString(R.string.archive));
      // Hide the FAB
      binding.fab.hide();
    }

    // Create the list adapter
    adapter = new BowSetupListItemAdapter(this, null, 0);

    // Attach the adapter to a ListView
    binding.listview.setAdapter(adapter);

    // Set click listener
    binding.listview.setOnItemClickListener(this);
    binding.listview.setOnItemLongClickListener(this);

    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    // This listener lets a default chosen through the row pin button reach the list; onDestroy
    // unregisters it.
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    // Create the DbHelper
    dbHelper = DbHelper.getInstance(this);

    // Create the loader
    LoaderManager.getInstance(this).initLoader(0, null,this);
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    // Both queries read the same view and differ only in the archived flag, so the same adapter
    // renders either list.
    if (showArchivedOnly)
      // List only the archived bowsetups
      sqLiteCursorLoader = new SQLiteCursorLoader(this,"SELECT * FROM bowsetupview WHERE archived=1 ORDER BY _time_u DESC", null);
    else
      // List only the currently used bowsetups
      sqLiteCursorLoader = new SQLiteCursorLoader(this,"SELECT * FROM bowsetupview WHERE archived=0 ORDER BY _time_u DESC", null);
    return sqLiteCursorLoader;
  }

  @Override
  public void onLoadFinished(Loader loader, Cursor cursor) {
    Objects.requireNonNull(adapter);
    bowSetupCursor = cursor;
    adapter.swapCursor(bowSetupCursor);
    // The default id is read again from preferences on every load, so a reload triggered by a
    // default change updates which row shows the selected pin.
    adapter.setDefault(BowSetup.getDefaultId(sharedPreferences));
  }

  @Override
  public void onLoaderReset(Loader loader) {
    Objects.requireNonNull(adapter);
    // Dropping the cursor reference here means a later empty check sees null and treats the list
    // as empty.
    bowSetupCursor = null;
    adapter.swapCursor(null);
    adapter.reset();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Objects.requireNonNull(adapter);
    // Each resume calls `adapter.reset()` before the empty check is scheduled, the same call made
    // when action mode ends and when the loader resets.
    adapter.reset();
    // Only the active list schedules the empty-database prompt; an empty archive gets no prompt.
    if (!showArchivedOnly)
      createCheckEmptyHandler();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Removing the pending check on pause, stop and destroy keeps the prompt from appearing once
    // the activity is no longer in front; removing a callback that is not queued has no effect.
    removeCheckEmptyHandler();
  }

  @Override
  protected void onStop() {
    super.onStop();
    removeCheckEmptyHandler();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    removeCheckEmptyHandler();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem item = menu.findItem(R.id.menu_unarchive_all);
    // onPrepareOptionsMenu runs before the menu is shown, so "unarchive all" is offered only in
    // the archive view.
    item.setVisible(showArchivedOnly);
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.bowsetuplist_optionsmenu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemID = item.getItemId();
    if (itemID == R.id.menu_help) {
      HelpDialog.showWebHelp(this,"bowsetuplist");
      return true;
    } else if (itemID == R.id.menu_unarchive_all) {
      onAction_UnarchiveAll();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    Objects.requireNonNull(adapter);
    adapter.toggle(position,id);
    // The row is toggled first, then the resulting selection decides the mode. For example, the
    // first long press selects one row and starts action mode. Long-pressing that row again
    // empties the selection and finishes the mode. Any other change invalidates the mode so
    // onPrepareActionMode refreshes its title and items.
    if (adapter.singleSelection() && actionMode==null) {
      actionMode = startSupportActionMode(new BowSetupListItemActionMode());
    } else if (actionMode != null) {
      if (adapter.noSelection())
        actionMode.finish();
      else
        actionMode.invalidate();
    }
    return true;
  }

  /**
   * onItemClick : We've clicked on an existing bowsetup.
   * Outside action mode, start the update activity; in action mode, toggle the selection.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Objects.requireNonNull(adapter);
    // Outside action mode a click selects only this row so that onAction_Update can read its id;
    // inside action mode the click behaves like a long click.
    if (actionMode == null) {
      // Just select this position
      adapter.select(position,id);
      onAction_Update();
    } else {
      // In action mode: toggle the check mark
      adapter.toggle(position,id);
      if (adapter.noSelection())
        actionMode.finish();
      else
        actionMode.invalidate();
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // A null key arrives when the preferences are cleared on newer Android versions, and it is
    // ignored here.
    if (key == null) return;
    if (key.contentEquals("default_bowsetup_id")) {
      // onContentChanged makes the loader query again, and onLoadFinished then hands the adapter
      // the new default id.
      if (sqLiteCursorLoader!=null) sqLiteCursorLoader.onContentChanged();
    }
  }

  private final class BowSetupListItemActionMode implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.bowsetuplist_actionsmenu, menu);
      return true;
    }

    // Called each time the action mode is shown. Always called after onCreateActionMode, but
    // may be called multiple times if the mode is invalidated.
    @SuppressWarnings("RestrictedApi")
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      Objects.requireNonNull(adapter);
      Objects.requireNonNull(sharedPreferences);
      // Through reflection, the internal MenuBuilder is made to show icons for items in the
      // overflow. The class is matched by its simple name, and any reflection failure is rethrown
      // as a RuntimeException.
      if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
        try {
          @SuppressLint("SoonBlockedPrivateApi") Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
          m.setAccessible(true);
          m.invoke(menu, true);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      // Should we display the Archive option?
      menu.findItem(R.id.menu_archive).setVisible(!showArchivedOnly);
      // Should we display the Unarchive option?
      menu.findItem(R.id.menu_unarchive).setVisible(showArchivedOnly);
      // Only display the Copy, Update and Set as Default options when a single bowsetup is selected
      if (adapter.singleSelection()) {
        long defaultId = BowSetup.getDefaultId(sharedPreferences);
        mode.setTitle(getResources().getQuantityString(R.plurals.n_selected, 1, 1));
        // A stored default of -1 means no default is set. For example, with default 7 selected row
        // 7 hides "set as default" and selected row 3 shows it.
        menu.findItem(R.id.menu_setasdefault).setVisible(defaultId == -1 || defaultId != adapter.getSelectedId());
        menu.findItem(R.id.menu_edit).setVisible(true);
        menu.findItem(R.id.menu_copy).setVisible(true);
      } else if (adapter.multipleSelection()) {
        // The title carries the selection count, e.g. three checked rows give the plural string
        // with 3.
        mode.setTitle(getResources().getQuantityString(R.plurals.n_selected, adapter.getSelection().size(), adapter.getSelection().size()));
        menu.findItem(R.id.menu_setasdefault).setVisible(false);
        menu.findItem(R.id.menu_edit).setVisible(false);
        menu.findItem(R.id.menu_copy).setVisible(false);
      }
      return true;
    }

    // Called when the user selects a contextual menu item
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      // The chosen action runs first, while the adapter still holds the selection.
      Objects.requireNonNull(actionMode);
      if (item.getItemId() == R.id.menu_setasdefault)
        onAction_MakeDefault();
      else if (item.getItemId() == R.id.menu_edit)
        onAction_Update();
      else if (item.getItemId() == R.id.menu_copy)
        onAction_Copy();
      else if (item.getItemId() == R.id.menu_archive)
        onAction_Archive();
      else if (item.getItemId() == R.id.menu_unarchive)
        onAction_Unarchive();
      else if (item.getItemId() == R.id.menu_delete)
        onAction_Delete();
      // Finishing the mode triggers onDestroyActionMode, which resets the adapter and clears
      // actionMode, whichever item was picked.
      actionMode.finish();
      return true;
    }

    // Called when the user exits the action mode
    @Override
    public void onDestroyActionMode(ActionMode mode) {
      Objects.requireNonNull(adapter);
      adapter.reset();
      // Clearing this tells the next click or long click that the list is back in normal mode.
      actionMode = null;
    }
  }

  private void onAction_Copy() {
    Objects.requireNonNull(adapter);
    Objects.requireNonNull(dbHelper);
    long bowsetupId = adapter.getSelectedId();
    // An id of -1 is treated as no selected row, and nothing is copied.
    if (bowsetupId == -1) return;
    // Retrieve the selected bowsetup
    BowSetup bowSetup = new BowSetup();
    bowSetup.dbRetrieve(dbHelper,bowsetupId);
    // An id still at -1 after dbRetrieve means no matching row was loaded, so no copy is stored.
    if (bowSetup.getId() == -1) return;
    // Create a shallow copy and store it
    BowSetup newBowSetup = bowSetup.shallowCopy();
    newBowSetup.dbStore(dbHelper);
  }

  private void onAction_MakeDefault() {
    Objects.requireNonNull(adapter);
    Objects.requireNonNull(sharedPreferences);
    long bowsetupId = adapter.getSelectedId();
    if (bowsetupId == -1) return;
    BowSetup.setDefaultId(sharedPreferences,bowsetupId);
    // The adapter is updated directly, while the preference write also reaches
    // onSharedPreferenceChanged and reloads the list.
    adapter.setDefault(bowsetupId);
  }

  /**
   * Archives the selected bowsetups
   */
  private void onAction_Archive() {
    Objects.requireNonNull(adapter);
    // A single selection is read with getSelectedId and a multiple selection with getCheckedIds;
    // with no selection nothing is updated, but the list is still reloaded.
    if (adapter.singleSelection()) {
      long bowsetupId = adapter.getSelectedId();
      setArchived(bowsetupId);
    } else if (adapter.multipleSelection()) {
      long[] selectedIds = adapter.getCheckedIds();
      for (long bowsetupId : selectedIds)
        setArchived(bowsetupId);
    }
    // Refresh the list
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }

  private void setArchived(long bowsetupId) {
    Objects.requireNonNull(dbHelper);
    // The id is a long, so concatenating it into the statement only ever yields digits and an
    // optional minus sign.
    dbHelper.execSQL("UPDATE bowsetup SET archived=1 WHERE _id="+bowsetupId);
  }

  private void onAction_Unarchive() {
    Objects.requireNonNull(adapter);
    if (adapter.singleSelection()) {
      long bowsetupId = adapter.getSelectedId();
      setUnarchived(bowsetupId);
    } else if (adapter.multipleSelection()) {
      long[] selectedIds = adapter.getCheckedIds();
      for (long bowsetupId : selectedIds)
        setUnarchived(bowsetupId);
    }
    // Refresh the list
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }

  private void setUnarchived(long bowsetupId) {
    Objects.requireNonNull(dbHelper);
    dbHelper.execSQL("UPDATE bowsetup SET archived=0 WHERE _id="+bowsetupId);
  }

  private void onAction_UnarchiveAll() {
    // This walks every row the list view currently holds. Because the menu item is visible only in
    // the archive view, it makes every listed archived setup active again.
    for (int pos=0; pos<binding.listview.getCount(); pos++) {
      long bowsetupId = binding.listview.getItemIdAtPosition(pos);
      setUnarchived(bowsetupId);
    }
    // Refresh the list
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }

  /**
   * Deletes the selected bowsetups
   * Asks for confirmation, showing the number of matches the bowsetup is used in.
   */
  private void onAction_Delete() {
    Objects.requireNonNull(adapter);
    Objects.requireNonNull(dbHelper);
    Objects.requireNonNull(sharedPreferences);
    Resources r = getResources();
    // Each selected setup gets its own confirmation dialog, so selecting three rows opens three
    // dialogs, one after another.
    for (MultiSelectListItemAdapter.Selection selection : adapter.getSelection()) {
      long bowsetupId = selection.getId();
      BowSetup bowSetup = new BowSetup();
      bowSetup.dbRetrieve(dbHelper,bowsetupId);
      // Get the number of matches this bowsetup has been used in
      String SQL = "SELECT COUNT(1) FROM match WHERE bowsetup_id=?";
      Cursor cursor = dbHelper.rawQuery(SQL,new String[]{String.valueOf(bowsetupId)});
      // No dialog is shown when the count query returns no cursor or no row.
      if (cursor != null && cursor.moveToFirst()) {
        int nMatches = cursor.getInt(0);
        cursor.close();
        new MyAlertDialogBuilder(this)
                .isSetup()
                .setTitle(r.getString(R.string.ask_delete_s,bowSetup.getName()))
                .setIcon(R.drawable.ic_action_delete_white)
                .setMessage(r.getQuantityString(R.plurals.bowsetup_is_used_in_d_matches, nMatches, nMatches))
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                  // Delete the bowsetup from the database
                  DbObject.dbDelete(dbHelper, "bowsetup", bowsetupId);
                  // Reset the default bowsetup if necessary
                  if (BowSetup.getDefaultId(sharedPreferences) == bowsetupId) {
                    // Removing the stored default keeps preferences from pointing at a deleted
                    // row.
                    BowSetup.removeDefaultId(sharedPreferences);
                  }
                })
                .setNegativeButton(android.R.string.cancel,null)
                .show();
      }
    }
  }

  /**
   * Start the Update action
   */
  private void onAction_Update() {
    Objects.requireNonNull(adapter);
    long bowsetupId = adapter.getSelectedId();
    // With no selected id, no editor is opened.
    if (bowsetupId == -1) return;
    Intent i = new Intent(this, NewBowSetup.class);
    i.putExtra("bowsetup_id",bowsetupId);
    startActivity(i);
  }

  /*
    Create a new bowsetup
   */
  private void onAction_New() {
    Intent i = new Intent(this, NewBowSetup.class);
    // Without a "bowsetup_id" extra, NewBowSetup is opened for a new setup rather than an existing
    // one.
    startActivity(i);
  }

  /*
    Check if the database is empty.
    If so, the user is immediately offered to create a bowsetup.
   */
  private void createCheckEmptyHandler() {
    // The 2000 ms delay gives the loader time to deliver its first cursor. A cursor still missing
    // after that is counted as empty.
    checkEmptyHandler = new Handler();
    checkEmptyHandler.postDelayed(checkEmptyDb,2000);
  }

  private void removeCheckEmptyHandler() {
    // The handler is null when no check was ever scheduled, as in the archive view.
    if (checkEmptyHandler!=null) {
      checkEmptyHandler.removeCallbacks(checkEmptyDb);
    }
  }

  private final Runnable checkEmptyDb = () -> {
    // The prompt appears on each resume for as long as the active list stays empty; OK opens the
    // new-setup screen.
    if (bowSetupCursor == null || bowSetupCursor.getCount()==0) {
      new MyAlertDialogBuilder(this)
        .isSetup()
        .setCancelable(true)
        .setIcon(R.drawable.ic_menu_bowsetup)
        .setTitle(getResources().getString(R.string.bowsetup))
        .setMessage(getResources().getString(R.string.empty_bowsetup_list_message))
        .setPositiveButton(android.R.string.ok, (dialog, which) -> onAction_New())
        .setNeutralButton(android.R.string.cancel, null)
        .show();
    }
  };

}
