/*
 * Restricts rows to a date range by turning two LocalDate bounds into a SQL condition on a date
 * column that holds seconds since the epoch. The bounds are always written to SharedPreferences,
 * but to ContentValues only while the item is enabled, and the matching load methods read them
 * back. Saving, loading and getWhere all use the same conversion: the start of the day in UTC, in
 * milliseconds, divided by 1000. The setters only mark the item changed, so each load ends with
 * one notifyObservers call that reports every update together.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 *
 * Implements filtering based on date range.
 * Note: used by round, match, shot, kuiperslist and questionaire tables and views
 *
 */
public class FilterItemDate extends FilterItem {
	@SuppressWarnings("hiding")
	private static final String TAG = "FilterItemDate";
	private static final boolean LOCAL_LOGV = false;

	private static final String KEY_FROM_SECS = "date_fromsecs";
	private static final String KEY_TO_SECS = "date_tosecs";
	private static final String KEY_ENABLED = "date_enabled";

	/**
	 * Lower bound, inclusive in getWhere; mTo is the exclusive upper bound.
	 */
	private LocalDate mFrom;
	private LocalDate mTo;

	public FilterItemDate(Filter parent, String title) {
		super(parent, title);
		// Fixed defaults keep a wide range in place until a load replaces them.
		mFrom = new LocalDate(2011, 1, 1);
		mTo = new LocalDate(2099, 1, 1);
	}

	@Override /** {@inheritDoc} */
	public boolean supportsQueriedTable() {
		return
			tableName.contentEquals("round") ||
			tableName.contentEquals("roundview") ||
			tableName.contentEquals("match") ||
			tableName.contentEquals("matchview") ||
			tableName.contentEquals("shotview") ||
			tableName.contentEquals("kuiperslist") ||
			tableName.contentEquals("questionaireview");
	}

	@Override /** {@inheritDoc} */
	public void save(SharedPreferences.Editor editor) {
		editor.putBoolean(KEY_ENABLED, isEnabled());

		// Stored as whole seconds, the millisecond value of midnight UTC divided by 1000, which is
		// the same unit getWhere compares against.
		editor.putLong(KEY_FROM_SECS, mFrom.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis()/1000);

		editor.putLong(KEY_TO_SECS, mTo.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis()/1000);
	}

	@Override /** {@inheritDoc} */
	public void save(ContentValues values) {
		values.put(KEY_ENABLED, isEnabled() ? 1: 0);
		if (isEnabled()) {
			values.put(KEY_FROM_SECS, mFrom.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis()/1000);
			values.put(KEY_TO_SECS, mTo.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis()/1000);
		}
	}

	@Override /** {@inheritDoc} */
	public void load(SharedPreferences prefs) {
		setEnabled(prefs.getBoolean(KEY_ENABLED, false));

		// Seconds are multiplied back to milliseconds and read in UTC, so a saved day loads as the
		// same day whatever the device time zone; both keys share one fixed default.
		setFrom(new LocalDate(prefs.getLong(KEY_FROM_SECS, 1293840000L) * 1000, DateTimeZone.UTC));

		setTo(new LocalDate(prefs.getLong(KEY_TO_SECS, 1293840000L) * 1000, DateTimeZone.UTC));

		notifyObservers();
	}

	@Override /** {@inheritDoc} */
	public void load(Cursor cursor) {
		int dateEnabledColumn = cursor.getColumnIndexOrThrow(KEY_ENABLED);
		setEnabled(cursor.getInt(dateEnabledColumn));

		int dateFromSecColumn = cursor.getColumnIndexOrThrow(KEY_FROM_SECS);
		// A null column leaves the current bound unchanged, as it is for a row saved while
		// disabled.
		if (!cursor.isNull(dateFromSecColumn))
			setFrom(new LocalDate(cursor.getLong(dateFromSecColumn) * 1000, DateTimeZone.UTC));

		int dateToSecColumn = cursor.getColumnIndexOrThrow(KEY_TO_SECS);
		if (!cursor.isNull(dateToSecColumn))
			setTo(new LocalDate(cursor.getLong(dateToSecColumn) * 1000, DateTimeZone.UTC));

		notifyObservers();
	}

	@Override /** {@inheritDoc} */
	public String getWhere() {
		// Dates are compared as seconds since epoch at the start of the day in UTC
		StringBuilder query = new StringBuilder();
		// The lower bound is inclusive and the upper exclusive, so a to date one day after the
		// from date selects exactly that one day.
		query.append(" date >= ");
		query.append(mFrom.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis()/1000);

		query.append(" AND date < ");
		query.append(mTo.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis()/1000);

		return query.toString();
	}

	/**
	 * Sets the "from" date of this filter
	 * @param from
	 */
	public void setFrom(LocalDate from) {
		// There is no equality check, so every call marks the item changed; observers hear of it
		// only at a later notifyObservers call.
		mFrom = from;
		setChanged();
	}

	/**
	 * Returns the "from" date of this filter
	 */
	public LocalDate getFrom() {
		return mFrom;
	}

	/**
	 * Sets the "to" date of this filter
	 * @param to
	 */
	public void setTo(LocalDate to) {
		mTo = to;
		setChanged();
	}

	/**
	 * Returns the "to" date of this filter
	 */
	public LocalDate getTo() {
		return mTo;
	}

	@Override /** {@inheritDoc} */
	public int getTitleResId() {
		return R.string.date;
	}

	@Override /** {@inheritDoc} */
	public int getSummaryResId() {
		return R.string.help_filteritem_date;
	}
}
