/*
 * Binds each graph to a list row that shows its title, its subtitle and an optional help button.
 * Rows are recycled through a ViewHolder stored in the row's tag, so a row is inflated only when
 * the list has no view to reuse. Help clicks open the graph's web help page in a dialog.
 */
package com.caldatro.artemislite.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.GraphlistRowBinding;
import com.caldatro.artemislite.helper.HelpDialog;

import java.util.ArrayList;

public class GraphListItemAdapter extends ArrayAdapter<Graph>
{
   private final ArrayList<Graph> graphs;

   public GraphListItemAdapter(AppCompatActivity context, ArrayList<Graph> graphs)
   {
      // Resource id 0 is passed because getView inflates rows itself. The activity's list is also
      // kept so positions index into the same graphs it holds.
      super(context, 0, graphs);
      this.graphs = graphs;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent)
   {
      // 1. create (or re-use) a ViewHolder for our view
      final ViewHolder holder;
      // A null convertView means there is no recycled row. The new holder is tagged onto its root
      // so a later reuse can retrieve it.
      if (convertView == null)
      {
         holder = new ViewHolder(getContext(), parent);
         holder.view.setTag(holder);
      }
      else
      {
         holder = (ViewHolder) convertView.getTag();
      }

      // 2. the view holder now has all the view elements we need.
      final Graph graph = this.graphs.get(position);

      // 3. fill in view details...
      holder.binding.graphName.setText(graph.getTitle());
      holder.binding.graphSummary.setText(graph.getSubTitle());

      final String helpfile = graph.getWebHelpFile();
      final String helpTitle = graph.getWebHelpTitle();
      // Both branches set the listener and the visibility because a recycled row may still carry
      // the previous graph's help-button state.
      if (helpfile == null)
      {
         holder.binding.help.setOnClickListener(null);
         holder.binding.help.setVisibility(View.GONE);
      }
      else
      {
         // The help file and title are captured at bind time, so a click opens the help for the
         // graph that last filled this row.
         holder.binding.help.setOnClickListener(v -> HelpDialog.showWebHelp(holder.view.getContext(), R.style.WebHelp, helpfile, helpTitle));
         holder.binding.help.setVisibility(View.VISIBLE);
      }

      return holder.view;
   }

   /**
    * Keeps the row binding and its root view. Inflating with attachToRoot false lets the ListView
    * attach the row itself.
    */
   static class ViewHolder
   {
      public View view;
      final GraphlistRowBinding binding;

      public ViewHolder(Context context, ViewGroup root)
      {
         binding = GraphlistRowBinding.inflate(LayoutInflater.from(context), root, false);

         // cache view fields into the holder class...
         view = binding.getRoot();
      }
   }
}
