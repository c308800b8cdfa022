/*
 * Draws each PersonalBest as a row with a colour bar for its competition type, the date in medium
 * format, the title and the value. A "new" marker appears when the record's date falls within the
 * number of days from PBSettingsFragment.getPBIsNewDays. Inflated rows are reused through a
 * ViewHolder stored in each view's tag.
 */
package com.caldatro.artemislite.personalbest;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.PrlistRowBinding;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.prefs.subs.PBSettingsFragment;

import java.util.ArrayList;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PRListItemAdapter extends ArrayAdapter<PersonalBest> {
    private static final String TAG = "PRListItemAdapter";
    private static final boolean LOCAL_LOGV = false;

    private final Context context;
    private final ArrayList<PersonalBest> personalBests;
    private final SharedPreferences sharedPreferences;

    PRListItemAdapter(final Context context, ArrayList<PersonalBest> personalBests) {
        super(context, 0, personalBests);
        this.context = context;
        this.personalBests = personalBests;

        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Clears through ArrayAdapter and also clears the list that was handed to the constructor.
     */
    @Override
    public void clear() {
        super.clear();
        this.personalBests.clear();
    }

    /**
     * Caches the row binding in the view's tag so that recycled rows skip binding again.
     */
    static class ViewHolder {
        public final PrlistRowBinding binding;

        ViewHolder(View view) {
            binding = PrlistRowBinding.bind(view);
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        PersonalBest pb = getItem(position);
        if (pb == null)
            return convertView;

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.prlist_row, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every field is set on each call because a recycled view still shows the previous row's
        // values.
        holder.binding.prrowLeft.setBackgroundColor(
                ColorUtils.getCompetitionTypeColor(context, pb.getCompetitionType()));

        holder.binding.prrowDate.setText(pb.getDate().toString(DateTimeFormat.mediumDate()));
        holder.binding.prrowWhat.setText(pb.getWhat());
        holder.binding.prrowScore.setText(pb.getValue());

        // Mark records set within the configured number of days as new
        final LocalDate now = LocalDate.now();
        // Days become seconds, and both dates are taken at UTC midnight, so the test compares
        // whole days. With 7 days, a record from 7 days ago shows the marker and one from 8 days
        // ago does not; with 0, only today's records do. The setting is read for each row, so a
        // redraw picks up a new value.
        final long isNewSec = PBSettingsFragment.getPBIsNewDays(sharedPreferences) * 24L * 60L * 60L;
        if (pb.getDate().toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000L
                >= now.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000L - isNewSec) {
            holder.binding.prrowNew.setVisibility(View.VISIBLE);
        } else {
            // The marker is hidden explicitly so a recycled row cannot keep a marker from an
            // earlier record.
            holder.binding.prrowNew.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
