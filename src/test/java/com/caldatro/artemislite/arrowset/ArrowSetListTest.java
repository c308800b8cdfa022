/*
 * Exercises ArrowSetList and the NewArrowSet form: name and diameter checks, the two dialogs after
 * a save, list rows, setting a default, copying with arrows, and deleting the default. Each dialog
 * answer is given with press. Results are checked in the arrowset and arrow tables and in the
 * default id kept in shared preferences. Later steps rely on the sets and arrows made by earlier
 * ones.
 */
package com.caldatro.artemislite.arrowset;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.EquipmentTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArrowSetListTest extends EquipmentTest {

    /**
     * Diameter unit position 3 and shaft-length unit position 4 are chosen before the values, and
     * the test later finds these positions stored as the units.
     */
    private static NewArrowSet fill(Intent intent, String name, String diameterMm) throws Exception {
        NewArrowSet form = Robolectric.buildActivity(NewArrowSet.class, intent).setup().visible().get();
        ((EditText) form.findViewById(R.id.newarrowset_name)).setText(name);
        form.<Spinner>findViewById(R.id.newarrowset_diameter_unitsspinner).setSelection(3);
        ((EditText) form.findViewById(R.id.newarrowset_diameter)).setText(diameterMm);
        form.<Spinner>findViewById(R.id.newarrowset_shaftlength_unitsspinner).setSelection(4);
        ((EditText) form.findViewById(R.id.newarrowset_shaftlength)).setText("29.5");
        idleUntil(() -> true);
        save(form);
        return form;
    }

    @Test
    public void arrowSetsOfferTwelveArrowsAndCopyThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ArrowSetList list = Robolectric.buildActivity(ArrowSetList.class).setup().get();
        list.findViewById(R.id.fab).performClick();
        Intent toForm = shadowOf(list).getNextStartedActivity();

        // An empty name keeps the form open; a diameter of 25 in the chosen unit is refused as too
        // big, while 5.5 passes.
        assertFalse(fill(toForm, "", "5.5").isFinishing());
        assertEquals(app.getString(R.string.name_is_required), message());
        fill(toForm, "X10", "25");
        assertEquals(app.getString(R.string.err_diameter_too_big), message());

        // Default: yes; 12 arrows: yes.
        NewArrowSet form = fill(toForm, "X10", "5.5");
        // The form finishes only after both dialogs are answered; the second dialog's message is
        // checked between the two answers.
        press(BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.dialog_autoadd_12_arrows), message());
        press(BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        long x10 = id("arrowset WHERE name=?", "X10");
        assertEquals(x10, ArrowSet.getDefaultId(prefs));
        assertEquals(12, count("arrow WHERE arrowset_id=?", String.valueOf(x10)));
        ArrowSet stored = new ArrowSet();
        stored.dbRetrieve(db, x10);
        // Values and unit positions come back as entered: 5.5 in unit 3, 29.5 in unit 4.
        assertEquals(5.5, stored.getDiameter().get(), 0);
        assertEquals(3, stored.getDiameter().getUnits());
        assertEquals(29.5, stored.getShaftlength().get(), 0);
        assertEquals(4, stored.getShaftlength().getUnits());

        form = fill(toForm, "ACE", "5.2");
        // Answering no twice leaves ACE neither the default nor holding any arrows.
        press(BUTTON_NEGATIVE);
        press(BUTTON_NEGATIVE);
        assertTrue(form.isFinishing());
        long ace = id("arrowset WHERE name=?", "ACE");
        assertEquals(0, count("arrow WHERE arrowset_id=?", String.valueOf(ace)));

        ListView rows = list(list, 2);
        View row = rows.getAdapter().getView(position(rows, x10), null, rows);
        assertEquals("X10", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The row shows the arrow count, 12, in its n_arrows text.
        assertEquals("narrows 12", ((TextView) row.findViewById(R.id.n_arrows)).getText().toString());
        longPressThen(rows, position(rows, ace), R.id.menu_setasdefault);
        assertEquals(ace, ArrowSet.getDefaultId(prefs));
        // The default's pin shows apart from the other's.
        ImageView pinned = rows.getAdapter().getView(position(rows, ace), null, rows).findViewById(R.id.pin_img);
        ImageView other = rows.getAdapter().getView(position(rows, x10), null, rows).findViewById(R.id.pin_img);
        // Different drawable states mark which set is the default.
        assertNotSame(pinned.getDrawable().getCurrent().getConstantState(), other.getDrawable().getCurrent().getConstantState());
        longPressThen(rows, position(rows, x10), R.id.menu_copy);
        // The copy adds a third row, named with the suffix -copy, holding its own twelve arrows.
        list(list, 3);
        assertEquals(12, count("arrow WHERE arrowset_id=?", String.valueOf(id("arrowset WHERE name=?", "X10-copy"))));

        longPressThen(rows, position(rows, ace), R.id.menu_delete);
        // ACE is used in no match, so the dialog reports 0; after OK the row is gone and, since
        // ACE was the default, the default id falls back to -1.
        assertEquals("arrowset_used_in_d_matches 0", message());
        press(BUTTON_POSITIVE);
        assertEquals(0, count("arrowset WHERE _id=?", String.valueOf(ace)));
        assertEquals(-1, ArrowSet.getDefaultId(prefs));
    }
}
