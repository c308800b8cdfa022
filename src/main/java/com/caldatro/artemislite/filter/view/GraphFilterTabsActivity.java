/*
 * Graph variant of the tabbed filter screen: the graph type comes from the launching intent's
 * graph_type extra and its table name feeds the filters. Analysis starts GraphAnalyzerActivity
 * directly with the graph type added, without asking for a reference target.
 */
package com.caldatro.artemislite.filter.view;

import android.content.Intent;

import androidx.appcompat.app.ActionBar;

import com.caldatro.artemislite.analysis.activities.GraphAnalyzerActivity;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

/**
 * Specialization of {@link FilterTabsActivity} for graphs.
 */

public class GraphFilterTabsActivity extends FilterTabsActivity {
    private static final String TAG = "GraphFilterTabsActivity";
    private static final boolean LOCAL_LOGV = false;
    private Graph graph = null;

    /**
     * Resolved lazily on first use, which is the base onCreate asking for the table name; the type
     * defaults to MP_GRAPH_WEEKVOLUME when the extra is missing, and the action bar title is set
     * from graph_title at the same moment.
     */
    private Graph getGraph()
    {
        if (graph == null) {
            graph = Graph.getInstance(GraphType.fromIndex(getIntent().getIntExtra("graph_type",
                    GraphType.MP_GRAPH_WEEKVOLUME.index())), getResources());

            ActionBar ab = getSupportActionBar();
            if(ab != null) ab.setTitle(getIntent().getStringExtra("graph_title"));
        }
        return graph;
    }

    // ===================
    // Callbacks
    // ===================

    @Override
    protected void addSpecificIntent(final Intent analyzerIntent) {
        analyzerIntent.putExtra("graph_type", getGraph().getGraphType().index());
    }

    @Override
    protected String getTableName() {
        return getGraph().getTableName();
    }

    @Override
    protected void onStartAnalyzer(Intent analyzerIntent) {
        startActivity(analyzerIntent);
    }

    @Override
    protected Intent createAnalyzerIntent() {
        return new Intent(this, GraphAnalyzerActivity.class);
    }
}
