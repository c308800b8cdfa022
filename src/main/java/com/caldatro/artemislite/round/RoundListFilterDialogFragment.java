/*
 * Shows a dialog where the user picks a sort column and direction and filters rounds by training
 * or competition, by today only, and by whether archived rounds are included. The dialog saves
 * both the widget states and ready-made SQL ORDER BY and WHERE fragments in the default shared
 * preferences. onCreate fetches the preferences. onCreateView inflates the layout, restores the
 * widgets through loadFromPrefs and wires OK to saveToPrefs; Cancel first resets the widgets to
 * their defaults and then saves. The static getOrderBy, getWhere and isFiltered read the stored
 * strings, so list code can query with them without opening the dialog.
 */
package com.caldatro.artemislite.round;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.RoundlistfilterDialogfragmentBinding;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class RoundListFilterDialogFragment extends DialogFragment {
    private final static boolean LOCAL_LOGV = false;
    private final static String TAG = "RoundListFilterDialogFragment";

    /**
     * Every preference key starts with this prefix, which groups the dialog's entries inside the
     * shared default preferences file.
     */
    private final static String P_PREFIX = "roundlistfilter";
    // standard shared preferences to capture and restore the value of the State of the various widgets
    private final static String P_SORT_DATE = P_PREFIX + "_sort_date";
    private final static String P_SORT_SCORE = P_PREFIX + "_sort_score";
    private final static String P_SORT_ROUND = P_PREFIX + "_sort_round";
    private final static String P_SORT_DESCENDING = P_PREFIX + "_sort_descending";
    private final static String P_ENABLE_TRAINING = P_PREFIX + "_enable_training";
    private final static String P_ENABLE_COMPETITION = P_PREFIX + "_enable_competition";
    private final static String P_ENABLE_ONLYTODAY = P_PREFIX + "_enable_onlytoday";
    private final static String P_ENABLE_INCLARCHIVE = P_PREFIX + "_including_archive";
    // sql commands build from the Widgets
    // api: getOrderBy(SharedPreferences prefs) -> returns the SQL-ORDERBY command build from the Widgets
    // api: getWhere(SharedPreferences prefs) -> returns the SQL-WHERE command build from the Widgets
    // api: isFiltered(SharedPreferences prefs) -> boolean: is the list filtered (WHERE is DEFAULT_WHERE or not)
    private final static String P_SQL_ORDERBY = P_PREFIX + "_orderby";
    private final static String P_SQL_WHERE = P_PREFIX + "_where";

    // defaults for SQL-ORDER and SQL-WHERE, when the filtering is reset
    private final static String DEFAULT_ORDERBY = " DATE DESC ";
    /**
     * isFiltered compares the stored WHERE text with this exact string, so its spacing must match
     * what constructFilterWHERE builds for the default widgets: archive excluded, only-today off,
     * and both types checked yield exactly " ( archived=0 ) ".
     */
    private final static String DEFAULT_WHERE = " ( archived=0 ) ";

    /**
     * Assigned in onCreate, which runs before onCreateView reads it in loadFromPrefs.
     */
    private SharedPreferences mPrefs;

    /**
     * Both groups are looked up in onCreateView and read by constructFilterORDERBY and
     * saveToPrefs, so those methods work only while the view exists.
     */
    private RadioGroup mSortOptionsRadioGroup;
    private RadioGroup mSortDirectionRadioGroup;

    private RoundlistfilterDialogfragmentBinding binding;

    /**
     * Construct the ORDER BY clause from the sort widgets
     */
    private String constructFilterORDERBY() {
        StringBuilder builder = new StringBuilder();

        // There is no default branch: with no sort option checked, only the direction is appended,
        // giving " ASC" or " DESC".
        switch (mSortOptionsRadioGroup.getCheckedRadioButtonId()) {
            case R.id.roundlistfilter_sort_on_date:
                builder.append("date");
                break;
            case R.id.roundlistfilter_sort_on_score:
                builder.append("score");
                break;
            case R.id.roundlistfilter_sort_on_round:
                // Sorting by round uses the type column.
                builder.append("type");
                break;
        }

        // Any state other than descending checked, including nothing checked, produces ASC.
        if (mSortDirectionRadioGroup.getCheckedRadioButtonId() == R.id.roundlistfilter_sort_desc) {
            builder.append(" DESC");
        } else {
            builder.append(" ASC");
        }

        return builder.toString();
    }

    /**
     * Construct the WHERE clause from the filter widgets
     */
    private String constructFilterWHERE() {
        StringBuilder builder = new StringBuilder();

        // Records whether a condition has already been written, so " AND " goes only between
        // conditions, as in " ( archived=0 )  AND ( date=... )".
        boolean init = false;

        // Archived rows are excluded unless the include-archive box is checked.
        if (!binding.roundlistfilterShowInclarchive.isChecked()) {      // archived == 0
            builder.append(" ( archived=0 ) ");
            init = true;
        }

        if (binding.roundlistfilterShowOnlytoday.isChecked()) {

            if (init) builder.append(" AND ");

            // Today's date in the device zone is turned into midnight UTC in seconds since the
            // epoch; for example, 1970-01-02 becomes 86400. Only rows whose date column holds
            // exactly that value match.
            LocalDate today = LocalDate.now();
            builder.append("( date=");
            builder.append(today.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000);
            builder.append(" )");
            init = true;
        }

        boolean competition = binding.roundlistfilterShowCompetition.isChecked();
        boolean training = binding.roundlistfilterShowTraining.isChecked();

        // A type condition is added only when exactly one box is checked. With both checked or
        // both unchecked, nothing is added and both types show. Competition alone gives " (
        // competition=1  ) ".
        if (!competition || !training) {     // both false == both true
            if ((competition) || (training)) {
                // only one is checked and not the other
                if (init) builder.append(" AND ");
                builder.append(" ( ");

                if (competition) {
                    builder.append(" competition=1 ");
                }
                if (training) {
                    builder.append(" competition=0 ");
                }
                builder.append(" ) ");
            }
        }

        // This can be empty when archives are included, only-today is off and both types are
        // checked; getWhere then returns "".
        return builder.toString();
    }

    /**
     * Retrieve the constructed ORDER BY argument for the SQL command from the application settings
     */
    public static String getOrderBy(SharedPreferences prefs) {
        // DEFAULT_ORDERBY comes back only until the first save. After that, the built text, such
        // as "date DESC", is returned.
        return prefs.getString(P_SQL_ORDERBY, DEFAULT_ORDERBY);
    }

    /**
     * Retrieve the constructed WHERE argument for the SQL command from the application settings
     */
    public static String getWhere(SharedPreferences prefs) {
        return prefs.getString(P_SQL_WHERE, DEFAULT_WHERE);
    }

    /**
     * Retrieve the settings from the ApplicationPreferences and set the defaults
     */
    private void loadFromPrefs() {
        // Order-by
        binding.roundlistfilterSortOnDate.setChecked(mPrefs.getBoolean(P_SORT_DATE,true));
        binding.roundlistfilterSortOnScore.setChecked(mPrefs.getBoolean(P_SORT_SCORE,false));
        binding.roundlistfilterSortOnRound.setChecked(mPrefs.getBoolean(P_SORT_ROUND,false));
        // The direction is stored as one boolean, and both buttons are set from it, so exactly one
        // of them is checked.
        boolean desc = mPrefs.getBoolean(P_SORT_DESCENDING, true);
        binding.roundlistfilterSortDesc.setChecked(desc);
        binding.roundlistfilterSortAsc.setChecked(!desc);

        // options filter
        binding.roundlistfilterShowTraining.setChecked(mPrefs.getBoolean(P_ENABLE_TRAINING,true));
        binding.roundlistfilterShowCompetition.setChecked(mPrefs.getBoolean(P_ENABLE_COMPETITION,true));
        binding.roundlistfilterShowOnlytoday.setChecked(mPrefs.getBoolean(P_ENABLE_ONLYTODAY,false));
        binding.roundlistfilterShowInclarchive.setChecked(mPrefs.getBoolean(P_ENABLE_INCLARCHIVE,false));
    }

    /**
     * Write the settings to the ApplicationPreferences
     */
    private void saveToPrefs() {
        // Widget states and the SQL built from them go into one editor and are applied together,
        // so the stored SQL always matches the stored states.
        SharedPreferences.Editor edit = mPrefs.edit();

        // Each case writes all three sort flags, so only one stays true. If no option is checked,
        // the previous flags are left as they were.
        switch (mSortOptionsRadioGroup.getCheckedRadioButtonId()) {
            case R.id.roundlistfilter_sort_on_date:
                edit.putBoolean(P_SORT_DATE, true).putBoolean(P_SORT_SCORE, false).putBoolean(P_SORT_ROUND,false);
                break;
            case R.id.roundlistfilter_sort_on_score:
                edit.putBoolean(P_SORT_DATE, false).putBoolean(P_SORT_SCORE, true).putBoolean(P_SORT_ROUND,false);
                break;
            case R.id.roundlistfilter_sort_on_round:
                edit.putBoolean(P_SORT_DATE, false).putBoolean(P_SORT_SCORE, false).putBoolean(P_SORT_ROUND,true);
                break;
        }

        edit.putBoolean(P_SORT_DESCENDING, mSortDirectionRadioGroup.getCheckedRadioButtonId() == R.id.roundlistfilter_sort_desc);

        edit.putBoolean(P_ENABLE_TRAINING, binding.roundlistfilterShowTraining.isChecked())
                .putBoolean(P_ENABLE_COMPETITION, binding.roundlistfilterShowCompetition.isChecked())
                .putBoolean(P_ENABLE_ONLYTODAY, binding.roundlistfilterShowOnlytoday.isChecked())
                .putBoolean(P_ENABLE_INCLARCHIVE, binding.roundlistfilterShowInclarchive.isChecked())
                .putString(P_SQL_ORDERBY, constructFilterORDERBY())
                .putString(P_SQL_WHERE, constructFilterWHERE())
                .apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature must be called before the dialog receives content, which is why the title
        // is removed here and not in onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Remove the default title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Make the dialog background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the binding that loadFromPrefs, constructFilterWHERE and saveToPrefs all read.
        binding = RoundlistfilterDialogfragmentBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        getDialog().setTitle(getResources().getString(R.string.apply_filter));

        mSortOptionsRadioGroup = (RadioGroup) view.findViewById(R.id.roundlistfilter_sort_on_group);
        mSortDirectionRadioGroup = (RadioGroup) view.findViewById(R.id.roundlistfilter_sort_direction_group);

        // Must come after the binding and both radio groups are assigned, because it sets their
        // buttons.
        loadFromPrefs();

        view.findViewById(R.id.roundlistfilter_ok).setOnClickListener(v -> {
            saveToPrefs();
            dismiss();
        });

        // After this reset, saveToPrefs stores "date DESC" and " ( archived=0 ) ", so isFiltered
        // reports false.
        view.findViewById(R.id.roundlistfilter_cancel).setOnClickListener(v -> {
            // Reset is Cancel
            binding.roundlistfilterSortOnDate.setChecked(true);
            binding.roundlistfilterSortOnScore.setChecked(false);
            binding.roundlistfilterSortOnRound.setChecked(false);
            binding.roundlistfilterSortDesc.setChecked(true);
            binding.roundlistfilterSortAsc.setChecked(false);

            // options filter
            binding.roundlistfilterShowTraining.setChecked(true);
            binding.roundlistfilterShowCompetition.setChecked(true);
            binding.roundlistfilterShowOnlytoday.setChecked(false);
            binding.roundlistfilterShowInclarchive.setChecked(false);

            saveToPrefs();
            dismiss();
        });


        return view;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty creation extras for any view model created through this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The check is a text comparison against DEFAULT_WHERE, so an empty WHERE (archives included,
     * no other condition) also counts as filtered.
     */
    public static boolean isFiltered(SharedPreferences prefs) {
        return !(getWhere(prefs).contentEquals(DEFAULT_WHERE));
    }
}
