package com.caldatro.artemislite.matchinput;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.databinding.MotionFragmentBinding;
import com.caldatro.artemislite.graph.helper.BarEntryBucketCollection;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.motion.MotionController;
import com.caldatro.artemislite.motion.MotionDataRepository;
import com.caldatro.artemislite.motion.MotionDataViewModel;
import com.caldatro.artemislite.motion.MotionSensorState;
import com.caldatro.artemislite.motion.helper.BowCantAlerter;
import com.caldatro.artemislite.motion.helper.Orientation;
import com.caldatro.artemislite.prefs.subs.MotionDetectionSettingsFragment;
import com.caldatro.artemislite.scorecard.End;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
import com.caldatro.artemislite.target.Target;

import java.util.Locale;
import java.util.Objects;

/**
 * Fragment showing the live bow cant on a VU meter and a histogram of the bow cant of the
 * scored shots.
 */
public class MotionFragment extends Fragment {

    /**
     * Log switch; kept even where no logging call uses it.
     */
    @SuppressWarnings("unused")
    private static final boolean LOCAL_LOGV = false;
    @SuppressWarnings("unused")
    private static final String TAG = "MotionFragment";

    /**
     * Preference key under which the VU meter scale (the sensitivity slider value) is stored
     * across pauses.
     */
    static final String BOWCANT_SCALE = "MotionFragment.BowCantScale";

    static final int BOWCANT_SCALE_MAJORTICKS = 3;

    static final int BOWCANT_SCALE_MINORTICKS = 6;

    private MotionFragmentBinding binding;

    private SharedPreferences sharedPreferences;

    private float sensititivty;

    /*****************************************
     * Graphs
     *****************************************/

    // Bar chart BarEntryBucketCollection value collection is reset for each new scorecard and is kept up to date
    private BarEntryBucketCollection barEntryBucketCollection;

    /**
     * Default constructor.
     */
    public MotionFragment() {}

    /**
     * Called when attached to the main Input activity. We also initialise the
     * BarEntryBucketCollection once here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The hosting activity must provide the match input.
        Objects.requireNonNull((MatchInputProvider) requireActivity());

        // Preferences and the bucket collection are set here, before onCreateView, which returns
        // an unconfigured view if either is still null.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Objects.requireNonNull(sharedPreferences);           // return value is always non-null

        // Initialise BarEntryBucketCollection. Get parameters from preferences.
        final float xigraph_limit = MotionDetectionSettingsFragment.getBowdometerLiveCantGraphLimit(sharedPreferences);
        final int xigraph_buckets = MotionDetectionSettingsFragment.getBowdometerLiveCantNBuckets(sharedPreferences);
        // Buckets span symmetrically around zero, e.g. a limit of 5 gives a range of -5 to 5.
        barEntryBucketCollection = new BarEntryBucketCollection(-xigraph_limit, xigraph_limit, xigraph_buckets);
    }

    /**
     * Called when the fragment is starting.
     *
     * @param savedInstanceState previous saved instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Get view model instance for communication with Activity.
        // Note, for a Fragment, get the ViewModel using the activity, so that it has lifetime of
        // the activity and can be shared with other fragments.
        final ScorecardViewModel model = new ViewModelProvider(requireActivity()).get(ScorecardViewModel.class);

        // Setup observation on view model for current end data.
        model.getCurrentEndData().observe(this, end -> {
            onNewEnd(end);
        });

        // Setup observation on view model for full scoreboard data. This data is updated whenever
        // a score change is made.
        model.getScorecardData().observe(this, scorecard -> {
            onScorecardChange(scorecard);
        });

        // Setup observation on motion data view model.
        final MotionDataViewModel motion_model = new ViewModelProvider(requireActivity()).get(MotionDataViewModel.class);
        motion_model.getOrientationData().observe(this, this::onBowMotionUpdate);
        motion_model.getShotOrientationData().observe(this, this::onShotDetectedBySensor);
        motion_model.getStateData().observe(this, this::motionSensorStateChanged);
    }

    /**
     * Inflate the view for the motion fragment.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          If non-null, this is the parent view that the fragment's UI is attached to.
     *                           The fragment should not add the view itself, but this can be used to generate
     *                           the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return the main view for the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = MotionFragmentBinding.inflate(inflater, container, false);

        final ConstraintLayout view = binding.getRoot();

        // Without preferences or buckets, the layout is returned unconfigured and no listeners are
        // attached.
        if (null == sharedPreferences) {
            return view;
        }

        if (null == barEntryBucketCollection) {
            return view;
        }

        final MotionController motionController = MotionController.getInstance();

        final BowCantAlerter bowCantAlerter = motionController.getBowCantAlerter();

        /*****************************************
         * Set up the bow cant VU meter
         *****************************************/

        binding.vuView.setValueFormatString("%.1f°");
        binding.vuView.setValue(0.0f);
        binding.vuView.setMajorTicks(BOWCANT_SCALE_MAJORTICKS);
        binding.vuView.setMinorTicks(BOWCANT_SCALE_MINORTICKS);
        binding.vuView.showMaxNeedle(false);
        binding.vuView.showMinNeedle(false);

        /*****************************************
         * Setup the graphs.
         *****************************************/

        // Setup the bar chart.
        final BarDataSet barDataSet = new BarDataSet(barEntryBucketCollection.getBuckets(), "N");
        barDataSet.setDrawValues(true);
        barDataSet.setColor(ContextCompat.getColor(requireContext(), R.color.xigraph_circle));
        barDataSet.setBarBorderColor(ContextCompat.getColor(requireContext(), R.color.xigraph_line));
        barDataSet.setDrawIcons(false);
        barDataSet.setBarBorderWidth(1.0f);

        // Get parameters from preferences.
        final float xigraph_limit = MotionDetectionSettingsFragment.getBowdometerLiveCantGraphLimit(sharedPreferences);
        final int xigraph_buckets = MotionDetectionSettingsFragment.getBowdometerLiveCantNBuckets(sharedPreferences);

        // Setup the bar chart data
        final BarData barData = new BarData(barDataSet);
        // The full range is 2 * limit, so this is 95% of one even bucket's share, leaving a gap
        // between bars; e.g. limit 5 and 10 buckets give 0.95.
        final float barwidth = 1.9f * xigraph_limit / xigraph_buckets;
        barData.setBarWidth(barwidth);
        barData.setDrawValues(true);
        barData.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis_text));
        barData.setValueTextSize(10.0f);

        binding.motionChart.setFitBars(true);
        binding.motionChart.getXAxis().setDrawLabels(true);
        binding.motionChart.getXAxis().setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis));
        binding.motionChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis_text));
        binding.motionChart.getXAxis().setTextSize(10.0f);
        binding.motionChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format(Locale.getDefault(), "%.1f°", value);
            }
        });
        binding.motionChart.getXAxis().setDrawAxisLine(true);
        binding.motionChart.getXAxis().setDrawGridLines(true);
        // Initial x range from the buckets; onResume replaces it through updateSensitivity with
        // -scale to scale.
        binding.motionChart.getXAxis().setAxisMinimum((float) barEntryBucketCollection.getMinBucketValue());
        binding.motionChart.getXAxis().setAxisMaximum((float) barEntryBucketCollection.getMaxBucketValue());
        binding.motionChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        binding.motionChart.getAxisLeft().setDrawLabels(false);
        binding.motionChart.getAxisLeft().setDrawZeroLine(false);
        binding.motionChart.getAxisLeft().setDrawGridLines(false);
        binding.motionChart.getAxisLeft().setDrawAxisLine(true);
        binding.motionChart.getAxisLeft().setAxisMinimum(0.0f);
        // Fixed count scale until the first scorecard change rescales it to the tallest bucket.
        binding.motionChart.getAxisLeft().setAxisMaximum(5.0f);

        binding.motionChart.getAxisRight().setDrawLabels(false);
        binding.motionChart.getAxisRight().setDrawZeroLine(false);
        binding.motionChart.getAxisRight().setDrawGridLines(false);
        binding.motionChart.getAxisRight().setDrawAxisLine(true);
        binding.motionChart.getAxisRight().setAxisMinimum(0.0f);
        binding.motionChart.getAxisRight().setAxisMaximum(5.0f);

        binding.motionChart.setAutoScaleMinMaxEnabled(false);

        binding.motionChart.setTouchEnabled(false);
        binding.motionChart.setData(barData);
        binding.motionChart.getLegend().setEnabled(false);
        binding.motionChart.getDescription().setText("Bow cant");
        binding.motionChart.getDescription().setTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis_text));
        binding.motionChart.setExtraTopOffset(3.0f);
        binding.motionChart.setExtraBottomOffset(0.0f);

        binding.motionChart.setVisibility(View.VISIBLE);

        /*****************************************
         * Set up the sliders for updating the sensitivity and the bowcant alert threshold.
         *****************************************/

        Objects.requireNonNull(sharedPreferences);

        /*
         * Initialise the slider for the bowcant alert limit.
         */
        if (null != bowCantAlerter) {
            final float alert_threshold = bowCantAlerter.getBowCantAlertThreshold();
            binding.alertRange.setProgress(alert_threshold);
        }
        binding.alertRange.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE);
        // Alert threshold slider runs from 0 to 6, in the same units as the cant shown on the
        // meter.
        binding.alertRange.setRange(0.0f, 6.0f);
        binding.alertRange.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only positive values are applied.
                if (leftValue > 0.0) {
                    updateAlertThreshold(leftValue);
                }
            }
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) { }
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) { }
        });

        /*
         * Initialise the slider for the sensitivity range.
         */
        binding.sensitivityRange.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE);
        // Scale slider runs from 0 to 8; the default scale of 4 is its midpoint.
        binding.sensitivityRange.setRange(0.0f, 8.0f);
        binding.sensitivityRange.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only positive values are applied.
                if (leftValue > 0.0) {
                    // A zero scale would collapse the histogram x axis to a single point, so zero
                    // positions are ignored.
                    updateSensitivity(leftValue);
                }
            }
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) { }
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) { }
        });

        /*
         * Initialise the calibration button
         */
        binding.vertCalibrate.setOnClickListener(view1 -> motionController.calibrateStream(System.currentTimeMillis()));

        /*
         * Initialise the alert enablement button
         */
        if (null != bowCantAlerter) {
            binding.enableAudioAlert.setChecked(bowCantAlerter.withBowCantAlert());
            binding.enableAudioAlert.setOnCheckedChangeListener((buttonView, isChecked) -> {
                bowCantAlerter.setWithBowCantAlert(isChecked);
            });
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared so the still-registered observers see a null binding and do nothing until a new
        // view exists.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Called when there is an update to the end.
     *
     * @param end the end with updated data.
     */
    public void onNewEnd(End end) {

        // Nothing to do for null end.
        if (null == end) return;
        if (null == binding) return;
        if (null == sharedPreferences) return;

        /*
         * Get the relevant bow cant parameters.
         */
        final Target target = end.getTarget();
        // Only recurve and compound have a configured average speed; any other bow type passes
        // 0.0.
        final BowType bowType = end.getScorecard().getBowType();
        final double bowspeed;
        switch (bowType) {
            case RECURVE: bowspeed = MotionDetectionSettingsFragment.getBowdometerAvgSpdRecurve(sharedPreferences); break;
            case COMPOUND: bowspeed = MotionDetectionSettingsFragment.getBowdometerAvgSpdCompound(sharedPreferences); break;
            default:
                bowspeed = 0.0;
        }

        /*
         * Set the bow cant parameters for the currently selected target and bow type.
         */
        binding.vuView.setBowCantParameters(target, bowType, bowspeed);
    }

    /**
     * Show the current bow cant on the VU meter.
     *
     * @param orientation bow orientation information.
     */
    private void onBowMotionUpdate(Orientation orientation) {
        if (null == binding) return;

        // With no orientation yet, the needle rests at zero.
        if (null == orientation) {
            binding.vuView.setValue(0.0f);
        } else {
            binding.vuView.setValue((float)orientation.getCant());
        }
        binding.vuView.invalidate();
    }

    /**
     * Show the bow cant of the detected shot with the memory needle.
     *
     * @param orientation orientation of shot triggered.
     */
    private void onShotDetectedBySensor(Orientation orientation) {
        if (null == binding) return;

        // A null shot orientation hides the memory needle; that hidden needle in turn hides the
        // remove-last menu entry.
        if (null == orientation) {
            binding.vuView.setEnableMemoryNeedle(false);
        } else {
            binding.vuView.setMemoryValue((float)orientation.getCant());
            binding.vuView.setEnableMemoryNeedle(true);
        }
        binding.vuView.invalidate();

        // Rebuilds the menu so onPrepareOptionsMenu can show or hide the remove-last entry for the
        // new needle state.
        requireActivity().invalidateOptionsMenu();
    }

    private void motionSensorStateChanged(MotionSensorState motionSensorState) {
    }

    private void updateAlertThreshold(float alert_threshold) {
        if (null == binding) return;

        final MotionController motionController = MotionController.getInstance();
        final BowCantAlerter bowCantAlerter = motionController.getBowCantAlerter();
        if (null != bowCantAlerter) {
            bowCantAlerter.setBowCantAlertThreshold(alert_threshold);
        }
        // The meter limit follows the alert threshold so the displayed limit matches what the
        // alerter uses.
        binding.vuView.setLimit(alert_threshold);
        binding.vuView.invalidate();
    }

    private void updateSensitivity(float sens) {
        if (null == binding) return;

        // Set the local variable
        sensititivty = sens;

        // Set the VU meter scale.
        binding.vuView.setScale(sensititivty);
        binding.vuView.invalidate();

        // Set the bowcant histogram limits.
        binding.motionChart.getXAxis().setAxisMinimum(- sensititivty);
        binding.motionChart.getXAxis().setAxisMaximum(sensititivty);

        binding.motionChart.notifyDataSetChanged();
        binding.motionChart.invalidate();
    }

    /**
     * Called when the actual score in the scorecard is changed.
     *
     * @param scorecard the scorecard that got a new score.
     */
    public void onScorecardChange(Scorecard scorecard) {
        if (null == barEntryBucketCollection) return;

        // Clear the current buckets from the collection.
        barEntryBucketCollection.clear();

        // Iterate through the scorecard. For each shot that has bow cant data, add the shot to the
        // bucket collection.
        for (ShotX shot : scorecard.getShotXs()) {
            final Double bowcant  = shot.getMotionBowCant();
            // Shots without motion data are not counted.
            if (null == bowcant) continue;
            barEntryBucketCollection.addValue(bowcant);
        }

        // The collection is updated even without a view, so a later onCreateView builds the chart
        // from current counts.
        if (null == binding) return;

        // Leaves 15% headroom above the tallest bar for its value label, e.g. a maximum count of 4
        // gives an axis top of 4.6.
        binding.motionChart.getAxisLeft().setAxisMaximum((float) barEntryBucketCollection.getMaxValue() * 1.15f);
        binding.motionChart.getAxisRight().setAxisMaximum((float) barEntryBucketCollection.getMaxValue() * 1.15f);
        binding.motionChart.notifyDataSetChanged();
        binding.motionChart.invalidate();
    }

    /**
     * Inflate the menu.
     *
     * @param menu the menu.
     * @param inflater the menu inflater.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.bowcant_optionsmenu, menu);
    }

    /**
     * Handle a press on an options menu entry.
     *
     * @param item the selected item
     * @return true if the click is handled, false otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (null == binding) super.onOptionsItemSelected(item);

        final int id = item.getItemId();

        // handle button activities
        if (id == R.id.menu_removelast) {
            final MotionController motionController = MotionController.getInstance();
            // Removes the last sensor-detected shot from the shared repository.
            motionController.getMotionDataRepository().clearShot();
            return true;

        } else if (id == R.id.menu_help) {
            HelpDialog.showWebHelp(requireContext(), "bowcant");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Prepare the menu for when it is being displayed.
     *
     * @param menu the menu instance to prepare.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (null == binding) return;

        /*
         * If it is present, turn off the camera menu option "delete selected shot".
         */
        MenuItem deleteItem = menu.findItem(R.id.menu_deleteselectedshot);
        // This entry may come from another fragment's menu; it does not apply to this view.
        if (null != deleteItem) { deleteItem.setVisible(false); }

        /*
         * Only enable the cancel button if a shot is present.
         */
        menu.findItem(R.id.menu_removelast).setVisible(binding.vuView.isEnableMemoryNeedle());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing to restore into if the view was not created.
        if (null == binding) return;

        Objects.requireNonNull(sharedPreferences);

        // Get the motion controller.
        final MotionController motionController = MotionController.getInstance();

        // Get the motion data repository containing the motion data.
        final MotionDataRepository motionDataRepository = motionController.getMotionDataRepository();

        // Set the initial scale used by the bow cant meter.
        sensititivty = sharedPreferences.getFloat(BOWCANT_SCALE, 4.0f);
        // Applies the scale to meter and histogram before moving the slider to match.
        updateSensitivity(sensititivty);
        binding.sensitivityRange.setProgress(sensititivty);
        binding.sensitivityRange.invalidate();

        final BowCantAlerter bowCantAlerter = motionController.getBowCantAlerter();
        if (null != bowCantAlerter) {
            final float alert_threshold = bowCantAlerter.getBowCantAlertThreshold();

            // Restores the meter limit and slider from the alerter's current threshold.
            updateAlertThreshold(alert_threshold);
            binding.alertRange.setProgress(alert_threshold);
        }
        binding.alertRange.invalidate();

        // Set the initial bowcant data.
        onBowMotionUpdate(motionDataRepository.getLastOrientation());

        // Show the last detected shot, if any.
        onShotDetectedBySensor(motionDataRepository.getShotOrientation());
    }

    @Override
    public void onPause() {
        Objects.requireNonNull(sharedPreferences);

        // Save the bow cant alerter settings.
        final MotionController motionController = MotionController.getInstance();
        final BowCantAlerter bowCantAlerter = motionController.getBowCantAlerter();
        if (null != bowCantAlerter) {
            // Alerter settings are persisted on every pause, even without a view.
            bowCantAlerter.saveSettings(sharedPreferences);
        }

        // Save the current scale (if we have the view).
        if (null != binding) {
            // The scale is only saved when a view exists, since it is only set while a view
            // exists.
            sharedPreferences.edit().putFloat(BOWCANT_SCALE, sensititivty).apply();
        }
        super.onPause();
    }
}
