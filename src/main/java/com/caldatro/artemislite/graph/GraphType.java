/*
 * Lists the graph kinds, each with a fixed integer code that does not depend on declaration order.
 * This lets a kind travel through an intent as an int and be mapped back. Codes run from 101 to
 * 115.
 */
package com.caldatro.artemislite.graph;

import util.Preconditions;

public enum GraphType
{
   MP_GRAPH_WEEKVOLUME(101),
   MP_GRAPH_DAYVOLUME(102),
   MP_GRAPH_MONTHVOLUME(103),
   MP_GRAPH_MATCHSCORE(104),
   MP_GRAPH_ACCURACY(105),
   MP_GRAPH_DAILYSKILLLEVEL(106),
   MP_GRAPH_AVERAGESCORE(107),
   MP_GRAPH_TIMING(108),
   MP_GRAPH_NMATCH_PIE(109),
   MP_GRAPH_NSHOT_PIE(110),
   MP_GRAPH_ISA(111),
   MP_GRAPH_KUIPER(112),
   MP_GRAPH_XIACCURACY(114),
   MP_GRAPH_XI(115);

   private final int mIndex;

   GraphType(int index)
   {
      mIndex = index;
   }

   /**
    * Get the EnumType based on the index
    *
    * @param index the index of the enum
    * @return the enum type
    */
   public static GraphType fromIndex(int index)
   {
      // Scans every constant in turn; for example, 108 matches MP_GRAPH_TIMING.
      for (final GraphType type : GraphType.values())
      {
         if (type.index() == index)
         {
            return type;
         }
      }
      // Reached for any code with no constant, such as 113; if Preconditions.fail returns, week
      // volume is the fallback.
      Preconditions.fail();
      return MP_GRAPH_WEEKVOLUME;
   }

   public int index()
   {
      return mIndex;
   }
}
