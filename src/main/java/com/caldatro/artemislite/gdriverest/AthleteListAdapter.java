/*
 * Shows each athlete as a card with names, modified and last-accessed times, a new-data marker, a
 * picture and a selection checkbox, and keeps the set of selected athletes. Every selection change
 * goes through select(Athlete, boolean), which tells the OnSelectionChangedListener whether
 * anything is still selected and rebinds all rows. setAthletes replaces the list and always clears
 * the selection. Whether a row's checkbox is visible depends on the size of the shared selection,
 * so a change must redraw the whole list, not just one row. The static accessors give the inner
 * view holder the adapter's context, DbHelper and selection.
 */
package com.caldatro.artemislite.gdriverest;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.databinding.AthletelistRowBinding;
import com.caldatro.artemislite.helper.MediaHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.base.AbstractInstant;
import org.joda.time.format.DateTimeFormat;

public class AthleteListAdapter extends RecyclerView.Adapter<AthleteListAdapter.AthleteViewHolder>
{

    private final static boolean LOCAL_LOGV = false;
    private final static String TAG = AthleteListAdapter.class.getSimpleName();

    class AthleteViewHolder extends RecyclerView.ViewHolder
    {
        final AthletelistRowBinding binding;
        /**
         * The athlete last bound to this row; the checkbox listener uses it to know which athlete
         * to select.
         */
        Athlete athlete;

        public void bind(Athlete athlete) {
            Context context = AthleteListAdapter.getContext(AthleteListAdapter.this);
            final Resources resources = context.getResources();

            AbstractInstant modifiedTime = athlete.modifiedTime;
            AbstractInstant lastAccessedTime = athlete.lastAccessedTime;

            this.athlete = athlete;

            binding.athleteFirstname.setText(athlete.firstName);
            binding.athleteLastname.setText(athlete.lastName);
            // A missing time is shown as "?" rather than as a formatted date.
            if(modifiedTime == null) {
                binding.athleteModifiedtime.setText(resources.getString(R.string.modified_by_athlete, "?"));
            }
            else {
                binding.athleteModifiedtime.setText(resources.getString(R.string.modified_by_athlete, modifiedTime.toString(DateTimeFormat.shortDateTime())));
            }
            if(lastAccessedTime == null) {
                binding.athleteAccessedtime.setText(resources.getString(R.string.last_accessed_by_coach, "?"));
            }
            else {
                binding.athleteAccessedtime.setText(resources.getString(R.string.last_accessed_by_coach, lastAccessedTime.toString(DateTimeFormat.shortDateTime())));
            }
            // The marker shows when either time is missing or the file changed after the last
            // access. Example: modified 11:00 and accessed 10:00 shows it; accessed 12:00 hides
            // it, as do equal times, since isBefore is false then.
            if(modifiedTime == null || lastAccessedTime == null) {
                binding.athleteNewdata.setVisibility(View.VISIBLE);
            }
            else {
                binding.athleteNewdata.setVisibility(lastAccessedTime.isBefore(modifiedTime) ? View.VISIBLE : View.GONE);
            }

            // The card whose uri matches the one currently loaded in DbHelper gets the lightest
            // color.
            Uri current_uri = AthleteListAdapter.getDbHelper(AthleteListAdapter.this).getUri();
            int selection_color = ContextCompat.getColor(AthleteListAdapter.getContext(AthleteListAdapter.this), 2131099745);
            int backgroundColor = (current_uri != null && current_uri.equals(athlete.uri)) ? ContextCompat.getColor(AthleteListAdapter.getContext(AthleteListAdapter.this), R.color.artemis_color_lightest) : selection_color;
            binding.getRoot().setCardBackgroundColor(backgroundColor);

            // A null or empty file name falls back to the default avatar.
            if (athlete.bitmapFileName != null && athlete.bitmapFileName.length() > 0) {
                Bitmap bitmap = MediaHelper.loadBitmap(AthleteListAdapter.getContext(AthleteListAdapter.this), athlete.bitmapFileName);
                binding.athletePicture.setImageBitmap(bitmap);
            } else {
                binding.athletePicture.setImageResource(R.drawable.avatar);
            }
            // Requires a checkbox. Maybe select when clicking on the card?
            binding.athleteSelected.setChecked(AthleteListAdapter.getSelectedAthletes(AthleteListAdapter.this).contains(athlete));
            // Once anything is selected, checkboxes appear on every row; with nothing selected
            // they are all hidden.
            if (AthleteListAdapter.getSelectedAthletes(AthleteListAdapter.this).size() > 0) {
                binding.athleteSelected.setVisibility(View.VISIBLE);
            } else {
                binding.athleteSelected.setVisibility(View.GONE);
            }
        }

        private AthleteViewHolder(View itemView) {
            super(itemView);
            binding = AthletelistRowBinding.bind(itemView);
            // bind's setChecked also fires this listener, but it passes the current membership, so
            // select finds nothing to change and no rebind loop starts.
            binding.athleteSelected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                select(athlete, isChecked);
            });
        }
    }

    private final Context context;
    private final DbHelper dbHelper;

    // List, and selected athletes
    private List<Athlete> athletes;
    /**
     * Membership relies on Athlete's equals and hashCode.
     */
    private final Set<Athlete> selected_athletes = new HashSet<>();

    private OnSelectionChangedListener listener;

    AthleteListAdapter(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    @Override
    public void onBindViewHolder(@NonNull AthleteViewHolder holder, int position) {
        // Without a list nothing is bound; getItemCount is 0 then, so this is not reached in
        // normal use.
        if (athletes != null) {
            Athlete current = athletes.get(position);
            holder.bind(current);
        }
    }

    @NonNull
    @Override
    public AthleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.athletelist_row, parent, false);
        return new AthleteViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (athletes != null)
            return athletes.size();
        else return 0;
    }

    static Context getContext(AthleteListAdapter adapter) {
        return adapter.context;
    }

    static DbHelper getDbHelper(AthleteListAdapter adapter) {
        return adapter.dbHelper;
    }

    static Set getSelectedAthletes(AthleteListAdapter adapter) {
        return adapter.selected_athletes;
    }

    public Set<Athlete> getSelection() {
        return selected_athletes;
    }

    public void select(int index) {
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored.
        if (index < 0) return;
        select( athletes.get(index), true);
    }

    public void select(Athlete athlete, boolean select) {
        // Stays false when the athlete is already in the requested state, so no listener call or
        // rebind happens.
        boolean needs_update = false;
        if(!select && selected_athletes.contains(athlete)) {
            selected_athletes.remove(athlete);
            needs_update = true;
        }
        else if(select && !selected_athletes.contains(athlete)) {
            selected_athletes.add(athlete);
            needs_update = true;
        }
        if(needs_update) {
            if(listener != null) {
                // true while at least one athlete remains selected.
                listener.onSelectionChanged(selected_athletes.size() > 0);
            }
            notifyDataSetChanged();
        }
    }

    void setAthletes(List<Athlete> athletes) {
        this.athletes  = athletes;
        // A new list always starts with nothing selected, so checkboxes hide until the user
        // selects again.
        selected_athletes.clear();
        notifyDataSetChanged();
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean selection_mode);
    }

    void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }
}
