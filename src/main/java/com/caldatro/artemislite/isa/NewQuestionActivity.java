/*
 * Editor for a Question: it creates a new one, or edits the one whose id arrives in the
 * "question_id" extra. onCreate loads or sets defaults for the shared question object, fills the
 * form, and wires the five option colour buttons, the two date fields and the multiple-choice
 * toggle. Colour and date changes go into the question at once. The text fields, active flag,
 * frequency and options are copied into it only by onAction_Save, which then stores it and closes
 * the activity. Picking a colour takes two steps: onClick records the tapped option in answerIdx
 * and opens the picker, then onColorSelected applies the chosen colour to that index.
 */
package com.caldatro.artemislite.isa;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Question;
import com.caldatro.artemislite.databinding.NewquestionActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.prefs.subs.CalendarSettingsFragment;

import org.joda.time.LocalDate;

import java.util.Calendar;

import colorpicker.ColorPickerDialog;
import colorpicker.ColorShape;

public class NewQuestionActivity extends MyAppCompatActivity implements ColorPickerDialog.OnColorSelectedListener, View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "NewQuestionActivity";
    private static final boolean LOCAL_LOGV = false;

    NewquestionActivityBinding binding;
    private DbHelper dbHelper;

    /**
     * options, optionBtns and the question's option and colour slots are all indexed 0 to 4 for
     * the same answer; the arrays are filled in onCreate.
     */
    private final EditText[] options = new EditText[5];
    private final Button[] optionBtns = new Button[5];
    private final Question question = new Question();
    /**
     * -1 until a colour button is tapped; onClick sets it before the picker opens, so
     * onColorSelected always has an index.
     */
    private int answerIdx = -1;


    private void onAction_Save() {
        if (binding == null) return;

        /*
         * Make sure a question is indeed entered
         */
        String quest = binding.question.getText().toString();
        // An empty question shows a coach-style error dialog, stores nothing and keeps the editor
        // open.
        if (quest.length() == 0) {
            new MyAlertDialogBuilder(this)
                    .isCoach()
                    .setTitle(getResources().getString(R.string.generic_error))
                    .setMessage(R.string.err_no_question)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        /*
         * Retrieve the question
         */
        String help = binding.questionHelp.getText().toString();
        question.setActive(binding.active.isChecked());
        question.setQuestion(quest);
        question.setHelp(help);
        // Frequency is stored as the spinner position, so the order of question_repeat_ENTRIES
        // defines the stored values; onCreate maps them back with setSelection.
        question.setFrequency(binding.repeat.getSelectedItemPosition());
        // Without multiple choice all options are cleared; otherwise the text of every option
        // field is copied, including empty ones.
        for (int i=0; i<options.length; i++) {
            // On editing, onCreate treats a null first option as a free-value question, so
            // clearing every option here is what makes the question reload as free-value.
            if (!binding.multiplechoicecB.isChecked()) {
                question.setOption(i, null);
            } else if (options[i].getText() != null) {
                question.setOption(i, options[i].getText().toString());
            }
        }

        /*
         * Try to store the question in the database
         */
        try {
            // On a database or argument error, the message is shown in a long toast and the editor
            // stays open, so the user's input is not lost.
            question.dbStore(dbHelper);
        } catch (SQLiteException | IllegalArgumentException e) {
            @SuppressLint("ShowToast")
            Toast toast = Toast.makeText(this, "Exception: " + e.getMessage(), Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        /*
         * Close the activity
         */
        finish();
    }


    private void setButtonColors() {
        for (int i=0; i<5; i++) {
            // Each button background must be a GradientDrawable, otherwise the cast throws
            // ClassCastException; its fill is set to that option's colour.
            GradientDrawable gradientDrawable = (GradientDrawable) optionBtns[i].getBackground();
            gradientDrawable.setColor(question.getColor(i));
        }
    }


    @Override
    public void onClick(View v) {
        // Only the five option buttons get a tag in onCreate, so any other view is ignored.
        if (v.getTag() == null) return;

        // The tag is the option index 0 to 4 that was set in onCreate.
        answerIdx = (Integer) v.getTag();
        int curColor = question.getColor(answerIdx);

        // The picker opens on the option's current colour; the chosen colour comes back through
        // onColorSelected, which this activity implements.
        new ColorPickerDialog.Builder(this)
                .setColorShape(ColorShape.CIRCLE)
                .setDefaultColor(curColor)
                .show();
    }


    @Override
    public void onColorSelected(int color, String tag) {
        // The tag argument is not used; the colour goes to the index remembered by onClick, then
        // all five buttons are repainted.
        question.setColor(answerIdx, color);
        setButtonColors();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewquestionActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dbHelper = DbHelper.getInstance(this);

        /*
         * Create associations between arrays and the text elements in the layout
         */
        options[0] = binding.option1;
        options[1] = binding.option2;
        options[2] = binding.option3;
        options[3] = binding.option4;
        options[4] = binding.option5;
        optionBtns[0] = binding.option1Btn;
        optionBtns[1] = binding.option2Btn;
        optionBtns[2] = binding.option3Btn;
        optionBtns[3] = binding.option4Btn;
        optionBtns[4] = binding.option5Btn;

        /*
         * Fill the frequency drop down menu
         */
        ArrayAdapter<String> whatAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.question_repeat_ENTRIES));
        // Spinner positions match the frequency values that save stores.
        binding.repeat.setAdapter(whatAdapter);

        /*
         * Make the answer fields visible/ invisible if the checkbox is checked/unchecked
         */
        binding.multiplechoicecB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Hiding the grid keeps the option texts; onAction_Save decides by the checkbox state
            // whether they are kept.
            if (isChecked) {
                binding.multiplechoicegrid.setVisibility(View.VISIBLE);
            } else {
                binding.multiplechoicegrid.setVisibility(View.GONE);
            }
        });

        /*
         * Retrieve the intent that started this activity
         */
        long id = getIntent().getLongExtra("question_id", -1);

        // getSupportActionBar can return null, hence the guards before setTitle.
        ActionBar actionBar = getSupportActionBar();

        /*
         * Edit existing question
         */
        if (id != -1) {
            if (actionBar != null) actionBar.setTitle(R.string.edit);

            question.dbRetrieve(dbHelper, id);

            binding.question.setText(question.getQuestion());
            binding.questionHelp.setText(question.getHelp());

            // A non-null first option means multiple choice, and all five texts are loaded;
            // otherwise the fields are emptied.
            if (question.getOption(0) != null) {
                binding.multiplechoicecB.setChecked(true);
                for (int i = 0; i < options.length; i++) {
                    options[i].setText(question.getOption(i));
                }
            } else {
                binding.multiplechoicecB.setChecked(false);
                binding.option1.setText(null);
                binding.option2.setText(null);
                binding.option3.setText(null);
                binding.option4.setText(null);
                binding.option5.setText(null);
            }

            binding.active.setChecked(question.isActive());
            // Missing dates fall back to fixed, widely spaced defaults, so the date fields and
            // pickers below always have a date to show.
            if (question.getFromDate() == null) question.setFromDate(new LocalDate(2000, 1, 1));
            if (question.getToDate() == null) question.setToDate(new LocalDate(2100, 1, 1));
            binding.repeat.setSelection(question.getFrequency());
        }

        /*
         * Add new question
         */
        else {
            if (actionBar != null) actionBar.setTitle(R.string.add);

            // A new question runs from today to one year later, uses the default colour resources
            // for the five answers, is active, has the first frequency and starts as multiple
            // choice.
            question.setFromDate(LocalDate.now());
            question.setToDate(LocalDate.now().plusYears(1));
            question.setColor(0, ContextCompat.getColor(this, R.color.default_answer1));
            question.setColor(1, ContextCompat.getColor(this, R.color.default_answer2));
            question.setColor(2, ContextCompat.getColor(this, R.color.default_answer3));
            question.setColor(3, ContextCompat.getColor(this, R.color.default_answer4));
            question.setColor(4, ContextCompat.getColor(this, R.color.default_answer5));

            binding.active.setChecked(true);
            binding.repeat.setSelection(0);
            binding.multiplechoicecB.setChecked(true);
        }

        // Both branches have set both dates by now, so these reads are non-null.
        binding.dateFrom.setText(question.getFromDate().toString());
        binding.dateTo.setText(question.getToDate().toString());

        for (int i=0; i<5; i++) {
            // The tag i tells onClick which option's colour to edit.
            optionBtns[i].setTag(i);
            optionBtns[i].setOnClickListener(this);
        }

        binding.dateTo.setOnClickListener(NewQuestionActivity.this::onDateToClick);
        binding.dateFrom.setOnClickListener(NewQuestionActivity.this::onDateFromClick);

        // First paint of the buttons from the loaded or default colours.
        setButtonColors();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.newitem_optionsmenu, menu);
        return true;
    }


    public void onDateFromClick(final View view) {
        if (binding == null) return;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // DatePickerDialog months are 0-based while LocalDate months are 1-based, hence -1 going
        // in and +1 coming back. For example, a March date is passed as month 2 and read back as
        // 3.
        DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(),
                (datePicker, year, month, dayOfMonth) -> {
                    question.setFromDate(new LocalDate(year, month + 1, dayOfMonth));
                    binding.dateFrom.setText(question.getFromDate().toString());
                },
                question.getFromDate().getYear(),
                question.getFromDate().getMonthOfYear() - 1,
                question.getFromDate().getDayOfMonth());

        // The first day of the week follows the calendar preference: Monday if set, otherwise
        // Sunday.
        if (CalendarSettingsFragment.weekStartsOnMonday(prefs)) {
            datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        } else {
            datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
        }

        datePickerDialog.show();
    }


    public void onDateToClick(final View view) {
        if (binding == null) return;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Same as the start date, including the month shift and week start, but it edits the end
        // date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(),
                (datePicker, year, month, dayOfMonth) -> {
                    question.setToDate(new LocalDate(year, month + 1, dayOfMonth));
                    binding.dateTo.setText(question.getToDate().toString());
                },
                question.getToDate().getYear(),
                question.getToDate().getMonthOfYear() - 1,
                question.getToDate().getDayOfMonth());

        if (CalendarSettingsFragment.weekStartsOnMonday(prefs)) {
            datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        } else {
            datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
        }

        datePickerDialog.show();
    }


    @SuppressWarnings("NullableProblems")
    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        int itemId = item.getItemId();
        // Save runs onAction_Save, which closes the editor only after a successful store; help
        // opens the "newquestion" topic.
        if (itemId == R.id.menu_save) {
            onAction_Save();
            return true;
        } else if (itemId == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "newquestion");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
