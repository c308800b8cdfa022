package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;
import com.caldatro.artemislite.database.metrics.LengthMetric;

/**
 * 
 * Implements filtering based on shot distance.
 * Note: used by shotview and matchview
 * 
 */
public class FilterItemDistance extends FilterItem {
	@SuppressWarnings("hiding")
	private static final String TAG = "FilterItemDistance";

	private static final String KEY_ENABLED = "distance_enabled";

	private static final String KEY_FROM_CONDITION_IDX = "distance_from_condition";
	private static final String KEY_FROM_DISTANCE = "distance_from";
	private static final String KEY_FROM_UNITS_IDX = "distance_from_units";

	private static final String KEY_TO_CONDITION_IDX = "distance_to_condition";
	private static final String KEY_TO_DISTANCE = "distance_to";
	private static final String KEY_TO_UNITS_IDX = "distance_to_units";

	public FilterItemDistance(Filter parent, String title) {
		super(parent, title);
	}
	
	@Override /** {@inheritDoc} */
	public boolean supportsQueriedTable() {
		return
			tableName.contentEquals("shotview") ||
			tableName.contentEquals("matchview");
	}

	@Override /** {@inheritDoc} */
	public void save(SharedPreferences.Editor editor) {
		editor.putBoolean(KEY_ENABLED, isEnabled());

		// Store from data even if its not enabled. This will remember state when user switches options in the popup menu.
		editor.putInt(KEY_FROM_CONDITION_IDX, mFromConditionIdx);
		// Distance and units are written only when a value exists, so otherwise any pair stored
		// earlier stays in the preferences.
		if (mFromDistance.hasValue()) {
			editor.putFloat(KEY_FROM_DISTANCE, (float)mFromDistance.get());
			editor.putInt(KEY_FROM_UNITS_IDX, mFromDistance.getUnits());
		}

		// Store to data even when its not enabled
		editor.putInt(KEY_TO_CONDITION_IDX, mToConditionIdx);
		if (mToDistance.hasValue()) {
			editor.putFloat(KEY_TO_DISTANCE, (float)mToDistance.get());
			editor.putInt(KEY_TO_UNITS_IDX, mToDistance.getUnits());
		}
	}

	@Override /** {@inheritDoc} */
	public void save(ContentValues values) {
		values.put(KEY_ENABLED, isEnabled() ? 1: 0);

		// When disabled, only the enabled flag is written.
		if (isEnabled()) {
			values.put(KEY_FROM_CONDITION_IDX, mFromConditionIdx);
			values.put(KEY_FROM_DISTANCE, (float)mFromDistance.get());
			values.put(KEY_FROM_UNITS_IDX, mFromDistance.getUnits());
	
			values.put(KEY_TO_CONDITION_IDX, mToConditionIdx);
			if (mToDistance.hasValue()) {
				values.put(KEY_TO_DISTANCE, (float)mToDistance.get());
				values.put(KEY_TO_UNITS_IDX, mToDistance.getUnits());
			}
		}
	}

	@Override /** {@inheritDoc} */
	public void load(SharedPreferences prefs) {
		setEnabled(prefs.getBoolean(KEY_ENABLED, false));
		
		setFromConditionIdx(prefs.getInt(KEY_FROM_CONDITION_IDX, 0));
		// Missing keys fall back to a distance of 18 with units index 0.
		mFromDistance.set(prefs.getFloat(KEY_FROM_DISTANCE, 18.0f), prefs.getInt(KEY_FROM_UNITS_IDX, 0));		
		
		setToConditionIdx(prefs.getInt(KEY_TO_CONDITION_IDX, 0));
		mToDistance.set(prefs.getFloat(KEY_TO_DISTANCE, 18.0f), prefs.getInt(KEY_TO_UNITS_IDX, 0));
		
		// Marks the item changed so observers are told even if the setters saw no difference.
		setChanged();
		notifyObservers();
	}

	@Override /** {@inheritDoc} */
	public void load(Cursor cursor) {
		int distanceEnabledColumn = cursor.getColumnIndexOrThrow(KEY_ENABLED);
		setEnabled(cursor.getInt(distanceEnabledColumn));

		int distanceFromConditionColumn = cursor.getColumnIndexOrThrow(KEY_FROM_CONDITION_IDX);
		int distanceFromDistance = cursor.getColumnIndexOrThrow(KEY_FROM_DISTANCE);
		int distanceFromUnits = cursor.getColumnIndexOrThrow(KEY_FROM_UNITS_IDX);
		
		// From data should never be null!
		if (cursor.isNull(distanceFromConditionColumn) ||
			cursor.isNull(distanceFromDistance) ||
			cursor.isNull(distanceFromUnits)) {
			// do nothing
		} else {
			setFromConditionIdx(cursor.getInt(distanceFromConditionColumn));
			mFromDistance.set(cursor.getFloat(distanceFromDistance), cursor.getInt(distanceFromUnits));
			setChanged();

			int distanceToConditionColumn = cursor.getColumnIndexOrThrow(KEY_TO_CONDITION_IDX);
			int distanceToDistance = cursor.getColumnIndexOrThrow(KEY_TO_DISTANCE);
			int distanceToUnits = cursor.getColumnIndexOrThrow(KEY_TO_UNITS_IDX);

			// A NULL in any to column keeps the current to condition and distance.
			if (cursor.isNull(distanceToConditionColumn) ||
				cursor.isNull(distanceToDistance) ||
				cursor.isNull(distanceToUnits)) {
				// do nothing
			} else {
				setToConditionIdx(cursor.getInt(distanceToConditionColumn));
				mToDistance.set(cursor.getFloat(distanceToDistance), cursor.getInt(distanceToUnits));
				setChanged();
			}
		}
		notifyObservers();
	}

	@Override /** {@inheritDoc} */
	public String getWhere() {
		
		// Note: all distances are compared in meters.
		// Troubles will occur when user compares distance using different units (for example yards and meters).
		// To make this safe, epsilon is added/subtracted with proper sign.

		StringBuilder query = new StringBuilder();
		double fromDist;
		double toDist;
		// Each bound moves by epsilon in its own direction. For 18: "=" matches strictly between
		// 17.9 and 18.1, ">=" uses 18 - 0.1, ">" and "<=" use 18 + 0.1, and "<" uses 18 - 0.1.
		final float epsilon = 0.1f;
		
		// A null result means no usable clause could be built.
		if (mFromConditionIdx == -1)
			return null; // throw an error?
		
		if (!mFromDistance.hasValue())
			return null; // throw an error?
		
		fromDist = mFromDistance.get(0); //FIXME keep UI input as is ???

		// Any index outside 0 to 4 appends nothing, and the method returns an empty string.
		switch (mFromConditionIdx) {
		case 0: // distance_m == b
			query.append("ABS( distance_m - " + fromDist + " ) < " + epsilon);
			break;
		case 1: // distance_m >= b
			query.append("distance_m >= ( ");
			query.append(fromDist);
			query.append(" - ");
			query.append(epsilon);
			query.append(" ) ");

			// optional upper bound
			if (mToConditionIdx == 1) { // distance <= b
				query.append(" AND ");
				
				// A missing to distance drops the whole clause, not just the upper bound.
				if (!mToDistance.hasValue())
					return null; // throw an error?
				
				toDist = mToDistance.get(0); //FIXME keep UI input as is ???
				query.append(" distance_m <= ( ");
				query.append(toDist);
				query.append(" + ");
				query.append(epsilon);
				query.append(" ) ");
			}
			if (mToConditionIdx == 2) { // distance < b
				query.append(" AND ");
				
				if (!mToDistance.hasValue())
					return null; // throw an error?
				
				toDist = mToDistance.get(0); //FIXME keep UI input as is ???
				query.append(" distance_m < ( ");
				query.append(toDist);
				query.append(" - ");
				query.append(epsilon);
				query.append(" ) ");
			}
			break;
		case 2: // distance_m > b
			query.append("distance_m > ( ");
			query.append(fromDist);
			query.append(" + ");
			query.append(epsilon);
			query.append(" ) ");

			// optional upper bound
			if (mToConditionIdx == 1) { // distance <= b
				query.append(" AND ");

				if (!mToDistance.hasValue())
					return null; // throw an error?
				
				toDist = mToDistance.get(0); //FIXME keep UI input as is ???
				query.append(" distance_m <= ( ");
				query.append(toDist);
				query.append(" + ");
				query.append(epsilon);
				query.append(" ) ");
			}
			if (mToConditionIdx == 2) { // distance < b
				query.append(" AND ");

				if (!mToDistance.hasValue())
					return null; // throw an error?
				
				toDist = mToDistance.get(0); //FIXME keep UI input as is ???
				query.append(" distance_m < ( ");
				query.append(toDist);
				query.append(" - ");
				query.append(epsilon);
				query.append(" ) ");
			}
			break;
		case 3: // distance_m <= b
			query.append("distance_m <= ( ");
			query.append(fromDist);
			query.append(" + ");
			query.append(epsilon);
			query.append(" ) ");
			break;
		case 4: // distance_m < b
			query.append("distance_m < ( ");
			query.append(fromDist);
			query.append(" - ");
			query.append(epsilon);
			query.append(" ) ");
			break;
		}

		return query.toString();
	}

	/**
	 * Sets the "from" condition index
	 * @param idx
	 */
	public void setFromConditionIdx(int idx) {
		// Only marks the item changed; notifying is left to the caller, such as the load methods.
		if (idx != mFromConditionIdx) {
			mFromConditionIdx = idx;
			setChanged();
		}
	}
	
	/**
	 * Sets the "to" condition index
	 * @param idx
	 */
	public void setToConditionIdx(int idx) {
		if (idx != mToConditionIdx) {
			mToConditionIdx = idx;
			setChanged();
		}
	}
	
	public int getFromConditionIdx() {
		return mFromConditionIdx;
	}
	public int getToConditionIdx() {
		return mToConditionIdx;
	}
	public LengthMetric getFromDistance() {
		return mFromDistance;
	}
	public LengthMetric getToDistance() {
		return mToDistance;
	}

	@Override /** {@inheritDoc} */
	public int getTitleResId() {
		return R.string.distance;
	}

	@Override /** {@inheritDoc} */
	public int getSummaryResId() {
		return R.string.help_filteritem_distance;
	}

	/**
	 * Both indices start at 0, so a new item filters on equality with no upper bound.
	 */
	private int mFromConditionIdx = 0;	// =, >=, >, <=, <
	private final LengthMetric mFromDistance = new LengthMetric();
	private int mToConditionIdx = 0;	// none, <=, <
	private final LengthMetric mToDistance = new LengthMetric();
}
