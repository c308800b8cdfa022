/*
 * Describes the Xi-value versus accuracy scatter graph to the shared graph framework: its graph
 * type, the table name "shotview", a localized title and summary, and the help page title and file
 * name.
 */
package com.caldatro.artemislite.graph.xiaccuracympgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class XiAccuracyMPGraph extends Graph {

    /**
     * The resources go to the base class, and getTitle and getSubTitle read their strings back
     * through getResource.
     */
    public XiAccuracyMPGraph(Resources resources) {
        super(GraphType.MP_GRAPH_XIACCURACY, resources);
    }

    @Override
    public String getTableName() {
        return "shotview";
    }

    @Override
    public String getTitle() {
        return getResource().getString(R.string.graph_xiaccuracy_title);
    }

    @Override
    public String getSubTitle() {
        return getResource().getString(R.string.graph_xiaccuracy_summary);
    }

    @Override
    public String getWebHelpTitle() {
        return "Xi-value vs accuracy graph";
    }

    @Override
    public String getWebHelpFile() {
        return "graphhelp-xiaccuracy";
    }
}
