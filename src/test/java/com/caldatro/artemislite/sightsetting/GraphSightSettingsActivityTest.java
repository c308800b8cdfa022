/*
 * Robolectric tests of the sight-mark graph and of the shooting-angle measurement that feeds it.
 * The first test stores marks through mark and opens the mark list. It checks that the graph
 * button leads to the subscriptions until a premium purchase, starts nothing with two marks, and
 * with three opens the graph, whose fitted curve it reads through fitted. It then holds the plus
 * button on the looper clock and hands back a measured angle as an activity result. The second
 * test fakes a back camera, the camera permission and a rotation-vector sensor, fires the preview
 * surface callbacks by hand, sends one rotation, and checks the shown pitch and the angle returned
 * by the measure button.
 */
package com.caldatro.artemislite.sightsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SightSetting;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GraphSightSettingsActivityTest extends AppTest {

    /**
     * Stores one mark for bow setup ids[0] and arrow set ids[1], the order
     * SightSettingActivityTest.equipment returns them in, with zero windage and the second
     * argument of the distance fixed at 0.
     */
    private static void mark(DbHelper db, long[] ids, double metres, double elevation) {
        SightSetting mark = new SightSetting();
        mark.setBowSetupId(ids[0]);
        mark.setArrowSetId(ids[1]);
        mark.getDistance().set(metres, 0);
        mark.getElevation().setValue(elevation);
        mark.getWindage().setValue(0.0);
        mark.dbStore(db);
    }

    /**
     * Reads the fitted curve, which is the chart's data set at index 1, at a whole distance; the
     * index metres - 15 relies on the curve having one entry per metre starting at 15, so 18 m is
     * entry 3.
     */
    private static float fitted(GraphSightSettingsActivity graph, int metres) {
        ILineDataSet curve = ((LineChart) graph.findViewById(R.id.chart)).getData().getDataSetByIndex(1);
        return curve.getEntryForIndex(metres - 15).getY();
    }

    @Test
    public void thePremiumGraphFitsTheMarksAndCorrectsForTheAngle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        long[] ids = SightSettingActivityTest.equipment(db);
        mark(db, ids, 18, 4.0);
        mark(db, ids, 30, 6.0);
        SightSettingActivity list = Robolectric.buildActivity(SightSettingActivity.class).setup().visible().get();
        // Clicking before the list has loaded both marks would test the graph button against a
        // stale count, so the test polls until the adapter holds two rows.
        idleUntil(() -> ((android.widget.ListView) list.findViewById(R.id.listview)).getAdapter().getCount() == 2);

        // Without the licence the graph button offers the subscriptions.
        list.findViewById(R.id.fab_graph).performClick();
        assertEquals(ManageSubscriptionsActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // After the purchase the same button no longer leads to the subscriptions, so the next
        // click tests only the mark count.
        buy("sub_premium");
        // Two marks are too few for a curve.
        list.findViewById(R.id.fab_graph).performClick();
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        // The third mark goes straight into the database, so the list is polled until it shows it
        // before the button is tried again.
        mark(db, ids, 50, 9.0);
        idleUntil(() -> ((android.widget.ListView) list.findViewById(R.id.listview)).getAdapter().getCount() == 3);
        list.findViewById(R.id.fab_graph).performClick();
        Intent toGraph = shadowOf(list).getNextStartedActivity();

        // The graph is built from the very intent the list started, so it gets whatever extras the
        // list put on it.
        GraphSightSettingsActivity graph = Robolectric.buildActivity(GraphSightSettingsActivity.class, toGraph).setup().visible().get();
        // The chart's data is filled asynchronously; reading it earlier would give null.
        idleUntil(() -> ((LineChart) graph.findViewById(R.id.chart)).getData() != null);
        // A parabola through three marks passes through each of them.
        assertEquals(4.0f, fitted(graph, 18), 1e-3f);
        assertEquals(6.0f, fitted(graph, 30), 1e-3f);
        assertEquals(9.0f, fitted(graph, 50), 1e-3f);

        // Holding "+" keeps adding metres: at once, after 400 ms, then every 100 ms.
        View plus = graph.findViewById(R.id.incr_distance);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; with
        // repeats at 0, 400, 500 and 600 ms, the 650 ms hold gives four steps before the up event.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(650, TimeUnit.MILLISECONDS);
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 650, MotionEvent.ACTION_UP, 0, 0, 0));
        // Idling a further second after the release shows the repeats stopped, since one more step
        // would push the distance past 54.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("54", ((TextView) graph.findViewById(R.id.distance)).getText().toString());

        // The measured angle comes back from AngleDetectionActivity: at 60 degrees a distance
        // needs the flat mark of half of it.
        assertShown(plus.getRootView(), R.id.decr_distance, R.id.incr_distance, R.id.decr_deg, R.id.incr_deg,
                R.id.measure_angle);
        graph.findViewById(R.id.measure_angle).performClick();
        Intent measure = shadowOf(graph).getNextStartedActivityForResult().intent;
        assertEquals(AngleDetectionActivity.class.getName(), measure.getComponent().getClassName());
        // The result is delivered as AngleDetectionActivity returns it, under its
        // MEASURED_ANGLE_IN_DEG extra.
        shadowOf(graph).receiveResult(measure, Activity.RESULT_OK,
                new Intent().putExtra(AngleDetectionActivity.MEASURED_ANGLE_IN_DEG, 60));
        // cos 60° is 0.5, so 36 m reads the 18 m mark of 4.0 and 60 m reads the 30 m mark of 6.0.
        assertEquals(4.0f, fitted(graph, 36), 1e-3f);
        assertEquals(6.0f, fitted(graph, 60), 1e-3f);
    }

    @Test
    public void theAngleIsMeasuredFromTheRotationVector() {
        Application app = RuntimeEnvironment.getApplication();
        // The activity needs the camera feature, the granted permission and a back-facing camera
        // at id 0 before it can open the preview.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        // Registering a rotation-vector sensor lets the activity find one and listen to it.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);

        ActivityController<AngleDetectionActivity> controller = Robolectric.buildActivity(AngleDetectionActivity.class).setup();
        AngleDetectionActivity activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.preview);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The test calls surfaceCreated on each registered callback itself and then reports a 480
        // by 800 size; only after that is camera 0 expected to be open.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 480, 800);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // The phone upright is turned 90 degrees about its x axis from lying flat; 20.5 more
        // point its back camera 20 degrees uphill.
        double half = Math.toRadians(90 + 20.5) / 2;
        // The activity must already be registered as a listener, or the event below reaches
        // nobody.
        assertTrue(shadowOf(sensors).hasListener(activity, rotation));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{(float) Math.sin(half), 0f, 0f, (float) Math.cos(half)}).build());
        // The 20.5° tilt is shown as a whole 20 together with the uphill word.
        assertEquals(activity.getString(R.string.shooting_angle, 20, activity.getString(R.string.uphill)),
                ((TextView) activity.findViewById(R.id.pitch)).getText().toString());

        // Measure finishes the activity and returns the same whole angle as its result.
        activity.findViewById(R.id.measure).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(20, shadowOf(activity).getResultIntent().getIntExtra(AngleDetectionActivity.MEASURED_ANGLE_IN_DEG, 0));
    }
}
