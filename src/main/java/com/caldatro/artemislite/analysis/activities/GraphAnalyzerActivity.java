/*
 * Hosts one graph fragment, chosen by the graph_type index in the launching intent's extras.
 * onCreate sets the content layout and maps the graph type to its fragment class. It passes the
 * whole extras bundle to that fragment as arguments and adds it to the R.id.content container.
 * Missing extras or a missing graph_type fail the precondition checks.
 */
package com.caldatro.artemislite.analysis.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.graph.GraphType;
import com.caldatro.artemislite.graph.accuracympgraph.AccuracyMPGraphFragment;
import com.caldatro.artemislite.graph.averagearrowscorempgraph.AverageArrowScoreMPGraphFragment;
import com.caldatro.artemislite.graph.countmatchpiempgraph.CountMatchPieMPGraphFragment;
import com.caldatro.artemislite.graph.countshotspiempchart.CountShotsPieMPGraphFragment;
import com.caldatro.artemislite.graph.dailyskilllevelmpgraph.DailySkillLevelMPGraphFragment;
import com.caldatro.artemislite.graph.dayvolumempgraph.DayVolumeMPGraphFragment;
import com.caldatro.artemislite.graph.isampgraph.ISAMPGraphFragment;
import com.caldatro.artemislite.graph.kuipermpgraph.KuiperMPGraphFragment;
import com.caldatro.artemislite.graph.matchscorempgraph.MatchScoreMPGraphFragment;
import com.caldatro.artemislite.graph.monthvolumempgraph.MonthVolumeMPGraphFragment;
import com.caldatro.artemislite.graph.stopwatchtimingmpgraph.StopwatchTimingMPGraphFragment;
import com.caldatro.artemislite.graph.weekvolumempgraph.WeekVolumeMPGraphFragment;
import com.caldatro.artemislite.graph.xiaccuracympgraph.XiAccuracyMPGraphFragment;
import com.caldatro.artemislite.graph.ximpgraph.XiMPGraphFragment;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import util.Preconditions;

public class GraphAnalyzerActivity extends MyAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity);

        // graph_type is required. The same bundle later becomes the fragment's arguments, so any
        // keys the graph fragment reads must travel in this intent too.
        final Bundle args = getIntent().getExtras();
        Preconditions.checkNotNull(args);
        Preconditions.checkArgument(args.containsKey("graph_type"));
        final GraphType graphtype = GraphType.fromIndex(args.getInt("graph_type"));

        Fragment fragment = null;
        // Only on first creation: after recreation the FragmentManager restores the fragment added
        // earlier, and adding another here would put a second one into the same container.
        if (savedInstanceState == null) {
            // Each GraphType value listed here maps to exactly one fragment class.
            switch (graphtype) {
                case MP_GRAPH_ACCURACY:
                    fragment = new AccuracyMPGraphFragment();
                    break;
                case MP_GRAPH_AVERAGESCORE:
                    fragment = new AverageArrowScoreMPGraphFragment();
                    break;
                case MP_GRAPH_NMATCH_PIE:
                    fragment = new CountMatchPieMPGraphFragment();
                    break;
                case MP_GRAPH_NSHOT_PIE:
                    fragment = new CountShotsPieMPGraphFragment();
                    break;
                case MP_GRAPH_MATCHSCORE:
                    fragment = new MatchScoreMPGraphFragment();
                    break;
                case MP_GRAPH_TIMING:
                    fragment = new StopwatchTimingMPGraphFragment();
                    break;
                case MP_GRAPH_ISA:
                    fragment = new ISAMPGraphFragment();
                    break;
                case MP_GRAPH_DAILYSKILLLEVEL:
                    fragment = new DailySkillLevelMPGraphFragment();
                    break;
                case MP_GRAPH_DAYVOLUME:
                    fragment = new DayVolumeMPGraphFragment();
                    break;
                case MP_GRAPH_WEEKVOLUME:
                    fragment = new WeekVolumeMPGraphFragment();
                    break;
                case MP_GRAPH_MONTHVOLUME:
                    fragment = new MonthVolumeMPGraphFragment();
                    break;
                case MP_GRAPH_KUIPER:
                    fragment = new KuiperMPGraphFragment();
                    break;
                case MP_GRAPH_XI:
                    fragment = new XiMPGraphFragment();
                    break;
                case MP_GRAPH_XIACCURACY:
                    fragment = new XiAccuracyMPGraphFragment();
                    break;
            }

            // The fragment gets the full extras, graph_type included, rather than a filtered copy.
            fragment.setArguments(getIntent().getExtras());
            // commit schedules the transaction instead of running it at once, so the fragment is
            // attached after onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

}
