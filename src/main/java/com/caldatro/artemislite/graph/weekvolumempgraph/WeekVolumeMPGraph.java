/*
 * Describes the weekly volume graph to the shared graph framework: it registers as the week volume
 * graph type, reads its title and summary from string resources, names matchview as its source
 * table and supplies its help page file and title.
 */
package com.caldatro.artemislite.graph.weekvolumempgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class WeekVolumeMPGraph extends Graph
{
    public WeekVolumeMPGraph(Resources resources) {
        super(GraphType.MP_GRAPH_WEEKVOLUME, resources);
    }

    public String getSubTitle()
    {
        return getResource().getString(R.string.graph_weekvolume_summary);
    }

    public String getTitle(){
        return getResource().getString(R.string.graph_weekvolume_title);
    }

    public String getTableName(){ return "matchview"; }

    public String getWebHelpFile()
    {
        return "graphhelp-volume";
    }

    public String getWebHelpTitle() {
        return "Week Volume Graph";
    }

}
