/*
 * Owns one Scorecard and republishes its listener callbacks as LiveData streams for observers. The
 * scorecard is created with this object as its listener, and each callback posts its argument to
 * the matching stream. New-end requests are checked against the match id and the scorecard's
 * canCreateNewEnd flag before a NewEndRequest is posted.
 */
package com.caldatro.artemislite.scorecard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.FieldSerieType;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.target.Target;

import java.util.Objects;

public class ScorecardViewModel extends ViewModel implements ScorecardListener {

    private static final String TAG = "ScorecardViewModel";
    private static final boolean LOCAL_LOGV = false;

    private final MutableLiveData<Entry> currentEntryData = new MutableLiveData<>();
    private final MutableLiveData<End> currentEndData = new MutableLiveData<>();
    private final MutableLiveData<Entry> selectedEntryData = new MutableLiveData<>();
    private final MutableLiveData<Scorecard> scorecardData = new MutableLiveData<>();
    private final MutableLiveData<NewEndRequest> newEndRequestData = new MutableLiveData<>();

    public ScorecardViewModel(Match match,
                              Bow bow,
                              ArrowSet arrowSet,
                              Scorecard.SortOrder sortOrder) {
        // setValue, unlike postValue, stores the value at once, so getScorecard works as soon as
        // the constructor returns; the Scorecard constructor itself fires no callbacks.
        scorecardData.setValue(new Scorecard(this,
                match, bow, arrowSet, sortOrder));
    }

    public void onNewEndRequest() {
        // Uses the current end's target, or the match's default target when no end is current, and
        // marks the new end as a non-field end.
        final Target target = getScorecard().getTarget();
        final FieldSerieType type = FieldSerieType.NOT_FIELD;
        onNewEndRequest(target, type);
    }


    @Override
    public void onScorecardChange(Scorecard scorecard) {
        Objects.requireNonNull(scorecard);
        // postValue hands the value to the main thread, so this may be called from whichever
        // thread updated the scorecard; the same instance is posted every time, so observers treat
        // it as a content refresh.
        scorecardData.postValue(scorecard);
    }

    public void onNewEndRequest(Target target, FieldSerieType type) {

        Match match = getScorecard().getMatch();

        if (match.getId() == -1) {
            // We do not know where to add a serie as we do not have a match
            // yet.
            return;
        }

        // The flag stays false until updateData has loaded match data and recomputed state, so
        // requests made before the first load are dropped silently.
        if (!getScorecard().canCreateNewEnd()) {
            return;
        }

        newEndRequestData.postValue(new NewEndRequest(match,
                target, type));
    }



    // --------------------------------------------------

    public LiveData<End> getCurrentEndData() {
        return currentEndData;
    }

    public LiveData<Entry> getCurrentEntryData() {
        return currentEntryData;
    }


    public LiveData<NewEndRequest> getNewEndRequestData() {
        return newEndRequestData;
    }


    public Scorecard getScorecard() {
        Scorecard scorecard = scorecardData.getValue();
        // Never null in practice, because the constructor sets it and onScorecardChange rejects
        // null.
        Objects.requireNonNull(scorecard);
        return scorecard;
    }


    public LiveData<Scorecard> getScorecardData() {
        return scorecardData;
    }


    public LiveData<Entry> getSelectedEntryData() {
        return selectedEntryData;
    }

    // --------------------------------------------------


    @Override
    public void onNewEnd(End end) {
        currentEndData.postValue(end);
    }


    @Override
    public void onNewEntry(Entry entry) {
        currentEntryData.postValue(entry);
    }


    @Override
    public void onSelectEntry(Entry entry) {
        selectedEntryData.postValue(entry);
    }
}
