/*
 * Links a round id to a match id as one row of the "roundentry" table, reading both columns back
 * from a cursor in dbRetrieve and writing them out in dbValues.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class RoundEntry extends DbObject {

	private long roundId, matchId;
	
	public RoundEntry(long roundId, long matchId) {
        
		// Both ids must be zero or more; the checks run before either field is assigned.
		Preconditions.checkArgument(roundId > -1);
		Preconditions.checkArgument(matchId  > -1);

		this.matchId = matchId;
        this.roundId = roundId;
        
    }
	
	
	@Override
	public void dbRetrieve(Cursor cursor) {
		super.dbRetrieve(cursor);

		int col;

		col = cursor.getColumnIndex("round_id");
		
        int col_match_id = cursor.getColumnIndex("match_id");
        
		roundId = cursor.getLong(col);
		matchId = cursor.getLong(col_match_id);
	}
	

	@Override
	protected ContentValues dbValues() {
        ContentValues values = new ContentValues();
        
        values.put("match_id", matchId);
        values.put("round_id", roundId);

		return values;
	}

	@Override
	protected String dbTable() {
		return "roundentry";
	}
}
