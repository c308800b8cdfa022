/*
 * Four view analysis variant: filters read the shotview table, each selected set turns off average
 * and population output, and FourViewAnalyzerActivity is started only after a reference target is
 * chosen in a dialog.
 */
package com.caldatro.artemislite.filter.view;

import android.content.Intent;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.FourViewAnalyzerActivity;

import util.Preconditions;

/**
 * Specialization of {@link FilterTabsActivity} for the four view analysis.
 */

public class MultiViewFilterTabsActivity extends FilterTabsActivity {

    // ===================
    // Callbacks
    // ===================

    @Override
    protected void addSpecificIntent(final Intent analyzerIntent) {
        // Reads the set count that the base class stores before calling this; a missing value
        // gives -1 and fails the precondition.
        final int nsets = analyzerIntent.getIntExtra("nsets", -1);
        Preconditions.checkArgument(nsets >= 0);

        for (int i = 0; i < nsets; ++i) {
            analyzerIntent.putExtra("with_average" + i, false);
            analyzerIntent.putExtra("with_population" + i, false);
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
        // The launch is deferred to setReferenceTarget in the base class, which adds the target
        // extras.
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected Intent createAnalyzerIntent() {
        return new Intent(this, FourViewAnalyzerActivity.class);
    }
}
