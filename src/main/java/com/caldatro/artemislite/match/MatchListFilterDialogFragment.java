/*
 * Lets the user edit the match list filter and sort settings in a dialog, and stores them in the
 * default SharedPreferences twice: as individual widget states and as ready-made SQL WHERE and
 * ORDER BY fragments. onCreate gets the preferences and the distance object. onCreateView binds
 * the widgets, restores them with loadFromPrefs and starts two cursor loaders that fill the bow
 * setup and arrow set spinners; onLoadFinished then re-selects the stored ids. OK runs
 * saveToPrefs, which rebuilds both SQL strings from the current widget state, while Cancel first
 * resets every widget to its default and then saves as well. Other code can read the results
 * through the static getOrderBy, getWhere and isFiltered.
 */
package com.caldatro.artemislite.match;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.databinding.MatchlistfilterDialogfragmentBinding;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Implements the raw LoaderCallbacks type, so loader data arrives as Object and has to be cast to
 * Cursor in onLoadFinished.
 */
public class MatchListFilterDialogFragment
        extends DialogFragment
        implements LoaderManager.LoaderCallbacks
{
    private static final String TAG = "MatchListFilterDialogFragment";
    private static final boolean LOCAL_LOGV = false;

    private MatchlistfilterDialogfragmentBinding binding;

    private RadioGroup                  mSortOptionsRadioGroup;
    private RadioGroup                  mSortDirectionRadioGroup;

    /**
     * All preference keys share this prefix, so the stored filter state is namespaced within the
     * app's default SharedPreferences.
     */
    private static final String         P_PREFIX                    = "matchlistfilter";

    /**
     * These two keys hold the SQL fragments built at save time; the remaining keys hold widget
     * states so the form can be restored.
     */
    private static final String         P_SQL_ORDERBY               = P_PREFIX + "_orderby";
    private static final String         P_SQL_WHERE                 = P_PREFIX + "_where";

    private static final  String        P_SORT_DATE                 = P_PREFIX + "_sort_date";
    private static final  String        P_SORT_DISTANCE             = P_PREFIX + "_sort_distance";
    private static final  String        P_SORT_SCORE                = P_PREFIX + "_sort_score";
    private static final  String        P_SORT_DESCENDING           = P_PREFIX + "_sort_descending";

    private static final  String        P_ENABLE_TRAINING           = P_PREFIX + "_enable_training";
    private static final  String        P_ENABLE_COMPETITION        = P_PREFIX + "_enable_competition";
    private static final  String        P_ENABLE_TUNING             = P_PREFIX + "_enable_tuning";

    private static final String         P_ENABLE_FINISHED           = P_PREFIX + "_enable_finished";
    private static final String         P_ENABLE_INPROGRESS         = P_PREFIX + "_enable_inprogress";

    private static final  String        P_ENABLE_DISTANCE           = P_PREFIX + "_enable_distance";
    private static final  String        P_DISTANCE                  = P_PREFIX + "_distance";
    private static final  String        P_DISTANCE_UNITS            = P_PREFIX + "_distance_units";
    private static final  String        P_ENABLE_ONLYTODAY          = P_PREFIX + "_enable_onlytoday";
    private static final  String        P_ENABLE_INCLARCHIVE        = P_PREFIX + "_including_archive";
    private static final String         P_ENABLE_PLOT               = P_PREFIX + "_enable_plot";
    private static final String         P_ENABLE_SCORE              = P_PREFIX + "_enable_score";
    private static final String         P_ENABLE_VOLUME             = P_PREFIX + "_enable_volume";

    private static final String         P_BOWSETUP_ID               = P_PREFIX + "_bowsetup_id";
    private static final String         P_ARROWSET_ID               = P_PREFIX + "_arrowset_id";

    /**
     * Fallbacks that getOrderBy and getWhere return when nothing has been saved yet. DEFAULT_WHERE
     * is also the exact string, spaces included, that constructFilterWHERE produces for the
     * default form, and isFiltered compares against it.
     */
    private static final String         DEFAULT_ORDERBY             = " DATE DESC ";
    private static final String         DEFAULT_WHERE               = " ( archived=0 ) ";

    /**
     * Loader ids, dispatched on in onCreateLoader, onLoadFinished and onLoaderReset.
     */
    private static final int            BOWSETUP_LOADER_ID          = 1;
    private static final int            ARROWSET_LOADER_ID          = 2;

    /**
     * Shared by the distance edit text and the units spinner, which are attached to it in
     * onCreateView. Both write into this one value, which loadFromPrefs sets and which saveToPrefs
     * and constructFilterWHERE read.
     */
    private LengthMetric                mTargetDistance;

    private Cursor                      bowSetupCursor;
    private SimpleCursorAdapter         simpleBowSetupCursorAdapter;
    /**
     * -1 means no bow setup filter: it matches the _id of the '-' row the loader adds, and
     * constructFilterWHERE leaves out the clause for it.
     */
    private long                        bowSetupId = -1;

    private Cursor                      arrowSetCursor;
    private SimpleCursorAdapter         simpleArrowSetCursorAdapter;
    /**
     * Same -1 convention as bowSetupId, for arrow sets.
     */
    private long                        arrowSetId = -1;

    private SharedPreferences   mPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Created here because onCreateView attaches widgets to this instance; loadFromPrefs and
        // the Cancel handler later change its value and units in place rather than replacing it.
        mTargetDistance = new LengthMetric(18.0,0);   // Default filter distance
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog's content is set, and that happens
        // after this method returns. The transparent background lets the inflated layout supply
        // the visible background.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public Loader onCreateLoader(final int id, Bundle args)
    {
        switch (id)
        {
            case BOWSETUP_LOADER_ID:
                // The UNION adds a '-' row with _id -1 so the user can choose no bow setup; only
                // non-archived setups are listed. The arrow set query works the same way.
                return new SQLiteCursorLoader(requireContext(),"SELECT -1 AS _id, '-' AS name UNION SELECT _id, name FROM bowsetup WHERE archived=0", null);
            case ARROWSET_LOADER_ID:
                return new SQLiteCursorLoader(requireContext(),"SELECT -1 AS _id, '-' AS name UNION SELECT _id, name FROM arrowset WHERE archived=0", null);
        }
        // An unknown id still gets a loader; onLoadFinished ignores its result in its default
        // branch.
        return new SQLiteCursorLoader(requireContext(),"SELECT NULL", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = MatchlistfilterDialogfragmentBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();

        getDialog().setTitle(getResources().getString(R.string.apply_filter));

        mSortOptionsRadioGroup = (RadioGroup) v.findViewById(R.id.matchlistfilter_sort_on_group);
        mSortDirectionRadioGroup = (RadioGroup) v.findViewById(R.id.matchlistfilter_sort_direction_group);

        LengthMetricEditText distanceEditText = (LengthMetricEditText)v.findViewById(R.id.matchlistfilterdialog_distance);
        distanceEditText.attach(mTargetDistance);
        UnitsSpinner unitsSpinner = (UnitsSpinner)v.findViewById(R.id.matchlistfilterdialog_distance_unitsspinner);
        unitsSpinner.attach(mTargetDistance);

        // Starts with no cursor; onLoadFinished swaps in the loader's cursor. Flag 0 registers no
        // content observer, so the list changes only when a new cursor is swapped in.
        simpleBowSetupCursorAdapter = new SimpleCursorAdapter(
                getActivity(),
                R.layout.my_simple_spinner_item,
                null,
                new String[] {"name"},
                new int[] {android.R.id.text1},
                0);
        simpleBowSetupCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.filterBowsetupspinner.setAdapter(simpleBowSetupCursorAdapter);
        binding.filterBowsetupspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For a cursor-backed adapter the item id is the row's _id column, so picking the
                // '-' row stores -1 and removes the bow setup clause.
                setBowSetupId(MatchListFilterDialogFragment.this, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {setBowSetupId(MatchListFilterDialogFragment.this, -1);}
        });

        simpleArrowSetCursorAdapter = new SimpleCursorAdapter(
                getActivity(),
                R.layout.my_simple_spinner_item,
                null,
                new String[] {"name"},
                new int[] {android.R.id.text1},
                0);
        simpleArrowSetCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.filterArrowsetspinner.setAdapter(simpleArrowSetCursorAdapter);
        binding.filterArrowsetspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // As for bow setups: the selected row's _id, or -1 for the '-' row.
                setArrowSetId(MatchListFilterDialogFragment.this, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {setArrowSetId(MatchListFilterDialogFragment.this, -1);}
        });

        // Runs before the loaders start, so bowSetupId and arrowSetId already hold the stored
        // values when setSpinners applies them.
        loadFromPrefs();

        v.findViewById(R.id.matchlistfilter_ok).setOnClickListener(view -> {
            // Persists the widget states and the derived SQL strings before the dialog closes.
            saveToPrefs();
            dismiss(); });

        // Cancel does not discard edits: it restores the defaults and saves them. These values
        // mirror the defaults in loadFromPrefs, so the saved WHERE becomes exactly DEFAULT_WHERE
        // and isFiltered then returns false.
        v.findViewById(R.id.matchlistfilter_cancel).setOnClickListener(view -> {
            // First reset the form ...
            binding.matchlistfilterSortOnDate.setChecked(true);
            binding.matchlistfilterSortOnDistance.setChecked(false);
            binding.matchlistfilterSortOnScore.setChecked(false);
            binding.matchlistfilterSortDesc.setChecked(true);
            binding.matchlistfilterSortAsc.setChecked(false);

            binding.matchlistfilterShowTraining.setChecked(true);
            binding.matchlistfilterShowCompetition.setChecked(true);
            binding.matchlistfilterShowTuning.setChecked(true);

            binding.matchlistfilterShowFinished.setChecked(true);
            binding.matchlistfilterShowInProgress.setChecked(true);

            binding.matchlistfilterShowDistance.setChecked(false);
            binding.matchlistfilterShowOnlytoday.setChecked(false);
            binding.matchlistfilterShowInclarchive.setChecked(false);

            binding.matchlistfilterShowPlot.setChecked(true);
            binding.matchlistfilterShowScore.setChecked(true);
            binding.matchlistfilterShowVolume.setChecked(true);

            // Resets in place, so the distance widgets stay attached to the same object.
            mTargetDistance.set(18.0, 0);

            // Setting the fields does not move the spinners, but saveToPrefs reads these fields,
            // so the saved filter has no bow setup or arrow set clause.
            bowSetupId = -1;
            arrowSetId = -1;

            //... then write the form to prefs
            saveToPrefs();
            dismiss(); });

        // These are this fragment's own loaders, so ids 1 and 2 only need to be unique here. initLoader reuses a
        // loader that already exists under the same id and redelivers its last cursor.
        LoaderManager lm = LoaderManager.getInstance(this);
        lm.initLoader(BOWSETUP_LOADER_ID, null, this);
        lm.initLoader(ARROWSET_LOADER_ID, null, this);

        return v;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Casts the raw Object to Cursor and hands it to the typed overload.
        onLoadFinished(loader,((Cursor)data));
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Removes the adapters' reference to the cursor whose data is becoming unavailable, so the
        // spinners stop reading from it.
        switch (loader.getId())
        {
            case BOWSETUP_LOADER_ID:
                simpleBowSetupCursorAdapter.swapCursor(null);
                break;
            case ARROWSET_LOADER_ID:
                simpleArrowSetCursorAdapter.swapCursor(null);
                break;
        }
    }

    public void onLoadFinished(Loader loader, Cursor cursor)
    {
        switch (loader.getId())
        {
            case BOWSETUP_LOADER_ID:
                // Keeping the cursor tells setSpinners that this spinner's rows are available.
                bowSetupCursor = cursor;
                simpleBowSetupCursorAdapter.swapCursor(cursor);
                break;
            case ARROWSET_LOADER_ID:
                arrowSetCursor = cursor;
                simpleArrowSetCursorAdapter.swapCursor(cursor);
                break;
            // Results from unknown loaders return before setSpinners.
            default:
                return;
        }
        // Runs after each of the two loads, so whichever load finishes second also re-applies the
        // first spinner's stored id.
        setSpinners();
    }

    /**
     * Selects each stored id once its cursor has arrived. An id of -1 is skipped, so that spinner
     * keeps its current row.
     */
    private void setSpinners() {
        if (bowSetupCursor != null) {
            if (bowSetupId != -1) binding.filterBowsetupspinner.setSelectedId(bowSetupId);
        }
        if (arrowSetCursor != null) {
            if (arrowSetId != -1) binding.filterArrowsetspinner.setSelectedId(arrowSetId);
        }
    }

    /**
     * The defaults here define the form's default state: sort on date descending, all match types,
     * finished and in-progress both shown, no distance, today-only or archive option, all three
     * plot, score and volume options on, 18.0 in unit 0, and no bow setup or arrow set.
     */
    private void loadFromPrefs()
    {
        binding.matchlistfilterSortOnDate.setChecked(mPrefs.getBoolean(P_SORT_DATE, true));
        binding.matchlistfilterSortOnDistance.setChecked(mPrefs.getBoolean(P_SORT_DISTANCE,false));
        binding.matchlistfilterSortOnScore.setChecked(mPrefs.getBoolean(P_SORT_SCORE,false));

        // Only the direction flag is stored, so the two direction buttons are set from it as
        // opposites.
        boolean descending = mPrefs.getBoolean(P_SORT_DESCENDING,true);
        binding.matchlistfilterSortDesc.setChecked(descending);
        binding.matchlistfilterSortAsc.setChecked(!descending);

        binding.matchlistfilterShowTraining.setChecked(mPrefs.getBoolean(P_ENABLE_TRAINING,true));
        binding.matchlistfilterShowCompetition.setChecked(mPrefs.getBoolean(P_ENABLE_COMPETITION,true));
        binding.matchlistfilterShowTuning.setChecked(mPrefs.getBoolean(P_ENABLE_TUNING,true));

        binding.matchlistfilterShowFinished.setChecked(mPrefs.getBoolean(P_ENABLE_FINISHED, true));
        binding.matchlistfilterShowInProgress.setChecked(mPrefs.getBoolean(P_ENABLE_INPROGRESS, true));

        binding.matchlistfilterShowDistance.setChecked(mPrefs.getBoolean(P_ENABLE_DISTANCE,false));
        binding.matchlistfilterShowOnlytoday.setChecked(mPrefs.getBoolean(P_ENABLE_ONLYTODAY,false));
        binding.matchlistfilterShowInclarchive.setChecked(mPrefs.getBoolean(P_ENABLE_INCLARCHIVE,false));

        binding.matchlistfilterShowPlot.setChecked(mPrefs.getBoolean(P_ENABLE_PLOT,true));
        binding.matchlistfilterShowScore.setChecked(mPrefs.getBoolean(P_ENABLE_SCORE, true));
        binding.matchlistfilterShowVolume.setChecked(mPrefs.getBoolean(P_ENABLE_VOLUME, true));

        // Distance is stored as a float, so saveToPrefs narrows the metric's value with a cast and
        // it comes back as a float here.
        mTargetDistance.set(mPrefs.getFloat(P_DISTANCE, 18.0F), mPrefs.getInt(P_DISTANCE_UNITS, 0));

        bowSetupId = mPrefs.getLong(P_BOWSETUP_ID, -1);
        arrowSetId = mPrefs.getLong(P_ARROWSET_ID, -1);
    }

    private void saveToPrefs()
    {
        SharedPreferences.Editor ed = mPrefs.edit();

        // A recognized button writes all three sort flags. If no sort button is checked, the
        // default branch writes none and the previously stored flags remain.
        switch(mSortOptionsRadioGroup.getCheckedRadioButtonId())
        {
            case R.id.matchlistfilter_sort_on_date:
                ed.putBoolean(P_SORT_DATE,true)
                        .putBoolean(P_SORT_DISTANCE,false)
                        .putBoolean(P_SORT_SCORE,false);
                break;
            case R.id.matchlistfilter_sort_on_distance:
                ed.putBoolean(P_SORT_DATE,false)
                        .putBoolean(P_SORT_DISTANCE,true)
                        .putBoolean(P_SORT_SCORE,false);
                break;
            case R.id.matchlistfilter_sort_on_score:
                ed.putBoolean(P_SORT_DATE,false)
                        .putBoolean(P_SORT_DISTANCE,false)
                        .putBoolean(P_SORT_SCORE,true);
                break;
            default:
                break;
        }

        // Any checked id other than the descending button, including none, is stored as ascending.
        ed.putBoolean(P_SORT_DESCENDING, mSortDirectionRadioGroup.getCheckedRadioButtonId() == R.id.matchlistfilter_sort_desc);

        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, with all these keys in one batch.
        ed.putBoolean(P_ENABLE_TRAINING,binding.matchlistfilterShowTraining.isChecked())
                .putBoolean(P_ENABLE_COMPETITION,binding.matchlistfilterShowCompetition.isChecked())
                .putBoolean(P_ENABLE_TUNING,binding.matchlistfilterShowTuning.isChecked())
                .putBoolean(P_ENABLE_FINISHED,binding.matchlistfilterShowFinished.isChecked())
                .putBoolean(P_ENABLE_INPROGRESS,binding.matchlistfilterShowInProgress.isChecked())
                .putBoolean(P_ENABLE_DISTANCE,binding.matchlistfilterShowDistance.isChecked())
                .putBoolean(P_ENABLE_ONLYTODAY,binding.matchlistfilterShowOnlytoday.isChecked())
                .putBoolean(P_ENABLE_INCLARCHIVE,binding.matchlistfilterShowInclarchive.isChecked())
                .putBoolean(P_ENABLE_PLOT,binding.matchlistfilterShowPlot.isChecked())
                .putBoolean(P_ENABLE_SCORE,binding.matchlistfilterShowScore.isChecked())
                .putBoolean(P_ENABLE_VOLUME,binding.matchlistfilterShowVolume.isChecked())
                .putFloat(P_DISTANCE, (float) mTargetDistance.get())
                .putInt(P_DISTANCE_UNITS, mTargetDistance.getUnits())
                .putLong(P_BOWSETUP_ID,bowSetupId)
                .putLong(P_ARROWSET_ID,arrowSetId)
                .putString(P_SQL_ORDERBY, constructFilterORDERBY())
                .putString(P_SQL_WHERE, constructFilterWHERE())
                .apply();
    }

    /**
     * Builds the WHERE fragment from parenthesized clauses joined by AND, each added only when its
     * option narrows the list; something_already records whether an AND is needed before the next
     * clause. Example: with archive excluded and the distance filter on, the result is ' (
     * archived=0 )  AND ( distance=<value> AND distance_units=<units> )'. With archive included
     * and every other option at its default, no clause is added and the result is the empty
     * string.
     */
    private String constructFilterWHERE()
    {
        StringBuilder sb = new StringBuilder();
        boolean something_already = false;

        // Begin with archive
        if (! binding.matchlistfilterShowInclarchive.isChecked())
        {
            sb.append(DEFAULT_WHERE);
            something_already = true;
        }

        // Then distance filter
        if (binding.matchlistfilterShowDistance.isChecked())
        {
            if (something_already) sb.append(" AND ");
            sb.append("( distance=");
            sb.append(mTargetDistance.get());
            sb.append(" AND distance_units=");
            sb.append(mTargetDistance.getUnits());
            sb.append(" )");
            something_already = true;
        }

        // Add only showing todays data
        if (binding.matchlistfilterShowOnlytoday.isChecked())
        {
            if (something_already) sb.append(" AND ");
            // LocalDate.now() takes today's date in the default time zone. Its midnight in UTC is
            // then turned from milliseconds into epoch seconds, so only rows whose date column
            // holds exactly that value match.
            LocalDate today_ld = LocalDate.now();
            sb.append("( date=");
            sb.append(today_ld.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000);
            sb.append(" )");
            something_already = true;
        }

        // Next add arrowset filter
        if (arrowSetId != -1) {
            if (something_already) sb.append(" AND ");
            sb.append("( arrowset_id=");
            sb.append(arrowSetId);
            sb.append(" )");
            something_already = true;
        }

        // Next add bowsetup filter
        if (bowSetupId != -1) {
            if (something_already) sb.append(" AND ");
            sb.append("( bowsetup_id=");
            sb.append(bowSetupId);
            sb.append(" )");
            something_already = true;
        }

        boolean logic_until_plot = binding.matchlistfilterShowPlot.isChecked();
        boolean logic_until_score = binding.matchlistfilterShowScore.isChecked();
        boolean logic_until_volume = binding.matchlistfilterShowVolume.isChecked();

        // When all three boxes are checked, or none is, no clause is added. Each of the six mixed
        // combinations maps to one condition on unrecorded_volume and unrecorded_score. For
        // example, plot alone requires both to be NULL, while score plus volume requires either
        // one to be non-NULL.
        if (! (logic_until_plot&&logic_until_score&&logic_until_volume))
        {
            if (logic_until_plot||logic_until_score||logic_until_volume)
            {
                if (something_already) sb.append(" AND ");
                sb.append("( ");

                if ((logic_until_plot) && (!logic_until_score) && (!logic_until_volume))
                    sb.append("unrecorded_volume IS NULL AND unrecorded_score IS NULL");
                if ((!logic_until_plot) && (logic_until_score) && (!logic_until_volume))
                    sb.append("unrecorded_score IS NOT NULL");
                if ((!logic_until_plot) && (!logic_until_score) && (logic_until_volume))
                    sb.append("unrecorded_volume IS NOT NULL");
                if ((logic_until_plot) && (logic_until_score) && (!logic_until_volume))
                    sb.append("unrecorded_volume IS NULL");
                if ((logic_until_plot) && (!logic_until_score) && (logic_until_volume))
                    sb.append("unrecorded_score IS NULL");
                if ((!logic_until_plot) && (logic_until_score) && (logic_until_volume))
                    sb.append("unrecorded_volume IS NOT NULL OR unrecorded_score IS NOT NULL");
                sb.append(") ");
                something_already = true;
            }
        }

        // Next filter on whether match needs to be in progress
        boolean logic_until_finished = binding.matchlistfilterShowFinished.isChecked();
        boolean logic_until_inprogress = binding.matchlistfilterShowInProgress.isChecked();
        // When both boxes are checked, or neither is, no clause is added. Finished means progress
        // reached maxshotsinserie*maxseries, a positive unrecorded value, or a forced_end. In
        // progress means no unrecorded values, progress below that product and no forced_end, or
        // else an unrecorded value equal to 0.
        if (! (logic_until_finished&&logic_until_inprogress))
        {
            if (logic_until_finished||logic_until_inprogress)
            {
                if (something_already) sb.append(" AND ");
                sb.append("( ");

                if ((logic_until_finished)&&(!logic_until_inprogress))
                {
                    sb.append(" progress=(maxshotsinserie*maxseries) OR ");
                    sb.append(" unrecorded_volume>0 OR ");
                    sb.append(" unrecorded_score>0 OR ");
                    sb.append(" forced_end IS NOT NULL");
                }

                if ((!logic_until_finished)&&(logic_until_inprogress))
                {
                    sb.append(" ( unrecorded_score IS NULL AND unrecorded_volume IS NULL AND progress<(maxshotsinserie*maxseries) AND forced_end IS NULL ) OR");
                    sb.append(" ( unrecorded_score=0) OR ");
                    sb.append(" ( unrecorded_volume=0) ");
                }
                sb.append(") ");
                something_already = true;
            }
        }

        // End with type filter
        boolean logic_until_comp = binding.matchlistfilterShowCompetition.isChecked();
        boolean logic_until_tr = binding.matchlistfilterShowTraining.isChecked();
        boolean logic_until_tuning = binding.matchlistfilterShowTuning.isChecked();

        // The selected types are ORed inside one group: competition=1 for competition, 0 for
        // training and 2 for tuning, with something_put placing the OR. Example: competition and
        // tuning checked gives '( competition=1 OR competition=2 )' apart from spacing. This is
        // the last clause, so something_already is not updated.
        if (! (logic_until_comp&&logic_until_tr&&logic_until_tuning))
        {
            if (logic_until_comp||logic_until_tr||logic_until_tuning)
            {
                boolean something_put = false;

                if (something_already) sb.append(" AND ");
                sb.append(" ( ");

                if (logic_until_comp)
                {
                    sb.append(" competition=1 ");
                    something_put = true;
                }

                if (logic_until_tr)
                {
                    if (something_put) sb.append(" OR ");
                    sb.append(" competition=0 ");
                    something_put = true;
                }

                if (logic_until_tuning)
                {
                    if (something_put) sb.append(" OR ");
                    sb.append(" competition=2 ");
                }

                sb.append(" ) ");
            }
        }

        return(sb.toString());
    }

    /**
     * Maps the checked sort button to a column expression and appends the direction. Score sorts
     * on unrecorded_score when it is non-NULL and on score otherwise. Example: distance ascending
     * gives 'distance_m ASC'. If no sort button is checked, only ' DESC' or ' ASC' is returned.
     */
    private String constructFilterORDERBY()
    {
        StringBuilder sb = new StringBuilder();

        switch(mSortOptionsRadioGroup.getCheckedRadioButtonId())
        {
            case R.id.matchlistfilter_sort_on_date:
                sb.append("date");
                break;
            case R.id.matchlistfilter_sort_on_distance:
                sb.append("distance_m");
                break;
            case R.id.matchlistfilter_sort_on_score:
                sb.append("coalesce(unrecorded_score,score)");
                break;
            default:
                break;
        }

        if (mSortDirectionRadioGroup.getCheckedRadioButtonId() == R.id.matchlistfilter_sort_desc)
            sb.append(" DESC");
        else
            sb.append(" ASC");
        return(sb.toString());
    }



    /**
     * Only the WHERE string is compared, so a changed sort order alone does not count as filtered.
     * A missing key compares the default with itself and gives false.
     */
    public static boolean isFiltered(SharedPreferences prefs)
    {
        // Filter is applied (deviated from default) if where-string does not match DEFAULT_WHERE
        return(! (getWhere(prefs)).contentEquals(DEFAULT_WHERE));
    }

    /**
     * Returns DEFAULT_ORDERBY until saveToPrefs has stored a value.
     */
    public static String getOrderBy(SharedPreferences prefs)
    {
        return (prefs.getString(P_SQL_ORDERBY, DEFAULT_ORDERBY));
    }

    public static String getWhere(SharedPreferences prefs)
    {
        return (prefs.getString(P_SQL_WHERE, DEFAULT_WHERE));
    }

    /**
     * Static setters used by the spinner listeners, which pass the enclosing fragment explicitly.
     */
    static void setBowSetupId(MatchListFilterDialogFragment dialog, long value)
    {
        dialog.bowSetupId = value;
    }

    static void setArrowSetId(MatchListFilterDialogFragment dialog, long value)
    {
        dialog.arrowSetId = value;
    }



}
