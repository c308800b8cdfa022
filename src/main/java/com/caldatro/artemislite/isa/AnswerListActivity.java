/*
 * Lists all stored answers, newest first, and lets the user select several and delete the
 * questionnaires they belong to. A cursor loader fills AnswerItemAdapter. Taps and long taps
 * change the adapter's selection and start, refresh or end a contextual action mode, whose delete
 * item asks for confirmation. The actionMode field is non-null while that mode is open, and
 * onDestroyActionMode clears it together with the selection.
 */
package com.caldatro.artemislite.isa;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Answer;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class AnswerListActivity extends MyAppCompatActivity
        implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    ListBinding binding;
    private Cursor answerXCursor;
    private AnswerItemAdapter adapter;
    ActionMode actionMode;
    private DbHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.fab.setVisibility(View.GONE); // no fab in this view
        adapter = new AnswerItemAdapter(this, null, 0);
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemLongClickListener(this);
        binding.listview.setOnItemClickListener(this);
        dbHelper = DbHelper.getInstance(this);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // Loader 0 delivers its cursor to onLoadFinished, and until then the adapter has none.
        loaderManager.initLoader(0, null, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.answerlist_optionsmenu, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside action mode, a tap selects the row and opens the mode. Inside it, a tap toggles
        // the row and then either closes the mode when nothing stays selected or invalidates it so
        // onPrepareActionMode runs again.
        if (actionMode == null) {
            adapter.select(position, id);
            actionMode = startSupportActionMode(new AnswerListItemActionMode());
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
        adapter.toggle(position, id);
        // The mode starts only when this toggle leaves exactly one row selected.
        if (adapter.singleSelection() && actionMode == null) {
            actionMode = startSupportActionMode(new AnswerListItemActionMode());
        }
        return true; // consumed long click event ==> also suppress on-item-click
    }

    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Sorts by date descending, then by question, so the newest answers come first.
        return new SQLiteCursorLoader(this, "SELECT * FROM answerview ORDER BY date DESC, question ASC", null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        answerXCursor = data;
        adapter.swapCursor(answerXCursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Dropping the reference keeps the adapter from reading a cursor the loader is releasing.
        answerXCursor = null;
        adapter.swapCursor(answerXCursor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "answerlist");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects the questionnaire id of every selected answer, skipping -1, before the dialog
     * opens. onActionItemClicked finishes the mode right after this returns, and
     * onDestroyActionMode then resets the adapter while the dialog is still showing. One Answer
     * object is reloaded for each selection, and two answers from the same questionnaire add its
     * id twice.
     */
    private void onAction_Delete() {
        Answer answer = new Answer();
        final ArrayList<Long> idsToDelete = new ArrayList<>();
        for(MultiSelectListItemAdapter.Selection selection: adapter.getSelection()) {
            long answerId = selection.getId();
            answer.dbRetrieve(dbHelper, answerId);
            if (answer.getQuestionaireId() != -1) {
                idsToDelete.add(answer.getQuestionaireId());
            }
        }

        new MyAlertDialogBuilder(this)
            .isCoach()
            .setTitle(getResources().getString(R.string.ask_delete_s, "Questionaire"))
            .setIcon(R.drawable.ic_action_delete_white)
            .setMessage("Delete these questioniare(s)?")
            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // Questionnaire rows are deleted only on OK, with one delete call per collected
                // id.
                for(Long id: idsToDelete) {
                    DbObject.dbDelete(dbHelper, "questionaire", id);
                }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    private final class AnswerListItemActionMode implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.answerlist_actionsmenu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Calls MenuBuilder's non-public setOptionalIconsVisible(true) through reflection so
            // the action items show icons. A missing method is only logged, and any other failure
            // becomes a RuntimeException. Returning false reports that the menu is unchanged.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e(getClass().getName(), "oNMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // Ignores clicks that arrive after the mode has already been cleared.
            if (AnswerListActivity.this.actionMode == null) return true;

            if (menuItem.getItemId() == R.id.menu_delete)
                onAction_Delete();
            // The mode closes after any item, whether it is delete or not.
            AnswerListActivity.this.actionMode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            adapter.reset();
            AnswerListActivity.this.actionMode = null;
        }
    }
}
