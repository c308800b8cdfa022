/*
 * Holds one titled, colored SQL data set for a graph, together with a darker shade and a
 * visibility flag. The darker shade is computed once at construction from the base color, which
 * has no setter and so never changes. Every set starts visible.
 */
package com.caldatro.artemislite.graph;

import com.caldatro.artemislite.helper.ColorUtils;

public abstract class DataSetContainer
{
   private int mColor;
   private int mColorDark;
   private String mSQL;
   private String mTitle;
   private boolean mIsVisible;

   public DataSetContainer(String sql, String title, int color)
   {
      mSQL = sql;
      mTitle = title;
      mColor = color;

      mColorDark = ColorUtils.darken(mColor);
      mIsVisible = true;
   }

   public int getColor()
   {
      return mColor;
   }

   public int getColorDarker()
   {
      return mColorDark;
   }

   public String getSQL()
   {
      return mSQL;
   }

   public String getTitle()
   {
      return mTitle;
   }

   public boolean isVisible()
   {
      return mIsVisible;
   }

   public void setVisibility(boolean isVisible)
   {
      mIsVisible = isVisible;
   }

}
