/*
 * Binds each bowview row to a bowlist_row item showing an icon for the bow type, the date, the
 * shot count, the name, the notes and how many bow setups use the bow. Row selection and
 * highlighting come from MultiSelectListItemAdapter. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag and reads each cursor row into one shared BowX object.
 */
package com.caldatro.artemislite.bow;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.views.BowX;
import com.caldatro.artemislite.databinding.BowlistRowBinding;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

import java.text.DateFormat;
import java.util.Date;

public class BowListItemAdapter extends MultiSelectListItemAdapter {

    private final DateFormat dateFormat;
    /**
     * One BowX is reused for every row, so it holds whatever row getView read last.
     */
    private final BowX bowX;

    BowListItemAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags, R.layout.bowlist_row);
        this.dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        bowX = new BowX();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        if (convertView == null) {
            rowView = newView(context, cursor, parent);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // With no cursor the row is returned unfilled but still highlighted.
        if (cursor != null) {
            cursor.moveToPosition(position);
            bowX.dbRetrieve(cursor);

            // A type with no matching case leaves the image as the recycled row had it.
            switch (bowX.getBowType()) {
                case RECURVE, BAREBOW, LONGBOW -> holder.binding.image.setImageResource(R.drawable.ic_menu_bow);
                case COMPOUND -> holder.binding.image.setImageResource(R.drawable.ic_menu_bow_compound);
                case IAU_FIELD_CROSSBOW,
                    WCSA_SPORTING_CROSSBOW,
                    WCSA_TARGET_CROSSBOW -> holder.binding.image.setImageResource(R.drawable.ic_menu_bow_crossbow);
            }
            // The stored time is in seconds while Date takes milliseconds: 86400 becomes 86400000
            // ms, one day after the epoch; the 1000L factor keeps the product in long arithmetic.
            holder.binding.date.setText(dateFormat.format(new Date(bowX.getTimeU() * 1000L)));
            holder.binding.nshots.setText(String.valueOf(bowX.getNShots()));
            holder.binding.name.setText(bowX.getName());
            holder.binding.notes.setText(bowX.getNotes());
            int n = bowX.getNBowSetups();
            holder.binding.details.setText(
                    context.getResources().getQuantityString(R.plurals.bow_used_in_n_bowsetups, n, n));
        }
        highlightSelectedPosition(rowView, position);
        return rowView;
    }

    static class ViewHolder {
        public final BowlistRowBinding binding;

        ViewHolder(View rowView) {
            binding = BowlistRowBinding.bind(rowView);
        }
    }
}
