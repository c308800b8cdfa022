/*
 * Walks the question editor end to end. Questions are added through NewQuestionActivity, one of
 * them with a colour picked for its first option, and an empty one is refused. A question is then
 * renamed by tapping its row and another is deleted through the long-press action mode. The list
 * and the question table are checked after each step, with idleUntil waiting for the list to
 * reflect each change.
 */
package com.caldatro.artemislite.isa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Question;
import com.caldatro.artemislite.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends AppTest {

    @Test
    public void questionsAreAddedWithAColourEditedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        buy("sub_coach");
        // Archer tab → ISA: with no questionnaire yet, the question list opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        idleUntil(() -> main.findViewById(R.id.main_isa_btn) != null);
        main.findViewById(R.id.main_isa_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), next.getComponent().getClassName());
        QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class, next).setup().visible().get();

        // The floating button's intent is kept and reused to open a new editor for each question.
        list.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        addQuestion(add, "Slept well?", "#2196F3", "yes", "no");
        addQuestion(add, "Motivated?", null, "high", "low");
        // An empty question is refused with a message; nothing is stored.
        NewQuestionActivity empty = Robolectric.buildActivity(NewQuestionActivity.class, add).setup().get();
        shadowOf(empty).clickMenuItem(R.id.menu_save);
        // The refusal shows as a dialog while the editor stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(empty.isFinishing());

        ListView listView = list.findViewById(R.id.listview);
        idleUntil(() -> listView.getAdapter().getCount() == 2);
        assertEquals(2, listView.getAdapter().getCount());
        Question first = new Question();
        // Position 1 holds "Slept well?", so the list puts "Motivated?" first.
        first.dbRetrieve(db, listView.getAdapter().getItemId(1));
        assertEquals("Slept well?", first.getQuestion());
        assertEquals("no", first.getOption(1));
        // The colour "#2196F3" comes back as the opaque ARGB value 0xFF2196F3.
        assertEquals(0xFF2196F3, first.getColor(0));
        assertEquals("Slept well?", text(listView, 1, R.id.question));
        // A row shows its own question's options only.
        assertTrue(listView.getChildAt(1).findViewById(R.id.row_option2).isShown());
        // Two options were given, so the third option row stays hidden.
        assertFalse(listView.getChildAt(1).findViewById(R.id.row_option3).isShown());
        // Each question stands above its own options.
        int[] question = new int[2], option = new int[2];
        listView.getChildAt(1).findViewById(R.id.question).getLocationOnScreen(question);
        listView.getChildAt(1).findViewById(R.id.row_option1).getLocationOnScreen(option);
        // Index 1 of each location array is the y coordinate, and a smaller value means higher on
        // screen.
        assertTrue(question[1] < option[1]);

        // A tap opens the question for editing.
        listView.performItemClick(listView.getChildAt(0), 0, listView.getAdapter().getItemId(0));
        Intent edit = shadowOf(list).getNextStartedActivity();
        NewQuestionActivity editor = Robolectric.buildActivity(NewQuestionActivity.class, edit).setup().get();
        assertEquals("Motivated?", ((EditText) editor.findViewById(R.id.question)).getText().toString());
        ((EditText) editor.findViewById(R.id.question)).setText("Motivated today?");
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        assertTrue(editor.isFinishing());
        // The list shows the new text only after the looper runs, so it is polled.
        idleUntil(() -> "Motivated today?".equals(text(listView, 0, R.id.question)));
        assertEquals("Motivated today?", text(listView, 0, R.id.question));

        // A long press selects; the action mode's delete asks, and OK deletes.
        long id = listView.getAdapter().getItemId(1);
        // The long-click listener is called directly, with the on-screen child as the view.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(1), 1, id);
        list.actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ok();
        idleUntil(() -> listView.getAdapter().getCount() == 1);
        try (Cursor c = db.rawQuery("SELECT question FROM question", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Motivated today?", c.getString(0));
        }
    }

    /**
     * Builds an editor from the shared intent, fills the question and its first two options, and
     * saves; the editor must finish, so a refused question fails the test here.
     */
    private static void addQuestion(Intent add, String question, String colour, String... options) {
        NewQuestionActivity activity = Robolectric.buildActivity(NewQuestionActivity.class, add).setup().get();
        ((EditText) activity.findViewById(R.id.question)).setText(question);
        ((EditText) activity.findViewById(R.id.option1)).setText(options[0]);
        ((EditText) activity.findViewById(R.id.option2)).setText(options[1]);
        if (colour != null) {
            // With a colour, the first option's button opens a dialog whose swatches carry their
            // colour string as content description, and the first matching swatch is clicked.
            activity.findViewById(R.id.option1_btn).performClick();
            ArrayList<View> swatches = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView()
                    .findViewsWithText(swatches, colour, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            swatches.get(0).performClick();
        }
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertTrue(activity.isFinishing());
    }

    private static String text(ListView listView, int position, int id) {
        // Builds a fresh row with no convert view, so the text comes from the adapter's current
        // data rather than an on-screen child.
        View row = listView.getAdapter().getView(position, null, listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Confirms the dialog on top: its button answers through the main looper. */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the action the button starts run before the list is polled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
