/*
 * Edits one Filter in a fragment. attachFilter hands it the filter and the all-data filter before
 * the view is created. onResume runs updateUI, which binds each supported filter item to its view
 * and lists it in filterItemViews. onPause removes the switch and title listeners that updateUI
 * added. The floating button opens a dialog over the listed items, and the user's choice comes
 * back through addFilterItemIdx. For a dataset filter, a tap on the color indicator builds the
 * combined SQL query and shows it with its row count.
 */
package com.caldatro.artemislite.filter.view;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Filter;
import com.caldatro.artemislite.databinding.FiltersetFragmentBinding;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.filter.item.FilterItem;
import com.caldatro.artemislite.filter.item.FilterItemAccuracy;
import com.caldatro.artemislite.filter.item.FilterItemArrow;
import com.caldatro.artemislite.filter.item.FilterItemBowCant;
import com.caldatro.artemislite.filter.item.FilterItemBowSetup;
import com.caldatro.artemislite.filter.item.FilterItemDate;
import com.caldatro.artemislite.filter.item.FilterItemDistance;
import com.caldatro.artemislite.filter.item.FilterItemFaceType;
import com.caldatro.artemislite.filter.item.FilterItemFormChange;
import com.caldatro.artemislite.filter.item.FilterItemHeartRate;
import com.caldatro.artemislite.filter.item.FilterItemMatch;
import com.caldatro.artemislite.filter.item.FilterItemNShotsInMatch;
import com.caldatro.artemislite.filter.item.FilterItemQuestionAnswer;
import com.caldatro.artemislite.filter.item.FilterItemQuestionOnly;
import com.caldatro.artemislite.filter.item.FilterItemSerie;
import com.caldatro.artemislite.filter.item.FilterItemShotOrder;
import com.caldatro.artemislite.filter.item.FilterItemShotRating;
import com.caldatro.artemislite.filter.item.FilterItemShotTiming;
import com.caldatro.artemislite.filter.item.FilterItemTag;
import com.caldatro.artemislite.filter.item.FilterItemVolume;
import com.caldatro.artemislite.filter.item.FilterItemWeather;
import com.caldatro.artemislite.filter.item.FilterItemXiValue;
import com.caldatro.artemislite.filter.item.view.FilterItemView;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;

import java.util.ArrayList;

public class FilterFragment extends Fragment implements TextWatcher, CompoundButton.OnCheckedChangeListener, OnAddFilterItemListener {
    private static final String TAG = "FilterFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Each of these six IDs differs from the others. A LoaderManager keeps one loader per ID, and
     * updateUI hands the same fragment LoaderManager to several item views, so loaders started on
     * it must not share an ID.
     */
    public static final int ARROWFILTER_ARROWSET_LOADER_ID   = 1;
    public static final int ARROWFILTER_ARROW_LOADER_ID      = 2;
    public static final int BOWSETUPFILTER_BOWSETUP_LOADER_ID= 3;
    public static final int FORMCHANGEFILTER_FORMCHANGE_LOADER_ID = 4;
    public static final int TAGFILTER_TAG_LOADER_ID          = 5;
    public static final int QUESTIONFILTER_QUESTION_LOADER_ID= 6;

    // view binding
    private FiltersetFragmentBinding binding;

    // backend data
    private Filter filter = null;
    /**
     * Combined with filter when onQueryExplainBtn builds the query. attachFilter sets it together
     * with filter.
     */
    private Filter allFilter = null;
    /**
     * Views of the filter items that the queried table supports, in the order updateUI adds them,
     * rebuilt on every resume. The dialog list and the index passed to addFilterItemIdx both
     * follow this order, so adding, removing or reordering a block in updateUI shifts every later
     * index.
     */
    private final ArrayList<FilterItemView<?>> filterItemViews = new ArrayList<>();


    /**
     * Copies the items out of filterItemViews in list order, so row n of the dialog maps to index
     * n in addFilterItemIdx. If updateUI has not run yet (for example when the filter was null),
     * the list is empty.
     */
    private void doAddFilterItemDialog() {
        ArrayList<FilterItem> items = new ArrayList<>();
        for (FilterItemView<?> view: filterItemViews) {
            items.add(view.getFilterItem());
        }

        // generate and pop-up dialog to list available filter items
        AddFilterItemDialogFragment
                .newInstance(FilterFragment.this.getActivity(), items, FilterFragment.this)
                .show(getParentFragmentManager(), "dialog");
    }

    /**
     * Only a selected filter gets a query; otherwise a plain message dialog is shown. The count is
     * fetched from the database synchronously, before the dialog is built.
     */
    private void onQueryExplainBtn() {
        if (filter.isSelected()) {
            // create query and get matching datapoints
            DbHelper db = DbHelper.getInstance(requireContext());
            // The query is built from both the all-data filter and this filter, so the count
            // reflects their combination and not this filter alone.
            SQLQuery query = SQLQuery.createFrom(allFilter, filter, 0);
            int count = query.getCount(db);

            // Build dialog to show SQL query and results to the user
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            // Inflated without a parent because the alert dialog hosts the layout. In the text
            // below, count is passed twice: once to pick the plural form and once as the format
            // argument. A count of 1 gives the singular wording and 12 the plural one.
            View dialogLayout = inflater.inflate(R.layout.filterquery_dialogfragment, null);
            ((TextView) dialogLayout.findViewById(R.id.filterquery_verbatimsql)).setText(query.getQuery("*"));
            ((TextView) dialogLayout.findViewById(R.id.filterquery_dialog)).setText(
                    getResources().getQuantityString(R.plurals.filter_results_in_n_datapoints, count, count)
            );

            // display dialog
            new MyAlertDialogBuilder(requireContext()).isAnalysis()
                    .setView(dialogLayout)
                    .setTitle(R.string.filter)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            // A filter whose dataset switch is off is not selected, so there is nothing to query.
            new MyAlertDialogBuilder(requireContext()).isAnalysis()
                    .setMessage(R.string.filter_no_data)
                    .setTitle(R.string.filter)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }


    /**
     * Toggles the enabled state of the FilterItem at the given index
     * @param idx The local FilterItem index to toggle
     */
    @Override
    public void addFilterItemIdx(int idx) {
        // binding is null before onCreateView and after the view is gone, so a late callback from
        // the dialog does nothing.
        if (binding == null) {
            return;
        }

        // idx must be a valid position in filterItemViews as built by the last updateUI. A value
        // out of range throws IndexOutOfBoundsException.
        FilterItemView<?> view = filterItemViews.get(idx);
        FilterItem item = view.getFilterItem();
        if (item == null) {
            return;
        }

        if (item.isEnabled()) {
            item.setEnabled(false);
        } else {
            item.setEnabled(true);
            // Enabling an item of a dataset filter also turns the dataset switch on. If the switch
            // was off and its listener is attached, this reaches onCheckedChanged, which selects
            // the filter. Disabling an item leaves the switch as it is.
            if (filter.getType() == Filter.Type.DATASET_FILTER) {
                binding.datasetEnabled.setChecked(true);
            }
        }
    }


    /**********************************************************************************************
     * UI update
     *********************************************************************************************/
    /**
     * Sets the colors and attaches the supported FilterItems to their views
     */
    private synchronized void updateUI() {
        // Synchronized on the fragment instance. Returns without changes before the view exists or
        // before attachFilter has supplied a filter.
        if (binding == null) {
            return;
        }
        if (filter == null) {
            return;
        }


        // Set color indicator based on type of the set
        int color;
        // Dataset filters take the color of their set index for both the header card and the
        // indicator, so each set is told apart by color.
        if (filter.getType() == Filter.Type.DATASET_FILTER) {
            color = ColorUtils.getColorForSet(getActivity(), filter.getIndex());
            binding.filterHeaderCard.setBackgroundColor(color);
        } else {
            // -1 is passed as the set index for the all-data filter. The header card uses the
            // fixed all-filter color, while the indicator and the floating button use the color
            // returned for -1.
            color = ColorUtils.getColorForSet(getActivity(), -1);
            binding.filterHeaderCard.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_allfilter));
        }
        binding.colorIndicator.setBackgroundColor(color);

        // set the color for the floating action button
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(color));

        // Create filter needed views based on FilterItems
        filterItemViews.clear();

        // Tag
        FilterItemTag filterItemTag = filter.getFilterItemTag();
        // Every block below follows one pattern: attach the item only if the queried table
        // supports it, then record the view. The first six blocks also pass this fragment's
        // LoaderManager to their views.
        if (filterItemTag.supportsQueriedTable()) {
            binding.filtersetTag.attachFilterItem(filterItemTag);
            binding.filtersetTag.setLoaderManager(LoaderManager.getInstance(this));
            filterItemViews.add(binding.filtersetTag);
        }

        // FormChange
        FilterItemFormChange filterItemFormChange = filter.getFilterItemFormChange();
        if (filterItemFormChange.supportsQueriedTable()) {
            binding.filtersetFormchange.attachFilterItem(filterItemFormChange);
            binding.filtersetFormchange.setLoaderManager(LoaderManager.getInstance(this));
            filterItemViews.add(binding.filtersetFormchange);
        }

        // QuestionAnswer
        FilterItemQuestionAnswer filterItemQuestionAnswer = filter.getFilterItemQuestionAnswer();
        if (filterItemQuestionAnswer.supportsQueriedTable()) {
            binding.filtersetQuestionanswer.attachFilterItem(filterItemQuestionAnswer);
            binding.filtersetQuestionanswer.setLoaderManager(LoaderManager.getInstance(this));
            filterItemViews.add(binding.filtersetQuestionanswer);
        }

        // QuestionOnly
        FilterItemQuestionOnly filterItemQuestionOnly = filter.getFilterItemQuestionOnly();
        if (filterItemQuestionOnly.supportsQueriedTable()) {
            binding.filtersetQuestiononly.attachFilterItem(filterItemQuestionOnly);
            binding.filtersetQuestiononly.setLoaderManager(LoaderManager.getInstance(this));
            filterItemViews.add(binding.filtersetQuestiononly);
        }

        // BowSetup
        FilterItemBowSetup filterItemBowSetup = filter.getFilterItemBowSetup();
        if (filterItemBowSetup.supportsQueriedTable()) {
            binding.filtersetSetup.attachFilterItem(filterItemBowSetup);
            binding.filtersetSetup.setLoaderManager(LoaderManager.getInstance(this));
            filterItemViews.add(binding.filtersetSetup);
        }

        // Arrow
        FilterItemArrow filterItemArrow = filter.getFilterItemArrow();
        if (filterItemArrow.supportsQueriedTable()) {
            binding.filtersetArrow.attachFilterItem(filterItemArrow);
            binding.filtersetArrow.setLoaderManager(LoaderManager.getInstance(this));
            filterItemViews.add(binding.filtersetArrow);
        }

        // Match
        FilterItemMatch filterItemMatch = filter.getFilterItemMatch();
        // From here on, item views are attached without a LoaderManager.
        if (filterItemMatch.supportsQueriedTable()) {
            binding.filtersetMatch.attachFilterItem(filterItemMatch);
            filterItemViews.add(binding.filtersetMatch);
        }

        // Distance
        FilterItemDistance filterItemDistance = filter.getFilterItemDistance();
        if (filterItemDistance.supportsQueriedTable()) {
            binding.filtersetDistance.attachFilterItem(filterItemDistance);
            filterItemViews.add(binding.filtersetDistance);
        }

        // NShotsInMatch
        FilterItemNShotsInMatch filterItemNShotsInMatch = filter.getFilterItemNShotsInMatch();
        if (filterItemNShotsInMatch.supportsQueriedTable()) {
            binding.filtersetNshotsinmatch.attachFilterItem(filterItemNShotsInMatch);
            filterItemViews.add(binding.filtersetNshotsinmatch);
        }

        // FaceType
        FilterItemFaceType filterItemFaceType = filter.getFilterItemFaceType();
        if (filterItemFaceType.supportsQueriedTable()) {
            binding.filtersetFace.attachFilterItem(filterItemFaceType);
            filterItemViews.add(binding.filtersetFace);
        }

        // Serie
        FilterItemSerie filterItemSerie = filter.getFilterItemSerie();
        if (filterItemSerie.supportsQueriedTable()) {
            binding.filtersetSerie.attachFilterItem(filterItemSerie);
            filterItemViews.add(binding.filtersetSerie);
        }

        // ShotOrder
        FilterItemShotOrder filterItemShotOrder = filter.getFilterItemShotOrder();
        if (filterItemShotOrder.supportsQueriedTable()) {
            binding.filtersetShotorder.attachFilterItem(filterItemShotOrder);
            filterItemViews.add(binding.filtersetShotorder);
        }

        // ShotRating
        FilterItemShotRating filterItemShotRating = filter.getFilterItemShotRating();
        if (filterItemShotRating.supportsQueriedTable()) {
            binding.filtersetShotrating.attachFilterItem(filterItemShotRating);
            filterItemViews.add(binding.filtersetShotrating);
        }

        // ShotTiming
        FilterItemShotTiming filterItemShotTiming = filter.getFilterItemShotTiming();
        if (filterItemShotTiming.supportsQueriedTable()) {
            binding.filtersetShottiming.attachFilterItem(filterItemShotTiming);
            filterItemViews.add(binding.filtersetShottiming);
        }

        // XiValue
        FilterItemXiValue filterItemXiValue = filter.getFilterItemXiValue();
        if (filterItemXiValue.supportsQueriedTable()) {
            binding.filtersetXivalue.attachFilterItem(filterItemXiValue);
            filterItemViews.add(binding.filtersetXivalue);
        }

        // BowCant
        FilterItemBowCant filterItemBowCant = filter.getFilterItemBowCant();
        if (filterItemBowCant.supportsQueriedTable()) {
            binding.filtersetBowcant.attachFilterItem(filterItemBowCant);
            filterItemViews.add(binding.filtersetBowcant);
        }

        // Accuracy
        FilterItemAccuracy filterItemAccuracy = filter.getFilterItemAccuracy();
        if (filterItemAccuracy.supportsQueriedTable()) {
            binding.filtersetAccuracy.attachFilterItem(filterItemAccuracy);
            filterItemViews.add(binding.filtersetAccuracy);
        }

        // Date
        FilterItemDate filterItemDate = filter.getFilterItemDate();
        if (filterItemDate.supportsQueriedTable()) {
            binding.filtersetDate.attachFilterItem(filterItemDate);
            filterItemViews.add(binding.filtersetDate);
        }

        // Weather
        FilterItemWeather filterItemWeather = filter.getFilterItemWeather();
        if (filterItemWeather.supportsQueriedTable()) {
            binding.filtersetWeather.attachFilterItem(filterItemWeather);
            filterItemViews.add(binding.filtersetWeather);
        }

        // Heartrate
        FilterItemHeartRate filterItemHeartRate = filter.getFilterItemHeartRate();
        if (filterItemHeartRate.supportsQueriedTable()) {
            binding.filtersetHeartrate.attachFilterItem(filterItemHeartRate);
            filterItemViews.add(binding.filtersetHeartrate);
        }

        // Volume
        FilterItemVolume filterItemVolume = filter.getFilterItemVolume();
        if (filterItemVolume.supportsQueriedTable()) {
            binding.filtersetVolume.attachFilterItem(filterItemVolume);
            filterItemViews.add(binding.filtersetVolume);
        }

        // Customize filter options for this set type
        if (filter.getType() == Filter.Type.DATASET_FILTER) {
            // DATASET_FILTER → show enable/disable switch
            binding.datasetEnabled.setChecked(filter.isSelected());
            // The listener is set only after setChecked, so restoring the stored state does not
            // call filter.select. onPause removes it again.
            binding.datasetEnabled.setOnCheckedChangeListener(this);
            binding.datasetName.setText(filter.getTitle());
            // The text is set before the watcher is added, so restoring the title does not write
            // it back. onPause removes the watcher, so repeated resumes do not stack duplicate
            // watchers.
            binding.datasetName.addTextChangedListener(this);
        }
    }


    /**********************************************************************************************
     * android lifecycle & listener callbacks
     *********************************************************************************************/
    void attachFilter(Filter filter, Filter allFilter) {
        // Must run before onCreateView. Otherwise the view shows a toast and comes up without
        // listeners, and updateUI returns early.
        this.filter = filter;
        this.allFilter = allFilter;
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (binding == null) {
            return;
        }
        if (filter == null) {
            return;
        }
        // Reads the whole field rather than the Editable argument, and copies it into the filter
        // title on every edit.
        filter.setTitle(binding.datasetName.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* not needed */
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (filter == null) {
            return;
        }
        // The selection decides whether onQueryExplainBtn builds a query or shows the no-data
        // message.
        filter.select(isChecked);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /* not needed */
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FiltersetFragmentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // With no filter, the root is returned bare: no scroll, indicator or button listeners are
        // set.
        if (filter == null) {
            Toast.makeText(requireContext(), "filter is null?", Toast.LENGTH_LONG).show();
            return root;
        }

        // notify the weather filter view when the scroll view scrolls
        binding.filterscrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
            binding.filtersetWeather.onScroll()
        );


        // The all-data filter shows a read-only title and hides the switch, name field and color
        // indicator. The query dialog can therefore be opened only for dataset filters.
        if (filter.getType() == Filter.Type.DATASET_FILTER) {
            binding.title.setVisibility(View.GONE);
            // show the SQL query and the number of matching datapoints
            binding.colorIndicator.setOnClickListener(v -> {
                // Guards against the filter being cleared between view creation and the click.
                if (filter == null) {
                    return;
                }
                onQueryExplainBtn();
            });
        } else {
            binding.title.setText(filter.getTitle());
            binding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.text));
            binding.datasetEnabled.setVisibility(View.GONE);
            binding.datasetName.setVisibility(View.GONE);
            binding.colorIndicator.setVisibility(View.GONE);
        }

        // Add a filter item when FAB is clicked
        binding.fab.setOnClickListener(v -> doAddFilterItemDialog());

        // FilterItemViews are attached again in updateUI
        filterItemViews.clear();

        // return root view
        return root;
    }


    @Override
    public void onPause() {
        super.onPause();

        if (binding == null) {
            return;
        }
        // Only dataset filters had listeners attached in updateUI, so only they need removing.
        if (filter != null) {
            if (filter.getType() == Filter.Type.DATASET_FILTER) {
                // detach listeners
                binding.datasetEnabled.setOnCheckedChangeListener(null);
                binding.datasetName.removeTextChangedListener(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds filterItemViews and reattaches the listeners that onPause removed, every time
        // the fragment comes back to the foreground.
        updateUI();
    }
}
