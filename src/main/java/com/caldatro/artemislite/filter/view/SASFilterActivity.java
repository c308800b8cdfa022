/*
 * Single-filter setup for the SAS analysis: one Filter on the shotview table, with its arrow and
 * bow setup items enabled, is shown in one FilterFragment and persisted in the SASFilterState
 * preferences. The filter is saved on pause and again before analysis, and the analyzer receives
 * one query built from this filter alone.
 */
package com.caldatro.artemislite.filter.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.SASActivity;
import com.caldatro.artemislite.database.Filter;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

/**
 * Filter for the SAS analysis. It uses a single filter instead of the tabbed filter sets of
 * {@link FilterTabsActivity}.
 */

public class SASFilterActivity extends MyAppCompatActivity {
    private static final String TAG = "SASFilterActivity";
    private static final boolean LOCAL_LOGV = false;
    private Filter filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        // Settings
        SharedPreferences sas_filter_settings = getSharedPreferences("SASFilterState", 0);
        filter = new Filter(this, "shotview", sas_filter_settings, getResources().getString(R.string.sas_filter));
        // Both items are turned on before the fragment is attached and the saved state is loaded.
        filter.getFilterItemArrow().enable();
        filter.getFilterItemBowSetup().enable();

        FilterFragment fragment = new FilterFragment();
        fragment.attachFilter(filter, null);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, fragment)
                .commit();

        // Loads the last saved settings into the same filter object the fragment was given.
        filter.loadFromPref();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filtersas_optionsmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_analyze:
            startAnalyzer();
            return true;
        case R.id.menu_help:
            HelpDialog.showWebHelp(this, "filter");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Saving on pause keeps the edits when the activity is left.
        filter.saveToPref();
    }

    protected void startAnalyzer()
    {
        // Saving first means the persisted settings match what is analysed.
        filter.saveToPref();

        Intent analyzer = new Intent(this, SASActivity.class);

        // There is no all-sets filter here, so null is passed and the query is written under set
        // index 0.
        final SQLQuery mysql = SQLQuery.createFrom(null, filter, 0);
        mysql.toIntent(analyzer);

        startActivity(analyzer);
    }
}
