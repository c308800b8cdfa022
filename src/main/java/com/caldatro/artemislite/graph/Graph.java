/*
 * Provides the base for all graph kinds and a factory that maps each GraphType constant to its
 * concrete graph class, passing the Resources along. Each graph keeps its type and Resources for
 * its whole lifetime. Subclasses supply the title, subtitle, table name and help-file details
 * through the abstract getters. The list screen builds its entries through the factory and later
 * reads back the type to identify the chosen graph.
 */
package com.caldatro.artemislite.graph;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.graph.accuracympgraph.AccuracyMPGraph;
import com.caldatro.artemislite.graph.averagearrowscorempgraph.AverageArrowScoreMPGraph;
import com.caldatro.artemislite.graph.countmatchpiempgraph.CountMatchPieMPGraph;
import com.caldatro.artemislite.graph.countshotspiempchart.CountShotsPieMPGraph;
import com.caldatro.artemislite.graph.dailyskilllevelmpgraph.DailySkillLevelMPGraph;
import com.caldatro.artemislite.graph.dayvolumempgraph.DayVolumeMPGraph;
import com.caldatro.artemislite.graph.isampgraph.ISAMPGraph;
import com.caldatro.artemislite.graph.kuipermpgraph.KuiperMPGraph;
import com.caldatro.artemislite.graph.matchscorempgraph.MatchScoreMPGraph;
import com.caldatro.artemislite.graph.monthvolumempgraph.MonthVolumeMPGraph;
import com.caldatro.artemislite.graph.stopwatchtimingmpgraph.StopwatchTimingMPGraph;
import com.caldatro.artemislite.graph.weekvolumempgraph.WeekVolumeMPGraph;
import com.caldatro.artemislite.graph.xiaccuracympgraph.XiAccuracyMPGraph;
import com.caldatro.artemislite.graph.ximpgraph.XiMPGraph;

import util.Preconditions;

public abstract class Graph
{
   // This is the super class for all graphs

   private final Resources resources;
   /**
    * Set once by the subclass constructor; getGraphType returns it so callers can tell graphs
    * apart without instanceof checks.
    */
   private final GraphType graphType;

   protected Graph(GraphType graphType, Resources resources)
   {
      this.resources = resources;
      this.graphType = graphType;
   }

   /**
    * Creates a new graph on every call, with no caching. All fourteen GraphType constants have a
    * case here. A constant added to the enum without a case here reaches the default branch. A
    * null graphType throws NullPointerException at the switch.
    */
   public static Graph getInstance(@NonNull GraphType graphType, @NonNull final Resources resources)
   {
      Graph result;
      switch (graphType)
      {
         case MP_GRAPH_ACCURACY:
            result = new AccuracyMPGraph(resources);
            break;

         case MP_GRAPH_TIMING:
            result = new StopwatchTimingMPGraph(resources);
            break;

         case MP_GRAPH_DAYVOLUME:
            result = new DayVolumeMPGraph(resources);
            break;

         case MP_GRAPH_WEEKVOLUME:
            result = new WeekVolumeMPGraph(resources);
            break;

         case MP_GRAPH_MATCHSCORE:
            result = new MatchScoreMPGraph(resources);
            break;

         case MP_GRAPH_AVERAGESCORE:
            result = new AverageArrowScoreMPGraph(resources);
            break;

         case MP_GRAPH_DAILYSKILLLEVEL:
            result = new DailySkillLevelMPGraph(resources);
            break;

         case MP_GRAPH_MONTHVOLUME:
            result = new MonthVolumeMPGraph(resources);
            break;

         case MP_GRAPH_NMATCH_PIE:
            result = new CountMatchPieMPGraph(resources);
            break;

         case MP_GRAPH_NSHOT_PIE:
            result = new CountShotsPieMPGraph(resources);
            break;

         case MP_GRAPH_ISA:
            result = new ISAMPGraph(resources);
            break;

         case MP_GRAPH_KUIPER:
            result = new KuiperMPGraph(resources);
            break;
         case MP_GRAPH_XIACCURACY:
            result = new XiAccuracyMPGraph(resources);
            break;

         case MP_GRAPH_XI:
            result = new XiMPGraph(resources);
            break;

         // Preconditions.fail runs first; if it returns, the caller gets null.
         default:
            Preconditions.fail();
            result = null;
      }
      return result;
   }

   public GraphType getGraphType()
   {
      return this.graphType;
   }

   /**
    * Exposes to subclasses the Resources that were given to the factory.
    */
   protected Resources getResource()
   {
      return resources;
   }

   public abstract String getSubTitle();

   public abstract String getTableName();

   public abstract String getTitle();

   /**
    * May return null; in that case GraphListItemAdapter hides the row's help button.
    */
   public abstract String getWebHelpFile();

   public abstract String getWebHelpTitle();
}
