package com.caldatro.artemislite.analysis.arrows;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.Average2D;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.analysis.helper.Twiddle;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.helper.MyProgressDialog;

import java.util.ArrayList;

import util.Preconditions;

/**
 * For each subset size from nSubset up to all usable arrows, finds the arrow combination with the
 * highest ISV. Runs on a background thread with a progress dialog.
 */
public class BestArrowSubsetAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "BestArrowSubsetAsyncTask";
    private static final boolean LOCAL_LOGV = false;

    private final Context context;

    private final long[] matchIds;
    private final long arrowSetId;
    private int minAnalysisRating;
    private int  minShotsWithArrow;
    private int nSubset;
    private MyProgressDialog progressDialog;
    private final OnBestArrowSubsetResultListener onBestArrowSubsetResultListener;

    private final DbHelper dbHelper;

    // List of the re-acquired arrows to be processed
    private final ArrayList<Arrow> arrows = new ArrayList<>();

    // to save the s.d./Distance of the subarrowsets [n = 1,2,3,..]
    private final ArrayList<ArrowSubSet> arrowSubSets = new ArrayList<>();

    // number of combinations
    private long maxCombi;

    /**
     * init() must succeed before execute(); otherwise onPreExecute cancels the task.
     */
    private boolean init = false;
    private String noRunReason = "Not init";



    public BestArrowSubsetAsyncTask(Context context, long[] matchIds, long arrowSetId,
                                    OnBestArrowSubsetResultListener onBestArrowSubsetResultListener)  {

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(onBestArrowSubsetResultListener);
        Preconditions.checkArgument(matchIds.length > 0);
        Preconditions.checkArgument(arrowSetId != -1);


        this.context = context;

        this.matchIds = matchIds;
        this.arrowSetId = arrowSetId;
        this.onBestArrowSubsetResultListener = onBestArrowSubsetResultListener;

        this.dbHelper = DbHelper.getInstance(context);

    }


    /**
     * Calulate the Instantaneous standard deviation for the specified set of arrows
     * @param arrowIds the arrow IDs to check
     * @return The computed ISV, 0 if no shots were found
     */
    private double calcISVOfCombination(long[] arrowIds) {

        // Object that computes the cumulative average and ISV
        Average2D avg  = new CumulativeAverage2D();

        StringBuilder sb = new StringBuilder();

        // Ids and the rating are numbers concatenated into the SQL text.
        sb.append("SELECT x,y FROM shot WHERE (");

        for (int i=0; i< matchIds.length; i++) {

            if (i>0) {
                sb.append(" OR ");
            }

            sb.append(" match_id=").append(matchIds[i]);

        }

        sb.append(") AND (");


        for (int i=0; i< arrowIds.length; i++) {

            if (i>0) {
                sb.append(" OR ");
            }

            sb.append(" arrow_id=").append(arrowIds[i]);

        }

        sb.append(") ");


        // Shots without a rating (isa NULL) are always included.
        if (minAnalysisRating > 0) {
            sb.append(" AND (isa IS NULL OR isa>=").append(minAnalysisRating).append(") ");
        }


        // Query shot table for relevant shots
        String sql = sb.toString();


        // Run query
        Cursor cursor = dbHelper.rawQuery(sql, null);

        // A null cursor is treated as "no shots", ISV 0.
        if (cursor == null){
            return 0.0;
        }

        double isv = 0.0;

        // Process all matching shots
        if (cursor.moveToFirst()) {

            do  {
                // Add to average / isv, NB: this is the CPU intensive bit
                avg.add(cursor.getFloat(0), cursor.getFloat(1));

            } while (cursor.moveToNext());

            // get total ISV of this arrow group
            isv = avg.getISV();

        }

        cursor.close();

        return isv;

    }

    /**
     * Returns false with noRunReason set when the analysis cannot run. Must be called before
     * execute().
     */
    public boolean init(int minAnalysisRating, int minShotsWithArrow, int nSubset) {

        this.minAnalysisRating = minAnalysisRating;
        this.minShotsWithArrow = minShotsWithArrow;
        this.nSubset = nSubset;


        // If there are multiple matches, we need to regroup by arrow_id
        //    SELECT arrow_id, COUNT(arrow_id) FROM shotview WHERE arrowset_id=? and arrow_id is not null and (match_id=16 or ...) group by arrow_id
        //                   0           1
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT arrow_id, COUNT(arrow_id) FROM shotview WHERE ")
                .append("arrowset_id=").append(arrowSetId)
                .append(" AND ")
                .append("arrow_id IS NOT NULL AND (");

        for (int i=0; i< matchIds.length; i++) {

            if (i>0 ) {
                sb.append(" OR ");
            }

            sb.append(" match_id=").append(matchIds[i]);

        }

        sb.append(") ");


        if (this.minAnalysisRating > 0) {
            sb.append(" AND (isa IS NULL OR isa>=").append(this.minAnalysisRating).append(") ");
        }

        // Bare or broken arrows are excluded from the analysis.
        sb.append(" AND (SELECT CASE WHEN ( bare=1 OR broken=1 ) THEN 0 ELSE 1 END FROM arrow WHERE _id=arrow_id)=1");

        sb.append(" GROUP BY arrow_id");

        String q = sb.toString();
        Cursor c = dbHelper.rawQuery(q, null);

        if (c == null) {
            noRunReason = "Internal error: Cursor is null";
            return false;
        }

        // Check that there are arrows with sufficient shots -> At least minShotsWithArrow
        if (!c.moveToFirst()) {
            noRunReason = context.getResources().getString(R.string.err_not_enough_usable_arrows_in_set);
            c.close();
            return false;
        }

        int n=0;

        do {

            // Only arrows with at least minShotsWithArrow qualifying shots count.
            if(c.getInt(1) >= this.minShotsWithArrow) {
                n++;
            }

        } while (c.moveToNext());


        // safe guard 1 - in case the set is extremely large
        if (n>24) {
            // Limits the combination count, e.g. 24 choose 12 = 2,704,156 queries.
            noRunReason = context.getResources().getString(R.string.err_too_many_arrows_to_evaluate, n);
            c.close();
            return false;
        }

        // safe guard 2 - in case the number of arrows is smaller than the required subset of arrows
        if (n < this.nSubset) {
            // With fewer usable arrows than the subset size, no combination exists.
            noRunReason = context.getResources().getString(R.string.err_not_enough_arrows_shot, n,
                    this.minShotsWithArrow, this.nSubset);
            c.close();
            return false;
        }


        // Now retrieve the object arrows from the database for further iteration
        // Move back to begin of cursor rows
        c.moveToFirst();
        // Loads exactly the arrows that passed the shot count in the first pass.
        do {

            long arrowId = c.getLong(0);

            if(c.getInt(1) >= this.minShotsWithArrow) {
                DbObject arrow = new Arrow();
                arrow.dbRetrieve(dbHelper, arrowId);
                arrows.add((Arrow) arrow);
            }

        } while (c.moveToNext());

        c.close();


        maxCombi = 0;

        // One ArrowSubSet per size, stored at index size-nSubset; the last entry covers all
        // arrows. maxCombi is the progress range. Example: 5 arrows, nSubset 3 gives C(5,3)=10, +1
        // for size 4, +2 for size 5 = 13.
        for (int i=this.nSubset; i<=arrows.size(); i++) {
            arrowSubSets.add(new ArrowSubSet(arrows.size(), i));

            if (i == this.nSubset)
                maxCombi = arrowSubSets.get(0).getNCombinations();
            else
                maxCombi += (arrowSubSets.get(i-this.nSubset).getN()-this.nSubset);

        }


        init = true;

        return true;
    }




    @Override
    protected void onPreExecute() {

        if (!init){
            // A failed init ends here; onCancelled then reports null to the listener.
            this.cancel(true);
            return;
        }

        // Setup progress dialog
        progressDialog = new MyProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.computing));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setRange(0, maxCombi);
        // Closing the dialog cancels the background work.
        progressDialog.setOnDismissListener(dialog -> BestArrowSubsetAsyncTask.this.cancel(true));
        progressDialog.show();
    }



    /**
     * Progress is published every 100 combinations, and the dialog advances by the same amount.
     */
    private static final int PROGRESS_ITER_STEP_SIZE=100;

    /**
     * Do the actual computation in background thread
     */
    @Override
    protected Boolean doInBackground(Void... unused) {

        if(isCancelled()) {
            return false;
        }


        // Prepare the input
        int nArrows = arrows.size();
        long[] arrowIds = new long[nArrows];
        for (int i=0; i< arrows.size(); i++) {
            arrowIds[i] = arrows.get(i).getId();
        }


        // STEP 1 - Calculate ISV of the set
        ArrowSubSet arrowSubSet = arrowSubSets.get(arrowSubSets.size()-1);

        // The full set has only one combination, so its ISV is computed directly.
        arrowSubSet.setISV(calcISVOfCombination(arrowIds));
        arrowSubSet.setArrowIds(arrowIds);



        // Check if this set has only 1 subset, this is true when nArrows == nSubset
        if (arrowSubSets.size() == 1)
            return true;


        // get first subset, keeps the combination with the highest ISV
        ArrowSubSet bets_so_far = arrowSubSets.get(0);


        // Enumerates every nSubset-of-nArrows combination of the arrow ids.
        Twiddle tw = new Twiddle(arrowIds, nArrows, nSubset);

        long[] result = tw.getCombination();

        bets_so_far.setISV(calcISVOfCombination(result));
        bets_so_far.setArrowIds(result);


        // STEP 2 - Calculate ISV for all combinations of the min size of the specified set
        long count=1;

        while( tw.createNextCombination() ) {

            result = tw.getCombination();

            count++;

            // Do we need to update the user interface?
            if (count % PROGRESS_ITER_STEP_SIZE == 0) {

                // Cancellation is only noticed at progress steps, up to 100 combinations late.
                if(isCancelled()) {
                    return false;
                }

                publishProgress();
            }


            // Strict > keeps the first combination found when ISVs tie.
            double dum2 = calcISVOfCombination(result);

            // record
            if (dum2 > bets_so_far.getISV()) {
                bets_so_far.setISV(dum2);
                bets_so_far.setArrowIds(result);
            }
        }


        // STEP 3 - Calculate ISV for all combinations bigger than the min size
        // by adding one arrow to the best subset of the previous size


        bets_so_far = arrowSubSets.get(0);
        // Larger sizes are built greedily: the best subset of size k plus the one extra arrow that
        // maximises ISV. Not all combinations are tried.
        for (int i=1;i< arrowSubSets.size(); i++) {

            ArrowSubSet bests = arrowSubSets.get(i);

            // Entries must be consecutive sizes for the greedy extension.
            Preconditions.checkEqual(1+bets_so_far.getN(), bests.getN());

            long subset[] = new long[bests.getN()];
            // The last slot is left free and is filled with each candidate arrow in turn.
            System.arraycopy(bets_so_far.getArrowIds(), 0, subset, 0, bets_so_far.getN());

            for (DbObject dbObject : arrows) {

                Arrow arrow = (Arrow) dbObject;

                // Is this arrow A not already part of that set?
                boolean not_in_set = true;
                for (int j = 0; j< subset.length; j++) {

                    if (subset[j] == arrow.getId()) {
                        not_in_set = false;
                        break;
                    }
                }

                if (not_in_set) {

                    subset[subset.length - 1] = arrow.getId();
                    double dum2 = calcISVOfCombination(subset);

                    // record
                    if (dum2 > bests.getISV()) {
                        bests.setISV(dum2);
                        // setArrowIds copies, so refilling the last slot later does not change the
                        // stored best.
                        bests.setArrowIds(subset);
                    }

                }
            }

            bets_so_far = bests;
        }

        return true;
    }

    @Override
    protected void onCancelled(Boolean result)
    {
        super.onCancelled(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A cancelled run is always reported as a null result.
        onBestArrowSubsetResultListener.onBestArrowSubsetResult(null);
    }


    @Override
    protected void onPostExecute(Boolean result) {

        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        if (result) {
            onBestArrowSubsetResultListener.onBestArrowSubsetResult(arrowSubSets);
        } else {
            onBestArrowSubsetResultListener.onBestArrowSubsetResult(null);
        }

    }


    @Override
    protected void onProgressUpdate(Void... unused) {

        if (progressDialog != null) {
            progressDialog.incrementProgressBy(PROGRESS_ITER_STEP_SIZE);
        }
    }



    public interface OnBestArrowSubsetResultListener {
        void onBestArrowSubsetResult(ArrayList<ArrowSubSet> results);
    }

    public ArrayList<Arrow> getArrows() {
        return arrows;
    }

    public long getMaxCombinations() {
        return maxCombi;
    }

    public int getMinimumArrowSubsetSize() {
        return nSubset;
    }

    public int getNArrowsInSet() {
        return arrows.size();
    }

    public String getReason() {
        return noRunReason;
    }
}
