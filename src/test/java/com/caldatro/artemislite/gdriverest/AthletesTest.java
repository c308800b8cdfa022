/*
 * Tests the athlete list. Backups of the current database are written to documents, each with a
 * different archer name, and then picked one at a time through the FAB's document picker, with a
 * plain text document among them. The test checks that a confirmation appears while the database
 * has changes and that the text document is refused with an error. It also checks that the list
 * shows both athletes and that opening a row switches the current database and its Uri.
 */
package com.caldatro.artemislite.gdriverest;

import static com.caldatro.artemislite.Documents.document;
import static com.caldatro.artemislite.Documents.file;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Archer;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AthletesTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every helper here writes to this one database instance, which the activity also uses.
     */
    private final DbHelper db = DbHelper.getInstance(app);

    @Test
    public void athletesArePickedListedAndOpened() throws Exception {
        // carr.db is written first, so its backup holds Carr; after the second call the current
        // database holds Berg.
        Uri carr = athleteDocument("carr.db", "Bob", "Carr");
        Uri berg = athleteDocument("berg.db", "Anna", "Berg");
        Uri text = document("notes.txt");
        try (FileOutputStream out = new FileOutputStream(file("notes.txt"))) {
            out.write("no database".getBytes());
        }
        // Stored after both backups, so the database has a change that the first pick must
        // confirm.
        new Bow().dbStore(db);

        AthleteDbActivity activity = Robolectric.buildActivity(AthleteDbActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The database has changes: adding an athlete asks first, then opens the picker.
        pick(activity, carr, true);
        // No confirmation is expected here, since the database opened by the first pick has no
        // changes.
        pick(activity, berg, false);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // A document that is no database is refused and the current database stays.
        pick(activity, text, false);
        // The shown message is compared with the error string formatted with an empty argument.
        assertEquals(activity.getString(R.string.error_reading_file_s, ""),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("Berg", db.getArcher().getLastName());

        // Idling the main looper for 100 ms lets delayed work run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Berg", lastName(list, 0));
        assertEquals("Carr", lastName(list, 1));
        assertCoversNoText(activity.findViewById(R.id.fab), list);
        // Tapping an athlete opens their database.
        list.getChildAt(1).performClick();
        assertEquals("Carr", db.getArcher().getLastName());
        assertEquals(carr, db.getUri());
    }

    /** A backup of a database whose archer is the athlete. */
    private Uri athleteDocument(String file, String firstName, String lastName) {
        // This changes the archer of the current database, so each call also leaves its name in
        // that database.
        Archer archer = db.getArcher();
        archer.setFirstName(firstName);
        archer.setLastName(lastName);
        archer.dbStore(db);
        Uri uri = document(file);
        db.save(uri);
        return uri;
    }

    private static void pick(AthleteDbActivity activity, Uri document, boolean confirm) {
        activity.findViewById(R.id.fab).performClick();
        if (confirm) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The picker starts only after the confirmation's work has run on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The FAB must open the system document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Hands the document back as the picker's result, set as the data Uri of the result
        // intent.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastName(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.athlete_lastname)).getText().toString();
    }
}
