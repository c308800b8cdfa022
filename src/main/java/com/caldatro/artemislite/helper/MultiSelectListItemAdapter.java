/*
 * Adds multiple selection to SingleSelectListItemAdapter by keeping a list of (position, id)
 * pairs. Every change refreshes the list through notifyDataSetChanged. select replaces the whole
 * selection with one entry, while toggle adds or removes one entry matched by position.
 * getSelectedId answers only when exactly one row is checked. Checked rows are shown either dimmed
 * or with a grey background, depending on the row view type.
 */
package com.caldatro.artemislite.helper;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import java.util.ArrayList;

@SuppressWarnings({"unused", "WeakerAccess", "ForLoopReplaceableByForEach"})
public abstract class MultiSelectListItemAdapter extends SingleSelectListItemAdapter {

    // Entries are matched by list position, not by id, and kept in insertion order, which
    // getCheckedIds preserves.
    private final ArrayList<Selection> mChecked;

    public MultiSelectListItemAdapter(Context c, Cursor cursor, int flags, int support) {
        super(c, cursor, flags, support);

        mChecked = new ArrayList<>();
    }

    // Returns null rather than an empty array when nothing is checked, so callers must test for
    // null.
    public long[] getCheckedIds() {
        int count = mChecked.size();
        if (count == 0) {
            return null;
        } else {
            long[] checked = new long[count];

            for (int i = 0; i < count; i++) {
                checked[i] = mChecked.get(i).getId();
            }

            return checked;
        }
    }

    @Override
    public long getSelectedId() {
        // Returns -1 when no row or several rows are checked. Only exactly one entry reaches the
        // get(0) below.
        if (!singleSelection())
            return -1;

        // Select first (and only member) of the list
        return mChecked.get(0).getId();
    }

    @Override
    protected void highlightSelectedPosition(View view, int position) {
        // CardView rows are dimmed to half alpha when checked; any other row view swaps its
        // background color instead.
        if (view instanceof CardView) {
            if (isChecked(position)) {
                view.setAlpha(0.5f);
            } else {
                view.setAlpha(1f);
            }
        } else {
            if (isChecked(position)) {
                view.setBackgroundResource(R.color.material_grey_400);
            } else {
                view.setBackgroundResource(R.color.material_white);
            }
        }
    }

    public boolean isChecked(int position) {
        for (Selection selection : mChecked) {
            if (selection.getPosition() == position)
                return true;
        }

        return false;
    }

    @Override
    public void reset() {
        mChecked.clear();
        notifyDataSetChanged();
    }

    @Override
    public void select(int position, long id) {
        // reset clears the list and notifies, so a select call triggers two refreshes and always
        // ends with exactly one entry.
        reset();
        mChecked.add(new Selection(position, id));
        notifyDataSetChanged();
    }

    public void toggle(int position, long id) {
        for (Selection selection : mChecked) {
            if (selection.getPosition() == position) {
                // The method returns right after removing the entry, so the for-each iterator is
                // never advanced after the list changes, which would otherwise throw
                // ConcurrentModificationException.
                mChecked.remove(selection);
                notifyDataSetChanged();
                return;
            }
        }

        mChecked.add(new Selection(position, id));
        notifyDataSetChanged();
    }

    // Returns the live list itself, so changes made through it skip notifyDataSetChanged and the
    // row highlighting.
    public ArrayList<Selection> getSelection() {
        return mChecked;
    }

    public boolean multipleSelection() {
        return mChecked.size() > 1;
    }

    public boolean noSelection() {
        return mChecked.size() == 0;
    }

    public boolean singleSelection() {
        return mChecked.size() == 1;
    }

    public static class Selection {
        private final long mId;
        private final int mPosition;

        public Selection(int position, long id) {
            mPosition = position;
            mId = id;
        }

        public long getId() {
            return mId;
        }

        public int getPosition() {
            return mPosition;
        }
    }

}
