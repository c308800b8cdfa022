/*
 * Holds one row of the "serie" table: the owning match id, the face type and distance, an
 * estimated face type and distance, an optional map position with altitude, and a three-state
 * field marking. dbRetrieve fills these from a cursor and dbValues writes them back. Absent values
 * travel as SQL NULL in both directions: an estimated face of NONE, no position, or NOT_FIELD. The
 * second constructor takes the face type and distance from a Target.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;

import java.util.Objects;

import util.Preconditions;

@SuppressLint("ParcelCreator")
public class Serie extends DbObject {
	/**
	 * dbTable returns this constant, so the table name is defined in one place.
	 */
	public final static String DBTABLE = "serie";

	/**
	 * These references are final; dbRetrieve fills the existing LengthMetric objects in place
	 * through getFromCursor instead of replacing them.
	 */
	private final LengthMetric distance, estimatedDistance;
	private FaceType faceType, estimatedFaceType;
	/**
	 * n is only ever set from the cursor; dbValues does not include an "n" column.
	 */
	private int n = 0;
	/**
	 * The no-argument constructor leaves matchId at -1, a value the two-argument constructor
	 * rejects.
	 */
	private long matchId = -1;
	private LatLng latLngPoint;
	/**
	 * The altitude is written only together with latLngPoint, and it is kept alongside it rather
	 * than inside the LatLng.
	 */
	private double alt;
	/**
	 * Maps to the nullable "marked" column: NULL means NOT_FIELD, 1 means MARKED, and 0 means
	 * UNMARKED.
	 */
	private FieldSerieType marked;

	public Serie() {
		super();
		estimatedFaceType = FaceType.NONE;
		estimatedDistance = new LengthMetric();
		faceType = FaceType.NONE;
		distance = new LengthMetric();
		alt = 0;
		marked = FieldSerieType.NOT_FIELD;
		latLngPoint = null;
	}

	public Serie(long matchId, Target target) {
		super();

		estimatedFaceType = FaceType.NONE;
		estimatedDistance = new LengthMetric();
		faceType = FaceType.NONE;
		alt = 0;
		marked = FieldSerieType.NOT_FIELD;

		Objects.requireNonNull(target);
		Preconditions.checkArgument(matchId != -1);

		this.matchId = matchId;

		faceType = target.getFace().getFaceType();
		distance = target.getDistance();
	}

	@Override
	public void dbRetrieve(Cursor cursor) {
		super.dbRetrieve(cursor);

		int col_est_face = cursor.getColumnIndex("estimated_face");
		int col_est_distance = cursor.getColumnIndex("estimated_distance");
		int col_est_units = cursor.getColumnIndex("estimated_distance_units");
		int col_face = cursor.getColumnIndex("face");
		int col_distance = cursor.getColumnIndex("distance");
		int col_units = cursor.getColumnIndex("distance_units");
		int col_match_id = cursor.getColumnIndex("match_id");
		int col_n = cursor.getColumnIndex("n");
		int col_lat = cursor.getColumnIndex("lattitude");
		int col_lng = cursor.getColumnIndex("longitude");
		int col_alt = cursor.getColumnIndex("altitude");
		int col_marked = cursor.getColumnIndex("marked");

		n = cursor.getInt(col_n);
		matchId = cursor.getLong(col_match_id);
		faceType = FaceType.fromIndex(cursor.getInt(col_face));
		distance.getFromCursor(cursor, col_distance, col_units, 0);
		estimatedDistance.getFromCursor(cursor, col_est_distance, col_est_units, 0);
		// A NULL estimated_face reads back as NONE, which mirrors dbValues storing NONE as NULL.
		if (cursor.isNull(col_est_face))
			estimatedFaceType = FaceType.NONE;
		else
			estimatedFaceType = FaceType.fromIndex(cursor.getInt(col_est_face));

		// A position is restored only when latitude, longitude and altitude are all non-null. If
		// any one is NULL, the point is cleared and alt keeps its earlier value.
		if (cursor.isNull(col_lat) || cursor.isNull(col_lng) || cursor.isNull(col_alt))
			latLngPoint = null;
		else
			setPosition(cursor.getDouble(col_lat), cursor.getDouble(col_lng), cursor.getDouble(col_alt));

		if (cursor.isNull(col_marked))
			marked = FieldSerieType.NOT_FIELD;
		else {
			// Any stored value other than 1, for example 0, reads back as UNMARKED.
			marked = (cursor.getInt(col_marked) == 1 ? FieldSerieType.MARKED : FieldSerieType.UNMARKED);
		}
	}

	/**
	 * This replaces the point and the altitude together, so hasLocation becomes true.
	 */
	public void setPosition(double lat, double lng, double alt) {
		this.latLngPoint = new LatLng(lat, lng);
		this.alt = alt;
	}

	public void setMarked(FieldSerieType marked) {
		this.marked = marked;
	}

	public void setFaceType(FaceType face) {
		this.faceType = face;
	}

	@Override
	protected ContentValues dbValues() {
		ContentValues values = new ContentValues();

		// The face is stored as its index even when it is NONE, whereas the estimated face below
		// turns NONE into NULL.
		values.put("face", faceType.index());
		distance.putContentValues(values, "distance", "distance_units");
		estimatedDistance.putContentValues(values, "estimated_distance", "estimated_distance_units");
		if (estimatedFaceType == FaceType.NONE)
			values.putNull("estimated_face");
		else
			values.put("estimated_face", estimatedFaceType.index());
		values.put("match_id", matchId);

		// Either all three position columns get values or all three get NULL, which matches the
		// all-or-nothing check in dbRetrieve.
		if (latLngPoint != null) {
			values.put("lattitude", latLngPoint.latitude);
			values.put("longitude", latLngPoint.longitude);
			values.put("altitude", alt);
		}
		else {
			values.putNull("lattitude");
			values.putNull("longitude");
			values.putNull("altitude");
		}

		if (marked == FieldSerieType.NOT_FIELD)
			values.putNull("marked");
		else
			values.put("marked", (marked == FieldSerieType.MARKED ? 1 : 0));

		return values;
	}

	@Override
	protected String dbTable() {
		return Serie.DBTABLE;
	}

	public LengthMetric getDistance() {
		return distance;
	}

	public FaceType getFaceType() {
		return faceType;
	}

	public LatLng getLatLng() {
		return latLngPoint;
	}

	public FieldSerieType getMarked() {
		return marked;
	}

	public long getMatchId() {
		return matchId;
	}

	public int getN() {
		return n;
	}

	/**
	 * getLatLng returns null exactly when this is false.
	 */
	public boolean hasLocation() {
		return latLngPoint != null;
	}
}
