/*
 * Fills arrow set rows from the list cursor on top of MultiSelectListItemAdapter. For each
 * position, getView moves the cursor, reads that row into one reused ArrowSetX and writes its
 * fields into the row binding held by a ViewHolder. The id passed to setDefault marks the matching
 * row's pin and name as selected. Tapping a pin writes that row's id to shared preferences as the
 * new default.
 */
package com.caldatro.artemislite.arrowset;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.views.ArrowSetX;
import com.caldatro.artemislite.databinding.ArrowsetlistRowBinding;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowSetListItemAdapter extends MultiSelectListItemAdapter {

  /**
   * A single instance is overwritten for every row; its values are valid only during one getView
   * call.
   */
  private final ArrowSetX arrowSetX = new ArrowSetX();
  /**
   * -1 means no default, so no row is marked.
   */
  private long defaultId = -1;
  private final DateFormat dateFormatter;
  private final NumberFormat numberFormatter;
  private final SharedPreferences sharedPreferences;

  public ArrowSetListItemAdapter(Context context, Cursor cursor, int flags) {
    super(context, cursor, flags, R.layout.arrowsetlist_row);

    // Short date style in the device's default locale.
    dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT); // OS dependent format

    // US grouping with no fraction digits, so 1234.6 is shown as "1,235".
    numberFormatter = NumberFormat.getInstance(Locale.US);
    numberFormatter.setMaximumFractionDigits(0);

    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
  }


  /**
   * Get view to display in list
   *
   * @param position    Current position in the list view
   * @param convertView Recycled row view, or null
   * @param parent      Parent ViewGroup of this view
   * @return View with arrowsetlist_row layout and filled in with new data
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    ViewHolder holder;

    // A new row view and holder are made only when no recycled view is given. Otherwise the holder
    // stored in the view's tag is reused.
    if (rowView == null) {
      rowView = newView(context, cursor, parent);
      holder = new ViewHolder(rowView);
      rowView.setTag(holder);

    } else {
      holder = (ViewHolder) rowView.getTag();
    }

    if (cursor != null) {
      // The cursor must be at this position before dbRetrieve reads the row.
      cursor.moveToPosition(position);
      arrowSetX.dbRetrieve(cursor);

      final long id = arrowSetX.getId();

      // pin
      holder.binding.pinImg.setSelected(id == defaultId);
      // The id is copied into a final local for the click lambda. The list then refreshes through
      // the activity's preference listener.
      holder.binding.pinImg.setOnClickListener(view -> ArrowSet.setDefaultId(sharedPreferences, id));

      // name
      holder.binding.name.setSelected(arrowSetX.getId() == defaultId);
      holder.binding.name.setText(arrowSetX.getName());

      // date
      holder.binding.date.setText(dateFormatter.format(new Date(arrowSetX.getTimeU() * 1000L)));

      // nArrows
      holder.binding.nArrows.setText(context.getString(R.string.narrows, arrowSetX.getNArrows()));

      // type
      holder.binding.type.setText(arrowSetX.getType());

      // spine
      if (arrowSetX.getSpine().hasValue()) {
        double spine = arrowSetX.getSpine().getValue();
        // Values below 10 are scaled by 1000, so 0.5 is shown as "500" while 350 stays "350".
        if (spine < 10) spine *= 1000;
        holder.binding.spine.setText(numberFormatter.format(spine));
      } else {
        // Cleared explicitly so a recycled row does not keep another set's spine.
        holder.binding.spine.setText(null);
      }

      // point weight
      holder.binding.pointWeight.setText(arrowSetX.getPointWeight().toString(numberFormatter));

      // nShots
      holder.binding.nShots.setText(String.valueOf(arrowSetX.getNShots()));

      // notes
      holder.binding.notes.setText(arrowSetX.getNotes());
    }

    // highlight if current position is selected
    highlightSelectedPosition(rowView, position);

    return rowView;
  }


  /**
   * Only stores the id. Rows show it the next time getView draws them, as happens after
   * onLoadFinished swaps the cursor.
   */
  public void setDefault(long id) {
    defaultId = id;
  }


  /////////////////////////////////////// ViewHolder ///////////////////////////////////////

  static class ViewHolder {
    public final ArrowsetlistRowBinding binding;

    public ViewHolder(View view) {
      binding = ArrowsetlistRowBinding.bind(view);
    }
  }
}
