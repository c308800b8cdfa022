/*
 * Supplies the fixed settings of the average-arrow-score line graph: its graph type, a title and
 * subtitle read from string resources, the "matchview" table name, and the help page name and
 * title. The chart fragment creates one in onCreate and passes it to setGraph.
 */
package com.caldatro.artemislite.graph.averagearrowscorempgraph;

import android.content.res.Resources;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.Graph;
import com.caldatro.artemislite.graph.GraphType;

/**
 * {@link Graph} configuration class for the Average Arrow Score graph.
 */
public class AverageArrowScoreMPGraph extends Graph {
	public AverageArrowScoreMPGraph(Resources resources) {
		super(GraphType.MP_GRAPH_AVERAGESCORE, resources);
	}

	/**
	 * The subtitle is looked up in the string resources on every call rather than cached.
	 */
	@Override
	public String getSubTitle() {
		return getResource().getString(R.string.graph_averagescore_summary);
	}

	@Override
	public String getTableName() {
		return "matchview";
	}

	/**
	 * Like the subtitle, the title is read from resources on each call.
	 */
	@Override
	public String getTitle() {
		return getResource().getString(R.string.graph_averagescore_title);
	}

	@Override
	public String getWebHelpFile() {
		return "graphhelp-averagearrowscore";
	}

	@Override
	public String getWebHelpTitle() {
		return "Average Arrow Score Graph";
	}
}
