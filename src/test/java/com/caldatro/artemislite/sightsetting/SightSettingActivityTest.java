/*
 * Robolectric test of the sight-mark list: marks are added through the entry dialog, checked in
 * the database and the layout, edited by a tap and deleted through the action mode. equipment
 * stores a bow setup and an arrow set and returns their ids, and the graph and timer tests reuse
 * it. enterMark fills and saves whichever entry dialog is shown under the tag dialog. marks
 * renders the stored rows so that one string comparison checks distance, elevation and both
 * equipment links.
 */
package com.caldatro.artemislite.sightsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Sight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SightSettingActivityTest extends AppTest {

    /** A bow setup and an arrow set, as the Setup tab stores them. */
    public static long[] equipment(DbHelper db) {
        // Bow and Sight are stored first because the setup is built from their ids; the result is
        // {setup id, arrow set id}, the order callers read as ids[0] and ids[1].
        BowSetup setup = new BowSetup(new Bow().dbStore(db), new Sight().dbStore(db));
        setup.setName("recurve");
        ArrowSet arrows = new ArrowSet();
        arrows.setName("x10");
        return new long[]{setup.dbStore(db), arrows.dbStore(db)};
    }

    static void enterMark(SightSettingActivity activity, String distance, String elevation) {
        // Expects an entry dialog shown under the tag dialog; a null distance leaves that field as
        // it is, which is how an edit keeps its distance, and the main looper is idled after
        // saving so the save handler has run.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        View view = dialog.requireView();
        if (distance != null) {
            ((EditText) view.findViewById(R.id.editsightsettingentry_dialogfragment_distance)).setText(distance);
        }
        ((EditText) view.findViewById(R.id.editsightsettingentry_dialogfragment_elevation)).setText(elevation);
        view.findViewById(R.id.editsightsettingentry_dialogfragment_save).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String marks(DbHelper db) {
        StringBuilder marks = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT distance, elevation, bowsetup_id, arrowset_id FROM sightsetting ORDER BY distance", null)) {
            while (c.moveToNext()) {
                marks.append(c.getDouble(0)).append('@').append(c.getDouble(1))
                        .append(" for ").append(c.getLong(2)).append('/').append(c.getLong(3)).append(';');
            }
        }
        return marks.toString();
    }

    @Test
    public void marksAreStoredListedEditedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        long[] ids = equipment(db);
        SightSettingActivity activity = Robolectric.buildActivity(SightSettingActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.listview);

        // An empty list offers to add the first mark.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        enterMark(activity, "18", "5.2");
        // The plus button opens a fresh entry dialog for the second mark.
        activity.findViewById(R.id.fab_plus).performClick();
        ShadowLooper.idleMainLooper();
        enterMark(activity, "30", "7.9");
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // Both marks carry the ids from equipment, the only bow setup and arrow set stored, so new
        // marks are linked to them.
        assertEquals("18.0@5.2 for " + ids[0] + "/" + ids[1] + ";30.0@7.9 for " + ids[0] + "/" + ids[1] + ";", marks(db));
        // The spinners, their default pins and the buttons show above the list.
        assertShown(list.getRootView(), R.id.arrowset_spinner, R.id.arrowset_default, R.id.bowsetup_spinner,
                R.id.bowsetup_default, R.id.fab_plus, R.id.fab_graph);
        // The list must not hide the spinner's text, and the plus button must not hide the list's.
        assertCoversNoText(list, activity.findViewById(R.id.bowsetup_spinner));
        assertCoversNoText(activity.findViewById(R.id.fab_plus), list);
        // The graph button must show an icon.
        assertNotNull(activity.<ImageView>findViewById(R.id.fab_graph).getDrawable());

        // A tap edits the mark.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        ShadowLooper.idleMainLooper();
        enterMark(activity, null, "5.5");
        idleUntil(() -> marks(db).startsWith("18.0@5.5"));

        // A long press selects it; delete asks first.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        // The action mode is held in the private field actionMode and its menu is reached by
        // reflection, so renaming that field breaks the test.
        Field field = SightSettingActivity.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ((ActionMode) field.get(activity)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // Only the edited 18 m mark remains.
        assertEquals("18.0@5.5 for " + ids[0] + "/" + ids[1] + ";", marks(db));
    }
}
