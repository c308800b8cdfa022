/*
 * Turns a set of weather flags and a maximum wind force into an SQL WHERE fragment over the
 * meteo_weather and meteo_wind columns, and persists them with the enabled flag to
 * SharedPreferences, ContentValues and a Cursor. Selected flags are ORed into one parenthesized
 * group, and a wind limit below 12 adds an ANDed clause. Setters call setChanged only when a value
 * changes, except that setMaxWindBft also marks a change for any out-of-range input. Each load
 * calls notifyObservers once after all setters have run.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemWeather extends FilterItem {
    private static final String TAG = "FilterItemWeather";

    private static final String KEY_ENABLED = "weather_enabled";
    private static final String KEY_MAXWINDFORCE = "weather_maxwindforce";
    private static final String KEY_WEATHER_SUNNY = "weather_sunny";
    private static final String KEY_WEATHER_FAIR = "weather_fair";
    private static final String KEY_WEATHER_CLOUDY = "weather_cloudy";
    private static final String KEY_WEATHER_DRIZZLE = "weather_drizzle";
    private static final String KEY_WEATHER_RAIN = "weather_rain";
    private static final String KEY_WEATHER_INDOOR = "weather_indoor";

    /**
     * All six flags start false, and with none set getWhere adds no weather term, so every weather
     * value passes.
     */
    private boolean mWeatherSunny = false;
    private boolean mWeatherFair = false;
    private boolean mWeatherCloudy = false;
    private boolean mWeatherDrizzle = false;
    private boolean mWeatherRain = false;
    private boolean mWeatherIndoor = false;

    /**
     * 12 is the top of the clamp range and the value at which getWhere adds no wind clause.
     */
    private int maxWindBft = 12;


    public FilterItemWeather(Filter filter, String tableName) {
        super(filter, tableName);
    }

    @Override
    public int getTitleResId() {
        return R.string.weather;
    }

    @Override
    public String getWhere() {
        boolean addedTerm = false;
        StringBuilder builder = new StringBuilder();

        // Example with fair and rain set and maxWindBft 3: "( meteo_weather = 2 OR meteo_weather =
        // 5 )  AND  ( meteo_wind IS NULL OR meteo_wind <= 4 ) ".
        if (mWeatherSunny || mWeatherFair || mWeatherCloudy || mWeatherDrizzle || mWeatherRain || mWeatherIndoor) {
            builder.append("( ");
            if (mWeatherSunny) {
                addedTerm = true;
                // Sunny is the only flag that also lets rows with no recorded weather through.
                builder.append("meteo_weather IS NULL OR meteo_weather = 1");
            }
            if (mWeatherFair) {
                if (addedTerm) builder.append(" OR ");

                addedTerm = true;
                builder.append("meteo_weather = 2");
            }
            if (mWeatherCloudy) {
                if (addedTerm) builder.append(" OR ");

                addedTerm = true;
                builder.append("meteo_weather = 3");
            }
            if (mWeatherDrizzle) {
                if (addedTerm) builder.append(" OR ");

                addedTerm = true;
                builder.append("meteo_weather = 4");
            }
            if (mWeatherRain) {
                if (addedTerm) builder.append(" OR ");

                addedTerm = true;
                builder.append("meteo_weather = 5");
            }
            if (mWeatherIndoor) {
                if (addedTerm) builder.append(" OR ");

                // The indoor branch leaves addedTerm alone because no flag follows it inside the
                // group.
                builder.append("meteo_weather = 6");
            }
            builder.append(" ) ");
            // Set after the group closes so the wind clause is joined with AND even when indoor
            // was the only flag selected.
            addedTerm = true;
        }

        // The bound written is maxWindBft + 1, so a limit of 4 gives meteo_wind <= 5, and rows
        // with NULL wind always pass; with no flags and a limit of 12 the whole result is an empty
        // string.
        if (maxWindBft < 12) {
            if (addedTerm) builder.append(" AND ");

            builder.append(" ( meteo_wind IS NULL OR meteo_wind <= ").append((maxWindBft+1)).append(" ) ");
        }

        return builder.toString();
    }

    @Override
    public void load(SharedPreferences prefs) {
        setEnabled(prefs.getBoolean(KEY_ENABLED, false));

        setWeatherSunny(prefs.getBoolean(KEY_WEATHER_SUNNY, false));
        setWeatherFair(prefs.getBoolean(KEY_WEATHER_FAIR, false));
        setWeatherCloudy(prefs.getBoolean(KEY_WEATHER_CLOUDY, false));
        setWeatherDrizzle(prefs.getBoolean(KEY_WEATHER_DRIZZLE, false));
        setWeatherRain(prefs.getBoolean(KEY_WEATHER_RAIN, false));
        setWeatherIndoor(prefs.getBoolean(KEY_WEATHER_INDOOR, false));

        // A missing wind key loads as the field's initial 12, meaning no wind limit.
        setMaxWindBft(prefs.getInt(KEY_MAXWINDFORCE, 12));

        notifyObservers();
    }

    @Override
    public void save(SharedPreferences.Editor editor) {
        editor.putBoolean(KEY_ENABLED, isEnabled());
        editor.putBoolean(KEY_WEATHER_SUNNY, mWeatherSunny);
        editor.putBoolean(KEY_WEATHER_FAIR, mWeatherFair);
        editor.putBoolean(KEY_WEATHER_CLOUDY, mWeatherCloudy);
        editor.putBoolean(KEY_WEATHER_DRIZZLE, mWeatherDrizzle);
        editor.putBoolean(KEY_WEATHER_RAIN, mWeatherRain);
        editor.putBoolean(KEY_WEATHER_INDOOR, mWeatherIndoor);

        editor.putInt(KEY_MAXWINDFORCE, maxWindBft);
    }

    public void setMaxWindBft(int bft) {
        // Clamp to the Beaufort range 0..12.
        if (bft < 0) {
            // Out-of-range input calls setChanged even when the clamped value equals the stored
            // one, for example passing 15 while already at 12.
            this.maxWindBft = 0;
            setChanged();
            return;
        }
        if (bft > 12) {
            this.maxWindBft = 12;
            setChanged();
            return;
        }
        if (bft != this.maxWindBft) {
            this.maxWindBft = bft;
            setChanged();
        }
    }

    public void setWeatherCloudy(boolean weatherCloudy) {
        if (weatherCloudy != mWeatherCloudy) {
            mWeatherCloudy = weatherCloudy;
            setChanged();
        }
    }

    public void setWeatherDrizzle(boolean weatherDrizzle) {
        if (weatherDrizzle != mWeatherDrizzle) {
            mWeatherDrizzle = weatherDrizzle;
            setChanged();
        }
    }

    public void setWeatherFair(boolean weatherFair) {
        if (weatherFair != mWeatherFair) {
            mWeatherFair = weatherFair;
            setChanged();
        }
    }

    public void setWeatherIndoor(boolean weatherIndoor) {
        if (weatherIndoor != mWeatherIndoor) {
            mWeatherIndoor = weatherIndoor;
            setChanged();
        }
    }

    public void setWeatherRain(boolean weatherRain) {
        if (weatherRain != mWeatherRain) {
            mWeatherRain = weatherRain;
            setChanged();
        }
    }

    public void setWeatherSunny(boolean weatherSunny) {
        if (weatherSunny != mWeatherSunny) {
            mWeatherSunny = weatherSunny;
            setChanged();
        }
    }

    @Override
    public boolean supportsQueriedTable() {
        // These are the same two tables the tag item accepts.
        return (tableName.contentEquals("shotview") || tableName.contentEquals("matchview"));
    }

    @Override
    public void save(ContentValues values) {
        values.put(KEY_ENABLED, (isEnabled())?1:0);

        // Flag and wind columns are put only when enabled, with each flag stored as 1 or 0.
        if (isEnabled()) {
            values.put(KEY_WEATHER_SUNNY, mWeatherSunny?1:0);
            values.put(KEY_WEATHER_FAIR, mWeatherFair?1:0);
            values.put(KEY_WEATHER_CLOUDY, mWeatherCloudy?1:0);
            values.put(KEY_WEATHER_DRIZZLE, mWeatherDrizzle?1:0);
            values.put(KEY_WEATHER_RAIN, mWeatherRain?1:0);
            values.put(KEY_WEATHER_INDOOR, mWeatherIndoor?1:0);

            values.put(KEY_MAXWINDFORCE, maxWindBft);
        }
    }

    @Override
    public void load(Cursor c) {
        setEnabled(c.getInt(c.getColumnIndexOrThrow(KEY_ENABLED)));

        // Each column is applied only when non-NULL, so a NULL keeps the field's current value;
        // any stored integer other than 1 reads as false.
        if (!c.isNull(c.getColumnIndexOrThrow(KEY_WEATHER_SUNNY)))
            setWeatherSunny(c.getInt(c.getColumnIndexOrThrow(KEY_WEATHER_SUNNY)) == 1);

        if (!c.isNull(c.getColumnIndexOrThrow(KEY_WEATHER_FAIR)))
            setWeatherFair(c.getInt(c.getColumnIndexOrThrow(KEY_WEATHER_FAIR)) == 1);

        if (!c.isNull(c.getColumnIndexOrThrow(KEY_WEATHER_CLOUDY)))
            setWeatherCloudy(c.getInt(c.getColumnIndexOrThrow(KEY_WEATHER_CLOUDY)) == 1);

        if (!c.isNull(c.getColumnIndexOrThrow(KEY_WEATHER_DRIZZLE)))
            setWeatherDrizzle(c.getInt(c.getColumnIndexOrThrow(KEY_WEATHER_DRIZZLE)) == 1);

        if (!c.isNull(c.getColumnIndexOrThrow(KEY_WEATHER_RAIN)))
            setWeatherRain(c.getInt(c.getColumnIndexOrThrow(KEY_WEATHER_RAIN)) == 1);

        if (!c.isNull(c.getColumnIndexOrThrow(KEY_WEATHER_INDOOR)))
            setWeatherIndoor(c.getInt(c.getColumnIndexOrThrow(KEY_WEATHER_INDOOR)) == 1);

        // The stored wind value still passes through the clamp, so 20 loads as 12 and -3 as 0.
        if (!c.isNull(c.getColumnIndexOrThrow(KEY_MAXWINDFORCE)))
            setMaxWindBft(c.getInt(c.getColumnIndexOrThrow(KEY_MAXWINDFORCE)));

        // One notification after all seven columns are read, matching load(SharedPreferences).
        notifyObservers();
    }

    @Override
    public int getSummaryResId() {
        return R.string.help_filteritem_weather;
    }

    public int getMaxWindBft() {
        return maxWindBft;
    }

    public boolean getWeatherCloudy() {
        return mWeatherCloudy;
    }

    public boolean getWeatherDrizzle() {
        return mWeatherDrizzle;
    }

    public boolean getWeatherFair() {
        return mWeatherFair;
    }

    public boolean getWeatherIndoor() {
        return mWeatherIndoor;
    }

    public boolean getWeatherRain() {
        return mWeatherRain;
    }

    public boolean getWeatherSunny() {
        return mWeatherSunny;
    }

}
