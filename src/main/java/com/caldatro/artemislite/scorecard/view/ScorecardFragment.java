/*
 * Shows a running archery scorecard as a scroll view with one EndView per end, a slide-up panel of
 * up to twelve scoring buttons, a summary row and three charts (xi value per shot, time since
 * start of end, time since previous shot). Shared state lives in an activity-scoped
 * ScorecardViewModel, and the LiveData observers registered in onCreateView drive the refresh.
 * Scorecard changes go through onScorecardChange, which updates graphs, then buttons, then
 * summary, then redraws the end views. Entry and end changes scroll the matching EndView into
 * view. Button taps reach the hosting activity through MatchInputProvider, which onAttach obtains
 * before any view exists. The charts are configured lazily on the first update that has data to
 * show.
 */
package com.caldatro.artemislite.scorecard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelDialogFragment;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.databinding.ScorecardFragmentBinding;
import com.caldatro.artemislite.graph.helper.BarEntryBucketCollection;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.matchinput.MatchInputProvider;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.ScorecardSettingsFragment;
import com.caldatro.artemislite.prefs.subs.ShotDetailsSettingsFragment;
import com.caldatro.artemislite.scorecard.End;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceRing;

import util.Preconditions;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ScorecardFragment extends Fragment {
    private static final String TAG = "ScorecardFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Seconds budgeted per arrow when sizing the time axes. The rhythm axis spans this times the
     * arrows per end (6 arrows give 0 to 240 s), and the timing axis spans 0 to this value.
     */
    private static final int SECONDSPERARROW = 40;

    private ScorecardFragmentBinding binding;
    private ScorecardViewModel scorecardViewModel;
    private MatchInputProvider matchInputProvider;
    /**
     * Holds the intended panel state and is flipped before the animation starts, so a toggle
     * during an animation reverses it. It starts true and survives view recreation.
     */
    private boolean buttonPanelOpen = true;
    /**
     * Read once in onCreate and used as the duration of every scroll animation started by
     * ScrollToShow.
     */
    private int scrollToPosDuration;
    /**
     * Shared by both numbers in updateSummary, which sets the maximum fraction digits before each
     * format call: 1 for the ISV and 2 for the average.
     */
    private final NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
    /**
     * Index i holds the view for end i + 1. The list is filled in onCreateView and searched by
     * identity in ScrollToShow.
     */
    private ArrayList<EndView> endViews;
    private Button[] scoreBtns;
    /**
     * Passed once to the xi LineDataSet in initGraphs, then cleared and refilled in place by
     * updateGraphs, after which the chart is notified.
     */
    private final List<Entry> xiEntries = new ArrayList<>();
    /**
     * Doubles as the "charts configured" flag: while it is null, updateGraphs calls initGraphs
     * before filling in data.
     */
    private BarEntryBucketCollection barBucketRhythmCollection;
    private static final int RHYTHM_BUCKETSIZE = 8;
    private BarEntryBucketCollection barBucketTimingCollection;
    private static final int TIMING_BUCKETSIZE = 2;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement MatchInputProvider. A failed cast is rethrown with the
        // activity and interface names so the message shows which host is wrong.
        try {
            matchInputProvider = (MatchInputProvider) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    requireActivity() + " must implement " + MatchInputProvider.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        scrollToPosDuration = getResources().getInteger(R.integer.scorecard_scrolltoposition_duration);
        // Scoping to the activity gives every fragment of that activity the same
        // ScorecardViewModel instance, and it survives recreation of this fragment.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        scorecardViewModel = viewModelProvider.get(ScorecardViewModel.class);
        Objects.requireNonNull(scorecardViewModel);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        Objects.requireNonNull(scorecardViewModel);
        inflater.inflate(R.menu.scorecard_optionsmenu, menu);

        // The DareToDream option is not available for crossbows
        final Scorecard scorecard = scorecardViewModel.getScorecard();
        final MatchX matchX = scorecard.getMatchX();
        // Without a MatchX the bow type is unknown, so the Dare-to-dream item stays visible.
        if (matchX == null) return;
        final BowType bowType = matchX.getBowType();
        if (bowType == BowType.IAU_FIELD_CROSSBOW
                || bowType == BowType.WCSA_SPORTING_CROSSBOW
                || bowType == BowType.WCSA_TARGET_CROSSBOW) {
            MenuItem menuItem = menu.findItem(R.id.menu_daretodream);
            menuItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        Objects.requireNonNull(scorecardViewModel);

        // Binding
        binding = ScorecardFragmentBinding.inflate(inflater, container, false);
        // Reset so that the next updateGraphs configures the charts of this newly inflated
        // binding. Otherwise the old bucket collections would be reused while the new charts had
        // no data set attached.
        barBucketRhythmCollection = null;
        View view = binding.getRoot();

        // The actual scorecard implementation
        final Scorecard scorecard = scorecardViewModel.getScorecard();
        endViews = new ArrayList<>(scorecard.getMaxSeries());

        //  - create all ends
        binding.scrolledArea.removeAllViews();
        endViews.clear();
        // Ends are numbered from 1, so the loop runs 1..maxSeries inclusive. With 10 ends it
        // creates ten views, and endViews.get(0) shows end 1.
        for (int i = 1; i <= scorecard.getMaxSeries(); i += 1) {
            EndView endView = new EndView(requireContext());
            endView.attach(scorecard.getEnd(i));
            binding.scrolledArea.addView(
                    endView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            );
            endViews.add(endView);
        }

        // Button panel
        scoreBtns = new Button[12];
        scoreBtns[0] = binding.scoreBtn1;
        scoreBtns[1] = binding.scoreBtn2;
        scoreBtns[2] = binding.scoreBtn3;
        scoreBtns[3] = binding.scoreBtn4;
        scoreBtns[4] = binding.scoreBtn5;
        scoreBtns[5] = binding.scoreBtn6;
        scoreBtns[6] = binding.scoreBtn7;
        scoreBtns[7] = binding.scoreBtn8;
        scoreBtns[8] = binding.scoreBtn9;
        scoreBtns[9] = binding.scoreBtn10;
        scoreBtns[10] = binding.scoreBtn11;
        scoreBtns[11] = binding.scoreBtn12;

        // Logic of bottom panel
        //  - set onclick handler: toggle the panel
        View.OnClickListener clickListener = view1 -> {
            if (buttonPanelOpen) closeButtonPanel();
            else openButtonPanel();
        };
        binding.footerPullIcon.setOnClickListener(clickListener);
        //  - detect swipe
        GestureDetector gestureDetector = new GestureDetector(getActivity(), new MyGestureListener());
        // All footer touches go to the detector. The listener returns its result, so a recognised
        // gesture consumes the event.
        binding.footer.setOnTouchListener((view2, motionEvent) -> gestureDetector.onTouchEvent(motionEvent));
        //  - open panel
        openButtonPanel();

        // Initialize the LiveData
        //  - observers
        scorecardViewModel.getSelectedEntryData().observe(getViewLifecycleOwner(), entry -> onSelectEntry(entry));
        scorecardViewModel.getCurrentEndData().observe(getViewLifecycleOwner(), end -> onNewEnd(end));
        scorecardViewModel.getCurrentEntryData().observe(getViewLifecycleOwner(), entry -> onNewEntry(entry));
        scorecardViewModel.getScorecardData().observe(getViewLifecycleOwner(), scorecard1 -> onScorecardChange(scorecard1));

        return view;
    }

    @Override
    public void onResume() {
        Scorecard scorecard;
        super.onResume();
        Objects.requireNonNull(scorecardViewModel);

        // Make sure content of scorecard is there
        scorecard = scorecardViewModel.getScorecard();
        // Refreshes everything from the current scorecard on every resume, for example after
        // returning from the settings screen whose graph toggles updateGraphs reads.
        onScorecardChange(scorecard);

        // Scroll to (active) entry
        End end = scorecard.getCurrentEnd();
        // Three scroll requests are posted in this order (current end, current entry's end, next
        // end), so the next end is the last one requested. A null end or entry is skipped.
        ScrollToShow(end);
        com.caldatro.artemislite.scorecard.Entry entry = scorecard.getCurrentEntry();
        ScrollToShow(entry);
        end = scorecard.getNextEnd();
        ScrollToShow(end);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.menu_help) {
            onHelpButton();
        } else if (itemId == R.id.menu_shotdetails) {
            onShotOptionsButton();
        } else if (itemId == R.id.menu_options) {
            onScorecardOptionsButton();
        } else if (itemId == R.id.menu_share) {
            onShareScorecardButton();
        } else if (itemId == R.id.menu_daretodream) {
            onDare2DreamButton();
        }

        // Every handled item still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true on down lets GestureDetector keep tracking the gesture, so that it
            // can later report onFling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {
            // v1 is the vertical velocity, which is positive for a downward fling in screen
            // coordinates. A fling with no vertical velocity falls through to the default handler.
            if (v1 > 0) {
                // fling down;
                closeButtonPanel();
                return true;
            } else if (v1 < 0) {
                // fling up;
                openButtonPanel();
                return true;
            }
            return super.onFling(motionEvent1, motionEvent2, v, v1);
        }
    }

    private void onScorecardOptionsButton() {
        Intent intent = new Intent(getActivity(), MainPreferenceActivity.class);
        // Opens the preference screen with the class name of the scorecard settings page under
        // setting_name. onResume refreshes the graphs when the user comes back.
        intent.putExtra("setting_name", ScorecardSettingsFragment.class.getName());
        startActivity(intent);
    }

    private void onShotOptionsButton() {
        Intent intent = new Intent(getActivity(), MainPreferenceActivity.class);
        intent.putExtra("setting_name", ShotDetailsSettingsFragment.class.getName());
        startActivity(intent);
    }

    private void onHelpButton() {
        HelpDialog.showWebHelp(requireContext(), "matchinput_scorecard");
    }

    private void onShareScorecardButton() {
        Toast.makeText(getActivity(), "Share scorecard not implemented yet", Toast.LENGTH_LONG).show();
    }

    private void onDare2DreamButton() {
        Objects.requireNonNull(scorecardViewModel);
        final Scorecard scorecard = scorecardViewModel.getScorecard();
        final MatchX matchX = scorecard.getMatchX();
        // Without a MatchX there is no score, ISV or bow type to pass, so no dialog is shown.
        if (matchX == null) return;
        final BowType bowType = matchX.getBowType();
        final ArcherSkillLevelDialogFragment archerSkillLevelDialogFragment =
                ArcherSkillLevelDialogFragment.newInstance(
                        matchX.getScore(),
                        matchX.getISV(),
                        bowType,
                        scorecard.getArrowDiameter().get(3) / 2.0
                );
        archerSkillLevelDialogFragment.show(getParentFragmentManager(), "dialog");
    }

    private void openButtonPanel() {
        if (buttonPanelOpen) return;
        // binding is null until onCreateView has inflated the layout, so an open request before
        // then is ignored.
        if (binding == null) return;
        buttonPanelOpen = true;

        // Move complete content below the screen
        binding.footer.setTranslationY(binding.footerHideableButtonpad.getHeight());
        binding.footerHideableButtonpad.setVisibility(View.VISIBLE);

        // Animate the opening
        binding.footer.animate().translationY(0).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Align contents to top
                        binding.footer.setTranslationY(0);
                        // Change clue to down arrow
                        binding.footerPullIcon.setText(R.string.scorecard_arrow_down);
                    }
                }
        );
    }

    private void closeButtonPanel() {
        Objects.requireNonNull(binding);
        if (!buttonPanelOpen) return;
        buttonPanelOpen = false;

        // Animate the closing
        binding.footer.animate().translationY(
                binding.footerHideableButtonpad.getHeight()
        ).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Objects.requireNonNull(binding);
                        // Hide complete content
                        binding.footerHideableButtonpad.setVisibility(View.GONE);
                        binding.footer.setTranslationY(0);
                        // Change clue to up arrow
                        binding.footerPullIcon.setText(R.string.scorecard_arrow_up);
                    }
                }
        );
    }

    /**
     * Update buttonpanel according to the face of the target.
     */
    private void updateButtonPanel(final Scorecard scorecard) {
        int i;

        // Check soundness
        End end = scorecard.getSelectedEnd();
        if (end == null) end = scorecard.getCurrentEnd();
        // With neither a selected nor a current end there is no face, and the buttons keep their
        // last state.
        if (end == null) return;
        Objects.requireNonNull(scorecardViewModel);
        Objects.requireNonNull(matchInputProvider);
        if (scorecard.getMatchX() == null) return; // Only MatchX here

        // Render the scoring buttons
        //  - prepare the button values
        Face face = end.getTarget().getFace();
        final MatchX matchX = scorecard.getMatchX();
        final BowType bowType = matchX.getBowType();
        // Copied so that the added miss ring does not change the face's own list. A face with 10
        // rings becomes 11 buttons, and the twelfth is hidden.
        ArrayList<FaceRing> faceRings = new ArrayList<>(face.getFaceRings(bowType));
        // The miss ring has value 0 and notation "M", and is added last, so it takes the button
        // after the last scoring ring.
        faceRings.add(new FaceRing(0.0, 0, "M"));
        //  - make the buttons
        for (i = 0; i < scoreBtns.length; i += 1) {
            // no more than available faceRings
            if (i >= faceRings.size()) break;
            // set value and text
            final int value = faceRings.get(i).getValue();
            final String notation = faceRings.get(i).getNotation();
            // show the button
            scoreBtns[i].setVisibility(View.VISIBLE);
            // colors
            int colorIdBack = face.getBackgroundColorResIdForValue(value);
            int colorIdFore = face.getForegroundColorResIdForValue(value);
            Preconditions.checkNotNull(getActivity());
            scoreBtns[i].setBackgroundColor(ContextCompat.getColor(requireContext(), colorIdBack));
            scoreBtns[i].setTextColor(ContextCompat.getColor(requireContext(), colorIdFore));
            // set text
            scoreBtns[i].setText(notation);
            // The listener captures this scorecard and this button's value and notation, and is
            // replaced on every scorecard change. With no selected entry, a tap adds a new shot
            // only if the scorecard allows one. Otherwise it rewrites the selected entry's shot,
            // identified by its ShotX id.
            scoreBtns[i].setOnClickListener(
                    view -> {
                        com.caldatro.artemislite.scorecard.Entry entry = scorecard.getSelectedEntry();
                        if (entry == null) {
                            // Create new entry
                            if (scorecard.canCreateNewShot()) {
                                matchInputProvider.addNewShot(value, notation);
                            }
                        } else {
                            // Update existing entry
                            matchInputProvider.addNewShot(value, notation, entry.getShotX().getId());
                        }
                    }
            );
        }

        // Hide the buttons not used
        for (; i < scoreBtns.length; i += 1) {
            scoreBtns[i].setVisibility(View.INVISIBLE);
        }
    }

    private void initGraphs(final MatchX matchX) {
        Objects.requireNonNull(binding);
        Objects.requireNonNull(matchX);

        // =========
        // Xi Graph
        // =========

        LineDataSet dataSet;

        // Dataset
        //  - create
        dataSet = new LineDataSet(xiEntries, "Xi");
        //  - colors
        dataSet.setDrawValues(false);
        dataSet.setColor(ContextCompat.getColor(requireContext(), R.color.xigraph_line));
        dataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.xigraph_circle));
        dataSet.setDrawIcons(false);
        //  - dataline properties
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //  - line data
        LineData lineData = new LineData(dataSet);

        // Axes
        //  - x: shot number axis
        binding.xiChart.getXAxis().setDrawLabels(true);
        binding.xiChart.getXAxis().setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis));
        binding.xiChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis_text));
        binding.xiChart.getXAxis().setTextSize(10.0f);
        binding.xiChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format(Locale.getDefault(), "%.0f", value);
            }
        });
        binding.xiChart.getXAxis().setDrawAxisLine(true);
        binding.xiChart.getXAxis().setDrawGridLines(true);
        //  - preset min and max
        binding.xiChart.getXAxis().setAxisMinimum(0);
        // The x axis spans every possible shot: 10 ends of 6 arrows give 0 to 60. This matches the
        // shot index computed in updateGraphs.
        final int maxShotsInScorecard = matchX.getMaxSeries() * matchX.getMaxShotsInSerie();
        binding.xiChart.getXAxis().setAxisMaximum(maxShotsInScorecard);
        binding.xiChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //  - y: xi axis
        binding.xiChart.getAxisLeft().setDrawLabels(true);
        binding.xiChart.getAxisLeft().setDrawZeroLine(false);
        binding.xiChart.getAxisLeft().setDrawGridLines(true);
        binding.xiChart.getAxisLeft().setDrawAxisLine(true);
        //  - preset min and max
        binding.xiChart.getAxisLeft().setAxisMinimum(0);
        // Only the starting range. updateGraphs resets both left axis bounds on every update.
        binding.xiChart.getAxisLeft().setAxisMaximum(99);
        binding.xiChart.getAxisLeft().setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis));
        binding.xiChart.getAxisLeft().setTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis_text));
        binding.xiChart.getAxisLeft().setTextSize(10.0f);
        binding.xiChart.getAxisLeft().setLabelCount(4);
        //  - z: n/a
        binding.xiChart.getAxisRight().setDrawLabels(false);
        binding.xiChart.getAxisRight().setDrawZeroLine(false);
        binding.xiChart.getAxisRight().setDrawGridLines(false);
        binding.xiChart.getAxisRight().setDrawAxisLine(false);

        // Attach to chart
        //  - prepare graph for dynamic updates
        binding.xiChart.setAutoScaleMinMaxEnabled(false);
        binding.xiChart.setTouchEnabled(false);
        //  - enrich graph with data
        binding.xiChart.setData(lineData);

        // Extras
        //  - no legend needed
        Legend legend = binding.xiChart.getLegend();
        legend.setEnabled(false);
        //  - description
        binding.xiChart.getDescription().setText("Xi-value");
        binding.xiChart.getDescription().setTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis_text));
        //  - visual offsets/paddings
        binding.xiChart.setExtraTopOffset(+3);
        binding.xiChart.setExtraBottomOffset(0); // none
        //  - show always
        binding.xiChart.setVisibility(View.VISIBLE); // always visible

        // ======================
        // Shot Rythm Histogram
        // ======================
        {
            BarDataSet barDataSet;

            //  - bucket with all bars
            final int maxRhythm = SECONDSPERARROW * matchX.getMaxShotsInSerie();
            // The range is 0 to 40 s times the arrows per end. For 6 arrows that is 240 s, and the
            // third argument is 240 / 8 = 30, consistent with the 8 s bar width used below.
            barBucketRhythmCollection = new BarEntryBucketCollection(0, maxRhythm, maxRhythm / RHYTHM_BUCKETSIZE);

            //  - bars part of bar data set
            barDataSet = new BarDataSet(barBucketRhythmCollection.getBuckets(), "N");
            //  - colors
            barDataSet.setDrawValues(false); // frequency set for individual bars
            barDataSet.setColor(ContextCompat.getColor(requireContext(), R.color.xigraph_circle));
            barDataSet.setBarBorderColor(ContextCompat.getColor(requireContext(), R.color.xigraph_line));
            barDataSet.setDrawIcons(false);
            //  - bar properties
            barDataSet.setBarBorderWidth(1f);
            //  - bar data
            BarData barData = new BarData(barDataSet);

            // Visual
            barData.setBarWidth(RHYTHM_BUCKETSIZE * 0.95f);
            barData.setDrawValues(true);
            barData.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_circle));
            barData.setValueTextSize(10.0f);


            // Axes
            //  - x: time axis
            binding.rythmChart.getXAxis().setDrawLabels(true);
            binding.rythmChart.getXAxis().setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis));
            binding.rythmChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis_text));
            binding.rythmChart.getXAxis().setTextSize(10.0f);
            binding.rythmChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.format(Locale.getDefault(), "%.0fs", value);
                }
            });
            binding.rythmChart.getXAxis().setDrawAxisLine(true);
            binding.rythmChart.getXAxis().setDrawGridLines(true);
            //  - preset min and max
            binding.rythmChart.getXAxis().setAxisMinimum((float) barBucketRhythmCollection.getMinBucketValue());
            binding.rythmChart.getXAxis().setAxisMaximum((float) barBucketRhythmCollection.getMaxBucketValue());
            binding.rythmChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            //  - y: count axis
            binding.rythmChart.getAxisLeft().setDrawLabels(false);
            binding.rythmChart.getAxisLeft().setDrawZeroLine(false);
            binding.rythmChart.getAxisLeft().setDrawGridLines(false);
            binding.rythmChart.getAxisLeft().setDrawAxisLine(true);
            //  - preset min and max
            binding.rythmChart.getAxisLeft().setAxisMinimum(0);
            // Only a starting height: updateGraphs sets both y maxima from the highest bucket
            // after each refill.
            binding.rythmChart.getAxisLeft().setAxisMaximum(5);
            binding.rythmChart.getAxisRight().setDrawLabels(false);
            binding.rythmChart.getAxisRight().setDrawZeroLine(false);
            binding.rythmChart.getAxisRight().setDrawGridLines(false);
            binding.rythmChart.getAxisRight().setDrawAxisLine(true);
            binding.rythmChart.getAxisRight().setAxisMinimum(0);
            binding.rythmChart.getAxisRight().setAxisMaximum(5);

            // Attach to chart
            //  - prepare graph for dynamic updates
            binding.rythmChart.setAutoScaleMinMaxEnabled(false);
            binding.rythmChart.setTouchEnabled(false);
            //  - enrich graph with data
            binding.rythmChart.setData(barData);

            // Extras
            //  - no legend needed
            Legend legend3 = binding.rythmChart.getLegend();
            legend3.setEnabled(false);
            //  - no description
            binding.rythmChart.getDescription().setEnabled(false);
            //  - visual offsets/paddings
            binding.rythmChart.setExtraTopOffset(+3);
            binding.rythmChart.setExtraBottomOffset(0); // none
            //  - show always
            binding.rythmChart.setVisibility(View.VISIBLE); // always visible
        }

        // ======================
        // Shot Timing Histogram
        // ======================
        {
            BarDataSet barDataSet;

            //  - bucket with all bars
            final int maxTime = SECONDSPERARROW;
            // The timing axis spans 0 to 40 s, with 30 passed as the third argument.
            barBucketTimingCollection = new BarEntryBucketCollection(0, maxTime, 30);

            //  - bars part of bar data set
            barDataSet = new BarDataSet(barBucketTimingCollection.getBuckets(), "N");
            //  - colors
            barDataSet.setDrawValues(false); // frequency set for individual bars
            barDataSet.setColor(ContextCompat.getColor(requireContext(), R.color.xigraph_circle));
            barDataSet.setBarBorderColor(ContextCompat.getColor(requireContext(), R.color.xigraph_line));
            barDataSet.setDrawIcons(false);
            //  - bar properties
            barDataSet.setBarBorderWidth(1f);
            //  - bar data
            BarData barData = new BarData(barDataSet);

            // Visual
            barData.setBarWidth(maxTime / 30f * 0.95f);
            barData.setDrawValues(true);
            barData.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_circle));
            barData.setValueTextSize(10.0f);


            // Axes
            //  - x: time axis
            binding.timingChart.getXAxis().setDrawLabels(true);
            binding.timingChart.getXAxis().setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis));
            binding.timingChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.xigraph_axis_text));
            binding.timingChart.getXAxis().setTextSize(10.0f);
            binding.timingChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.format(Locale.getDefault(), "+%.0fs", value);
                }
            });
            binding.timingChart.getXAxis().setDrawAxisLine(true);
            binding.timingChart.getXAxis().setDrawGridLines(true);
            //  - preset min and max
            binding.timingChart.getXAxis().setAxisMinimum((float) barBucketTimingCollection.getMinBucketValue());
            binding.timingChart.getXAxis().setAxisMaximum((float) barBucketTimingCollection.getMaxBucketValue());
            binding.timingChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            //  - y: count axis
            binding.timingChart.getAxisLeft().setDrawLabels(false);
            binding.timingChart.getAxisLeft().setDrawZeroLine(false);
            binding.timingChart.getAxisLeft().setDrawGridLines(false);
            binding.timingChart.getAxisLeft().setDrawAxisLine(true);
            //  - preset min and max
            binding.timingChart.getAxisLeft().setAxisMinimum(0);
            binding.timingChart.getAxisLeft().setAxisMaximum(5);
            binding.timingChart.getAxisRight().setDrawLabels(false);
            binding.timingChart.getAxisRight().setDrawZeroLine(false);
            binding.timingChart.getAxisRight().setDrawGridLines(false);
            binding.timingChart.getAxisRight().setDrawAxisLine(true);
            binding.timingChart.getAxisRight().setAxisMinimum(0);
            binding.timingChart.getAxisRight().setAxisMaximum(5);

            // Attach to chart
            //  - prepare graph for dynamic updates
            binding.timingChart.setAutoScaleMinMaxEnabled(false);
            binding.timingChart.setTouchEnabled(false);
            //  - enrich graph with data
            binding.timingChart.setData(barData);

            // Extras
            //  - no legend needed
            Legend legend3 = binding.timingChart.getLegend();
            legend3.setEnabled(false);
            //  - no description
            binding.timingChart.getDescription().setEnabled(false);
            //  - visual offsets/paddings
            binding.timingChart.setExtraTopOffset(+3);
            binding.timingChart.setExtraBottomOffset(0); // none
            //  - show always
            binding.timingChart.setVisibility(View.VISIBLE); // always visible
        }
    }

    private void updateGraphs(final Scorecard scorecard) {
        Objects.requireNonNull(binding);
        Objects.requireNonNull(scorecard);

        // MatchX present?
        final MatchX matchX = scorecard.getMatchX();
        if (matchX == null) return;

        // Need at least one relevant measure
        boolean showGraphs = false;
        for (ShotX shotX : scorecard.getShotXs()) {
            Double xi = shotX.getXiValue();
            if (xi != null && xi > 0) {
                showGraphs = true;
                break;
            } else {
                // even without xi value, but timing/rythm
                com.caldatro.artemislite.scorecard.Entry entry = scorecard.getEntryByShotId(shotX.getId());
                // A shot with no matching entry has no timing to check, so it does not count
                // toward showing the graphs.
                if (entry == null) continue;
                if (entry.getTimeSinceStartOfEnd() > 0 || entry.getTimeSincePreviousShot() > 0) {
                    showGraphs = true;
                    break;
                }
            }
        }
        if (!showGraphs) return;

        // Initialize the graphs on first use, then clear previous xiEntries
        if (barBucketRhythmCollection == null) {
            initGraphs(matchX);
        }
        // The points are rebuilt from all shots on every update, so removed or edited shots do not
        // leave stale points.
        xiEntries.clear();

        // if own max Xi, set axes accordingly
        float maxXi = 0;
        // The bounds start inverted (max 0, min 99), so the first xi value moves both bounds.
        float minXi = 99;

        // Update graph data
        int nShots;
        for (ShotX shotX : scorecard.getShotXs()) {
            // Value
            Double xi = shotX.getXiValue();
            if (xi != null) {
                // Own axes bounds?
                if (xi > maxXi) maxXi = xi.floatValue();
                if (xi < minXi) minXi = xi.floatValue();

                //  - global x for use in graph
                nShots = (shotX.getNSerie() - 1) * scorecard.getMaxShotsInSerie() + shotX.getN();
                //  - value as is
                xiEntries.add(new Entry(nShots, xi.floatValue()));
            }
        }

        // Change axes
        float max = maxXi * 1.04f; // give it 4 % headroom
        if (max > 100f) max = 100f; // but do not go above 100%
        float min = minXi * 0.96f;
        if (min < 0f) min = 0f;
        binding.xiChart.getAxisLeft().setAxisMaximum(max);
        binding.xiChart.getAxisLeft().setAxisMinimum(min);

        // Show
        binding.xiChart.notifyDataSetChanged();
        binding.xiChart.invalidate();

        // ======================
        // Shot Rythm Histogram
        // ======================
        {
            // Start with an empty collection for each update of the graph
            barBucketRhythmCollection.clear();

            // Attach values per bucket
            for (ShotX shotX : scorecard.getShotXs()) {
                com.caldatro.artemislite.scorecard.Entry entry = scorecard.getEntryByShotId(shotX.getId());
                if (entry == null) continue;
                // Only positive times since the start of the end are counted. Shots with 0 are
                // left out of the histogram.
                if (entry.getTimeSinceStartOfEnd() > 0) barBucketRhythmCollection.addValue(entry.getTimeSinceStartOfEnd());
            }

            // if own rythm, set axes accordingly
            float maxRythm = barBucketRhythmCollection.getMaxValue();

            // Change axes
            // Give it 4 % headroom
            max = maxRythm * 1.04f;
            binding.rythmChart.getAxisLeft().setAxisMaximum(max);
            binding.rythmChart.getAxisRight().setAxisMaximum(max);

            // Show
            binding.rythmChart.notifyDataSetChanged();
            binding.rythmChart.invalidate();
        }

        // ======================
        // Shot Timing Histogram
        // ======================
        {
            // Start with an empty collection for each update of the graph
            barBucketTimingCollection.clear();

            // Attach values per bucket
            for (ShotX shotX : scorecard.getShotXs()) {
                com.caldatro.artemislite.scorecard.Entry entry = scorecard.getEntryByShotId(shotX.getId());
                if (entry == null) continue;
                // Only positive times since the previous shot are counted, as in the rhythm
                // histogram.
                if (entry.getTimeSincePreviousShot() > 0) barBucketTimingCollection.addValue(entry.getTimeSincePreviousShot());
            }

            // if own timing, set axes accordingly
            //  - start each y from 0
            float maxTiming = barBucketTimingCollection.getMaxValue();

            // Change axes
            //  - give it 4 % headroom for values only
            max = maxTiming * 1.04f;
            binding.timingChart.getAxisLeft().setAxisMaximum(max);
            binding.timingChart.getAxisRight().setAxisMaximum(max);
            //  - x axes limited to the range with entries
            float minX = (float) barBucketTimingCollection.getMinValueWithEntries() - 4f;
            float maxX = (float) barBucketTimingCollection.getMaxValueWithEntries() + 4f;
            binding.timingChart.getXAxis().setAxisMinimum(minX);
            binding.timingChart.getXAxis().setAxisMaximum(maxX);

            // Show
            binding.timingChart.notifyDataSetChanged();
            binding.timingChart.invalidate();
        }

        // Update visibility according to the settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        final boolean showXiGraph = ScorecardSettingsFragment.showXiValueGraph(prefs);
        binding.xiChart.setVisibility(showXiGraph ? View.VISIBLE : View.GONE);
        final boolean showRythmGraph = ScorecardSettingsFragment.showShotRythmGraph(prefs);
        binding.rythmChart.setVisibility(showRythmGraph ? View.VISIBLE : View.GONE);
        final boolean showTimingGraph = ScorecardSettingsFragment.showShotTimingGraph(prefs);
        binding.timingChart.setVisibility(showTimingGraph ? View.VISIBLE : View.GONE);
    }

    private void updateSummary(final Scorecard scorecard) {
        Objects.requireNonNull(binding);
        Objects.requireNonNull(scorecard);

        // Update summary
        final MatchX matchX = scorecard.getMatchX();
        if (matchX != null) {
            double XiValue = matchX.getISV();
            // The ISV is shown only when positive. Otherwise its view is removed from the layout.
            if (XiValue > 0) {
                binding.isv.setVisibility(View.VISIBLE);
                numberFormat.setMaximumFractionDigits(1);
                binding.isv.setText(numberFormat.format(XiValue));
                // Italic if not all shots are plotted
                if (matchX.allPlotted()) {
                    binding.isv.setTypeface(null, Typeface.NORMAL);
                } else {
                    binding.isv.setTypeface(null, Typeface.ITALIC);
                }
            } else {
                binding.isv.setVisibility(View.GONE);
            }
        } else {
            binding.isv.setVisibility(View.GONE);
        }
        binding.totalScore.setText(String.valueOf(scorecard.getTotalScore()));

        Resources resources = getResources();

        String titleNumberOfHits = scorecard.getTitleNumberOfHits(resources);
        binding.titleHits.setVisibility(View.VISIBLE);
        binding.titleHits.setText(titleNumberOfHits);
        binding.hitCount.setVisibility(View.VISIBLE);
        binding.hitCount.setText(String.valueOf(scorecard.getNumberOfHits()));

        String titleNumberOfGolds = scorecard.getTitleNumberOfGolds(resources);
        binding.titleTens.setVisibility(View.VISIBLE);
        binding.titleTens.setText(titleNumberOfGolds);
        binding.tenCount.setVisibility(View.VISIBLE);
        binding.tenCount.setText(String.valueOf(scorecard.getNumberOfGolds()));

        String titleNumberOfXs = scorecard.getTitleNumberOfXs(resources);
        binding.titleXs.setVisibility(View.VISIBLE);
        binding.titleXs.setText(titleNumberOfXs);
        binding.xCount.setVisibility(View.VISIBLE);
        binding.xCount.setText(String.valueOf(scorecard.getNumberOfXs()));

        double average = scorecard.getAverageScore();
        if (average < 0.0) {
            binding.average.setText("-");
        } else {
            // The 2-digit setting is needed here because the ISV branch above leaves the formatter
            // at 1 digit.
            numberFormat.setMaximumFractionDigits(2);
            binding.average.setText(numberFormat.format(average));
        }

    }

    public void onNewEnd(End end) {
        // Scroll to make this position visible
        ScrollToShow(end);
    }

    public void onNewEntry(com.caldatro.artemislite.scorecard.Entry entry) {
        // Scroll to make this position visible
        ScrollToShow(entry);
    }

    public void onSelectEntry(com.caldatro.artemislite.scorecard.Entry entry) {
        ScrollToShow(entry);
    }

    /**
     * Entry point for every scorecard change, from the LiveData observer and from onResume. Graphs
     * are updated before the buttons and the summary.
     */
    public void onScorecardChange(Scorecard scorecard) {
        Objects.requireNonNull(binding);
        Objects.requireNonNull(scorecard);
        updateGraphs(scorecard);
        updateButtonPanel(scorecard);
        updateSummary(scorecard);
        // Set all End-Views dirty
        for (EndView endView : endViews) {
            endView.invalidate();
        }
    }

    /**
     * Scroll to make entry visible, it's end actually
     *
     * @param entry Entry
     */
    private void ScrollToShow(com.caldatro.artemislite.scorecard.Entry entry) {
        // The scroll target is the end that holds the entry, not the entry's own position.
        if (entry == null) return;
        End end = entry.getEnd();
        ScrollToShow(end);
    }

    /**
     * Scroll to end
     *
     * @param end End
     */
    private void ScrollToShow(End end) {
        if (end == null) return;
        //  - find the view related to this end

        EndView endView;
        // Matching is by identity with the End attached in onCreateView, so only that same object
        // is found. If no view matches, nothing scrolls.
        for (EndView other : endViews) {
            endView = other;
            if (endView.getEnd() == end) {
                // Got it
                ScrollToShow(endView.getTop(), endView.getBottom());
                break;
            }
        }
    }

    private void ScrollToShow(int y1, int y2) {
        // Scroll to make this position visible
        Objects.requireNonNull(binding);
        int yMargin = -10;
        final int scrollViewHeight = binding.scrollview.getHeight();
        // This reduces to y2 − height + 10, which puts the end's bottom 10 px above the viewport's
        // bottom. An end spanning 900 to 1100 in an 800 px view gives scrollY 310.
        y1 = (y1 - (scrollViewHeight - (y2 - y1) + yMargin));
        //  - not outside upper side, if length itself is small enough
        if (y1 < 0) y1 = 0;
        final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(binding.scrollview, "scrollY", y1);
        objectAnimator.setDuration(scrollToPosDuration);
        // Starting through post runs the scroll on a later pass of the UI thread's queue instead
        // of inside the caller, such as an observer callback or onResume.
        binding.scrollview.post(objectAnimator::start);
    }

}
