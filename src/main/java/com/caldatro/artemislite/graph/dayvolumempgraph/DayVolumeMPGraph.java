/*
 * Describes the day-volume bar graph for GraphType.MP_GRAPH_DAYVOLUME. It supplies a localized
 * title and subtitle from string resources, the fixed table "matchview" that its data comes from,
 * and the name and title of its help page.
 */
package com.caldatro.artemislite.graph.dayvolumempgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class DayVolumeMPGraph extends Graph {

    public DayVolumeMPGraph(Resources res) {
        super(GraphType.MP_GRAPH_DAYVOLUME, res);
    }

    @Override
    public String getSubTitle() {
        return getResource().getString(R.string.graph_dayvolume_summary);
    }

    @Override
    public String getTableName() {
        return "matchview";
    }

    @Override
    public String getTitle() {
        return getResource().getString(R.string.graph_dayvolume_title);
    }

    @Override
    public String getWebHelpFile() {
        return "graphhelp-volume";
    }

    @Override
    public String getWebHelpTitle() {
        // Unlike getTitle() and getSubTitle(), the help title is a fixed string and is not
        // localized.
        return "Day Volume Graph";
    }
}
