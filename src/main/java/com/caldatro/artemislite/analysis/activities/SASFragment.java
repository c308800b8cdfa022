/*
 * Loads the filtered shots through a cursor loader and ranks each arrow of a single arrow set by
 * its own spread relative to the whole group. onCreate starts the loader with a query built from
 * the fragment arguments. onDataLoaded then checks that all shots share one arrow set and one bow
 * setup, and collects the unbroken, non-bare arrows of that set. It feeds each usable shot into
 * both a group average and a per-arrow SASArrow held in the adapter, gives every arrow the group
 * value and sorts the list. Problems go to the host activity's OnErrorProvider.
 */
package com.caldatro.artemislite.analysis.activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.Average2D;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.filter.SQLQuery;

import java.util.ArrayList;

import util.Preconditions;

public class SASFragment extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks {

    /**
     * Host activity, cast in onAttach. Every data problem found in onDataLoaded is reported here.
     */
    private OnErrorProvider mOnErrorProvider;

    private DbHelper		mDbHelper;
    private SASArrowListItemAdapter	mAdapter;
    private SQLQuery mSQLQuery;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        try {
            // The host must implement OnErrorProvider. A failed cast is rethrown with a message
            // naming the activity and the missing interface.
            mOnErrorProvider = (OnErrorProvider) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException( getActivity().toString() + " must implement " + OnErrorProvider.class.getSimpleName());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // When hosted by SASActivity, these arguments are that activity's intent extras.
        mSQLQuery = SQLQuery.createFrom( getArguments(), 0 );
        mDbHelper = DbHelper.getInstance(getActivity());

        // start loading the data in a background task
        LoaderManager.getInstance(this)
                .initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.sas_fragment, container, false);

        ListView listView = v.findViewById(R.id.listview);

        // onDataLoaded writes into this adapter, starting from an empty list.
        mAdapter = new SASArrowListItemAdapter(getActivity(), new ArrayList<>());
        listView.setAdapter(mAdapter);

        return v;
    }

    /**
     * Rebuilds the list from scratch for every cursor. A null cursor, as on loader reset, leaves
     * the list empty. Each error path returns with the list still empty, because nothing is added
     * before the last check.
     */
    private void onDataLoaded(Cursor cursor) {
        // clear current list
        mAdapter.clear();

        // if current cursor is null we are done
        if(cursor == null) return;

        // Accumulates every usable shot of all arrows. Its getISV value later becomes the divisor
        // of each arrow's rating.
        Average2D groupAverage = new CumulativeAverage2D();
        ShotX shot = new ShotX();
        // -1 marks "not seen yet", and the first shot fixes both ids. With no shots at all, set_id
        // stays -1 for the arrow query below.
        long set_id = -1;
        long setup_id = -1;
        // First pass only validates. Any shot from a second arrow set or bow setup aborts with an
        // error before anything is added.
        if(cursor.moveToFirst()) {
            do {
                shot.dbRetrieve(cursor);
                // make sure all shots use the same arrow set and the same bow setup

                if(set_id == -1)
                    set_id = shot.getArrowSetId();      // store first value we find here
                else
                if(set_id != shot.getArrowSetId())  // all subsequent ones need to match
                {
                    mOnErrorProvider.onError("Error",
                            "Cannot compare shots with arrows that originate from different arrow-sets. Select a single quiver in the filter.");
                    return;
                }

                if(setup_id == -1)
                    setup_id = shot.getBowSetupId();
                else
                if(setup_id != shot.getBowSetupId()) {
                    mOnErrorProvider.onError("Error",
                            "Cannot compare shots made with different setups. Select a single setup in the filter.");
                    return;
                }

            } while(cursor.moveToNext());
        }

        // build a list with the valid arrows in the arrow set
        ArrayList<Arrow> validArrows = new ArrayList<>();
        // Broken and bare arrows of the set are excluded here, so their shots never count toward
        // the group or arrow averages.
        Cursor arrow_cursor = mDbHelper.rawQuery(
                "SELECT * FROM arrow WHERE arrowset_id=" + set_id,
                null);

        Preconditions.checkNotNull(arrow_cursor);
        if(arrow_cursor.moveToFirst()) {
            do {
                Arrow arrow = new Arrow();
                arrow.dbRetrieve(arrow_cursor);
                // filter broken and bare arrows
                if(!arrow.isBroken() && !arrow.isBare() )
                    validArrows.add(arrow);
            } while(arrow_cursor.moveToNext());
        }
        arrow_cursor.close();

        // Second pass over the same cursor does the actual counting.
        if(cursor.moveToFirst()) {
            do {
                shot.dbRetrieve(cursor);
                // A continue inside a do-while still evaluates moveToNext, so skipped shots do not
                // stall the loop.
                if (shot.getPos() == null)
                    continue;       // skip empty shots

                // add shot to group average only when the arrow id is in the valid arrow id list
                long arrow_id = shot.getArrowId();
                // check if arrow_id is in the valid list
                boolean valid = false;
                // Linear search, so this pass costs shots times valid arrows.
                for(Arrow a : validArrows)
                {
                    if(a.getId() == arrow_id)
                    {
                        valid = true;
                        break;
                    }
                }

                if(!valid )
                    continue;

                // we get to computing averages
                groupAverage.add(shot.getPos().x, shot.getPos().y);

                // update the arrow entry with new shots
                SASArrow sasArrow = mAdapter.getItemByArrowId(arrow_id);
                // The first shot of an arrow creates its SASArrow, loaded from the database by id.
                // The adapter therefore holds one entry per arrow, in order of first appearance.
                if (sasArrow == null) {
                    sasArrow = new SASArrow();
                    sasArrow.dbRetrieve(mDbHelper, arrow_id);
                    mAdapter.add(sasArrow);
                }
                sasArrow.addShot(shot.getPos().x, shot.getPos().y);
            } while (cursor.moveToNext());
        }

        // Empty here means no shot passed both the position check and the valid-arrow check.
        if(mAdapter.getCount() == 0) {
            mOnErrorProvider.onError("Error",
                    "There are no shots, or none of the shots in the set have an arrow recorded. Turn on 'Confirm arrow' in the Shot Details menu when isRecording a match.");
            return;
        }

        // the group rating can now be calculated since we have average
        for (int i = 0; i < mAdapter.getCount() ; i++)
        {
            // Every arrow gets the same group value. SASArrow.getRating divides the arrow's own
            // getISV by it and clamps the result to 0..2, so an arrow value of 3.0 over a group
            // value of 2.0 gives 1.5.
            SASArrow sa = mAdapter.getItem(i);
            sa.setGroupRating( groupAverage.getISV() );
        }

        // sort by rating, highest first
        mAdapter.sort( (a1, a2) -> a2.compare(a1) );
        // The sort above swaps the arguments of compare, putting the highest rating first and
        // unrated arrows, which compare treats as lowest, last.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public androidx.loader.content.Loader onCreateLoader(int id, Bundle args) {
        // Selects all columns of the filtered query, and the cursor arrives in onLoadFinished.
        return new SQLiteCursorLoader(getActivity(), mSQLQuery.getQuery("*"), null);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        // The raw LoaderCallbacks pass an Object, which is cast here to the Cursor that
        // SQLiteCursorLoader produces.
        onLoadFinished(loader, (Cursor) data);
    }

    public void onLoadFinished(Loader loader, Cursor cursor) {
        onDataLoaded(cursor);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {
        // A reset loader's cursor must no longer be read, so the list is cleared through the null
        // path of onDataLoaded.
        onDataLoaded(null);
    }


    @Override
    public void onClick(View v) {
    }
}
