/*
 * Exercises the bow setup form and list. It checks refusal of an empty name, the prompts for a
 * missing sight extension and for becoming the default, the stored draw weight, draw length and
 * spring, and the spine text shown in a row. It also checks moving, copying and deleting the
 * default setup. The helper fill waits for the bow spinner, fills every field and saves, leaving
 * any dialogs to the caller. A second test checks that choosing a recurve after a crossbow reveals
 * the fields the two bow kinds share.
 */
package com.caldatro.artemislite.bowsetup;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.EquipmentTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.ButtonSpringType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Sight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BowSetupListTest extends EquipmentTest {

    /**
     * Sets draw weight 40 with unit position 1, draw length 28 with unit position 4, button spring
     * position 3 and the given sight extension. Waiting for the bow spinner first means a bow is
     * selectable when the save runs. Spring position 3 is stored as FIRM, as asserted below.
     */
    private static NewBowSetup fill(Intent intent, String name, String sightExtension) throws Exception {
        NewBowSetup form = Robolectric.buildActivity(NewBowSetup.class, intent).setup().visible().get();
        Spinner bows = form.findViewById(R.id.bowspinner);
        idleUntil(() -> bows.getCount() > 0);
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.drawweight)).setText("40");
        form.<Spinner>findViewById(R.id.drawweight_unitsspinner).setSelection(1);
        ((EditText) form.findViewById(R.id.drawlength)).setText("28");
        form.<Spinner>findViewById(R.id.drawlength_unitsspinner).setSelection(4);
        form.<Spinner>findViewById(R.id.button_spring).setSelection(3);
        ((EditText) form.findViewById(R.id.sightextension)).setText(sightExtension);
        idleUntil(() -> true);
        save(form);
        return form;
    }

    @Test
    public void bowSetupsShowTheirSpineAndTakeTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Bow bow = new Bow(BowType.RECURVE);
        bow.setName("Recurve");
        bow.dbStore(db);
        new Sight().dbStore(db);
        // A bow and a sight exist before the list opens, so the form's spinners have entries to
        // pick.
        BowSetupList list = Robolectric.buildActivity(BowSetupList.class).setup().visible().get();
        list.findViewById(R.id.fab).performClick();
        Intent toForm = shadowOf(list).getNextStartedActivity();

        // An empty name keeps the form open and shows need_name as the dialog text.
        assertFalse(fill(toForm, "", "").isFinishing());
        assertEquals(app.getString(R.string.need_name), message());
        // No sight extension: asks first, then whether it becomes the default.
        NewBowSetup form = fill(toForm, "Indoor", "");
        assertEquals(app.getString(R.string.dialog_no_sight_extension), message());
        press(BUTTON_POSITIVE);
        press(BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        long indoor = id("bowsetup WHERE name=?", "Indoor");
        // Accepting both prompts stores the new row's id as the default in preferences.
        assertEquals(indoor, BowSetup.getDefaultId(prefs));
        BowSetup stored = new BowSetup();
        stored.dbRetrieve(db, indoor);
        assertEquals(bow.getId(), stored.getBowId());
        // The weight is stored as exactly 40, with the unit kept as the spinner position 1.
        assertEquals(40, stored.getFDWeight().get(), 0);
        assertEquals(1, stored.getFDWeight().getUnits());
        assertEquals(4, stored.getDrawLength().getUnits());
        assertEquals(ButtonSpringType.FIRM, stored.getButtonSpringType());

        form = fill(toForm, "Outdoor", "0.8");
        // Declining the default question finishes the form but leaves Indoor as the default.
        press(BUTTON_NEGATIVE);
        assertTrue(form.isFinishing());
        assertEquals(indoor, BowSetup.getDefaultId(prefs));

        // The row shows the spine for 40 lbs at 28" and its pin whether it is the default.
        ListView rows = list(list, 2);
        // The first laid-out row shows the default pin, which relies on the list being visible.
        assertShown(rows.getChildAt(0), R.id.pin_image);
        // getView builds row 0 straight from the adapter. Its spine text is calc_spine with 650,
        // the value for 40 lbs at 28 inches.
        TextView spine = rows.getAdapter().getView(0, null, rows).findViewById(R.id.spine);
        assertEquals("calc_spine 650", spine.getText().toString());

        long outdoor = id("bowsetup WHERE name=?", "Outdoor");
        // Setting Outdoor as default replaces Indoor's id in preferences.
        longPressThen(rows, position(rows, outdoor), R.id.menu_setasdefault);
        assertEquals(outdoor, BowSetup.getDefaultId(prefs));
        longPressThen(rows, position(rows, outdoor), R.id.menu_copy);
        list(list, 3);
        // The copy keeps Outdoor's sight extension, so its column is not NULL.
        assertEquals(1, count("bowsetup WHERE name=? AND sightextension IS NOT NULL", "Outdoor-copy"));
        longPressThen(rows, position(rows, outdoor), R.id.menu_delete);
        press(BUTTON_POSITIVE);
        assertEquals(0, count("bowsetup WHERE _id=?", String.valueOf(outdoor)));
        // Deleting the setup that is the default resets the default id to -1.
        assertEquals(-1, BowSetup.getDefaultId(prefs));
    }

    @Test
    public void aRecurvePickedAfterACrossbowShowsTheRecurveAndCompoundFields() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        new Bow(BowType.IAU_FIELD_CROSSBOW).dbStore(db);
        new Bow(BowType.RECURVE).dbStore(db);
        NewBowSetup form = Robolectric.buildActivity(NewBowSetup.class).setup().visible().get();
        Spinner bows = form.findViewById(R.id.bowspinner);
        // The spinner is filled asynchronously; the test waits until both bows are listed, with
        // the crossbow at position 0.
        idleUntil(() -> bows.getCount() == 2);
        View shared = form.findViewById(R.id.recurve_and_compound_specific);
        // With the crossbow selected first, the section shared by recurve and compound starts
        // GONE; selecting position 1, the recurve, must show it.
        assertEquals(View.GONE, shared.getVisibility());
        bows.setSelection(1);
        idleUntil(() -> true);
        assertEquals(View.VISIBLE, shared.getVisibility());
    }
}
