/*
 * Lets the user narrow the arrow filter to an arrow set, then to one arrow with a comparator, a
 * nock colour, bare-shaft options and vane rotations. Each choice is written into filterItem as
 * soon as it is made. setLoaderManager starts loader 1, which reads the non-archived arrow sets.
 * Choosing a set stores its id and, for the shotview table, runs loader 2 for that set's arrows.
 * onLoadFinished hands each cursor to its adapter and then calls onArrowSetsLoaded or
 * onArrowsLoaded, which show or hide controls from the loaded rows and restore the item's saved
 * values. setLoaderManager must be called before any set is selected, because onItemSelected uses
 * mLoaderManager.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.arrow.NockColorListItemAdapter;
import com.caldatro.artemislite.arrow.NockColorUtil;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.filter.item.FilterItemArrow;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;
import com.caldatro.artemislite.helper.widgets.SafeSpinner;

import java.util.ArrayList;
import java.util.List;

import util.Preconditions;

public class FilterItemArrowView extends FilterItemView<FilterItemArrow> implements
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, LoaderManager.LoaderCallbacks<Cursor> {

	private LoaderManager mLoaderManager;

	/**
	 * This field tells whether loader 2 has been created yet, so onItemSelected can choose
	 * restartLoader over initLoader.
	 */
	private SQLiteCursorLoader mArrowCursorLoader;

	private DbItemSpinner mArrowSetSpinner;
	private DbItemSpinner mArrowSpinner;
	private CheckBox mArrows_cb;
	private CheckBox exclBare_cb;
	private CheckBox bareOnly_cb;
	private Spinner mConditionSpinner;

	private CheckBox mNockColor_cb;
	private SafeSpinner mNockColorSpinner;
	/**
	 * Holds the nock colour values in the same order as the names given to the colour spinner, so
	 * a spinner position indexes straight into this array. It is null when no arrow has a nonzero
	 * colour.
	 */
	private int[] mColorValuesArray = null;
	
	/**
	 * These boxes hold vane rotations 1 to 3 at indexes 0 to 2.
	 */
	private final CheckBox[] mVaneRot_cb = new CheckBox[3];
	private LinearLayout mVaneRot_ll;

	/**
	 * Cursors last delivered by loaders 1 and 2. Each is null before its load finishes and after a
	 * reset.
	 */
	private Cursor mArrowSetCursor;
	private SimpleCursorAdapter mSimpleArrowSetCursorAdapter;
	private Cursor mArrowCursor;
	private SimpleCursorAdapter mSimpleArrowCursorAdapter;

	private void init() {
		inflateView(R.layout.filteritem_arrow, R.id.filteritem_arrow_help);

		// Parent arrow set DB-item Spinner and its attached SimpleCursorAdapter
		mSimpleArrowSetCursorAdapter = new SimpleCursorAdapter(context, R.layout.my_simple_spinner_item, null, 	
                new String[] {"name"}, new int[] {android.R.id.text1}, 0);
		mSimpleArrowSetCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The adapter starts with no cursor. onLoadFinished later swaps in the arrow-set rows, and
		// the spinner shows each row's name column.
		mArrowSetSpinner = (DbItemSpinner) findViewById(R.id.filteritem_arrow_arrowset_spinner);
		mArrowSetSpinner.setAdapter(mSimpleArrowSetCursorAdapter);
		
		// Arrow DB-item Spinner and its attached SimpleCursorAdapter
		mSimpleArrowCursorAdapter = new SimpleCursorAdapter(context, R.layout.my_simple_spinner_item, null, 	
               	new String[] {"ident"}, new int[] {android.R.id.text1}, 0);
		mSimpleArrowCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Once loader 2's cursor is swapped in, each arrow row is shown by its ident column.
		mArrowSpinner = (DbItemSpinner) findViewById(R.id.filteritem_arrow_arrow_spinner);
		mArrowSpinner.setAdapter(mSimpleArrowCursorAdapter);

		mArrows_cb = (CheckBox) findViewById(R.id.filteritem_arrow_onlyarrow);
		exclBare_cb = (CheckBox) findViewById(R.id.filteritem_arrow_nobareshafts);
		bareOnly_cb = (CheckBox) findViewById(R.id.filteritem_arrow_onlybareshafts);

		mConditionSpinner = (Spinner) findViewById(R.id.filteritem_arrow_condition_spinner);
		// The positions 0, 1 and 2 of these comparators are the values that setConditionIdx stores
		// and getConditionIdx restores.
		String[] comparatorArray = new String[] { "=", "≥", "≤" };
		ArrayAdapter<String> comparatorAdapter = new ArrayAdapter<String>(context,
				R.layout.my_simple_spinner_item, comparatorArray);
		mConditionSpinner.setAdapter(comparatorAdapter);
		comparatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mConditionSpinner.setSelection(0);
		mConditionSpinner.setOnItemSelectedListener(this);

		mNockColor_cb = (CheckBox) findViewById(R.id.filteritem_arrow_nockcolor_cb);
		mNockColorSpinner = (SafeSpinner) findViewById(R.id.filteritem_arrow_nockcolor_spinner);
		
		mVaneRot_cb[0] = (CheckBox) findViewById(R.id.filteritem_arrow_boltrotation_1);
		mVaneRot_cb[1] = (CheckBox) findViewById(R.id.filteritem_arrow_boltrotation_2);
		mVaneRot_cb[2] = (CheckBox) findViewById(R.id.filteritem_arrow_boltrotation_3);
		mVaneRot_ll = (LinearLayout) findViewById(R.id.filteritem_arrow_boltrotation);
	}

	private void onArrowSetsLoaded() {
		// Load the parent arrow set into the Spinner
		if (mArrowSetCursor==null) {
			// With no loaded sets, the spinner is hidden and its listener removed. Otherwise the
			// saved set id is applied before the listener is attached.
			mArrowSetSpinner.setOnItemSelectedListener(null);
			mArrowSetSpinner.setVisibility(View.GONE);
		} else {
			mArrowSetSpinner.setVisibility(View.VISIBLE);
			mArrowSetSpinner.setSelectedId(filterItem.getArrowSetId());
			mArrowSetSpinner.setOnItemSelectedListener(this);
		}
	}

	private void onArrowsLoaded() {

		// This branch runs only when a cursor exists and has at least one row. An empty or missing
		// arrow list falls to the else branch. That branch hides every arrow control, removing
		// each listener before unchecking it, so those resets do not reach filterItem.
		if (mArrowCursor != null && mArrowCursor.moveToFirst()) {
		
			//temp storage
			List<Integer> tempColorIdList = new ArrayList<>();
			Arrow arrow = new Arrow();
			int nockColor;
			boolean ifBareShaft = false;
			
			// One pass over all arrows collects the distinct nonzero nock colours in cursor order
			// and notes whether any arrow is bare. For example, colours 5, 0, 5, 7 give the list
			// [5, 7]. A single Arrow object is refilled for each row.
			do {
				//get arrow color id from Arrow class
				arrow.dbRetrieve(mArrowCursor);
				nockColor = arrow.getNockColor();
				if (nockColor != 0) {
					//add color id to list unless its already listed (assume 0 not valid and does not need attention)
					if( !tempColorIdList.contains(nockColor) )  {
						tempColorIdList.add( nockColor );
						}
				}
				//set flag that need exclude/only bare shafts display
				if (arrow.isBare()) { ifBareShaft = true; }

			} while (mArrowCursor.moveToNext());
			
			//declare and populate color arrays
			int lengthTempColors = tempColorIdList.size();
			String[] tempColorNames;
			
			// Names and values are filled by the same index, which keeps the colour spinner's
			// positions aligned with mColorValuesArray.
			if (lengthTempColors > 0) {
				tempColorNames = new String[ lengthTempColors ];	
				mColorValuesArray = new int[ lengthTempColors ];
				for(int i = 0; i < lengthTempColors; i++) {
					tempColorNames[i] = NockColorUtil.getNockColorName( getResources(), tempColorIdList.get(i) );
					mColorValuesArray[i] = tempColorIdList.get(i);
				}
			} else {
				tempColorNames = null;
				mColorValuesArray = null;
			}

			// Each control is given the item's saved value before its listener is attached.
			mArrows_cb.setVisibility(View.VISIBLE);
			mArrows_cb.setChecked(filterItem.isWithArrow());
			mArrows_cb.setOnCheckedChangeListener(this);
			
			mConditionSpinner.setVisibility(View.VISIBLE);
			mConditionSpinner.setSelection(filterItem.getConditionIdx(), false);
			mConditionSpinner.setOnItemSelectedListener(this);
			
			mArrowSpinner.setVisibility(View.VISIBLE);
			mArrowSpinner.setSelectedId(filterItem.getArrowId());
			mArrowSpinner.setOnItemSelectedListener(this);
			
			if (tempColorNames!=null) {
				mNockColor_cb.setVisibility(View.VISIBLE);
				mNockColorSpinner.setVisibility(View.VISIBLE);

				//NockColorListItemAdapter implements SpinnerAdapter
				NockColorListItemAdapter spinnerEntryAdapter = new NockColorListItemAdapter(context, tempColorNames, mColorValuesArray);
				mNockColorSpinner.setAdapter(spinnerEntryAdapter);

				// Selects the position whose value equals the saved nock colour. When none
				// matches, no selection is made here.
				for (int i=0 ; i < mColorValuesArray.length ; i++) {
					if (mColorValuesArray[i] == filterItem.getNockColor()) {
						mNockColorSpinner.setSelection(i);
						break;
					}
				}
				
				mNockColor_cb.setChecked(filterItem.isWithNockColor());
				mNockColor_cb.setOnCheckedChangeListener(this);
				mNockColorSpinner.setOnItemSelectedListener(this);
			} else {	
				// With no colours to offer, the colour controls are hidden and the item's
				// nock-colour option is switched off.
				mNockColor_cb.setVisibility(View.GONE);
				mNockColor_cb.setOnCheckedChangeListener(null);
				mNockColor_cb.setChecked(false);
				mNockColorSpinner.setVisibility(View.GONE);
				mNockColorSpinner.setOnItemSelectedListener(null);
				mNockColorSpinner.setSelection(Integer.MIN_VALUE, false);
				filterItem.setWithNockColor(false);
			}
			
			// The bare-shaft boxes appear only if at least one arrow in the set is bare. Otherwise
			// both options are also cleared in the item.
			if (ifBareShaft) {
				//exclude bare shafts, only bare shafts
				exclBare_cb.setVisibility(View.VISIBLE);
				exclBare_cb.setChecked(filterItem.isExcludeBare());
				exclBare_cb.setOnCheckedChangeListener(this);
				bareOnly_cb.setVisibility(View.VISIBLE);
				bareOnly_cb.setChecked(filterItem.isOnlyBare());
				bareOnly_cb.setOnCheckedChangeListener(this);
			} else {
				//exclude bare shafts, only bare shafts
				exclBare_cb.setVisibility(View.GONE);
				exclBare_cb.setOnCheckedChangeListener(null);
				exclBare_cb.setChecked(false);
				bareOnly_cb.setVisibility(View.GONE);
				bareOnly_cb.setOnCheckedChangeListener(null);
				bareOnly_cb.setChecked(false);
				filterItem.setOnlyBare(false);
				filterItem.setExcludeBare(false);
			}

			// Arrow vane rotation
			for (int i=0 ; i < 3 ; i++) {
				mVaneRot_cb[i].setVisibility(View.VISIBLE);
				mVaneRot_cb[i].setChecked(filterItem.getVaneRotation(i+1));
				mVaneRot_cb[i].setOnCheckedChangeListener(this);
			}
			mVaneRot_ll.setVisibility(View.VISIBLE);

		} else {
			mArrows_cb.setVisibility(View.GONE);
			mArrows_cb.setOnCheckedChangeListener(null);
			mArrows_cb.setChecked(false);
			mConditionSpinner.setVisibility(View.GONE);
			mConditionSpinner.setOnItemSelectedListener(null);
			mConditionSpinner.setSelection(Integer.MIN_VALUE, false);
			mArrowSpinner.setVisibility(View.GONE);
			mArrowSpinner.setOnItemSelectedListener(null);
			mArrowSpinner.setSelection(Integer.MIN_VALUE, false);
			
			mNockColor_cb.setVisibility(View.GONE);
			mNockColor_cb.setOnCheckedChangeListener(null);
			mNockColor_cb.setChecked(false);
			mNockColorSpinner.setVisibility(View.GONE);
			mNockColorSpinner.setOnItemSelectedListener(null);
			mNockColorSpinner.setSelection(Integer.MIN_VALUE, false);

			//exclude bare shafts, only bare shafts
			exclBare_cb.setVisibility(View.GONE);
			exclBare_cb.setOnCheckedChangeListener(null);
			exclBare_cb.setChecked(false);
			bareOnly_cb.setVisibility(View.GONE);
			bareOnly_cb.setOnCheckedChangeListener(null);
			bareOnly_cb.setChecked(false);

			// Arrow vane rotation
			for (int i=0 ; i < 3 ; i++) {
				mVaneRot_cb[i].setVisibility(View.GONE);
				mVaneRot_cb[i].setOnCheckedChangeListener(null);
				mVaneRot_cb[i].setChecked(false);
			}
			mVaneRot_ll.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignores events that arrive before a filter item is bound.
		if (filterItem == null) return;
		switch (buttonView.getId()) {
		case R.id.filteritem_arrow_nockcolor_cb:
			filterItem.setWithNockColor(isChecked);
			break;
		case R.id.filteritem_arrow_nobareshafts:
			// Exclude-bare, only-arrow and only-bare are mutually exclusive, so checking one
			// unchecks the other two. Those setChecked calls come back through this method and
			// store false for the other two in the item.
			if (isChecked) {
				mArrows_cb.setChecked(false);
				bareOnly_cb.setChecked(false);
			}
			filterItem.setExcludeBare(isChecked);
			break;
		case R.id.filteritem_arrow_onlyarrow:
			if (isChecked) {
				bareOnly_cb.setChecked(false);
				exclBare_cb.setChecked(false);
			}
			filterItem.setWithArrow(isChecked);
			break;
		case R.id.filteritem_arrow_onlybareshafts:
			if (isChecked) {
				mArrows_cb.setChecked(false);
				exclBare_cb.setChecked(false);
			}
			filterItem.setOnlyBare(isChecked);
			break;
		case R.id.filteritem_arrow_boltrotation_1:
			filterItem.setVaneRotation(1,isChecked);
			break;
		case R.id.filteritem_arrow_boltrotation_2:
			filterItem.setVaneRotation(2,isChecked);
			break;
		case R.id.filteritem_arrow_boltrotation_3:
			filterItem.setVaneRotation(3,isChecked);
			break;
		}
	}
	
	@SuppressWarnings("unused")
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	    // Loader 1 reads every arrow set with archived=0. Loader 2 reads the arrows of the item's
	    // current set id. It first drops the previous cursor reference, and the loader is kept so
	    // later set changes restart it.
	    switch (id) {
            case 1:
            	mArrowSetCursor = null;
                return new SQLiteCursorLoader(context,
        				"SELECT * FROM arrowset WHERE archived=0", null);
            case 2:
            	mArrowCursor = null;
            	mArrowCursorLoader = new SQLiteCursorLoader(context,
            			"SELECT * FROM arrow WHERE arrowset_id=" + filterItem.getArrowSetId(), null);
                return mArrowCursorLoader;
            // Any other id gets a loader whose query reads no table.
            default:
        		// An invalid id was passed in
        		return new SQLiteCursorLoader(context, "SELECT NULL", null);
	    }
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.filteritem_arrow_arrowset_spinner:
			// Choosing a set stores its row id. Arrows are queried only for the shotview table.
			// For any other table, a null cursor makes onArrowsLoaded hide the arrow controls.
			filterItem.setArrowSetId(id);
			if (filterItem.getTableName().contentEquals("shotview")) {
				if (mArrowCursorLoader!=null) {
					mLoaderManager.restartLoader(2, null, this);
				} else {
					mLoaderManager.initLoader(2, null, this);
				}
			} else {
				mArrowCursor = null;
				onArrowsLoaded();
			}
			break;
		case R.id.filteritem_arrow_arrow_spinner:
			// The cursor is moved to the picked row and read into an Arrow. checkEquals then
			// compares the row's id with the id the adapter reported, before the ident and id are
			// stored.
			mArrowCursor.moveToPosition(position);
			Arrow arrow = new Arrow();
			arrow.dbRetrieve(mArrowCursor);
			Preconditions.checkEquals(arrow.getId(), id);
			filterItem.setArrowIdent(arrow.getIdent());
			filterItem.setArrowId(arrow.getId());
			break;
		case R.id.filteritem_arrow_condition_spinner:
			filterItem.setConditionIdx(mConditionSpinner.getSelectedItemPosition());
			break;
		case R.id.filteritem_arrow_nockcolor_spinner:
			// The spinner position indexes mColorValuesArray, which was built in the same order as
			// the spinner's entries.
			filterItem.setNockColor(
					mColorValuesArray[mNockColorSpinner.getSelectedItemPosition()]);
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// The loader's cursor is no longer usable here. So the held reference and the adapter's
		// cursor are dropped, and the controls are rebuilt in their hidden state.
		switch(loader.getId()) {
		case 1:
			// The existing Cursor is closed at this point.
			mArrowSetCursor = null;
			mSimpleArrowSetCursorAdapter.swapCursor(null);
			onArrowSetsLoaded();
			break;
		case 2:
			mArrowCursor = null;
			mSimpleArrowCursorAdapter.swapCursor(null);
			onArrowsLoaded();
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void reloadView() {
		// Refreshes the set spinner first and the arrow controls second, both from whatever
		// cursors are currently held.
		onArrowSetsLoaded();
		onArrowsLoaded();
	}

	public void setLoaderManager(LoaderManager loaderManager) {
		mLoaderManager = loaderManager;
		// Starts the arrow-set load only; loader 2 starts later, from onItemSelected.
		mLoaderManager.initLoader(1, null, this);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Each result replaces the held cursor for its loader id before the matching refresh
		// method reads it.
		switch(loader.getId()) {
		case 1:
			mArrowSetCursor = data;
			// The asynchronous load is complete and the data
			// is now available for use. Only now can we associate
			// the queried Cursor with the SimpleCursorAdapter.
			mSimpleArrowSetCursorAdapter.swapCursor(data);
			onArrowSetsLoaded();
			break;
		case 2:
			mArrowCursor = data;
			// The asynchronous load is complete and the data
			// is now available for use. Only now can we associate
			// the queried Cursor with the SimpleCursorAdapter.
			mSimpleArrowCursorAdapter.swapCursor(data);
			onArrowsLoaded();
			break;
		}
	}

	public FilterItemArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor calls init after super, so all views and adapters exist before any
		// loader callback or reloadView runs.
		init();
	}

	public FilterItemArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FilterItemArrowView(Context context) {
		super(context);
		init();
	}
}
