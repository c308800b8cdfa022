/*
 * Shows the shots of a scorecard on its target face together with each shot's recorded aim path, a
 * live aim marker for the selected shot, and three histograms of bow cant, clicker timing and aim
 * stability. Scorecard data arrives through observers on an activity-scoped view model.
 * onScorecardChange clears and refills every drawable and bucket collection. onNewEnd leads to
 * onTargetChange, which loads the face bitmap and sets the face-to-bitmap matrices that every
 * drawable uses. Turning the time wheel calls updateTime, which interpolates the selected shot's
 * aim points, caching the segment last shown. Drawables are built in onCreateView, listeners are
 * attached in onResume and removed in onPause, and every handler returns early while the view
 * binding is null.
 */
package com.caldatro.artemislite.matchinput;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.shchurov.horizontalwheelview.HorizontalWheelView;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.MatchProgress;
import com.caldatro.artemislite.database.Motion;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.databinding.AimpatternFragmentBinding;
import com.caldatro.artemislite.graph.helper.EntryBucketCollection;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MediaHelper;
import com.caldatro.artemislite.motion.helper.AimPoint;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.caldatro.artemislite.scorecard.End;
import com.caldatro.artemislite.scorecard.Entry;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
import com.caldatro.artemislite.target.BitmapFaceFactory;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;
import com.caldatro.artemislite.targetview.TargetViewControl;
import com.caldatro.artemislite.targetview.TargetViewTouchListener;
import com.caldatro.artemislite.targetview.drawables.AimCirclesDrawable;
import com.caldatro.artemislite.targetview.drawables.AimPatternDrawable;
import com.caldatro.artemislite.targetview.drawables.LiveAimDrawable;
import com.caldatro.artemislite.targetview.drawables.ShotCollectionDrawable;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import util.Preconditions;

/**
 * Receives clicks on shots of the current end and is told of every preference change, both only
 * between onResume and onPause.
 */
public class AimPatternFragment extends Fragment implements ShotCollectionDrawable.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "AimPatternFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Each of the three histograms splits its value range into this many buckets.
     */
    private static final int NBUCKETS = 30;
    /**
     * Range of the bow-cant histogram; its axis labels are printed in degrees.
     */
    private static final float MIN_CANT = (float)-3.0;
    private static final float MAX_CANT = (float)3.0;
    /**
     * Range of the clicker histogram; its axis labels are printed in milliseconds.
     */
    private static final long MIN_CLICKER = 20;
    private static final long MAX_CLICKER = 350;
    /**
     * Range of the aim-stability histogram.
     */
    private static final float MIN_STABILITY = (float)0.0;
    private static final float MAX_STABILITY = (float)10.0;

    /**
     * Recomputed in place by onTargetChange from the target's face matrix, post-scaled to the
     * loaded bitmap; matrix_b_s is its inverse. Both are then set on every drawable.
     */
    private final Matrix matrix_s_b = new Matrix();
    private final Matrix matrix_b_s = new Matrix();
    /**
     * When true, shots of other ends that have an arrow with a nock color other than -1 are drawn
     * in that color instead of the target's default nock color.
     */
    private boolean withTrueNockColor = false;

    /**
     * Null before onCreateView and after onDestroyView. Scorecard observers stay bound to the
     * fragment, not the view, so each handler must check this first.
     */
    private AimpatternFragmentBinding binding;

    /**
     * The host activity, cast in onAttach; getAimPattern maps a shot id to its Motion and may
     * return null.
     */
    private MatchInputProvider matchInputProvider;
    /**
     * Scoped to the activity, so it is the same instance the activity's other fragments obtain
     * from that provider.
     */
    private ScorecardViewModel scorecardViewModel;
    private SharedPreferences sharedPreferences;

    /** Target view */
    private TargetViewControl targetViewControl;
    /**
     * Created in onCreateView but set on the target view only in onResume and removed again in
     * onPause.
     */
    private TargetViewTouchListener targetViewTouchListener;

    /** Bitmap for the target face */
    private Bitmap bitmapFace;

    /**
     * Dots for shots outside the current end, then dots for the current end; both refilled by
     * onScorecardChange.
     */
    private ShotCollectionDrawable prevShotCollection;
    private ShotCollectionDrawable currentEndShotCollection;
    private LiveAimDrawable liveAimDrawable;
    private AimCirclesDrawable aimCirclesDrawable;

    /**
     * Aim paths for other ends, for the current end except the selected shot, and for the selected
     * shot alone, so each group gets its own color and width.
     */
    private AimPatternDrawable prevEndAimPatterns;
    private AimPatternDrawable currentEndAimPatterns;
    private AimPatternDrawable currentShotAimPattern;

    /**
     * Null until onCreateOptionsMenu runs; onPrepareOptionsMenu checks for that.
     */
    private MenuItem menuShare;

    /**
     * Time and segment index last shown by the live aim marker, or -1 before the first wheel
     * change, and the motion they belong to.
     */
    private int displayIndex = -1;
    /**
     * Compared with the new time in updateTime to choose the search direction; only valid together
     * with displayMotion.
     */
    private int displayTime = -1;
    /**
     * When the selected shot's motion differs from this one, the cached index is ignored and the
     * search restarts at 0.
     */
    private Motion displayMotion = null;
    /**
     * Reused on every wheel change to hold the interpolated point handed to the live aim marker.
     */
    private final AimPoint displayAimPoint = new AimPoint(0, 0, 0, 0);
    /**
     * Final, so the chart data sets built from their buckets in onCreateView keep the same
     * collections; onScorecardChange clears and refills them, then notifies the charts.
     */
    private final EntryBucketCollection lineBucketClickerCollection = new EntryBucketCollection(MIN_CLICKER, MAX_CLICKER, NBUCKETS);
    private final EntryBucketCollection lineBucketCantCollection = new EntryBucketCollection(MIN_CANT, MAX_CANT, NBUCKETS);
    private final EntryBucketCollection lineBucketStabilityCollection = new EntryBucketCollection(MIN_STABILITY, MAX_STABILITY, NBUCKETS);

    /**
     * Loaded by loadPreferences; read by onScorecardChange when it scales and shows the shot dots.
     */
    private boolean showPrevCollection;
    private float scalePrevEnd;
    private float scaleCurrEnd;

    /**
     * Called in onCreate, on each onResume and on each preference change, always before the
     * scorecard is redrawn, so the drawing uses current settings.
     */
    private void loadPreferences() {
        this.showPrevCollection = MatchInputSettingsFragment.showPreviousEnds(sharedPreferences);
        this.scalePrevEnd = MatchInputSettingsFragment.getPreviousEndScale(sharedPreferences);
        this.scaleCurrEnd = MatchInputSettingsFragment.getCurrentEndScale(sharedPreferences);

        withTrueNockColor = MatchInputSettingsFragment.withTrueNockColor(sharedPreferences);
    }

    /**
     * The host activity must implement MatchInputProvider; a failing cast is rethrown with a
     * message naming the activity, and a null activity fails in requireNonNull.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            matchInputProvider = Objects.requireNonNull((MatchInputProvider)getActivity());
        }
        catch (ClassCastException e) {
            throw new ClassCastException(requireActivity() + " must implement " + MatchInputProvider.class.getSimpleName());
        }
    }

    /**
     * Observers are tied to the fragment's lifecycle, so they can fire while no view exists; the
     * handlers' null checks cover that case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Scorecard view-model
        scorecardViewModel = Objects.requireNonNull(new ViewModelProvider(requireActivity()).get(ScorecardViewModel.class));

        // Preferences are loaded here, before any view exists, because onCreateView requires them
        // to be set.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        loadPreferences();

        // onScorecardChange is marked non-null, so this relies on the view model never posting a
        // null scorecard.
        scorecardViewModel.getScorecardData().observe(this, scorecard -> {
            onScorecardChange(scorecard);
        });
        // A null end is allowed; onNewEnd falls back to the scorecard's target.
        scorecardViewModel.getCurrentEndData().observe(this, end -> {
            onNewEnd(end);
        });
        scorecardViewModel.getSelectedEntryData().observe(this, entry -> {
            onEntrySelected(entry);
        });
    }

    /**
     * The share item starts hidden; onPrepareOptionsMenu shows it only for a finished match.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.targetinput_optionsmenu, menu);
        menuShare = menu.findItem(R.id.menu_share);
        menuShare.setVisible(false);
    }

    /**
     * Builds the three histograms, the target-view drawables and the time wheel, then applies the
     * current end's target so the face is drawn before the first scorecard update.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Fails fast if onCreate has not loaded the preferences.
        Objects.requireNonNull(this.sharedPreferences);

        // Obtain the view binding
        binding = AimpatternFragmentBinding.inflate(inflater, container, false);

        // Bow cant graph
        LineDataSet cantLineDataSet = new LineDataSet(lineBucketCantCollection.getBuckets(), "N");
        // The cant line uses the same color resource as the cant stroke of the live aim marker, so
        // the graph and the marker match.
        cantLineDataSet.setDrawValues(false);
        cantLineDataSet.setColor(ContextCompat.getColor(requireContext(), R.color.aimpattern_cant_line));
        cantLineDataSet.setDrawIcons(false);
        cantLineDataSet.setLineWidth(2f);
        cantLineDataSet.setDrawCircles(false);
        cantLineDataSet.setDrawCircleHole(false);
        cantLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // Wraps the single data set; the chart reads its bucket entries again after each
        // notifyDataSetChanged.
        LineData canLineData = new LineData ( cantLineDataSet );

        // The x axis spans exactly the bucket range, and autoscale is off, so the axes stay fixed
        // as counts change. The y axes start at 0..5; onScorecardChange later sets their maximum
        // from the data.
        binding.cantChart.getXAxis().setDrawLabels(true);
        binding.cantChart.getXAxis().setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.artemis_color_lightest));
        binding.cantChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.artemis_color_lightest));
        binding.cantChart.getXAxis().setTextSize(10.f);
        binding.cantChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Prints one decimal and a degree sign in the device locale, e.g. -1.5 becomes
                // "-1.5°", or "-1,5°" in locales with a decimal comma.
                return String.format(Locale.getDefault(), "%.1f°", value);
            }
        });
        binding.cantChart.getXAxis().setDrawAxisLine(true);
        binding.cantChart.getXAxis().setDrawGridLines(true);
        binding.cantChart.getXAxis().setAxisMinimum((float)lineBucketCantCollection.getMinBucketValue());
        binding.cantChart.getXAxis().setAxisMaximum((float)lineBucketCantCollection.getMaxBucketValue());
        binding.cantChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        binding.cantChart.getAxisLeft().setDrawLabels(false);
        binding.cantChart.getAxisLeft().setDrawZeroLine(false);
        binding.cantChart.getAxisLeft().setDrawGridLines(false);
        binding.cantChart.getAxisLeft().setDrawAxisLine(true);
        binding.cantChart.getAxisLeft().setAxisMinimum(0f);
        binding.cantChart.getAxisLeft().setAxisMaximum(5f);
        binding.cantChart.getAxisRight().setDrawLabels(false);
        binding.cantChart.getAxisRight().setDrawZeroLine(false);
        binding.cantChart.getAxisRight().setDrawGridLines(false);
        binding.cantChart.getAxisRight().setDrawAxisLine(true);
        binding.cantChart.getAxisRight().setAxisMinimum(0f);
        binding.cantChart.getAxisRight().setAxisMaximum(5f);
        binding.cantChart.setAutoScaleMinMaxEnabled(false);
        binding.cantChart.setTouchEnabled(false);
        binding.cantChart.setData(canLineData);
        binding.cantChart.getLegend().setEnabled(false);
        binding.cantChart.setDescription(null);
        binding.cantChart.setExtraTopOffset(3);
        binding.cantChart.setExtraBottomOffset(0);

        // Release timing graph
        LineDataSet clickerLineDataSet = new LineDataSet(lineBucketClickerCollection.getBuckets(), "N");
        // The clicker graph repeats the cant graph's layout with its own range and color.
        clickerLineDataSet.setDrawValues(false);
        clickerLineDataSet.setColor(ContextCompat.getColor(requireContext(), R.color.aimpattern_clicker_symbol_stroke));
        clickerLineDataSet.setDrawIcons(false);
        clickerLineDataSet.setLineWidth(2f);
        clickerLineDataSet.setDrawCircles(false);
        clickerLineDataSet.setDrawCircleHole(false);
        clickerLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData clickerLineData = new LineData ( clickerLineDataSet );

        binding.clickerChart.getXAxis().setDrawLabels(true);
        binding.clickerChart.getXAxis().setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.artemis_color_lightest));
        binding.clickerChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.artemis_color_lightest));
        binding.clickerChart.getXAxis().setTextSize(10.f);
        binding.clickerChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Whole milliseconds, e.g. 120.4 becomes "120msec".
                return String.format(Locale.getDefault(), "%.0fmsec", value);
            }
        });
        binding.clickerChart.getXAxis().setDrawAxisLine(true);
        binding.clickerChart.getXAxis().setDrawGridLines(true);
        binding.clickerChart.getXAxis().setAxisMinimum((float)lineBucketClickerCollection.getMinBucketValue());
        binding.clickerChart.getXAxis().setAxisMaximum((float)lineBucketClickerCollection.getMaxBucketValue());
        binding.clickerChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        binding.clickerChart.getAxisLeft().setDrawLabels(false);
        binding.clickerChart.getAxisLeft().setDrawZeroLine(false);
        binding.clickerChart.getAxisLeft().setDrawGridLines(false);
        binding.clickerChart.getAxisLeft().setDrawAxisLine(true);
        binding.clickerChart.getAxisLeft().setAxisMinimum(0f);
        binding.clickerChart.getAxisLeft().setAxisMaximum(5f);
        binding.clickerChart.getAxisRight().setDrawLabels(false);
        binding.clickerChart.getAxisRight().setDrawZeroLine(false);
        binding.clickerChart.getAxisRight().setDrawGridLines(false);
        binding.clickerChart.getAxisRight().setDrawAxisLine(true);
        binding.clickerChart.getAxisRight().setAxisMinimum(0f);
        binding.clickerChart.getAxisRight().setAxisMaximum(5f);
        binding.clickerChart.setAutoScaleMinMaxEnabled(false);
        binding.clickerChart.setTouchEnabled(false);
        binding.clickerChart.setData(clickerLineData);
        binding.clickerChart.getLegend().setEnabled(false);
        binding.clickerChart.setDescription(null);
        binding.clickerChart.setExtraTopOffset(3);
        binding.clickerChart.setExtraBottomOffset(0);

        // Aim stability graph
        LineDataSet stabilityLineDataSet = new LineDataSet(lineBucketStabilityCollection.getBuckets(), "N");
        // The stability graph repeats the same layout with its own range and formatter.
        stabilityLineDataSet.setDrawValues(false);
        stabilityLineDataSet.setColor(ContextCompat.getColor(requireContext(), R.color.artemis_color_lightest));
        stabilityLineDataSet.setDrawIcons(false);
        stabilityLineDataSet.setLineWidth(2f);
        stabilityLineDataSet.setDrawCircles(false);
        stabilityLineDataSet.setDrawCircleHole(false);
        stabilityLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData stabilityLineData = new LineData ( stabilityLineDataSet );

        binding.stabilityChart.getXAxis().setDrawLabels(true);
        binding.stabilityChart.getXAxis().setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.artemis_color_lightest));
        binding.stabilityChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.artemis_color_lightest));
        binding.stabilityChart.getXAxis().setTextSize(10.f);
        binding.stabilityChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // No decimals, e.g. 2.6 becomes "3".
                return String.format(Locale.getDefault(), "%.0f", value);
            }
        });
        binding.stabilityChart.getXAxis().setDrawAxisLine(true);
        binding.stabilityChart.getXAxis().setDrawGridLines(true);
        binding.stabilityChart.getXAxis().setAxisMinimum((float)lineBucketStabilityCollection.getMinBucketValue());
        binding.stabilityChart.getXAxis().setAxisMaximum((float)lineBucketStabilityCollection.getMaxBucketValue());
        binding.stabilityChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        binding.stabilityChart.getAxisLeft().setDrawLabels(false);
        binding.stabilityChart.getAxisLeft().setDrawZeroLine(false);
        binding.stabilityChart.getAxisLeft().setDrawGridLines(false);
        binding.stabilityChart.getAxisLeft().setDrawAxisLine(true);
        binding.stabilityChart.getAxisLeft().setAxisMinimum(0f);
        binding.stabilityChart.getAxisLeft().setAxisMaximum(5f);
        binding.stabilityChart.getAxisRight().setDrawLabels(false);
        binding.stabilityChart.getAxisRight().setDrawZeroLine(false);
        binding.stabilityChart.getAxisRight().setDrawGridLines(false);
        binding.stabilityChart.getAxisRight().setDrawAxisLine(true);
        binding.stabilityChart.getAxisRight().setAxisMinimum(0f);
        binding.stabilityChart.getAxisRight().setAxisMaximum(5f);
        binding.stabilityChart.setAutoScaleMinMaxEnabled(false);
        binding.stabilityChart.setTouchEnabled(false);
        binding.stabilityChart.setData(stabilityLineData);
        binding.stabilityChart.getLegend().setEnabled(false);
        binding.stabilityChart.setDescription(null);
        binding.stabilityChart.setExtraTopOffset(3);
        binding.stabilityChart.setExtraBottomOffset(0);

        // Previous ends shot collection
        prevShotCollection = new ShotCollectionDrawable
                .Builder(requireContext())
                .withFill(true)
                .withStroke(false)
                .build();

        // Current end shot collection
        currentEndShotCollection = new ShotCollectionDrawable
                .Builder(requireContext())
                .withFill(true)
                .withStroke(true)
                .setOutlineColorInner(sharedPreferences.getInt("color_matchinput_curr_serie_arrow_stroke_inner", 0))
                .setOutlineColorOuter(sharedPreferences.getInt("color_matchinput_curr_serie_arrow_stroke_outer", 0))
                .build();

        // Previous-end dots are filled without outline, while current-end dots are filled and
        // outlined with colors read from preferences, defaulting to 0. The three aim-pattern
        // drawables differ only in clicker size, color and stroke width.
        prevEndAimPatterns = new AimPatternDrawable.Builder(requireContext())
                .withClicker(true)
                .setClickerSize(getResources().getDimension(R.dimen.aimpattern_prevend_clickersize))
                .withPath(true)
                .setColor(ContextCompat.getColor(requireContext(), R.color.aimpattern_prevend_shot_foreground))
                .setStrokeWidth(getResources().getDimension(R.dimen.aimpattern_prevend_shot_width))
                .build();

        currentEndAimPatterns = new AimPatternDrawable.Builder(requireContext())
                .withClicker(true)
                .setClickerSize(getResources().getDimension(R.dimen.aimpattern_currend_clickersize))
                .withPath(true)
                .setColor(ContextCompat.getColor(requireContext(), R.color.aimpattern_currend_shot_foreground))
                .setStrokeWidth(getResources().getDimension(R.dimen.aimpattern_currend_shot_width))
                .build();

        currentShotAimPattern = new AimPatternDrawable.Builder(requireContext())
                .withClicker(true)
                .setClickerSize(getResources().getDimension(R.dimen.aimpattern_currshot_clickersize))
                .withPath(true)
                .setColor(ContextCompat.getColor(requireContext(), R.color.aimpattern_currshot_shot_foreground))
                .setStrokeWidth(getResources().getDimension(R.dimen.aimpattern_currshot_shot_width))
                .build();

        // The aim circles get their target later, in onTargetChange and in each onScorecardChange.
        aimCirclesDrawable = new AimCirclesDrawable.Builder(requireContext())
                .withCircles(0.33333333, 4, 0.3333333333)
                .setMajorColor(ContextCompat.getColor(requireContext(), R.color.artemis_color_darker))
                .setMajorStrokeWidth(3f)
                .setMinorColor(ContextCompat.getColor(requireContext(), R.color.artemis_color_darkest))
                .setMinorStrokeWidth(1.5f)
                .setTextSize(getResources().getDimension(R.dimen.matchinput_aimcircles_textsize))
                .build();

        // The live aim marker stays empty until the first wheel change sets a position in
        // updateTime.
        liveAimDrawable = new LiveAimDrawable.Builder(requireContext())
                .setColor(0xFFffffff)
                .setStrokeWidth((float)2.5)
                .setCantColor(ContextCompat.getColor(requireContext(), R.color.aimpattern_cant_line))
                .setCantStrokeWidth(5)
                .setTextColor(0xFFffffff)
                .setTextSize(getResources().getDimension(R.dimen.matchinput_aimpattern_textsize))
                .build();

        targetViewControl = new TargetViewControl();
        // Lets the user zoom out far below the face's normal size.
        targetViewControl.setMinZoom(0.05F);
        binding.targetview.setTitle("Aim-Pattern");
        // The touch listener moves the view state of targetViewControl, which the target view
        // observes.
        targetViewTouchListener = new TargetViewTouchListener(requireActivity(), targetViewControl);

        // Setup the target view state observer
        binding.targetview.setTargetViewState(targetViewControl.getTargetViewState());

        // Add previous ends shot collection to the target view widget
        prevShotCollection.visible(true);
        // Drawables are added in this order, each with its own rising number: other-end dots,
        // current-end dots, circles, other-end paths, current-end paths, the selected shot's path,
        // and the live marker.
        binding.targetview.addTargetDrawable(prevShotCollection, 120);

        // Add current end shot collection to the target view widget
        currentEndShotCollection.visible(true);
        binding.targetview.addTargetDrawable(currentEndShotCollection, 121);

        // Add circles to the target view widget
        aimCirclesDrawable.visible(true);
        binding.targetview.addTargetDrawable(aimCirclesDrawable, 122);

        // Add previous end shot aim-patterns
        prevEndAimPatterns.visible(true);
        binding.targetview.addTargetDrawable(prevEndAimPatterns, 123);

        // Add current end shot aim-patterns
        currentEndAimPatterns.visible(true);
        binding.targetview.addTargetDrawable(currentEndAimPatterns, 124);

        // Add current shot aim-pattern
        currentShotAimPattern.visible(true);
        binding.targetview.addTargetDrawable(currentShotAimPattern, 125);

        // Add dynamic aim-pattern to the target view widget
        liveAimDrawable.visible(true);
        binding.targetview.addTargetDrawable(liveAimDrawable, 126);

        binding.timeRange.getCompleteTurnFraction();
        // With only positive values and the end lock on, the reported rotation stays non-negative.
        // updateTime also clamps the fraction to 0..1.
        binding.timeRange.setOnlyPositiveValues(true);
        binding.timeRange.setEndLock(true);
        binding.timeRange.setListener(new HorizontalWheelView.Listener() {
            @Override
            public void onRotationChanged(double value) {
                // Converts radians to turns, e.g. a half turn of pi radians passes 0.5.
                updateTime((float)(value / (2 * Math.PI)));
            }
        });

        // Each help button opens web help under its own topic key.
        binding.cantHelp.setOnClickListener(view -> {
            HelpDialog.showWebHelp(requireContext(), "aimpattern_bowcant_graph");
        });

        binding.clickHelp.setOnClickListener(view -> {
            HelpDialog.showWebHelp(requireContext(), "aimpattern_clicker_graph");
        });

        binding.stabHelp.setOnClickListener(view -> {
            HelpDialog.showWebHelp(requireContext(), "aimpattern_aimstability_graph");
        });

        // The aspect quotient is set before the saved pan and zoom are restored; the saved state
        // comes from the activity preferences written in onPause.
        targetViewControl.setAspectQuotient(binding.targetview.getAspectQuotient());
        binding.targetview.restoreViewState(requireActivity().getPreferences(Context.MODE_PRIVATE));

        // The end observer may have fired while binding was null, making onTargetChange return
        // early, so the face and matrices are applied here once the view exists.
        this.onNewEnd(scorecardViewModel.getCurrentEndData().getValue());

        return binding.getRoot();
    }

    /**
     * Observers of the view state are removed before the control is dropped. Nulling binding makes
     * later observer and wheel callbacks return early, while the drawables stay allocated until
     * the next onCreateView replaces them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (targetViewControl != null) {
            targetViewControl.getTargetViewState().deleteObservers();
        }
        targetViewControl = null;
        targetViewTouchListener = null;
        bitmapFace = null;
        binding = null;
    }

    /**
     * Returns empty creation extras instead of the default ones.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Without an end, the scorecard's own target is used, so a face is shown even before any end
     * exists.
     */
    public void onNewEnd(End end) {
        Target target = (end == null ? this.scorecardViewModel.getScorecard().getTarget() : end.getTarget());
        onTargetChange(target);
    }

    /**
     * Returns early if the view was never built. Otherwise listeners are removed, so no preference
     * or click handler runs while paused, and pan and zoom are saved for restoreViewState.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onPause() {
        super.onPause();

        if (binding == null) {
            return;
        }
        if (currentEndShotCollection == null) {
            return;
        }
        if (sharedPreferences == null) {
            return;
        }

        // Remove the listeners
        currentEndShotCollection.registerOnShotCollectionClickListener(null);
        // Pairs with the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        binding.targetview.setOnTouchListener(null);

        // Save the target view state
        binding.targetview.saveViewState(getActivity().getPreferences(Context.MODE_PRIVATE));
    }

    /**
     * Called again after each invalidateOptionsMenu from onScorecardChange, so the share item
     * follows the match progress.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menuShare == null) {
            return;
        }

        // Share menu
        MatchX matchX = scorecardViewModel.getScorecard().getMatchX();
        // Hidden when the scorecard has no MatchX or the match is not FINISHED.
        menuShare.setVisible(matchX != null && matchX.getProgress() == MatchProgress.FINISHED);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Preferences are reloaded and the scorecard redrawn because changes made while paused reached
     * no listener.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onResume() {
        super.onResume();

        if (binding == null) {
            return;
        }
        if (sharedPreferences == null) {
            return;
        }
        if (currentEndShotCollection == null) {
            return;
        }

        loadPreferences();
        onScorecardChange(scorecardViewModel.getScorecard());

        // Registered after the redraw, so a change arriving now triggers a second full redraw.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        binding.targetview.setOnTouchListener(targetViewTouchListener);

        // Add the click listener
        currentEndShotCollection.registerOnShotCollectionClickListener(this);
    }

    /**
     * Perform changes when the scorecard changes
     *
     * @param scorecard The new <code>Scorecard</code>
     */
    @SuppressWarnings("UnusedAssignment")
    public void onScorecardChange(@NonNull final Scorecard scorecard) {
        // Each guarded field is set only in onCreate or onCreateView, so the method does nothing
        // until the view is built.
        if (binding == null) {
            return;
        }
        if (sharedPreferences == null) {
            return;
        }
        if (currentEndShotCollection == null) {
            return;
        }
        if (prevEndAimPatterns == null) {
            return;
        }
        if (currentEndAimPatterns == null) {
            return;
        }
        if (currentShotAimPattern == null) {
            return;
        }
        if (aimCirclesDrawable == null) {
            return;
        }
        if (prevShotCollection == null) {
            return;
        }

        int nockColorFallback = 0;
        int arrowsFillColor = 0;

        // Gather serie and target data
        End currentEnd = scorecard.getCurrentEnd();
        // The serie is taken from the current end's getSerie; when there is no current end, no
        // shot counts as current-serie.
        DbObject currentSerie = null;
        if (currentEnd != null) {
            currentSerie = currentEnd.getSerie();
        }
        Target target = (currentEnd == null ? scorecard.getTarget() : currentEnd.getTarget());

        // Show or hide the previous ends
        prevShotCollection.visible(showPrevCollection);

        // Clear all drawables
        prevShotCollection.clear();
        // All aim-pattern and shot drawables are emptied and rebuilt from scratch, so a repeated
        // call draws no duplicates.
        currentEndShotCollection.clear();
        prevEndAimPatterns.clear();
        currentEndAimPatterns.clear();
        currentShotAimPattern.clear();
        aimCirclesDrawable.setTarget(target);
        // Default nock color for this target, used for other-end dots when the true nock color is
        // off or missing.
        nockColorFallback = FaceType.getDefaultNockColorForTarget(sharedPreferences, target);
        arrowsFillColor = sharedPreferences.getInt("color_matchinput_curr_serie_arrow_fill", 0);

        float radiusScale;
        Motion motion;

        // Only shots outside the current serie are filtered: a nonzero rating below this minimum
        // drops both dot and path, while 0 means unrated and is always kept. E.g. with minimum 3,
        // ratings 0 and 5 stay and 2 is dropped.
        int minIsa = AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences);

        // The selected shot's path is kept out of both path groups and drawn alone by
        // currentShotAimPattern.
        final DbObject currentShot;
        if (scorecard.getCurrentEntry() == null) {
            currentShot = null;
        } else {
            currentShot = scorecard.getCurrentEntry().getShotX();
        }

        // Add all arrows and their aim-patterns
        for (ShotX shot : scorecard.getShotXs()) {
            // Shots without a position are skipped entirely, both dot and path.
            PointF relPos = shot.getPos();
            if (relPos == null) {
                continue;
            }
            // Half the relative diameter, e.g. 0.02 gives 0.01; for the current serie a scale of
            // 1.5 makes it 0.015.
            radiusScale = shot.getRelDiam() / 2.f;
            if (currentSerie != null && currentSerie.getId() == shot.getSerieId()) {
                // Update shot collection for the current serie
                motion = matchInputProvider.getAimPattern(shot.getId());

                // Add aim-patterns for current-serie shots
                if (currentShot == null || currentShot.getId() != shot.getId()) {
                    // Every current-serie shot except the selected one gets its path in the
                    // current-end group.
                    currentEndAimPatterns.add(motion);
                }
                radiusScale *= scaleCurrEnd;
                // The shot id is stored with the dot so a click on it can call onShotClicked with
                // that id.
                currentEndShotCollection.add(shot.getId(), arrowsFillColor, relPos, radiusScale);
            } else {
                // Update shot collection for all other series
                if (shot.getIsa() != 0 && shot.getIsa() < minIsa) {
                    // Rating filter for shots outside the current serie; see minIsa.
                    continue;
                }

                // Add aim-patterns for other-serie shots
                motion = matchInputProvider.getAimPattern(shot.getId());

                // True nock color only when enabled, the shot has an arrow, and its color is not
                // the -1 marker; otherwise the target default.
                if (withTrueNockColor && shot.hasArrow() && shot.getNockColor() != -1) {
                    prevShotCollection.add(shot.getNockColor(), relPos, radiusScale * this.scalePrevEnd);
                } else {
                    prevShotCollection.add(nockColorFallback, relPos, radiusScale * this.scalePrevEnd);
                }
                // Same rule as the current serie: the selected shot's path is left to the
                // single-shot drawable.
                if (currentShot == null || currentShot.getId() != shot.getId()) {
                    prevEndAimPatterns.add(motion);
                }

            }
        }

        // Add current aim pattern
        if (currentShot != null && !scorecard.getCurrentEnd().isEmpty()) {
            // The selected shot's path is drawn only when the current end has entries. The wheel
            // is enabled only for a motion with a non-negative time length, since updateTime
            // returns for negative lengths.
            motion = matchInputProvider.getAimPattern(currentShot.getId());
            currentShotAimPattern.add(motion);
            if (motion == null) {
                binding.timeRange.setEnabled(false);
            } else {
                binding.timeRange.setEnabled(motion.getTimeLength() >= 0);
            }
        }

        // The three histograms count every shot of the scorecard, with no rating or serie filter,
        // unlike the dots; shots without a motion or aim point are left out.
        lineBucketCantCollection.clear();
        for (final ShotX shotX : scorecard.getShotXs()) {
            final Motion aimPattern = matchInputProvider.getAimPattern(shotX.getId());
            if (aimPattern == null) {
                continue;
            }
            if (aimPattern.getAimPoint() == null) {
                continue;
            }
            lineBucketCantCollection.addValue((float)aimPattern.getAimPoint().bowcant);
        }

        // A clicker value of 0 or below is not counted.
        lineBucketClickerCollection.clear();
        for (final ShotX shotX : scorecard.getShotXs()) {
            final Motion aimPattern = matchInputProvider.getAimPattern(shotX.getId());
            if (aimPattern == null) {
                continue;
            }
            final long clicker = aimPattern.getClicker();
            if (clicker <= 0) {
                continue;
            }
            lineBucketClickerCollection.addValue(clicker);
        }

        // Negative stability is not counted; 0 is.
        lineBucketStabilityCollection.clear();
        for (final ShotX shotX : scorecard.getShotXs()) {
            final Motion aimPattern = matchInputProvider.getAimPattern(shotX.getId());
            if (aimPattern == null) {
                continue;
            }
            final float aimStability = aimPattern.getAimStability();
            if (aimStability < 0) {
                continue;
            }
            lineBucketStabilityCollection.addValue(aimStability);
        }

        // Each drawable is prepared once all its items are added; the live aim marker is prepared
        // separately in updateTime.
        prevShotCollection.onPrepareDraw();
        currentEndShotCollection.onPrepareDraw();
        prevEndAimPatterns.onPrepareDraw();
        currentEndAimPatterns.onPrepareDraw();
        currentShotAimPattern.onPrepareDraw();
        aimCirclesDrawable.onPrepareDraw();

        // Update the on-screen widgets
        getActivity().invalidateOptionsMenu();
        binding.targetview.invalidate();

        // The y-axis maxima are replaced with each collection's getMaxValue, overriding the 5 set
        // in onCreateView.
        binding.cantChart.getAxisLeft().setAxisMaximum(lineBucketCantCollection.getMaxValue());
        binding.cantChart.getAxisRight().setAxisMaximum(lineBucketCantCollection.getMaxValue());
        binding.clickerChart.getAxisLeft().setAxisMaximum(lineBucketClickerCollection.getMaxValue());
        binding.clickerChart.getAxisRight().setAxisMaximum(lineBucketClickerCollection.getMaxValue());
        binding.stabilityChart.getAxisLeft().setAxisMaximum(lineBucketStabilityCollection.getMaxValue());
        binding.stabilityChart.getAxisRight().setAxisMaximum(lineBucketStabilityCollection.getMaxValue());

        // Needed because the bucket data changed in place; the chart recomputes from its data only
        // after this call.
        binding.cantChart.notifyDataSetChanged();
        binding.cantChart.invalidate();
        binding.clickerChart.notifyDataSetChanged();
        binding.clickerChart.invalidate();
        binding.stabilityChart.notifyDataSetChanged();
        binding.stabilityChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(final @NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Changes the selection in the shared scorecard; this fragment only learns of it through the
     * scorecard observer.
     */
    @Override
    public void onShotClicked(long shotId) {
        scorecardViewModel.getScorecard().selectShot(shotId);
    }

    /**
     * A null key is ignored. Any other key, even one unrelated to this screen, reloads all
     * settings and rebuilds the whole display.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key == null) {
            return;
        }

        loadPreferences();
        onScorecardChange(scorecardViewModel.getScorecard());
    }

    /**
     * Loads the face bitmap, derives the face-to-bitmap matrix and its inverse, and sets both on
     * every drawable. Returns when there is no view, because the bitmap goes onto the target view.
     */
    private void onTargetChange(@NonNull final Target target) {
        if (binding == null) {
            return;
        }
        Preconditions.release(prevShotCollection);
        Preconditions.release(currentEndShotCollection);
        Preconditions.release(prevEndAimPatterns);
        Preconditions.release(currentEndAimPatterns);
        Preconditions.release(currentShotAimPattern);
        Preconditions.release(aimCirclesDrawable);
        Preconditions.release(liveAimDrawable);

        final Face face = target.getFace();

        // Get the new face bitmap
        if (face.hasSVGSupport()) {
            // Faces with vector support are rendered from their drawable resource; all others are
            // loaded through BitmapFaceFactory.
            bitmapFace = MediaHelper.getBitmapFromVectorDrawable(requireContext(),
                    face.getDrawableResId(),
                    50);
        } else {
            bitmapFace = BitmapFaceFactory.getInstance(requireActivity()).load(face);
        }
        Preconditions.release(bitmapFace);

        // Determine the face-to-bitmap matrix
        matrix_s_b.set(target.getMatrix_S_B());
        // Post-scales by the loaded bitmap's size over the face's nominal bitmap size, e.g. a
        // 500-pixel bitmap for a 1000-pixel face scales x by 0.5.
        matrix_s_b.postScale((float)bitmapFace.getWidth() / (float)face.getBitmapWidth(), (float)bitmapFace.getHeight() / (float)face.getBitmapHeight());
        // matrix_b_s is refilled as the inverse, so the two always describe the same mapping in
        // both directions.
        matrix_s_b.invert(matrix_b_s);

        binding.targetview.setTargetFaceBitmap(bitmapFace);
        prevShotCollection.setMatrix_b_s(matrix_b_s);
        prevShotCollection.setMatrix_s_b(matrix_s_b);
        currentEndShotCollection.setMatrix_b_s(matrix_b_s);
        currentEndShotCollection.setMatrix_s_b(matrix_s_b);
        prevEndAimPatterns.setMatrix_b_s(matrix_b_s);
        prevEndAimPatterns.setMatrix_s_b(matrix_s_b);
        currentEndAimPatterns.setMatrix_b_s(matrix_b_s);
        currentEndAimPatterns.setMatrix_s_b(matrix_s_b);
        currentShotAimPattern.setMatrix_b_s(matrix_b_s);
        currentShotAimPattern.setMatrix_s_b(matrix_s_b);
        aimCirclesDrawable.setMatrix_b_s(matrix_b_s);
        aimCirclesDrawable.setMatrix_s_b(matrix_s_b);
        aimCirclesDrawable.setTarget(target);
        liveAimDrawable.setMatrix_b_s(matrix_b_s);
        liveAimDrawable.setMatrix_s_b(matrix_s_b);
    }

    /**
     * Does nothing beyond reading the shot of a non-null entry.
     */
    public void onEntrySelected(Entry currentEntry) {
        if (currentEntry != null) {
            currentEntry.getShotX();
        }
    }

    /**
     * Maps a wheel fraction to a time in the selected shot's motion, finds the aim-point segment
     * holding that time, and places the live marker by linear interpolation. Returns early when
     * there is no view, no selected entry or no motion.
     */
    private void updateTime(final float timeFraction1) {
        if (binding == null) {
            return;
        }

        ShotX shotX;
        Motion motion;
        if (scorecardViewModel.getScorecard().getCurrentEntry() == null) {
            // No arrow present
            return;
        } else {
            shotX = scorecardViewModel.getScorecard().getCurrentEntry().getShotX();
            motion = matchInputProvider.getAimPattern(shotX.getId());
            if (motion == null) {
                return;
            }
        }
        float timeFraction2 = timeFraction1;
        // The fraction is clamped to 0..1 and then inverted, so wheel position 0 shows the end of
        // the motion and a full turn its start, e.g. 0.25 becomes 0.75.
        if (timeFraction2 < 0.f) {
            timeFraction2 = 0.f;
        }
        if (timeFraction2 > 1.f) {
            timeFraction2 = 1.f;
        }
        timeFraction2 = 1.f - timeFraction2;

        int deltaTime;
        int timeLength = motion.getTimeLength();
        if (timeLength < 0) {
            return;
        }
        // E.g. a 2000 time length at fraction 0.75 gives time 1500.
        int time = Math.round(timeLength * timeFraction2);
        int steps = 1;
        int index = 0;
        // A negative displayTime, or a motion other than the one last shown, means the search
        // starts forward from index 0. Otherwise it starts at the last shown segment and runs
        // forward when time grew and backward when it shrank or stayed equal.
        if (displayTime >= 0 && motion == displayMotion) {
            // A zero change counts as backward, and the backward search then finds the same
            // segment at once.
            deltaTime = time - displayTime;
            if (deltaTime > 0) {
                steps = 1;
            } else {
                steps = -1;
            }
            index = displayIndex;
        }

        // The aim points are assumed sorted by t, so a time lies between two consecutive points.
        List<AimPoint> aimPoints = motion.getAimPoints();

        // Interpolation segment [i, l]; the first segment when no segment contains the time
        int i = 0;
        int l = 1;
        if (steps > 0) {
            // Search forward from the last displayed index
            for (; index < aimPoints.size() - 1; index++) {
                // Starting from the cached index saves rescanning earlier segments when the wheel
                // moves forward in small steps.
                if (time >= aimPoints.get(index).t && time <= aimPoints.get(index + 1).t) {
                    i = index;
                    l = index + 1;
                    break;
                }
            }
        } else {
            // Search backward from the last displayed index
            for (; index >= 0; index--) {
                // The index starts at a cached segment start, so index + 1 is still a valid point.
                if (time >= aimPoints.get(index).t && time <= aimPoints.get(index + 1).t) {
                    i = index;
                    l = index + 1;
                    break;
                }
            }
        }
        // Fraction of the way through the segment, e.g. with t 1400 and 1600 and time 1500 it is
        // 0.5. When no segment matched, the first segment is used, so f may fall outside 0..1 and
        // the point is extrapolated.
        final double f = (time - aimPoints.get(i).t) / (double)(aimPoints.get(l).t - aimPoints.get(i).t);
        // x, y and bow cant are interpolated with the same fraction; the interpolated t lands on
        // time itself, up to rounding.
        displayAimPoint.t =  (int)Math.round(aimPoints.get(i).t + f * (aimPoints.get(l).t - aimPoints.get(i).t));
        displayAimPoint.x = aimPoints.get(i).x + f * (aimPoints.get(l).x - aimPoints.get(i).x);
        displayAimPoint.y = aimPoints.get(i).y + f * (aimPoints.get(l).y - aimPoints.get(i).y);
        displayAimPoint.bowcant = aimPoints.get(i).bowcant + f * (aimPoints.get(l).bowcant - aimPoints.get(i).bowcant);

        // The time, segment index and motion are cached so the next wheel change starts its search
        // here.
        liveAimDrawable.setPosition(displayAimPoint);
        displayTime = time;
        displayIndex = i;
        displayMotion = motion;

        // Only the live marker is prepared and the view redrawn; the other drawables are
        // unchanged.
        liveAimDrawable.onPrepareDraw();
        binding.targetview.invalidate();
    }
}
