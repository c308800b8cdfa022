/*
 * Shows the selectable graphs as a list and opens the filter screen for the chosen one. The list
 * is built once in onCreate. A fixed set of graphs is always present, and the motion-sensor, ISA
 * and Kuiper graphs are added only when the current license allows them. The same list backs both
 * the adapter and the click handler, so a clicked position maps straight to the graph at that
 * index. The chosen graph reaches GraphFilterTabsActivity as its integer type code and its title,
 * not as the object itself.
 */
package com.caldatro.artemislite.graph;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.filter.view.GraphFilterTabsActivity;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.util.ArrayList;

public class GraphList extends MyAppCompatActivity implements AdapterView.OnItemClickListener
{
   // The view binding
   private ListBinding binding;

   // The graph types
   private final ArrayList<Graph> graphs = new ArrayList<>();

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // Inflate layout
      binding = ListBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      // Remove unneeded views
      binding.fab.setVisibility(View.GONE);

      // Create the graphs
      final Resources resources = getResources();
      // The order of the additions is the display order; the license-gated graphs appear between
      // accuracy and the two pie charts.
      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_DAYVOLUME, resources));
      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_WEEKVOLUME, resources));
      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_MONTHVOLUME, resources));
      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_MATCHSCORE, resources));
      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_AVERAGESCORE, resources));
      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_DAILYSKILLLEVEL, resources));
      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_ACCURACY, resources));

      // The license is fetched again for each feature check rather than once.
      if (UpgradeHelper.getInstance().getLicense().withMotionSensors())
      {
         graphs.add(Graph.getInstance(GraphType.MP_GRAPH_XI, resources));
         graphs.add(Graph.getInstance(GraphType.MP_GRAPH_XIACCURACY, resources));
      }

      if (UpgradeHelper.getInstance().getLicense().withISA())
      {
         graphs.add(Graph.getInstance(GraphType.MP_GRAPH_ISA, resources));
      }

      if (UpgradeHelper.getInstance().getLicense().withKuiper())
      {
         graphs.add(Graph.getInstance(GraphType.MP_GRAPH_KUIPER, resources));
      }

      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_NMATCH_PIE, resources));
      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_NSHOT_PIE, resources));
      graphs.add(Graph.getInstance(GraphType.MP_GRAPH_TIMING, resources));

      // Attach adapter
      final GraphListItemAdapter aa = new GraphListItemAdapter(this, graphs);
      binding.listview.setAdapter(aa);

      // Set handler for item click
      binding.listview.setOnItemClickListener(this);
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      final Intent mIntent = new Intent(this, GraphFilterTabsActivity.class);

      // Sends the enum's own code (for example 102 for day volume), which GraphType.fromIndex maps
      // back to a constant.
      mIntent.putExtra("graph_type", this.graphs.get(position).getGraphType().index());
      mIntent.putExtra("graph_title", this.graphs.get(position).getTitle());

      startActivity(mIntent);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      int id = item.getItemId();
      // The help item is consumed here without further action, so it never reaches the superclass
      // handler.
      if (id == R.id.menu_help)
      {
         return true;
      }

      return super.onOptionsItemSelected(item);
   }

}
