/*
 * Supplies the fixed settings of the match-count pie graph: its graph type, a title and subtitle
 * read from string resources, the "matchview" table name, and the help page name and title, for
 * use by the pie chart fragment.
 */
package com.caldatro.artemislite.graph.countmatchpiempgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

/**
 * {@link Graph} configuration class for the Number of Entries pie graph.
 */
public class CountMatchPieMPGraph extends Graph {

	public CountMatchPieMPGraph(Resources resources) {
		super(GraphType.MP_GRAPH_NMATCH_PIE, resources);
	}

	/**
	 * The subtitle is read from resources on each call. The pie fragment also uses it as the label
	 * of its single data set.
	 */
	@Override
	public String getSubTitle() {
		return getResource().getString(R.string.graph_pie_nmatch_summary);
	}

	@Override
	public String getTableName() {
		return "matchview";
	}

	@Override
	public String getTitle() {
		return getResource().getString(R.string.graph_pie_nmatch_title);
	}

	@Override
	public String getWebHelpFile() {
		return "graphhelp-nentries";
	}

	@Override
	public String getWebHelpTitle() {
		return "Number of entries pie-graph";
	}
}
