/*
 * Fills list rows with sight settings read from the cursor, and each reused row view keeps a
 * ViewHolder in its tag. Distance, windage and elevation are formatted with a US-locale
 * NumberFormat, the hole number falls back to "?", and the base class highlights the selected
 * rows.
 */
package com.caldatro.artemislite.sightsetting;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.views.SightSettingX;
import com.caldatro.artemislite.databinding.SightsettinglistRowBinding;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

import java.text.NumberFormat;
import java.util.Locale;

public class SightSettingListItemAdapter extends MultiSelectListItemAdapter {

    /**
     * Log TAG
     */
    @SuppressWarnings("unused")
    private static final String TAG = "SightSettingListItemAdapter";
    private static final boolean LOCAL_LOGV = false;

    /**
     * The US locale keeps the decimal separator the same on every device; getView changes the
     * maximum fraction digits for each field.
     */
    private final NumberFormat numberFormat;
    /**
     * One instance is reused and refilled from the cursor for every row, so no object is created
     * per row.
     */
    private final SightSettingX sightSettingX = new SightSettingX();

    @SuppressWarnings("unused")
    public SightSettingListItemAdapter(Context context, Cursor cursor, int flags) {
        super (context, cursor, flags, R.layout.sightsettinglist_row);
        if (LOCAL_LOGV) Log.v(TAG, "SightSettingListItemAdapter");

        numberFormat = NumberFormat.getInstance(Locale.US);
    }

    static class ViewHolder {
        public final SightsettinglistRowBinding binding;

        ViewHolder(View view) {
            binding = SightsettinglistRowBinding.bind(view);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (LOCAL_LOGV) Log.v(TAG, "getView position=" + position + ", view=" + view);

        ViewHolder holder = null;
        // A new row view gets a ViewHolder stored in its tag, and a recycled view reuses the one
        // it already carries.
        if (view == null) {
            view = newView(context, cursor, parent);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Before the first load the cursor is null, and the row only gets its selection highlight.
        if (cursor != null) {
            cursor.moveToPosition(position);

            sightSettingX.dbRetrieve(cursor);

            // Distance is shown with at most 1 decimal place, and windage and elevation with at
            // most 2.
            numberFormat.setMaximumFractionDigits(1);
            holder.binding.distance.setText(sightSettingX.getDistance().toString(numberFormat));
            numberFormat.setMaximumFractionDigits(2);
            holder.binding.windage.setText(sightSettingX.getWindage().toString(numberFormat));
            holder.binding.elevation.setText(sightSettingX.getElevation().toString(numberFormat));
            int sightMark = sightSettingX.getSightSettingHole();
            // Only a positive hole number is shown; 0 or a negative value displays "?".
            if (sightMark > 0) {
                holder.binding.hole.setText(String.valueOf(sightMark));
            } else {
                holder.binding.hole.setText("?");
            }
        }

        highlightSelectedPosition(view, position);

        return view;
    }
}
