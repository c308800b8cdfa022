/*
 * Describes the daily skill-level graph to the graph framework. The constructor passes the graph
 * type and resources to the base class, the title and subtitle come from string resources, and the
 * remaining overrides name the matchview source and the help page and title for this graph.
 */
package com.caldatro.artemislite.graph.dailyskilllevelmpgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class DailySkillLevelMPGraph extends Graph
{

    public DailySkillLevelMPGraph(Resources resources)
    {
        super(GraphType.MP_GRAPH_DAILYSKILLLEVEL, resources);
    }

    @Override
    public String getSubTitle()
    {
        return getResource().getString(R.string.graph_dailyskilllevel_summary);
    }

    @Override
    public String getTableName()
    {
        return "matchview";
    }

    @Override
    public String getTitle()
    {
        return getResource().getString(R.string.graph_dailyskilllevel_title);
    }

    @Override
    public String getWebHelpFile()
    {
        return "graphhelp-dailyisv";
    }

    @Override
    public String getWebHelpTitle()
    {
        return "Skill level Graph";
    }
}
