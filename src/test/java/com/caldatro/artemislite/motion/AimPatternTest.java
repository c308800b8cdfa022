package com.caldatro.artemislite.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.artemiseye.ArtemisEyeTest;
import com.caldatro.artemislite.matchinput.AimPatternFragment;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.motion.helper.AimPoint;
import com.caldatro.artemislite.purchase.LicenseType;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AimPatternTest extends AppTest {

    @Test
    public void aimTabDrawsTheStoredPatternAndTheWheelWalksBackThroughIt() throws Exception {
        MatchInputActivity activity = openMatch();
        // A sensor's aim pattern for the shot: a track over 600 ms.
        List<AimPoint> stored = shotWithPattern(activity, new AimPoint(0, 10, 10, 0.5),
                new AimPoint(200, 40, -20, 1.0), new AimPoint(400, -30, 20, -0.5), new AimPoint(600, 0, 0, 0.25));
        assertEquals(4, stored.size());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Aim".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // The tab draws once the activity's loaders have all delivered.
        List<PointF> marks = new ArrayList<>();
        BowdometerTest.await(() -> marks(activity, marks).size() == 1);
        assertEquals(1, marks.size());
        assertEquals(-30, marks.get(0).x, 0.1);
        assertEquals(20, marks.get(0).y, 0.1);

        // Half the wheel's width is a quarter turn: a quarter of the way back from the end, 450 ms,
        // between the points at 400 and 600 ms.
        View wheel = activity.findViewById(R.id.time_range);
        assertShown(wheel.getRootView(), R.id.cant_help, R.id.click_help, R.id.stab_help, R.id.time_range);
        assertTrue(wheel.isEnabled());
        float y = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, 0, y);
        touch(wheel, MotionEvent.ACTION_MOVE, wheel.getWidth() / 2f, y);
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y);
        AimPoint shown = (AimPoint) field(aimFragment(activity), "displayAimPoint");
        assertEquals(450, shown.t);
        assertEquals(-22.5, shown.x, 0.1);
        assertEquals(15, shown.y, 0.1);
        assertEquals(-0.3125, shown.bowcant, 0.01);
    }

    @Test
    public void aPatternWhoseCantNeverChangesIsStoredAndReadBack() throws Exception {
        // The bow is held at the same cant over the whole track.
        List<AimPoint> stored = shotWithPattern(openMatch(), new AimPoint(0, 10, 10, 0.5),
                new AimPoint(200, 40, -20, 0.5), new AimPoint(400, -30, 20, 0.5), new AimPoint(600, 0, 0, 0.5));
        assertEquals(4, stored.size());
        assertEquals(-30, stored.get(2).x, 0.1);
        assertEquals(0.5, stored.get(2).bowcant, 0.01);
    }

    /** A new match's input screen; the Aim tab is behind EXPERIMENTAL, which no product sells. */
    private static MatchInputActivity openMatch() {
        grant(LicenseType.EXPERIMENTAL);
        return Robolectric.buildActivity(MatchInputActivity.class,
                new Intent().putExtra("match_id", ArtemisEyeTest.newMatch())).setup().visible().get();
    }

    /**
     * Shoots one arrow and hands the sensor's aim pattern for it to the app: the track, the clicker
     * at 350 ms. Returns the aim points that the app stored for the shot.
     */
    private static List<AimPoint> shotWithPattern(MatchInputActivity activity, AimPoint... track) throws Exception {
        long shotId = BowdometerTest.shoot(activity);
        MotionController.getInstance().onAimPattern(shotId, 350, new ArrayList<>(Arrays.asList(track)), new AimPoint(0, 0, 0, 0));
        BowdometerTest.await(() -> activity.getAimPattern(shotId) != null);
        return activity.getAimPattern(shotId).getAimPoints();
    }

    private static AimPatternFragment aimFragment(MatchInputActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AimPatternFragment) return (AimPatternFragment) f;
        }
        return null;
    }

    /** The clicker marks of the Aim tab's pattern layers. */
    @SuppressWarnings("unchecked")
    private static List<PointF> marks(MatchInputActivity activity, List<PointF> marks) {
        marks.clear();
        AimPatternFragment aim = aimFragment(activity);
        try {
            for (String layer : new String[]{"currentShotAimPattern", "currentEndAimPatterns", "prevEndAimPatterns"}) {
                Object drawable = aim == null ? null : field(aim, layer);
                if (drawable != null) marks.addAll((List<PointF>) field(drawable, "clickerPoint"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return marks;
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
