/*
 * Builds ScorecardViewModel instances for ViewModelProvider from the match, bow, arrow set and
 * sort order captured at construction. Both create overloads end in the single-argument one, which
 * builds the view model.
 */
package com.caldatro.artemislite.scorecard;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.Match;

import java.util.Objects;

public class ScorecardViewModelFactory implements ViewModelProvider.Factory {

    private final Match match;
    private final Bow bow;
    private final ArrowSet arrowSet;
    private final Scorecard.SortOrder sortOrder;

    public ScorecardViewModelFactory(final Match match,
                                     final Bow bow,
                                     final ArrowSet arrowSet,
                                     Scorecard.SortOrder sortOrder) {
        Objects.requireNonNull(match);
        this.match = match;
        Objects.requireNonNull(bow);
        this.bow = bow;
        Objects.requireNonNull(arrowSet);
        this.arrowSet = arrowSet;
        this.sortOrder = sortOrder;
    }


    @NonNull
    @Override
    public ViewModel create(@NonNull Class modelClass,
                            @NonNull CreationExtras extras) {
        // The interface's default for this overload forwards to create(Class), so the extras are
        // ignored and both paths build the same view model.
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }



    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // The requested class is not consulted: a ScorecardViewModel is returned for any request,
        // and the unchecked cast relies on callers asking for that type.
        return (T) new ScorecardViewModel(match, bow, arrowSet,
                sortOrder);
    }
}
