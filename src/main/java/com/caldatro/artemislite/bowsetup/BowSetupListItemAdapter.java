package com.caldatro.artemislite.bowsetup;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.views.BowSetupX;
import com.caldatro.artemislite.databinding.BowsetuplistRowBinding;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.spineselector.CamType;
import com.caldatro.artemislite.spineselector.CompoundSpineSelector;
import com.caldatro.artemislite.spineselector.RecurveSpineSelector;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Binds bowsetupview rows to list items: an icon by bow type, a calculated spine when both draw
 * length and FD weight are known, setup values, and the default pin.
 */
public class BowSetupListItemAdapter extends MultiSelectListItemAdapter {

  static class ViewHolder {
    public final BowsetuplistRowBinding binding;
    ViewHolder(View rowView) {
      binding = BowsetuplistRowBinding.bind(rowView);
    }
  }

  /**
   * One instance is reused for every row and refilled from the cursor in each getView, so no
   * reference to it should be kept across rows.
   */
  private final BowSetupX bowSetupX = new BowSetupX();
  private long defaultId;
  private final SharedPreferences sharedPreferences;
  private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
  /**
   * Locale.US always uses '.' as the decimal separator, and at most one fraction digit is kept,
   * e.g. 38.46 shows as "38.5".
   */
  private final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

  BowSetupListItemAdapter(Context c, Cursor cu, int flags) {
    super(c, cu, flags, R.layout.bowsetuplist_row);
    numberFormat.setMaximumFractionDigits(1);
    // -1 marks that no default is known until setDefault is called.
    defaultId = -1;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  @Override
  public View getView (int position, View convertView, ViewGroup parent) {
    // Reuse the viewHolder - store all the row's controls in a viewHolder that will be attached
    // to the row view which can be reused by the ListView

    ViewHolder viewHolder;

    // Check if an existing view is being reused, otherwise inflate the view
    if (convertView == null) {
      convertView = layoutInflater.inflate(R.layout.bowsetuplist_row, parent, false);
      // Create a new holder
      viewHolder = new ViewHolder(convertView);
      // Store the holder with the view
      convertView.setTag(viewHolder);
    } else {
      // Get the ViewHolder back to get fast access to the controls
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // Get the current row from the cursor
    if (cursor != null) {
      cursor.moveToPosition(position);
      bowSetupX.dbRetrieve(cursor);
      // Image and spine
      switch (bowSetupX.getBowType()) {
        case RECURVE:
          viewHolder.binding.image.setImageResource(R.drawable.ic_menu_bow);
          if (bowSetupX.getDrawLength().hasValue() && bowSetupX.getFDWeight().hasValue()) {
            // Show the calculated recurve spine
            RecurveSpineSelector rss = new RecurveSpineSelector();
            rss.setDrawLength(bowSetupX.getDrawLength());
            rss.setDrawWeight(bowSetupX.getFDWeight());
            if (rss.getSpine().hasValue()) {
              viewHolder.binding.spine.setVisibility(View.VISIBLE);
              // The spine value is scaled by 1000 before formatting, e.g. 0.6 becomes 600.
              viewHolder.binding.spine.setText(context.getResources().getString(R.string.calc_spine, rss.getSpine().get(4)*1000));
            } else
              viewHolder.binding.spine.setVisibility(View.GONE);
          } else
            viewHolder.binding.spine.setVisibility(View.GONE);
          break;
        case COMPOUND:
          viewHolder.binding.image.setImageResource(R.drawable.ic_menu_bow_compound);
          if (bowSetupX.getDrawLength().hasValue() && bowSetupX.getFDWeight().hasValue()) {
            // Show the calculated compound spine (Hard cam)
            CompoundSpineSelector css = new CompoundSpineSelector(CamType.HARD);
            css.setDrawLength(bowSetupX.getDrawLength());
            css.setPeakWeight(bowSetupX.getFDWeight());
            if (css.getSpine().hasValue()) {
              viewHolder.binding.spine.setVisibility(View.VISIBLE);
              viewHolder.binding.spine.setText(context.getResources().getString(R.string.calc_spine, css.getSpine().get(4)*1000));
            } else
              viewHolder.binding.spine.setVisibility(View.GONE);
          } else
            viewHolder.binding.spine.setVisibility(View.GONE);
        break;
        case IAU_FIELD_CROSSBOW:
        case WCSA_SPORTING_CROSSBOW:
        case WCSA_TARGET_CROSSBOW:
          viewHolder.binding.image.setImageResource(R.drawable.ic_menu_bow_crossbow);
          // The text is cleared and the spine is hidden, so a recycled row from a bow keeps no
          // stale spine text or blank spine area.
          viewHolder.binding.spine.setText("");
          viewHolder.binding.spine.setVisibility(View.GONE);
          break;
        default:
          viewHolder.binding.image.setImageResource(R.drawable.ic_menu_bow);
          viewHolder.binding.spine.setVisibility(View.GONE);
          break;
      }
      // Name
      viewHolder.binding.name.setText(bowSetupX.getName());
      // Extra info
      viewHolder.binding.notes.setText(bowSetupX.getExtraInfo());
      // Pin button to mark the bowsetup as the default bowsetup
      final long bowsetupId = bowSetupX.getId();
      viewHolder.binding.pinImage.setSelected(bowsetupId==defaultId);
      // The click only writes the preference; the highlight updates after the list activity
      // reloads on that preference change.
      viewHolder.binding.pinImage.setOnClickListener(v -> {
        BowSetup.setDefaultId(sharedPreferences,bowsetupId);
      });
      // Updated Date
      viewHolder.binding.date.setText(dateFormat.format(new Date(bowSetupX.getTimeU()*1000L)));
      // Draw Weight
      viewHolder.binding.drawWeight.setText(bowSetupX.getFDWeight().toString(numberFormat));
      // Brace Height
      viewHolder.binding.braceHeight.setText(bowSetupX.getBraceHeight().toString(numberFormat));
      // Nocking Point
      viewHolder.binding.nockingPoint.setText(bowSetupX.getNockingPoint().toString(numberFormat));
      // Tiller
      viewHolder.binding.tiller.setText(bowSetupX.getTiller().toString(numberFormat));
      // #matches that the bowsetup is used
      viewHolder.binding.nMatches.setText(String.valueOf(bowSetupX.getNMatches()));
    }

    // Set appropriate background colour
    highlightSelectedPosition(convertView,position);

    return convertView;
  }

  public void setDefault(long bowSetupId) {
    defaultId = bowSetupId;
  }

}
