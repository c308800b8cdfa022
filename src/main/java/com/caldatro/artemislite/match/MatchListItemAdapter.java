/*
 * Binds one row of the match list to the cursor row at the given position. getView reuses or
 * inflates a row view and moves the cursor to that position. It loads the row into one shared
 * MatchX and sets every widget from it: face thumbnail, date with duration, location, notes,
 * distance, score or volume by entry type, weather and wind, and the tag and archived marks. It
 * then applies the selection highlight. Weather and wind-direction icons are loaded once in the
 * constructor and looked up by their stored index minus one.
 */
package com.caldatro.artemislite.match;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.MatchProgress;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.databinding.MatchlistRowBinding;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;
import com.caldatro.artemislite.target.Face;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

public class MatchListItemAdapter extends MultiSelectListItemAdapter {
    private static final String TAG = "MatchListItemAdapter";
    private static final boolean LOCAL_LOGV = false;

    /**
     * One MatchX serves every row: each getView call overwrites it from the cursor, so its values
     * only hold for the row being bound.
     */
    private final MatchX matchX = new MatchX();
    /**
     * Slot i holds the icon for weather index i+1, because index 0 means no weather and is never
     * looked up.
     */
    private final ArrayList<Drawable> weatherIcons = new ArrayList<>();
    private final ArrayList<Drawable> windDirIcons = new ArrayList<>();

    /**
     * Formats distances with no fraction digits; used only for non-field matches.
     */
    private final NumberFormat numberFormat;

    MatchListItemAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags, R.layout.matchlist_row);
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);

        // Insertion order is the lookup order: weather index 1 reads slot 0 (sunny) and index 6
        // reads slot 5 (indoor).
        weatherIcons.add(0, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_sunny));
        weatherIcons.add(1, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_fair));
        weatherIcons.add(2, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_cloudy));
        weatherIcons.add(3, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_drizzle));
        weatherIcons.add(4, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_rain));
        weatherIcons.add(5, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_indoor));

        // Wind direction 1 to 9 maps to slots 0 to 8, so direction 1 shows the front icon and 9
        // the variable one.
        windDirIcons.add(0, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_wind_front));
        windDirIcons.add(1, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_wind_leftfront));
        windDirIcons.add(2, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_wind_left));
        windDirIcons.add(3, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_wind_leftbehind));
        windDirIcons.add(4, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_wind_behind));
        windDirIcons.add(5, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_wind_rightbehind));
        windDirIcons.add(6, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_wind_right));
        windDirIcons.add(7, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_wind_rightfront));
        windDirIcons.add(8, androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_weather_wind_variable));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder vh;
        // A fresh row gets a ViewHolder stored in its tag, so a recycled row can reuse its binding
        // without binding again.
        if (convertView == null) {
            v = newView(context, cursor, parent);
            vh = new ViewHolder(v);
            v.setTag(vh);
        } else {
            vh = (ViewHolder)convertView.getTag();
            v = convertView;
        }
        // Without a cursor the row is returned unbound, so a recycled row keeps whatever it last
        // showed.
        if (cursor == null) {
            return v;
        }

        // The cursor must sit on the row before dbRetrieve reads it into matchX.
        cursor.moveToPosition(position);
        matchX.dbRetrieve(cursor);

        Face face = Face.createFace(matchX.getFaceType());
        vh.binding.faceimage.setImageResource(face.getThumbDrawableResId());

        long start = matchX.getFirstPlotSecs();
        long end = matchX.getLastPlotSecs();
        // Duration is added only when both plot times are set, end is after start and the span is
        // under 18000 seconds, so the int cast cannot overflow. For example, 5400 s gives h=1 and
        // m=30 and uses match_time_hm; 2700 s gives h=0 and m=45 and uses match_time_m.
        if ((start > 0) && (end > start) && ((end - start) < 5L * 60L * 60L)) {
            int secs = (int)(end - start); // Maximum of 5 hours
            int h = secs / 3600;
            int m = (secs - h * 3600) / 60;
            if (h > 0) {
                vh.binding.date.setText(context.getResources().getString(R.string.match_time_hm, matchX.getLocalDate().toString(DateTimeFormat.mediumDate()), h, m));
            } else {
                vh.binding.date.setText(context.getResources().getString(R.string.match_time_m, matchX.getLocalDate().toString(DateTimeFormat.mediumDate()), m));
            }
        } else {
            vh.binding.date.setText(matchX.getLocalDate().toString(DateTimeFormat.mediumDate()));
        }

        vh.binding.location.setText(matchX.getLocation());

        // Empty notes use GONE rather than INVISIBLE, so the row collapses and leaves no blank
        // line.
        if (matchX.getNotes().length() > 0) {
            vh.binding.notes.setVisibility(View.VISIBLE);
            vh.binding.notes.setText(matchX.getNotes());
        } else {
            vh.binding.notes.setVisibility(View.GONE);
        }

        // Field matches show a blank distance. Others use numberFormat, so no fraction digits
        // appear.
        if (matchX.isField()) {
            vh.binding.distance.setText("");
        } else {
            String dst = matchX.getDistance().toString(numberFormat);
            vh.binding.distance.setText(dst);
        }

        // The entry types match the save screens: 0 for plotted shots (NewPlot), 1 for volume only
        // (NewVolume), 2 for score only (NewScore). Any other value leaves score, ISV and narrows
        // as the recycled view had them.
        switch (matchX.getEntryType()) {
            case 0:
                vh.binding.score.setText(String.valueOf(matchX.getScore()));
                // The text style tells finished matches apart from matches still in progress.
                if (matchX.getProgress() == MatchProgress.FINISHED)
                    androidx.core.widget.TextViewCompat.setTextAppearance(vh.binding.score, R.style.Text_Score_Finished);
                else
                    androidx.core.widget.TextViewCompat.setTextAppearance(vh.binding.score, R.style.Text_Score_Unfinished);
                vh.binding.score.setVisibility(View.VISIBLE);

                double isv = matchX.getISV();
                // A negative or infinite ISV hides the field. Otherwise it is padded to width 5
                // with one decimal, so 12.34 becomes " 12.3".
                if ((isv < 0) || (isv == Double.POSITIVE_INFINITY) || (isv == Double.NEGATIVE_INFINITY)) {
                    vh.binding.isv.setVisibility(View.INVISIBLE);
                } else {
                    vh.binding.isv.setText(String.format(Locale.getDefault(), "%5.1f", isv));
                    vh.binding.isv.setVisibility(View.VISIBLE);
                }

                // Shows the format as its series count and shots per series, both passed to the
                // n_x_n string.
                vh.binding.narrows.setText(context.getResources().getString(R.string.n_x_n, matchX.getMaxSeries(), matchX.getMaxShotsInSerie()));
                break;
            case 1:
                // Volume-only rows have no score, so score and ISV are hidden and the arrow count
                // comes from the unrecorded volume.
                vh.binding.score.setVisibility(View.INVISIBLE);
                vh.binding.isv.setVisibility(View.INVISIBLE);
                vh.binding.narrows.setText(context.getResources().getString(R.string.no_x, matchX.getUnrecordedVolume()));
                break;
            case 2:
                // The unrecorded style marks a score entered by hand. The value is the stored
                // unrecorded score, not one summed from shots.
                androidx.core.widget.TextViewCompat.setTextAppearance(vh.binding.score, R.style.Text_Score_Unrecorded);
                vh.binding.score.setText(String.valueOf(matchX.getUnrecordedScore()));
                vh.binding.score.setVisibility(View.VISIBLE);

                double isv2 = matchX.getISV();
                if ((isv2 < 0) || (isv2 == Double.POSITIVE_INFINITY) || (isv2 == Double.NEGATIVE_INFINITY)) {
                    vh.binding.isv.setVisibility(View.INVISIBLE);
                } else {
                    vh.binding.isv.setText(String.format(Locale.getDefault(), "%5.1f", isv2));
                    vh.binding.isv.setVisibility(View.VISIBLE);
                }

                vh.binding.narrows.setText(context.getResources().getString(R.string.n_x_n, matchX.getMaxSeries(), matchX.getMaxShotsInSerie()));
                break;
        }

        // The left strip's colour follows the competition type.
        vh.binding.leftframe.setBackgroundResource(ColorUtils.getCompetitionTypeColorRes(matchX.getCompetition()));

        // round_id is read straight from the cursor, so the query must include that column or
        // getColumnIndexOrThrow throws. Any non-null value marks the match as part of a round.
        boolean partof = !cursor.isNull(cursor.getColumnIndexOrThrow("round_id"));
        vh.binding.partofround.setVisibility( partof ? View.VISIBLE : View.INVISIBLE );

        // Weather index 0 hides the icon; 1 to 6 select weatherIcons slots 0 to 5.
        int weather = matchX.getMeteoWeather().index();
        if (weather == 0)
            vh.binding.meteoWeather.setVisibility(View.INVISIBLE);
        else {
            vh.binding.meteoWeather.setVisibility(View.VISIBLE);
            vh.binding.meteoWeather.setImageDrawable(weatherIcons.get(weather-1));
        }

        // A negative Beaufort value hides the wind figure; 0 is still shown as "0".
        int windBft = matchX.getMeteoWindBft();
        if (windBft < 0)
            vh.binding.meteoWind.setVisibility(View.INVISIBLE);
        else {
            vh.binding.meteoWind.setVisibility(View.VISIBLE);
            vh.binding.meteoWind.setText(String.valueOf(windBft));
        }

        // Direction 0 hides the arrow icon; otherwise it is shifted down by one into windDirIcons.
        int windDir = matchX.getMeteoWindDir();
        if (windDir == 0)
            vh.binding.meteoWinddir.setVisibility(View.INVISIBLE);
        else {
            vh.binding.meteoWinddir.setVisibility(View.VISIBLE);
            vh.binding.meteoWinddir.setImageDrawable(windDirIcons.get(windDir-1));
        }

        // Tag and archived marks use GONE, so rows without them take no space for those icons.
        if (matchX.getNTags() > 0)
            vh.binding.tag.setVisibility(View.VISIBLE);
        else
            vh.binding.tag.setVisibility(View.GONE);

        if (matchX.isArchived())
            vh.binding.archived.setVisibility(View.VISIBLE);
        else
            vh.binding.archived.setVisibility(View.GONE);

        // Highlighting runs after all binding so the selection state shows on recycled views too.
        highlightSelectedPosition(v, position);

        return v;
    }

    /**
     * Holds the row binding, created once per inflated view and kept in the view's tag.
     */
    static class ViewHolder {
        public final MatchlistRowBinding binding;

        public ViewHolder(View view) {
            binding = MatchlistRowBinding.bind(view);
        }
    }
}
