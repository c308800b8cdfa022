package com.caldatro.artemislite.ryngdyng;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.artemiseye.ArtemisEyeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RyngDyngTest extends AppTest {

    private Process target;

    @After
    public void stopTarget() throws Exception {
        RyngDyngController.getInstance().stop();
        if (target != null) {
            target.destroy();
            target.waitFor(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void aDetectedArrowBecomesAShotOfTheOpenMatch() throws Exception {
        target = new ProcessBuilder("java", "stubs/ryngdyng-target/RyngDyngTarget.java", "0")
                .redirectErrorStream(true).start();
        String first = new BufferedReader(new InputStreamReader(target.getInputStream())).readLine();
        int port = Integer.parseInt(first.substring(first.lastIndexOf(':') + 1));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("ryngdyng_use", true).putString("ryngdyng_hostname", "127.0.0.1").commit();
        // The settings connect on the default port; the stand-in listens on a free one.
        RyngDyngController controller = RyngDyngController.getInstance();
        controller.start("127.0.0.1", port);
        ArtemisEyeTest.await(() -> controller.getRepository().getConnectionState()
                == RyngDyngDataRepository.ConnectionState.CONNECTED);
        assertEquals(RyngDyngDataRepository.ConnectionState.CONNECTED, controller.getRepository().getConnectionState());

        MatchInputActivity activity = Robolectric.buildActivity(MatchInputActivity.class,
                new Intent().putExtra("match_id", ArtemisEyeTest.newMatch())).setup().visible().get();
        DbHelper db = DbHelper.getInstance(activity);
        ArtemisEyeTest.await(() -> {
            activity.findViewById(R.id.next_end_button).performClick();
            ShadowLooper.idleMainLooper();
            try (Cursor c = db.rawQuery("SELECT _id FROM serie", null)) {
                return c.getCount() == 1;
            }
        });
        OutputStream hits = target.getOutputStream();
        hits.write("0,0\n".getBytes(StandardCharsets.UTF_8));
        hits.flush();
        // The centre of the face: a ten.
        ArtemisEyeTest.await(() -> count(db, "SELECT _id FROM shot") == 1);
        assertEquals(1, count(db, "SELECT _id FROM shot WHERE value=10"));
    }

    private static int count(DbHelper db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.getCount();
        }
    }
}
