/*
 * Walks form changes through their screens. It opens the list from the archer tab of the main
 * screen and creates two entries through NewFormChange. It edits one from a tapped row and checks
 * the stored title directly in the database. It then deletes the other entry through the list's
 * action mode and its confirmation dialog. Counts are checked both on the adapter and with a raw
 * COUNT on the formchange table.
 */
package com.caldatro.artemislite.formchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.FormChange;
import com.caldatro.artemislite.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FormChangeTest extends AppTest {

    private static Intent next(Activity activity) {
        // Each started intent can be taken only once, so the calls must follow the order in which
        // activities were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void save(Intent intent, String title) {
        // The editor is built from the intent the list started, so whatever extras the list put on
        // it reach the editor.
        NewFormChange edit = Robolectric.buildActivity(NewFormChange.class, intent).setup().get();
        edit.binding.title.setText(title);
        edit.binding.description.setText(title + " notes");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
    }

    private static String row(ListView list, int position) {
        // Builds the row's view from the adapter instead of reading a child that has been laid
        // out, so the row need not be on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.formchangerow_name))
                .getText().toString();
    }

    @Test
    public void createsEditsAndDeletesFormChangesFromTheArcherTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idleUntil(() -> main.findViewById(R.id.main_formchange_btn) != null);
        main.findViewById(R.id.main_formchange_btn).performClick();

        ActivityController<FormChangeList> controller = Robolectric.buildActivity(FormChangeList.class, next(main));
        FormChangeList list = controller.setup().visible().get();
        list.findViewById(R.id.fab).performClick();
        save(next(list), "Anchor lower");
        list.findViewById(R.id.fab).performClick();
        save(next(list), "New tab");

        ListView listView = list.findViewById(R.id.listview);
        // Saved rows reach the adapter later, so the test waits until both are there.
        idleUntil(() -> listView.getAdapter().getCount() == 2);
        assertEquals(2, listView.getAdapter().getCount());

        // Tapping a row opens it for editing with its stored text.
        shadowOf(listView).performItemClick(0);
        Intent edit = next(list);
        // The value is -1 only if the intent carries no id.
        long id = edit.getLongExtra("formchange_id", -1);
        NewFormChange editor = Robolectric.buildActivity(NewFormChange.class, edit).setup().get();
        // The editor fills in the title after setup, so the test waits rather than reading an
        // empty field.
        idleUntil(() -> editor.binding.title.getText().length() > 0);
        String title = editor.binding.title.getText().toString();
        editor.binding.title.setText(title + " 2");
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        FormChange stored = new FormChange();
        // Reads the row by its id from the database, so this check does not depend on the list
        // refreshing.
        stored.dbRetrieve(DbHelper.getInstance(list), id);
        assertEquals(title + " 2", stored.getTitle());

        // Pauses and resumes the list, as coming back from the editor does.
        controller.pause().resume();
        // A long press starts the action mode; its delete asks first.
        View row = listView.getAdapter().getView(1, null, listView);
        // Calls the long-click listener directly with row 1 and that row's adapter id.
        listView.getOnItemLongClickListener().onItemLongClick(listView, row, 1, listView.getAdapter().getItemId(1));
        // actionMode is private, so it is reached through reflection; renaming the field breaks
        // this line.
        Field mode = FormChangeList.class.getDeclaredField("actionMode");
        mode.setAccessible(true);
        ((ActionMode) mode.get(list)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // One row is left in the table after the delete is confirmed.
        assertEquals(1, count(list));
        idleUntil(() -> listView.getAdapter().getCount() == 1);
        // Row 0 was the one edited, so deleting row 1 leaves the edited title as the only row.
        assertEquals(title + " 2", row(listView, 0));
    }

    private static int count(Activity activity) {
        // COUNT(1) returns one row with one column, so moveToFirst followed by getInt(0) gives the
        // count.
        android.database.Cursor c = DbHelper.getInstance(activity).rawQuery("SELECT COUNT(1) FROM formchange", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
