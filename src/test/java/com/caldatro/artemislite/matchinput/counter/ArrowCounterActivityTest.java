/*
 * Checks that the arrow counter, opened from the match list for a volume match, saves its clicked
 * count into that match's unrecorded volume in the database, checked after pause and resume and
 * after a menu reset.
 */
package com.caldatro.artemislite.matchinput.counter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.match.ShootTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArrowCounterActivityTest extends ShootTest {

    @Test
    public void countsEndsOfArrowsIntoTheVolumeMatch() throws Exception {
        equip();
        // The match id returned here is passed as the clicked row's id, so the list opens the
        // counter for this match.
        long volume = match(1);
        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        ListView view = list.findViewById(R.id.listview);
        // The list fills asynchronously, so clicking before its single row exists would have no
        // child to click.
        idleUntil(() -> view.getCount() == 1);
        view.performItemClick(view.getChildAt(0), 0, volume);
        // The intent the list fired is replayed to build the counter screen.
        ActivityController<ArrowCounterActivity> screen = Robolectric.buildActivity(ArrowCounterActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible();
        ArrowCounterActivity counter = screen.get();
        assertShown(counter.getWindow().getDecorView(), R.id.arrowcounter_value, R.id.arrowcounter_minus,
                R.id.arrowcounter_plus, R.id.arrowcounter_step_minus, R.id.arrowcounter_step_plus);

        counter.findViewById(R.id.arrowcounter_plus).performClick();
        counter.findViewById(R.id.arrowcounter_plus).performClick();
        counter.findViewById(R.id.arrowcounter_step_minus).performClick();
        counter.findViewById(R.id.arrowcounter_minus).performClick();
        // The count is read only after a pause, so this relies on the activity writing the value
        // when paused.
        screen.pause().resume();
        assertEquals(7, count("SELECT unrecorded_volume FROM match"));

        counter.findViewById(R.id.arrowcounter_minus).performClick();
        counter.findViewById(R.id.arrowcounter_minus).performClick();
        screen.pause().resume();
        assertEquals(0, count("SELECT unrecorded_volume FROM match"));
        counter.findViewById(R.id.arrowcounter_plus).performClick();
        // No pause follows, so the reset must write its zero at once, dropping the preceding plus.
        shadowOf(counter).clickMenuItem(R.id.menu_reset);
        assertEquals(0, count("SELECT unrecorded_volume FROM match"));
    }
}
