/*
 * Robolectric test that the timer inside a match's input screen runs on that match's timings.
 * match stores equipment, six numbered arrows and a 70 m match, and returns the match id, which
 * goes into the match_id extra. The service is created and its binder registered before the
 * activity, so the timer binds to that instance. Opening the match puts its timings into the
 * default shared preferences. The timer tab's phases are then checked against the 20 s preparation
 * and a warning 30 s before the end of the 240 s shooting time.
 */
package com.caldatro.artemislite.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.prefs.subs.TimerSettingsFragment;
import com.caldatro.artemislite.sightsetting.SightSettingActivityTest;
import com.caldatro.artemislite.target.FaceType;
import com.google.android.material.tabs.TabLayout;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimerDisplayFragmentTest extends AppTest {

    /** A 70 m match of 6 ends of 6 arrows, with 20 s to prepare, 240 s to shoot and a 30 s warning. */
    public static long match(DbHelper db) {
        long[] ids = SightSettingActivityTest.equipment(db);
        // Six arrows numbered 1 to 6 are stored in the arrow set, one for each shot of an end.
        for (int n = 1; n <= 6; n++) {
            Arrow arrow = new Arrow();
            arrow.setArrowSetId(ids[1]);
            arrow.setIdent(n);
            arrow.dbStore(db);
        }
        Match match = new Match();
        match.setBowSetupId(ids[0]);
        match.setArrowSetId(ids[1]);
        // The match is dated today.
        match.setLocalDate(LocalDate.now());
        match.setFaceType(FaceType.WA_TARGET_122CM_10RINGS);
        match.setDistance(new LengthMetric(70.0, 0));
        match.setMaxSeries(6);
        match.setMaxShotsInSerie(6);
        match.setTimePrep(20);
        match.setTimeShoot(240);
        match.setTimeWarn(30);
        // Returns the stored match's id.
        return match.dbStore(db);
    }

    @Test
    public void theMatchTimerRunsOnTheMatchTimings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArcheryTimerService service = Robolectric.buildService(ArcheryTimerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ArcheryTimerService.class), service.onBind(new Intent()));
        Intent intent = new Intent(app, MatchInputActivity.class).putExtra("match_id", match(DbHelper.getInstance(app)));
        MatchInputActivity activity = Robolectric.buildActivity(MatchInputActivity.class, intent).setup().visible().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Once the activity has opened the match, the timer preferences hold its 20, 240 and 30.
        assertEquals(20, TimerSettingsFragment.getWaitTime(prefs));
        assertEquals(240, TimerSettingsFragment.getShootTime(prefs));
        assertEquals(30, TimerSettingsFragment.getWarnTime(prefs));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab 0 holds the timer; its view appears only after the tab is selected and the looper
        // has idled.
        tabs.getTabAt(0).select();
        idleUntil(() -> activity.findViewById(R.id.timer_next) != null);
        assertEquals(activity.getString(R.string.prepare), ((TextView) activity.findViewById(R.id.timer_text)).getText().toString());
        activity.findViewById(R.id.timer_next).performClick();
        // 20.1 s passes the 20 s preparation.
        ShadowLooper.idleMainLooper(20_100, TimeUnit.MILLISECONDS);
        assertEquals(ArcheryTimerService.State.TIMER_GREEN, service.stateData.getValue());
        // Orange starts 240 - 30 = 210 s into shooting, and 211 s leaves a second's margin.
        ShadowLooper.idleMainLooper(211, TimeUnit.SECONDS);
        assertEquals(ArcheryTimerService.State.TIMER_ORANGE, service.stateData.getValue());
    }
}
