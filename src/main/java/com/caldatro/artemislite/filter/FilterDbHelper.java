/*
 * Stores a built-in group of preset filter sets in the database and deletes filter sets again.
 * Each preset stores one "all" filter and six slot filters through Filter.dbStore. The seven row
 * ids that come back go to createFilterSet, which writes them into one FilterSet row for
 * "shotview" or "matchview". deleteFilterSet reads those seven ids back and deletes each filter
 * before the set row. The Context supplies title and summary strings and is passed into every
 * Filter; the DbHelper carries all reads and writes.
 */
package com.caldatro.artemislite.filter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.widget.Toast;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.Filter;
import com.caldatro.artemislite.database.FilterSet;

import util.Preconditions;

public class FilterDbHelper
{
  private static final String TAG = "FilterDbHelper";

  private static final boolean LOCAL_LOGV = false;

  private final DbHelper dbHelper ;
  private final Context  context;
  
  /**
   * Neither argument is checked here; later methods dereference them directly.
   */
  public FilterDbHelper(Context context, DbHelper dbHelper)
  {
    this.dbHelper = dbHelper;
    this.context = context;
  }

  /**
   * Creates fifteen sets: six distance sets (18, 50 and 70 for each view), two fair-weather and
   * two training-versus-competition sets, and five shotview-only sets. At seven filters each, one
   * call writes 105 filter rows; nothing checks for presets already stored, so a second call adds
   * another full copy.
   */
  public void createDefaultFiltersets()
  {
    fillDistance(18, "shotview" );
    fillDistance(50, "shotview" );
    fillDistance(70, "shotview" );
    fillDistance(18, "matchview");
    fillDistance(50, "matchview");
    fillDistance(70, "matchview");
    fillFairWeather( "shotview"  );
    fillFairWeather( "matchview" );
    fillTrainVsComp( "shotview"  );
    fillTrainVsComp( "matchview" );
    fillSerie();
    fillShotOrder();
    fillShotRating();
    fillDistanceRange();
    fillAccuracyRings();

    // Like any Toast, this must be created on a thread with a Looper.
    Toast.makeText(context, "Ok", Toast.LENGTH_LONG).show();
  }
  
  /**
   * Deletes every set through deleteFilterSet so their filter rows go too; deleteFilterSet opens
   * its own cursor while this one is still open.
   */
  public void deleteAllFiltersets()
  {
    Cursor cursor = dbHelper.rawQuery("SELECT _id FROM filterset", null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          deleteFilterSet(cursor.getLong(0));
        } while(cursor.moveToNext());
      }
      cursor.close();
    }
  }

  /**
   * An id of -1 is ignored. If no filterset row has this id, the cursor is empty and nothing is
   * deleted; otherwise the set row is removed only after its filters.
   */
  public void deleteFilterSet(long filtersetId)
  {
    if (filtersetId == -1) {
      return;
    }

    Cursor cursor = dbHelper.rawQuery("SELECT allfilter_id, filter0_id, filter1_id, filter2_id, filter3_id, filter4_id, filter5_id " +
                       "FROM filterset " +
                       "WHERE _id="+filtersetId, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        // Column i follows the SELECT order: 0 is allfilter_id, 1 to 6 are filter0_id to
        // filter5_id; a stored -1 is skipped.
        for (int i =0; i<7; i++) {
          long id = cursor.getLong(i);
          if (id!=-1) DbObject.dbDelete(dbHelper, "filter", id);
        }
        DbObject.dbDelete(dbHelper, "filterset", filtersetId);
      }
      cursor.close();
    }
  }

/* -------------------------------------------------------- *\
|* Private Methods                                          *|
\* -------------------------------------------------------- */

  private long createFilterSet(String viewName, String title, String summary, long allfilterid, long[] filterids)
  {
    // All checks run before any write: a non-null title, an all-filter id other than -1, filterids
    // checked against length 6, and no slot id of -1, the same value deleteFilterSet skips. A
    // failure leaves the preset's already-stored filter rows without a set.
    Preconditions.checkNotNull(title);
    Preconditions.checkArgument(-1 != allfilterid);
    Preconditions.checkLength(6, filterids.length);
    for (long id : filterids) {
      Preconditions.checkArgument(-1 != id);
    }
    FilterSet fs = new FilterSet(viewName);

    fs.setTitle(title);
    fs.setSummary(summary);
    fs.setAllFilterId(allfilterid);

    for (int idx = 0; idx < filterids.length; idx++) {
      fs.setFilterId(idx, filterids[idx]);
    }

    // Returns the new filterset row id; the fill methods discard it.
    return fs.dbStore(dbHelper);
  }
  
  /**
   * Only the all filter carries a condition here: its distance item is enabled with from-condition
   * index 0 and from-distance set to the given distance. The six slot filters are blank and stored
   * with select(false). For 50 and "matchview" the title and second summary are formatted with 50.
   * Any other view name stores the seven filters but creates no set.
   */
  private void fillDistance(int distance, String view_fid)
  {
    Resources resources = context.getResources();
    Filter f = new Filter(context, view_fid, null, "");
    {
      f.getFilterItemDistance().setEnabled(true);
      f.getFilterItemDistance().setFromConditionIdx(0);
      f.getFilterItemDistance().getFromDistance().set(distance, 0);
    }
    long all = f.dbStore(dbHelper);
    long ids[] = new long[6];

    for (int idx=0; idx <ids.length; idx++ ) {
      Filter fx = new Filter(context, idx, view_fid, null, "", null);
      fx.select(false);
      ids[idx] = fx.dbStore(dbHelper);
    }
    // The branches differ only in the summary string; contentEquals compares characters exactly,
    // so case must match.
    if (view_fid.contentEquals("shotview") ) {
      createFilterSet(view_fid,
                      resources.getString(R.string.presetfilter_distance_title, distance),
                      resources.getString(R.string.presetfilter_distance_summary1, distance),
                      all,
                      ids);
    }
    if (view_fid.contentEquals("matchview")) {
      createFilterSet(view_fid,
                      resources.getString(R.string.presetfilter_distance_title, distance),
                      resources.getString(R.string.presetfilter_distance_summary2, distance),
                      all,
                      ids);
    }
  }

  /**
   * Same shape as fillDistance, with the condition on the all filter's weather item: wind limited
   * by setMaxWindBft(3), and indoor, sunny, fair and cloudy allowed while drizzle and rain are
   * not.
   */
  private void fillFairWeather(String view_fid)
  {
    Filter f = new Filter(context, view_fid, null, "");
    {
      f.getFilterItemWeather().setEnabled(true);
      f.getFilterItemWeather().setMaxWindBft(3);
      f.getFilterItemWeather().setWeatherIndoor(true);
      f.getFilterItemWeather().setWeatherSunny(true);
      f.getFilterItemWeather().setWeatherFair(true);
      f.getFilterItemWeather().setWeatherCloudy(true);
      f.getFilterItemWeather().setWeatherDrizzle(false);
      f.getFilterItemWeather().setWeatherRain(false);
    }
    long all = f.dbStore(dbHelper);
    long ids[] = new long[6];
    for (int idx=0; idx <ids.length; idx++ ) {
      Filter fx = new Filter(context, idx, view_fid, null, "", null);
      fx.select(false);
      ids[idx] = fx.dbStore(dbHelper);
    }
    Resources resources = context.getResources();
    if (view_fid.contentEquals("shotview")  ) {
      createFilterSet(view_fid,
                      resources.getString(R.string.presetfilter_fairweather_title),
                      resources.getString(R.string.presetfilter_fairweather_summary1),
                      all,
                      ids);
    }
    if (view_fid.contentEquals("matchview") ) {
      createFilterSet(view_fid,
                      resources.getString(R.string.presetfilter_fairweather_title),
                      resources.getString(R.string.presetfilter_fairweather_summary2),
                      all,
                      ids);
    }
  }
  
  /**
   * The all filter has no criteria. Slot 0 enables the match item for training only and slot 1 for
   * competition only; slots 2 to 5 stay blank. All six are stored with select(true), unlike the
   * distance and weather presets.
   */
  private void fillTrainVsComp(String view_fid)
  {
    Resources resources = context.getResources();
    Filter all = new Filter(context, view_fid, null, "");
    long allid = all.dbStore(dbHelper);
    long ids[] = new long[6];
    for (int idx=0; idx <ids.length; idx++ ) {
      Filter fx;
      switch (idx)
      {
      // default is written first, but Java matches case labels regardless of order, so idx 0 and 1
      // still reach their cases and 2 to 5 land here.
      default:
         fx = new Filter(context, idx, view_fid, null, "", null);
         break;
      case 0:
         fx = new Filter(context, idx, view_fid, null, "Training", null);
         {
            fx.getFilterItemMatch().setEnabled(true);
            fx.getFilterItemMatch().setTraining(true);
            fx.getFilterItemMatch().setCompetition(false);
            fx.getFilterItemMatch().setTuning(false);
         }
         break;
      case 1:
         fx = new Filter(context, idx, view_fid, null, "Competition", null);
         {
            fx.getFilterItemMatch().setEnabled(true);
            fx.getFilterItemMatch().setTraining(false);
            fx.getFilterItemMatch().setCompetition(true);
            fx.getFilterItemMatch().setTuning(false);
         }
         break;
      }
      fx.select(true);
      ids[idx] = fx.dbStore(dbHelper);
    }
    if (view_fid.contentEquals("shotview")) {
      createFilterSet(view_fid,
              resources.getString(R.string.presetfilter_trainvscomp_title),
              resources.getString(R.string.presetfilter_trainvscomp_summary1),
              allid,
              ids);
    }
    if (view_fid.contentEquals("matchview")) {
      createFilterSet(view_fid,
              resources.getString(R.string.presetfilter_trainvscomp_title),
              resources.getString(R.string.presetfilter_trainvscomp_summary2),
              allid,
              ids);
    }
  }
  
  /**
   * Shotview only: slot idx covers exactly end idx+1, since from and to are both idx+1, so slot 3
   * is "4th end".
   */
  private void fillSerie()
  {
    Resources resources = context.getResources();
    Filter all = new Filter(context, "shotview", null, "");
    long allid = all.dbStore(dbHelper);
    long ids[] = new long[6];

    for (int idx=0; idx <ids.length; idx++ ) {
      Filter fx = new Filter(context, idx, "shotview", null, counter(idx+1) + " end", null);
      fx.select(true);
      {
        fx.getFilterItemSerie().setNFrom(idx + 1);
        fx.getFilterItemSerie().setNTo(idx + 1);
        fx.getFilterItemSerie().setEnabled(true);
      }
      ids[idx] = fx.dbStore(dbHelper);
    }
    createFilterSet( "shotview",
            resources.getString(R.string.presetfilter_end_title),
            resources.getString(R.string.presetfilter_end_summary),
            allid,
            ids);
  }

  /**
   * Same pattern as fillSerie on shot order: slot idx covers only shot idx+1, named "1st shot" to
   * "6th shot".
   */
  private void fillShotOrder()
  {
    Resources resources = context.getResources();
    Filter all = new Filter(context, "shotview", null, "");
    long allid = all.dbStore(dbHelper);
    long ids[] = new long[6];

    for (int idx=0; idx <ids.length; idx++ ) {
      Filter fx = new Filter(context, idx, "shotview", null, counter(idx+1) + " shot", null);
      fx.select(true);
      {
        fx.getFilterItemShotOrder().setNFrom(idx + 1);
        fx.getFilterItemShotOrder().setNTo(idx + 1);
        fx.getFilterItemShotOrder().setEnabled(true);
      }
      ids[idx] = fx.dbStore(dbHelper);
    }
    createFilterSet( "shotview",
                     resources.getString(R.string.presetfilter_shotorder_title),
                     resources.getString(R.string.presetfilter_shotorder_summary),
                     allid,
                     ids);
  }

  /**
   * Ratings run downward: slot 0 is 5 and slot 4 is 1. For slot 5 the rating is 0, which fails the
   * 1-to-5 check, so that filter is stored as "Shot rating 0" with its rating item not enabled.
   */
  private void fillShotRating()
  {
    Resources resources = context.getResources();
    Filter all = new Filter(context, "shotview", null, "");
    long allid = all.dbStore(dbHelper);
    long ids[] = new long[6];

    for (int idx=0; idx <ids.length; idx++ ) {
      Filter fx = new Filter(context, idx, "shotview", null, "Shot rating " + (5 - idx), null);
      fx.select(true);
      {
        int rating = 5 - idx;
        if (rating <= 5 && rating >= 1) {
          fx.getFilterItemShotRating().setAtLeast(rating);
          fx.getFilterItemShotRating().setAtMost(rating);
          fx.getFilterItemShotRating().setEnabled(true);
        }
      }
      ids[idx] = fx.dbStore(dbHelper);
    }
    createFilterSet( "shotview",
                     resources.getString(R.string.presetfilter_shotrating_title),
                     resources.getString(R.string.presetfilter_shotrating_summary),
                     allid,
                     ids);
  }

  /**
   * Six bands written out one by one: 0 to 20, 20 to 31, 31 to 45, 45 to 61, 61 to 75 and 75 to
   * 91, each with from-condition index 1 and to-condition index 2. Neighbouring bands share their
   * boundary value.
   */
  private void fillDistanceRange()
  {
    Resources resources = context.getResources();
    Filter all = new Filter(context, "shotview", null, "");
    long allid = all.dbStore(dbHelper);
    long ids[] = new long[6];

    Filter fx;
    {
      fx = new Filter(context, 0, "shotview",null, "0m..20m", null);
      fx.select(true);
      fx.getFilterItemDistance().getFromDistance().set(0.0, 0 );
      fx.getFilterItemDistance().setFromConditionIdx(1);
      fx.getFilterItemDistance().getToDistance().set(20.0, 0 );
      fx.getFilterItemDistance().setToConditionIdx(2);
      fx.getFilterItemDistance().setEnabled(true);

      ids[0] = fx.dbStore(dbHelper);
      }
      {
        fx = new Filter(context, 1, "shotview", null, "20m..31m", null);
        fx.select(true);
        fx.getFilterItemDistance().getFromDistance().set(20.0, 0);
        fx.getFilterItemDistance().setFromConditionIdx(1);
        fx.getFilterItemDistance().getToDistance().set(31.0, 0);
        fx.getFilterItemDistance().setToConditionIdx(2);
        fx.getFilterItemDistance().setEnabled(true);

        ids[1] = fx.dbStore(dbHelper);
      }
      {
        fx = new Filter(context, 2, "shotview", null, "31m..45m", null);
        fx.select(true);
        fx.getFilterItemDistance().getFromDistance().set(31.0, 0);
        fx.getFilterItemDistance().setFromConditionIdx(1);
        fx.getFilterItemDistance().getToDistance().set(45.0, 0);
        fx.getFilterItemDistance().setToConditionIdx(2);
        fx.getFilterItemDistance().setEnabled(true);

        ids[2] = fx.dbStore(dbHelper);
      }
      {
        fx = new Filter(context, 3, "shotview", null, "45m..61m", null);
        fx.select(true);
        fx.getFilterItemDistance().getFromDistance().set(45.0, 0);
        fx.getFilterItemDistance().setFromConditionIdx(1);
        fx.getFilterItemDistance().getToDistance().set(61.0, 0);
        fx.getFilterItemDistance().setToConditionIdx(2);
        fx.getFilterItemDistance().setEnabled(true);

        ids[3] = fx.dbStore(dbHelper);
      }
      {
        fx = new Filter(context, 4, "shotview", null, "61m..75m", null);
        fx.select(true);
        fx.getFilterItemDistance().getFromDistance().set(61.0, 0);
        fx.getFilterItemDistance().setFromConditionIdx(1);
        fx.getFilterItemDistance().getToDistance().set(75.0, 0);
        fx.getFilterItemDistance().setToConditionIdx(2);
        fx.getFilterItemDistance().setEnabled(true);

        ids[4] = fx.dbStore(dbHelper);
      }
      {
        fx = new Filter(context, 5, "shotview", null, "75m..91m", null);
        fx.select(true);
        fx.getFilterItemDistance().getFromDistance().set(75.0, 0);
        fx.getFilterItemDistance().setFromConditionIdx(1);
        fx.getFilterItemDistance().getToDistance().set(91.0, 0);
        fx.getFilterItemDistance().setToConditionIdx(2);
        fx.getFilterItemDistance().setEnabled(true);

        ids[5] = fx.dbStore(dbHelper);
      }

    createFilterSet( "shotview",
                     resources.getString(R.string.presetfilter_distancerange_title),
                     resources.getString(R.string.presetfilter_distancerange_summary),
                     allid,
                     ids);
  }

  /**
   * Slot idx spans radius idx times 0.87142855 to idx+1 times it, so slot 0 covers 0 to about
   * 0.871 and slot 5 about 4.357 to 5.229. Adjacent rings share an edge.
   */
  private void fillAccuracyRings()
  {
    Resources resources = context.getResources();
    Filter all = new Filter(context, "shotview", null, "");
    long allid = all.dbStore(dbHelper);
    long ids[] = new long[6];

    Filter fx;

    for (int idx=0; idx <ids.length; idx++) {
      fx = new Filter(context, idx, "shotview",null, "ring " + (idx+1), null);
      fx.select(true);
      fx.getFilterItemAccuracy().setRFrom(idx*0.87142855f);
      fx.getFilterItemAccuracy().setRTo((idx+1)*0.87142855f);
      fx.getFilterItemAccuracy().setEnabled(true);
      ids[idx] = fx.dbStore(dbHelper);
   }
   createFilterSet( "shotview",
                    resources.getString(R.string.presetfilter_accuracyrings_title),
                    resources.getString(R.string.presetfilter_accuracyrings_summary),
                    allid,
                    ids);
  }

  /**
   * Returns 1st, 2nd and 3rd for 1 to 3, otherwise the number plus th, so 4 gives "4th"; the
   * callers pass only 1 to 6.
   */
  private String counter(int i)
  {
    switch (i) {
    default:
      return i + "th";
    case 1:
      return "1st";
    case 2:
      return "2nd";
    case 3:
      return "3rd";
    }
  }
}
