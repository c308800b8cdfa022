/*
 * Selects a row by database ID: setSelectedId scans the adapter for the first row whose getItemId
 * matches and selects that position.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * DbItemSpinner identifies spinner items with a database row ID /
 * primary key ({@link Adapter#getItemId(int)}).
 */
public class DbItemSpinner extends AppCompatSpinner {

    public DbItemSpinner(Context context) {
        super(context);
    }

    public DbItemSpinner(Context context, int mode) {
        super(context, mode);
    }

    public DbItemSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DbItemSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DbItemSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public void setSelectedId(long id) {
        // Returns early when the ID is already selected, so no extra selection is made.
        if (getSelectedItemId() == id) {
            // Still the same, NOP.
            return;
        }
        // An ID of -1 means no selection; setSelected(false) clears only the view's selected state
        // and leaves the current position as it is.
        if (id == -1L) {
            setSelected(false);
            return;
        }

        // Needs an adapter to be set; when IDs repeat, the first matching row wins.
        final Adapter adapter = getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (id == adapter.getItemId(i)) {
                setSelection(i);
                return;
            }
        }

        // An ID that is not found is handled like -1.
        setSelected(false);
    }
}
