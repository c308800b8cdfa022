/*
 * Shows every tag with a check box that is checked when all the matches passed in by id carry that
 * tag. Clicking a box links the tag to all those matches or unlinks it. The loader counts, for
 * each tag, how many of the given matches are linked to it, and the adapter compares that count
 * with the number of ids. The add button creates a tag with no links.
 */
package com.caldatro.artemislite.tags;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.MatchTag;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.Tag;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.databinding.NewtagDialogBinding;
import com.caldatro.artemislite.databinding.TagmatchlistRowBinding;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.helper.SingleSelectListItemAdapter;

import java.util.Collections;

/**
 * Activity to tag the matches given in the "match_id_array" extra: every tag has a check box
 * that is checked when all those matches carry the tag.
 */
public class TagMatchList extends MyAppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private ListBinding binding;
    private TagItemAdapter adapter;
    private DbHelper dbHelper;
    private long[] matchIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.tags);

        matchIds = getIntent().getLongArrayExtra("match_id_array");
        // Without the extra, the list still loads, but every box is unchecked and clicks change no
        // link, because each loop over matchIds runs zero times.
        if (matchIds == null) {
            matchIds = new long[0];
        }

        binding.fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.header_black)));
        binding.fab.setOnClickListener((view) -> onAction_New());

        adapter = new TagItemAdapter(this);
        binding.listview.setAdapter(adapter);

        dbHelper = DbHelper.getInstance(this);

        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Ask for the name of a new tag and store it.
     */
    private void onAction_New() {
        NewtagDialogBinding dialogBinding = NewtagDialogBinding.inflate(getLayoutInflater());
        new MyAlertDialogBuilder(this)
                .isArcher()
                .setTitle(R.string.tag)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String name = dialogBinding.newtagDialogTag.getText().toString().trim();
                    if (!name.isEmpty()) {
                        Tag tag = new Tag();
                        tag.setTag(name);
                        tag.dbStore(dbHelper);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Put the tag on all the matches, or take it off them.
     */
    private void setTagOnMatches(long tagId, boolean on) {
        // All existing links between this tag and the given matches are deleted first, so the
        // inserts below cannot create a second link for an already tagged match. Turning the tag
        // off needs no further step. Example: with 3 matches, 2 of them tagged, turning it on
        // deletes 2 rows and then stores 3.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The deletes share one transaction, so they are committed together or not at all.
        db.beginTransaction();
        try {
            for (long matchId : matchIds) {
                db.delete(MatchTag.DbTable(), "tag_id=? AND match_id=?",
                        new String[]{String.valueOf(tagId), String.valueOf(matchId)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The inserts go through MatchTag.dbStore one by one, outside the transaction.
        if (on) {
            for (long matchId : matchIds) {
                new MatchTag(tagId, matchId).dbStore(dbHelper);
            }
        }
        // Signals the change once, after all the writes.
        dbHelper.contentChanged();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] ids = new String[matchIds.length];
        for (int i = 0; i < matchIds.length; i++) {
            ids[i] = String.valueOf(matchIds[i]);
        }
        // Builds one "?" per match id: ids {4, 9} give "?,?". With no ids, one placeholder is kept
        // and "-1" is bound to it, so the placeholders and arguments still match in number.
        String in = String.join(",", Collections.nCopies(Math.max(1, ids.length), "?"));
        // COUNT(DISTINCT match_id) counts each given match once even if it has several link rows
        // for this tag.
        return new SQLiteCursorLoader(this, "SELECT tag.*, (SELECT COUNT(DISTINCT match_id) FROM matchtag"
                + " WHERE matchtag.tag_id=tag._id AND matchtag.match_id IN (" + in + ")) AS nselected"
                + " FROM tag ORDER BY tag COLLATE NOCASE", ids.length > 0 ? ids : new String[]{"-1"});
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    /**
     * Adapter to display the tags with a check box each.
     */
    private class TagItemAdapter extends SingleSelectListItemAdapter {

        private final Tag mTag = new Tag();

        TagItemAdapter(Context context) {
            super(context, null, 0, R.layout.tagmatchlist_row);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagmatchlistRowBinding rowBinding;
            if (convertView == null) {
                convertView = newView(context, cursor, parent);
                rowBinding = TagmatchlistRowBinding.bind(convertView);
                convertView.setTag(rowBinding);
            } else {
                rowBinding = (TagmatchlistRowBinding) convertView.getTag();
            }
            if (cursor != null) {
                cursor.moveToPosition(position);
                mTag.dbRetrieve(cursor);
                final long id = mTag.getId();
                final int nSelected = cursor.getInt(cursor.getColumnIndexOrThrow("nselected"));

                rowBinding.tag.setText(mTag.getTag());
                // With 3 matches of which 2 are tagged, nselected is 2 and the box shows
                // unchecked. The length test stops an empty selection from showing 0 == 0 as
                // checked.
                rowBinding.tag.setChecked(matchIds.length > 0 && nSelected == matchIds.length);
                // Uses whatever isChecked reports when the click arrives to decide whether to put
                // the tag on or take it off. The id was captured because mTag is reused.
                rowBinding.tag.setOnClickListener((view) -> setTagOnMatches(id, rowBinding.tag.isChecked()));
            }
            return convertView;
        }
    }
}
