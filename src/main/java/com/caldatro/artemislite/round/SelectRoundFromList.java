package com.caldatro.artemislite.round;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

/**
 * Lets the user select a round from a list of rounds, loaded with a cursor loader, and returns
 * the id of the selected round together with any match ids the activity was started with.
 */
public class SelectRoundFromList extends MyAppCompatActivity implements
        AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Created with no cursor. The loader delivers the rows later through onLoadFinished.
     */
    private RoundListItemAdapter mAdapter = null;
    private long[] mMatchIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Be sure to call the super class.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list);
        ListView lv = (ListView) this.findViewById(R.id.listview);
        lv.setOnItemClickListener(this);
        mAdapter = new RoundListItemAdapter(this, null, 0);
        lv.setAdapter(mAdapter);

        // May be null when the caller passes no match ids. It is only handed back, never read.
        this.mMatchIds = getIntent().getLongArrayExtra("match_id_array");

        this.setTitle(R.string.select_round_to_link_with);

        lv.setDivider(null);
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader's cursor goes away.
        mAdapter.swapCursor(null);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The list view passes the clicked row's id from the adapter, which is returned as the
        // round id.
        intent.putExtra("round_id", id);
        // If the match argument is set, then just return it.
        if (mMatchIds != null) {
            // Returned unchanged so the caller can link the chosen round to these matches.
            intent.putExtra("match_id_array", mMatchIds);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The list filter preferences are not applied here. Every round, archived ones included,
        // is listed newest first.
        return (new SQLiteCursorLoader(this, "SELECT * FROM roundview ORDER BY date DESC", null));
    }

}
