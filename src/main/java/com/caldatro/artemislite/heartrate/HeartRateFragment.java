/*
 * Shows recent and live heart rate data in three charts: average BPM with stress bars, HRV values,
 * and the sensor's RR distribution. onCreate gets the database helper and pulse animation.
 * onCreateView then configures the charts, reads the last 1200 seconds of samples and calls
 * updateGraph, which refills the entry lists handed to the chart helpers and sets the axis ranges.
 * While subscribed on EventBus, between onResume and onPause, heart rate events append a sample
 * and redraw. Raw events update the current BPM, stress icon, RR chart and pulse speed.
 */
package com.caldatro.artemislite.heartrate;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.CoupleChartGestureListener;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.HeartRate;
import com.caldatro.artemislite.databinding.HeartrategraphFragmentBinding;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceControlActivity;
import com.caldatro.artemislite.heartrate.btle.RawHeartRate;
import com.caldatro.artemislite.heartrate.btle.events.RawHeartRateEvent;
import com.caldatro.artemislite.heartrate.events.HeartRateEvent;
import com.caldatro.artemislite.helper.HelpDialog;

import util.Preconditions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.Instant;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Locale;

public class HeartRateFragment extends Fragment {
    private static final String TAG = "HeartRateFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Serves both as the span of the database query and as the width of the visible x axis; 1200
     * seconds is 20 minutes.
     */
    static final long XAXIS_TIME_WINDOW = 1200L;      // Time windows in seconds for x axis

    // Heart rate icon pulse animation
    private Animation heartRatePulseAnimation = null;
    /**
     * Set in onCreate; loadHeartRateData checks it, so loading must not run before onCreate.
     */
    private DbHelper dbHelper = null;

    /**
     * Non-null only between onCreateView and onDestroyView; the graph methods, event handlers and
     * onResume return early while it is null.
     */
    private HeartrategraphFragmentBinding binding;

    // Collection of recorded heart rate samples within the time window.
    private final ArrayList<HeartRate> heartRates = new ArrayList<>();

    // Graph entries for the time window.
    private final ArrayList<Entry> heartRateGraphEntries = new ArrayList<>();
    /**
     * One stress bar per sample. The three HRV lists below receive a point only when that value is
     * non-negative, so they can hold fewer entries than heartRates.
     */
    private final ArrayList<BarEntry> slcGraphEntries = new ArrayList<>();
    private final ArrayList<Entry> rMSSDGraphEntries = new ArrayList<>();
    private final ArrayList<Entry> pNN50GraphEntries = new ArrayList<>();
    private final ArrayList<Entry> sDNNGraphEntries = new ArrayList<>();

    // note that values as recalculated. Values not valid initially, so preset to compute min/max values.
    private double maxAvgBPM = 0.0;
    /**
     * updateGraph resets this to 1000 before each scan, so the first sample's BPM replaces it. The
     * zero here is never used for scaling once updateGraph has run.
     */
    private double minAvgBPM = 0.0;
    private double maxRMSSD = 0.0;
    private double maxSDNN = 0.0;
    private double maxPNN50 = 0.0;

    /**
     * Replaces heartRates with the rows whose _time_c lies within the last XAXIS_TIME_WINDOW
     * seconds, oldest first. For example, at epoch second 1,000,000 it reads rows from 998,800
     * through 1,000,000 inclusive.
     */
    private void loadHeartRateData() {
        Preconditions.checkNotNull(dbHelper);

        heartRates.clear();

        // Retrieve last recorded heart rate samples minus time window forwards. Retrieved data shall be in ascending
        // order to be able to correctly plot data.
        long epochNow = (Instant.now().getMillis() / 1000);
        long epochMargin = epochNow - XAXIS_TIME_WINDOW;

        Cursor cursor = dbHelper.rawQuery("SELECT * FROM heartrate WHERE " +
                "_time_c>=" + epochMargin + " AND _time_c<=" + epochNow +
                " ORDER BY _time_c ASC", null);
        // moveToFirst returns false for an empty result, leaving heartRates empty.
        if ((null != cursor) && (cursor.moveToFirst())) {
            do {
                HeartRate heartRate = new HeartRate();
                heartRate.dbRetrieve(cursor);
                heartRates.add(heartRate);
            } while (cursor.moveToNext());
        }

        // The cursor is closed on both the empty and the filled path.
        if (null != cursor) {
            cursor.close();
        }
    }

    /**
     * Helper function for graphs in order to determine minimum and maximum for Y axis for HR.
     */
    private void setHRAxisScale() {
        if (null == binding) {
            return;
        }
        // Add a 20 BPM margin around min and max, rounded to whole beats.
        float maxBPM = Math.round((maxAvgBPM + 20.0) * 10.0 / 10.0);
        float minBPM = Math.round((minAvgBPM - 20.0) * 10.0 / 10.0);

        // A low minimum such as 15 BPM would give -5, so the axis floor is clamped to 0.
        if (minBPM < 0.0) {
            minBPM = 0.0f;
        }
        YAxis axisLeft = binding.hrvChartHr.getAxisLeft();
        axisLeft.setAxisMaximum(maxBPM);
        axisLeft.setAxisMinimum(minBPM);

        YAxis yAxisRight = binding.hrvChartHr.getAxisRight();
        // updateGraph gives stress values between 0 and 3, inside this fixed 0 to 8 range.
        yAxisRight.setAxisMaximum(8);  // stress level
        yAxisRight.setAxisMinimum(0);
    }

    /**
     * Helper function for graphs in order to determine minimum and maximum for Y axis for HRV.
     */
    private void setHRVAxisScale() {
        if (null == binding) {
            return;
        }
        // Both left-axis series share one scale with 10% headroom. For example, RMSSD 40 and SDNN
        // 50 give a maximum of 55, and pNN50 30 gives a right-axis maximum of 33. With no
        // non-negative values, both maxima stay 0.
        float maxBPM = (float) (Math.max(maxRMSSD, maxSDNN) * 1.1);
        float maxPerc = (float) (maxPNN50 * 1.1);

        YAxis axisLeft = binding.hrvChartStress.getAxisLeft();
        axisLeft.setAxisMaximum(maxBPM);
        axisLeft.setAxisMinimum(0);

        YAxis yAxisRight = binding.hrvChartStress.getAxisRight();
        yAxisRight.setAxisMaximum(maxPerc);
        yAxisRight.setAxisMinimum(0);
    }

    /**
     * Helper function to update the graphs because new data has been added to collection.
     */
    private void updateGraph() {
        if (null == binding) {
            return;
        }

        // Resets the trackers so extremes from earlier calls or dropped samples do not linger.
        maxAvgBPM = 0.0;
        minAvgBPM = 1000.0;
        maxRMSSD = 0.0;
        maxSDNN = 0.0;
        maxPNN50 = 0.0;

        heartRateGraphEntries.clear();
        slcGraphEntries.clear();
        rMSSDGraphEntries.clear();
        sDNNGraphEntries.clear();
        pNN50GraphEntries.clear();

        // Holds the largest x value seen; if every sample has a negative x, it stays 0.
        float lastEpoch = 0;
        for (HeartRate heartRate : heartRates) {
            // Retrieve properties, epoch for today is relative to start of day
            long epochMillis = heartRate.getTimeC();
            double averageBPM = heartRate.getAverageBPM();
            double rMSSD = heartRate.getRMSSD();
            double sDNN = heartRate.getSDNN();
            double pNN50 = heartRate.getPNN50();
            StressLevel stressLevel = heartRate.getStressLevel();

            // Converts the sample time to seconds since local midnight today. For example, 08:30
            // becomes 30600, and a sample from 23:55 the previous day becomes -300.
            float epoch = epochMillis - (LocalDate.now().toDateTimeAtStartOfDay().getMillis() / 1000);
            lastEpoch = (epoch > lastEpoch) ? epoch : lastEpoch;

            // Track min/max values ----------------------------------------------------------------------------------
            if (averageBPM > maxAvgBPM) {
                maxAvgBPM = averageBPM;
            }
            if (averageBPM < minAvgBPM) {
                minAvgBPM = averageBPM;
            }
            heartRateGraphEntries.add(new Entry(epoch, (float) averageBPM));

            float stressLevelValue;
            // LEVEL_0 maps to 0.2 so it still shows a small bar. Any other level not listed gets
            // 0.
            switch (stressLevel) {
                case LEVEL_1:
                    stressLevelValue = 1.0f;
                    break;

                case LEVEL_2:
                    stressLevelValue = 2.0f;
                    break;

                case LEVEL_3:
                    stressLevelValue = 3.0f;
                    break;

                case LEVEL_0:
                    stressLevelValue = 0.2f;
                    break;

                default:
                    stressLevelValue = 0.0f;
                    break;
            }
            slcGraphEntries.add(new BarEntry(epoch, stressLevelValue));

            // A negative value adds no point to its series and does not affect that series'
            // maximum; the same holds for sDNN and pNN50 below.
            if (rMSSD >= 0.0) {
                if (rMSSD > maxRMSSD) {
                    maxRMSSD = rMSSD;
                }
                rMSSDGraphEntries.add(new Entry(epoch, (float) rMSSD));
            }

            if (sDNN >= 0.0) {
                if (sDNN > maxSDNN) {
                    maxSDNN = sDNN;
                }
                sDNNGraphEntries.add(new Entry(epoch, (float) sDNN));
            }


            if (pNN50 >= 0.0) {
                if (pNN50 > maxPNN50) {
                    maxPNN50 = pNN50;
                }

                pNN50GraphEntries.add(new Entry(epoch, (float) pNN50));
            }
        }

        // move graph based on latest epoch in data.
        float minXAxisValue = (lastEpoch - XAXIS_TIME_WINDOW);
        LimitLine.LimitLabelPosition labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP;
        float labelTextSize = 8f;
        float labelLineWidth = 1f;
        String numeric;

        XAxis xAxis = binding.hrvChartHr.getXAxis();
        xAxis.setAxisMinimum(minXAxisValue);
        xAxis.setAxisMaximum(lastEpoch);
        // updateGraph runs on every heart rate event, so old limit lines are removed before new
        // ones are added.
        xAxis.removeAllLimitLines();

        // Four markers at 560, 420, 280 and 140 seconds before the newest sample, spaced 140
        // seconds apart. For lastEpoch 30600, they fall at 30040, 30180, 30320 and 30460.
        numeric = "1->";
        LimitLine chunk1 = new LimitLine(lastEpoch - 560f, numeric);
        chunk1.setLineWidth(labelLineWidth);
        chunk1.setLineColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        chunk1.setLabelPosition(labelPosition);
        chunk1.setTextSize(labelTextSize);
        chunk1.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        xAxis.addLimitLine(chunk1);

        numeric = "2->";
        LimitLine chunk2 = new LimitLine(lastEpoch - 420f, numeric);
        chunk2.setLineWidth(labelLineWidth);
        chunk2.setLineColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        chunk2.setLabelPosition(labelPosition);
        chunk2.setTextSize(labelTextSize);
        chunk2.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        xAxis.addLimitLine(chunk2);

        numeric = "3->";
        LimitLine chunk3 = new LimitLine(lastEpoch - 280f, numeric);
        chunk3.setLineWidth(labelLineWidth);
        chunk3.setLineColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        chunk3.setLabelPosition(labelPosition);
        chunk3.setTextSize(labelTextSize);
        chunk3.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        xAxis.addLimitLine(chunk3);

        numeric = "4->";
        LimitLine chunk4 = new LimitLine(lastEpoch - 140f, numeric);
        chunk4.setLineWidth(labelLineWidth);
        chunk4.setLineColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        chunk4.setLabelPosition(labelPosition);
        chunk4.setTextSize(labelTextSize);
        chunk4.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        xAxis.addLimitLine(chunk4);

        binding.hrvChartHr.notifyDataSetChanged();
        binding.hrvChartHr.invalidate();

        // and add vertical divider lines at appropriate places
        XAxis xAxisStress = binding.hrvChartStress.getXAxis();
        xAxisStress.setAxisMinimum(minXAxisValue);
        xAxisStress.setAxisMaximum(lastEpoch);
        xAxisStress.removeAllLimitLines();

        numeric = "1->";
        chunk1 = new LimitLine(lastEpoch - 560f, numeric);
        chunk1.setLineWidth(labelLineWidth);
        chunk1.setLineColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        chunk1.setLabelPosition(labelPosition);
        chunk1.setTextSize(labelTextSize);
        chunk1.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        xAxisStress.addLimitLine(chunk1);

        numeric = "2->";
        chunk2 = new LimitLine(lastEpoch - 420f, numeric);
        chunk2.setLineWidth(labelLineWidth);
        chunk2.setLineColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        chunk2.setLabelPosition(labelPosition);
        chunk2.setTextSize(labelTextSize);
        chunk2.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        xAxisStress.addLimitLine(chunk2);

        numeric = "3->";
        chunk3 = new LimitLine(lastEpoch - 280f, numeric);
        chunk3.setLineWidth(labelLineWidth);
        chunk3.setLineColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        chunk3.setLabelPosition(labelPosition);
        chunk3.setTextSize(labelTextSize);
        chunk3.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        xAxisStress.addLimitLine(chunk3);

        numeric = "4->";
        chunk4 = new LimitLine(lastEpoch - 140f, numeric);
        chunk4.setLineWidth(labelLineWidth);
        chunk4.setLineColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        chunk4.setLabelPosition(labelPosition);
        chunk4.setTextSize(labelTextSize);
        chunk4.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_blue_grey_400));
        xAxisStress.addLimitLine(chunk4);

        // Runs after the loop because both methods read the maxima and minimum the loop has just
        // computed.
        setHRAxisScale();
        setHRVAxisScale();

        binding.hrvChartStress.notifyDataSetChanged();
        binding.hrvChartStress.invalidate();

        binding.hrvChartHr.notifyDataSetChanged();
        binding.hrvChartStress.notifyDataSetChanged();

        binding.hrvChartHr.invalidate();
        binding.hrvChartRr.invalidate();
        binding.hrvChartStress.invalidate();

        // The title depends on whether the sensor singleton reports RR availability.
        if (HeartRateSensor.getInstance().isRRAvailable()) {
            binding.hrvTitle.setText(R.string.heartrate_variablility_caps);
        } else {
            binding.hrvTitle.setText(R.string.hrv_title_datanotprovided);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is also passed to DbHelper and AnimationUtils below.
        Preconditions.checkNotNull(getActivity());
        setHasOptionsMenu(true);
        // Both dbHelper and the animation are ready before onCreateView, which loads data, and
        // before any raw event uses the animation.
        dbHelper = DbHelper.getInstance(getActivity());

        heartRatePulseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.heartpulse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HeartrategraphFragmentBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // handle to HR sensor.
        HeartRateSensor heartRateSensor = HeartRateSensor.getInstance();

        // The entry lists are passed here before loadHeartRateData and updateGraph fill them at
        // the end of this method.
        HeartRateGraphsHelper.setupBPMStressChart(requireContext(), binding.hrvChartHr, heartRateGraphEntries, slcGraphEntries);
        binding.hrvChartHr.getXAxis().setDrawGridLines(false);

        HeartRateGraphsHelper.setupHRVChart(requireContext(), binding.hrvChartStress, rMSSDGraphEntries, sDNNGraphEntries, pNN50GraphEntries);
        binding.hrvChartStress.getXAxis().setDrawGridLines(false);

        // if hr graph is moved/scaled etc shall corresponding graphs below be moved.
        binding.hrvChartHr.setOnChartGestureListener(new CoupleChartGestureListener(binding.hrvChartHr, new Chart[]{binding.hrvChartStress}));
        binding.hrvChartStress.setOnChartGestureListener(new CoupleChartGestureListener(binding.hrvChartStress, new Chart[]{binding.hrvChartHr}));

        // setup variable graph -------------------------------------------------------------
        LineDataSet previousTimeValues = new LineDataSet(heartRateSensor.getRRDistributionEntries(), "");
        previousTimeValues.setDrawValues(false);

        int color = ContextCompat.getColor(requireContext(), R.color.hrv_graph_line_rr);
        previousTimeValues.setColor(color);
        previousTimeValues.setLineWidth(2f);
        previousTimeValues.setDrawIcons(false);
        previousTimeValues.setDrawCircles(false);
        previousTimeValues.setDrawCircleHole(false);
        previousTimeValues.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData data = new LineData(previousTimeValues);

        binding.hrvChartRr.getXAxis().setDrawLabels(false);
        binding.hrvChartRr.getXAxis().setDrawAxisLine(false);
        binding.hrvChartRr.getXAxis().setDrawGridLines(false);
        // The x range is fixed, while the y range adapts through auto-scaling, since all axis
        // labels and lines are hidden.
        binding.hrvChartRr.getXAxis().setAxisMinimum(272.72726f);
        binding.hrvChartRr.getXAxis().setAxisMaximum(1500.0f);

        binding.hrvChartRr.getAxisLeft().setDrawLabels(false);
        binding.hrvChartRr.getAxisLeft().setDrawZeroLine(false);
        binding.hrvChartRr.getAxisLeft().setDrawGridLines(false);
        binding.hrvChartRr.getAxisLeft().setDrawAxisLine(false);

        binding.hrvChartRr.getAxisRight().setDrawLabels(false);
        binding.hrvChartRr.getAxisRight().setDrawZeroLine(false);
        binding.hrvChartRr.getAxisRight().setDrawGridLines(false);
        binding.hrvChartRr.getAxisRight().setDrawAxisLine(false);

        binding.hrvChartRr.setAutoScaleMinMaxEnabled(true);
        // Touch is off, so this chart stays outside the gesture coupling above.
        binding.hrvChartRr.setTouchEnabled(false);
        binding.hrvChartRr.setData(data);
        binding.hrvChartRr.getLegend().setEnabled(false);
        binding.hrvChartRr.setDescription(null);
        binding.hrvChartRr.setExtraTopOffset(3f);
        binding.hrvChartRr.setExtraBottomOffset(0f);
        // ----------------------------------------------------------------------------------

        loadHeartRateData();
        updateGraph();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the event handlers and graph methods see that no view exists. heartRates survives,
        // but onCreateView reloads it.
        binding = null;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeartRateEvent(HeartRateEvent heartRateEvent) {
        if (null == binding) {
            return;
        }

        HeartRate heartRate = heartRateEvent.getHeartRate();
        heartRates.add(heartRate);

        updateGraph();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Preconditions.checkNotNull(getActivity());
        final int itemId = item.getItemId();
        // The help item opens the help page keyed "heartrategraph"; the scan item starts the
        // Bluetooth device activity.
        if (itemId == R.id.menu_help) {
            HelpDialog.showWebHelp(requireActivity(), "heartrategraph");
            return true;
        } else if (itemId == R.id.menu_scan) {
            // Launch the activity to scan and connect external Bluetooth heart rate monitoring device to the acquire live heart rate/HRV information.
            Intent launchBTLEIntent = new Intent(requireActivity(), BTLEDeviceControlActivity.class);
            startActivity(launchBTLEIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pairs with the register call in onResume.
        EventBus.getDefault().unregister(this);             // For heart rate events.
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the delete-selected-shot item when some other menu provides it, since it has no
        // use on this screen.
        MenuItem item = menu.findItem(R.id.menu_deleteselectedshot);
        if (null != item) {
            item.setVisible(Boolean.FALSE);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRawHeartRateEvent(RawHeartRateEvent rawHeartRateEvent) {
        if (null == binding) {
            // We get these events as sensor provides it, so no need to try update UI and show  warnings when it is not.
            return;
        }

        Preconditions.checkNotNull(heartRatePulseAnimation);

        HeartRateSensor heartRateSensor = HeartRateSensor.getInstance();
        RawHeartRate rawHeartRate = rawHeartRateEvent.getRawHeartRate();

        // The heart rate is right-aligned to three characters, so 72 shows as " 72".
        binding.hrvCurrentHr.setText(String.format(Locale.getDefault(), "%3d", rawHeartRate.getHR()));
        FragmentActivity activity = getActivity();

        // The stress level comes from the sensor's computer, not the event. LEVEL_1 uses black
        // text, the other levels gold, and each level selects an icon image level from 0 to 3.
        switch (heartRateSensor.getStressLevelComputer().getStressLevel()) {
            case LEVEL_1:
                binding.hrvCurrentHr.setTextColor(ContextCompat.getColor(activity, R.color.header_black));
                binding.hrvHeartrateLevel.setImageLevel(1);
                break;

            case LEVEL_2:
                binding.hrvCurrentHr.setTextColor(ContextCompat.getColor(activity, R.color.colorGoldDarkest));
                binding.hrvHeartrateLevel.setImageLevel(2);
                break;

            case LEVEL_3:
                binding.hrvCurrentHr.setTextColor(ContextCompat.getColor(activity, R.color.colorGoldDarkest));
                binding.hrvHeartrateLevel.setImageLevel(3);
                break;

            case LEVEL_0:
            default:
                binding.hrvCurrentHr.setTextColor(ContextCompat.getColor(activity, R.color.colorGoldDarkest));
                binding.hrvHeartrateLevel.setImageLevel(0);
                break;
        }

        binding.hrvChartRr.notifyDataSetChanged();
        binding.hrvChartRr.invalidate();

        // change animation rate based on RR interval; without RR the interval is derived from the heart rate.
        double RR = rawHeartRate.getRR();
        // A negative RR value means the beat interval is derived from the heart rate instead. For
        // example, 75 BPM gives 60000 / 75 = 800 ms.
        if (RR < 0.0) {
            RR = 60 * 1000.0 / rawHeartRate.getHR();
        }
        // The pulse lasts a third of the beat interval; 800 ms gives 266 ms after truncation.
        long duration = (long) (RR / 3);
        heartRatePulseAnimation.setDuration(duration);
        binding.hrvHeartrateLevel.startAnimation(heartRatePulseAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a view the fragment does not subscribe, so no events arrive for a view that does
        // not exist.
        if (null == binding) {
            return;
        }

        EventBus.getDefault().register(this);       // For heart rate events.

        // The three charts animate in with different durations on every resume.
        binding.hrvChartHr.animateY(1200);
        binding.hrvChartRr.animateY(800);
        binding.hrvChartStress.animateY(600);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // onOptionsItemSelected handles menu_help and menu_scan from this menu.
        inflater.inflate(R.menu.heartrate_optionsmenu, menu);
    }
}
