/*
 * Exercises the questionnaire screens against rows written straight to the database. The tests
 * answer today's questionnaire from the main screen, save through a recycled list row, and review
 * and delete questionnaires from the settings. A shared helper stores two questions and two dated
 * questionnaires with one answer row per question. answers() renders a questionnaire's stored
 * answers as one string, so each test can compare the whole table state in one assertion.
 */
package com.caldatro.artemislite.isa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Answer;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Question;
import com.caldatro.artemislite.database.Questionaire;
import com.caldatro.artemislite.main.MainActivity;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.ISASettingsFragment;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Questionnaires and their answer rows come with a database (nothing in the app creates them): the
 * tests store them as such a database holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionairesTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DbHelper db = DbHelper.getInstance(app);
    /**
     * Ids of the two questions stored by questionaires(); answers() relies on slept being stored
     * first so that it sorts before hours by id.
     */
    private long slept, hours;

    /** Two questionnaires (yesterday's and today's) with one answer row per question each. */
    private long[] questionaires() {
        slept = question("Slept well?", "yes", "no");
        hours = question("Hours trained?");
        long[] ids = new long[2];
        for (int day = 0; day < 2; day++) {
            Questionaire questionaire = new Questionaire();
            // Day 0 is yesterday (minusDays(1)) and day 1 is today, so ids[1] is the latest
            // questionnaire.
            questionaire.setLocalDate(LocalDate.now().minusDays(1 - day));
            ids[day] = questionaire.dbStore(db);
            for (long question : new long[]{slept, hours}) {
                Answer answer = new Answer();
                answer.setQuestionaireId(ids[day]);
                answer.setQuestionId(question);
                // Only yesterday's "Slept well?" gets choice 1; the rest get 0, which the expected
                // strings show reads back as null.
                answer.setAnswer(question == slept && day == 0 ? 1 : 0);
                answer.dbStore(db);
            }
        }
        return ids;
    }

    /**
     * Stores a question with its options at indexes 0, 1 and so on; with no options it is treated
     * as a free-value question, as the list rows below show for "Hours trained?".
     */
    private long question(String text, String... options) {
        Question question = new Question();
        question.setQuestion(text);
        for (int i = 0; i < options.length; i++) question.setOption(i, options[i]);
        return question.dbStore(db);
    }

    @Test
    public void theLatestQuestionaireIsAnswered() throws Exception {
        long[] ids = questionaires();
        buy("sub_coach");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        idleUntil(() -> main.findViewById(R.id.main_isa_btn) != null);
        main.findViewById(R.id.main_isa_btn).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(AskQuestionaireActivity.class.getName(), ask.getComponent().getClassName());
        // The ISA button opens the newest questionnaire, today's, passing its id as
        // questionaire_id.
        assertEquals(ids[1], ask.getLongExtra("questionaire_id", -1));

        AskQuestionaireActivity activity = Robolectric.buildActivity(AskQuestionaireActivity.class, ask).setup().visible().get();
        ListView list = activity.findViewById(R.id.listview);
        // Polls until both answer rows are listed, since the list fills only after the looper
        // runs.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // Sorted by question: "Hours trained?" (a free value), then "Slept well?" (options).
        View hoursRow = list.getAdapter().getView(0, null, list);
        View sleptRow = list.getAdapter().getView(1, null, list);
        // A question without options hides its options group and offers only the free-value field.
        assertEquals(View.GONE, hoursRow.findViewById(R.id.options_group).getVisibility());
        assertEquals("no", ((RadioButton) sleptRow.findViewById(R.id.option2_rb)).getText().toString());
        ((EditText) hoursRow.findViewById(R.id.freevalue)).setText("2.5");
        ((RadioButton) sleptRow.findViewById(R.id.option2_rb)).setChecked(true);
        activity.findViewById(R.id.save_bttn).performClick();
        assertTrue(activity.isFinishing());

        // Choosing the second option stores 2 in the answer column, and the free value 2.5 lands
        // beside "Hours trained?".
        assertEquals("2/null null/2.5", answers(ids[1]));
        // Yesterday's questionnaire keeps its answer; an unanswered question stays empty.
        assertEquals("1/null null/null", answers(ids[0]));
    }

    @Test
    public void aRecycledRowWritesOnlyItsOwnAnswer() throws Exception {
        long[] ids = questionaires();
        Answer rested = new Answer();
        rested.setQuestionaireId(ids[1]);
        // A third question stored later sorts last by id yet first by text, since "Hours rested?"
        // precedes "Hours trained?".
        rested.setQuestionId(question("Hours rested?"));
        rested.setFreeValue(8.5);
        rested.dbStore(db);
        Intent ask = new Intent(app, AskQuestionaireActivity.class).putExtra("questionaire_id", ids[1]);
        AskQuestionaireActivity activity = Robolectric.buildActivity(AskQuestionaireActivity.class, ask).setup().visible().get();
        ListView list = activity.findViewById(R.id.listview);
        idleUntil(() -> list.getAdapter().getCount() == 3);
        // The list reuses the row of "Hours rested?" (8.5) for "Hours trained?" (no answer yet).
        View row = list.getAdapter().getView(0, null, list);
        EditText trained = list.getAdapter().getView(1, row, list).findViewById(R.id.freevalue);
        // The empty field shows that the reused row no longer displays 8.5.
        assertEquals("", trained.getText().toString());
        trained.setText("2.5");
        activity.findViewById(R.id.save_bttn).performClick();
        // By question id: slept is still unanswered today, trained holds 2.5, and rested keeps
        // 8.5, so the edit reached only its own row's answer.
        assertEquals("null/null null/2.5 null/8.5", answers(ids[1]));
    }

    @Test
    public void questionairesAreReviewedAndRemoved() throws Exception {
        long[] ids = questionaires();
        Intent settings = new Intent(app, MainPreferenceActivity.class)
                .putExtra(MainPreferenceActivity.I_SETTING_NAME, ISASettingsFragment.class.getName());
        MainPreferenceActivity prefs = Robolectric.buildActivity(MainPreferenceActivity.class, settings).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                prefs.getSupportFragmentManager().findFragmentById(R.id.preference_container);
        // Clicking the answer-list preference starts the review activity, which is then built from
        // that intent.
        fragment.findPreference("isa_answerlist").performClick();
        Intent review = shadowOf(prefs).getNextStartedActivity();
        AnswerListActivity answers = Robolectric.buildActivity(AnswerListActivity.class, review).setup().visible().get();
        ListView list = answers.findViewById(R.id.listview);
        // Four rows: two questionnaires with two answers each.
        idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());

        // Today's answers come first: selecting one deletes today's questionnaire with its answers.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        // The activity's actionMode field is read directly to run its delete item, and ok() then
        // confirms the dialog it opens.
        answers.actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ok();
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1/null null/null", answers(ids[0]));
        // Today's questionnaire now has no answer rows, so the string is empty.
        assertEquals("", answers(ids[1]));

        // The settings remove every questionnaire.
        fragment.findPreference("isa_remove_all_questionaires").performClick();
        ok();
        try (Cursor c = db.rawQuery("SELECT (SELECT COUNT(1) FROM questionaire), (SELECT COUNT(1) FROM answer),"
                + " (SELECT COUNT(1) FROM question)", null)) {
            c.moveToFirst();
            // All questionnaires and answers are gone, while both questions remain.
            assertEquals("0 0 2", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2));
        }
    }

    /** The answers (choice/free value) of a questionnaire: "Slept well?", then "Hours trained?". */
    private String answers(long questionaire) {
        // Pairs are joined with single spaces, a NULL column appends as the text null, and a
        // questionnaire without rows yields an empty string.
        StringBuilder s = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT answer, freevalue FROM answer WHERE questionaire_id=? ORDER BY question_id",
                new String[]{String.valueOf(questionaire)})) {
            while (c.moveToNext()) {
                s.append(s.length() == 0 ? "" : " ").append(c.getString(0)).append('/').append(c.getString(1));
            }
        }
        return s.toString();
    }

    /** Confirms the dialog on top: its button answers through the main looper. */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the action the button starts finish before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
