/*
 * Exercises ArrowList and its NewArrow form for one arrow set: making arrows through the list's
 * add button, editing one, copying it and deleting it. The form intent from the add button is
 * reused for each new arrow. Results are checked on screen and with count and id queries on the
 * arrow table. save, message, press, list, position and longPressThen come from EquipmentTest.
 */
package com.caldatro.artemislite.arrow;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldatro.artemislite.EquipmentTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Shot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArrowListTest extends EquipmentTest {

    /**
     * Opens a new form, sets ident, bare shaft and nock colour position 3, and saves; the caller
     * reads isFinishing on the returned form to see whether the save was accepted.
     */
    private static NewArrow fill(Intent intent, String ident) throws Exception {
        NewArrow form = Robolectric.buildActivity(NewArrow.class, intent).setup().visible().get();
        ((EditText) form.findViewById(R.id.newarrow_ident)).setText(ident);
        ((CompoundButton) form.findViewById(R.id.newarrow_bareshaft)).setChecked(true);
        form.<Spinner>findViewById(R.id.newarrow_nockcolor_spinner).setSelection(3);
        idleUntil(() -> true);
        save(form);
        return form;
    }

    @Test
    public void arrowsOfASetAreMadeEditedCopiedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        long set = new ArrowSet(5.5, 3).dbStore(db);
        Intent toList = new Intent(app, ArrowList.class).putExtra("arrowset_id", set);
        ArrowList list = Robolectric.buildActivity(ArrowList.class, toList).setup().get();
        list.findViewById(R.id.fab).performClick();
        Intent toForm = shadowOf(list).getNextStartedActivity();

        // A non-numeric ident keeps the form open with an error, while 7 and 3 are saved.
        assertFalse(fill(toForm, "seven").isFinishing());
        assertEquals(app.getString(R.string.dialog_arrow_id_needs_to_be_integer), message());
        assertTrue(fill(toForm, "7").isFinishing());
        assertTrue(fill(toForm, "3").isFinishing());
        // The nock colour expected in the table is the entry value at spinner position 3, read
        // from the same array.
        int red = app.getResources().getIntArray(R.array.nockcolors_ENTRYVALUES)[3];
        assertEquals(2, count("arrow WHERE arrowset_id=? AND bare=1 AND nockcolor=?", String.valueOf(set), String.valueOf(red)));

        ListView rows = list(list, 2);
        long seven = id("arrow WHERE arrowset_id=? AND ident=7", String.valueOf(set));
        // Clicking a row by its position and database id opens the form again for that arrow.
        rows.performItemClick(null, position(rows, seven), seven);
        ActivityController<NewArrow> editing = Robolectric.buildActivity(NewArrow.class, shadowOf(list).getNextStartedActivity());
        NewArrow edit = editing.setup().get();
        EditText ident = edit.findViewById(R.id.newarrow_ident);
        // The form fills its fields after creation, so the test waits for the ident to appear.
        idleUntil(() -> ident.length() > 0);
        assertEquals("7", ident.getText().toString());
        assertTrue(((CompoundButton) edit.findViewById(R.id.newarrow_bareshaft)).isChecked());
        ident.setText("8");
        ((CompoundButton) edit.findViewById(R.id.newarrow_bareshaft)).setChecked(false);
        ((EditText) edit.findViewById(R.id.newarrow_foc)).setText("12");
        save(edit);
        editing.pause().stop().destroy();
        // Reloaded by id: the ident and bare flag changed, while the nock colour stayed.
        Arrow arrow = new Arrow();
        arrow.dbRetrieve(db, seven);
        assertEquals(8, arrow.getIdent());
        assertFalse(arrow.isBare());
        assertEquals(red, arrow.getNockColor());

        // A copy takes the next free ident.
        list(list = Robolectric.buildActivity(ArrowList.class, toList).setup().get(), 2);
        rows = list.findViewById(R.id.listview);
        longPressThen(rows, position(rows, seven), R.id.menu_copy);
        list(list, 3);
        // With idents 3 and 8 in the set, the copy of 8 gets ident 9 and carries the foc of 12 set
        // in the edit.
        assertEquals(1, count("arrow WHERE arrowset_id=? AND ident=9", String.valueOf(set)));
        assertEquals(2, count("arrow WHERE arrowset_id=? AND foc=12", String.valueOf(set)));

        // Delete tells in how many matches the arrow was shot; cancel keeps it, OK deletes it.
        Shot shot = new Shot(1, 1, 0.1f);
        shot.setArrowId(seven);
        shot.dbStore(db);
        longPressThen(rows, position(rows, seven), R.id.menu_delete);
        assertEquals("arrow_is_used_in_d_matches 1", message());
        press(BUTTON_NEGATIVE);
        // Cancel leaves all three arrows; OK then removes that row.
        assertEquals(3, count("arrow"));
        longPressThen(rows, position(rows, seven), R.id.menu_delete);
        press(BUTTON_POSITIVE);
        assertEquals(0, count("arrow WHERE _id=?", String.valueOf(seven)));
    }
}
