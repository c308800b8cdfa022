/*
 * Robolectric test of the sight list and its NewSight form. It covers validation on save, editing
 * a rate, and copying, archiving and deleting from the row menu. fill builds a new form from the
 * list's start intent for each attempt, so a refused or cancelled form is simply left behind. Rows
 * and dialogs are checked through inherited helpers.
 */
package com.caldatro.artemislite.sight;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.caldatro.artemislite.EquipmentTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Sight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SightListTest extends EquipmentTest {

    /**
     * Every fill sets 12 elevation clicks, which the later edit and copy checks rely on.
     */
    private static NewSight fill(Intent intent, String name, String elevationRate, String windageRate) {
        NewSight form = Robolectric.buildActivity(NewSight.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.newsight_name)).setText(name);
        ((EditText) form.findViewById(R.id.newsight_elevationrate)).setText(elevationRate);
        ((EditText) form.findViewById(R.id.newsight_windagerate)).setText(windageRate);
        ((EditText) form.findViewById(R.id.newsight_elevationclicks)).setText("12");
        save(form);
        return form;
    }

    @Test
    public void sightsKeepTheirRatesAndAreCopiedArchivedAndDeleted() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<SightList> listing = Robolectric.buildActivity(SightList.class).setup();
        SightList list = listing.get();
        list.findViewById(R.id.fab).performClick();
        Intent toForm = shadowOf(list).getNextStartedActivity();

        // No name: refused. No elevation rate: asks; cancel keeps the form open.
        assertFalse(fill(toForm, "", "0.5", "0.4").isFinishing());
        NewSight form = fill(toForm, "Shibuya", "", "0.4");
        assertEquals(form.getString(R.string.dialog_no_elevation_rate), message());
        press(BUTTON_NEGATIVE);
        assertFalse(form.isFinishing());
        // Nothing has been stored after the refused attempt and the cancelled one.
        assertEquals(0, count("sight"));
        assertTrue(fill(toForm, "Shibuya", "0.5", "0.25").isFinishing());
        // A missing windage rate also stops the save until the positive button is pressed, which
        // finishes the form.
        form = fill(toForm, "Axcel", "1.5", "");
        press(BUTTON_POSITIVE);
        assertTrue(form.isFinishing());

        ListView rows = list(list, 2);
        long axcel = id("sight WHERE name=?", "Axcel");
        // Clicking Axcel's row at its current position opens it for editing, and the list is
        // paused and stopped as if covered by the edit screen.
        rows.performItemClick(null, position(rows, axcel), axcel);
        listing.pause().stop();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        ActivityController<NewSight> editing = Robolectric.buildActivity(NewSight.class, toEdit);
        NewSight edit = editing.setup().get();
        EditText rate = edit.findViewById(R.id.newsight_elevationrate);
        // The rate is awaited until the form has loaded it, then read and changed.
        idleUntil(() -> rate.length() > 0);
        assertEquals("1.5", rate.getText().toString());
        rate.setText("2");
        save(edit);
        // The save is confirmed with the positive button before the edit screen is destroyed.
        press(BUTTON_POSITIVE);
        editing.pause().stop().destroy();
        // Back to the list, as a user returns from the edit screen: its selection is cleared.
        listing.restart().resume();
        Sight loaded = new Sight();
        loaded.dbRetrieve(db, axcel);
        // The stored rate is now 2.0 and the clicks are still 12, so the edit kept the other
        // fields.
        assertEquals(2.0, loaded.getElevationRate().getValue(), 0);
        assertEquals(12, loaded.getElevationClicks());

        // Copying row 0 yields three rows, with a -copy name and the same 12 clicks; archiving one
        // leaves two rows listed.
        longPressThen(rows, 0, R.id.menu_copy);
        list(list, 3);
        assertEquals(1, count("sight WHERE name LIKE '%-copy' AND elevation_clicks=12"));
        longPressThen(rows, 0, R.id.menu_archive);
        list(list, 2);
        assertEquals(1, count("sight WHERE archived=1"));

        // Delete tells how many setups use the sight; OK deletes it.
        long used = rows.getItemIdAtPosition(0);
        // A bow setup referencing the sight makes the delete dialog report 1 setup and 0 matches.
        new BowSetup(1, used).dbStore(db);
        longPressThen(rows, 0, R.id.menu_delete);
        assertEquals("sight_is_used_in_d_bowsetups 1bowsetup_is_used_in_d_matches 0", message());
        press(BUTTON_POSITIVE);
        assertEquals(0, count("sight WHERE _id=?", String.valueOf(used)));
    }
}
