/*
 * Shows a month calendar and, under it, what was recorded on one chosen day: shot volume, a
 * thirteen-item score list, form changes, answers, and matches split into competition, training
 * and tuning. Six cursor loaders each run one SQL query. Every query except the question query
 * covers the view model's month plus seven days on each side. onLoadFinished rebuilds the matching
 * view-model maps, keyed by a date4j DateTime at midnight, then redraws the calendar and the shown
 * day. The calendar listener restarts the date-bound loaders when the month changes. Selecting a
 * day calls showDataForDate, which only reads those maps.
 */
package com.caldatro.artemislite.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.FormChange;
import com.caldatro.artemislite.database.KuipersList;
import com.caldatro.artemislite.database.Question;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.views.AnswerX;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.databinding.CalendarActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.CalendarSettingsFragment;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Activity to handle the calendar page.
 */
public class CalendarActivity extends MyAppCompatActivity implements
        LoaderManager.LoaderCallbacks {

    /**
     * Loader ids that onCreateLoader and onLoadFinished switch on, so each must stay distinct.
     * QUESTION_LOADER_ID is only initialised and never restarted, because its query has no date
     * range.
     */
    static final private int SIMPLEMATCH_LOADER_ID = 1;
    static final private int VOLUME_LOADER_ID = 2;
    static final private int QUESTION_LOADER_ID = 3;
    static final private int KUIPERSLIST_LOADER_ID = 4;
    static final private int ANSWER_LOADER_ID = 5;
    static final private int FORMCHANGE_LOADER_ID = 6;


    private static final String TAG = "CalendarActivity";
    private static final boolean LOCAL_LOGV = false;

    /**
     * onCreate looks this up by the tag "MyCalendarFragment" and uses it at once, so the layout
     * must already hold a fragment with that tag.
     */
    private MyCalendarFragment myCalendarFragment;
    /**
     * Set to this in onCreate. The listener reads it through getContext, and the day rows use it
     * as their styling context.
     */
    private Context context;
    /**
     * Day currently shown below the calendar. showDataForDate sets it, and onLoadFinished reads it
     * to redraw that day. onCreate calls showDataForDate before any loader is initialised, so it
     * is set before the first delivery.
     */
    private LocalDate shownDate;

    CalendarActivityBinding binding;
    /**
     * Taken from ViewModelProvider, so it outlives a configuration change. It holds the month,
     * year, question list and per-day maps the loaders fill.
     */
    CalendarDataViewModel viewModel;

    /**
     * On Create
     *
     * @param savedInstanceState
     *            Saved instance state
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before the month check below, which reads viewModel.month and viewModel.year.
        viewModel = new ViewModelProvider(this).get(CalendarDataViewModel.class);

        // Inflate the main layout
        binding = CalendarActivityBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        context = this;

        // Get shared preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Find calendar fragment
        myCalendarFragment = (MyCalendarFragment) getSupportFragmentManager().findFragmentByTag("MyCalendarFragment");

        // Setup caldroid arguments
        Bundle args = new Bundle();
        // Today's date, used as the default month when no loader was kept.
        LocalDate cal = LocalDate.now();

        // Month and year must be set before the loaders are initialised, because onCreateLoader
        // builds its date range from them. They are reset to today's month only when no loaders
        // have been kept, because kept loaders still hold the month stored in the view model.
        if (LoaderManager.getInstance(this).getLoader(SIMPLEMATCH_LOADER_ID) == null) {
            viewModel.month = cal.getMonthOfYear();
            viewModel.year = cal.getYear();
        }

        // The calendar opens on the view model's month, so after a rotation it shows the month the
        // kept loaders were built for.
        args.putInt(MyCalendarFragment.MONTH, viewModel.month);
        args.putInt(MyCalendarFragment.YEAR, viewModel.year);
        args.putBoolean(MyCalendarFragment.ENABLE_SWIPE, true);
        args.putBoolean(MyCalendarFragment.SIX_WEEKS_IN_CALENDAR, true);
        // The first column follows the calendar setting: Monday when it is on, Sunday otherwise.
        if (CalendarSettingsFragment.weekStartsOnMonday(prefs)) {
            args.putInt(MyCalendarFragment.START_DAY_OF_WEEK, CaldroidFragment.MONDAY);
        } else {
            args.putInt(MyCalendarFragment.START_DAY_OF_WEEK, CaldroidFragment.SUNDAY);
        }
        args.putBoolean(MyCalendarFragment.SQUARE_TEXT_VIEW_CELL, false);
        // Lets taps on disabled dates reach onSelectDate and onLongClickDate as well.
        args.putBoolean(MyCalendarFragment.ENABLE_CLICK_ON_DISABLED_DATES, true);
        myCalendarFragment.setArguments(args);
        myCalendarFragment.refreshView();

        // Setup listener
        final CaldroidListener listener = new CaldroidListener() {
            // Shows the tapped day's data first, then makes that date the only selected one and
            // redraws so the highlight moves.
            public void onSelectDate(Date date, View view) {
                showDate(CalendarActivity.this, new LocalDate(date));
                getCalendarFragment(CalendarActivity.this).clearSelectedDates();
                getCalendarFragment(CalendarActivity.this).setSelectedDate(date);
                getCalendarFragment(CalendarActivity.this).refreshView();
            }

            /**
             * Handle click on longitem.
             *
             * @param date The date
             * @param view The view
             */
            public void onLongClickDate(Date date, View view) {
                // Opens MatchList for the pressed day, passing the date as LocalDate's ISO
                // year-month-day string under "localdate_string".
                Intent intent = new Intent(getContext(CalendarActivity.this), MatchList.class);
                intent.putExtra("localdate_string", new LocalDate(date).toString());
                getContext(CalendarActivity.this).startActivity(intent);
            }

            // Swiping or the arrows end here. loadDataForThisMonth restarts the loaders only when
            // month or year actually differ.
            public void onChangeMonth(int month, int year) {
                loadMonth(CalendarActivity.this, month, year);
            }

            // Loads the fragment's current month, but only when its left arrow button exists. When
            // that month is already loaded, loadDataForThisMonth returns at once.
            public void onCaldroidViewCreated() {
                if (getCalendarFragment(CalendarActivity.this).getLeftArrowButton() != null) {
                    loadMonth(CalendarActivity.this, getCalendarFragment(CalendarActivity.this).getMonth(), getCalendarFragment(CalendarActivity.this).getYear());
                }
            }

        };

        // Setup Caldroid
        myCalendarFragment.setCaldroidListener(listener);

        // Show the data for today
        LocalDate localDateNow = LocalDate.now();
        // This runs before the loaders deliver, so the maps may still be empty here. Sections are
        // refilled when a loader finishes or a date is selected.
        showDataForDate(localDateNow);

        // Prepare the loaders.

        LoaderManager.getInstance(this).initLoader(QUESTION_LOADER_ID, null, this);
        // initLoader reuses a loader kept across a configuration change and redelivers its last
        // cursor instead of running the query again. Each delivery ends in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(SIMPLEMATCH_LOADER_ID, null, this);
        LoaderManager.getInstance(this).initLoader(VOLUME_LOADER_ID, null, this);
        LoaderManager.getInstance(this).initLoader(KUIPERSLIST_LOADER_ID, null, this);
        LoaderManager.getInstance(this).initLoader(ANSWER_LOADER_ID, null, this);
        LoaderManager.getInstance(this).initLoader(FORMCHANGE_LOADER_ID, null, this);
    }

    /**
     * Load data for a month.
     */
    private void loadDataForThisMonth(int month, int year) {
        // Same month and year means the loaders already cover this range, so nothing restarts. For
        // example, month 3 after month 3 in the same year does nothing.
        if ((viewModel.month == month) && (viewModel.year == year)) {
            // no need to do anything
            return;
        }
        // Stored before the restarts because onCreateLoader builds its range from these fields
        // through getSQLDateRange.
        viewModel.month = month;
        viewModel.year = year;

        // The five loaders are restarted here; the question loader has no date range, so it keeps
        // its data.
        LoaderManager.getInstance(this).restartLoader(SIMPLEMATCH_LOADER_ID, null, this);
        LoaderManager.getInstance(this).restartLoader(VOLUME_LOADER_ID, null, this);
        LoaderManager.getInstance(this).restartLoader(KUIPERSLIST_LOADER_ID, null, this);
        LoaderManager.getInstance(this).restartLoader(ANSWER_LOADER_ID, null, this);
        LoaderManager.getInstance(this).restartLoader(FORMCHANGE_LOADER_ID, null, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.calendar_optionsmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Help opens the web help for the calendar page; Options and Show are handled by the
        // methods below.
        if (itemId == R.id.menu_help) {
            // Start help on web
            HelpDialog.showWebHelp(this, "calendar");
            return true;
        } else if (itemId == R.id.menu_options) {
            // Button 'Options' pressed
            onOptionsButton();
            return true;
        } else if (itemId == R.id.menu_showwhat) {
            // Button 'Select data set' pressed
            onAction_ShowDataSet();
            return true;
        } else {
            // Items this menu does not define, such as the home button, go to the base class.
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Options selected, as defined in action bar
     */
    private void onOptionsButton() {
        // Opens the preference screen and names the calendar settings fragment class in the
        // "setting_name" extra.
        Intent intent = new Intent(this, MainPreferenceActivity.class);
        intent.putExtra("setting_name", CalendarSettingsFragment.class.getName());
        startActivity(intent);
    }


    /**
     * go show date
     */
    private void showDataForDate(LocalDate localDate) {
        // Guards calls made before onCreate has inflated the layout.
        if (binding == null) {
            return;
        }
        // Stored first so a later loader delivery can redraw the same day.
        shownDate = localDate;
        // The maps are keyed by this same midnight DateTime, so the lookup must use the identical
        // conversion to match a key.
        DateTime dateTime = getDateTimeFromLocalDate(localDate);
        // date4j pattern: short weekday name, short month name, day without padding, four-digit
        // year.
        binding.detailHeader.setText(dateTime.format("WWW, MMM D, YYYY", Locale.getDefault()));

        // Show volume
        if (viewModel.volumeMap.containsKey(dateTime)) {
            int volume = viewModel.volumeMap.get(dateTime);
            // A stored volume of 0 hides the frame, just as a day with no volume entry does.
            if (volume == 0) {
                binding.volumeFrame.setVisibility(View.GONE);
            } else {
                binding.volumeFrame.setVisibility(View.VISIBLE);
                // The field widens with the value: 42 shows as "042", 1234 as "1234", 12345 as
                // "12345". Values over five digits are printed in full by %05d.
                if (volume <= 999) {
                    binding.volumeCounter.setText(String.format(Locale.getDefault(), "%03d", volume));
                } else if (volume <= 9999) {
                    binding.volumeCounter.setText(String.format(Locale.getDefault(), "%04d", volume));
                } else {
                    binding.volumeCounter.setText(String.format(Locale.getDefault(), "%05d", volume));
                }
            }
        } else {
            binding.volumeFrame.setVisibility(View.GONE);
        }


        // Show trainingscan data
        if (viewModel.trainingsscanScoreMap.containsKey(dateTime)) {
            KuipersList kuipersList = viewModel.trainingsscanScoreMap.get(dateTime);
            binding.trainingscanScore.setText(String.valueOf(kuipersList.getScore()));
            binding.trainingsscanTitle.setVisibility(View.VISIBLE);
            binding.trainingscanRow1.setVisibility(View.VISIBLE);
            binding.trainingscanRow2.setVisibility(View.VISIBLE);
            binding.trainingscanPicture1.setSelected(kuipersList.getQuestion(1));
            binding.trainingscanPicture2.setSelected(kuipersList.getQuestion(2));
            binding.trainingscanPicture3.setSelected(kuipersList.getQuestion(3));
            binding.trainingscanPicture4.setSelected(kuipersList.getQuestion(4));
            binding.trainingscanPicture5.setSelected(kuipersList.getQuestion(5));
            binding.trainingscanPicture6.setSelected(kuipersList.getQuestion(6));
            binding.trainingscanPicture7.setSelected(kuipersList.getQuestion(7));
            binding.trainingscanPicture8.setSelected(kuipersList.getQuestion(8));
            binding.trainingscanPicture9.setSelected(kuipersList.getQuestion(9));
            binding.trainingscanPicture10.setSelected(kuipersList.getQuestion(10));
            binding.trainingscanPicture11.setSelected(kuipersList.getQuestion(11));
            binding.trainingscanPicture12.setSelected(kuipersList.getQuestion(12));
            binding.trainingscanPicture13.setSelected(kuipersList.getQuestion(13));
        } else {
            binding.trainingsscanTitle.setVisibility(View.GONE);
            binding.trainingscanRow1.setVisibility(View.GONE);
            binding.trainingscanRow2.setVisibility(View.GONE);
        }

        // Show Form/Equipment Changes
        binding.formchangeFrame.removeAllViews();
        if (viewModel.formchangeMap.containsKey(dateTime)) {
            List<FormChange> items = viewModel.formchangeMap.get(dateTime);
            // One styled, full-width TextView per form change, in the order the loader stored
            // them.
            for (FormChange formChange : items) {
                TextView tv = new TextView(this);
                // Set the text appearance to style defined in resources
                // The appearance must be set before setting / overwriting text color.
                tv.setTextAppearance(context, R.style.Text);
                tv.setTextColor(ContextCompat.getColor(context, R.color.material_black));
                //Put the text in the textview.
                tv.setText(formChange.getTitle());
                // Apply the width
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                // Add TextView to the frame
                binding.formchangeFrame.addView(tv);
            }
            binding.formchangeTitle.setVisibility(View.VISIBLE);
            binding.formchangeFrame.setVisibility(View.VISIBLE);
        } else {
            binding.formchangeTitle.setVisibility(View.GONE);
            binding.formchangeFrame.setVisibility(View.GONE);
        }
        // Asks the frame to redraw after its children were replaced.
        binding.formchangeFrame.invalidate();

        // Show Answers
        binding.answersFrame.removeAllViews();
        // Entries whose answer is 0 are skipped. If every answer that day is 0, the title still
        // shows above an empty frame.
        if (viewModel.anwserMap.containsKey(dateTime)) {
            List<AnswerX> answers = viewModel.anwserMap.get(dateTime);
            for (AnswerX answer : answers) {
                if (answer.getAnswer() == 0) {
                    continue;
                }
                TextView tv = new TextView(this);
                // Set the text appearance to style defined in resources
                // The appearance must be set before setting / overwriting text color.
                tv.setTextAppearance(context, R.style.Text);
                tv.setTextColor(ContextCompat.getColor(context, R.color.material_black));
                //Put the text in the textview.
                tv.setText(answer.getQuestion() + " : " + answer.getAnswerOption());
                // Apply the width
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                // Add TextView to the frame
                binding.answersFrame.addView(tv);
            }
            binding.isaTitle.setVisibility(View.VISIBLE);
            binding.answersFrame.setVisibility(View.VISIBLE);
        } else {
            binding.isaTitle.setVisibility(View.GONE);
            binding.answersFrame.setVisibility(View.GONE);
        }
        binding.answersFrame.invalidate();


        // Show matches
        binding.competitionMatchFrame.removeAllViews();
        // Competition matches for the day, one summary line each, in the order the match loader
        // added them.
        if (viewModel.competitionMap.containsKey(dateTime)) {
            List<MatchX> matches = viewModel.competitionMap.get(dateTime);
            for (MatchX match : matches) {
                TextView tv = new TextView(this);
                // Set the text appearance to style defined in resources
                // The appearance must be set before setting / overwriting text color.
                tv.setTextAppearance(context, R.style.Text);
                tv.setTextColor(ContextCompat.getColor(context, R.color.material_black));
                //Put the text in the textview.
                tv.setText(match.toStringSummary());
                // Apply the width
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                // Add TextView to the frame
                binding.competitionMatchFrame.addView(tv);
            }
            binding.competitionTitle.setVisibility(View.VISIBLE);
            binding.competitionMatchFrame.setVisibility(View.VISIBLE);
        } else {
            binding.competitionTitle.setVisibility(View.GONE);
            binding.competitionMatchFrame.setVisibility(View.GONE);
        }
        binding.competitionMatchFrame.invalidate();

        // Show training
        binding.trainingMatchFrame.removeAllViews();
        // Training matches, built exactly like the competition list from their own map.
        if (viewModel.trainingMap.containsKey(dateTime)) {
            List<MatchX> matches = viewModel.trainingMap.get(dateTime);
            for (MatchX match : matches) {
                TextView tv = new TextView(this);
                // Set the text appearance to style defined in resources
                // The appearance must be set before setting / overwriting text color.
                tv.setTextAppearance(context, R.style.Text);
                tv.setTextColor(ContextCompat.getColor(context, R.color.material_black));
                //Put the text in the textview
                tv.setText(match.toStringSummary());
                // Apply the width
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                // Add TextView to the frame
                binding.trainingMatchFrame.addView(tv);
            }
            binding.trainingTitle.setVisibility(View.VISIBLE);
            binding.trainingMatchFrame.setVisibility(View.VISIBLE);
        } else {
            binding.trainingTitle.setVisibility(View.GONE);
            binding.trainingMatchFrame.setVisibility(View.GONE);
        }
        binding.trainingMatchFrame.invalidate();

        // Show tuning
        binding.tuningMatchFrame.removeAllViews();
        // Tuning matches, built exactly like the competition list from their own map.
        if (viewModel.tuningMap.containsKey(dateTime)) {
            List<MatchX> matches = viewModel.tuningMap.get(dateTime);
            for (MatchX match : matches) {
                TextView tv = new TextView(this);
                // Set the text appearance to style defined in resources
                // The appearance must be set before setting / overwriting text color.
                tv.setTextAppearance(context, R.style.Text);
                tv.setTextColor(ContextCompat.getColor(context, R.color.material_black));
                //Put the text in the textview.
                tv.setText(match.toStringSummary());
                // Apply the width
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                // Add TextView to the frame
                binding.tuningMatchFrame.addView(tv);
            }
            binding.tuningTitle.setVisibility(View.VISIBLE);
            binding.tuningMatchFrame.setVisibility(View.VISIBLE);
        } else {
            binding.tuningTitle.setVisibility(View.GONE);
            binding.tuningMatchFrame.setVisibility(View.GONE);
        }
        binding.tuningMatchFrame.invalidate();


    }

    /**
     * Lets the user pick one question from the loaded list. Its id goes into the view model, the
     * action bar subtitle shows the view model's selectedQuestionStr, and the calendar is redrawn.
     */
    private void onAction_ShowDataSet() {
        final CalendarActivity activity = this;

        // The list is empty until the question loader has delivered, or when no question has
        // option1 set.
        final int numItems = viewModel.questions.size();
        if (numItems == 0) {
            // No questions defined, but question menu item selected. Strange.
            MyAlertDialogBuilder myAlertDialogBuilder = new MyAlertDialogBuilder(this);
            myAlertDialogBuilder.isArcher()
                    .setCancelable(true)
                    .setIcon(R.drawable.ic_action_selectdataset)
                    .setTitle("No questions defined")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    })
                    .show();
        } else {
            int index = 0;
            // items and ids are parallel arrays, so the dialog's choice index selects the matching
            // id.
            CharSequence items[] = new CharSequence[numItems];
            final long ids[] = new long[numItems];

            for (Question question : viewModel.questions) {
                items[index] = question.getQuestion();
                ids[index] = question.getId();
                index++;
            }

            MyAlertDialogBuilder myAlertDialogBuilder = new MyAlertDialogBuilder(this);
            myAlertDialogBuilder.isArcher()
                    .setCancelable(true)
                    .setIcon(R.drawable.ic_action_selectdataset)
                    .setTitle(getResources().getString(R.string.show))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        // Cancel stores -1L as the selected id, then updates the subtitle and
                        // redraws the calendar the same way a choice does.
                        activity.viewModel.setSelectedQuestionId(-1L);
                        activity.getSupportActionBar().setSubtitle(activity.viewModel.selectedQuestionStr);
                        activity.myCalendarFragment.refreshView();
                    })
                    .setSingleChoiceItems(items, -1, (dialog, selectedDataSetNo) -> {
                        activity.viewModel.setSelectedQuestionId(ids[selectedDataSetNo]);
                        activity.getSupportActionBar().setSubtitle(activity.viewModel.selectedQuestionStr);
                        activity.myCalendarFragment.refreshView();
                    })
                    .show();
        }
    }


    /**
     * The listener in onCreate reaches the activity's members through these static helpers,
     * passing the activity explicitly.
     */
    static Context getContext(CalendarActivity activity){
        return activity.context;
    }

    static MyCalendarFragment getCalendarFragment(CalendarActivity activity) {
        return activity.myCalendarFragment;
    }

    static void loadMonth(CalendarActivity activity, int month, int year) {
        activity.loadDataForThisMonth(month, year);
    }

    static void showDate(CalendarActivity activity, LocalDate localDate){
        activity.showDataForDate(localDate);
    }

    /**
     * Turns a LocalDate into a date4j DateTime at 00:00:00.000. Every map key and every lookup
     * goes through here, so keys match only when all fields agree.
     */
    private DateTime getDateTimeFromLocalDate(LocalDate localDate) {
        return new DateTime(
                localDate.getYear(),
                localDate.getMonthOfYear(),
                localDate.getDayOfMonth(),
                0,
                0,
                0,
                0);
    }

    /**
     * Builds the WHERE range in Unix seconds at UTC midnight. For month 3, it runs from seven days
     * before the 1st of month 3 up to, but not including, the 8th of month 4. That covers the days
     * a six-week grid shows from the months on either side.
     */
    private String getSQLDateRange() {
        LocalDate date = new LocalDate(viewModel.year, viewModel.month, 1);
        LocalDate nextMonthDate = date.plusMonths(1);
        LocalDate fromDate = date.minusDays(7);
        LocalDate toDate = nextMonthDate.plusDays(7);

        // The lower bound is inclusive and the upper bound exclusive, so the 8th of the following
        // month is left out.
        return ("date>=" + fromDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000L) + " AND date<" + toDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000L;
    }

    // **********************************************************
    // Callbacks (from LoaderManager.LoaderCallbacks<T>)
    // **********************************************************


    @Override
    public SQLiteCursorLoader onCreateLoader(int id, Bundle args) {
        String sql;

        switch (id) {
            // Every match row in the range; onLoadFinished sorts them into competition, training
            // and tuning.
            case SIMPLEMATCH_LOADER_ID:
                // Construct SQL statement
                sql = "SELECT * FROM matchview" +
                        " WHERE " + getSQLDateRange();
                break;
            // Per match: unrecorded_volume if set; else maxshotsinserie*maxseries when
            // unrecorded_score is positive; else the count of its shot rows when both are null;
            // otherwise 0, as with a score of 0 and no volume. These are summed per date. Example:
            // one match with unrecorded_volume 60 plus one with neither value and 36 shot rows
            // gives 96.
            case VOLUME_LOADER_ID:
                // Construct SQL statement
                sql = "SELECT date," +
                        " SUM(" +
                        " CASE" +
                        "    WHEN unrecorded_volume IS NOT NULL THEN" +
                        "      unrecorded_volume" +
                        "    WHEN unrecorded_score IS NOT NULL AND unrecorded_score>0 THEN" +
                        "      maxshotsinserie*maxseries" +
                        "    WHEN unrecorded_score IS NULL AND unrecorded_volume IS NULL THEN" +
                        "      (SELECT COUNT(1) FROM shot WHERE shot.match_id=match._id)" +
                        "    ELSE" +
                        "      0" +
                        "  END" +
                        ") AS volume" +
                        "  FROM match" +
                        "  WHERE " + getSQLDateRange() +
                        " GROUP BY date";
                break;
            // Not bound to a date: only questions with option1 set, sorted by their text.
            case QUESTION_LOADER_ID:
                sql = "SELECT * FROM question" +
                        " WHERE option1 IS NOT NULL" +
                        " ORDER BY question ASC";
                break;
            // Grouped by date, so onLoadFinished gets one row per day.
            case KUIPERSLIST_LOADER_ID:
                sql = " SELECT * FROM kuiperslist" +
                        " WHERE " + getSQLDateRange() +
                        " GROUP BY date";
                break;
            // Only answers above 0 in the date range are fetched.
            case ANSWER_LOADER_ID:
                sql = "SELECT * FROM answerview" +
                        " WHERE answer > 0" +
                        " AND " + getSQLDateRange();
                break;
            case FORMCHANGE_LOADER_ID:
                sql = "SELECT * FROM formchange" +
                        " WHERE " + getSQLDateRange();
                break;
            // An unknown id still gets a loader, running a query that returns a single NULL.
            default:
                sql = "SELECT NULL";
                break;
        }
        // Create loader
        return new SQLiteCursorLoader(this, sql, null);
    }

    /**
     * Entry point for the raw LoaderCallbacks type. It casts the result to Cursor and forwards to
     * the overload below.
     */
    @Override
    public void onLoadFinished(Loader data, Object id) {
        onLoadFinished(data, (Cursor) id);
    }

    /**
     * Each case clears and rebuilds only its own map or list, so other loaders' data stays. A null
     * or empty cursor leaves that map empty.
     */
    public synchronized void onLoadFinished(Loader loader, Cursor cursor) {

        DateTime dateTime;
        switch (loader.getId()) {
            case SIMPLEMATCH_LOADER_ID:
                // Match loader

                viewModel.competitionMap.clear();
                viewModel.trainingMap.clear();
                viewModel.tuningMap.clear();
                if ((cursor != null) && (cursor.moveToFirst())) {
                    do {
                        // Create a new match object and fill with data from database table
                        MatchX match = new MatchX();
                        match.dbRetrieve(cursor);
                        dateTime = getDateTimeFromLocalDate(match.getLocalDate());
                        // A match goes into the map for its competition type. Any value other than
                        // the three handled here is not stored.
                        switch (match.getCompetition()) {
                            case COMPETITION:
                                // Days build their lists on first use, so each key holds every
                                // match of that type on that day.
                                if (!viewModel.competitionMap.containsKey(dateTime)) {
                                    viewModel.competitionMap.put(dateTime, new ArrayList<MatchX>());
                                }
                                viewModel.competitionMap.get(dateTime).add(match);
                                break;
                            case TRAINING:
                                if (!viewModel.trainingMap.containsKey(dateTime)) {
                                    viewModel.trainingMap.put(dateTime, new ArrayList<MatchX>());
                                }
                                viewModel.trainingMap.get(dateTime).add(match);
                                break;
                            case TUNING:
                                if (!viewModel.tuningMap.containsKey(dateTime)) {
                                    viewModel.tuningMap.put(dateTime, new ArrayList<MatchX>());
                                }
                                viewModel.tuningMap.get(dateTime).add(match);
                                break;
                        }

                    } while (cursor.moveToNext());
                }
                break;

            case VOLUME_LOADER_ID:
                viewModel.volumeMap.clear();
                if ((cursor != null) && (cursor.moveToFirst())) {
                    // Get column indexes
                    int dateColumn = -1;
                    int volumeColumn = -1;
                    do {
                        // Only get the column indexes once for every cursor
                        if (dateColumn == -1) {
                            dateColumn = cursor.getColumnIndex("date");
                            volumeColumn = cursor.getColumnIndex("volume");
                        }
                        if (!cursor.isNull(dateColumn)) {
                            // The date column holds seconds, so ×1000 gives milliseconds. It is
                            // read in UTC, the zone the query range used.
                            dateTime = getDateTimeFromLocalDate(new LocalDate(cursor.getLong(dateColumn) * 1000L, DateTimeZone.UTC));
                            // A null volume leaves the day out of the map, so showDataForDate
                            // hides the volume frame.
                            if (!cursor.isNull(volumeColumn)) {
                                viewModel.volumeMap.put(dateTime, cursor.getInt(volumeColumn));
                            }
                        }
                    } while (cursor.moveToNext());
                }
                break;

            case QUESTION_LOADER_ID:

                viewModel.questions.clear();
                if (cursor != null && cursor.moveToFirst()) {
                    do {

                        Question question = new Question();
                        question.dbRetrieve(cursor);
                        viewModel.questions.add(question);

                    } while (cursor.moveToNext());
                }
                break;
            case KUIPERSLIST_LOADER_ID:
                // put replaces any earlier entry for the same day; the query's GROUP BY already
                // yields one row per date.
                viewModel.trainingsscanScoreMap.clear();
                if ((cursor != null) && (cursor.moveToFirst())) {
                    do {
                        KuipersList kuipersList = new KuipersList();
                        kuipersList.dbRetrieve(cursor);
                        dateTime = getDateTimeFromLocalDate(kuipersList.getLocalDate());
                        viewModel.trainingsscanScoreMap.put(dateTime,kuipersList);
                    } while (cursor.moveToNext());
                }
                break;
            case ANSWER_LOADER_ID:
                viewModel.anwserMap.clear();
                if ((cursor != null) && (cursor.moveToFirst())) {
                    do {
                        AnswerX answer = new AnswerX();
                        answer.dbRetrieve(cursor);
                        // In a do-while, continue jumps to cursor.moveToNext(), so a skipped
                        // answer still advances the cursor.
                        if (answer.getAnswer() <= 0) {
                            continue;
                        }
                        dateTime = getDateTimeFromLocalDate(answer.getLocalDate());
                        if (!viewModel.anwserMap.containsKey(dateTime)) {
                            viewModel.anwserMap.put(dateTime, new ArrayList<AnswerX>());
                        }
                        viewModel.anwserMap.get(dateTime).add(answer);
                    } while (cursor.moveToNext());
                }
                break;

            case FORMCHANGE_LOADER_ID:
                viewModel.formchangeMap.clear();
                if ((cursor != null) && (cursor.moveToFirst())) {
                    do {
                        FormChange formChange = new FormChange();
                        formChange.dbRetrieve(cursor);
                        dateTime = getDateTimeFromLocalDate(formChange.getLocalDate());
                        if (!viewModel.formchangeMap.containsKey(dateTime)) {
                            viewModel.formchangeMap.put(dateTime, new ArrayList<FormChange>());
                        }
                        viewModel.formchangeMap.get(dateTime).add(formChange);
                    } while (cursor.moveToNext());
                }
                break;
        }
        // The calendar is redrawn after every delivery, whichever loader finished.
        myCalendarFragment.refreshView();
        myCalendarFragment.refresh();
        // Redraws the shown date only when it lies in the loaded range (see getSQLDateRange).
        LocalDate first = new LocalDate(viewModel.year, viewModel.month, 1);
        if (!shownDate.isBefore(first.minusDays(7)) && shownDate.isBefore(first.plusMonths(1).plusDays(7))) {
            showDataForDate(shownDate);
        }


    }

    /**
     * Nothing is cleared, so the view-model maps keep their last contents.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        // nothing to do yet
    }
}
