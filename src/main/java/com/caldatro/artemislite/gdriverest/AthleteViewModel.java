/*
 * Gives the activity one repository per view model, so the athlete LiveData outlives configuration
 * changes; delete and insert pass straight to the repository's background tasks.
 */
package com.caldatro.artemislite.gdriverest;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

public class AthleteViewModel extends AndroidViewModel {

    private final AthleteRepository repository;

    private final LiveData allAthletes;

    public AthleteViewModel(Application application)
    {
        super(application);
        repository = new AthleteRepository(application);
        allAthletes = repository.getAllAthletes();
    }

    public void delete(Athlete athlete) {
        repository.delete(athlete);
    }

    LiveData getAllAthletes() {
        return allAthletes;
    }

    public void insert(Athlete athlete) {
        repository.insert(athlete);
    }

}
