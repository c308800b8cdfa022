/*
 * Shows arrow sets read from arrowsetview in a list, either the non-archived sets or, when the
 * intent carries "archived_only", only the archived ones. Loader 0 delivers the cursor to the
 * adapter. Actions that change rows restart that loader, and a change of the default set id in
 * shared preferences makes the loader reload. A long press starts a contextual action mode whose
 * menu items call the onAction_ methods, which act on the adapter's current selection. While the
 * non-archived list is resumed, a delayed check offers to create a first set if the last loaded
 * cursor is empty; pause, stop and destroy cancel that check.
 */
package com.caldatro.artemislite.arrowset;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.arrow.ArrowList;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import util.Preconditions;

import java.lang.reflect.Method;

public class ArrowSetList extends MyAppCompatActivity
    implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks,
      SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemLongClickListener
{
  private static final String TAG = ArrowSetList.class.getSimpleName();
  /**
   * Compile-time constant; while false, every verbose log call guarded by it is skipped.
   */
  private final static boolean LOCAL_LOGV = false;

  private ListBinding binding;

  private ActionMode actionMode;
  private ArrowSetListItemAdapter adapter = null;
  private SQLiteCursorLoader sqLiteCursorLoader = null;
  /**
   * Last cursor delivered by the loader, read by checkEmptyDb. It is null before the first load
   * and after a reset, and null counts as an empty list.
   */
  private Cursor arrowSetViewCursor = null;
  /**
   * Set once in onCreate. It chooses the query, whether unarchive-all and archive or unarchive are
   * shown, and whether the empty-list prompt is scheduled.
   */
  private boolean showArchivedOnly = false;

  private SharedPreferences sharedPreferences;
  private DbHelper dbHelper;

  /**
   * Replaced on every resume of the non-archived list, so removeCheckEmptyHandler cancels
   * callbacks only on the most recent handler.
   */
  private Handler checkEmptyHandler = null;

  /**
   * The no-argument Handler posts to the calling thread's looper, here the main thread.
   * checkEmptyDb runs 2000 ms later and reads whatever cursor has arrived by then.
   */
  private void createCheckEmptyHandler() {
    checkEmptyHandler = new Handler();
    checkEmptyHandler.postDelayed(checkEmptyDb, 2000);
  }

  /**
   * Archive selected set items
   */
  private void onAction_Archive() {
    if (LOCAL_LOGV) Log.v(TAG, "onAction_Archive()");

    // A single selection is read through getSelectedId and several through getCheckedIds. With no
    // selection, nothing is updated.
    if (adapter.singleSelection()) {
      setArchived(adapter.getSelectedId());
    } else if (adapter.multipleSelection()) {
      for (long id : adapter.getCheckedIds())
        setArchived(id);
    }
    // Reruns the query from onCreateLoader so that rows whose archived flag changed leave this
    // list.
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }


  /**
   * Show arrows of selected arrow set
   */
  private void onAction_Arrows() {
    if (LOCAL_LOGV) Log.v(TAG, "onAction_Arrows()");
    if (adapter == null) return;
    long id = adapter.getSelectedId();
    // -1 is treated as "no single set selected", so nothing is opened.
    if (id == -1) return;
    Intent intent = new Intent(this, ArrowList.class);
    intent.putExtra("arrowset_id", id);
    startActivity(intent);
  }


  /**
   * Copy selected set including its arrows
   */
  private void onAction_Copy() {
    if (LOCAL_LOGV) Log.v(TAG, "onAction_Copy()");

    if (adapter == null) return;
    long arrowSetId = adapter.getSelectedId();
    if (arrowSetId == -1) return;

    ArrowSet arrowSet = new ArrowSet();
    arrowSet.dbRetrieve(dbHelper, arrowSetId);
    // Stop before anything is written if the source set could not be loaded.
    if (arrowSet.getId() == -1) return; // failed retrieve

    DbObject newArrowSet = arrowSet.shallowCopy();
    // The copy is stored before its arrows because its new id, read below, becomes each copied
    // arrow's parent id.
    newArrowSet.dbStore(dbHelper);

    // copy arrows
    Cursor arrowCursor = dbHelper.rawQuery("SELECT * from arrow where arrowset_id=?", new String[]{String.valueOf(arrowSetId)});
    if (arrowCursor != null) {
      if (arrowCursor.moveToFirst()) {
        do {
          Arrow arrow = new Arrow();
          arrow.dbRetrieve(arrowCursor);
          Arrow newArrow = arrow.shallowCopy();
          newArrow.setArrowSetId(newArrowSet.getId()); // set parent arrowset_id
          newArrow.dbStore(dbHelper);
        } while (arrowCursor.moveToNext());
      }
      arrowCursor.close();
    }
  }


  /**
   * Delete selected set items
   */
  private void onAction_Delete() {
    if (LOCAL_LOGV) Log.v(TAG, "onAction_Delete()");

    if (adapter == null) return;
    final Resources r = getResources();

    // One confirmation dialog is built per selected row, so selecting three sets shows three
    // dialogs. Each lambda captures its own final id, so clearing the selection afterwards does
    // not change what is deleted.
    for (final MultiSelectListItemAdapter.Selection selection : adapter.getSelection()) {
      final long id = selection.getId();
      ArrowSet arrowSet = new ArrowSet();
      arrowSet.dbRetrieve(dbHelper, id);

      int nUsed = 0;
      // COUNT(1) yields exactly one row, so the count is read from column 0 after moveToFirst.
      // nUsed stays 0 if the query returns no cursor.
      Cursor matchCursor = dbHelper.rawQuery("SELECT COUNT(1) FROM match WHERE arrowset_id=?", new String[]{String.valueOf(id)});
      if (matchCursor != null) {
        matchCursor.moveToFirst();
        nUsed = matchCursor.getInt(0);
        matchCursor.close();
      }

      // The message uses nUsed both to pick the plural form and as its argument, for example 1
      // match versus 3 matches. The row is deleted only when OK is pressed.
      new MyAlertDialogBuilder(this)
          .isSetup()
          .setTitle(r.getString(R.string.ask_delete_s, arrowSet.getName()))
          .setIcon(R.drawable.ic_action_delete_white)
          .setMessage(r.getQuantityString(R.plurals.arrowset_used_in_d_matches, nUsed, nUsed))
          .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // delete arrowset
                DbObject.dbDelete(dbHelper, "arrowset", id);

                // remove default if this was the default
                if (ArrowSet.getDefaultId(sharedPreferences) == id)
                  ArrowSet.removeDefaultId(sharedPreferences);
              }
          )
          .setNegativeButton(android.R.string.cancel, null)
          .show();
    }
  }


  /**
   * Make selected set as default
   */
  private void onAction_MakeDefault() {
    if (LOCAL_LOGV) Log.v(TAG, "onAction_MakeDefault()");
    if (adapter == null) return;

    long id = adapter.getSelectedId();
    if (id == -1) return;

    ArrowSet.setDefaultId(sharedPreferences, id); // triggers onSharedPreferenceChanged()
    // The pin updates at once through the adapter. The reload started by the preference listener
    // applies the same id again in onLoadFinished.
    adapter.setDefault(id);
  }


  /**
   * Open arrowset editor to make new set
   */
  private void onAction_New() {
    if (LOCAL_LOGV) Log.v(TAG, "onAction_New()");
    Intent intent = new Intent(this, NewArrowSet.class);
    startActivity(intent);
  }


  /**
   * Unarchive selected set items
   */
  private void onAction_Unarchive() {
    if (LOCAL_LOGV) Log.v(TAG, "onAction_Unarchive()");

    if (adapter.singleSelection()) {
      setUnarchived(adapter.getSelectedId());
    } else if (adapter.multipleSelection()) {
      for (long id : adapter.getCheckedIds())
        setUnarchived(id);
    }
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }


  /**
   * Unarchive all set items
   */
  private void onAction_UnarchiveAll() {
    if (LOCAL_LOGV) Log.v(TAG, "onAction_UnarchiveAll()");

    // Walks every row currently in the list view. This menu item is visible only in the archived
    // view, so those rows are the archived sets.
    for (int i = 0; i < binding.listview.getCount(); i++)
      setUnarchived(binding.listview.getItemIdAtPosition(i));
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }


  /**
   * Open arrowset editor to edit selected set
   */
  private void onAction_Update() {
    if (LOCAL_LOGV) Log.v(TAG, "onAction_Update()");
    if (adapter == null) return;

    long id = adapter.getSelectedId();
    if (id == -1) return;
    Intent intent = new Intent(this, NewArrowSet.class);
    intent.putExtra("arrowset_id", id);
    startActivity(intent);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (LOCAL_LOGV) Log.v(TAG, "onCreate()");

    super.onCreate(savedInstanceState);

    binding = ListBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // floating action button
    binding.fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.header_blue)));

    // is this a request for an archived list?
    showArchivedOnly = getIntent().getBooleanExtra("archived_only", false);
    if (showArchivedOnly) {
      if (LOCAL_LOGV) Log.v(TAG, "onCreate() > showing archived match list");
      // An action bar must exist in order to retitle the screen as the archive.
      Preconditions.checkNotNull(getSupportActionBar());
      getSupportActionBar().setTitle(getResources().getString(R.string.archive));

      binding.fab.show();
    }

    // set up listview
    adapter = new ArrowSetListItemAdapter(this, null, 0);
    binding.listview.setAdapter(adapter);
    binding.listview.setOnItemClickListener(this);
    binding.listview.setOnItemLongClickListener(this);

    // get defaults if available
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    // Registered here and unregistered in onDestroy, so default-id changes reload the list for the
    // whole life of the activity.
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    // get instance for database operations
    dbHelper = DbHelper.getInstance(this);

    // specify an action for when the floating action button is pressed
    binding.fab.setOnClickListener(view -> onAction_New());

    // load data into the list (handled by onCreateLoader)
    LoaderManager.getInstance(this).initLoader(0, null, this);
  }


  /**
   * Create the loader for the arrow set list
   *
   * @param id   Loader ID
   * @param args List with arguments
   */
  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    if (LOCAL_LOGV) Log.v(TAG, "onCreateLoader(" + id + ")");

    // The two queries differ only in the archived flag, and both list the newest sets first by
    // _time_u. The loader is kept in a field so onSharedPreferenceChanged can make it reload.
    if (showArchivedOnly) {
      if (LOCAL_LOGV) Log.v(TAG, "onCreateLoader() > reading arrowsetview where archived");
      sqLiteCursorLoader = new SQLiteCursorLoader(this,
          "SELECT * FROM arrowsetview" +
          " WHERE archived=1" +
          " ORDER BY _time_u DESC", null);

    } else {
      if (LOCAL_LOGV) Log.v(TAG, "onCreateLoader() > reading arrowsetview where not archived");
      sqLiteCursorLoader = new SQLiteCursorLoader(this,
          "SELECT * FROM arrowsetview" +
          " WHERE archived=0" +
          " ORDER BY _time_u DESC", null);
    }
    return sqLiteCursorLoader;
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (LOCAL_LOGV) Log.v(TAG, "onCreateOptionsMenu()");
    getMenuInflater().inflate(R.menu.arrowsetlist_optionsmenu, menu);
    return true;
  }


  @Override
  protected void onDestroy() {
    if (LOCAL_LOGV) Log.v(TAG, "onDestroy()");

    super.onDestroy();

    removeCheckEmptyHandler();
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (LOCAL_LOGV) Log.v(TAG, "onItemClick(" + id + ")");
    if (adapter == null) return;

    // Without an action mode, a tap selects just this row so onAction_Update can read it through
    // getSelectedId and open the editor.
    if (actionMode == null) {
      // no action mode: open the editor for this set
      adapter.select(position, id);
      onAction_Update();
    } else {
      // action mode active: toggle selection
      adapter.toggle(position, id);
      // Invalidating calls onPrepareActionMode again, which changes the menu between
      // single-selection and multiple-selection items.
      if (adapter.noSelection())
        actionMode.finish();
      else
        actionMode.invalidate();
    }
  }


  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    if (LOCAL_LOGV) Log.v(TAG, "onItemLongClick(" + id + ")");

    if (adapter == null) return true;

    adapter.toggle(position, id);
    // The action mode starts only on the first long press that leaves one row selected. Later long
    // presses just refresh its menu, or end it when the last row is deselected.
    if (adapter.singleSelection() && actionMode == null) {
      actionMode = startSupportActionMode(new ArrowSetListItemActionMode());
    } else if (actionMode != null) {
      if (adapter.noSelection())
        actionMode.finish();
      else
        actionMode.invalidate();
    }

    // Returning true consumes the long press, so onItemClick does not also run for it.
    return true;
  }


  @Override
  public void onLoadFinished(Loader loader, Object data) {
    // The loader callbacks are declared without a type parameter, so the data arrives as Object
    // and is cast before delegating.
    onLoadFinished(loader, (Cursor) data);
  }


  /**
   * Called when the loader has finished retrieving the cursor
   *
   * @param cursorLoader The loader
   * @param cursor       The cursor
   */
  public void onLoadFinished(Loader cursorLoader, Cursor cursor) {
    if (LOCAL_LOGV) Log.v(TAG, "onLoadFinished()");

    // save cursor
    arrowSetViewCursor = cursor;

    adapter.swapCursor(cursor);

    // get defaults if available
    adapter.setDefault(ArrowSet.getDefaultId(sharedPreferences));
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (LOCAL_LOGV) Log.v(TAG, "onOptionsItemSelected()");

    int id = item.getItemId();

    if (id == R.id.menu_help) {
      HelpDialog.showWebHelp(this, "arrowsetlist");
      return true;
    }

    if (id == R.id.menu_unarchive_all) {
      onAction_UnarchiveAll();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }


  @Override
  public void onLoaderReset(Loader loader) {
    if (LOCAL_LOGV) Log.v(TAG, "onLoaderReset()");

    // remove cursor
    arrowSetViewCursor = null;
    adapter.swapCursor(null);
  }


  @Override
  protected void onPause() {
    if (LOCAL_LOGV) Log.v(TAG, "onPause()");

    super.onPause();

    removeCheckEmptyHandler();
  }


  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    if (LOCAL_LOGV) Log.v(TAG, "onPrepareOptionsMenu()");

    // Unarchive-all makes sense only when the list shows archived sets.
    menu.findItem(R.id.menu_unarchive_all).setVisible(showArchivedOnly);
    return true;
  }


  @Override
  protected void onResume() {
    if (LOCAL_LOGV) Log.v(TAG, "onResume()");

    super.onResume();

    adapter.reset();

    // The empty-list prompt is scheduled only for the non-archived list; the archived view never
    // shows it.
    if (!showArchivedOnly)
      createCheckEmptyHandler();
  }


  /**
   * Triggered when a SharedPreferences value changes
   *
   * @param sharedPreferences Shared preferences
   * @param key               Key name of preference value
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (LOCAL_LOGV) Log.v(TAG, "onSharedPreferenceChanged(key=" + key + ")");
    // A null key arrives when preferences are cleared; it is ignored.
    if (key == null) return;

    if (key.contentEquals("default_arrowset_id")) {
      // arrow set default has changed
      if (sqLiteCursorLoader != null) sqLiteCursorLoader.onContentChanged();
    }
  }


  @Override
  protected void onStop() {
    if (LOCAL_LOGV) Log.v(TAG, "onStop()");

    super.onStop();

    removeCheckEmptyHandler();
  }


  private void removeCheckEmptyHandler() {
    if (LOCAL_LOGV) Log.v(TAG, "removeCheckEmptyHandler()");

    // Does nothing if no handler has been created yet, for example when the archived view pauses.
    if (checkEmptyHandler != null)
      checkEmptyHandler.removeCallbacks(checkEmptyDb);
  }

  /**
   * Archive set
   *
   * @param id Set ID
   */
  private void setArchived(long id) {
    if (LOCAL_LOGV) Log.v(TAG, "setArchived(" + id + ")");

    // Sets the flag that the two arrowsetview queries filter on, for one row only.
    String query =
        "UPDATE arrowset" +
            " SET archived=1" +
            " WHERE _id=" + id;
    dbHelper.execSQL(query);
  }

  /**
   * Unarchive set
   *
   * @param id Set ID
   */
  private void setUnarchived(long id) {
    if (LOCAL_LOGV) Log.v(TAG, "setUnarchived(" + id + ")");

    String query =
        "UPDATE arrowset" +
            " SET archived=0" +
            " WHERE _id=" + id;
    dbHelper.execSQL(query);
  }

  //////////////////// Check if no sets and invite for first entry //////////////////////////

  private final Runnable checkEmptyDb = () -> {
    if (LOCAL_LOGV) Log.v(TAG, "checkEmptyDb()");

    Log.d(TAG, "Checking emptyness of DB");
    boolean isEmpty = true;
    // A cursor with zero rows, or no cursor at all, counts as empty.
    if (arrowSetViewCursor != null)
      isEmpty = arrowSetViewCursor.getCount() == 0;

    if (isEmpty) {
      // pop-up alert
      new MyAlertDialogBuilder(this)
          .isSetup()
          .setCancelable(true)
          .setIcon(R.drawable.ic_menu_arrowset)
          .setTitle(getResources().getString(R.string.arrowset))
          .setMessage(getResources().getString(R.string.empty_arrowset_list_message))
          .setPositiveButton(android.R.string.ok,
              (dialog, which) -> onAction_New()
          )
          .setNeutralButton(android.R.string.cancel, null)
          .show();
    }
  };


  /////////////////////////////////////// inner classes //////////////////////////////////////

  final private class ArrowSetListItemActionMode implements ActionMode.Callback {
    public ArrowSetListItemActionMode() {
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      switch (item.getItemId()) {
        case R.id.menu_archive:
          onAction_Archive();
          break;
        case R.id.menu_arrows:
          onAction_Arrows();
          break;
        case R.id.menu_copy:
          onAction_Copy();
          break;
        case R.id.menu_delete:
          onAction_Delete();
          break;
        case R.id.menu_edit:
          onAction_Update();
          break;
        case R.id.menu_setasdefault:
          onAction_MakeDefault();
          break;
        case R.id.menu_unarchive:
          onAction_Unarchive();
          break;
      }

      // Any handled item ends the mode, and onDestroyActionMode then resets the adapter. Delete
      // dialogs opened above still act on the ids they captured.
      if (actionMode != null) actionMode.finish();

      return true;
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      getMenuInflater().inflate(R.menu.arrowsetlist_actionsmenu, menu);
      return true;
    }


    @Override
    public void onDestroyActionMode(ActionMode mode) {
      // Clearing the field lets the next long press start a new action mode.
      adapter.reset();
      actionMode = null;
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      // enable icons in overflow
      if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
        try {
          Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
          method.setAccessible(true);
          method.invoke(menu, true);
        } catch (NoSuchMethodException e) {
          Log.e(TAG, "oNMenuOpened", e);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }

      menu.findItem(R.id.menu_archive).setVisible(!showArchivedOnly);
      menu.findItem(R.id.menu_unarchive).setVisible(showArchivedOnly);

      if (adapter.singleSelection()) {
        if (LOCAL_LOGV)
          Log.v(TAG, "onPrepareActionMode() > singleSelection()");

        long defaultId = ArrowSet.getDefaultId(sharedPreferences);

        // Hidden when the selected set is already the default. With default 5, selecting 5 hides
        // it and selecting 7 shows it; with no default (-1) it is always shown.
        menu.findItem(R.id.menu_setasdefault).setVisible(
            defaultId == -1 || defaultId != adapter.getSelectedId());
        menu.findItem(R.id.menu_edit).setVisible(true);
        menu.findItem(R.id.menu_copy).setVisible(true);
        menu.findItem(R.id.menu_arrows).setVisible(true);

      } else if (adapter.multipleSelection()) {
        if (LOCAL_LOGV)
          Log.v(TAG, "onPrepareActionMode() > multipleSelection()");

        // Items that act on exactly one set are hidden; archive, unarchive and delete keep the
        // visibility set above or in the menu resource.
        menu.findItem(R.id.menu_setasdefault).setVisible(false);
        menu.findItem(R.id.menu_edit).setVisible(false);
        menu.findItem(R.id.menu_copy).setVisible(false);
        menu.findItem(R.id.menu_arrows).setVisible(false);

      }

      return true;
    }
  }
}
