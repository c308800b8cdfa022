/*
 * Walks the bow list from the main screen through every change a bow can take. It checks the
 * empty-list prompt, refusal of a nameless bow, saving with a type chosen by spinner position, and
 * editing. It also covers copying, archiving and unarchiving, and deleting after a warning that
 * counts the setups and matches using the bow. List activities are rebuilt after each change so
 * their rows reload from the database; the helper form fills and saves a NewBow.
 */
package com.caldatro.artemislite.bow;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.caldatro.artemislite.EquipmentTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BowListTest extends EquipmentTest {

    /**
     * Builds a NewBow from the intent, sets the name and a handle of "H-" plus the name, picks the
     * bow type by spinner position and saves. The form is returned so callers can check
     * isFinishing, which is true only for an accepted save. Position 1 stores COMPOUND and
     * position 5 stores BAREBOW, as the asserts further down show.
     */
    private NewBow form(Intent intent, String name, int typePosition) {
        NewBow form = Robolectric.buildActivity(NewBow.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.handle)).setText("H-" + name);
        form.<android.widget.Spinner>findViewById(R.id.bow_type_spinner).setSelection(typePosition);
        save(form);
        return form;
    }

    @Test
    public void bowsAreMadeEditedCopiedArchivedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The bow button sits on the pager's second page, so that page is selected and the test
        // idles until the button exists.
        main.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        idleUntil(() -> main.findViewById(R.id.main_bow_btn) != null);
        main.findViewById(R.id.main_bow_btn).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(BowList.class.getName(), toList.getComponent().getClassName());

        // An empty list prompts for a first bow.
        BowList list = Robolectric.buildActivity(BowList.class, toList).setup().get();
        // Advances the main looper by 3 s so the first-bow prompt is showing before its positive
        // button is pressed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        press(BUTTON_POSITIVE);
        Intent toForm = shadowOf(list).getNextStartedActivity();
        assertEquals(NewBow.class.getName(), toForm.getComponent().getClassName());

        // No name: refused with a message, nothing stored.
        NewBow form = form(toForm, "", 0);
        assertTrue(dialog().isShowing());
        assertEquals(0, count("bow"));
        assertTrue(!form.isFinishing());
        // The same list intent is reused for each new form. An accepted save finishes the form,
        // while the nameless one above stays open.
        assertTrue(form(toForm, "Hoyt", 1).isFinishing());
        // The type spinner offers one entry fewer than BowType has values.
        assertEquals(BowType.values().length - 1, form.<android.widget.Spinner>findViewById(R.id.bow_type_spinner).getCount());
        assertTrue(form(toForm, "Club", 5).isFinishing());

        // A fresh list activity picks up the two stored bows; the second argument to list is the
        // row count expected.
        list = Robolectric.buildActivity(BowList.class, toList).setup().visible().get();
        ListView rows = list(list, 2);
        assertCoversNoText(list.findViewById(R.id.fab), rows);
        // A tap edits the row.
        int first = position(rows, id("bow WHERE name=?", "Hoyt"));
        rows.performItemClick(null, first, rows.getItemIdAtPosition(first));
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        NewBow edit = Robolectric.buildActivity(NewBow.class, toEdit).setup().get();
        EditText name = edit.findViewById(R.id.name);
        idleUntil(() -> name.length() > 0);
        assertEquals("Hoyt", name.getText().toString());
        name.setText("Hoyt X");
        save(edit);
        Bow hoyt = new Bow();
        // The edit intent carries the bow's id as "bow_id"; -1 is returned only if that extra is
        // missing.
        hoyt.dbRetrieve(db, toEdit.getLongExtra("bow_id", -1));
        assertEquals("Hoyt X", hoyt.getName());
        // The rename kept the handle and type from the first save.
        assertEquals("H-Hoyt", hoyt.getHandle());
        assertEquals(BowType.COMPOUND, hoyt.getBowType());
        Bow club = new Bow();
        club.dbRetrieve(db, id("bow WHERE name=?", "Club"));
        assertEquals(BowType.BAREBOW, club.getBowType());

        rows = list(list = Robolectric.buildActivity(BowList.class, toList).setup().get(), 2);
        // Copying adds a third row with "-copy" appended to the name and the same handle, so "Hoyt
        // X" becomes "Hoyt X-copy".
        longPressThen(rows, position(rows, hoyt.getId()), R.id.menu_copy);
        rows = list(list = Robolectric.buildActivity(BowList.class, toList).setup().get(), 3);
        assertEquals(1, count("bow WHERE name=? AND handle=?", "Hoyt X-copy", "H-Hoyt"));

        // Archiving row 0 leaves two active rows. The archived_only list then shows that one bow,
        // and unarchiving it empties that list and restores three active rows.
        longPressThen(rows, 0, R.id.menu_archive);
        list(list, 2);
        Intent archive = new Intent(app, BowList.class).putExtra("archived_only", true);
        BowList archived = Robolectric.buildActivity(BowList.class, archive).setup().get();
        longPressThen(list(archived, 1), 0, R.id.menu_unarchive);
        list(archived, 0);
        list(list = Robolectric.buildActivity(BowList.class, toList).setup().get(), 3);

        // Delete tells how many setups and matches use the bow; cancel keeps it, OK deletes it.
        BowSetup setup = new BowSetup(hoyt.getId(), new Sight().dbStore(db));
        Match match = new Match();
        match.setBowSetupId(setup.dbStore(db));
        match.dbStore(db);
        int hoytRow = position(list(list, 3), hoyt.getId());
        longPressThen(list(list, 3), hoytRow, R.id.menu_delete);
        // The expected text is both usage warnings, each followed by its count, joined with no
        // separator.
        assertEquals("bow_used_in_n_bowsetups 1bowsetup_is_used_in_d_matches 1", message());
        press(BUTTON_NEGATIVE);
        // Cancelling keeps all three bows, and hoytRow stays valid for the second delete.
        assertEquals(3, count("bow"));
        longPressThen(list(list, 3), hoytRow, R.id.menu_delete);
        press(BUTTON_POSITIVE);
        assertEquals(0, count("bow WHERE name=?", "Hoyt X"));
    }
}
