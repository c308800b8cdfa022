/*
 * Describes the accuracy graph. It passes its fixed graph type and the resources to Graph, reads
 * its title and subtitle from string resources on each call, and returns fixed names for its data
 * table and help page.
 */
package com.caldatro.artemislite.graph.accuracympgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class AccuracyMPGraph extends Graph {

    public AccuracyMPGraph(Resources r) {
        super(GraphType.MP_GRAPH_ACCURACY, r);
    }

    @Override
    public String getSubTitle() {
        return getResource().getString(R.string.graph_accuracy_summary);
    }

    @Override
    public String getTableName() {
        // The accuracy data is read from the table or view with this name.
        return "shotview";
    }

    @Override
    public String getTitle() {
        return getResource().getString(R.string.graph_accuracy_title);
    }

    @Override
    public String getWebHelpFile() {
        return "graphhelp-accuracy";
    }

    @Override
    public String getWebHelpTitle() {
        return "Accuracy Graph";
    }

}
