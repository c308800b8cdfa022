/*
 * Edits a tag filter of up to three tag conditions and stores every choice in the attached
 * FilterItemTag. Each row pairs a tag spinner with an IS/NOT spinner. The tag lists come from one
 * cursor over the tag table, which is loaded through a LoaderManager once setLoaderManager is
 * called, and that cursor is swapped into all three adapters. A tag id of -1 marks row two or row
 * three as unused, and reloadView hides such rows. The add and delete buttons change those ids and
 * then call reloadView to redraw.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.filter.item.FilterItemTag;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

public class FilterItemTagView extends FilterItemView<FilterItemTag> implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "FilterItemTagView";
    private static final boolean LOCAL_LOGV = false;

    private DbItemSpinner mTag1Spinner;
    private DbItemSpinner mTag2Spinner;
    private DbItemSpinner mTag3Spinner;
    private Spinner mTag1ConditionSpinner;
    private Spinner mTag2ConditionSpinner;
    private Spinner mTag3ConditionSpinner;
    /**
     * This holds the whole third row. It collapses while tag two is unused, so a third condition
     * can only be added after a second one.
     */
    private LinearLayout mTag3_ll;
    private ImageButton mAdd2Btn;
    private ImageButton mDelete2_btn;
    private ImageButton mAdd3Btn;
    private ImageButton mDelete3_btn;

    /**
     * There is one adapter per tag spinner, and all three are fed the same cursor in
     * onLoadFinished. Each adapter has no cursor until then.
     */
    private SimpleCursorAdapter mSimpleTag1CursorAdapter;
    private SimpleCursorAdapter mSimpleTag2CursorAdapter;
    private SimpleCursorAdapter mSimpleTag3CursorAdapter;

    public FilterItemTagView(Context context) {
        super(context);
        init();
    }

    public FilterItemTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterItemTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        inflateView(R.layout.filteritem_tag, R.id.filteritem_tag_help);

        mTag1ConditionSpinner = findViewById(R.id.filteritem_tag_tag1condition);
        mTag1Spinner = findViewById(R.id.filteritem_tag_tag1);

        mTag2ConditionSpinner = findViewById(R.id.filteritem_tag_tag2condition);
        mTag2Spinner = findViewById(R.id.filteritem_tag_tag2);
        mAdd2Btn = findViewById(R.id.filteritem_tag_tag2_btn);

        mTag3_ll = findViewById(R.id.filteritem_tag_tag3row);

        mTag3ConditionSpinner = findViewById(R.id.filteritem_tag_tag3condition);
        mTag3Spinner = findViewById(R.id.filteritem_tag_tag3);
        mAdd3Btn = findViewById(R.id.filteritem_tag_tag3_btn);

        mDelete2_btn = findViewById(R.id.filteritem_tag_tag2_delete_btn);
        mDelete3_btn = findViewById(R.id.filteritem_tag_tag3_delete_btn);

        // The selected position is stored as the condition index, so 0 means IS and 1 means NOT.
        // Reordering this array would change the meaning of stored indexes.
        String[] conditionValues = {"IS", "NOT"};

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.my_simple_spinner_item, conditionValues);
        mTag1ConditionSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTag1ConditionSpinner.setSelection(0);
        mTag1ConditionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                filterItem.setTag1ConditionIdx(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // The adapter starts with a null cursor and shows the "tag" column in text1. As with any
        // CursorAdapter, the item id passed to the listener is the row's _id, and that id is
        // stored as the tag id.
        mSimpleTag1CursorAdapter = new SimpleCursorAdapter(context, R.layout.my_simple_spinner_item, null,
                new String[] { "tag", }, new int[] { android.R.id.text1 }, 0);
        mSimpleTag1CursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTag1Spinner.setAdapter(mSimpleTag1CursorAdapter);
        mTag1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mTag1Spinner.getVisibility() == View.VISIBLE) {
                    filterItem.setTag1Id(id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mAdd2Btn.setOnClickListener(v -> {
            // Adding a second tag starts it at the first tag in the list. The id is stored before
            // reloadView runs, so reloadView then shows the row.
            filterItem.setTag2Id(mTag2Spinner.getItemIdAtPosition(0));
            mTag2Spinner.setSelection(0);
            reloadView();
        });
        mDelete2_btn.setOnClickListener(v -> {
            // Clearing tag two also clears tag three, because the third row is collapsed whenever
            // tag two is unused and could not be removed otherwise.
            filterItem.setTag2Id(-1);
            filterItem.setTag3Id(-1);
            reloadView();
        });

        spinnerAdapter = new ArrayAdapter<>(context, R.layout.my_simple_spinner_item, conditionValues);
        mTag2ConditionSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTag2ConditionSpinner.setSelection(0);
        mTag2ConditionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                filterItem.setTag2ConditionIdx(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        mSimpleTag2CursorAdapter = new SimpleCursorAdapter(context, R.layout.my_simple_spinner_item, null,
                new String[] { "tag", }, new int[] { android.R.id.text1 }, 0);
        mSimpleTag2CursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTag2Spinner.setAdapter(mSimpleTag2CursorAdapter);
        mTag2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While row two is unused its spinner is INVISIBLE. Selection events it still
                // fires, for example after the cursor arrives, therefore don't replace the stored
                // -1.
                if (mTag2Spinner.getVisibility() == View.VISIBLE) {
                    filterItem.setTag2Id(id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mAdd3Btn.setOnClickListener(v -> {
            // Works the same way as adding tag two, for the third row.
            filterItem.setTag3Id(mTag3Spinner.getItemIdAtPosition(0));
            mTag3Spinner.setSelection(0);
            reloadView();
        });
        mDelete3_btn.setOnClickListener(v -> {
            filterItem.setTag3Id(-1);
            reloadView();
        });

        spinnerAdapter = new ArrayAdapter<>(context, R.layout.my_simple_spinner_item, conditionValues);
        mTag3ConditionSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTag3ConditionSpinner.setSelection(0);
        mTag3ConditionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                filterItem.setTag3ConditionIdx(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        mSimpleTag3CursorAdapter = new SimpleCursorAdapter(context, R.layout.my_simple_spinner_item, null,
                new String[] { "tag", }, new int[] { android.R.id.text1 }, 0);
        mSimpleTag3CursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTag3Spinner.setAdapter(mSimpleTag3CursorAdapter);
        mTag3Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mTag3Spinner.getVisibility() == View.VISIBLE) {
                    filterItem.setTag3Id(id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // During construction filterItem is still null, so this returns early. The real fill
        // happens in attachFilterItem and again after the cursor loads.
        reloadView();
    }

    @Override
    public void reloadView() {

        // init and the loader callbacks may run before an item is attached, and in that case they
        // do nothing here.
        if (filterItem == null) {
            return;
        }

        // tag1

        mTag1Spinner.setSelectedId(filterItem.getTag1Id());
        // Tag one has no unused state, so its spinner and condition are always set from the item.
        mTag1ConditionSpinner.setSelection(filterItem.getTag1ConditionIdx());

        // Row two is shown with its stored tag and condition only when it has a real id. Showing
        // it also makes the third row's container visible.
        if (filterItem.getTag2Id() != -1) {
            mTag2Spinner.setVisibility(View.VISIBLE);
            mTag2Spinner.setSelectedId(filterItem.getTag2Id());
            mTag2ConditionSpinner.setVisibility(View.VISIBLE);
            mTag2ConditionSpinner.setSelection(filterItem.getTag2ConditionIdx());
            mDelete2_btn.setVisibility(View.VISIBLE);
            mTag3_ll.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps row two's space in the layout, while the third row's container is
            // set to GONE and takes no space.
            mTag2Spinner.setVisibility(View.INVISIBLE);
            mTag2ConditionSpinner.setVisibility(View.INVISIBLE);
            mDelete2_btn.setVisibility(View.INVISIBLE);
            mTag3_ll.setVisibility(View.GONE);
        }

        // Row three follows the same rule with its own id. Its container's visibility was already
        // decided by tag two above.
        if (filterItem.getTag3Id() != -1) {
            mTag3Spinner.setVisibility(View.VISIBLE);
            mTag3Spinner.setSelectedId(filterItem.getTag3Id());
            mTag3ConditionSpinner.setVisibility(View.VISIBLE);
            mTag3ConditionSpinner.setSelection(filterItem.getTag3ConditionIdx());
            mDelete3_btn.setVisibility(View.VISIBLE);
        } else { // don't show
            mTag3Spinner.setVisibility(View.INVISIBLE);
            mTag3ConditionSpinner.setVisibility(View.INVISIBLE);
            mDelete3_btn.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Only loader id 5 is known, and it selects every row of the tag table. Any other id returns
     * null.
     */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        switch (id) {
            case 5:
                return new SQLiteCursorLoader(context, "SELECT * FROM tag", null);

            default:
                // An invalid id was passed in
                return null;
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {

            case 5:
                // The asynchronous load is complete and the data
                // is now available for use. Only now can we associate the queried Cursor with the CursorAdapter
                mSimpleTag1CursorAdapter.swapCursor(cursor);
                // The same cursor backs all three spinners, so each one lists the same tags.
                mSimpleTag2CursorAdapter.swapCursor(cursor);
                mSimpleTag3CursorAdapter.swapCursor(cursor);
                // reloadView runs again so that the stored tag ids are applied to spinners that
                // now hold rows.
                reloadView();
                break;

            default:
                // An invalid id was passed in
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Runs reloadView again to reapply the item's state to the widgets.
        reloadView();
    }

    /**
     * Must be called for the spinners to get any tags. initLoader starts loader 5 with this view
     * as its callbacks, or reconnects to an existing loader and delivers its data.
     */
    public void setLoaderManager(LoaderManager lm) {
        lm.initLoader(5, null, this);
    }
}
