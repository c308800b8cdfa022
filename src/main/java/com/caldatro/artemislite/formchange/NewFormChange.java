/*
 * Creates a new form change or edits an existing one, whose date, title and description come from
 * a view-bound form. An intent extra holding the row id selects edit mode; without it the id is -1
 * and a blank entry dated today is prepared. In edit mode a loader reads the row and fills the
 * form, including the creation time. The date is kept in a LocalDate that the date picker updates.
 * Saving happens from the save menu item and again from every onPause, and it is skipped when both
 * title and description are empty.
 */
package com.caldatro.artemislite.formchange;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.FormChange;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.NewformchangeActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.prefs.subs.CalendarSettingsFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Activity to add or update a form change
 */
public class NewFormChange extends MyAppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @SuppressWarnings("unused")
    private static final String TAG = "NewFormChange";
    @SuppressWarnings("unused")
    private static final boolean LOCAL_LOGV = false;

    private static final int FORMCHANGE_LOADER_ID = 1;

    /**
     * One FormChange is filled by the loader and reused for every save, so repeated saves in edit
     * mode work on the same loaded entry.
     */
    private final FormChange formChange = new FormChange();

    /**
     * Holds -1 for a new entry, otherwise the id taken from the intent; it decides whether the
     * loader runs and which row it queries.
     */
    private long formChangeId;
    private DateFormat dateFormatter;
    /**
     * The current date of the entry. It starts as today, is replaced by the loaded date in edit
     * mode, and is overwritten by each date-picker choice.
     */
    private LocalDate localDate;

    NewformchangeActivityBinding binding;

    private void onAction_Save() {
        if (binding == null) {
            return;
        }
        String title = binding.title.getText().toString();
        String description = binding.description.getText().toString();

        // Nothing is stored when both fields are empty. A description alone is saved under the
        // no_title string as its title.
        if (title.isEmpty() && description.isEmpty()) {
            return;
        }
        if (title.isEmpty()) {
            title = getResources().getString(R.string.no_title);
        }

        formChange.setLocalDate(localDate);
        formChange.setTitle(title);
        formChange.setDescription(description);
        // Storage errors are reported in a toast instead of being thrown, so onPause and the save
        // menu continue either way.
        try {
            formChange.dbStore(DbHelper.getInstance(this));
        } catch (IllegalArgumentException | SQLiteException e) {
            Toast.makeText(this, "Not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void onClickDateBtn() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        DatePickerDialog mDatePicker = new DatePickerDialog(this,
                (view, year, monthOfYear, dayOfMonth) -> {
                    // directly set the form change date as text
                    localDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
                    // The date is stored even when there is no binding; only the text update is
                    // skipped.
                    if (binding == null) {
                        return;
                    }
                    binding.date.setText(localDate.toString());
                }, localDate.getYear(), localDate.getMonthOfYear() - 1, localDate.getDayOfMonth());

        // The first day of the week shown in the picker follows the calendar preference, either
        // Monday or Sunday.
        if (CalendarSettingsFragment.weekStartsOnMonday(prefs)) {
            mDatePicker.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        } else {
            mDatePicker.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
        }
        mDatePicker.show();
    }

    /**
     * Called when activity is first created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = NewformchangeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The medium date format is used only for the creation date shown in edit mode; the entry
        // date field shows LocalDate's ISO year-month-day text.
        dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
        localDate = LocalDate.now();
        binding.date.setText(localDate.toString());
        binding.date.setOnClickListener((view) -> onClickDateBtn());

        // Is it an edit of an existing formchange or a new formchange?
        Intent intent = getIntent();
        // -1 is the marker for a new entry and matches the default used when the extra is missing.
        formChangeId = intent.getLongExtra("formchange_id", -1);

        ActionBar ab = this.getSupportActionBar();
        if (formChangeId != -1) {
            if (ab != null) ab.setTitle(getResources().getString(R.string.edit));
            // The loader is started only in edit mode, so onCreateLoader always has a real id to
            // put into its query.
            LoaderManager.getInstance(this).initLoader(FORMCHANGE_LOADER_ID, null, this);
        } else {
            if (ab != null) ab.setTitle(getResources().getString(R.string.add));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.newitem_optionsmenu, menu);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();
        if (id == R.id.menu_help) {
            HelpDialog.showWebHelp(this, "newformchange");
            return true;
        } else if (id == R.id.menu_save) {
            onAction_Save();
            // The save runs before finish; onPause runs again as the activity closes and saves the
            // same field contents a second time.
            NewFormChange.this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        // Saving here means leaving the screen by back, home or switching apps also stores the
        // entry, provided a field is filled.
        onAction_Save();
        super.onPause();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (binding == null) {
            return;
        }
        // A null or empty cursor leaves the form showing its default values for today.
        if (data == null) {
            return;
        }
        if (!data.moveToFirst()) {
            return;
        }

        formChange.dbRetrieve(data);

        // Read the stored date
        localDate = formChange.getLocalDate();
        binding.creationDate.setVisibility(View.VISIBLE);
        // The creation time is read as seconds and multiplied by 1000 to get milliseconds for
        // Date; for example, 1,000 s becomes 1,000,000 ms.
        binding.creationDate.setText(dateFormatter.format(new Date(formChange.getTimeC() * DateUtils.SECOND_IN_MILLIS)));
        // The loaded date replaces today's date both in the field and in localDate, so the picker
        // opens on the stored date.
        binding.date.setText(localDate.toString());
        binding.title.setText(formChange.getTitle());
        binding.description.setText(formChange.getDescription());
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Create the Loader to query the database
        return new SQLiteCursorLoader(this, "SELECT * FROM formchange WHERE _id=" + formChangeId, null);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Nothing to do
    }
}
