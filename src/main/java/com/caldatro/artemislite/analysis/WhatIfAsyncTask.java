package com.caldatro.artemislite.analysis;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PointF;
import android.os.AsyncTask;

import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.Target;

import util.Preconditions;

/** What-If analysis. */
public class WhatIfAsyncTask extends AsyncTask<Void,Integer,Void> {

	/** Listener for result. */
	public interface OnWhatIfResultListener {
		void onWhatIfResult(int score);
	}

	private final long matchId;
	private int resultScore;
	/**
	 * Scores are computed with this target's face and park distance, not the face stored with the
	 * match.
	 */
	private final Target target;

	private final OnWhatIfResultListener listener;
	private final DbHelper dbHelper;

	/**
     * Constructor.
     *
	 * @param ctx Application context
	 * @param matchId match ID
	 * @param target adjustable target
	 * @param listener listener that accepts the result
	 */
	public WhatIfAsyncTask(Context ctx, long matchId, Target target,
						   OnWhatIfResultListener listener) {
		super();

		Preconditions.checkNotNull(ctx);
		Preconditions.checkArgument(matchId != -1);
		Preconditions.checkNotNull(listener);

		this.matchId = matchId;
		this.listener = listener;
		this.target = target;

		dbHelper = DbHelper.getInstance(ctx);
	}

	@Override
	protected Void doInBackground(Void... dummy) {

		// This is reset first so that every early return reports 0.
		resultScore = 0;

		// allowed to abort?
		if (isCancelled()) {
			return null;
		}

		// try and get MatchX
		Cursor matchCursor = dbHelper.rawQuery("SELECT * FROM matchview WHERE _id=" + matchId, null);
		if (matchCursor == null) {
			return null;
		}
		if (!matchCursor.moveToFirst()) {
			matchCursor.close();
			return null;
		}
		MatchX matchX = new MatchX();
		matchX.dbRetrieve(matchCursor);
		matchCursor.close();

		// get the bow type
		BowType bowType = matchX.getBowType();

		// try and get all shots
		Cursor shotCursor = dbHelper.rawQuery("SELECT * FROM shot WHERE match_id=" + matchId, null);
		if (shotCursor == null) {
			return null;
		}
		if (!shotCursor.moveToFirst()) {
			shotCursor.close();
			return null;
		}

		// scan through all shots to find whether every shot has a position
		boolean allPos = false;
		Shot shot = new Shot();
		while (true) {
			shot.dbRetrieve(shotCursor);

			if (shot.getPos() == null) {
				break;
			}

			if (!shotCursor.moveToNext()) {
				allPos = true;
				break;
			}
		}

		// a shot without position: we can't do anything
		if (!allPos) {
			shotCursor.close();
			return null;
		}

		// go through all shots and compute score
		shotCursor.moveToFirst();

		Face face = target.getFace();
		double parkDistance = target.getParkDistance();

		PointF p = new PointF();
		do {
			shot.dbRetrieve(shotCursor);

			Preconditions.checkNotNull(shot.getPos());

			// recompute the value based on the new position
			double radius = parkDistance*shot.getRelDiam();
			// Positions are used as stored, so only the target can change the result.
			int value = face.getValueForPosition(shot.getPos(), bowType, parkDistance, radius);

			// add value
			resultScore += value;
		} while (shotCursor.moveToNext());
		shotCursor.close();

		return null;
	}

	@Override
	protected void onPostExecute(Void dummy) {
		// A result of 0 covers both a missing match or shots and a real zero total, and the
		// listener cannot tell them apart.
		listener.onWhatIfResult(resultScore);
	}
}
