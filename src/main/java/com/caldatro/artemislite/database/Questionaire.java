/*
 * Stores one questionnaire instance as a date in the "questionaire" table. The date is saved as
 * epoch seconds of midnight UTC and read back as a LocalDate in UTC. A new instance starts with
 * the current local date.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

@SuppressLint("ParcelCreator")
public class Questionaire extends DbObject {
	private static final boolean LOCAL_LOGV = false;
	private static final String TAG = "Questionaire";

	private LocalDate localDate;

	public Questionaire () {
		// Uses the default time zone, whereas dbRetrieve builds the date in UTC.
		localDate = new LocalDate();
	}

	@Override
	protected String dbTable() {
		return "questionaire";
	}

	@Override
	public void dbRetrieve(Cursor cursor) {
		super.dbRetrieve(cursor);

		int i_date   = cursor.getColumnIndex("date");

		long ms = cursor.getLong(i_date) * 1000;
		localDate  = new LocalDate(ms, DateTimeZone.UTC);
	}

	@Override
	protected ContentValues dbValues() {
		ContentValues cv = new ContentValues();

		cv.put("date", localDate.toDateTimeAtStartOfDay( DateTimeZone.UTC).getMillis() / 1000);

		return cv;
	}

	public LocalDate getLocalDate() {
		return localDate;
	}

	public void setLocalDate(LocalDate l) {
		Objects.requireNonNull(l);
		localDate = l;
	}


	/**
	 * @return true iff Questionaire's date equals TODAY
	 */
	public boolean isForToday() {
		final LocalDate today = LocalDate.now();

		// Both dates are turned into seconds at midnight UTC the same way, so this is true only
		// when the two dates match exactly.
		return  localDate.toDateTimeAtStartOfDay( DateTimeZone.UTC).getMillis() / 1000 ==
				today.toDateTimeAtStartOfDay( DateTimeZone.UTC).getMillis() / 1000;
	}
}
