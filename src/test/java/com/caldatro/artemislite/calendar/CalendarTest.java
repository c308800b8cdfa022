/*
 * Covers the calendar screen behind the premium gate. Volumes stored for today are summed into one
 * day entry and drawn as text in that day's cell. A tap shows the total padded under the month,
 * and a long press opens the match list for that date. A second test stores one question with an
 * answer and checks that choosing it under the show-what menu sets the subtitle, the selected
 * question and the answers the view model holds.
 */
package com.caldatro.artemislite.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Answer;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Question;
import com.caldatro.artemislite.database.Questionaire;
import com.caldatro.artemislite.main.MainActivity;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.roomorama.caldroid.DateGridFragment;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import hirondelle.date4j.DateTime;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends AppTest {

    @Test
    public void aDayShowsTheVolumeOfItsMatchesAndOpensThemBehindThePremiumGate() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        LocalDate today = LocalDate.now();
        // Two volumes on the same day, 30 and 42, should reach the calendar as one day totalling
        // 72.
        storeVolume(db, today, 30);
        storeVolume(db, today, 42);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idleUntil(() -> main.findViewById(R.id.main_calendar_btn) != null);
        main.findViewById(R.id.main_calendar_btn).performClick();
        // Without a subscription the calendar button opens ManageSubscriptionsActivity instead.
        assertEquals(ManageSubscriptionsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        buy("sub_premium");
        main.findViewById(R.id.main_calendar_btn).performClick();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // volumeMap has a single entry because both volumes share today's date.
        idleUntil(() -> calendar.viewModel.volumeMap.size() == 1);

        // Built at midnight so it equals the grid adapter's entries under equals and indexOf.
        DateTime day = new DateTime(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), 0, 0, 0, 0);
        // Finds the MyCalendarFragment, then the date grid page whose list contains today, since
        // the pager may hold neighbouring months too.
        DateGridFragment page = calendar.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyCalendarFragment).map(f -> (MyCalendarFragment) f).findFirst().get()
                .getFragments().stream().filter(f -> f.getGridAdapter().getDatetimeList().contains(day))
                .findFirst().get();
        GridView grid = page.getGridView();
        int position = page.getGridAdapter().getDatetimeList().indexOf(day);
        View cell = page.getGridAdapter().getView(position, null, grid);
        assertTrue(cell instanceof CalendarCellView);
        // Draws the cell into an off-screen 200 by 200 bitmap; the legacy canvas shadow records
        // each drawText call so the drawn strings can be searched.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        cell.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        boolean shown = false;
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            // OR-accumulates, so any one drawn "72" makes the check pass.
            shown |= "72".equals(drawn.getDrawnTextEvent(i).text);
        }
        assertTrue(shown);

        // A tap shows the day below the month, a long press opens its matches.
        grid.performItemClick(cell, position, position);
        // The counter pads the sum to three digits: 72 is shown as "072".
        assertEquals("072", calendar.binding.volumeCounter.getText().toString());
        // The long press is sent through the grid's listener. The started intent carries the date
        // as today.toString() under "localdate_string".
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, position, position);
        Intent matches = shadowOf(calendar).getNextStartedActivity();
        assertEquals(MatchList.class.getName(), matches.getComponent().getClassName());
        assertEquals(today.toString(), matches.getStringExtra("localdate_string"));
    }

    @Test
    public void showWhatOverlaysTheAnswersToTheChosenQuestion() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        Question question = new Question();
        question.setQuestion("Slept well?");
        for (int i = 0; i < 5; i++) {
            question.setOption(i, "option" + i);
            // Opaque black plus 0x330000 per option, so option 3 gets 0xFF990000.
            question.setColor(i, 0xFF000000 + 0x330000 * i);
        }
        question.dbStore(db);
        Questionaire questionaire = new Questionaire();
        questionaire.setLocalDate(LocalDate.now());
        questionaire.dbStore(db);
        Answer answer = new Answer();
        answer.setQuestionId(question.getId());
        answer.setQuestionaireId(questionaire.getId());
        answer.setAnswer(3);
        answer.dbStore(db);
        buy("sub_premium");

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        // Waits until both the question list and the answer map have loaded, since the menu choice
        // reads them.
        idleUntil(() -> calendar.viewModel.questions.size() == 1 && calendar.viewModel.anwserMap.size() == 1);
        shadowOf(calendar).clickMenuItem(R.id.menu_showwhat);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first and only question in the show-what list.
        shadowOf(choose.getListView()).performItemClick(0);

        assertEquals("Slept well?", calendar.getSupportActionBar().getSubtitle());
        assertEquals(question.getId(), calendar.viewModel.getSelectedQuestionId());
        // The first answer stored for the day is the 3 set above.
        assertEquals(3, calendar.viewModel.anwserMap.values().iterator().next().get(0).getAnswer());
    }
}
