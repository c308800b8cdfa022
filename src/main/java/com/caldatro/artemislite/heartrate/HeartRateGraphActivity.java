/*
 * Shows one day's heart-rate data and the archer's shot scores on three charts that share a time
 * axis. onCreate works out the day from the intent, either from a date string or from a match's
 * date. It sets up the charts, links their gestures and starts two loaders that query that day's
 * heart-rate rows and shot rows. As each cursor arrives it is parsed into chart entries, and the
 * shared minT/maxT window is widened. setGraphData waits until both parses have run, in either
 * order, then attaches the shot bars and applies one x range to all three charts.
 */
package com.caldatro.artemislite.heartrate;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.CoupleChartGestureListener;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelComputer;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.HeartRate;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.databinding.HeartratematchgraphActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.LocalDate;

public class HeartRateGraphActivity extends MyAppCompatActivity
        implements LoaderManager.LoaderCallbacks
{
    private final static String TAG = "HeartRateGraphActivity";
    private final static boolean LOCAL_LOGV = false;

    /**
     * Loader ids let onCreateLoader, onLoadFinished and onLoaderReset tell the heart-rate query
     * from the shot query.
     */
    private final int HEARTRATE_LOADER_ID = 1;
    private final int SHOTS_LOADER_ID = 2;

    /**
     * Most recent cursor delivered by each loader; onLoaderReset sets it back to null.
     */
    private Cursor heartRateCursor;
    private Cursor shotXCursor;

    /**
     * These lists are final, so the same instances passed to the chart setup helpers in onCreate
     * are cleared and refilled in place on every parse.
     */
    private final ArrayList<Entry> heartRateEntries = new ArrayList<>();

    @NonNull
    private final ArrayList<BarEntry> slcGraphEntries = new ArrayList<>();

    @NonNull
    private final ArrayList<Entry> rmssdEntries = new ArrayList<>();

    @NonNull
    private final ArrayList<Entry> sdnnEntries = new ArrayList<>();

    @NonNull
    private final ArrayList<Entry> pnn50Entries = new ArrayList<>();

    private final ArrayList<BarEntry> shotXEntries = new ArrayList<>();

    /**
     * Each flag is cleared when its loader is created and set after its cursor is parsed;
     * setGraphData does nothing until both are true.
     */
    private boolean heartRatesLoaded = false;
    private boolean shotXsLoaded = false;

    /**
     * All times are seconds since startOfDay. onCreate starts minT at 86400 and maxT at 0, so the
     * first sample sets both; a shot at 09:00 gives t = 32400. selectedMatch_maxT starts at -1 and
     * only rises when a shot of the selected match is parsed.
     */
    private float minT, maxT, selectedMatch_minT, selectedMatch_maxT;

    /**
     * Stays null unless the intent carries a valid match_id; when set, only its shots widen the
     * selected-match window.
     */
    private MatchX matchX = null;

    HeartratematchgraphActivityBinding binding;

    private LocalDate localDate = null;
    /**
     * Epoch seconds of local midnight for localDate, in the same units as the _time_c values the
     * queries compare against.
     */
    private long startOfDay = 0;

    /**
     * Layout the gridLines on the chart, to make it look like the official
     * arrow scoring paper
     */
    private void configureChartAcc()
    {
        Resources res = getResources();
        TypedValue value = new TypedValue();

        // Returns before any chart call if the view binding is not set.
        if (binding == null)
        {
            return;
        }
        binding.chartAcc.setDescription(null);
        binding.chartAcc.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        binding.chartAcc.setExtraBottomOffset(5);
        binding.chartAcc.setHighlightPerTapEnabled(true);
        binding.chartAcc.setTouchEnabled(true);

        Legend l = binding.chartAcc.getLegend();
        l.setEnabled(true);
        l.setTextColor(ContextCompat.getColor(this, R.color.hrv_graph_legend_text));

        HeartRateGraphsHelper.setupTimeAxis(this, binding.chartAcc.getXAxis());

        YAxis axisLeft = binding.chartAcc.getAxisLeft();

        // The dimension resources are read as raw floats through TypedValue, not converted to
        // pixel sizes.
        res.getValue(R.dimen.mpgraph_gridline_stippleline, value, true);
        float stippleLine = value.getFloat();
        res.getValue(R.dimen.mpgraph_gridline_stipplehole, value, true);
        float stippleHole = value.getFloat();
        res.getValue(R.dimen.mpgraph_yaxis_textsize, value, true);
        float yaxisTextSize = value.getFloat();
        res.getValue(R.dimen.mpgraph_grid_linewidth, value, true);
        float xaxisGridlineWidth = value.getFloat();
        res.getValue(R.dimen.mpgraph_axis_linewidth, value, true);
        float axisLineWidth = value.getFloat();

        // Adds 20 percent of the range below the data and 5 percent above it, so bars close to 0
        // and 10 keep some room.
        axisLeft.setSpaceBottom(20);
        axisLeft.setSpaceTop(5);
        axisLeft.setTextSize(yaxisTextSize);
        axisLeft.setTextColor(ContextCompat.getColor(this, R.color.hrv_graph_axis_text));
        axisLeft.setCenterAxisLabels(true);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        axisLeft.setDrawAxisLine(false);
        axisLeft.setAxisLineWidth(axisLineWidth);
        axisLeft.setAxisLineColor(ContextCompat.getColor(this, R.color.hrv_graph_axis_text));
        axisLeft.setDrawZeroLine(false);

        axisLeft.setDrawGridLines(false);
        axisLeft.setGridLineWidth(xaxisGridlineWidth);
        axisLeft.setGridColor(ContextCompat.getColor(this, R.color.hrv_graph_xaxis_grid));
        axisLeft.enableGridDashedLine(stippleLine, stippleHole, 0);

        // The range stays automatic and the labels are hidden, so the score scale shows only
        // through the limit lines added below.
        axisLeft.resetAxisMaximum();
        axisLeft.resetAxisMinimum();
        axisLeft.setGranularity(0.5F);
        axisLeft.setLabelCount(4, true);
        axisLeft.setDrawLabels(false);

        LimitLine limitLine;

        // Adds one horizontal limit line for each whole score from 10 down to 1, in the colour of
        // the matching target ring. This lets a bar's height be read against the ring bands; l2
        // only takes the values 1 to 10, so the default case is not reached.
        for (int l2 = 10; l2 > 0; l2--)
        {
            limitLine = new LimitLine(l2, "");
            limitLine.setLineWidth(1.0F);

            { // add a linecolor
                switch (l2)
                {
                    case 1:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_1));
                        break;

                    case 2:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_2));
                        break;

                    case 3:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_3));
                        break;

                    case 4:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_4));
                        break;

                    case 5:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_5));
                        break;

                    case 6:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_6));
                        break;

                    case 7:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_7));
                        break;

                    case 8:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_8));
                        break;

                    case 9:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_9));
                        break;

                    case 10:
                        limitLine.setLineColor(
                                ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_10));
                        break;

                    default:        // should never get here!
                        break;
                }
            }
            axisLeft.addLimitLine(limitLine);
        }
        // The ring lines are drawn behind the bars so they do not hide the scores.
        axisLeft.setDrawLimitLinesBehindData(true);

        // Only the left axis scales the chart; the shot data set is bound to LEFT in setGraphData.
        YAxis axisRight = binding.chartAcc.getAxisRight();
        axisRight.setEnabled(false);
    }

    /**
     * Turns every heart-rate row into five series on one time scale: average BPM, stress bars,
     * RMSSD, SDNN and pNN50. The lists are cleared first, so a reload replaces the series instead
     * of adding to them. minT and maxT are only widened here, never reset.
     */
    private void parseHeartRateCursor()
    {
        HeartRate hr;

        if (binding == null)
        {
            return;
        }

        heartRateEntries.clear();
        slcGraphEntries.clear();
        rmssdEntries.clear();
        sdnnEntries.clear();
        pnn50Entries.clear();

        // With a null or empty cursor the series stay empty, but the loaded flag is still set so
        // the shot chart can be built.
        if ((heartRateCursor != null) && heartRateCursor.moveToFirst())
        {
            do
            {
                float t;

                hr = new HeartRate();
                hr.dbRetrieve(heartRateCursor);

                // Seconds since local midnight; a reading at 14:30:00 gives t = 52200.
                t = hr.getTimeC() - startOfDay;
                if (t < minT)
                {
                    minT = t;
                }
                if (t > maxT)
                {
                    maxT = t;
                }

                float averageBpm = (float) hr.getAverageBPM();
                heartRateEntries.add(new Entry(t, averageBpm));

                // HRV values of zero or less are skipped, so those series show gaps instead of
                // dropping to zero. Average BPM is always added.
                float rmssd = (float) hr.getRMSSD();
                if (rmssd > 0)
                {
                    rmssdEntries.add(new Entry(t, rmssd));
                }

                float sdnn = (float) hr.getSDNN();
                if (sdnn > 0)
                {
                    sdnnEntries.add(new Entry(t, sdnn));
                }

                float pnn50 = (float) hr.getPNN50();
                if (pnn50 > 0)
                {
                    pnn50Entries.add(new Entry(t, pnn50));
                }

                float val;
                // Maps the stress level to a bar height. LEVEL_0 gets 0.2, a short visible bar,
                // which keeps it apart from unmatched levels that get 0.
                switch (hr.getStressLevel())
                {
                    case LEVEL_0:
                        val = 0.2F;
                        break;

                    case LEVEL_1:
                        val = 1.0F;
                        break;

                    case LEVEL_2:
                        val = 2.0F;
                        break;

                    case LEVEL_3:
                        val = 3.0F;
                        break;

                    default:
                        val = 0.0F;
                        break;
                }
                slcGraphEntries.add(new BarEntry(t, val));
            } while (heartRateCursor.moveToNext());
        }

        // The flag is set before setGraphData, which needs it to go ahead.
        heartRatesLoaded = true;
        binding.chartHrStress.notifyDataSetChanged();
        binding.chartHrv.notifyDataSetChanged();

        setGraphData();
    }

    /**
     * Turns each shot row of the day into a bar whose height is the decimal score at the shot
     * position. It also tracks the first and last shot times of the selected match.
     */
    private void parseShotXsCursor()
    {
        if (binding == null)
        {
            return;
        }

        Target target = null;
        ShotX shotX;
        BarEntry shotEntry;
        FaceType faceType;

        shotXEntries.clear();
        if ((shotXCursor != null) && shotXCursor.moveToFirst())
        {
            // One ShotX instance is reused; dbRetrieve refills it for every row.
            shotX = new ShotX();
            do
            {
                float t;

                shotX.dbRetrieve(shotXCursor);

                t = shotX.getTimeC() - startOfDay;
                if (t < minT)
                {
                    minT = t;
                }
                if (t > maxT)
                {
                    maxT = t;
                }

                // Only shots belonging to the selected match widen selectedMatch_minT and
                // selectedMatch_maxT.
                if (matchX != null && matchX.getId() == shotX.getMatchId())
                {
                    if (t < selectedMatch_minT)
                    {
                        selectedMatch_minT = t;
                    }
                    if (t > selectedMatch_maxT)
                    {
                        selectedMatch_maxT = t;
                    }
                }

                faceType = shotX.getFaceType();

                double distance = shotX.getDistanceM();
                double range = ArcherSkillLevelComputer.getParkDistance(distance);
                double diameter = shotX.getDiameter().get(3);

                // create target when faceType or Distance changed...
                // if we can live with a +/- 0.5m for general targetDistance, this is ok!
                if (target == null ||
                        target.getFace().getFaceType() != faceType ||
                        Math.abs(target.getDistance().get(0) - distance) >= 0.5)
                {
                    // The Target is rebuilt only when the face type changes or the distance moves
                    // by 0.5 m or more. For example, 70 m followed by 70.3 m reuses the target,
                    // while 70 m followed by 50 m builds a new one.
                    target = new Target(faceType, distance, 0);
                }
                PointF pos = shotX.getPos();
                // Shots without a recorded position produce no bar. Every score is computed with
                // BowType.RECURVE.
                if (pos != null)
                {
                    float decimalScoring = (float) target.getFace()
                            .getDecimalValueForPosition(pos, BowType.RECURVE, range, diameter);

                    shotEntry = new BarEntry(t, decimalScoring);
                    shotXEntries.add(shotEntry);
                }
            } while (shotXCursor.moveToNext());
        }

        // After the flag is set, setGraphData builds the chart only if the heart-rate parse has
        // also finished.
        shotXsLoaded = true;
        binding.chartAcc.notifyDataSetChanged();

        setGraphData();
    }

    /**
     * Once all data is loaded, this is called, and setup the chart.
     * First add all the data to the DataSet, then add the DataSet to the BarData, and finally
     * add the BarData to the chart
     */
    private void setGraphData()
    {
        // Called at the end of both parse methods; whichever finishes second passes the checks
        // below and builds the chart.
        DecimalScoreBarDataSet set;

        if (!heartRatesLoaded)
        {
            return;
        }
        if (!shotXsLoaded)
        {
            return;
        }
        if (binding == null)
        {
            return;
        }

        BarData barData = new BarData();

        // The bar data set is built anew on every call from the current shotXEntries.
        set = new DecimalScoreBarDataSet(shotXEntries,
                                         getResources().getString(R.string.decimal_scoring_per_shot));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ContextCompat.getColor(this, R.color.header_yellow));
        set.setHighlightEnabled(false);
        set.setDrawValues(true);
        set.setValueTextColor(ContextCompat.getColor(this, R.color.artemis_color_lightest));
        set.setValueFormatter(new ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                // Labels each bar with one decimal in a width of four, using the default locale's
                // decimal separator; 9.73 becomes " 9.7".
                return String.format(Locale.getDefault(), "%4.1f", value);
            }
        });
        // Eleven colours are passed in order: ring 10 down to ring 1, then grey.
        set.setColors(ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_10),
                      ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_9),
                      ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_8),
                      ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_7),
                      ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_6),
                      ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_5),
                      ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_4),
                      ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_3),
                      ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_2),
                      ContextCompat.getColor(this, R.color.facecolor_bg_wa_target_1),
                      ContextCompat.getColor(this, R.color.material_grey_400));

        YAxis axisLeft = binding.chartAcc.getAxisLeft();
        axisLeft.resetAxisMaximum();
        axisLeft.resetAxisMinimum();

        barData.addDataSet(set);
        // Bar width is in x units, which are seconds here, so each bar covers 12 seconds.
        barData.setBarWidth(12.0F);

        this.binding.chartAcc.setData(barData);

        // Extend the X-axis also when we do not have a HR-measurement
        binding.chartHrStress.getXAxis().setAxisMinimum(minT);
        // minT and maxT include both heart-rate and shot times, so all three charts line up even
        // when one series has no samples in part of the day.
        binding.chartHrStress.getXAxis().setAxisMaximum(maxT);
        binding.chartHrv.getXAxis().setAxisMinimum(minT);
        binding.chartHrv.getXAxis().setAxisMaximum(maxT);
        binding.chartAcc.getXAxis().setAxisMinimum(minT);
        binding.chartAcc.getXAxis().setAxisMaximum(maxT);

        binding.chartHrStress.invalidate();
        binding.chartHrv.invalidate();

        // selectedMatch_maxT stays at -1 unless a shot of the selected match was parsed, so the
        // markers appear only for a match with shots. They sit 30 seconds outside the match: a
        // first shot at t = 36000 puts the start line at 35970.
        if (selectedMatch_maxT > 0)
        {
            LimitLine ll = new LimitLine(selectedMatch_minT - 30.0f, "START OF MATCH");
            ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            ll.setTextColor(ContextCompat.getColor(this, R.color.timer_green));
            ll.setTextSize(12.0f);
            ll.setLineWidth(1.5f);
            ll.setLineColor(ContextCompat.getColor(this, R.color.timer_green));
            binding.chartAcc.getXAxis().addLimitLine(ll);

            ll = new LimitLine(selectedMatch_maxT + 30.0f, "END OF MATCH");
            ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll.setTextColor(ContextCompat.getColor(this, R.color.timer_red));
            ll.setTextSize(12.0f);
            ll.setLineWidth(1.5f);
            ll.setLineColor(ContextCompat.getColor(this, R.color.timer_red));
            binding.chartAcc.getXAxis().addLimitLine(ll);

            binding.chartAcc.getXAxis().setDrawLimitLinesBehindData(true);
        }
        binding.chartAcc.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = HeartratematchgraphActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DbHelper db = DbHelper.getInstance(this);

        Intent intent = getIntent();
        // A date string passed with the intent sets the day to show.
        if (intent.hasExtra("localdate_string"))
        {
            // If the intent contains the rangedate as a string... use that rangedate...
            localDate = LocalDate.parse(intent.getStringExtra("localdate_string"));
        }

        // A valid match_id replaces any date string with the match's own date; -1 is the value
        // used when the extra is missing.
        if (intent.hasExtra("match_id"))
        {
            long matchId = intent.getLongExtra("match_id", -1);
            if (matchId != -1)
            {
                matchX = new MatchX();
                matchX.dbRetrieve(db, matchId);

                localDate = matchX.getLocalDate();
            }
        }

        // Without a day there is nothing to query, so the activity closes before any chart or
        // loader is set up.
        if (localDate == null)
        {
            finish();
            return;
        }
        // Converts milliseconds to seconds to match the units of _time_c in the queries.
        startOfDay = localDate.toDateTimeAtStartOfDay().getMillis() / 1000L;

        HeartRateGraphsHelper.setupBPMStressChart(this, binding.chartHrStress, heartRateEntries,
                                                  slcGraphEntries);
        HeartRateGraphsHelper.setupHRVChart(this, binding.chartHrv, rmssdEntries, sdnnEntries,
                                            pnn50Entries);
        configureChartAcc();

        // These starting values are set before the loaders start, so the first parsed sample sets
        // the bounds.
        minT = 3600.0F * 24.0F;
        maxT = 0.0F;
        selectedMatch_maxT = -1;
        selectedMatch_minT = 3600.0F * 24.0F;

        // Couple the Charts, to ensure the XAxis value is the same on all charts!
        binding.chartHrStress.setOnChartGestureListener(
                new CoupleChartGestureListener(binding.chartHrStress,
                                               new Chart[]{
                                                       binding.chartHrv,
                                                       binding.chartAcc}));
        binding.chartHrv.setOnChartGestureListener(new CoupleChartGestureListener(binding.chartHrv,
                                                                                  new Chart[]{
                                                                                          binding.chartHrStress,
                                                                                          binding.chartAcc}));
        binding.chartAcc.setOnChartGestureListener(new CoupleChartGestureListener(binding.chartAcc,
                                                                                  new Chart[]{
                                                                                          binding.chartHrStress,
                                                                                          binding.chartHrv}));

        // Both loaders start together; their results can arrive in any order.
        LoaderManager.getInstance(this).initLoader(HEARTRATE_LOADER_ID, null, this);
        LoaderManager.getInstance(this).initLoader(SHOTS_LOADER_ID, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        // Both queries cover the half-open window from startOfDay to startOfDay + 86400 seconds.
        final long dayInSeconds = 24 * 3600;

        long nextDay = startOfDay + dayInSeconds;

        StringBuilder sb = new StringBuilder();
        switch (id)
        {
            case HEARTRATE_LOADER_ID:
                // Heart-rate rows are filtered and sorted on _time_c, so the entries come in time
                // order.
                sb.append("SELECT * FROM heartrate ").append("WHERE _time_c>=").append(startOfDay)
                        .append(" AND _time_c<").append(nextDay)
                        .append(" ORDER BY _time_c ASC");
                // Clearing the flag holds back setGraphData until this query's new result has been
                // parsed.
                heartRatesLoaded = false;
                return new SQLiteCursorLoader(this, sb.toString(), null);

            case SHOTS_LOADER_ID:
                shotXsLoaded = false;
                // Shot rows are filtered on the date column but sorted on _time_c.
                sb.append("SELECT * FROM shotview ").append("WHERE date>=")
                        .append(startOfDay).append(" AND date<")
                        .append(nextDay).append(" ORDER BY _time_c ASC");
                return new SQLiteCursorLoader(this, sb.toString(), null);
        }
        // An unknown id gets a loader for a query that returns a single null value.
        return new SQLiteCursorLoader(this, "select null", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.heartrategraph_optionsmenu, menu);
        return true;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        // Passes the result on as a Cursor to the overload below.
        onLoadFinished(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        // Only the stored cursor reference is dropped; the parsed entry lists and the charts keep
        // their data.
        switch (loader.getId())
        {
            case HEARTRATE_LOADER_ID:
                heartRateCursor = null;
                break;

            case SHOTS_LOADER_ID:
                shotXCursor = null;
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The help item opens the help page with the key "heartrategraph"; any other item goes to
        // the superclass.
        if (item.getItemId() == R.id.menu_help)
        {
            HelpDialog.showWebHelp(this, "heartrategraph");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores each new cursor and parses it at once, so every delivery rebuilds that loader's
     * series and may trigger setGraphData.
     */
    public void onLoadFinished(Loader loader, Cursor data)
    {
        switch (loader.getId())
        {
            case HEARTRATE_LOADER_ID:
                heartRateCursor = data;
                parseHeartRateCursor();
                break;

            case SHOTS_LOADER_ID:
                shotXCursor = data;
                parseShotXsCursor();
                break;
        }
    }
}
