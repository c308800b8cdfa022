/*
 * Lists every tag with the number of matches that carry it, and lets the user add, rename and
 * delete tags or open a tag's matches. One cursor loader runs a single query that returns the tags
 * and their counts, and the adapter builds each row from that cursor. The add button, row taps and
 * each row's delete and arrow buttons all work through the DbHelper fetched in onCreate. Adding
 * and renaming share one name dialog.
 */
package com.caldatro.artemislite.tags;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.Tag;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.databinding.NewtagDialogBinding;
import com.caldatro.artemislite.databinding.TagalllistRowBinding;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.helper.SingleSelectListItemAdapter;
import com.caldatro.artemislite.match.MatchList;

/**
 * Activity to show all tags with their number of matches: add, rename and delete tags and
 * open the matches of a tag.
 */
public class TagAllList extends MyAppCompatActivity implements AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    private ListBinding binding;
    private TagItemAdapter adapter;
    private DbHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.tags);

        binding.fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.header_black)));
        binding.fab.setOnClickListener((view) -> editTag(new Tag()));

        adapter = new TagItemAdapter(this);
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(this);

        dbHelper = DbHelper.getInstance(this);

        // Loader id 0 is the only loader here; initLoader keeps an existing loader across
        // configuration changes instead of running the query again.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Ask for the name of a new tag, or a new name of an existing one, and store it.
     */
    private void editTag(@NonNull Tag tag) {
        NewtagDialogBinding dialogBinding = NewtagDialogBinding.inflate(getLayoutInflater());
        // Fills the field with the tag's current name, so a rename starts from the old text.
        dialogBinding.newtagDialogTag.setText(tag.getTag());
        new MyAlertDialogBuilder(this)
                .isArcher()
                .setTitle(R.string.tag)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Leading and trailing spaces are dropped, and a blank name stores nothing, so
                    // no tag can get an empty name through this dialog.
                    String name = dialogBinding.newtagDialogTag.getText().toString().trim();
                    if (!name.isEmpty()) {
                        tag.setTag(name);
                        tag.dbStore(dbHelper);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onAction_Delete(long id, String name) {
        new MyAlertDialogBuilder(this)
                .isArcher()
                .setTitle(R.string.delete)
                .setIcon(R.drawable.ic_action_delete_white)
                .setMessage(getResources().getString(R.string.ask_delete_s, name))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> DbObject.dbDelete(dbHelper, "tag", id))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onAction_ShowMatches(long id) {
        Intent intent = new Intent(this, MatchList.class);
        // MatchList receives the tag's row id under the "tag_id" key.
        intent.putExtra("tag_id", id);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> list, View listItemView, int position, long id) {
        // Loads the tapped tag from the database by the id the adapter reports for the row, not
        // from the cursor.
        Tag tag = new Tag();
        tag.dbRetrieve(dbHelper, id);
        editTag(tag);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The correlated subquery counts each tag's matchtag rows as nmatches, so an unused tag
        // gets 0; COLLATE NOCASE sorts names regardless of case.
        return new SQLiteCursorLoader(this, "SELECT tag.*, (SELECT COUNT(1) FROM matchtag WHERE matchtag.tag_id=tag._id) AS nmatches"
                + " FROM tag ORDER BY tag COLLATE NOCASE", null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // The loader's cursor is about to be closed here, so the adapter must stop reading from
        // it.
        adapter.swapCursor(null);
    }

    /**
     * Adapter to display the tags, each with its number of matches.
     */
    private class TagItemAdapter extends SingleSelectListItemAdapter {

        /**
         * One Tag is reused for every row. Its id and name are copied into final locals before the
         * listeners are set, because binding the next row overwrites it.
         */
        private final Tag mTag = new Tag();

        TagItemAdapter(Context context) {
            super(context, null, 0, R.layout.tagalllist_row);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagalllistRowBinding rowBinding;
            if (convertView == null) {
                // Each row is inflated once and keeps its binding in the view tag, so a recycled
                // row does not look up its child views again.
                convertView = newView(context, cursor, parent);
                rowBinding = TagalllistRowBinding.bind(convertView);
                convertView.setTag(rowBinding);
            } else {
                rowBinding = (TagalllistRowBinding) convertView.getTag();
            }
            if (cursor != null) {
                cursor.moveToPosition(position);
                mTag.dbRetrieve(cursor);
                final long id = mTag.getId();
                final String name = mTag.getTag();
                final int nMatches = cursor.getInt(cursor.getColumnIndexOrThrow("nmatches"));

                rowBinding.tag.setText(name);
                rowBinding.number.setText(String.valueOf(nMatches));
                rowBinding.delete.setOnClickListener((view) -> onAction_Delete(id, name));
                rowBinding.gotoArrow.setOnClickListener((view) -> onAction_ShowMatches(id));
                // The arrow is hidden when a tag has no matches, since there is nothing to open.
                // INVISIBLE keeps its space in the row.
                rowBinding.gotoArrow.setVisibility(nMatches > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            highlightSelectedPosition(convertView, position);
            return convertView;
        }
    }
}
