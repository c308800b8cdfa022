/*
 * Edits a filter item's date range through two buttons, each opening a DatePickerDialog that
 * starts on today's date. A picked date goes into mFromDate or mToDate, and the matching notify
 * method keeps from strictly before to, writes both dates to the filter item, then calls
 * reloadView. reloadView reads both dates back from the item, shows them as button text and
 * colours both buttons by the filter's index. The notify methods use both date fields and
 * filterItem, which only reloadView and attachment fill, so an item must be attached and loaded
 * before a pick arrives.
 */
package com.caldatro.artemislite.filter.item.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemDate;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.prefs.subs.CalendarSettingsFragment;

import org.joda.time.LocalDate;

import java.util.Calendar;

public class FilterItemDateView extends FilterItemView<FilterItemDate> {

  private Button mFromBtn;
  private Button mToBtn;

  private LocalDate mFromDate;
  private LocalDate mToDate;

  public FilterItemDateView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    init(context);
  }

  public FilterItemDateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public FilterItemDateView(Context context) {
    super(context);
    init(context);
  }

  private void init(final Context context) {

    inflateView(R.layout.filteritem_date, R.id.filteritem_date_help);

    final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

    mFromBtn = findViewById(R.id.filteritem_date_from_pick);
    mFromBtn.setOnClickListener(v -> {

      LocalDate now = LocalDate.now();

      // The dialog opens on today; getMonthOfYear()-1 turns Joda's 1 to 12 month into the picker's
      // 0 to 11 month.
      DatePickerDialog mDatePickerDialog = new DatePickerDialog(
          this.context,
          (view, year, monthOfYear, dayOfMonth) -> {
            // The picker reports zero-based months, so March arrives as 2 and becomes month 3
            // here.
            mFromDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
            notifyFromDateUpdate();
          },
          now.getYear(),
          now.getMonthOfYear()-1,
          now.getDayOfMonth());

      // The week-start preference is read on each click, so a changed setting applies the next
      // time the dialog opens.
      if (CalendarSettingsFragment.weekStartsOnMonday(sharedPrefs)) {
        mDatePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
      } else {
        mDatePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
      }

      mDatePickerDialog.show();
    });

    mToBtn = findViewById(R.id.filteritem_date_to_pick);
    mToBtn.setOnClickListener(v -> {

      LocalDate now = LocalDate.now();

      DatePickerDialog mDatePickerDialog = new DatePickerDialog(
          this.context,
          (view, year, monthOfYear, dayOfMonth) -> {
            // Same month conversion as the from picker.
            mToDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
            notifyToDateUpdate();
          },
          now.getYear(),
          now.getMonthOfYear()-1,
          now.getDayOfMonth());

      if (CalendarSettingsFragment.weekStartsOnMonday(sharedPrefs)) {
        mDatePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
      } else {
        mDatePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
      }

      mDatePickerDialog.show();
    });
  }

  private void notifyFromDateUpdate() {
    // A from date equal to or after to pushes to one day past from, e.g. picking the same day as
    // the current to moves to forward by one day.
    if (mFromDate.isEqual(mToDate) || mFromDate.isAfter(mToDate)) {
      mToDate = new LocalDate(mFromDate).plusDays(1);
    }

    filterItem.setFrom(mFromDate);
    filterItem.setTo(mToDate);

    // The buttons show what the filter item stored, since reloadView re-reads both dates from it.
    reloadView();
  }

  private void notifyToDateUpdate() {
    // Mirror of the from case: a to date equal to or before from pulls from back to the day before
    // to.
    if (mToDate.isEqual(mFromDate) || mToDate.isBefore(mFromDate)) {
      mFromDate = new LocalDate(mToDate).minusDays(1);
    }

    filterItem.setFrom(mFromDate);
    filterItem.setTo(mToDate);

    reloadView();
  }

  @Override
  public void reloadView() {
    // Both fields are overwritten from the item, so the notify methods must write the item before
    // calling this.
    mFromDate = filterItem.getFrom();
    mFromBtn.setText(mFromDate.toString());

    mToDate = filterItem.getTo();
    mToBtn.setText(mToDate.toString());

    // Both buttons share one colour chosen from the index of the filter this item belongs to.
    int color = ColorUtils.getColorForSet(context, filterItem.getFilter().getIndex());
    mFromBtn.setBackgroundColor(color);
    mToBtn.setBackgroundColor(color);
  }
}
