package com.caldatro.artemislite.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Runs one raw SQL query off the main thread. It keeps the most recently delivered cursor and owns
 * its closing. It is attached to DbHelper as an observer from start until reset.
 */
public class SQLiteCursorLoader extends AsyncTaskLoader<Cursor>

{
	private static final String TAG = SQLiteCursorLoader.class.getSimpleName();

	private static final boolean LOCAL_LOGV = false;
	/**
	 * When set, each load sleeps 5000 ms, i.e. 5 seconds, before querying.
	 */
	private static final boolean SLOWDOWN = false;

	private final DbHelper dbHelper;
	private final String rawQuery;
	private final String[] args;
	private Cursor cursor;

	public SQLiteCursorLoader(Context context, String rawQuery, String[] args)
	{
		super(context);

		dbHelper = DbHelper.getInstance(context);
		this.rawQuery = rawQuery;
		this.args = args;
		cursor = null;
	}

	// The boolean argument is not used.
	public SQLiteCursorLoader(Context context, String rawQuery, String[] args, boolean z)
	{
		super(context);

		dbHelper = DbHelper.getInstance(context);
		this.rawQuery = rawQuery;
		this.args = args;
		cursor = null;
	}

	@Override
	protected void onReset()
	{
		// The order matters. Stop the load, close the held cursor, drop the reference, then detach
		// so that no further change notifications trigger loads.
		onStopLoading();		// Ensure the loader has been stopped.
		onReleaseResources(cursor);
		cursor = null;
		dbHelper.detachObserver(this);
	}

	@Override
	protected void onStartLoading()
	{
		// A held cursor is handed out at once. A new load runs only if content changed while
		// stopped, or if nothing has been loaded yet.
		if (cursor != null) deliverResult(cursor);

		dbHelper.attachObserver(this);

		if (takeContentChanged() || cursor == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();	// Attempt to cancel the current load task if possible.
	}

	@Override
	public void deliverResult(Cursor cursor) {
		if (isReset()) {
			// An async query came in while the loader is reset. We don't need the result.
			onReleaseResources(cursor);
			return;
		}

		// The previous cursor is closed only after the new one is stored and delivered. It is
		// skipped when the same cursor is delivered again.
		Cursor oldCursor = this.cursor;
		this.cursor = cursor;

		if (isStarted())
			super.deliverResult(cursor); // If the Loader is in a started state, deliver the results to the client.

		// Release the previous cursor once it has been replaced.
		if (oldCursor != null && oldCursor != cursor)
			onReleaseResources(oldCursor);
	}

	@Override
	public Cursor loadInBackground() {
		if (SLOWDOWN)
			SystemClock.sleep(5000);

		Cursor cursor =  null;
		try {
			// Any failure is logged and reported, and the loader then delivers a null cursor, so
			// clients must handle null.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery(rawQuery, args);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(TAG, "loadInBackground exception "+e);
		}
		return cursor;
	}

	@Override
	public void onCanceled(Cursor cursor) {
		super.onCanceled(cursor);
		onReleaseResources(cursor);
	}

	private void onReleaseResources(Cursor cursor)
	{
		if (cursor != null && !cursor.isClosed())
			cursor.close();
	}
}
