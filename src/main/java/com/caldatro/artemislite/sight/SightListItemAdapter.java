package com.caldatro.artemislite.sight;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.views.SightX;
import com.caldatro.artemislite.databinding.SightlistRowBinding;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 * TITLE:   SightListItemAdapter
 * FUNCTION:
 *   Extend MultiSelectListItemAdapter to format the ListView contents for the SightList activity.
 * </pre>
 */
public class SightListItemAdapter extends MultiSelectListItemAdapter {


  /*
  ///PRIVATE FIELDS /////////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * Used for date formatting of the timestamped sights.
   */
  private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

  /**
   * Used for number formatting for the displayed rates.
   */
  private final NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

  /**
   * Used to translate the Cursor contents to values that can be displayed.
   */
  private final SightX sightX = new SightX();  // included in the sightview view


  /*
  ///OVERRIDDEN CONSTRUCTORS ////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * <pre>
   * Constructor.
   *
   * The number format object is limited to two fraction digits.
   * </pre>
   *
   * @param context  onscreen visual representation
   * @param cursor   incoming list of database entries
   * @param flags    flags passed to the adapter
   */
  public SightListItemAdapter (
    final Context context,
    final Cursor cursor,
    final int flags
  ) {
    // The row layout is passed to the superclass, which newView uses to inflate rows.
    super(context, cursor, flags, R.layout.sightlist_row);
    // Rates show at most two fraction digits and no trailing zeros. For example, 2.456 shows as
    // "2.46" and 1.5 as "1.5".
    this.numberFormat.setMaximumFractionDigits(2);
  }


  /*
  ///OVERRIDDEN METHODS /////////////////////////////////////////////////////////////////////////////////////////////////
  */

  /**
   * <pre>
   *  Mandatory method, used to get the View that we need to display in the ListView for a given row.
   * </pre>
   *
   * @param position     index of the requested item, in case the ListView uses a Cursor, the position value refers to
   *                     the ListView index, not the cursor row.
   * @param view         recycled value from getView() possibly null
   * @param parent       ViewGroup instance
   * @return view        the instantiated view for display
   */
  @Override
  public View getView (final int position, final View view, final ViewGroup parent) {

    ViewHolder holder;
    View v;
    if (view == null) {
      v = this.newView(this.context, this.cursor, parent);
      holder = new ViewHolder(v);
      v.setTag(holder);
    } else {
      v = view;
      // A recycled view carries its holder in the tag, so its bindings are not looked up again.
      holder = (ViewHolder) v.getTag();
    }

    // Move the cursor to the appropriate row and update its display
    if (this.cursor != null) {
      this.cursor.moveToPosition(position);
      // One SightX is reused for every row. Its values hold only until the next getView call.
      this.sightX.dbRetrieve(this.cursor);

      holder.binding.name.setText(this.sightX.getName());
      holder.binding.notes.setText(this.sightX.getNotes());
      // Timestamps are in seconds, and Date needs milliseconds. The long multiplier avoids int
      // overflow: 86400 s becomes 86,400,000 ms.
      holder.binding.date.setText(
        this.dateFormat.format(new Date(this.sightX.getTimeU() * 1000L))
      );
      holder.binding.upDown.setText(
        this.context.getString(
          R.string.mm_rev,
          this.sightX.getElevationRate().toString(this.numberFormat)
        )
      );
      holder.binding.leftRight.setText(
        this.context.getString(
          R.string.mm_rev,
          this.sightX.getWindageRate().toString(this.numberFormat)
        )
      );

    }
    // The highlight is applied on every call, because recycled views may carry another row's
    // state.
    this.highlightSelectedPosition(v, position);
    return v;
  }


  /*
  ///HELPER CLASS ///////////////////////////////////////////////////////////////////////////////////////////////////////
  */

  static class ViewHolder {
    /**
     * Caching the binding per row view avoids binding the same views again on reuse.
     */
    public final SightlistRowBinding binding;

    ViewHolder(View v) {
      binding = SightlistRowBinding.bind(v);
    }
  }
}
