/*
 * Draws one scatter series per filter on a single chart, with motion_xi on the x axis and r on the
 * y axis. createDataSet stores one query per series in dataSetContainers, and getDataSetQuery
 * returns it by index. loadDataSet turns the cursor for that index into a styled ScatterDataSet
 * and adds it to the shared scatterData. initChart has to run before any load, because it creates
 * scatterData and both loadDataSet and showDataSet add to it. showDataSet moves an already built
 * set in or out of scatterData without rebuilding it.
 */
package com.caldatro.artemislite.graph.xiaccuracympgraph;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.graph.DataSetContainer;
import com.caldatro.artemislite.graph.MPScatterGraphFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class XiAccuracyMPGraphFragment extends MPScatterGraphFragment<XiAccuracyMPGraph> {
    private final static String TAG = "XiAccuracyMPGraphFragment";
    private static final boolean LOCAL_LOGV = false;

    private ScatterData scatterData;

    /**
     * Pairs the query, title and color held by DataSetContainer with the chart set built from
     * them; dataset stays null until loadDataSet runs for that index.
     */
    public static class MyDataSetContainer extends DataSetContainer {
        public ScatterDataSet dataset;

        public MyDataSetContainer(String sql, String title, int color) {
            super(sql, title, color);
        }
    }

    /**
     * The list index follows the order of createDataSet calls, and that index also picks the
     * marker shape in loadDataSet.
     */
    private final List<MyDataSetContainer> dataSetContainers = new ArrayList<>();

    @Override
    protected void createDataSet(SQLQuery query, String title, int color) {
        // Rows with no motion_xi are filtered out in SQL, so column 0 in loadDataSet always holds
        // a value.
        query.addWhere("motion_xi IS NOT NULL");
        // Column order matters: loadDataSet reads motion_xi from column 0 as x and r from column 1
        // as y.
        String sql = query.getQuery("motion_xi, r");
        dataSetContainers.add(new MyDataSetContainer(sql, title, color));
    }

    @Override
    protected String getDataSetQuery(int index) {
        return dataSetContainers.get(index).getSQL();
    }

    @Override
    protected void loadDataSet(int index, Cursor query) {
        MyDataSetContainer dataSetContainer = dataSetContainers.get(index);

        List<Entry> entries = new ArrayList<>();
        if (query != null) {
            if(query.moveToFirst()) do {
                final float x = query.getFloat(0);
                final float y = query.getFloat(1);
                entries.add(new Entry(x, y));
            } while(query.moveToNext());
        }
        // If the cursor is null or has no rows, a single point at (0, 0) is added so the set is
        // never empty.
        if(entries.size() == 0) entries.add(new Entry(0, 0));

        TypedValue outValue = new TypedValue();

        dataSetContainer.dataset = new ScatterDataSet(entries, dataSetContainer.getTitle());
        // An alpha of 192 out of 255 makes the points about 75 percent opaque, so overlapping
        // markers stay visible.
        dataSetContainer.dataset.setColor(dataSetContainer.getColor(), 192);
        final ScatterChart.ScatterShape[] scatterShapes = {
                ScatterChart.ScatterShape.CIRCLE, ScatterChart.ScatterShape.TRIANGLE,
                ScatterChart.ScatterShape.CROSS, ScatterChart.ScatterShape.SQUARE,
                ScatterChart.ScatterShape.X, ScatterChart.ScatterShape.CHEVRON_UP
        };
        // Each series gets its marker by index, and with six shapes the index must stay below 6 or
        // the array lookup throws.
        dataSetContainer.dataset.setScatterShape(scatterShapes[index]);
        // The marker size comes from a dimension resource read as a raw float, and resolveRefs
        // true follows any reference to another value.
        getResources().getValue(R.dimen.mpgraph_scatter_shapesize, outValue, true);
        dataSetContainer.dataset.setScatterShapeSize(outValue.getFloat());
        dataSetContainer.dataset.setDrawValues(false);

        // Adds the new set to the shared chart data, which initChart must already have created.
        scatterData.addDataSet(dataSetContainer.dataset);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The graph is set before super.onCreate, so it already exists while the superclass's
        // onCreate runs.
        setGraph(new XiAccuracyMPGraph(getResources()));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void resetDataSet(int index) {
        DataSet dataset = dataSetContainers.get(index).dataset;
        if (dataset != null) {
            // Empties the set's entries but keeps the object, so it stays in place in scatterData;
            // a null set means that index was never loaded.
            dataset.clear();
        }
    }

    @Override
    protected void showDataSet(int index, boolean sw) {
        MyDataSetContainer dataSetContainer = dataSetContainers.get(index);
        ScatterDataSet dataset = dataSetContainer.dataset;
        if (sw) {
            dataSetContainer.setVisibility(true);

            // The contains checks stop a set from being added twice or removed when absent, so
            // calling again with the same flag changes nothing.
            if (!scatterData.contains(dataset)) {
                scatterData.addDataSet(dataset);
            }
        } else {
            dataSetContainer.setVisibility(false);
            if (scatterData.contains(dataset)) {
                scatterData.removeDataSet(dataset);
            }
        }
    }

    @Override
    protected void initChart(ScatterChart p) {
        super.initChart(p);

        scatterData = new ScatterData();
        p.setData(scatterData);
    }

    @Override
    protected View inflateChartView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.graphanalyzer_mpscatterplot_fragment, parent, false);
    }

    @Override
    protected int getDataSetSize() {
        return dataSetContainers.size();
    }

    @Override
    protected String getDataSetTitle(int index) {
        return dataSetContainers.get(index).getTitle();
    }

    @Override
    protected boolean getDataSetVisibility(int index) {
        return dataSetContainers.get(index).isVisible();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    protected ValueFormatter getXAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // X labels show one decimal in the default locale; for example, 12.34 shows as
                // 12.3 with an English locale.
                return String.format(Locale.getDefault(), "%.1f", value);
            }
        };
    }

    @Override
    protected ValueFormatter getYAxisValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Y labels also show one decimal in the default locale; for example, 87.25 prints
                // as 87.3.
                return String.format(Locale.getDefault(), "%3.1f", value);
            }
        };
    }
}
