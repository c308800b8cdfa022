/*
 * Describes the ISA answers graph to the shared graph code: it registers the MP_GRAPH_ISA type,
 * reads its title and summary from string resources, names "questionaireview" as its source table
 * and supplies the help file and help title.
 */
package com.caldatro.artemislite.graph.isampgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

public class ISAMPGraph extends Graph {

    public ISAMPGraph(Resources resources) {
        super(GraphType.MP_GRAPH_ISA, resources);
    }

    @Override
    public String getSubTitle() {
        return getResource().getString(R.string.graph_isa_summary);
    }

    @Override
    public String getTableName() {
        return "questionaireview";
    }

    @Override
    public String getTitle() {
        return getResource().getString(R.string.graph_isa_title);
    }

    @Override
    public String getWebHelpFile() {
        return "graphhelp-isa";
    }

    @Override
    public String getWebHelpTitle() {
        return "ISA answers graph";
    }

}
