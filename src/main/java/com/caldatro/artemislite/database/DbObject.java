package com.caldatro.artemislite.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Abstract DbObject
 * Provide basic DbObject functionality for the Artemis Lite database:
 * <ul>
 * <li>Constructors</li>
 * <li>"overrides" for getId(), getTimeC() en getTimeU()</li>
 * <li>dbValues() - return database fields data in a ContentValues structure </li>
 * <li>dbRetrieve() - retrieve data from the database using given DbHelper and _id key and populate internal fields.</li>
 * <li>dbStore() - store internal fields in the database using given DbHelper.</li>
 * <li>dbDelete() - delete entry from the database using given DbHelper.</li>
 *</ul>
 */
public abstract class DbObject implements Parcelable {

    /**
     * Various constants
     */
    private final static String TAG = "DbObject";
    /**
     * Used for new objects and whenever the _aid column is NULL.
     */
    public static final String DEFAULT_AID="AID";

    /**
     * Instance variables.
     */
    private long id;
    /**
     * Both times stay 0 for an unstored object and when the column is NULL.
     */
    private long timeC=0;
    private long timeU=0;
    protected String aid=DEFAULT_AID;

    /**
     * Retrieve the name of the table for this object..
     * @return The name of the table for this object .
     */
    protected abstract String dbTable();

    /**
     * Convert the object's fields into a ContentValues structure.
     * @return The object's fields as ContentValues.
     */
    protected abstract ContentValues dbValues();

    /**
     * Populate the object's fields from the current row of the cursor.
     * It is expected the that cursor.moveToFirst() has been called and the cursor
     * is located at the correct row to retrieve the data from,
     * @param cursor The cursor for the Db.
     * @throws IllegalArgumentException If an argument is illegal.
     * @throws SQLiteException If the cursor is closed or not positioned on a row.
     */
    public void dbRetrieve(@NonNull Cursor cursor) throws IllegalArgumentException,SQLiteException{

        // Check we have a cursor
        Objects.requireNonNull(cursor);

        // Check the status
        if (cursor.isClosed())
            throw new SQLiteException("Cursor is closed");
        // The cursor must sit on a row; these two checks reject positions before the first row and
        // past the last one.
        if (cursor.isBeforeFirst())
            throw new SQLiteException("Cursor is before first row");
        if (cursor.isAfterLast())
            throw new SQLiteException("Cursor is after last row");

        // Get the column indices
        final int _ID = cursor.getColumnIndex("_id");
        // The cursor must include the _id, _time_c, _time_u and _aid columns alongside the
        // subclass's own columns.
        final int _TIME_C = cursor.getColumnIndex("_time_c");
        final int _TIME_U = cursor.getColumnIndex("_time_u");
        final int _AID = cursor.getColumnIndex("_aid");

        // Retrieve the object's id
        if (cursor.isNull(_ID))
            id = -1L;
        else
            id = cursor.getLong(_ID);

        // Retrieve the object's creation time
        if (cursor.isNull(_TIME_C))
            timeC = 0;
        else
            timeC = cursor.getLong(_TIME_C);

        // Retrieve the object's last upate time
        if (cursor.isNull(_TIME_U))
            timeU = 0;
        else
            timeU = cursor.getLong(_TIME_U);

        // Retrieve the object's aid
        if (cursor.isNull(_AID))
            aid = DEFAULT_AID;
        else
            aid = cursor.getString(_AID);
    }

    /**
     * default empty/null constructor
     */
    public DbObject(){
        super();
        // -1 marks an object not yet in the database. dbStore inserts when it sees -1 and updates
        // otherwise.
        id = -1L;
    }

    /**
     * copy constructor
     * @param other the object to copy from.
     */
    public DbObject(@NonNull DbObject other){
        // The id is copied too, so storing the copy updates the same row rather than inserting a
        // new one.
        this.id = other.id;
        this.timeC = other.timeC;
        this.timeU = other.timeU;
        this.aid = other.aid;
    }

    /**
     * getId() - retrieve the identifier of this DbObject.
     * @return The id of the object.
     */
    public long getId(){ return id; }

    /**
     * getTimeC() - retrieve the creation time of this DbObject.
     * @return The creation time of the object.
     */
    public long getTimeC(){ return timeC; }

    /**
     * getTimeU() - retrieve the last update time of this DbObject.
     * @return The last update time of the object.
     */
    public long getTimeU() { return timeU; }

    /**
     * getAID() - retrieve the AID of this DbObject.
     * @return The AID as a String.
     */
    public String getAID() { return aid; }

    /**
     * Retrieve data from the database using given DbHelper and _id key and
     * populate internal fields.
     * @param dbHelper The DbHelper to use.
     * @param _id The key.
     * @throws IllegalArgumentException If an argument is illegal.
     * @throws SQLiteException If the row could not be retrieved.
     */
    public void dbRetrieve(@NonNull DbHelper dbHelper, long _id) throws IllegalArgumentException, SQLiteException {
        // Open the database
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Do we have a database?
        Objects.requireNonNull(db);

        // Check that the database is open
        if (!db.isOpen()) {
            throw new IllegalArgumentException("Database not open?");
        }

        // Check that we have a valid id
        if (_id == -1L) {
            // -1 is the "not stored" marker and cannot name a row.
            throw new IllegalArgumentException("id invalid (NO_ID)");
        }

        // Retrieve the row from the database
        Cursor cursor = db.query(
                dbTable(),
                null,
                "_id=?",
                new String[]{String.valueOf(_id)},
                null,
                null,
                null);

        // Check we have a row to retrieve
        if (!cursor.moveToFirst()) {
            // The cursor is closed before each throw so it does not stay open.
            cursor.close();
            throw new SQLiteException("Not possible to move to first row of query?");
        }

        // Check that we have exactly 1 row
        if (cursor.getCount() != 1) {
            // Exactly one row must match the given _id.
            cursor.close();
            throw new SQLiteException("More than one row returned for given _id?");
        }

        // Update the id
        this.id = _id;

        // Retrieve the remaining data from the databse
        dbRetrieve(cursor);
        // Closed only after the fields are populated from the current row.
        cursor.close();
    }

    /**
     * Store internal fields in the database.
     * @param dbHelper The DbHelper to use.
     * @throws IllegalArgumentException if you provide an illegal argument.
     * @throws SQLiteException if the insert failed
     * @return The id of the object.
     */
    public long dbStore(@NonNull DbHelper dbHelper)
            throws IllegalArgumentException, SQLiteException {
        // Check that we have a DbHelper
        Objects.requireNonNull(dbHelper);

        // Open the database
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Check that we have a database instance
        Objects.requireNonNull(db);

        // Check that the database is open
        if (!db.isOpen()) {
            throw new IllegalArgumentException("Database is not open");
        }

        // Check that we can write if we need to
        if (db.isReadOnly()) {
            // Both insert and update need a writable, open database.
            throw new IllegalArgumentException("Database is read-only");
        }

        // Do we have an id already or is this new?
        if (id == -1L) {

            // Try to insert the new row in the table
            long newid = db.insertOrThrow(
                    dbTable(),
                    null,
                    dbValues());

            // Handles a -1 result as an insert failure; otherwise the new row id becomes this
            // object's id.
            if (newid == -1L) {
                throw new SQLiteException("insert in database failed (-1)");
            }
            else
                id = newid;
        } else {

            // Try to update the existing row in the table

            db.beginTransaction();
            try {
                // The update runs inside a transaction, so a wrong row count can be rolled back.
                int affected = db.update(
                        dbTable(),
                        dbValues(),
                        "_id=?",
                        new String[]{String.valueOf(id)});

                // Matching zero rows or more than one counts as a failure. The throw skips
                // setTransactionSuccessful, so endTransaction rolls the update back.
                if (affected != 1) {
                    throw new SQLiteException("Expected only single row to be affected for given _id?");
                }

                db.setTransactionSuccessful();
            } catch (SQLException e) {
                // The exception is logged here and rethrown to the caller.
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw e;
            } finally {
                // Commits only if setTransactionSuccessful was reached; otherwise the changes are
                // rolled back.
                db.endTransaction();
            }
        }

        // Tell all the world that the content has changed
        dbHelper.contentChanged();

        // After an insert this is the new row id; after an update it is the unchanged id.
        return id;
    }

    /**
     * Delete an object from the database using given DbHelper and row id of object key.
     * @param dbHelper The DbHelper to use.
     * @param tableName The table to delete from.
     * @param rowId The key.
     * @throws IllegalArgumentException If an argument is illegal.
     * @throws SQLiteException If updating the database failed or anyhing else
     *  went wrong at that level.
     */
    public static void dbDelete(@NonNull DbHelper dbHelper, @NonNull String tableName, long rowId) throws IllegalArgumentException, SQLiteException {
        // Check that we have a DbHelper
        Objects.requireNonNull(dbHelper);

        // Check that we have a tablename
        Objects.requireNonNull(tableName);

        // Open the database
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Check that we have a database instance
        Objects.requireNonNull(db);

        // Check that the database is open
        if (!db.isOpen())
            throw new IllegalArgumentException("Database is closed");

        // Check that we can write if we need to
        if (db.isReadOnly())
            throw new IllegalArgumentException("Database is read-only");

        // Do we have a valid id?
        if (rowId == -1L)
            throw new IllegalArgumentException("Object has invalid id (NO_ID)");

        db.beginTransaction();
        try {
            // Deleting anything other than exactly one row throws, and ending the transaction
            // without marking it successful rolls the delete back.
            if (db.delete(tableName,
                    "_id=?",
                    new String[]{String.valueOf(rowId)})
                    !=1)
                throw new SQLiteException("Unexpected number of affected rows for give _id");

            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            // Logged and swallowed; contentChanged still runs afterwards.
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        finally {
            db.endTransaction();
        }
        // Tell all the world that the content has changed
        dbHelper.contentChanged();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        Objects.requireNonNull(dest);
        // The write order id, timeC, timeU, aid must match the read order in DbObject(Parcel).
        // Subclasses write their own fields after these.
        dest.writeLong(id);
        dest.writeLong(timeC);
        dest.writeLong(timeU);
        dest.writeString(aid);
    }

    protected DbObject(@NonNull Parcel in) {
        Objects.requireNonNull(in);

        // Reads in the same order writeToParcel wrote them.
        this.id = in.readLong();
        this.timeC = in.readLong();
        this.timeU = in.readLong();
        this.aid = in.readString();
    }

}
