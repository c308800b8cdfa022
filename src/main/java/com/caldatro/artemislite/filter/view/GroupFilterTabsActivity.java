/*
 * Group analysis variant: filters read the shotview table, every selected set asks
 * GroupAnalyzerActivity for average, pie, cluster and population output, and the launch waits for
 * a reference target chosen in a dialog.
 */
package com.caldatro.artemislite.filter.view;

import android.content.Intent;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.GroupAnalyzerActivity;

import util.Preconditions;

/**
 * Specialization of {@link FilterTabsActivity} for group analysis.
 */
public class GroupFilterTabsActivity extends FilterTabsActivity {

    // ===================
    // Callbacks
    // ===================

    @Override
    protected void addSpecificIntent(final Intent analyzerIntent) {
        // nsets is already in the intent because the base class stores it before calling this; a
        // missing value reads as -1 and fails the precondition.
        int nsets = analyzerIntent.getIntExtra("nsets", -1);
        Preconditions.checkArgument(nsets >= 0);
        for(int i = 0; i < nsets; ++i) {
            analyzerIntent.putExtra("with_average" + i, true);
            analyzerIntent.putExtra("with_pie" + i, true);
            analyzerIntent.putExtra("with_cluster" + i, true);
            analyzerIntent.putExtra("with_population" + i, true);
        }
    }

    @Override
    protected String getTableName() {
        return "shotview";
    }

    @Override
    protected void onStartAnalyzer(Intent analyzerIntent) {
        // Invoke Dialog to select reference target
        SelectReferenceTargetDialogFragment dialog =
                SelectReferenceTargetDialogFragment.newInstance(getResources().getString(R.string.select_reference_target), this);
        // The dialog is given this activity as its listener; the analyzer is started later from
        // setReferenceTarget.
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected Intent createAnalyzerIntent() {
        return new Intent(this, GroupAnalyzerActivity.class);
    }
}
