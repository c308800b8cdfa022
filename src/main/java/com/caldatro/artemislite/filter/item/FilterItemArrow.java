package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.arrow.NockColorUtil;
import com.caldatro.artemislite.database.Filter;

/**
 * Filters on an arrowset and, for shotview only, on arrow, ident, vane rotation, bare shots and
 * nock colour.
 */
public class FilterItemArrow extends FilterItem {

	private static final boolean LOCAL_LOGV = false;
	private static final String TAG = "FilterItemArrow";

	private static final String KEY_ENABLED = "arrow_enabled"; // int: 0 = disabled; 1 = enabled
	private static final String KEY_ARROWSET_ID = "arrow_arrowset_id"; // long
	private static final String KEY_WITH_ARROW = "arrow_with_arrow"; // boolean
	private static final String KEY_CONDITION = "arrow_condition"; // 0 = 'equal to', 1 = 'As good or better than', 2 = 'As bad or worse then'
	private static final String KEY_ARROW_ID = "arrow_id"; // long; this value is ignored when 'With Arrow' = false
	private static final String KEY_ARROW_IDENT = "arrow_ident"; // int
	private static final String KEY_WITH_NOCKCOLOR = "arrow_with_nockcolor"; // boolean
	private static final String KEY_NOCKCOLOR = "arrow_nockcolor"; // int
	private static final String KEY_EXCLUDE_BARE = "arrow_exclude_bare"; // boolean
	private static final String KEY_ONLY_BARE = "arrow_only_bare"; // boolean
	private static final String KEY_VANE_ROTATION_MASK = "arrow_vanerotation_mask"; // bitmask

	/*
	 * Attributes
	 */

	// Two filters are supported: for a specific arrow and for an arrowset
	
	// ArrowSet
	private long mArrowSetId = -1;
	
	// Arrow
	private boolean mWithArrow = false;
	/**
	 * 0 = equal to mArrowId, 1 = ident >= mArrowIdent, any other value = ident <= mArrowIdent.
	 */
	private int mConditionIdx = 0;
	private long mArrowId = -1;
	private int mArrowIdent = 0;
	
	// NockColor
	private boolean mWithNockColor = false;
	/**
	 * -1 is the initial value. Loading from preferences without the key gives 0 instead.
	 */
	private int mNockColor = -1;
	/**
	 * Only setNockColor() updates this. It stays null until a value different from mNockColor is
	 * set.
	 */
	private String mNockColorName; // Should always be synchronized with mNockColor and not manually set!
	
	// Additional options
	private boolean mExcludeBare = false;
	private boolean mOnlyBare = false;
	/**
	 * Rotation n is bit n-1, so 1 gives 1, 2 gives 2 and 3 gives 4. For example, 5 selects
	 * rotations 1 and 3.
	 */
	private int mVaneRotationMask = 0;
	
	
	/*
	 * Methods
	 */

	public FilterItemArrow(Filter filter, String tableName) {
		super(filter, tableName);
	}


	@Override
	public String getWhere() {
		// The arrowset clause is added for every table. For match and matchview it is the whole
		// filter.
		StringBuilder where = new StringBuilder();

		// ArrowSet where clause is also used when filtering on a match!
		where.append("( arrowset_id = " + mArrowSetId + " ) ");
		
		if (tableName.contentEquals("shotview")) {
			// Arrow where clause
			if (mWithArrow) {
				// Condition 0 compares arrow_id. Every other index compares ident.
				if (mConditionIdx == 0) {
					// Equal to condition
					where.append("AND ( arrow_id = " + mArrowId + " ) ");
				} else if (mConditionIdx == 1) {
					// As good or better than condition
					where.append("AND ( ident >= " + mArrowIdent + " ) ");
				} else {
					// As bad or worse than condition
					where.append("AND ( ident <= " + mArrowIdent + " ) ");
				}
			}
			
			// Vane rotations; the selected bolt rotations are combined with OR
			if (mVaneRotationMask > 0) {
				where.append("AND ( ");
				// Puts OR only between the selected terms, e.g. mask 5 gives "boltrotation = 1 OR
				// boltrotation = 3".
				boolean addExtraOr = false;
				if (getVaneRotation(1)) {
					where.append("boltrotation = 1 ");
					addExtraOr = true;
				}
				if (getVaneRotation(2)) {
					if (addExtraOr) {
						where.append(" OR ");
					}
					where.append("boltrotation = 2 ");
					addExtraOr = true;
				}
				if (getVaneRotation(3)) {
					if (addExtraOr) {
						where.append(" OR ");
					}
					where.append("boltrotation = 3 ");
				}
				where.append(" ) ");
			}
			
			// Exclude bare shots
			if (mExcludeBare) {
				where.append(" AND ( bare = 0 OR bare IS NULL ) ");
			}
			
			// Only bare shots
			if (mOnlyBare) {
				where.append(" AND ( bare = 1 ) ");
			}

			// Nock color where clause
			if (mWithNockColor) {
				where.append(" AND ( nockcolor = " + mNockColor + ")");
			}
		}
				
		return where.toString();
	}

	@Override
	public void load(SharedPreferences prefs) {
		// setNockColor() below resolves a name through filter.getContext(), so the parent filter
		// must have a context before loading.
		setEnabled(prefs.getBoolean(KEY_ENABLED, false));

		// ArrowSet
		setArrowSetId(prefs.getLong(KEY_ARROWSET_ID, -1));

		// Arrow
		setWithArrow(prefs.getBoolean(KEY_WITH_ARROW, false));
		setConditionIdx(prefs.getInt(KEY_CONDITION, 0));
		setArrowId(prefs.getLong(KEY_ARROW_ID, -1));
		setArrowIdent(prefs.getInt(KEY_ARROW_IDENT, 0));
		
		// NockColor
		setWithNockColor(prefs.getBoolean(KEY_WITH_NOCKCOLOR, false));
		setNockColor(prefs.getInt(KEY_NOCKCOLOR, 0));
		
		// Additional options
		setExcludeBare(prefs.getBoolean(KEY_EXCLUDE_BARE, true));
		setOnlyBare(prefs.getBoolean(KEY_ONLY_BARE, false));
		setVaneRotationMask(prefs.getInt(KEY_VANE_ROTATION_MASK, 0));

		notifyObservers();
	}

	@Override
	public void save(SharedPreferences.Editor edit) {
		edit.putBoolean(KEY_ENABLED, isEnabled());

		// ArrowSet
		edit.putLong(KEY_ARROWSET_ID, getArrowSetId());

		// Arrow
		edit.putBoolean(KEY_WITH_ARROW, isWithArrow());
		edit.putInt(KEY_CONDITION, getConditionIdx());
		edit.putLong(KEY_ARROW_ID, getArrowId());
		edit.putInt(KEY_ARROW_IDENT, getArrowIdent());

		// NockColor
		edit.putBoolean(KEY_WITH_NOCKCOLOR, isWithNockColor());
		edit.putInt(KEY_NOCKCOLOR, getNockColor());
		
		// Additional options
		edit.putBoolean(KEY_EXCLUDE_BARE, isExcludeBare());
		edit.putBoolean(KEY_ONLY_BARE, isOnlyBare());
		edit.putInt(KEY_VANE_ROTATION_MASK, getVaneRotationMask());
	}

	/** Sets arrow id.
	 * Only used when withArrow is true and the condition is 'equal to'
	 */
	public void setArrowId(long newArrowId) {
		if (newArrowId!=mArrowId) {
			mArrowId = newArrowId;
			setChanged();
		} 
	}

	/** Sets arrow ident.
	 * Only used when withArrow is true and the condition is not 'equal to'
	 */
	public void setArrowIdent(int newArrowIdent) {
		if (newArrowIdent!=mArrowIdent) {
			mArrowIdent = newArrowIdent;
			setChanged();
		} 
	}

	/** Sets the current ArrowSet
	 * Does not notify observers
	 */
	public void setArrowSetId(long newArrowSetId) {
		if (newArrowSetId!=mArrowSetId) {
			mArrowSetId = newArrowSetId;
			setChanged();
		} 
	}

	/** Sets the condition 
	 * Only used when withArrow is true 
	 */
	public void setConditionIdx(int newConditionIdx) {
		if (newConditionIdx!=mConditionIdx) {
			mConditionIdx = newConditionIdx;
			setChanged();
		} 
	}
	
	/** Exclude/include bare shots
	 */
	public void setExcludeBare(boolean newExcludeBare) {
		if (newExcludeBare!=mExcludeBare) {
			mExcludeBare = newExcludeBare;
			setChanged();
		}
	}
	
	/** Sets NockColor using an int representing the color
	 */
	public void setNockColor(int newNockColorInt) {
		if (newNockColorInt!=mNockColor) {
			mNockColor = newNockColorInt; 
			// The name is resolved only when the colour actually changes, which keeps it in step
			// with mNockColor.
			mNockColorName = NockColorUtil.getNockColorName(filter.getContext().getResources(), newNockColorInt);
			setChanged();
		} 
	}

	/** Sets the filter to only filter bare shots
	 */
	public void setOnlyBare(boolean newOnlyBare) {
		if (newOnlyBare!=mOnlyBare) {
			mOnlyBare = newOnlyBare;
			setChanged();
		}
	}
	
	/** Sets vane rotation (1-3), indicated by 'rotation',
	 * either enabled (add to filter/list) if 'enable' is true,
	 * or disabled (remove from filter/list) otherwise.
	 */
	public void setVaneRotation(int rotation, boolean enable) {
		// Sets or clears bit rotation-1, e.g. mask 1 with (3, true) gives 5, then (1, false) gives
		// 4.
		setVaneRotationMask(enable?(mVaneRotationMask | (1 << (rotation - 1))):(mVaneRotationMask & ~(1 << (rotation - 1))));
	}
	
	/** Sets the bitmask of vane rotations. */
	public void setVaneRotationMask(int bitmask) {
		if (bitmask!=mVaneRotationMask) {
			mVaneRotationMask = bitmask;
			setChanged();
		}
	}
	
	/** Filter using a specific arrow or an arrow ident */
	public void setWithArrow(boolean newWithArrow) {
		if (newWithArrow!=mWithArrow) {
			mWithArrow = newWithArrow;
			setChanged();
		}
	}

	/** Filter using a nockcolor */
	public void setWithNockColor(boolean newWithNockColor) {
		if (newWithNockColor!=mWithNockColor) {
			mWithNockColor = newWithNockColor;
			setChanged();
		}
	}


	@Override
	public boolean supportsQueriedTable() {
		// getWhere() adds arrow-level conditions only for shotview. The match tables get only the
		// arrowset clause.
		return tableName.contentEquals("shotview") || tableName.contentEquals("match") || tableName.contentEquals("matchview");
	}
	
	@Override
	public void save(ContentValues values) {
		values.put(KEY_ENABLED, isEnabled()?1:0);

		if (isEnabled()) {
			// ArrowSet
			if (getArrowSetId()==-1) {
				// -1 is stored as NULL.
				values.putNull(KEY_ARROWSET_ID);
			} else {
				values.put(KEY_ARROWSET_ID, getArrowSetId());
			}

			// Arrow
			values.put(KEY_WITH_ARROW, isWithArrow()?1:0);
			values.put(KEY_CONDITION, getConditionIdx());

			// No arrow selected; store null
			if (getArrowId()==-1) {
				values.putNull(KEY_ARROW_ID);
			} else {
				values.put(KEY_ARROW_ID, getArrowId());
			}
			values.put(KEY_ARROW_IDENT, getArrowIdent());

			// NockColor
			values.put(KEY_WITH_NOCKCOLOR, isWithNockColor()?1:0);
			values.put(KEY_NOCKCOLOR, getNockColor());
			
			// Additional options
			values.put(KEY_EXCLUDE_BARE, isExcludeBare()?1:0);
			values.put(KEY_ONLY_BARE, isOnlyBare()?1:0);
			values.put(KEY_VANE_ROTATION_MASK, getVaneRotationMask());
		} else {
			// Clear the arrowset and arrow
			values.putNull(KEY_ARROWSET_ID);
			values.putNull(KEY_ARROW_ID);
		}
	}

	@Override
	public void load(Cursor c) {
		final int enabled = c.getInt(c.getColumnIndexOrThrow(FilterItemArrow.KEY_ENABLED));
		setEnabled(enabled);

		int columnIndex = c.getColumnIndexOrThrow(FilterItemArrow.KEY_ARROWSET_ID);
		// Each column is applied only when not NULL; an enabled item with a NULL id gets -1.
		if (!c.isNull(columnIndex)) {
			setArrowSetId(c.getLong(columnIndex));
		} else if (enabled == 1) {
			setArrowSetId(-1);
		}

		columnIndex = c.getColumnIndexOrThrow(FilterItemArrow.KEY_WITH_ARROW);
		if (!c.isNull(columnIndex)) {
			setWithArrow(c.getInt(columnIndex)!=0); 
		}

		columnIndex =  c.getColumnIndexOrThrow(FilterItemArrow.KEY_CONDITION);
		if (!c.isNull(columnIndex)) {
			setConditionIdx(c.getInt(columnIndex));
		}

		columnIndex = c.getColumnIndexOrThrow(FilterItemArrow.KEY_ARROW_ID);
		if (!c.isNull(columnIndex)) {
			setArrowId(c.getLong(columnIndex));
		} else if (enabled == 1) {
			setArrowId(-1);
		}

		columnIndex = c.getColumnIndexOrThrow(FilterItemArrow.KEY_ARROW_IDENT);
		if (!c.isNull(columnIndex)) {
			setArrowIdent(c.getInt(columnIndex));
		}

		columnIndex = c.getColumnIndexOrThrow(FilterItemArrow.KEY_WITH_NOCKCOLOR);
		if (!c.isNull(columnIndex)) { 
			setWithNockColor(c.getInt(columnIndex)!=0);
		}

		columnIndex = c.getColumnIndexOrThrow(FilterItemArrow.KEY_NOCKCOLOR);
		if (!c.isNull(columnIndex)) {
			setNockColor(c.getInt(columnIndex));
		}

		// Additional options
		
		columnIndex = c.getColumnIndexOrThrow(FilterItemArrow.KEY_EXCLUDE_BARE);
		if (!c.isNull(columnIndex)) {
			setExcludeBare(c.getInt(columnIndex)!=0);
		}
		
		columnIndex = c.getColumnIndexOrThrow(FilterItemArrow.KEY_ONLY_BARE);
		if (!c.isNull(columnIndex)) { 
			setOnlyBare(c.getInt(columnIndex)!=0);
		}

		columnIndex = c.getColumnIndexOrThrow(FilterItemArrow.KEY_VANE_ROTATION_MASK);
		if (!c.isNull(columnIndex)) {
			setVaneRotationMask(c.getInt(columnIndex));
		}
		
		notifyObservers();
	}

	/** Get the selected arrow id.
	 * Only used when withArrow is true and the condition is 'equal to'
	 */
	public long getArrowId() {
		return mArrowId;
	}

	/** Get the selected arrow ident.
	 * Only used when withArrow is true and the condition is not 'equal to'
	 */
	public int getArrowIdent() {
		return mArrowIdent;
	}

	/** Get the current ArrowSet
	 */
	public long getArrowSetId() {
		return mArrowSetId;
	}

	/** Get the condition 
	 * Only used when withArrow is true 
	 */
	public int getConditionIdx() {
		return mConditionIdx;
	}

	/** Get the current selected NockColor integer 
	 */
	public int getNockColor() {
		return mNockColor;
	}

	/** Get the name of the selected NockColor 
	 */
	public String getNockColorName() {
		return mNockColorName;
	}
	
	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_arrows;
	}

	@Override
	public int getTitleResId() {
		return R.string.arrowset;
	}

	/** Checks whether the vane rotation (1-3) is set in the mask
	 */
	public boolean getVaneRotation(int rotation) {
		// Works for rotations 1 to 31. Bit 31 is the sign bit, so rotation 32 would test false.
		return (mVaneRotationMask & (1 << (rotation - 1))) > 0;
	}

	/** Gets mask with vane rotations (1-3) */
	public int getVaneRotationMask() {
		return mVaneRotationMask;
	}

	/** Checks if bare shots should be excluded */
	public boolean isExcludeBare() {
		return mExcludeBare;
	}
	
	/** Checks if only bare shots should be used */
	public boolean isOnlyBare() {
		return mOnlyBare;
	}
	
	/** Filter on a specific arrow or an arrow ident */
	public boolean isWithArrow() {
		return mWithArrow;
	}
	
	/** Filter on a specific nockcolor */
	public boolean isWithNockColor() {
		return mWithNockColor;
	}
	
}
