/*
 * Describes the score graph to the graph framework by pairing the type MP_GRAPH_MATCHSCORE with
 * its help page name, help title and source view. Its title and subtitle are read as localized
 * strings from the Resources passed to the constructor.
 */
package com.caldatro.artemislite.graph.matchscorempgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class MatchScoreMPGraph extends Graph
{
    public MatchScoreMPGraph (Resources resource)
    {
        super(GraphType.MP_GRAPH_MATCHSCORE, resource);
    }

    @Override
    public String getWebHelpFile ()
    {
        return "graphhelp-score";
    }

    @Override
    public String getWebHelpTitle ()
    {
        return "Score Graph";
    }

    @Override
    public String getTableName ()
    {
        // The same view name is returned by MonthVolumeMPGraph.
        return "matchview";
    }

    @Override
    public String getTitle ()
    {
        return getResource().getString(R.string.graph_matchscore_title);
    }

    @Override
    public String getSubTitle ()
    {
        return getResource().getString(R.string.graph_matchscore_summary);
    }
}
