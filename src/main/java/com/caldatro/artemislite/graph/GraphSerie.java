/*
 * Base for one series of graph data. Subclasses provide the query used to load the series, parse
 * the resulting cursor into their own data and clear that data on reset. Each series keeps its
 * owning graph, title and color, and stays hidden until setVisibility(true) is called.
 */
package com.caldatro.artemislite.graph;

import android.database.Cursor;

import com.caldatro.artemislite.filter.SQLQuery;

public abstract class GraphSerie
{
   private final Graph mGraph;
   private final String mTitle;
   private final int mColor;
   private boolean mVisible;

   public GraphSerie(Graph graph, SQLQuery query, String title, int color)
   {
      mGraph = graph;
      mTitle = title;
      mColor = color;
      mVisible = false;
   }

   public int getColor()
   {
      return mColor;
   }

   public Graph getGraph()
   {
      return mGraph;
   }

   public abstract String getLoaderQuery();

   public abstract void parseCursor(Cursor cursor);

   public abstract void reset();

   public String getTitle()
   {
      return mTitle;
   }

   public boolean isVisible()
   {
      return mVisible;
   }

   public void setVisibility(boolean visibility)
   {
      mVisible = visibility;
   }
}
