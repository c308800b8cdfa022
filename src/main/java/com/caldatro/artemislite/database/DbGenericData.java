/*
 * Seeds the database with fixed starter equipment: two arrow sets of twelve arrows each, a recurve
 * and a compound bow, one sight for each, and a setup pairing each bow with its sight.
 * addGenericContent starts a background task that does every insert inside one SQLite transaction.
 * The task advances a five-step progress dialog after each stage. An SQLException rolls back the
 * whole batch, and its message is shown as a toast prefixed with E021.
 */
package com.caldatro.artemislite.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caldatro.artemislite.helper.MyProgressDialog;

public class DbGenericData {
	
	// Creates generic arrow sets, bows, sights and bow setups in the database

    private final Context       con;
    private final DbHelper      dbHelper;
    /**
     * Holds the most recently started task so that a later call can ask it to cancel before a new
     * one starts.
     */
    private FillDatabaseTask    fillDatabaseTask;

    /**
     * The String result is null on success, or the SQLException message when the inserts failed.
     */
    private class FillDatabaseTask extends AsyncTask<Void,Void,String> {

        private final MyProgressDialog dialog = new MyProgressDialog (con);

        @Override protected void onPreExecute() {
            dialog.setTitle("Creating generic content...");
            dialog.setCancelable(false);
            // The range of 0 to 5 matches the five publishProgress calls made in doInBackground.
            dialog.setRange(0f,5f);
            dialog.show(); }
        @Override protected String doInBackground(Void...arg0) {
			// Nothing written after beginTransaction is committed unless setTransactionSuccessful
			// is reached.
			SQLiteDatabase          db = DbHelper.getInstance(con).getWritableDatabase();
            db.beginTransaction();

            try {

                { // Small arrows
                    ArrowSet smallSet = new ArrowSet (5.5f, 3);
                    smallSet.setName("Generic small diameter");
                    // The returned row id is what each arrow below stores as its set id, so the
                    // set must be stored before its arrows.
                    long smallSetId = smallSet.dbStore(dbHelper);
                    {for (int idx = 0; idx < 12; ++idx) {
                        Arrow arr = new Arrow ();
                        arr.setArrowSetId(smallSetId);
                        // Arrows are numbered 1 to 12, from idx + 1.
                        arr.setIdent (idx+1);
                        arr.dbStore(dbHelper); }}
                }
                publishProgress();
                { // Large arrows
                    ArrowSet largeSet = new ArrowSet (9.3f, 3);
                    largeSet.setName("Generic big diameter");
                    long largeSetId = largeSet.dbStore(dbHelper);
                    {for (int idx = 0; idx < 12; ++idx) {
                        Arrow arr = new Arrow ();
                        arr.setArrowSetId(largeSetId);
                        arr.setIdent (idx+1);
                        arr.dbStore(dbHelper); }}
                }
                publishProgress();
                { // Bows
                    Bow recurvebow = new Bow (BowType.RECURVE);
                    recurvebow.setName("Generic recurve");
                    // The bow row ids are kept for the bow setups created further down.
                    long recurvebowid = recurvebow.dbStore(dbHelper);
                    Bow compoundbow = new Bow (BowType.COMPOUND);
                    compoundbow.setName("Generic compound");
                    long compoundbowid = compoundbow.dbStore(dbHelper);
                    publishProgress();
                    { // Sights
                        Sight recurveSight = new Sight ();
                        recurveSight.setName("Generic Recurve");
                        recurveSight.setNotes("Specs are from Shibuya Ultima RC");
                        recurveSight.setElevationRate(1.06f);
                        recurveSight.setElevationClicks(20);
                        recurveSight.setWindageRate(0.79f);
                        recurveSight.setWindageClicks(20);
                        // The sight id is needed by the recurve BowSetup, so sights are stored
                        // before the setups.
                        long sightRecurveId =  recurveSight.dbStore(dbHelper);

                        Sight compoundSight = new Sight ();
                        compoundSight.setName("Generic Compound");
                        compoundSight.setNotes("Specs are from Shibuya Ultima CPX");
                        compoundSight.setElevationRate(1.06f);
                        compoundSight.setElevationClicks(20);
                        compoundSight.setWindageRate(1.06f);
                        compoundSight.setWindageClicks(20);
                        long sightCompoundId = compoundSight.dbStore(dbHelper);

                        publishProgress();
                        { // bowsetups of those bows
                            // A setup refers to both a bow id and a sight id, so it can only be
                            // built after both are stored.
                            BowSetup recurveSetup = new BowSetup (recurvebowid, sightRecurveId);
                            recurveSetup.setName("Generic recurve setup");
                            recurveSetup.setSightExtension(830f, 3);
                            recurveSetup.dbStore(dbHelper);

                            BowSetup compoundSetup = new BowSetup (compoundbowid, sightCompoundId);
                            compoundSetup.setName("Generic compound setup");
                            compoundSetup.setSightExtension(830f, 3);
                            compoundSetup.dbStore(dbHelper); }}}
                publishProgress();

                // This is reached only if every insert succeeded; without it, endTransaction would
                // roll back all the rows.
                db.setTransactionSuccessful(); }

            catch (SQLException e) {
                // The finally block still runs after this return, ending the transaction without
                // marking it successful, so every insert is undone.
                return e.getMessage(); }

            finally {
                db.endTransaction(); }

            return null; }
        /**
         * A non-null result means the transaction was rolled back.
         */
        @Override protected void onPostExecute(String result) {
            if (result != null) {
                Toast.makeText(con, "E021: "+result, Toast.LENGTH_LONG).show(); }
            dialog.dismiss(); }
        @Override protected void onProgressUpdate(Void... arg0) {
            // Each of the five stages moves the bar by one unit of the 0 to 5 range.
            dialog.incrementProgressBy(1f); } }

    public DbGenericData (Context con) {
        this.con = con;
        dbHelper = DbHelper.getInstance(con); }

    /**
     * This performs no check for existing generic rows, so each call that completes inserts
     * another full copy of the set.
     */
    public void addGenericContent() {

        if (fillDatabaseTask != null) {
            fillDatabaseTask.cancel(true); }

        fillDatabaseTask = new FillDatabaseTask ();
        fillDatabaseTask.execute(); } }
