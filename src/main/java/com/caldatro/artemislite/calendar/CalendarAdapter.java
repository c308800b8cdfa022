/*
 * Builds each day cell of a Caldroid month grid as a CalendarCellView and fills it from per-date
 * maps held in an activity-scoped CalendarDataViewModel. getView reuses a recycled cell when it
 * gets one and resets every indicator first. It then sets only what the maps hold for that date,
 * so values from a previously shown day never carry over. Data changes reach the grid only when
 * the adapter is invalidated and getView runs again.
 */
package com.caldatro.artemislite.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.roomorama.caldroid.CaldroidGridAdapter;
import com.caldatro.artemislite.database.views.AnswerX;

import hirondelle.date4j.DateTime;

import java.util.Map;

public class CalendarAdapter extends CaldroidGridAdapter {
    private static final String TAG = "CalendarAdapter";
    private static final boolean LOCAL_LOGV = false;

    private final Context context;
    private final CalendarDataViewModel viewModel;

    public CalendarAdapter(FragmentActivity context, int month, int year, Map<String, Object> caldroidData, Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
        this.context = context;

        // Keyed by the activity, so this adapter and the cell views created in the same activity
        // share one view model instance.
        viewModel = new ViewModelProvider(context).get(CalendarDataViewModel.class);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells come from earlier calls to this method, so the cast below holds.
        if (convertView == null)
            convertView = new CalendarCellView(context);
        CalendarCellView calendarCellView = (CalendarCellView) convertView;

        // Get dateTime of occurrence
        DateTime dateTime = this.datetimeList.get(position);

        calendarCellView.setThisMonth(dateTime.getMonth() == this.month);
        calendarCellView.setFuture(dateTime.gt(this.getToday()));
        // date4j numbers weekdays from 1 for Sunday to 7 for Saturday, so these two values are the
        // weekend.
        calendarCellView.setWeekend(dateTime.getWeekDay() == 1 || dateTime.getWeekDay() == 7);
        calendarCellView.setToday(dateTime.equals(this.getToday()));
        calendarCellView.setDayOfMonth(dateTime.getDay());

        // Get answer color of the first answer to the selected question
        calendarCellView.setNoAnswer();
        // Answers 1 to 5 index the five colors, e.g. answer 3 uses
        // selectedQuestionAnswerColors[2]. Values outside that range leave the cell without a dot,
        // and only the first answer that matches the selected question counts.
        if(viewModel.anwserMap.containsKey(dateTime)) {
            for (AnswerX answerX : viewModel.anwserMap.get(dateTime)) {
                if(answerX.getQuestionId() == viewModel.getSelectedQuestionId()) {
                    int answer = answerX.getAnswer();
                    if(answer >= 1 && answer <= 5) {
                        calendarCellView.setAnswerColor(viewModel.selectedQuestionAnswerColors[answer-1]);
                    }
                    break;
                }
            }
        }

        // Get location
        calendarCellView.setLocation(null);
        if(viewModel.locationMap.containsKey(dateTime))
            calendarCellView.setLocation(viewModel.locationMap.get(dateTime));

        // Get training type
        calendarCellView.setCompetition(false);
        calendarCellView.setTuning(false);
        calendarCellView.setTraining(false);
        // Only the presence of a date key matters here; the match lists themselves are not read.
        if(viewModel.competitionMap.containsKey(dateTime)) calendarCellView.setCompetition(true);
        if(viewModel.tuningMap.containsKey(dateTime)) calendarCellView.setTuning(true);
        if(viewModel.trainingMap.containsKey(dateTime)) calendarCellView.setTraining(true);

        // Get volume
        calendarCellView.setVolume(0);
        if(viewModel.volumeMap.containsKey(dateTime))
            calendarCellView.setVolume(viewModel.volumeMap.get(dateTime));

        // TrainingsscanScore
        calendarCellView.setTrainingsscanScore(-1);
        // A score of -1 draws no bars; a positive score draws that many bars.
        if(viewModel.trainingsscanScoreMap.containsKey(dateTime))
            calendarCellView.setTrainingsscanScore(viewModel.trainingsscanScoreMap.get(dateTime).getScore());

        // Get selected status
        boolean selected = false;
        // Only a stored value of 1 marks the date as selected.
        if(this.selectedDatesMap.containsKey(dateTime))
            if(this.selectedDatesMap.get(dateTime) == 1)
                selected = true;
        calendarCellView.select(selected);

        // Forces onDraw to run with the state just set, since the setters only store values.
        calendarCellView.invalidate();

        return calendarCellView;
    }
}
