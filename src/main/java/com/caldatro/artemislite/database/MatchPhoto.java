/*
 * Database record that ties a photo URI to a match id, stored in the matchphoto table under the
 * columns match_id and uri. dbValues writes those two columns, and dbRetrieve reads them back
 * after the base class has read its own fields.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public
class MatchPhoto extends DbObject {

	private static final String DBTABLE = "matchphoto";

  public static String DbTable() { return DBTABLE; }

  /**
   * The value -1 means no match; the two-argument constructor rejects it.
   */
  private long matchId = -1;
  private Uri uri = Uri.EMPTY;

  public MatchPhoto() { }

	public MatchPhoto(final long matchId,
										final Uri uri) {
  	super();
  	// A null uri throws a NullPointerException here, before the match id is checked.
  	this.uri = Objects.requireNonNull(uri);
  	Preconditions.checkArgument(matchId != -1);
  	this.matchId = matchId; }

  /* db table access */

  @Override
  protected String dbTable() { return DBTABLE; }
  @Override
  public void dbRetrieve(Cursor crs) {
    super.dbRetrieve(crs); {
      final int col_matchid = crs.getColumnIndex("match_id");
      // The URI is stored as its string form and parsed back into a Uri on load.
      uri = Uri.parse(crs.getString(crs.getColumnIndex("uri")));
      this.matchId = crs.getLong (col_matchid); }}

  @Override
  protected ContentValues dbValues() {
    ContentValues rval = new ContentValues();
    rval.put("match_id", matchId);
    rval.put("uri", uri.toString());
    return rval; }

  /* getters */

  public Uri getUri() {		return uri; 		}
}
