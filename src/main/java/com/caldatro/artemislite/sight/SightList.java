package com.caldatro.artemislite.sight;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.lang.reflect.Method;

/**
 * <pre>
 * TITLE:   SightList Activity
 * FUNCTION:
 *   Presents sights in multiple select style list.
 * LIFECYCLE:
 *   To stop the Runnable checkEmptyDb (which checks whether the user has created a sight yet) the callbacks are removed
 *   from the handler when the activity pauses, stops or is destroyed. The handler is created in the onResume method
 *   and not in the constructor.
 * </pre>
 */
public class SightList extends MyAppCompatActivity
  implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks,
    AdapterView.OnItemLongClickListener {


  /*
  ///PUBLIC CONSTANTS ///////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * Used by intent data exchange as argument name for a flag (boolean).
   * <p>
   * If <b>true</b> the list view is limited to archived sights only. In that case there is no floating button, also
   * there is a menu item to restore archived sights.
   * </p>
   * <p>
   * If <b>false</b> (the default) the list view is limited to non-archived sights only: there is a floating button to
   * create a new sight.
   * </p>
   */
  public static final String SIGHT_ARCHIVED_ONLY = "archived_only";


  /*
  ///PRIVATE FIELDS /////////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * Contextual action mode, null if not active.
   */
  ActionMode actionMode;

  /**
   * Used for the view binding.
   */
  private ListBinding binding;

  /**
   * Sight list item adapter.
   */
  private SightListItemAdapter adapter = null;

  /**
   * Database helper, used to read, copy, archive and delete sights.
   */
  private DbHelper dbHelper;

  /**
   * The cursor that contains the sight list data retrieved by the LoaderManager.
   */
  private Cursor sightCursor;

  /**
   * If false, display sights that are non-archived (active).
   * If true, display archived sights (only).
   */
  private boolean showArchivedOnly = false;

  /**
   * Used to check whether the data base is empty. If so ask user whether he wants to enter a sight.
   */
  private Handler checkEmptyHandler = null;

  /**
   * Runnable stuff that will be enqueued later ("postDelayed") on the main thread and triggers the prompt to enter
   * sight if the database was found to be "empty".
   */
  private final Runnable checkEmptyDb = () -> {
    // A null cursor means the load has not finished within the delay. Both that case and zero rows
    // trigger the prompt.
    if (SightList.this.sightCursor == null || SightList.this.sightCursor.getCount() == 0) {
      new MyAlertDialogBuilder(this)
        .isSetup()
        .setCancelable(true)
        .setIcon(R.drawable.ic_menu_sight)
        .setTitle(getResources().getString(R.string.sight))
        .setMessage(getResources().getString(R.string.empty_sight_list_message))
        .setPositiveButton(android.R.string.ok, (dialog, which) -> this.onAction_New())
        .setNeutralButton(android.R.string.cancel, null)
        .show();
    }
  };


  /*
  ///PRIVATE METHODS ////////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * Create the Handler that will check for an empty database after some delay.
   */
  private void createCheckEmptyHandler () {
    // The handler posts to the main looper, so the runnable can show a dialog. onResume creates a
    // new one each time.
    this.checkEmptyHandler = new Handler(Looper.getMainLooper());
    // The 2000 ms delay gives the loader time to deliver the cursor before emptiness is judged.
    this.checkEmptyHandler.postDelayed(checkEmptyDb, 2000);
  }


  /**
   * Archive the selected entries and reload the list.
   */
  private void onAction_Archive () {
    // A single selection is read through getSelectedId and a multiple one through getCheckedIds.
    // With no selection nothing is archived, but the list is still reloaded.
    if (this.adapter.singleSelection()) {
      this.setArchived(this.adapter.getSelectedId());
    } else if (this.adapter.multipleSelection()) {
      for (long l : this.adapter.getCheckedIds()) {
        this.setArchived(l);
      }
    }
    // Restarting the loader re-runs the query, so archived rows leave the active list.
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }


  /**
   * Store a copy of the selected entry.
   */
  private void onAction_Copy () {

    long id = this.adapter.getSelectedId();
    // -1 means there is no single selected entry.
    if (id == -1) return;

    Sight entry = new Sight();
    entry.dbRetrieve(this.dbHelper, id);
    // An id of -1 after dbRetrieve means the row was not loaded, so nothing is copied.
    if (entry.getId() == -1) return;

    entry.shallowCopy().dbStore(this.dbHelper);

  }


  /**
   * Delete one or more entries. Include information if bow setups and matches are defined using the entries.
   */
  private void onAction_Delete () {

    final Resources res = this.getResources();
    String msg;
    int bowSetupCount;
    int matchCount;

    // One confirmation dialog is opened per selected sight. Each OK deletes only the id captured
    // for that dialog.
    for (MultiSelectListItemAdapter.Selection selection : this.adapter.getSelection()) {
      final long id = selection.getId();
      Sight entry = new Sight();
      entry.dbRetrieve(this.dbHelper, id);

      // Is this sight used with bowsetups?
      final Cursor cursor = this.dbHelper.rawQuery(
        "SELECT COUNT(1) FROM bowsetup WHERE sight_id=?",
        new String[]{String.valueOf(id)}
      );
      // COUNT(1) returns one row, and 0 is the fallback if none comes back.
      if (cursor.moveToFirst()) {
        bowSetupCount = cursor.getInt(0);
      } else {
        bowSetupCount = 0;
      }
      cursor.close();

      MyAlertDialogBuilder builder = new MyAlertDialogBuilder(this);
      builder.isSetup()
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(res.getString(R.string.ask_delete_s, entry.getName()));
      // The message always starts with the bowsetup count; the plural resource also covers 0.
      msg = res.getQuantityString(R.plurals.sight_is_used_in_d_bowsetups, bowSetupCount, bowSetupCount);
      // Matches are counted only when bowsetups use this sight. They are joined through
      // match.bowsetup_id, so only matches on those bowsetups count.
      if (bowSetupCount > 0) {
        // It is used, so also count the matches that use these bowsetups.
        final Cursor cursor2 = this.dbHelper.rawQuery(
          "SELECT COUNT(1) FROM match, bowsetup WHERE match.bowsetup_id = bowsetup._id AND bowsetup.sight_id = ?",
          new String[]{String.valueOf(id)}
        );
        if (cursor2.moveToFirst()) {
          matchCount = cursor2.getInt(0);
        } else {
          matchCount = 0;
        }
        cursor2.close();
        // Now we have the info for a meaningful message.
        msg += res.getQuantityString(R.plurals.bowsetup_is_used_in_d_matches, matchCount, matchCount);
      }
      // The row is deleted only when OK is pressed in that dialog.
      builder.setMessage(msg)
        .setPositiveButton(android.R.string.ok, (dialog, which) ->
          DbObject.dbDelete(this.dbHelper, "sight", id))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
    }
  }


  /**
   * Open the Edit view for the selected entry.
   */
  private void onAction_Edit () {
    final long id = this.adapter.getSelectedId();
    // Edit works only on a single selection; -1 means there is none.
    if (id == -1) return;
    final Intent intent = new Intent(this, NewSight.class);
    intent.putExtra(NewSight.SIGHT_ID, id);
    this.startActivity(intent);
  }


  /**
   * Start the activity to create a new sight; issued by FAB <code>binding.fab</code> and by the empty list prompt.
   */
  private void onAction_New () {
    this.startActivity(new Intent(this, NewSight.class));
  }


  /**
   * Unarchive the selected entries and reload the list.
   */
  private void onAction_Unarchive () {
    if (this.adapter.singleSelection()) {
      this.setUnarchived(this.adapter.getSelectedId());
    } else if (this.adapter.multipleSelection()) {
      for (long l : this.adapter.getCheckedIds()) {
        this.setUnarchived(l);
      }
    }
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }


  /**
   * Unarchive all listed entries and reload the list. Called by onOptionsItemSelected.
   */
  private void onAction_UnarchiveAll () {
    // Only the rows currently loaded in the list are unarchived. getItemIdAtPosition returns each
    // row's adapter id.
    for (int i = 0; i < this.binding.listview.getCount(); i++) {
      this.setUnarchived(this.binding.listview.getItemIdAtPosition(i));
    }
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }


  /*
  ///OVERRIDDEN METHODS /////////////////////////////////////////////////////////////////////////////////////////////////
  */

  @Override
  public void onCreate (final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView((this.binding = ListBinding.inflate(this.getLayoutInflater())).getRoot());

    this.binding.fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.header_blue)));

    // Defaults to false: the list shows active sights and keeps the FAB.
    this.showArchivedOnly = this.getIntent().getBooleanExtra(SIGHT_ARCHIVED_ONLY, false);
    if (this.showArchivedOnly) {
      this.getSupportActionBar().setTitle(this.getResources().getString(R.string.archive));
      // Hiding the FAB keeps new sights from being created from the archive view.
      this.binding.fab.hide();
    }

    // Create an empty adapter we will use to display the loaded data.
    this.adapter = new SightListItemAdapter(this, null, 0);
    this.binding.listview.setAdapter(this.adapter);
    this.binding.listview.setOnItemClickListener(this);
    this.binding.listview.setOnItemLongClickListener(this);

    // Get the database helper
    this.dbHelper = DbHelper.getInstance(this);

    this.binding.fab.setOnClickListener(view -> this.onAction_New());

    // Start loading the data from the database.
    LoaderManager.getInstance(this).initLoader(0, null, this);

  }


  @Override
  public Loader onCreateLoader (final int id, final Bundle args) {
    // Both queries sort newest first by _time_u. They differ only in the archived flag.
    return this.showArchivedOnly ?
      new SQLiteCursorLoader(this, "SELECT * FROM sightview WHERE archived=1 ORDER BY _time_u DESC", null) :
      new SQLiteCursorLoader(this, "SELECT * FROM sightview WHERE archived=0 ORDER BY _time_u DESC", null);
  }


  @Override
  public boolean onCreateOptionsMenu (final Menu menu) {
    this.getMenuInflater().inflate(R.menu.sightlist_optionsmenu, menu);
    return true;
  }


  @Override
  protected void onDestroy () {
    super.onDestroy();
    // Without this, the delayed prompt could still run after the activity is gone.
    this.removeCheckEmptyHandler();
  }


  @Override
  public void onItemClick (final AdapterView<?> parent, final View view, final int pos, final long id) {

    // Guard against a missing adapter.
    if (this.adapter == null) {
      return;
    }

    // Without an action mode a tap edits the entry, otherwise it toggles the selection.
    if (this.actionMode == null) {
      // With no action mode, a tap selects the row and opens it for editing. onAction_Edit reads
      // that selection.
      this.adapter.select(pos, id);
      this.onAction_Edit();
    } else {
      this.adapter.toggle(pos, id);
      // Deselecting the last row ends the action mode. Otherwise invalidate refreshes its title
      // and items.
      if (this.adapter.noSelection()) {
        this.actionMode.finish();
      } else {
        this.actionMode.invalidate();
      }
    }

  }


  @Override
  public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {

    // Guard against a missing adapter.
    if (this.adapter == null) {
      return true;
    }

    // A long press toggles the row. The action mode starts only when exactly one row is selected
    // and no mode is active yet.
    this.adapter.toggle(pos, id);
    if (this.adapter.singleSelection() && this.actionMode == null) {
      this.actionMode = this.startSupportActionMode(new SightListItemActionMode());
    } else if (this.actionMode != null) {
      if (this.adapter.noSelection()) {
        this.actionMode.finish();
      } else {
        this.actionMode.invalidate();
      }
    }
    // Returning true consumes the long press, so no item click follows it.
    return true;
  }


  @Override
  public void onLoadFinished (final Loader loader, final Object data) {
    this.onLoadFinished(loader, (Cursor) data);
  }


  @Override
  public void onLoaderReset (final Loader loader) {
    // The cursor reference is dropped so the empty-list check and the adapter no longer touch a
    // cursor the loader is releasing.
    this.sightCursor = null;
    this.adapter.swapCursor(null);
  }


  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {

    int itemId = item.getItemId();

    if (itemId == R.id.menu_help) {
      HelpDialog.showWebHelp(this, "sightlist");
      return true;
    } else if (itemId == R.id.menu_unarchive_all) {
      this.onAction_UnarchiveAll();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    this.removeCheckEmptyHandler();
  }


  @Override
  public boolean onPrepareOptionsMenu (final Menu menu) {

    // Unarchive All is shown only in the archive view.
    menu.findItem(R.id.menu_unarchive_all).setVisible(this.showArchivedOnly);

    return true;
  }


  @Override
  protected void onResume () {
    super.onResume();

    // Initialize selection.
    this.adapter.reset();

    // After a delay, check whether the list is empty and offer to add a sight.
    if (! this.showArchivedOnly) {
      // The empty-list prompt is offered only in the active view.
      this.createCheckEmptyHandler();
    }
  }


  @Override
  protected void onStop() {

    super.onStop();

    // If Runnables or callbacks have been queued but not yet performed: stop whatever remains for this activity
    // instance.
    this.removeCheckEmptyHandler();
  }


  /*
  ///INTERFACE METHODS //////////////////////////////////////////////////////////////////////////////////////////////////
   */

  public void onLoadFinished (final Loader loader, final Cursor data) {
    // The cursor is kept so checkEmptyDb can test its row count.
    this.sightCursor = data;
    this.adapter.swapCursor(this.sightCursor);
  }


  /*
  ///NESTED CLASSES /////////////////////////////////////////////////////////////////////////////////////////////////////
   */

  /**
   * Management of contextual action bar for the ListView of chosen sights.
   */
  private final class SightListItemActionMode implements ActionMode.Callback {


    /*
     ///OVERRIDDEN METHODS /////////////////////////////////////////////////////////////////////////////////////////////
     */

    @Override
    public boolean onActionItemClicked (final ActionMode actionMode, final MenuItem menuItem) {

      switch (menuItem.getItemId()) {
      case R.id.menu_delete:
        // onAction_Delete reads the selected ids before finish() below resets the adapter; its
        // dialogs run later with those captured ids.
        onAction_Delete();
        break;

      case R.id.menu_edit:
        onAction_Edit();
        break;

      case R.id.menu_copy:
        onAction_Copy();
        break;

      case R.id.menu_archive:
        onAction_Archive();
        break;

      case R.id.menu_unarchive:
        onAction_Unarchive();
        break;

      default:
        break;
      }
      // Every action ends the mode, and onDestroyActionMode then clears the selection.
      SightList.this.actionMode.finish();
      return true;
    }


    /**
     * Called when the action mode is created. Give our context menu layout to display.
     *
     * @param actionMode    action mode bar
     * @param menu          menu with options for the mode
     * @return              true if the actionMode should be created, false if entering it should be aborted.
     */
    @Override
    public boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {

      SightList.this.getMenuInflater().inflate(R.menu.sightlist_actionsmenu, menu);
      return true;
    }


    /**
     * Called when the user exits the action mode. We reset the adapter.
     * @param actionMode      action mode bar
     */
    @Override
    public void onDestroyActionMode(final ActionMode actionMode) {

      SightList.this.adapter.reset();
      // Clearing the field lets the next long press start a fresh action mode.
      SightList.this.actionMode = null;

    }


    /**
     * Force display of menu icons !
     *
     * @param actionMode   action mode bar, its title shows the number of selected entries
     * @param menu         menu with options for the mode
     * @return             true
     */
    @Override
    public boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {

      // Shows the menu icons through the hidden setOptionalIconsVisible method, found by
      // reflection. A missing method is only logged; any other failure is rethrown unchecked.
      if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
        // Get the method to turn on capability to display menu icons.
        try {
          final Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
          m.setAccessible(true);
          m.invoke(menu, true);
        } catch (final NoSuchMethodException e) {
          Log.e(SightListItemActionMode.class.getName(), "oNMenuOpened", e);
        } catch (final Exception e) {
          throw new RuntimeException(e);
        }
      }

      // Archive and Unarchive exclude each other and follow the view type.
      menu.findItem(R.id.menu_archive).setVisible(! SightList.this.showArchivedOnly);
      menu.findItem(R.id.menu_unarchive).setVisible(SightList.this.showArchivedOnly);
      // Edit and Copy need getSelectedId, so they appear only for a single selection.
      if (SightList.this.adapter.singleSelection()) {
        actionMode.setTitle(getResources().getQuantityString(R.plurals.n_selected, 1, 1));
        menu.findItem(R.id.menu_edit).setVisible(true);
        menu.findItem(R.id.menu_copy).setVisible(true);
      } else if (SightList.this.adapter.multipleSelection()) {
        actionMode.setTitle(
          getResources().getQuantityString(
            R.plurals.n_selected,
            SightList.this.adapter.getSelection().size(),
            SightList.this.adapter.getSelection().size()
          )
        );
        menu.findItem(R.id.menu_edit).setVisible(false);
        menu.findItem(R.id.menu_copy).setVisible(false);
      }
      return true;

    }

  }


  /*
  ///HELPER METHODS /////////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * Remove the checkEmptyDb Runnable from the queue of the checkEmptyHandler.
   */
  private void removeCheckEmptyHandler () {
    if (this.checkEmptyHandler != null) {
      this.checkEmptyHandler.removeCallbacks(this.checkEmptyDb);
    }
  }


  private void setArchived (final long id) {
    // id is a long, so the SQL text receives only digits.
    this.dbHelper.execSQL("UPDATE sight SET archived=1 WHERE _id=" + id);
  }


  private void setUnarchived (final long id) {
    this.dbHelper.execSQL("UPDATE sight SET archived=0 WHERE _id=" + id);
  }

}
