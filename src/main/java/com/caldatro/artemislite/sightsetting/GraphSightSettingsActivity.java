/*
 * Loads the stored sight-setting points for one bow setup and arrow set, fits a least-squares
 * curve through them, and plots both on a line chart with the predicted sight setting at a chosen
 * distance and shooting angle. A cursor loader delivers rows ordered by distance. onLoadFinished,
 * onResume and the distance property listener each run parseCursor, computeLSF and setGraphData in
 * that order, because each step reads the lists the previous one fills. The angle buttons and the
 * angle-measurement result go through setAngle, which clamps, refits and redraws. The distance
 * buttons go through change, which only moves the highlight and text via update.
 */
package com.caldatro.artemislite.sightsetting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.LeastSquareFit;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.databinding.SightsettinggraphActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Acts as its own loader callback for the sight-setting query and as the property listener on the
 * distance metric.
 */
public class GraphSightSettingsActivity extends MyAppCompatActivity implements PropertyChangeListener, LoaderCallbacks<Cursor> {

    /**
     * Angle limits in degrees, applied by setAngle to every angle source: buttons, measurement
     * result and direct calls.
     */
    public static final int MAX_ANGLE_UPHILL = 60;
    public static final int MAX_ANGLE_DOWNHILL = -60;
    private static final String TAG = "GraphSightSettingsActivity";
    private static final boolean LOCAL_LOGV = false;
    private SightsettinggraphActivityBinding binding;
    @Nullable
    private Cursor c = null;
    private long bowsetup_id = -1;
    private long arrowset_id = -1;
    /**
     * Running maximum and minimum of the plotted y values, later used as the left axis bounds;
     * parseCursor resets both before each scan.
     */
    private float autoMaxY = Float.MIN_VALUE;
    private float autoMinY = Float.MAX_VALUE;
    /**
     * Selected distance; the value read with get(0) is compared with minDistance and maxDistance
     * and passed to the fit.
     */
    private final LengthMetric distance = new LengthMetric();
    /**
     * Raw (dist_m, elevation) points from the cursor, in ascending x because the query orders by
     * dist_m.
     */
    private final ArrayList<Entry> sightvalues = new ArrayList<>();
    /**
     * Fitted curve sampled at whole x values from 15 to 90, which gives 76 entries.
     */
    private final ArrayList<Entry> fittedvalues = new ArrayList<>();
    @Nullable
    private LeastSquareFit lsf;
    /**
     * Limits for the selected distance: change clamps to them, and update accepts half a unit
     * beyond either end.
     */
    private static final double minDistance = 18.0;
    private static final double maxDistance = 90.0;
    private int angle = 0;
    private final NumberFormat sightElevation_nf = new DecimalFormat("##0.0");
    private final NumberFormat distance_nf = new DecimalFormat("##0");
    /**
     * changedeg first snaps the angle to a multiple of this step and then moves one step.
     */
    private static final int ANGLE_STEP = 5;


    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * result API requires.
     */
    private final ActivityResultLauncher<Intent> measureAngleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onMeasuredAngleResult);

    /**
     * Rebuilds fittedvalues from sightvalues at the current angle. The min and max bounds are
     * widened by the fitted values but never reset here, so repeated angle changes only grow them
     * until the next parseCursor.
     */
    private void computeLSF() {
        fittedvalues.clear();
        int nrpoints = sightvalues.size();
        if (nrpoints >= 3) {  // we need 3 data points at least
            // convert angle conform textbook angle definition
            double theta = Math.toRadians(angle);
            double[] xdata = new double[nrpoints];
            double[] ydata = new double[nrpoints];
            for (int n = 0; n < sightvalues.size(); n++) {
                // Each distance is divided by cos(angle) before fitting. For example, at 60
                // degrees cos is 0.5, so a point stored at 30 enters the fit at x = 60, while at 0
                // degrees x is unchanged.
                xdata[n] = sightvalues.get(n).getX() / Math.cos(theta);
                ydata[n] = sightvalues.get(n).getY();
            }
            lsf = new LeastSquareFit(xdata, ydata);
            // The float loop runs 15, 16, … 90, matching the x axis range set in setupXaxis.
            for (float xval = 15; xval <= 90.0; xval += 1.0) {
                float yval = (float) lsf.evaluate(xval);
                fittedvalues.add(new Entry(xval, yval));
                if (yval > autoMaxY) {
                    autoMaxY = yval;
                }
                if (yval < autoMinY) {
                    autoMinY = yval;
                }
            }
        }
    }

    /**
     * Does nothing until the distance holds a value. It adds delta through setValue and then
     * clamps the get(0) value. For example, 90 plus 1 gives 91, which is set back to 90. Only
     * update follows, so the curve is not refitted.
     */
    private void change(double delta) {
        if (!distance.hasValue()) {
            return; // value has to be set before changing step
        }
        double d = distance.get();
        distance.setValue(d + delta);
        double v = distance.get(0);
        if (v < minDistance) {
            distance.set(minDistance, 0);
        } else if (v > maxDistance) {
            distance.set(maxDistance, 0);
        }
        update();
    }

    /**
     * Integer division truncates toward zero. An angle of 7 with +5 gives 5 + 5 = 10. An angle of
     * -7 with +5 gives -5 + 5 = 0, and with -5 gives -10.
     */
    private void changedeg(int angle_step) {
        int d = angle / ANGLE_STEP;
        setAngle(d * ANGLE_STEP + angle_step);
    }

    /**
     * Downhill passes -angle, so the formatted string always carries a positive degree count plus
     * an uphill or downhill word.
     */
    private String getSightSettingString(double sightsetting_centret) {
        if (angle == 0) {
            return getResources().getString(R.string.calcd_flat_sightsetting,
                    distance.toString(distance_nf),
                    sightsetting_centret);
        } else if (angle > 0) {  // pointing up
            return getResources().getString(R.string.calcd_angled_sightsetting,
                    distance.toString(distance_nf),
                    angle,
                    getResources().getString(R.string.uphill),
                    sightsetting_centret);
        } else {    // pointing down
            return getResources().getString(R.string.calcd_angled_sightsetting,
                    distance.toString(distance_nf),
                    -angle,
                    getResources().getString(R.string.downhill),
                    sightsetting_centret);
        }
    }

    /**
     * Only a RESULT_OK with data changes the angle. A missing "measured_angle_in_deg" extra falls
     * back to 0, which means flat.
     */
    private void onMeasuredAngleResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                setAngle(result.getData().getIntExtra("measured_angle_in_deg", 0));
            }
        }
    }

    private void onStartAngleMeasurement() {
        Intent intent = new Intent(this, AngleDetectionActivity.class);
        measureAngleLauncher.launch(intent);
    }

    /**
     * moveToFirst rewinds the cursor, so the same cursor can be re-read on every call. A null or
     * empty cursor leaves sightvalues empty and the bounds at their reset extremes.
     */
    private void parseCursor() {
        sightvalues.clear();
        autoMaxY = -Float.MAX_VALUE;
        autoMinY = Float.MAX_VALUE;
        int dist_m_colindex = -1;
        int elevation_colindex = -1;
        if ((c != null) && c.moveToFirst())
            do {
                // Column indices are looked up once, on the first row, and reused for all later
                // rows.
                if (dist_m_colindex == -1) {
                    dist_m_colindex = c.getColumnIndex("dist_m");
                    elevation_colindex = c.getColumnIndex("elevation");
                }
                float dist_m = c.getFloat(dist_m_colindex);
                float elevation = c.getFloat(elevation_colindex);
                sightvalues.add(new Entry(dist_m, elevation));
                if (elevation > autoMaxY)
                    autoMaxY = elevation;
                if (elevation < autoMinY)
                    autoMinY = elevation;
            } while (c.moveToNext());
    }

    /**
     * Returns before storing the angle when the view binding does not exist yet, so such calls are
     * lost. Otherwise it clamps (75 becomes 60, -80 becomes -60), updates the label, refits and
     * redraws.
     */
    private void setAngle(int a) {
        if (binding == null)
            return;
        angle = a;
        if (angle < MAX_ANGLE_DOWNHILL)
            angle = MAX_ANGLE_DOWNHILL;
        else if (angle > MAX_ANGLE_UPHILL)
            angle = MAX_ANGLE_UPHILL;

        if (angle == 0) {
            binding.deg.setText(getResources().getString(R.string.flat));
        } else if (angle > 0) {  // pointing up
            binding.deg.setText(getResources().getString(R.string.shooting_angle, angle, getResources().getString(R.string.uphill)));
        } else {    // pointing down
            binding.deg.setText(getResources().getString(R.string.shooting_angle, -angle, getResources().getString(R.string.downhill)));
        }
        computeLSF();
        setGraphData();
        update();
    }

    /**
     * With fewer than three points it returns and leaves whatever the chart already shows.
     */
    private void setGraphData() {
        if (binding == null) {
            return;
        }
        if (sightvalues.size() < 3)
            return;
        ChartData<ILineDataSet> data;
        TypedValue tv = new TypedValue();
        getResources().getValue(R.dimen.mpgraph_line_value_textsize, tv, true);
        float value_textsize = tv.getFloat();
        getResources().getValue(R.dimen.mpgraph_line_circleradius, tv, true);
        float circleradius = tv.getFloat();
        getResources().getValue(R.dimen.mpgraph_line_circleholeradius, tv, true);
        float circleholeradius = tv.getFloat();

        // On later calls the existing sets are refilled in place. Index 0 must stay the raw points
        // and index 1 the fitted curve, which update also highlights.
        if (binding.chart.getData() != null) {
            data = binding.chart.getData();
            LineData ld = (LineData) data;
            LineDataSet datavalues = (LineDataSet) ld.getDataSetByIndex(0);
            datavalues.setValues(sightvalues);
            LineDataSet fittedset = (LineDataSet) ld.getDataSetByIndex(1);
            fittedset.setValues(fittedvalues);
        } else {
            data = new LineData();

            LineDataSet set1 = new LineDataSet(sightvalues, "Sight settings");
            // Alpha 0 hides the connecting line, so the raw data appear only as labelled circles.
            set1.setColor(Color.BLACK, 0); // alpha 0
            set1.setCircleColor(ContextCompat.getColor(this, R.color.graph_sightsetting_datapoint));
            set1.setCircleRadius(circleradius);
            set1.setCircleHoleRadius(circleholeradius);
            set1.setHighlightEnabled(false);
            set1.setDrawValues(true);
            set1.setValueTextSize(value_textsize);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return sightElevation_nf.format(value);
                }
            });
            data.addDataSet(set1);

            LineDataSet set2 = new LineDataSet(fittedvalues, "Calculated");
            set2.enableDashedLine(10, 5, 0);
            set2.setColor(ContextCompat.getColor(this, R.color.graph_sightsetting_fitline));
            set2.setLineWidth(2.0f);
            set2.setHighlightEnabled(false);
            set2.setDrawValues(false);
            set2.setDrawCircles(false);
            set2.setHighlightLineWidth(1.0f);
            // Overrides the earlier setHighlightEnabled(false). Highlighting must be on for the
            // highlightValue call in update to draw the cursor lines.
            set2.setHighlightEnabled(true);
            set2.setHighLightColor(ContextCompat.getColor(this, R.color.graph_sightsetting_cursorline));
            set2.setDrawHighlightIndicators(true);
            set2.setDrawHorizontalHighlightIndicator(true);
            set2.setDrawVerticalHighlightIndicator(true);
            data.addDataSet(set2);
            binding.chart.setData((LineData) data);
        }

        // Fixed bounds from the scanned point and curve values replace the chart's automatic y
        // range.
        binding.chart.getAxisLeft().setAxisMaximum(autoMaxY);
        binding.chart.getAxisLeft().setAxisMinimum(autoMinY);

        // The data object recomputes its own extents first, and then the chart recomputes its
        // layout from them.
        binding.chart.getData().notifyDataChanged();
        binding.chart.notifyDataSetChanged();
        update();
    }

    /**
     * Evaluates the fit directly at the selected distance, without the cos division used in
     * computeLSF. It quietly keeps the previous text when no distance is set or the distance lies
     * outside 17.5 to 90.5.
     */
    private void update() {
        if (binding == null) {
            return;
        }
        if (!distance.hasValue()) {
            return;
        }
        double dc = distance.get(0);
        if (dc < minDistance - 0.5)
            return;
        if (dc > maxDistance + 0.5)
            return;
        if (lsf != null) {
            double sightsetting_centret = lsf.evaluate(dc);
            binding.calculatedSightSetting.setText(getSightSettingString(sightsetting_centret));
            // Highlights x = dc on data set 1 without notifying a selection listener; touch is
            // disabled, so this is the only source of the cursor lines.
            binding.chart.highlightValue((float) dc, (float) sightsetting_centret, 1, false);
        } else {
            binding.calculatedSightSetting.setText("?");
        }
        binding.chart.invalidate();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        binding = SightsettinggraphActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both ids must arrive as extras; -1 marks an absent extra and is checked right away.
        bowsetup_id = getIntent().getLongExtra("bowsetup_id", -1);
        util.Preconditions.checkArgument(bowsetup_id != -1);
        arrowset_id = getIntent().getLongExtra("arrowset_id", -1);
        util.Preconditions.checkArgument(arrowset_id != -1);

        binding.deg.setText(getResources().getString(R.string.flat));

        // The start value of 50 is set before attach so the bound widgets show it.
        distance.set(50, 0);
        binding.distance.attach(distance);

        binding.distanceUnitsspinner.attach(distance, R.layout.unit_spinner_item, android.R.layout.simple_spinner_dropdown_item);

        binding.incrDistance.setOnClickListener(view -> change(1));
        binding.decrDistance.setOnClickListener(view -> change(-1));

        binding.incrDeg.setOnClickListener(view -> changedeg(+ANGLE_STEP));
        binding.decrDeg.setOnClickListener(view -> changedeg(-ANGLE_STEP));

        Resources r = getResources();
        TypedValue tv = new TypedValue();

        binding.chart.setDescription(null);
        binding.chart.setBackgroundColor(ContextCompat.getColor(this, R.color.mpgraph_background));
        binding.chart.setGridBackgroundColor(ContextCompat.getColor(this, R.color.mpgraph_gridbackground));
        binding.chart.setDrawGridBackground(true);
        binding.chart.setHighlightPerTapEnabled(false);

        // With touch off, the user cannot move the highlight, zoom or pan; the buttons are the
        // only controls.
        binding.chart.setTouchEnabled(false);

        binding.chart.getLegend().setEnabled(false);

        XAxis xaxis = binding.chart.getXAxis();
        r.getValue(R.dimen.mpgraph_gridline_stippleline, tv, true);
        float gridline_stippleline = tv.getFloat();
        r.getValue(R.dimen.mpgraph_gridline_stipplehole, tv, true);
        float gridline_stipplehole = tv.getFloat();
        r.getValue(R.dimen.mpgraph_axis_linewidth, tv, true);
        float axis_linewidth = tv.getFloat();
        r.getValue(R.dimen.mpgraph_xaxis_textsize, tv, true);
        float xaxis_textsize = tv.getFloat();
        r.getValue(R.dimen.mpgraph_grid_linewidth, tv, true);
        float grid_linewidth = tv.getFloat();
        setupXaxis(xaxis, gridline_stippleline, gridline_stipplehole, axis_linewidth, xaxis_textsize, grid_linewidth);

        YAxis leftaxis = binding.chart.getAxisLeft();
        r.getValue(R.dimen.mpgraph_gridline_stippleline, tv, true);
        gridline_stippleline = tv.getFloat();
        r.getValue(R.dimen.mpgraph_gridline_stipplehole, tv, true);
        gridline_stipplehole = tv.getFloat();
        r.getValue(R.dimen.mpgraph_yaxis_bottomspace, tv, true);
        float yaxis_bottomspace = tv.getFloat();
        r.getValue(R.dimen.mpgraph_yaxis_topspace, tv, true);
        float yaxis_topspace = tv.getFloat();
        r.getValue(R.dimen.mpgraph_yaxis_textsize, tv, true);
        float yaxis_textsize = tv.getFloat();
        r.getValue(R.dimen.mpgraph_grid_linewidth, tv, true);
        grid_linewidth = tv.getFloat();
        r.getValue(R.dimen.mpgraph_axis_linewidth, tv, true);
        axis_linewidth = tv.getFloat();

        setupYaxis(leftaxis, gridline_stippleline, gridline_stipplehole, yaxis_bottomspace, yaxis_topspace, yaxis_textsize, axis_linewidth, grid_linewidth);
        binding.chart.getAxisRight().setEnabled(false);

        binding.measureAngle.setOnClickListener(view -> onStartAngleMeasurement());

        // Loader id 0 runs the query in onCreateLoader, and rows arrive in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Binds both ids as query arguments and sorts by dist_m, so the points arrive in ascending
     * distance order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loaderid, Bundle bundle) {
        util.Preconditions.checkArgument(bowsetup_id != -1);
        util.Preconditions.checkArgument(arrowset_id != -1);
        String sql = "SELECT * FROM sightsettingview WHERE sightsettingview.bowsetup_id=? AND sightsettingview.arrowset_id=? ORDER BY sightsettingview.dist_m ASC";
        return new SQLiteCursorLoader(this,
                sql,
                new String[]{String.valueOf(bowsetup_id), String.valueOf(arrowset_id)});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.graphsightsetting_optionsmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "graphsightsettings");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The listener is attached only while resumed, so changes from the distance widgets while
     * paused trigger no rebuild.
     */
    @Override
    protected void onPause() {
        super.onPause();
        distance.removePropertyChangeListener(this);
    }

    /**
     * Rebuilds from any cursor already delivered and then starts listening for distance changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        parseCursor();
        computeLSF();
        setGraphData();
        distance.addPropertyChangeListener(this);
    }

    /**
     * Any distance change reparses the cursor and refits, which also resets the y bounds.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        parseCursor();
        computeLSF();
        setGraphData();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Keeps the delivered cursor so parseCursor can re-read it on later resumes and distance
        // changes.
        c = cursor;
        parseCursor();
        computeLSF();
        setGraphData();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the reference; the next parseCursor then finds no cursor and clears the points.
        c = null;
    }

    /**
     * The later BOTTOM_INSIDE position replaces the first BOTTOM setting. The 15 to 90 range
     * matches the sampled curve, and labels are whole numbers with an "m" suffix.
     */
    private void setupXaxis(XAxis xaxis, float gridline_stippleline, float gridline_stipplehole, float axis_linewidth, float axis_textsize, float grid_linewidth) {
        xaxis.setPosition(XAxisPosition.BOTTOM);
        xaxis.setTextSize(axis_textsize);
        xaxis.setTextColor(ContextCompat.getColor(this, R.color.mpgraph_xaxis_text));
        xaxis.setCenterAxisLabels(true);
        xaxis.setDrawAxisLine(true);
        xaxis.setAxisLineWidth(axis_linewidth);
        xaxis.setDrawGridLines(true);
        xaxis.setAxisLineColor(ContextCompat.getColor(this, R.color.mpgraph_axis));
        xaxis.setGridColor(ContextCompat.getColor(this, R.color.mpgraph_gridline));
        xaxis.setGridLineWidth(grid_linewidth);
        xaxis.enableGridDashedLine(gridline_stippleline, gridline_stipplehole, 0);
        xaxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return distance_nf.format(value) + "m";
            }
        });
        xaxis.setPosition(XAxisPosition.BOTTOM_INSIDE);
        xaxis.setAxisMinimum(15.0f);
        xaxis.setAxisMaximum((float) maxDistance);
    }

    /**
     * Uses the same one-decimal format for axis labels as for the point values. The top and bottom
     * spacing comes from dimension resources.
     */
    private void setupYaxis(YAxis mLeftaxis, float gridline_stippleline, float gridline_stipplehole, float yaxis_bottomspace, float yaxis_topspace, float yaxis_textsize, float axis_linewidth, float gridline_linewidth) {
        mLeftaxis.setSpaceBottom(yaxis_bottomspace);
        mLeftaxis.setSpaceTop(yaxis_topspace);
        mLeftaxis.setTextSize(yaxis_textsize);
        mLeftaxis.setTextColor(ContextCompat.getColor(this, R.color.mpgraph_yaxis_text));
        mLeftaxis.setCenterAxisLabels(true);
        mLeftaxis.setDrawAxisLine(true);
        mLeftaxis.setAxisLineWidth(axis_linewidth);
        mLeftaxis.setAxisLineColor(ContextCompat.getColor(this, R.color.mpgraph_axis));
        mLeftaxis.setDrawZeroLine(false);
        mLeftaxis.setDrawGridLines(true);
        mLeftaxis.setGridLineWidth(gridline_linewidth);
        mLeftaxis.setGridColor(ContextCompat.getColor(this, R.color.mpgraph_gridline));
        mLeftaxis.enableGridDashedLine(gridline_stippleline, gridline_stipplehole, 0);
        mLeftaxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return sightElevation_nf.format(value);
            }
        });
    }
}
