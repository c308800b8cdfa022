/*
 * Describes the stopwatch timing graph to the shared graph framework: it registers as the timing
 * graph type, reads its title and summary from string resources, names shotview as its source
 * table and supplies its help page file and title.
 */
package com.caldatro.artemislite.graph.stopwatchtimingmpgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class StopwatchTimingMPGraph extends Graph
{
    public StopwatchTimingMPGraph(Resources resources) {
        super(GraphType.MP_GRAPH_TIMING, resources);
    }

    public String getSubTitle()
    {
        return getResource().getString(R.string.graph_timing_summary);
    }

    public String getTitle(){
        return getResource().getString(R.string.graph_timing_title);
    }

    public String getTableName(){
        return "shotview";
    }

    public String getWebHelpFile() {
        return "graphhelp-stopwatch";
    }

    public String getWebHelpTitle() { return "Stopwatch Graph"; }
}
