/*
 * Runs a ScoreOptimizer for a match off the UI thread while a progress dialog shows how many of
 * the ten iterations have run, then hands the optimizer to the listener. The dialog is shown
 * before the background work, updated from published progress, and dismissed either on completion
 * or on cancellation. In both cases the optimizer's shot cursor is then closed through finish().
 */
package com.caldatro.artemislite.analysis;

import android.content.Context;
import android.os.AsyncTask;

import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.helper.MyProgressDialog;

import util.Preconditions;

/**
 * Execute Dare To Dream (score optimizer).
 */
public class DareToDreamAsyncTask extends AsyncTask<Void, Integer, Void> {

    public interface OnDareToDreamResultListener {
        void onDareToDreamResult(ScoreOptimizer scoreOptimizer);
    }

    private static final int MAXITER = 10;

    private final long matchId;
    private final int referenceScore;

    private ScoreOptimizer scoreOptimizer;

    private final OnDareToDreamResultListener listener;
    private final DbHelper dbHelper;
    private final MyProgressDialog alertDialog;

    /**
     * Constructor.
     *
     * @param ctx           application context
     * @param matchId       match id
     * @param referenceScore baseline reference score
     * @param listener      listener that accepts the result
     */
    public DareToDreamAsyncTask(Context ctx, long matchId, int referenceScore,
                                OnDareToDreamResultListener listener) {
        super();

        Preconditions.checkNotNull(ctx);
        // A match id of -1 is rejected.
        Preconditions.checkArgument(matchId != -1);
        Preconditions.checkNotNull(listener);

        this.matchId = matchId;
        this.referenceScore = referenceScore;
        this.listener = listener;

        dbHelper = DbHelper.getInstance(ctx);
        alertDialog = new MyProgressDialog(ctx);
    }

    @Override
    protected void onPreExecute() {
        alertDialog.setRange(0, MAXITER);
        alertDialog.setProgress(0);
        alertDialog.show();
    }

    @Override
    protected Void doInBackground(Void... dummy) {
        if (isCancelled()) {
            return null;
        }

        // create ScoreOptimizer
        scoreOptimizer = new ScoreOptimizer(dbHelper, matchId, referenceScore);

        // do 10 iterations
        int iter = 0;
        // The optimizer is created in the background so its database queries stay off the UI
        // thread. Progress is published after each iteration as 0 through 9 while the dialog range
        // ends at 10, so the bar never reaches 10 before it is dismissed.
        do {
            scoreOptimizer.doIteration();
            publishProgress(iter);
            // Cancellation is checked only between iterations; an iteration already started runs
            // to its end.
            if (isCancelled()) {
                return null;
            }

        } while (++iter < MAXITER);

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... value) {
        super.onProgressUpdate(value);

        alertDialog.setProgress(value[0]);
    }

    @Override
    protected void onPostExecute(Void dummy) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // The optimizer is null when the task was cancelled before creating it. The listener is
        // called before finish(), so it receives the optimizer with its shot cursor still open.
        if (scoreOptimizer != null) {
            listener.onDareToDreamResult(scoreOptimizer);

            scoreOptimizer.finish();
        }
    }

    @Override
    protected void onCancelled(Void dummy) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // When the task is cancelled, AsyncTask calls this instead of onPostExecute, so the cursor
        // is closed without reporting a result.
        if (scoreOptimizer != null) {
            scoreOptimizer.finish();
        }
    }
}
