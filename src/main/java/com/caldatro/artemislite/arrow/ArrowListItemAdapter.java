/*
 * Binds each row of an arrow cursor to a view-holder layout showing the date, a state icon, the
 * ident, the optional weight and FOC, the nock colour and the use count. The multi-select base
 * class then highlights rows that are selected. Each call moves the cursor to the row's position
 * and reads it into one reused ArrowX before filling the views.
 */
package com.caldatro.artemislite.arrow;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.views.ArrowX;
import com.caldatro.artemislite.databinding.ArrowlistRowBinding;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowListItemAdapter  extends MultiSelectListItemAdapter {
    private static final String TAG = ArrowListItemAdapter.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * One ArrowX is reused for every row. This works because each row's values are copied into the
     * views before the next row is read.
     */
    private final ArrowX arrowX = new ArrowX();
    private final DateFormat dateFormatter;
    private final NumberFormat numberFormatter;

	public ArrowListItemAdapter(Context context, Cursor c, int flags) {
	    super(context, c, flags, R.layout.arrowlist_row);
        dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);
        numberFormatter = NumberFormat.getInstance(Locale.getDefault());
        // Weights show at most one decimal, so 12.34 appears as 12.3.
        numberFormatter.setMaximumFractionDigits(1);
	}

    static class ViewHolder {
        final ArrowlistRowBinding binding;

        public ViewHolder(View view) {
            binding = ArrowlistRowBinding.bind(view);
        }
    }


	@Override
	public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
	    // A new row view gets a holder stored in its tag; a recycled view reuses its holder and
	    // skips the binding lookup.
	    if (view == null) {
            view = newView(context, cursor, parent);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else holder = (ViewHolder) view.getTag();

		if (cursor != null) {
		    Resources r = context.getResources();

			cursor.moveToPosition(position);
			arrowX.dbRetrieve(cursor);

			// The stored time is multiplied by 1000L in long arithmetic to turn seconds into the
			// milliseconds Date expects.
			holder.binding.date.setText(dateFormatter.format(new Date(arrowX.getTimeU() * 1000L)));

			Drawable dr;
			// Bare is tested first, so an arrow that is both bare and broken shows the bare icon.
			if (arrowX.isBare()) {
				dr = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrow_bare);
            } else if (arrowX.isBroken()) {
                dr = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrow_broken);
            } else {
				dr = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrows);
			}
			holder.binding.image.setImageDrawable(dr);

            holder.binding.ident.setText(String.valueOf(arrowX.getIdent()));

            // Visibility is set in both branches because a recycled view may still show the
            // previous row's weight, FOC or nock.
            if (arrowX.getWeight().hasValue()) {
                holder.binding.weight.setVisibility(View.VISIBLE);
                holder.binding.weight.setText(r.getString(R.string.weight_s, arrowX.getWeight().toString(numberFormatter)));
            } else {
                holder.binding.weight.setVisibility(View.GONE);
            }

            // FOC is shown only when it is positive; zero or less hides it.
            if (arrowX.getFOC() > 0.0f) {
                holder.binding.foc.setVisibility(View.VISIBLE);
                holder.binding.foc.setText(r.getString(R.string.foc_s, arrowX.getFOC()));
            } else {
                holder.binding.foc.setVisibility(View.GONE);
            }

            int nShots = arrowX.getNShots();
            holder.binding.nshots.setText(r.getQuantityString(R.plurals.used_in_d_shots, nShots, nShots));

            // nock color
            int nockColor = arrowX.getNockColor();
            // The nock swatch is hidden when the colour is 0 or equals the first entry of the nock
            // colour array.
            if (nockColor != 0 && nockColor != r.getIntArray(R.array.nockcolors_ENTRYVALUES)[0]) {
                holder.binding.nock.setVisibility(View.VISIBLE);
                holder.binding.nock.setBackgroundColor(nockColor);
            } else {
                holder.binding.nock.setVisibility(View.GONE);
            }
		}

        // highlight the row if it is selected
        highlightSelectedPosition(view, position);

		return view;
	}
}
