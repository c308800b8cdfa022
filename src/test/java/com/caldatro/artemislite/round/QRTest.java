/*
 * Robolectric test of sharing a match and a round as QR text and importing them back. A barcode
 * app is registered with the package manager so that the list screens can start scan and encode
 * intents. Creating a QR starts an intent whose ENCODE_DATA extra is captured, and scanning
 * returns that text as SCAN_RESULT. Row counts in the database show that valid text adds a copy,
 * while empty or foreign text adds nothing.
 */
package com.caldatro.artemislite.round;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.match.ShootTest;
import com.caldatro.artemislite.database.RoundType;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QRTest extends ShootTest {

    /** The barcode app, as the package manager lists it for its scan and encode intents. */
    private static void installBarcodeApp() {
        // Registers one activity for each action, the package name plus .SCAN or .ENCODE, in the
        // default category, so intents with these actions resolve.
        for (String action : new String[]{"SCAN", "ENCODE"}) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "com.google.zxing.client.android";
            app.activityInfo.name = app.activityInfo.packageName + "." + action;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(app.activityInfo.packageName + "." + action).addCategory(Intent.CATEGORY_DEFAULT), app);
        }
    }

    /** Taps the screen's add-QR button and hands back what the barcode app scanned. */
    private static void scan(Activity screen, String text) {
        screen.findViewById(R.id.fab_addqr_btn).performClick();
        // The click must have started an activity for a result. Its action is checked to be SCAN,
        // and RESULT_OK is delivered back against that same intent.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
    }

    @Test
    public void aMatchAndARoundGoOutAsQRTextAndComeBackAsRows() throws Exception {
        installBarcodeApp();
        equip();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        BowSetup.setDefaultId(prefs, bowSetupId);
        ArrowSet.setDefaultId(prefs, arrowSetId);
        // The default bow setup and arrow set are stored first, then two matches are recorded, so
        // the list later shows two rows.
        match(0);
        match(1);

        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        ListView view = list.findViewById(R.id.listview);
        idleUntil(() -> view.getCount() == 2);
        // The create-QR action is applied with position 0, and the started intent carries the text
        // to scan back.
        act(list, R.id.menu_createqr, 0);
        Intent encode = shadowOf(list).getNextStartedActivity();
        String matchQR = encode.getCharSequenceExtra("ENCODE_DATA").toString();
        // Scanning the captured text raises the match count from 2 to 3. The empty string and the
        // unrelated string each leave it at 3.
        scan(list, matchQR);
        assertEquals(3, count("SELECT COUNT(1) FROM match"));
        scan(list, "");
        assertEquals(3, count("SELECT COUNT(1) FROM match"));
        scan(list, "not a code of ours");
        assertEquals(3, count("SELECT COUNT(1) FROM match"));

        Round round = new Round(RoundType.WA_18M);
        round.setName("Indoor");
        round.setLocalDate(LocalDate.now());
        round.dbStore(db);
        // The round is stored before the list is built, and the list is made visible before its
        // action mode is used.
        RoundList rounds = Robolectric.buildActivity(RoundList.class).setup().visible().get();
        ListView roundView = rounds.findViewById(R.id.listview);
        idleUntil(() -> roundView.getCount() == 1);
        act(roundView, () -> rounds.actionMode, R.id.menu_createqr, 0);
        String roundQR = shadowOf(rounds).getNextStartedActivity().getCharSequenceExtra("ENCODE_DATA").toString();
        scan(rounds, roundQR);
        // The imported round is found by its name with the original's id excluded.
        assertEquals(1, count("SELECT COUNT(1) FROM round WHERE name='Indoor' AND _id<>?", String.valueOf(round.getId())));
        // The round comes back with its matches, a practice volume first.
        assertEquals(1, count("SELECT COUNT(1) FROM roundentry JOIN match ON match._id=match_id"
                + " WHERE n=1 AND unrecorded_volume IS NOT NULL AND round_id<>?", String.valueOf(round.getId())));
    }
}
