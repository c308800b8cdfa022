/*
 * Describes the Kuiper training scan graph to the shared graph code: it registers the
 * MP_GRAPH_KUIPER type, reads its title and summary from string resources, names "kuiperslist" as
 * its source table and supplies the help file and help title.
 */
package com.caldatro.artemislite.graph.kuipermpgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class KuiperMPGraph extends Graph {

    public KuiperMPGraph(Resources resources) {
        super(GraphType.MP_GRAPH_KUIPER, resources);
    }

    @Override
    public String getSubTitle() {
        return getResource().getString(R.string.graph_kuiper_summary);
    }

    @Override
    public String getTableName() {
        return "kuiperslist";
    }

    @Override
    public String getTitle() {
        return getResource().getString(R.string.graph_kuiper_title);
    }

    @Override
    public String getWebHelpFile() {
        return "graphhelp-kuipers";
    }

    @Override
    public String getWebHelpTitle() {
        return "Training scan answers graph";
    }
}
