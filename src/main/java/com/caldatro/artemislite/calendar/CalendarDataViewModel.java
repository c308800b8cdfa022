/*
 * Holds the calendar data shared by the grid adapter and its cells for one activity. It keeps
 * per-date maps of answers, form changes, volumes, scores, locations and sessions, plus the list
 * of questions and which one is selected. Selecting a question copies its text and its five answer
 * colors here, so cells can color answer dots without searching the questions again.
 */
package com.caldatro.artemislite.calendar;

import androidx.lifecycle.ViewModel;

import com.caldatro.artemislite.database.FormChange;
import com.caldatro.artemislite.database.KuipersList;
import com.caldatro.artemislite.database.Question;
import com.caldatro.artemislite.database.views.AnswerX;
import com.caldatro.artemislite.database.views.MatchX;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarDataViewModel extends ViewModel {
    public final ArrayList<Question> questions = new ArrayList<>();

    public final HashMap<DateTime, ArrayList<AnswerX>> anwserMap = new HashMap<>();
    public final HashMap<DateTime, ArrayList<FormChange>> formchangeMap = new HashMap<>();
    public final HashMap<DateTime, Integer> volumeMap = new HashMap<>();
    public final HashMap<DateTime, KuipersList> trainingsscanScoreMap = new HashMap<>();

    public final HashMap<DateTime, String> locationMap = new HashMap<>();
    public final HashMap<DateTime, ArrayList<MatchX>> competitionMap = new HashMap<>();
    public final HashMap<DateTime, ArrayList<MatchX>> trainingMap = new HashMap<>();
    public final HashMap<DateTime, ArrayList<MatchX>> tuningMap = new HashMap<>();

    public int year;
    public int month;

    private long selectedQuestionId = -1;
    public String selectedQuestionStr = null;

    /**
     * One color per answer value from 1 to 5, stored at index value minus 1.
     */
    public final int[] selectedQuestionAnswerColors = new int[5];

    public void setSelectedQuestionId(long selectedQuestionId) {
        this.selectedQuestionId = selectedQuestionId;

        // Clearing with -1 drops the text but keeps the previous colors.
        if (selectedQuestionId == -1)
            this.selectedQuestionStr = null;
        else {
            // The questions list must already hold the id; if none matches, the text and colors
            // from the previous selection remain.
            for (Question question : questions) {
                if (question.getId() == selectedQuestionId) {
                    this.selectedQuestionStr = question.getQuestion();
                    for (int a = 0; a < this.selectedQuestionAnswerColors.length; a++) {
                        this.selectedQuestionAnswerColors[a] = question.getColor(a);
                    }
                    break;
                }
            }
        }
    }

    public long getSelectedQuestionId() {
        return selectedQuestionId;
    }
}
