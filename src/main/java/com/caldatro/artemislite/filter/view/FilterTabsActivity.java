/*
 * Builds the tabbed filter screen: tab 0 edits the filter applied to every set, tabs 1 to 6 each
 * edit one data set filter, and a ViewPager2 adapter hands each tab's fragment its Filter. Filter
 * state is read from per-filter preferences in onCreate and written back on pause and before
 * analysis. The menu loads, merges or saves named filter sets through the database. It also starts
 * analysis by packing each selected set's title, colour and query into one intent; subclasses
 * choose the intent's target and how it is launched. A subclass may defer the launch to
 * setReferenceTarget, which reuses the intent built by onStartAnalyzer.
 */
package com.caldatro.artemislite.filter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Filter;
import com.caldatro.artemislite.database.FilterSet;
import com.caldatro.artemislite.databinding.FiltersetTabholderActivityBinding;
import com.caldatro.artemislite.filter.FilterSetList;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.target.Target;

import util.Preconditions;

/**
 * Tabbed filter setup: one tab with the filter applied to all sets, followed by one tab per data set filter.
 */
public abstract class FilterTabsActivity extends MyAppCompatActivity implements
        OnSetReferenceTargetListener, Filter.OnFilterSelectionChangedListener {
    private static final String TAG = "FilterTabsActivity";
    private static final boolean LOCAL_LOGV = false;
    /**
     * Number of data set filters; the pager shows one more tab, 7 in all, because position 0 holds
     * the all-sets filter.
     */
    private static final int MAX_OBJECT_FILTER_TAB_COUNT = 6;
    FiltersetTabholderActivityBinding binding;
    /**
     * Slot i holds the filter of set i, shown in tab i + 1 and created in onCreate with index i.
     */
    private final Filter[] filters = new Filter[MAX_OBJECT_FILTER_TAB_COUNT];
    private Filter allFilter; // the filter that is applied to ALL object filters
    private DbHelper dbHelper;
    /**
     * Built by onStartAnalyzer and kept so setReferenceTarget can add its extras and start it
     * later; it stays null until analysis has been requested once.
     */
    private Intent analyzerIntent;
    private Drawable filterEnabledIcon;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started; the static callbacks forward each result to this
     * instance.
     */
    private final ActivityResultLauncher loadFilterSetLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                    loadFilterSetCallback(this, result));
    private final ActivityResultLauncher addFilterSetLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                    addFilterSetCallback(this, result));

    /**
     * Replaces (add_to_current false) or merges into (true) the current filters from the stored
     * filter set with database id idx; the flag is passed unchanged to every Filter.load call.
     */
    private void doLoadFilterSet(final long idx, final boolean add_to_current)
    {
        FilterSet filterset = new FilterSet(getTableName());
        filterset.dbRetrieve(dbHelper, idx);
        // A set id of -1 after retrieval means no stored set was read, and the precondition
        // rejects it before any filter is touched.
        Preconditions.checkArgument(filterset.getId() != -1);

        // (1) Load the filter of each set
        for (int i = 0; i < MAX_OBJECT_FILTER_TAB_COUNT; ++i) {
            final long filter_idx = filterset.getFilterId(i);
            Preconditions.checkArgument(filter_idx != -1);
            filters[i].load(dbHelper,  filter_idx, add_to_current);
        }

        // (2) load the filter that applies to all sets
        allFilter.load(dbHelper, filterset.getAllFilterId(), add_to_current);

        // Loading can change which filters are selected, so every tab checkmark is refreshed
        // afterwards.
        for (int i=0; i<MAX_OBJECT_FILTER_TAB_COUNT; ++i)
            setFilterTabIcon(i);
    }

    private void doSaveFilterSet(final String title, final String summary)
    {
        // A null or empty title aborts the save with a message, so no filter rows are written.
        if(title == null || title.length() == 0)
        {
            new MyAlertDialogBuilder(this)
                    .isAnalysis()
                    .setTitle(R.string.need_name)
                    .setMessage(R.string.dialog_filterset_not_saved_need_name)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        FilterSet fs = new FilterSet(getTableName());
        fs.setTitle(title);
        fs.setSummary(summary);
        // Each filter is stored first because the set only records the ids that dbStore returns;
        // the set row is written last, once all seven ids are in place.
        for (int i = 0; i < MAX_OBJECT_FILTER_TAB_COUNT; ++i) {
            fs.setFilterId(i, filters[i].dbStore(dbHelper));
        }
        fs.setAllFilterId(allFilter.dbStore(dbHelper));
        fs.dbStore(dbHelper);

        new MyAlertDialogBuilder(this)
                .isAnalysis()
                .setTitle(R.string.success)
                .setMessage(R.string.dialog_filterset_saved_succes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void onAddFilterSet()
    {
        // Both menu actions open the same FilterSetList screen for this table; only the launcher
        // differs, and it decides whether the picked set replaces the current filters or is added
        // to them.
        final Intent saveFilterIntent = new Intent(this, FilterSetList.class);
        saveFilterIntent.putExtra("tablename", getTableName());
        addFilterSetLauncher.launch(saveFilterIntent);
    }

    private void onLoadFilterSet() {
        final Intent addFilterIntent = new Intent(this, FilterSetList.class);
        addFilterIntent.putExtra("tablename", getTableName());
        loadFilterSetLauncher.launch(addFilterIntent);
    }

    private void onSaveFilterSet()
    {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.save_filterset_dialog,null);

        // The two fields are read only when OK is pressed, and their text goes straight to
        // doSaveFilterSet.
        final EditText name_edit    = (EditText) layout.findViewById(R.id.savefilterset_name);
        final EditText summary_edit = (EditText) layout.findViewById(R.id.savefilterset_summary);

        new MyAlertDialogBuilder(this)
                .isAnalysis()
                .setTitle(R.string.save_custom_filterset)
                .setView(layout)
                .setNeutralButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> doSaveFilterSet(name_edit.getText().toString(), summary_edit.getText().toString()))
                .show();
    }

    private void onStartAnalyzer()
    {
        // Saving first keeps the stored preferences in step with what is analysed.
        saveToPref();
        analyzerIntent = createAnalyzerIntent();

        // Counts selected filters and doubles as their compact index in the extras, so unselected
        // tabs leave no gaps: with only sets 1 and 4 selected, set 1 writes title0 and color0, set
        // 4 writes title1 and color1, and nsets ends as 2.
        int sut_count = 0;
        for (int i=0; i<MAX_OBJECT_FILTER_TAB_COUNT; ++i) {
            if (!filters[i].isSelected()) {
                continue;
            }
            analyzerIntent.putExtra("title"+sut_count, filters[i].getTitle());
            Preconditions.checkEquals(filters[i].getIndex(), i);
            // The colour is looked up by tab slot i, not by sut_count, so a set keeps its tab
            // colour however many sets precede it.
            analyzerIntent.putExtra("color"+sut_count, ColorUtils.getColorForSet(this, i));

            // Each query combines the all-sets filter with this set's filter and is written to the
            // intent under the compact index.
            SQLQuery mysql = SQLQuery.createFrom(allFilter, filters[i], sut_count);
            mysql.toIntent(analyzerIntent);

            sut_count += 1;
        }

        // With no selected filter nothing is launched and the user is told to enable at least one.
        if(sut_count == 0)
        {
            new MyAlertDialogBuilder(this)
                    .isAnalysis()
                    .setTitle(R.string.generic_error)
                    .setMessage(R.string.dialog_need_atleast_one_active_filter)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        // nsets is stored before addSpecificIntent runs, because subclasses read it to add per-set
        // extras.
        analyzerIntent.putExtra("nsets", sut_count);
        addSpecificIntent(analyzerIntent);

        onStartAnalyzer(analyzerIntent);
    }

    private void saveToPref()
    {
        allFilter.saveToPref();
        for (Filter filter : filters) {
            filter.saveToPref();
        }
    }

    private void loadFromPref()
    {
        allFilter.loadFromPref();

        for (Filter myFilter : filters) {
            myFilter.loadFromPref();
            setFilterTabIcon(myFilter.getIndex());
        }
    }

    /**
     * Shows the check icon on the tab of filter filter_index when that filter is selected and
     * clears it otherwise, using tab position index plus one; it returns without effect while the
     * binding, the tab or its custom view does not exist yet.
     */
    private void setFilterTabIcon(final int filter_index)
    {
        if (binding == null) {
            return;
        }
        if(filter_index < 0)
            return;
        TabLayout.Tab tab = binding.tabs.getTabAt(filter_index + 1); // tab 0 is "ALL"
        if(tab == null) {
            return;
        }
        View v = tab.getCustomView();
        if (v == null) {
            return;
        }
        ImageView iv = v.findViewById(R.id.tab_checkmark);
        if (filters[filter_index].isSelected()) {
            iv.setImageDrawable(filterEnabledIcon);
        }
        else {
            iv.setImageDrawable(null);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FiltersetTabholderActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot()); // this is the root view

        dbHelper = DbHelper.getInstance(this);

        // Preference File where this class's instance stores it's settings
        SharedPreferences settings = getSharedPreferences("AllFilterState", 0);

        // The all-sets filter gets no index or listener, so its changes never touch a tab
        // checkmark.
        allFilter = new Filter(this, getTableName(), settings, getResources().getString(R.string.filter_all_title));
        filterEnabledIcon = ContextCompat.getDrawable(this, R.drawable.ic_navigation_check);

        for(int i = 0; i < MAX_OBJECT_FILTER_TAB_COUNT; ++i)
        {
            // Each set filter has its own preference file, DataSetFilterState0 to
            // DataSetFilterState5, so their settings persist independently; passing this activity
            // as listener routes selection changes to onFilterSelectionChanged.
            SharedPreferences fsettings = getSharedPreferences("DataSetFilterState"+i, 0);
            filters[i] = new Filter(this, i, getTableName(), fsettings, "Set " + (i + 1), this);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        binding.pager.setAdapter(adapter);

        // Tab 0 gets a text label; the others ask for their checkmark, which has no effect at
        // attach time because the custom views are only set in the loop below.
        new TabLayoutMediator(binding.tabs, binding.pager, (tab, position) -> {
                if (position == 0) {
                    tab.setText(R.string.all);
                }
                else {
                    setFilterTabIcon(position-1);
                }
        }).attach();


        // Shrinks the padding of every tab view and gives tabs 1 to 6 a custom view in their set
        // colour, which is where the checkmark appears; tab 0 keeps its text label.
        for (int i = 0; i < binding.tabs.getTabCount(); ++i) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            ViewGroup slidingTabStrip = (ViewGroup) binding.tabs.getChildAt(0);

            View tabView = slidingTabStrip.getChildAt(i);
            tabView.setPadding(5, 5, 5, 5);
            tabView.requestLayout();

            View v = LayoutInflater.from(this).inflate(R.layout.filter_tab, null);
            if (i > 0) {
                v.setBackgroundColor(ColorUtils.getColorForSet(this, i-1));
                tab.setCustomView(v);
            }
        }

        // Run after the custom views exist, so the checkmarks set while loading become visible.
        loadFromPref();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filtertabs_optionsmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu entry maps to one action; unknown ids fall through to the superclass.
        switch (item.getItemId()) {
        case R.id.menu_addset:
            onAddFilterSet();
            return true;
        case R.id.menu_loadset:
            onLoadFilterSet();
            return true;
        case R.id.menu_save:
            onSaveFilterSet();
            return true;
        case R.id.menu_analyze:
            onStartAnalyzer();
            return true;
        case R.id.menu_help:
            HelpDialog.showWebHelp(this, "filter");
            return true;
        default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Saving on pause keeps the filter edits when the activity is left or destroyed.
        saveToPref();
    }

    // Invoked once a reference target has been selected
    @Override
    public void setReferenceTarget(Target ref_target) {
        // Needs onStartAnalyzer to have run first, since that fills analyzerIntent; the chosen
        // target's face type index and distance are added before the analyzer starts.
        analyzerIntent.putExtra("facetype", ref_target.getFace().getFaceType().index());
        analyzerIntent.putExtra("distance", ref_target.getDistance());
        startActivity(analyzerIntent);
    }

    // ===================
    // Custom template methods
    // ===================
    protected abstract String getTableName();
    protected abstract void addSpecificIntent(final Intent analyzerIntent);
    protected abstract void onStartAnalyzer(Intent analyzerIntent);
    protected abstract Intent createAnalyzerIntent();

    // ===================
    // Callbacks
    // ===================
    @Override
    public void onFilterSelectionChanged(Filter filter) {
        // Keeps the tab checkmark in sync when a set filter is toggled.
        setFilterTabIcon(filter.getIndex());
    }


    private void onLoadFilterSetResult(final ActivityResult _result)
    {
        // Cancelled results and results without extras are ignored; otherwise the picked set id
        // replaces the current filters.
        if(_result.getResultCode() == Activity.RESULT_OK && _result.getData() != null) {
            Bundle extras = _result.getData().getExtras();
            if (extras != null) {
                long fidx = extras.getLong("filterset_id");
                doLoadFilterSet(fidx, false);
            }
        }
    }

    private void onAddFilterSetResult(final ActivityResult _result)
    {
        // Same checks as the load result, but the picked set is merged into the current filters.
        if(_result.getResultCode() == Activity.RESULT_OK && _result.getData() != null) {
            Bundle extras = _result.getData().getExtras();
            if (extras != null) {
                long fidx = extras.getLong("filterset_id");
                doLoadFilterSet(fidx, true);
            }
        }
    }

    public static void loadFilterSetCallback(FilterTabsActivity obj, ActivityResult result) {
        obj.onLoadFilterSetResult(result);
    };
    public static void addFilterSetCallback(FilterTabsActivity obj, ActivityResult result) {
        obj.onAddFilterSetResult(result);
    };

    // ===================
    // TabLayout / ViewPager
    // ===================
    class ViewPagerAdapter extends FragmentStateAdapter {
        /**
         * One cached fragment per pager position, created on first request and reused after that.
         */
        private final FilterFragment[] filterFragments = new FilterFragment[MAX_OBJECT_FILTER_TAB_COUNT + 1];
        public ViewPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position)
        {
            // Position 0 gets the all-sets filter alone; position p gets filters[p - 1] with the
            // all-sets filter as second argument, so position 3 shows the filter titled "Set 3",
            // stored in filters[2].
            if (filterFragments[position] == null) {
                FilterFragment f = filterFragments[position] = new FilterFragment();
                if (position == 0) { // "All"
                    f.attachFilter(allFilter, null);
                } else {
                    // 1st filter is actually the second fragment, first one is reserved for allFilter
                    f.attachFilter(filters[position - 1], allFilter);
                }
            }
            return filterFragments[position];
        }

        @Override
        public int getItemCount() {
            return MAX_OBJECT_FILTER_TAB_COUNT + 1;
        }
    }

}
