/*
 * Checks that the map action on a long-pressed match in MatchList starts MapViewActivity with that
 * match's id. Without Play services the activity only hosts a SupportMapFragment. The loader that
 * onMapReady would start is then run by hand to show that the stored match yields no rows.
 */
package com.caldatro.artemislite.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.map.MapViewActivity;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.match.MatchList;
import com.google.android.gms.maps.SupportMapFragment;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest extends AppTest {

    @Test
    public void theMapOfASelectedMatchOpensAndWaitsForAMapThatNeverComes() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        Match match = new Match();
        match.setLocalDate(LocalDate.now());
        match.dbStore(db);

        MatchList list = Robolectric.buildActivity(MatchList.class).setup().visible().get();
        ListView view = list.findViewById(R.id.listview);
        // The list fills asynchronously; the test waits for its single row before selecting it.
        idleUntil(() -> view.getCount() == 1);
        // The long click selects the row, and the map menu item then acts on that selection.
        list.onItemLongClick(view, null, 0, view.getItemIdAtPosition(0));
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_map));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(match.getId(), started.getLongExtra("match_id", -1));

        // Not made visible: only fragment, loader and listener state is checked.
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, started).setup().get();
        assertTrue(map.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        // No Play services: onMapReady never runs, so no loader and no map-type button.
        assertNull(LoaderManager.getInstance(map).getLoader(2));
        assertFalse(map.findViewById(R.id.map_changetype).hasOnClickListeners());
        // The loader it would start finds no located serie, so no marker and "no data" instead.
        try (Cursor rows = ((SQLiteCursorLoader) map.onCreateLoader(2, null)).loadInBackground()) {
            assertEquals(0, rows.getCount());
        }
    }
}
