/*
 * Edits the details of one scorecard shot in a dialog: rating, bolt rotation, arrow identity,
 * timing and BOWdometer data. onCreate takes the shot from the activity's ScorecardViewModel and
 * reads the preference flags. onCreateView then shows only the enabled rows and decides whether a
 * single pick should close the dialog (autoOk). The input listeners write their values into
 * curShotX. Arrow selection runs two cursor loaders and builds its grid only once both have
 * delivered. doOk copies curShotX into a Shot, adds the parsed timing text, stores the Shot and
 * dismisses the dialog.
 */
package com.caldatro.artemislite.matchinput.editshot;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.databinding.EditshotDialogfragmentBinding;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.prefs.subs.ShotDetailsSettingsFragment;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import util.Preconditions;

/**
 * Implements the four listener interfaces itself, so the views, the loaders and the arrow grid all
 * call back into the instance that holds the shot being edited.
 */
public class EditShotDialogFragment extends DialogFragment implements RatingBar.OnRatingBarChangeListener,
        RadioGroup.OnCheckedChangeListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        ArrowIdentRecyclerViewAdapter.ArrowSelectionListener {
    private static final String TAG = "EditShotDialogFragment";
    private static final boolean LOCAL_LOGV = false;

    private static final String KEY_SHOT_ID = "shot_id";
    private static final String KEY_MODE = "mode";

    /**
     * The shot being edited; the rating, rotation and arrow handlers write into it, and doOk
     * builds the stored Shot from it.
     */
    private ShotX curShotX;
    private EditMode editMode;

    /**
     * Preference defaults, applied only in NEW mode when more than one input row is shown.
     */
    private int defaultRating;
    private int defaultVaneRotation;
    private boolean withRating;
    private boolean withBoltRotation;
    private boolean withArrowSelection;
    private boolean withTiming;
    private boolean withBOWdometer;
    /**
     * Any init method that prefills or adds an input sets this back to false, which keeps the Ok
     * button visible.
     */
    private boolean autoOk = false; // When only the rating, rotation or arrow selection is shown: choosing it also closes the dialog.

    /**
     * The ids tell the two queries apart in onCreateLoader, onLoadFinished and onLoaderReset.
     */
    private static final int ARROWS_LOADER_ID = 101;
    private static final int USEDARROWID_LOADER_ID = 102;
    // must persist across loader callbacks since different callbacks require the other's results
    private Cursor arrowsCursor;
    private Cursor usedArrowIdsCursor;
    /**
     * Built from arrowsCursor once both loads finish; each entry's selected and used flags drive
     * the grid adapter.
     */
    final List<SelectArrow> arrows = new ArrayList<>();
    EditshotDialogfragmentBinding binding;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view model factories no creation extras in place of the fragment's default ones.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public EditShotDialogFragment() {
    }

    /**
     * A shotId of -1 is the value onCreate treats as missing, so it is rejected here, and only
     * EDIT and NEW modes are accepted; the mode travels as its index and is turned back into an
     * EditMode in onCreate.
     */
    public static EditShotDialogFragment newInstance(long shotId, EditMode editMode) {
        Preconditions.checkArgument(shotId != -1L);
        Preconditions.checkArgument(editMode == EditMode.EDIT || editMode == EditMode.NEW);
        EditShotDialogFragment fragment = new EditShotDialogFragment();
        final Bundle args = new Bundle();
        args.putLong(KEY_SHOT_ID, shotId);
        args.putInt(KEY_MODE, editMode.index());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity-scoped ScorecardViewModel, so the shot is read from the scorecard that
        // the activity already holds.
        final ScorecardViewModel model = new ViewModelProvider(requireActivity()).get(ScorecardViewModel.class);
        Objects.requireNonNull(model);
        editMode = EditMode.fromIndex(getArguments().getInt(KEY_MODE));
        // The -1 default makes a missing argument fail the check below.
        final long shotId = getArguments().getLong(KEY_SHOT_ID, -1L);
        Preconditions.checkArgument(shotId != -1L);

        // Get shot data
        curShotX = model.getScorecard().getShotX(shotId);
        Preconditions.checkNotNull(curShotX);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        defaultRating = ShotDetailsSettingsFragment.getDefaultRating(prefs);
        defaultVaneRotation = ShotDetailsSettingsFragment.getDefaultBoltRotation(prefs);
        withRating = ShotDetailsSettingsFragment.withRating(prefs);
        withBoltRotation = ShotDetailsSettingsFragment.withArrowRotation(prefs);
        withArrowSelection = ShotDetailsSettingsFragment.withArrowSelection(prefs);
        // The timing row also appears when the shot already has a timing, so a stored value is
        // shown even if the stopwatch preference is off.
        withTiming = ShotDetailsSettingsFragment.withStopwatch(prefs) || curShotX.getTiming() != null;
        // The BOWdometer row depends only on the shot having motion data, not on a preference.
        withBOWdometer = curShotX.getXiValue() != null || curShotX.getMotionShotTime() != null;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to be called before the dialog gets content, which is why it is done
        // on the fresh dialog here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = EditshotDialogfragmentBinding.inflate(getLayoutInflater());
        final LinearLayout view = binding.getRoot();

        // Set Ok button action.

        binding.editshotOk.setOnClickListener(view_ -> doOk());

        // count user inputs
        int count = 0;
        // Example: with only rating enabled and no timing or motion data, count is 1 and autoOk
        // starts true; with rating and bolt rotation, count is 2 and the Ok button stays.
        count += withRating ? 1 : 0;
        count += withBoltRotation ? 1 : 0;
        count += withArrowSelection ? 1 : 0;
        count += withTiming ? 1 : 0;
        count += withBOWdometer ? 1 : 0;
        // With a single input, entering it may close the dialog directly
        autoOk = (count == 1);

        // Each init method may reset autoOk, so the Ok card further down is hidden only if every
        // shown input left autoOk true.
        if (withRating) {
            binding.editshotRatingRow.setVisibility(View.VISIBLE);
            initRatingBar(view, count);
        } else {
            binding.editshotRatingRow.setVisibility(View.GONE);
        }

        if (withBoltRotation) {
            binding.editshotVanerotationRow.setVisibility(View.VISIBLE);
            initBoltRotation(view, count);
        } else {
            binding.editshotVanerotationRow.setVisibility(View.GONE);
        }

        if (withTiming) {
            binding.editshotTimingRow.setVisibility(View.VISIBLE);
            initTiming(view);
        } else {
            binding.editshotTimingRow.setVisibility(View.GONE);
        }

        if (withArrowSelection) {
            binding.editshotArrowidentRow.setVisibility(View.VISIBLE);
            initArrowSelection(view);
        } else {
            binding.editshotArrowidentRow.setVisibility(View.GONE);
        }

        if (withBOWdometer) {
            binding.editshotBowdometerRow.setVisibility(View.VISIBLE);
            initBOWdometerValues(view);
        } else {
            binding.editshotBowdometerRow.setVisibility(View.GONE);
        }

        // At this point autoOk can only be true for a single arrow-selection row, or for a single
        // rating or rotation row in NEW mode; the timing and BOWdometer inits always clear it.
        if (autoOk) {
            binding.editshotOkCard.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * RatingBar onRatingChanged method.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float rating is rounded before storing, e.g. 2.5 becomes 3.
        curShotX.setISA(Math.round(rating));
        if (autoOk) {
            // Close the dialog after a short delay.
            Runnable myRunnable = this::doOk;
            // A Handler created without a Looper uses the current thread's looper, so doOk runs
            // 350 ms later on that thread.
            Handler myHandler = new Handler();
            myHandler.postDelayed(myRunnable, 350);
        }
    }

    /**
     * Vane Rotation RadioButtons onCheckedChanged method.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // find which radio button is selected
        if (checkedId != -1) {
            // Maps each of the three radio buttons to rotation 1 to 3; any other id fails the
            // precondition.
            switch (checkedId) {
                case R.id.editshot_vanerotation_1:
                    curShotX.setBoltRotation(1);
                    break;
                case R.id.editshot_vanerotation_2:
                    curShotX.setBoltRotation(2);
                    break;
                case R.id.editshot_vanerotation_3:
                    curShotX.setBoltRotation(3);
                    break;
                default:
                    Preconditions.fail();
            }
        } else {
            // -1 means the group was cleared, stored as 0, the same value for which
            // initBoltRotation checks no button.
            curShotX.setBoltRotation(0);
        }
        // Clearing the selection never closes the dialog.
        if (autoOk && checkedId != -1) {
            // Close the dialog after a short delay.
            new Handler().postDelayed(this::doOk, 350);
        }
    }

    private void initRatingBar(@NonNull final View view, final int count) {
        Objects.requireNonNull(binding);
        final int rating;
        // In EDIT mode the stored value is shown and autoOk is turned off. In NEW mode with one
        // input it starts at 0 with nothing written, so the first pick closes the dialog.
        // Otherwise the default is written to the shot at once, so it is saved even if untouched.
        if (editMode == EditMode.EDIT) {
            rating = curShotX.getIsa();
            autoOk = false;
        } else if (count == 1) {
            rating = 0;
        } else {
            rating = defaultRating;
            curShotX.setISA(rating);
            autoOk = false;
        }
        // The listener is attached after setRating, so the prefill does not fire onRatingChanged.
        binding.editshotRatingbar.setRating(rating);
        binding.editshotRatingbar.setOnRatingBarChangeListener(this);
    }

    /**
     * Unlike initRatingBar, this never writes the default into curShotX directly; the listener is
     * attached before check(), so checking a button fires onCheckedChanged, which stores it.
     * autoOk is already false in those cases, so that call does not close the dialog.
     */
    private void initBoltRotation(@NonNull final View view, final int count) {
        Objects.requireNonNull(binding);
        final int vaneRot;

        if (editMode == EditMode.EDIT) {
            vaneRot = curShotX.getBoltRotation();
            autoOk = false;
        } else if (count == 1) {
            vaneRot = 0;
        } else {
            vaneRot = defaultVaneRotation;
            autoOk = false;
        }

        binding.editshotVanerotationGroup.setOnCheckedChangeListener(this);
        // Values other than 1 to 3, such as 0, leave every button unchecked.
        switch (vaneRot) {
            case 1:
                binding.editshotVanerotationGroup.check(R.id.editshot_vanerotation_1);
                break;
            case 2:
                binding.editshotVanerotationGroup.check(R.id.editshot_vanerotation_2);
                break;
            case 3:
                binding.editshotVanerotationGroup.check(R.id.editshot_vanerotation_3);
                break;
        }
    }

    private void initTiming(@NonNull final View view) {
        autoOk = false;
        Objects.requireNonNull(binding);
        // Clearing the field makes doOk store a null timing.
        binding.editshotTimingClearBtn.setOnClickListener(v -> binding.editshotTimingEdittext.setText(""));

        final Float timing = curShotX.getTiming();
        if (timing != null) {
            // Formats for the default locale with at most two decimals, e.g. 3.14159 shows as
            // 3.14; doOk parses with the same locale.
            NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
            formatter.setMaximumFractionDigits(2);
            binding.editshotTimingEdittext.setText(formatter.format(timing));
        }
    }

    private void initArrowSelection(@NonNull final View view) {
        // Clearing both cursors makes onAllArrowDataLoaded wait for fresh results from both
        // loaders.
        usedArrowIdsCursor = null;
        arrowsCursor = null;

        // Start the loaders
        LoaderManager.getInstance(this).initLoader(ARROWS_LOADER_ID, getArguments(), this);
        LoaderManager.getInstance(this).initLoader(USEDARROWID_LOADER_ID, getArguments(), this);
    }

    /**
     * Scans the whole cursor for each arrow, so the work grows with arrows times shots in the
     * series; a null cursor counts as nothing used.
     */
    private boolean isUsed(long arrowId) {
        if (usedArrowIdsCursor == null)
            return false;
        if (usedArrowIdsCursor.moveToFirst()) {
            do {
                if (usedArrowIdsCursor.getLong(0) == arrowId) {
                    return true;
                }
            } while (usedArrowIdsCursor.moveToNext());
        }
        return false;
    }

    /**
     * Returns without building the grid when there is no view binding.
     */
    private void onAllArrowDataLoaded() {
        if (binding == null) return;

        // if either are null, not all data has been loaded yet
        if (arrowsCursor == null || usedArrowIdsCursor == null) {
            return;
        } else {

            arrows.clear();
            if (arrowsCursor.moveToFirst()) {
                do {
                    SelectArrow arrow = new SelectArrow();
                    arrow.dbRetrieve(arrowsCursor);
                    arrows.add(arrow);
                } while (arrowsCursor.moveToNext());
            }

            // An arrow counts as used when any shot of the series has it, including this shot,
            // whose arrow is also marked selected.
            for (SelectArrow arrow : arrows) {
                arrow.setUsed(isUsed(arrow.getId()));
                arrow.setSelected((curShotX.getArrowId() == arrow.getId()));
            }

            // Six-column grid; a new adapter is created on every complete load.
            binding.arrowIdentRecylcerview.setLayoutManager(new GridLayoutManager(requireContext(), 6));
            final ArrowIdentRecyclerViewAdapter itemAdapter = new ArrowIdentRecyclerViewAdapter(requireContext(), this, editMode, arrows);
            binding.arrowIdentRecylcerview.setAdapter(itemAdapter);
        }
    }

    /**
     * Recycler Viewer ClickListener interface.
     */
    @Override
    public void onArrowClicked(long clickedArrowId) {
        // -1 is also the value stored for no arrow, so it is ignored as a click.
        if (clickedArrowId == -1L)
            return;
        Objects.requireNonNull(binding);

        // Takes the first selected arrow; at most one should be selected.
        long alreadySelectedArrowId = -1L;
        for (SelectArrow arrow : arrows) {
            if (arrow.isSelected()) {
                alreadySelectedArrowId = arrow.getId();
                break;
            }
        }

        // deselect (and clear currentArrowId) in case there is already one selected.
        if (alreadySelectedArrowId != -1L) {
            // Also clears its used flag so the freed arrow shows as available again.
            for (SelectArrow arrow : arrows) {
                if (arrow.getId() == alreadySelectedArrowId) {
                    arrow.setSelected(false);
                    arrow.setUsed(false);
                    break;
                }
            }
            curShotX.setArrowId(-1L);
        }

        // Example: arrow 5 selected and 5 clicked leaves no arrow and arrowId -1 (toggle off); 7
        // clicked instead deselects 5, selects 7 and stores 7.
        if (alreadySelectedArrowId != clickedArrowId) { // the clicked arrow wasn't the already selected one (which was now deselected!)
            for (SelectArrow arrow : arrows) {
                if (arrow.getId() == clickedArrowId) {
                    arrow.setSelected(true);
                    break;
                }
            }
            curShotX.setArrowId(clickedArrowId);
        }

        // Closes the dialog even when the click only deselected an arrow.
        if (autoOk) {
            // Close the dialog after a short delay.
            Runnable myRunnable = this::doOk;
            Handler myHandler = new Handler();
            myHandler.postDelayed(myRunnable, 350);
        }

        // The adapter gets the same list object again and redraws all items.
        ArrowIdentRecyclerViewAdapter adapter = (ArrowIdentRecyclerViewAdapter) binding.arrowIdentRecylcerview.getAdapter();
        if (adapter != null) {
            adapter.setArrows(arrows);
            adapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The first query loads the unbroken arrows of the shot's arrow set in ident order; the
        // second loads the arrow ids of every shot in the same series.
        switch (id) {
            case ARROWS_LOADER_ID: {
                return new SQLiteCursorLoader(
                        requireContext(),
                        "SELECT * FROM arrow WHERE arrowset_id=? AND broken=0 ORDER BY ident ASC",
                        new String[]{String.valueOf(curShotX.getArrowSetId())}
                );
            }
            case USEDARROWID_LOADER_ID:
                return new SQLiteCursorLoader(
                        requireContext(),
                        "SELECT arrow_id FROM shot WHERE shot.serie_id=?",
                        new String[]{String.valueOf(curShotX.getSerieId())}
                );
            default:
                Preconditions.fail();
                return null; // Make the compiler happy ;->
        }
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader, @Nullable Cursor data) {
        // A null cursor fails the check. Each result is stored by loader id, and the grid is built
        // by whichever load finishes second.
        Preconditions.checkNotNull(data);
        switch (loader.getId()) {
            case ARROWS_LOADER_ID: {
                arrowsCursor = data;
                break;
            }
            case USEDARROWID_LOADER_ID: {
                usedArrowIdsCursor = data;
                break;
            }
            default:
                Preconditions.fail();
        }

        if (arrowsCursor != null && usedArrowIdsCursor != null) {
            onAllArrowDataLoaded();
        }
    }

    /**
     * Dropping the arrows cursor also clears the list built from it; the grid is rebuilt only
     * after the next complete load.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case ARROWS_LOADER_ID: {
                arrowsCursor = null;
                arrows.clear();
                break;
            }
            case USEDARROWID_LOADER_ID: {
                usedArrowIdsCursor = null;
                break;
            }
            default:
                Preconditions.fail();
        }
    }

    private void initBOWdometerValues(@NonNull final View view) {
        autoOk = false;

        // The id is captured for the delete statement, where it is concatenated into the SQL.
        final long shotId = curShotX.getId();
        final DbHelper dbHelper = DbHelper.getInstance(requireContext());
        Objects.requireNonNull(binding);

        // After confirmation, this deletes the shot's motion rows right away, independent of doOk.
        binding.editshotBowdometerClearXivalues.setOnClickListener(v -> new MyAlertDialogBuilder(requireContext()).isRecord()
                .setTitle("Are you sure?")
                .setMessage("This will delete all BOWdometer data for this shot only")
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dbHelper.execSQL("DELETE FROM motion WHERE shot_id=" + shotId))
                .show()
        );
    }

    private void doOk() {
        Objects.requireNonNull(binding);
        // The context can be gone when a delayed doOk runs after the fragment was detached.
        final Context context = getContext();
        if (context == null) {
            // No context anymore: just close the dialog.
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Timing comes from the text field, not from curShotX; the field stays empty only when the
        // row is hidden, which happens only when the shot has no timing.
        final Shot resulShot = new Shot(curShotX);

        final String timingStr = binding.editshotTimingEdittext.getText().toString();
        final Float timing;
        if (!timingStr.isEmpty()) {
            NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
            try {
                // Parses with the default locale, e.g. "1,5" gives 1.5 in a German locale; text
                // that does not start with a number throws, shows a toast and closes without
                // saving.
                final Number number = formatter.parse(timingStr);
                timing = Objects.requireNonNull(number).floatValue();
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Number format?", Toast.LENGTH_LONG).show();
                dismiss();
                return;
            }
        } else {
            timing = null;
        }
        resulShot.setTiming(timing);

        // dismiss runs only after a successful store, so a failed store leaves the dialog open.
        try {
            resulShot.dbStore(DbHelper.getInstance(context));
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
