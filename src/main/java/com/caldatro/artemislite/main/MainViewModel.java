package com.caldatro.artemislite.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Counts from the database for the main screen, shared by MainActivity and its tab fragments.
 * MainActivity sets them from its loaders on the main thread; the fragments observe them to
 * enable their tiles. Until the first load a value is null, which the fragments read as 0.
 */
public class MainViewModel extends ViewModel {

    private final MutableLiveData<Integer> nBows = new MutableLiveData<>();
    private final MutableLiveData<Integer> nSights = new MutableLiveData<>();
    private final MutableLiveData<Integer> nArrowSets = new MutableLiveData<>();
    private final MutableLiveData<Integer> nBowSetups = new MutableLiveData<>();
    private final MutableLiveData<Long> nPlottedShots = new MutableLiveData<>();
    private final MutableLiveData<Long> nShotsLeft = new MutableLiveData<>();
    private final MutableLiveData<Long> nShotsRight = new MutableLiveData<>();

    public LiveData<Integer> getNBows() {
        return nBows;
    }

    public void setNBows(int n) {
        nBows.setValue(n);
    }

    public LiveData<Integer> getNSights() {
        return nSights;
    }

    public void setNSights(int n) {
        nSights.setValue(n);
    }

    public LiveData<Integer> getNArrowSets() {
        return nArrowSets;
    }

    public void setNArrowSets(int n) {
        nArrowSets.setValue(n);
    }

    public LiveData<Integer> getNBowSetups() {
        return nBowSetups;
    }

    public void setNBowSetups(int n) {
        nBowSetups.setValue(n);
    }

    public void setNPlottedShots(long n) {
        nPlottedShots.setValue(n);
    }

    public LiveData<Long> getNShotsLeft() {
        return nShotsLeft;
    }

    public void setNShotsLeft(long n) {
        nShotsLeft.setValue(n);
    }

    public LiveData<Long> getNShotsRight() {
        return nShotsRight;
    }

    public void setNShotsRight(long n) {
        nShotsRight.setValue(n);
    }
}
