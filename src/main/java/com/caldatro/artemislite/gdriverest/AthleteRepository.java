/*
 * Wraps the Room DAO from AthleteDatabase's singleton. The ordered athlete list is fetched once as
 * LiveData in the constructor and shared by every caller. Insert and delete each start a new
 * AsyncTask that runs the DAO call off the main thread; observers see the result through that
 * LiveData.
 */
package com.caldatro.artemislite.gdriverest;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

public class AthleteRepository {
    private final AthleteDao athleteDao;
    private final LiveData allAthletes;

    AthleteRepository(Application application) {
        AthleteDatabase db = AthleteDatabase.getInstance(application);
        athleteDao = db.athleteDao();
        allAthletes = athleteDao.getOrderedAthletes();
    }

    LiveData getAllAthletes() {
        return allAthletes;
    }

    public void delete(Athlete athlete) {
        new deleteAsyncTask(athleteDao).execute(athlete);
    }

    public void insert(Athlete athlete) {
        new insertAsyncTask(athleteDao).execute(athlete);
    }

    private static class insertAsyncTask extends AsyncTask<Athlete, Void, Void> {

        private final AthleteDao mAsyncTaskDao;

        insertAsyncTask(AthleteDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Athlete... params) {
            // Each task handles exactly one athlete, the first argument passed to execute.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    private static class deleteAsyncTask extends AsyncTask<Athlete, Void, Void> {

        private final AthleteDao mAsyncTaskDao;

        deleteAsyncTask(AthleteDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Athlete... params) {
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }
}
