package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.database.Filter;

import java.util.Observable;

/**
 * Base for one filter condition. isEnabled() gives precedence to forcedDisabled, then
 * forcedEnabled, and only then to the user's enabled flag, which counts only when the queried
 * table is supported. Observers hear of changes only through notifyObservers().
 */
public abstract class FilterItem extends Observable {

	private static final boolean LOCAL_LOGV = false;
	private static final String TAG = "FilterItem";

	/*
	 * Members
	 */

	protected final String tableName;
	protected final Filter filter;

	private boolean forcedEnabled = false;
	private boolean forcedDisabled = false;
	private boolean enableOnly = false;
	private boolean enabled = false;

	/*
	 * Methods
	 */

	public FilterItem(Filter filter, String tableName) {
		this.filter = filter;
		this.tableName = tableName;
	}

	/**
	 * Disables the filter BUT remembers the original settings.
	 */
	public void disable() {
		// forcedDisable overrules everything else, e.g. it also overrules forcedEnable.
		forcedEnabled = false;
		// The user's enabled flag is left untouched, so isEnabled() reverts to it once enable()
		// clears forcedDisabled.
		forcedDisabled = true;
	}

	/**
	 * Forces the FilterItem to be enabled.
	 * To make sure it does not overrule any unsupported table queries,
	 * check if query table is supported with supportsQueriedTable()
	 */
	public void enable() {
		// On an unsupported table this does nothing, so a previous disable() stays in force.
		if (supportsQueriedTable()) {
			// forcedEnable overrules set enabled, e.g. it overrules any forcedDisable.
			forcedEnabled = true;
			forcedDisabled = false;
		}
	}

	/**
	 * This filter is active
	 */
	public boolean isEnabled() {
		// forcedDisable is set
		if (forcedDisabled) {
			return false;
		}
		// forcedEnable is set
		if (forcedEnabled) {
			return true;
		}
		
		// Check if query table supports query and return filter set by user
		return supportsQueriedTable() && enabled;
	}

	/**
	 * Load attributes that need to reflect their original value, 
	 * e.g. attributes that are set, but not directly edited by the user
	 */
	public abstract void load(SharedPreferences prefs);

	/**
	 * Load attributes that need to reflect their original value,
	 * e.g. attributes that are set, but not directly edited by the user
	 */
	public abstract void load(Cursor c);

	public void setEnabled(int enabled) {
		// Any value other than 1 counts as disabled, e.g. 2 gives false.
		setEnabled(enabled==1);
	}
	
	public void setEnabled(boolean enabled) {
		// With enableOnly set, a request to disable is dropped without notifying observers.
		if (enableOnly && !enabled) {
			return;
		}
		if (this.enabled != enabled) {
			this.enabled = enabled;
			setChanged();
		}
		// Called even when nothing changed. Observable only notifies if the changed flag is set,
		// which may also come from an earlier setter in a subclass.
		notifyObservers();
	}

	public void enableOnly(boolean iEnableOnly) {
		this.enableOnly = iEnableOnly;
	}

	/**
	 * Save attributes that need to reflect their original value, 
	 * e.g. attributes that are set, but not directly edited by the user
	 */
	public abstract void save(SharedPreferences.Editor edit);

	/**
	 * Save attributes that need to reflect their original value,
	 * e.g. attributes that are set, but not directly edited by the user
	 */
	public abstract void save(ContentValues values);
	
	/**
	 * This filter supports filtering the table being queried
	 */
	public abstract boolean supportsQueriedTable();
	
	/**
	 * Get the parent filter
	 */
	public Filter getFilter() {
		return filter;
	}

	/**
	 * Limit filter or NO_LIMIT (0)
	 */
	public int getLimit() {
		// 0 means no limit. Subclasses override this to restrict the query.
		return 0;
	}
	
	/**
	 * Offset filter or NO_LIMIT (0)
	 */
	public int getOffset() {
		return 0;
	}
	
	/**
	 * OrderBy filter or null
	 */
	public  String getOrderBy() {
		return null;
	}

	/**
	 * Get the resource id of the summary ({@link String}) to be displayed
	 * 
	 * @return resource id of the summary
	 */
	public abstract int getSummaryResId();

	/**
	 * Get the tablename (of the table to be queried) this filter should be applied on
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Get the resource id of the title ({@link String}) to be displayed
	 * 
	 * @return resource id of the title
	 */
	public abstract int getTitleResId();
	
	/**
	 * Get the SQL where clause of this filter
	 */
	public String getWhere() {
		return null;
	}
	
	public boolean isForcedEnabled() {
		return forcedEnabled;
	}
}
