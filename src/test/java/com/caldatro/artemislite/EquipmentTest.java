package com.caldatro.artemislite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;

import com.caldatro.artemislite.database.DbHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Base of the tests of the equipment screens: what a user does on their lists, forms and dialogs. */
public abstract class EquipmentTest extends AppTest {

    /** The dialog on top, as the user sees it. */
    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the dialog on top. */
    protected static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog on top. */
    protected static void press(int which) {
        dialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The save item of a form's options menu. */
    protected static void save(Activity form) {
        shadowOf(form).clickMenuItem(R.id.menu_save);
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the list holds n rows. */
    protected static ListView list(Activity activity, int n) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listview);
        idleUntil(() -> list.getCount() == n);
        return list;
    }

    /** Rows of a table that meet the condition, e.g. count("bow WHERE name=?", "Club"). */
    protected static int count(String tableWhere, String... args) {
        try (Cursor cursor = DbHelper.getInstance(RuntimeEnvironment.getApplication())
                .rawQuery("SELECT COUNT(1) FROM " + tableWhere, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The id of the first row that meets the condition, e.g. id("bow WHERE name=?", "Club"), or -1. */
    protected static long id(String tableWhere, String... args) {
        try (Cursor cursor = DbHelper.getInstance(RuntimeEnvironment.getApplication())
                .rawQuery("SELECT _id FROM " + tableWhere, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** The position of the row with the given id. */
    protected static int position(ListView list, long id) {
        int position = 0;
        while (list.getItemIdAtPosition(position) != id) position++;
        return position;
    }

    /** A long press on a row, then an item of the action mode it starts. */
    protected static void longPressThen(ListView list, int position, int menuItemId) throws Exception {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
        Activity activity = (Activity) list.getContext();
        Field field = activity.getClass().getDeclaredField("actionMode");
        field.setAccessible(true);
        ((ActionMode) field.get(activity)).getMenu().performIdentifierAction(menuItemId, 0);
        ShadowLooper.idleMainLooper();
    }
}
