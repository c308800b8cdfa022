/*
 * Describes the Xi value over time graph to the shared graph framework: its graph type, the
 * "shotview" table name, a localized title and summary, and the help page title and file name.
 */
package com.caldatro.artemislite.graph.ximpgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class XiMPGraph extends Graph {

    /**
     * The resources go to the base class, and getTitle and getSubTitle read through getResource.
     */
    public XiMPGraph(Resources resources) {
        super(GraphType.MP_GRAPH_XI, resources);
    }

    @Override
    public String getTableName() {
        return "shotview";
    }

    @Override
    public String getTitle() {
        return getResource().getString(R.string.graph_xi_title);
    }

    @Override
    public String getSubTitle() {
        return getResource().getString(R.string.graph_xi_summary);
    }

    @Override
    public String getWebHelpTitle() {
        return "Xi value Graph";
    }

    @Override
    public String getWebHelpFile() {
        return "graphhelp-xi";
    }
}
