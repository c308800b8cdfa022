package com.caldatro.artemislite.calendar;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

public class MyCalendarFragment extends CaldroidFragment {
    protected CaldroidGridAdapter adapter;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        // Only the most recently created adapter is kept, and that is the one refresh invalidates.
        return adapter = new CalendarAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }

    /**
     * Does nothing until the first adapter has been created.
     */
    public void refresh() {
        if (adapter != null)
            adapter.notifyDataSetInvalidated();
    }
}
