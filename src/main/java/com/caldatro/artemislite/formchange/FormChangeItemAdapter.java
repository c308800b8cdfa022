/*
 * Binds rows of a form-change cursor to list rows, showing each entry's date, title and notes, and
 * applies the selection highlight from the multi-select base adapter. getView reuses a row view
 * when the list offers one and keeps its view binding in a ViewHolder tag. A single FormChange
 * object is refilled from the cursor for every row and is never handed out, which saves an
 * allocation per row.
 */
package com.caldatro.artemislite.formchange;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.FormChange;
import com.caldatro.artemislite.databinding.FormchangelistRowBinding;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

import org.joda.time.format.DateTimeFormat;

/**
 * Adapter to display the list of formchanges
 */
public class FormChangeItemAdapter extends MultiSelectListItemAdapter {

    /**
     * Scratch object shared by all getView calls. Each call overwrites it from the current cursor
     * row, so its values are valid only inside that call.
     */
    private final FormChange mFormChange = new FormChange();

    public FormChangeItemAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags, R.layout.formchangelist_row);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when the list offers no view to recycle. A recycled view
        // already carries its ViewHolder, which saves repeated view lookups.
        if (convertView == null) {
            convertView = newView(context, cursor, parent);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (cursor != null) {
            // The cursor is moved to the requested position before dbRetrieve reads the columns,
            // so the shared object reflects this row.
            cursor.moveToPosition(position);
            mFormChange.dbRetrieve(cursor);

            // The date is formatted with the locale's medium date style.
            holder.binding.formchangerowDate.setText(mFormChange.getLocalDate().toString(DateTimeFormat.mediumDate()));
            holder.binding.formchangerowName.setText(mFormChange.getTitle());
            holder.binding.formchangerowNotes.setText(mFormChange.getDescription());
        }

        // Runs for recycled views as well, so a view that had been highlighted for another
        // position is redrawn to match this position's selection state.
        highlightSelectedPosition(convertView, position);

        return convertView;
    }

    static class ViewHolder {
        public final FormchangelistRowBinding binding;

        /**
         * Constructor
         *
         * @param rowView View
         */
        ViewHolder(View rowView) {
            binding = FormchangelistRowBinding.bind(rowView);
        }
    }
}
