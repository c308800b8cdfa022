/*
 * Describes the monthly volume graph to the graph framework by pairing the type
 * MP_GRAPH_MONTHVOLUME with its help page name, help title and source view. Its title and subtitle
 * are read as localized strings from the Resources passed to the constructor.
 */
package com.caldatro.artemislite.graph.monthvolumempgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class MonthVolumeMPGraph extends Graph
{
    public MonthVolumeMPGraph (Resources resource)
    {
        super(GraphType.MP_GRAPH_MONTHVOLUME, resource);
    }

    @Override
    public String getWebHelpFile ()
    {
        return "graphhelp-volume";
    }

    @Override
    public String getWebHelpTitle ()
    {
        return "Month Volume Graph";
    }

    @Override
    public String getTableName ()
    {
        // The same view name is returned by MatchScoreMPGraph.
        return "matchview";
    }

    @Override
    public String getTitle ()
    {
        return getResource().getString(R.string.graph_monthvolume_title);
    }

    @Override
    public String getSubTitle ()
    {
        return getResource().getString(R.string.graph_monthvolume_summary);
    }
}
