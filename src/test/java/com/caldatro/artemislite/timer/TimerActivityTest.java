/*
 * Robolectric tests of the archery timer screen against a real ArcheryTimerService instance.
 * bindableService creates the service and registers its binder so the activity's bind reaches that
 * same instance. The tests can then read its stateData, activeSideData and turn-count LiveData
 * directly, so it must run before the activity is built. The tests advance the main looper's clock
 * to walk the countdown phases, alternate two sides until each has had its turns, and drive next
 * and reset through the intents of the service's notification actions.
 */
package com.caldatro.artemislite.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest extends AppTest {

    /** Android binds the screen to the service; Robolectric is told which service answers. */
    private static ArcheryTimerService bindableService(Application app) {
        // The binder from onBind is handed to Robolectric for the service's component name, so a
        // bind from the activity returns it.
        ServiceController<ArcheryTimerService> controller = Robolectric.buildService(ArcheryTimerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ArcheryTimerService.class), controller.get().onBind(new Intent()));
        return controller.get();
    }

    private static String text(TimerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsDownThroughItsPhasesOnTheClock() {
        Application app = RuntimeEnvironment.getApplication();
        ArcheryTimerService service = bindableService(app);
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().visible().get();
        // Idling lets the binding and its first state reach the screen.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.prepare), text(activity, R.id.timer_text));
        // Sound and countdown show whether they are on.
        assertShown(activity.getWindow().getDecorView(), R.id.timer_reset, R.id.timer_with_sound, R.id.timer_with_countdown);
        // The clock takes the width and height the controls leave it, and its text grows to them.
        TextView clock = activity.findViewById(R.id.timer_text);
        // The clock spans the root view's width and fits on one line at more than three times the
        // next button's text size.
        assertEquals(clock.getRootView().getWidth(), clock.getWidth());
        assertTrue(clock.getLineCount() == 1
                && clock.getTextSize() > 3 * activity.<TextView>findViewById(R.id.timer_next).getTextSize());
        ImageView sound = activity.findViewById(R.id.timer_with_sound);
        // getCurrent gives the drawable picked for the present state, so a different one after the
        // click shows the toggle took effect.
        Drawable on = sound.getDrawable().getCurrent();
        sound.performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(on, sound.getDrawable().getCurrent());

        // Default timings: 10 s wait (red), 120 s shooting of which the last 30 s are orange.
        activity.findViewById(R.id.timer_next).performClick();
        assertEquals(ArcheryTimerService.State.TIMER_RED, service.stateData.getValue());
        // 10.1 s passes the 10 s wait with 100 ms to spare.
        ShadowLooper.idleMainLooper(10_100, TimeUnit.MILLISECONDS);
        assertEquals(ArcheryTimerService.State.TIMER_GREEN, service.stateData.getValue());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // 60 s into the 120 s shooting time the clock reads about 60, within half a second.
        assertEquals(60f, Float.parseFloat(text(activity, R.id.timer_text)), 0.5f);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // At 90 s, 30 s remain, which starts the warning phase.
        assertEquals(ArcheryTimerService.State.TIMER_ORANGE, service.stateData.getValue());
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // 121 s into shooting the time is over and the clock shows the stop text.
        assertEquals(activity.getString(R.string.stop), text(activity, R.id.timer_text));
        activity.findViewById(R.id.timer_next).performClick();
        // Next from the stopped phase returns the timer to READY.
        assertEquals(ArcheryTimerService.State.READY, service.stateData.getValue());
    }

    @Test
    public void alternatesSidesUntilEachHadItsTurns() {
        Application app = RuntimeEnvironment.getApplication();
        ArcheryTimerService service = bindableService(app);
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.timer_mode).performClick(); // COUNTDOWN -> ALTERNATE
        ShadowLooper.idleMainLooper();
        // The right side is chosen to shoot first.
        activity.findViewById(R.id.timer_start_right).performClick();

        activity.findViewById(R.id.timer_next).performClick();
        ShadowLooper.idleMainLooper(10_100, TimeUnit.MILLISECONDS);
        assertEquals(ArcheryTimerService.Side.RIGHT, service.activeSideData.getValue());
        // The first turn is right's, and five next clicks give R, L, R, L, R, L over six turns,
        // each keeping the phase green, so left shoots last and each side has had three turns.
        for (int turn = 1; turn < 6; turn++) {
            activity.findViewById(R.id.timer_next).performClick(); // this side is done
            assertEquals(ArcheryTimerService.State.TIMER_GREEN, service.stateData.getValue());
        }
        assertEquals(ArcheryTimerService.Side.LEFT, service.activeSideData.getValue());
        assertEquals(3, (int) service.nTurnLeftSideData.getValue());
        assertEquals(3, (int) service.nTurnRightSideData.getValue());
        // Next after the last turn stops the timer.
        activity.findViewById(R.id.timer_next).performClick();
        assertEquals(ArcheryTimerService.State.STOP, service.stateData.getValue());
    }

    @Test
    public void itsNotificationsNextAndResetComeBackToTheTimer() {
        Application app = RuntimeEnvironment.getApplication();
        // Posting the notification needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ArcheryTimerService service = bindableService(app);
        ActivityController<TimerActivity> controller = Robolectric.buildActivity(TimerActivity.class).setup();
        // The activity starts the service, and Robolectric only records the intent, so the test
        // delivers it to onStartCommand itself to get the notification posted.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ArcheryTimerService.class.getName(), started.getComponent().getClassName());
        service.onStartCommand(started, 0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification carries next and reset as its first two wearable actions,
        // and getSavedIntent recovers the intent each PendingIntent wraps.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        NotificationCompat.WearableExtender wear = new NotificationCompat.WearableExtender(notification);
        Intent next = shadowOf(wear.getActions().get(0).actionIntent).getSavedIntent();
        Intent reset = shadowOf(wear.getActions().get(1).actionIntent).getSavedIntent();

        // Each new intent is delivered between pause and resume, as Android does for a running
        // activity; next starts the wait phase and reset returns to READY.
        controller.pause().newIntent(next).resume();
        assertEquals(ArcheryTimerService.State.TIMER_RED, service.stateData.getValue());
        controller.pause().newIntent(reset).resume();
        assertEquals(ArcheryTimerService.State.READY, service.stateData.getValue());
        // The request is used up: the timer started afterwards survives leaving and coming back.
        controller.get().findViewById(R.id.timer_next).performClick();
        // A plain pause and resume carries no intent, so the timer stays in its wait phase.
        controller.pause().resume();
        assertEquals(ArcheryTimerService.State.TIMER_RED, service.stateData.getValue());
    }
}
