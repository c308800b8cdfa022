/*
 * Caldroid calendar fragment that plugs in CalendarAdapter for each month page. It keeps a handle
 * to the latest adapter so callers can redraw the grid after the view model changes.
 */
package com.caldatro.artemislite.calendar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.lang.reflect.Field;

public class MyCalendarFragment extends CaldroidFragment {
    protected CaldroidGridAdapter adapter;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View model factories used through this fragment receive no creation extras instead of
        // the default set.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        // Each call replaces the stored adapter, so refresh reaches only the one created last.
        return adapter = new CalendarAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }

    /**
     * Caldroid's onDetach clears Fragment.mChildFragmentManager, as the old support library allowed;
     * androidx's Fragment reads that field again right after onDetach, so it is put back.
     */
    @Override
    public void onDetach() {
        try {
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            // Read before super.onDetach clears it; reflection failures surface as
            // IllegalStateException.
            Object childFragmentManager = field.get(this);
            super.onDetach();
            field.set(this, childFragmentManager);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void refresh() {
        // Before any adapter exists there is nothing to redraw; invalidation makes getView run
        // again against the current view model data.
        if (adapter != null)
            adapter.notifyDataSetInvalidated();
    }
}
