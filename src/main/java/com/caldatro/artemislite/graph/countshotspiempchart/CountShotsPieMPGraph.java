/*
 * Describes the number-of-shots pie graph to the graph framework. The constructor passes its graph
 * type and resources to the base class, the title and subtitle are read from string resources, and
 * the other overrides name the shotview source and the help page and title shown for this graph.
 */
package com.caldatro.artemislite.graph.countshotspiempchart;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class CountShotsPieMPGraph extends Graph
{

    public CountShotsPieMPGraph(Resources resources)
    {
        super(GraphType.MP_GRAPH_NSHOT_PIE, resources);
    }

    @Override
    public String getSubTitle()
    {
        return getResource().getString(R.string.graph_pie_nshots_summary);
    }

    @Override
    public String getTableName()
    {
        return "shotview";
    }

    @Override
    public String getTitle()
    {
        return getResource().getString(R.string.graph_pie_nshots_title);
    }

    @Override
    public String getWebHelpFile()
    {
        return "graphhelp-nshots";
    }

    @Override
    public String getWebHelpTitle()
    {
        return "Number of shots pie-graph";
    }
}
