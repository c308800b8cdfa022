/*
 * Lists the arrows of one arrow set, loaded by a cursor loader from arrowview, and lets the user
 * add, edit, copy and delete them. A tap opens the NewArrow editor for that arrow. A long press
 * starts a contextual action mode in which taps toggle a multi-row selection held by the adapter.
 * The action mode callback reads that selection to copy, edit or delete, and ending the mode
 * resets the adapter and nulls actionMode, which the click handlers test to know which mode they
 * are in. The last loaded cursor is kept so a copy can scan the set's existing idents.
 */
package com.caldatro.artemislite.arrow;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.views.ArrowX;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.lang.reflect.Method;

/**
 * Activity showing the list of arrows in a chosen arrowset.
 *
 */
public class ArrowList extends MyAppCompatActivity
        implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemLongClickListener {
    static private final String TAG = ArrowList.class.getSimpleName();
    static private final boolean LOCAL_LOGV = false;

    /**
     * Set whose arrows are listed; every query and every NewArrow intent is scoped by it.
     */
    private long arrowSetId;
    private DbHelper dbHelper;
    /**
     * Latest cursor from the loader, or null before the first load and after a reset;
     * onAction_Copy needs it.
     */
    private Cursor arrowXCursor;
    /**
     * Non-null only while the contextual action mode is shown.
     */
    private ActionMode actionMode;

    //views
    private ListBinding binding;
    private ArrowListItemAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.header_blue)));

        dbHelper = DbHelper.getInstance(this);
        adapter = new ArrowListItemAdapter(this, null, 0);
        binding.listview.setAdapter(adapter);

        // A missing arrowset_id extra gives -1, which is the value the following check is there to
        // rule out.
        arrowSetId = getIntent().getLongExtra("arrowset_id", -1);
        util.Preconditions.checkArgument(arrowSetId != -1);

        ArrowSet arrowSet = new ArrowSet();
        arrowSet.dbRetrieve(dbHelper, arrowSetId);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(arrowSet.getName());

        binding.listview.setOnItemClickListener(this);
        binding.listview.setOnItemLongClickListener(this);
        binding.fab.setOnClickListener(v -> onAction_New());

        // Prepare the loader.
        LoaderManager.getInstance(this).initLoader(0, null, this);

	}

    /*
     * Create the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.arrowlist_optionsmenu, menu);
        return true;
    }

    /*
     * Handle item selection
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "arrowlist");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /*
     * Register a click on a list item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside action mode a tap selects just this row, so that onAction_Update, which needs a
        // single selection, opens it in the editor.
        if (actionMode == null) {
            adapter .select(position, id);
            onAction_Update();
        } else {
            adapter.toggle(position, id);
            // Once the last row is deselected the mode ends. Otherwise invalidate reruns
            // onPrepareActionMode so the title and visible actions match the new count.
            if (adapter.noSelection()) actionMode.finish();
            else actionMode.invalidate();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.toggle(position, id);
        // A long press enters action mode only when it leaves exactly one row selected. Inside the
        // mode it toggles rows the same way a tap does.
        if (adapter.singleSelection() && actionMode == null) {
            actionMode = startSupportActionMode(new ArrowListItemActionMode());
        } else if (actionMode != null) {
            if (adapter.noSelection()) actionMode.finish();
            else actionMode.invalidate();
        }
        // Returning true consumes the long press.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        adapter.reset();
    }


    private void onAction_New() {
		Intent i = new Intent(this, NewArrow.class);
		i.putExtra("arrowset_id", arrowSetId);
		startActivity(i);
	}

	/**
	 * Edits are done in NewArrow, which gets the set id and also the arrow id to load.
	 */
	private void onAction_Update() {
        if (adapter.singleSelection()) {
            Intent i = new Intent(this, NewArrow.class);
            i.putExtra("arrowset_id", arrowSetId);
            i.putExtra("arrow_id", adapter.getSelectedId());
            startActivity(i);
        }
    }

    private void onAction_Copy() {
	    if (! adapter.singleSelection()) return;
	    long id = adapter.getSelectedId();
        if (id == -1) return;
        // Without a loaded cursor no ident can be chosen, so nothing is copied.
        if (arrowXCursor == null) return;

        Arrow arrow = new Arrow();
        arrow.dbRetrieve(dbHelper,id);
        // A stored id of -1 after retrieval is taken to mean that no arrow row was found.
        if (arrow.getId() == -1) return;

        Arrow copyArrow = arrow.shallowCopy();

        // find a new ident
        int newident = 1;
        if (arrowXCursor.moveToFirst()) {
            ArrowX arrowX = new ArrowX();
            do {
                arrowX.dbRetrieve(arrowXCursor);
                if (arrowX.getIdent() > newident) newident = arrowX.getIdent();
            } while (arrowXCursor.moveToNext());
        }

        copyArrow.setIdent(newident+1);
        copyArrow.dbStore(dbHelper);
    }

    private void onAction_Delete() {
        Resources r = getResources();
        // Each selected arrow gets its own confirmation dialog, so selecting three arrows opens
        // three dialogs.
        for (MultiSelectListItemAdapter.Selection s : adapter.getSelection()) {
            long id = s.getId();
            Arrow arrow = new Arrow();
            arrow.dbRetrieve(dbHelper, id);
            // Counts the distinct matches that recorded shots with this arrow, so the prompt can
            // warn how widely it is used.
            Cursor c = dbHelper.rawQuery("SELECT DISTINCT match_id FROM shot WHERE arrow_id=?", new String[]{String.valueOf(id)});
            int nUses = c.getCount();
            c.close();
            new MyAlertDialogBuilder(this).isSetup()
                    .setIcon(R.drawable.ic_action_delete_white)
                    .setTitle(r.getString(R.string.ask_delete_s, String.valueOf(arrow.getIdent())))
                    .setMessage(r.getQuantityString(R.plurals.arrow_is_used_in_d_matches, nUses, nUses))
                    .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> DbObject.dbDelete(dbHelper, "arrow", id))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        // Swap the new cursor in.
        arrowXCursor = data;
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // This is called when the data needs to be made unavailable.
        // Remove the reference to the cursor.
        arrowXCursor = null;
        adapter.swapCursor(null);
    }

    /**
     * create a new cursor, retrieving all the arrows for the given set.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // arrowSetId is a long, so the concatenated filter contains only digits.
        return new SQLiteCursorLoader(this,
                "SELECT * FROM arrowview WHERE arrowset_id=" + arrowSetId,
                null);
    }


    private final class ArrowListItemActionMode implements ActionMode.Callback {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_copy) {
                onAction_Copy();
            } else if (itemId == R.id.menu_delete) {
                onAction_Delete();
            } else if (itemId == R.id.menu_edit) {
                onAction_Update();
            }

            // Every action ends the mode after it runs. The action runs first because finish()
            // calls onDestroyActionMode, which resets the adapter the actions take their selection
            // from.
            actionMode.finish();
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            getMenuInflater().inflate(R.menu.arrowlist_actionsmenu, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            adapter.reset();
            // Clearing the field returns taps to open-in-editor behaviour.
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // show icons in the menu
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    // Uses reflection to make the menu show item icons. A missing method is only
                    // logged, while any other reflection failure is rethrown unchecked.
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e(ArrowListItemActionMode.class.getName(), "oNMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Copy and edit work on one arrow only, so with several rows selected only delete
            // stays visible.
            if (adapter.singleSelection()) {
                mode.setTitle(getResources().getQuantityString(R.plurals.n_selected, 1, 1));
                menu.findItem(R.id.menu_copy).setVisible(true);
                menu.findItem(R.id.menu_edit).setVisible(true);
                menu.findItem(R.id.menu_delete).setVisible(true);
            } else if (adapter.multipleSelection()) {
                mode.setTitle(getResources().getQuantityString(R.plurals.n_selected, adapter.getSelection().size(), adapter.getSelection().size()));
                menu.findItem(R.id.menu_copy).setVisible(false);
                menu.findItem(R.id.menu_edit).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(true);
            }

            return true;
        }
    }

}
