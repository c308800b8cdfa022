/*
 * Lists every question from questionview, sorted by question text, loaded in the background by a
 * SQLiteCursorLoader whose cursor is swapped into QuestionItemAdapter. A tap outside action mode
 * selects the row and opens NewQuestionActivity with its id. A long tap toggles selection and
 * starts a contextual action mode; within it, taps toggle more rows, edit is offered for one
 * selection and delete for one or more. Each onResume clears the selection and schedules a
 * two-second check that offers to add a question if the list is still null or empty. onPause,
 * onStop and onDestroy cancel that check.
 */
package com.caldatro.artemislite.isa;

import android.content.Intent;
import android.content.res.ColorStateList;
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
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.Question;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.lang.reflect.Method;

/**
 * list ISA questions and (de-)activate, update or delete them
 */
@SuppressWarnings("unchecked")
public class QuestionListActivity 
        extends MyAppCompatActivity
        implements AdapterView.OnItemLongClickListener, LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {
    private static final String TAG = "QuestionListActivity";
    private static final boolean LOCAL_LOGV = false;

    // context-sensitive action-mode
    ActionMode actionMode;
    
    /**
     * View binding of the list layout, inflated in onCreate and holding the list view and floating
     * action button.
     */
    ListBinding binding;
    private QuestionItemAdapter adapter;
    /**
     * Kept in step with the adapter by onLoadFinished and onLoaderReset, and read by the
     * empty-list check.
     */
    private Cursor questionCursor;
    private Handler checkEmptyHandler = null;
    private DbHelper dbHelper;

    /**
     * check if the question list is empty and - if so - inform and provide a shortcut to add
     */ 
    private final Runnable checkEmptyDb = () -> {
        // A null cursor counts as empty, so the dialog also appears if the loader has not
        // delivered within the delay.
        if ((questionCursor == null) || (questionCursor.getCount() == 0)) {
            MyAlertDialogBuilder adb = new MyAlertDialogBuilder(this);
            adb.isCoach()
                .setCancelable(true)
                .setIcon(R.drawable.ic_menu_isa)
                .setTitle(getResources().getString(R.string.isa))
                .setMessage(getResources().getString(R.string.empty_isa_list_message))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onAction_New())
                .setNeutralButton(android.R.string.cancel, null)
                .show();
        }
    };

    /**
     * Called on every resume. The callback posted by the previous handler was already removed in
     * onPause, so only one check is pending at a time.
     */
    private void createCheckEmptyHandler() {
        checkEmptyHandler = new Handler();
        checkEmptyHandler.postDelayed(checkEmptyDb, 2000L);
    }

    /** Clicked on the floating action button --> Add new question */
    private void onFAB(View v) {
        onAction_New();
    }

    /**
     * Shows one confirmation dialog per selected item, all at once. Each OK deletes only the id
     * captured for that dialog, and cancelling one leaves the others open.
     */
    private void onAction_Delete() {
        // ask for confirmation and delete
        for (MultiSelectListItemAdapter.Selection sel : adapter.getSelection()) {
            // The id is copied into a final local because the OK lambda runs later, after the
            // action mode has already reset the selection.
            final long itemId = sel.getId();
            Question q = new Question();
            q.dbRetrieve(dbHelper, itemId);
            MyAlertDialogBuilder adb = new MyAlertDialogBuilder(this);
            adb.isCoach()
                .setTitle(getResources().getString(R.string.ask_delete_s, "question"))
                .setIcon(R.drawable.ic_action_delete_white)
                .setMessage(getResources().getString(R.string.ask_delete_question_s, q.getQuestion()))
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) ->
                    DbObject.dbDelete(dbHelper, "question", itemId)
                )
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        }
    }

    /**
     * No question_id extra is attached, unlike onAction_Update.
     */
    private void onAction_New() {
        startActivity(new Intent(QuestionListActivity.this, NewQuestionActivity.class));
    }

    private void onAction_Update() {
        // -1 means there is no single selected id, so nothing is opened.
        long itemId = adapter.getSelectedId();
        if (itemId == -1L) return;
        Intent i = new Intent(QuestionListActivity.this, NewQuestionActivity.class);
        i.putExtra("question_id", itemId);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter starts with a null cursor; loader 0 supplies the cursor later through
        // onLoadFinished.
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.fab.setBackgroundTintList(ColorStateList
                .valueOf(ContextCompat.getColor(this, R.color.header_white)));
        //  register FAB callback
        binding.fab.setOnClickListener(this::onFAB);
        // attach adapter for list view
        adapter = new QuestionItemAdapter(this, null, 0);
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemLongClickListener(this);
        binding.listview.setOnItemClickListener(this);

        // get database handle for use with the custom cursor loader
        dbHelper = DbHelper.getInstance(this);

        /*
         * Initialize the loader to asynchronously load the items.
         */
        LoaderManager lm = LoaderManager.getInstance(this);
        // initLoader reuses an existing loader with the same id, such as one kept across a
        // configuration change, instead of querying again.
        lm.initLoader(0, null, this);
    }      

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_optionsmenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCheckEmptyHandler();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside action mode, the tapped row is selected first because onAction_Update reads the
        // selected id from the adapter.
        if (actionMode == null) {       // no selections yet
            adapter.select(position, id);
            onAction_Update();
        } else {
            // Clearing the last selection finishes the mode, whose onDestroyActionMode resets the
            // adapter. Otherwise invalidate reruns onPrepareActionMode, so edit hides once more
            // than one row is selected.
            adapter.toggle(position, id);
            if (adapter.noSelection())
                actionMode.finish();
            else actionMode.invalidate();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Action mode starts only when this toggle leaves exactly one selection and no mode is
        // running. Returning true consumes the event, so onItemClick does not also fire.
        adapter.toggle(position, id);
        if (adapter.singleSelection() && actionMode == null)
            actionMode = startSupportActionMode(new QuestionListItemActionMode());
        return true;
    }

    /**
     * Needed because LoaderCallbacks is implemented as a raw type. It casts the data to Cursor and
     * forwards it to the typed overload.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) { onLoadFinished(loader, (Cursor) data); }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
        // Dropping the reference makes a pending empty-list check treat the list as empty.
        questionCursor = null;
        adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_help:
                HelpDialog.showWebHelp(this, "questionlist");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeCheckEmptyHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any selection left over from before, for example after returning from the editor.
        adapter.reset();
        createCheckEmptyHandler();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        removeCheckEmptyHandler();
    }

    private void removeCheckEmptyHandler() {
        if (checkEmptyHandler != null) checkEmptyHandler.removeCallbacks(checkEmptyDb);
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // questionview is queried rather than a table; its rows are what QuestionItemAdapter reads
        // through QuestionX.
        final String SQL = "SELECT * FROM questionview ORDER BY question ASC";
        return new SQLiteCursorLoader(this, SQL,null);
    }

    /**
     * cursor Handler
     */
    public void onLoadFinished(@NonNull Loader loader, Cursor data) {
        questionCursor = data;
        adapter.swapCursor(questionCursor);
    }

    /**
     * local implementation of the context-sensitive action mode for this activity.
     */
    private final class QuestionListItemActionMode implements ActionMode.Callback {
        QuestionListItemActionMode() {
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Ignores clicks that arrive after the mode has already been cleared.
            if (actionMode == null) return true;
            // call the handler and then terminate the action mode
            int itemId = item.getItemId();
            if (itemId == R.id.menu_delete)   onAction_Delete();
            else if (itemId == R.id.menu_edit)  onAction_Update();
            // Finishing triggers onDestroyActionMode, which resets the selection. This is safe
            // because onAction_Delete and onAction_Update have already read the selected ids.
            actionMode.finish();
            return true;
        }
        
        @SuppressWarnings("SpellCheckingInspection")
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.questionlist_actionsmenu, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            adapter.reset();
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Uses reflection to call setOptionalIconsVisible, so menu items show their icons, but
            // only when the menu's class is named MenuBuilder. A missing method is only logged;
            // any other reflection failure is rethrown unchecked.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                }
                catch(NoSuchMethodException e) { Log.e(TAG, "oNMenuOpened", e); }
                catch (Exception e) { throw new RuntimeException(e); }
            }
            // With one selection both edit and delete are shown; with several, edit is hidden.
            // With neither, the visibility is left unchanged.
            if (adapter.singleSelection()) {
                menu.findItem(R.id.menu_edit).setVisible(true);
                menu.findItem(R.id.menu_delete).setVisible(true);
            } else if (adapter.multipleSelection()) {
                menu.findItem(R.id.menu_edit).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(true);
            }
            return true;
        }
    }
}
