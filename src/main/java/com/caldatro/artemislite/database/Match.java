/*
 * Holds one archery match's settings and maps them to and from a row of the "match" table: rules,
 * competition, face, distance, series layout, equipment ids, weather, timer lengths and how shots
 * were entered. dbValues writes unset sentinels (-1, 0, empty text, NONE) as NULL columns, and
 * dbRetrieve turns those NULLs back into the same sentinels, so a save-and-load round trip keeps
 * "unset" apart from real values. The unrecordedVolume and unrecordedScore fields together encode
 * the entry mode. setEntryType and the two unrecorded setters keep at most one of them
 * non-negative, and getEntryType reads the mode back from them. Timer getters fill in defaults
 * when a timer was never set.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.target.FaceType;

import java.util.Objects;

import util.Preconditions;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

@SuppressLint("ParcelCreator")
@SuppressWarnings({"FieldCanBeLocal", "UnusedAssignment"})
public class Match extends DbObject {
    private static final int DEFAULT_TIME_PER_ARROW = 40;   // seconds
    private static final int DEFAULT_TIME_PREPARE = 10;     // seconds
    private static final int DEFAULT_TIME_WARN = 30;        // seconds
    public static final int MAX_SERIES = 99;
    public static final int MAX_SHOTSPERSERIE = 36;
    public static final int MIN_SERIES = 1;
    public static final int MIN_SHOTSPERSERIE = 1;
    // Entry-mode codes returned by getEntryType and accepted by setEntryType; they are not stored
    // themselves but derived from which unrecorded field is non-negative.
    public static final int ENTRY_PLOT = 0;
    public static final int ENTRY_VOLUME_ONLY = 1;
    public static final int ENTRY_SCORE_ONLY = 2;

    private RulesType rulesType = RulesType.WA_INDOOR;
    private CompetitionType competition = CompetitionType.TRAINING;
    private LocalDate localDate;
    private String location = "";
    private int maxShotsInSerie = MIN_SHOTSPERSERIE;
    private int maxSeries = MIN_SERIES;
    // Equipment ids use -1 for "not chosen"; the setters accept only 0 or more, so -1 comes only
    // from the default or from a loaded row.
    private long bowSetupId = -1;
    private long arrowSetId = -1;
    private LengthMetric distance = new LengthMetric();
    private FaceType faceType = FaceType.NONE;
    // -1 means no shot accepted; dbValues writes it as NULL and dbRetrieve maps NULL back to -1.
    private long sightAdviceAcceptShotId = -1;
    private WeatherType weatherType = WeatherType.NONE;
    // Beaufort force plus one, so that 0 can mean "not recorded"; setMeteoWindBft does the
    // mapping.
    private int meteoWind = 0;
    private int meteoWindDir = 0;
    private String notes = "";
    // -1 means the match is not in that entry mode; each setter clears the other field when its
    // own value becomes non-negative.
    private int unrecordedVolume = -1;
    private int unrecordedScore = -1;
    // Timer overrides in seconds; -1 means unset, and the getters then return a default instead.
    private int timePrep = -1;
    private int timeShoot = -1;
    private int timeWarn = -1;
    private boolean forcedEnd = false;
    private boolean isArchived = false;

    @Override
    protected String dbTable() {
        return "match";
    }

    public long getArrowSetId() {
        return arrowSetId;
    }

    public long getBowSetupId() {
        return bowSetupId;
    }

    public CompetitionType getCompetition() {
        return competition;
    }

    public LengthMetric getDistance() {
        return distance;
    }

    // Score-only is tested first, so a loaded row with both columns filled reports
    // ENTRY_SCORE_ONLY; both negative means shots are plotted. For example, volume 0 with score -1
    // gives ENTRY_VOLUME_ONLY.
    public int getEntryType() {
        if (unrecordedScore >= 0)
            return ENTRY_SCORE_ONLY;
        if (unrecordedVolume >= 0)
            return ENTRY_VOLUME_ONLY;
        return ENTRY_PLOT;
    }

    public FaceType getFaceType() {
        return faceType;
    }

    public boolean getForcedEnd() {
        return forcedEnd;
    }

    public LocalDate getLocalDate() {
        return localDate;
    }

    public String getLocation() {
        return location;
    }

    public int getMaxSeries() {
        return maxSeries;
    }

    public int getMaxShotsInSerie() {
        return maxShotsInSerie;
    }

    public WeatherType getMeteoWeather() {
        return weatherType;
    }

    /* Beaufort scale (0-12) + 1
     * F0  0-0.2 m/s (<1 km/h, <1 mph, < 1  kt)  : calm
     * F1  0.3.1.5
     * F2  1.6-3.3   7 km/h, 4 mph, 4  kt        : leaves rustling sensation
     * F3  3.4 - 5.4 14 km/h, 9 mph, 7  kt       : leaves and small twigs in constant motion
     * F4  5.5-7.9   23 km/h 14 mph, 12 kt       : moves dust and loose paper
     * F5  8.0 - 10.7 31 km/h, 18mph, 17 kt      :branches move, loss of balance
     * F6  10.8 - 13.8 40 km/h, 21mph, 22 kt     : large braches in motion, whistling
     * F7  13.9-17.1  50 km/h, 28mph, 27kt       : large trees sway, difficult to walk against
     * F8  17.2-20.7  61 km/h 33mph, 32 kt       : twigs break off trees, very difficult to walk against
     * F9  20.8 - 24.4 72 km/h, 39mph, 42 kt     : slight structuralf damage, slate blows off roof
     * F10 24.5-28.4 86 km/h 48mph, 48 kt        : trees fall down
     * F11 28.5 - 32.6  101 km/h, 62 mph, 56 kt  : widespread damage
     * F12 > 32.6 > 117, > 72 mph, > 64 kt x     : hurricane force
     */
    public int getMeteoWind() {
        return meteoWind;
    }

    // Undoes the +1 offset: a stored 5 gives force 4, and a stored 0 (not recorded) gives -1.
    public int getMeteoWindBft() {
        return meteoWind - 1;
    }

    public int getMeteoWindDir() {
        return meteoWindDir;
    }

    public String getNotes() {
        return notes;
    }

    public RulesType getRulesType() {
        return rulesType;
    }

    public long getSightAdjustedShotId() {
        return sightAdviceAcceptShotId;
    }

    public int getTimePrep() {
        // A negative field means unset, so 10 seconds is returned; an explicit 0 is returned as 0.
        return timePrep < 0 ? DEFAULT_TIME_PREPARE : timePrep;
    }

    public int getTimeShoot() {
        // Without an override, the shooting time scales with the series size: 6 shots per series
        // gives 6 * 40 = 240 seconds.
        return (timeShoot < 0 ? maxShotsInSerie * DEFAULT_TIME_PER_ARROW : timeShoot);
    }

    public int getTimeWarn() {
        return timeWarn < 0 ? DEFAULT_TIME_WARN : timeWarn;
    }

    public int getUnrecordedScore() {
        return unrecordedScore;
    }

    public int getUnrecordedVolume() {
        return unrecordedVolume;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public boolean isField() {
        // True for the five field and 3D rule types listed, and false for all others, including
        // the default WA_INDOOR.
        return rulesType == RulesType.WA_FIELD
                || rulesType == RulesType.IBO3D
                || rulesType == RulesType.ASA3D
                || rulesType == RulesType.IFAA_FIELD
                || rulesType == RulesType.IFAA_HUNTER;
    }

    public void setArrowSetId(long arrowSetId) {
        // Rejects -1 and below, so the "not chosen" sentinel cannot be set back through this
        // method.
        Preconditions.checkArgument(arrowSetId > -1);
        this.arrowSetId = arrowSetId;
    }

    public void setBowSetupId(long bowSetupId) {
        Preconditions.checkArgument(bowSetupId > -1);
        this.bowSetupId = bowSetupId;
    }

    public void setCompetition(CompetitionType competition) {
        this.competition = Objects.requireNonNull(competition);
    }

    public void setDistance(LengthMetric distance) {
        this.distance = Objects.requireNonNull(distance);
    }

    /** Switches between plotted, volume-only and score-only entry */
    public void setEntryType(int entryType) {
        // An unknown code matches no case and leaves both fields unchanged.
        switch(entryType) {
            case ENTRY_PLOT: {
                setUnrecordedVolume(-1);
                setUnrecordedScore(-1);
                break;
            }
            case ENTRY_VOLUME_ONLY: {
                // An existing count is kept, so choosing the same mode again does not reset it;
                // only an unset field starts at 0.
                if(getUnrecordedVolume() == -1)
                    setUnrecordedVolume(0);
                // Needed when the volume was already set and the setter above was skipped, because
                // only that setter clears the score.
                setUnrecordedScore(-1);
                break;
            }
            case ENTRY_SCORE_ONLY: {
                if(getUnrecordedScore() == -1)
                    setUnrecordedScore(0);
                setUnrecordedVolume(-1);
                break;
            }
        }
    }

    public void setFaceType(FaceType faceType) {
        this.faceType = Objects.requireNonNull(faceType);
    }

    public void setForcedEnd(boolean forcedEnd) {
        this.forcedEnd = forcedEnd;
    }

    public void setLocalDate(LocalDate localDate) {
        this.localDate = Objects.requireNonNull(localDate);
    }

    public void setLocation(String location) {
        // Null becomes empty text and surrounding spaces are dropped, so blank input ends up
        // stored as NULL by dbValues.
        this.location = location == null ? "" : location.trim();
    }

    public void setMaxSeries(int maxSeries) {
        this.maxSeries = maxSeries;
    }

    public void setMaxShotsInSerie(int maxShotsInSerie) {
        this.maxShotsInSerie = maxShotsInSerie;
    }

    public void setMeteoWeather(WeatherType weatherType) {
        this.weatherType = Objects.requireNonNull(weatherType);
    }

    public void setMeteoWindBft(int windBft) {
        // Clamps into the stored range 0..13: -3 becomes 0 (not recorded), 15 becomes 13, and 4
        // becomes 5.
        if(windBft < 0)
            meteoWind = 0;      // n/a
        else if(windBft > 12)
            meteoWind = 13;     // Max. 12 Bft
        else
            meteoWind = windBft + 1;
    }

    public void setMeteoWindDir(int windDir) {
        this.meteoWindDir = windDir;
    }

    public void setNotes(String notes) {
        this.notes = notes == null ? "" : notes.trim();
    }

    public void setRulesType(RulesType rulesType) {
        this.rulesType = Objects.requireNonNull(rulesType);
    }

    public void setSightAdjustedShotId(long shotId) {
        this.sightAdviceAcceptShotId = shotId;
    }

    public void setTimePrep(int timePrep) {
        this.timePrep = timePrep;
    }

    public void setTimeShoot(int timeShoot) {
        this.timeShoot = timeShoot;
    }

    public void setTimeWarn(int timeWarn) {
        this.timeWarn = timeWarn;
    }

    public void setUnrecordedScore(int unrecordedScore) {
        this.unrecordedScore = unrecordedScore;
        // Keeps the entry modes exclusive: a score of 0 or more drops any volume, while setting -1
        // leaves the volume untouched.
        if(unrecordedScore >= 0 && unrecordedVolume >= 0)
            unrecordedVolume = -1;
    }

    public void setUnrecordedVolume(int unrecordedVolume) {
        this.unrecordedVolume = unrecordedVolume;
        if(unrecordedVolume >= 0 && unrecordedScore >= 0)
            unrecordedScore = -1;
    }

    public Match() {
    }

    public Match(
            RulesType rulesType,
            CompetitionType competition,
            FaceType faceType,
            LengthMetric distance,
            int shotsPerSerie,
            int maxSeries,
            long bowSetupId,
            long arrowSetId) {
        // Goes through the setters, so null arguments and negative equipment ids fail here; series
        // counts are taken as given.
        this.setRulesType(rulesType);
        this.setCompetition(competition);
        this.setFaceType(faceType);
        this.setDistance(distance);
        this.setMaxShotsInSerie(shotsPerSerie);
        this.setMaxSeries(maxSeries);
        this.setBowSetupId(bowSetupId);
        this.setArrowSetId(arrowSetId);
        this.setSightAdjustedShotId(-1);
    }

    @Override
    protected ContentValues dbValues() {
        ContentValues key_values = new ContentValues();
        // An empty location is written as NULL rather than as empty text; dbRetrieve maps NULL
        // back to "".
        if (location.isEmpty()) {
            key_values.putNull("location");
        } else {
            key_values.put("location", location);
        }
        if (localDate == null) {
            key_values.putNull("date");
        } else {
            // Stored as whole seconds since the epoch at UTC midnight of the date, so the day
            // after the epoch day becomes 86400. dbRetrieve multiplies by 1000 and reads the value
            // in UTC to get the same date back.
            key_values.put("date", localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000);
        }
        key_values.put("type", rulesType.index());
        key_values.put("competition", competition.index());
        key_values.put("face", faceType.index());
        // The distance fills two columns, the value and its unit.
        distance.putContentValues(key_values, "distance", "distance_units");
        key_values.put("maxshotsinserie", maxShotsInSerie);
        key_values.put("maxseries", maxSeries);
        key_values.put("bowsetup_id", bowSetupId);
        key_values.put("arrowset_id", arrowSetId);
        if(sightAdviceAcceptShotId == -1) {
            key_values.putNull("sightadviceaccept_shot_id");
        } else {
            key_values.put("sightadviceaccept_shot_id", sightAdviceAcceptShotId);
        }
        if(weatherType == WeatherType.NONE) {
            key_values.putNull("meteo_weather");
        } else {
            key_values.put("meteo_weather", weatherType.index());
        }
        // 0 means not recorded, so only non-zero wind values reach the column.
        if(meteoWind == 0) {
            key_values.putNull("meteo_wind");
        } else {
            key_values.put("meteo_wind", meteoWind);
        }
        // A direction of 0 is written as NULL and read back as 0, so the two look the same after
        // loading.
        if(meteoWindDir == 0) {
            key_values.putNull("meteo_winddir");
        } else {
            key_values.put("meteo_winddir", meteoWindDir);
        }
        if(notes.isEmpty()) {
            key_values.putNull("notes");
        } else {
            key_values.put("notes", notes);
        }
        // Negative counts and timers mean unset and become NULL; dbRetrieve turns NULL back into
        // -1.
        if(unrecordedVolume < 0) {
            key_values.putNull("unrecorded_volume");
        } else {
            key_values.put("unrecorded_volume", unrecordedVolume);
        }
        if(unrecordedScore < 0) {
            key_values.putNull("unrecorded_score");
        } else {
            key_values.put("unrecorded_score", unrecordedScore);
        }
        if(timePrep < 0) {
            key_values.putNull("time_prep");
        } else {
            key_values.put("time_prep", timePrep);
        }
        if(timeShoot < 0) {
            key_values.putNull("time_shoot");
        } else {
            key_values.put("time_shoot", timeShoot);
        }
        if(timeWarn < 0) {
            key_values.putNull("time_warn");
        } else {
            key_values.put("time_warn", timeWarn);
        }
        // Only a forced end is written, as 1; otherwise the column is NULL, and dbRetrieve treats
        // any non-null value as true.
        if(!forcedEnd) {
            key_values.putNull("forced_end");
        } else {
            key_values.put("forced_end", 1);
        }
        // Always written as 0 or 1, and read back as true only for 1.
        key_values.put("archived", isArchived ? 1 : 0);
        return key_values;
    }

    @Override
    public void dbRetrieve(Cursor cursor) {
        // The base class reads its own columns first; the rest of this method then overwrites
        // every Match field from the row.
        super.dbRetrieve(cursor);
        // Columns are looked up by name, so the order of columns in the query does not matter.
        int c_location = cursor.getColumnIndex("location");
        int c_date = cursor.getColumnIndex("date");
        int c_type = cursor.getColumnIndex("type");
        int c_competition = cursor.getColumnIndex("competition");
        int c_face = cursor.getColumnIndex("face");
        int c_distance = cursor.getColumnIndex("distance");
        int c_distanceUnits = cursor.getColumnIndex("distance_units");
        int c_maxshotsinserie = cursor.getColumnIndex("maxshotsinserie");
        int c_maxseries = cursor.getColumnIndex("maxseries");
        int c_bowsetup = cursor.getColumnIndex("bowsetup_id");
        int c_arrowset = cursor.getColumnIndex("arrowset_id");
        int c_sightadviceaccept_shot = cursor.getColumnIndex("sightadviceaccept_shot_id");
        int c_meteo_weather = cursor.getColumnIndex("meteo_weather");
        int c_meteo_wind = cursor.getColumnIndex("meteo_wind");
        int c_meteo_winddir = cursor.getColumnIndex("meteo_winddir");
        int c_notes = cursor.getColumnIndex("notes");
        int c_unrecorded_volume = cursor.getColumnIndex("unrecorded_volume");
        int c_unrecorded_score = cursor.getColumnIndex("unrecorded_score");
        int c_time_prep = cursor.getColumnIndex("time_prep");
        int c_time_shoot = cursor.getColumnIndex("time_shoot");
        int c_time_warn = cursor.getColumnIndex("time_warn");
        int c_forced_end = cursor.getColumnIndex("forced_end");
        int c_archived = cursor.getColumnIndex("archived");

        if (cursor.isNull(c_location)) {
            location = "";
        } else {
            // Trimmed on read, as the setter does on write.
            location = cursor.getString(c_location).trim();
        }
        if (cursor.isNull(c_date)) {
            localDate = null;
        } else {
            localDate = new LocalDate(1000L * cursor.getLong(c_date), DateTimeZone.UTC);
        }
        // Enum columns hold index values and are converted back through fromIndex.
        rulesType = RulesType.fromIndex(cursor.getInt(c_type));
        competition = CompetitionType.fromIndex(cursor.getInt(c_competition));
        faceType = FaceType.fromIndex(cursor.getInt(c_face));
        distance.getFromCursor(cursor, c_distance, c_distanceUnits, 0);
        maxShotsInSerie = cursor.getInt(c_maxshotsinserie);
        maxSeries = cursor.getInt(c_maxseries);
        // Read directly, bypassing the setter's check, so a stored -1 comes back as -1.
        bowSetupId = cursor.getLong(c_bowsetup);
        arrowSetId = cursor.getLong(c_arrowset);
        if (cursor.isNull(c_sightadviceaccept_shot)) {
            sightAdviceAcceptShotId = -1;
        } else {
            sightAdviceAcceptShotId = cursor.getLong(c_sightadviceaccept_shot);
        }
        if (cursor.isNull(c_meteo_weather)) {
            weatherType = WeatherType.NONE;
        } else {
            weatherType = WeatherType.fromIndex(cursor.getInt(c_meteo_weather));
        }
        if(cursor.isNull(c_meteo_wind)) {
            meteoWind = 0;
        } else {
            meteoWind = cursor.getInt(c_meteo_wind);
        }
        if(cursor.isNull(c_meteo_winddir)) {
            meteoWindDir = 0;
        } else {
            meteoWindDir = cursor.getInt(c_meteo_winddir);
        }
        if (cursor.isNull(c_notes)) {
            notes = "";
        } else {
            notes = cursor.getString(c_notes).trim();
        }
        if(cursor.isNull(c_unrecorded_volume)) {
            unrecordedVolume = -1;
        } else {
            // The two unrecorded columns are read independently, so a row with both set keeps
            // both, and getEntryType then reports score-only.
            unrecordedVolume = cursor.getInt(c_unrecorded_volume);
        }
        if(cursor.isNull(c_unrecorded_score)) {
            unrecordedScore = -1;
        } else {
            unrecordedScore = cursor.getInt(c_unrecorded_score);
        }
        if(cursor.isNull(c_time_prep)) {
            timePrep = -1;
        } else {
            timePrep = cursor.getInt(c_time_prep);
        }
        if(cursor.isNull(c_time_shoot)) {
            timeShoot = -1;
        } else {
            timeShoot = cursor.getInt(c_time_shoot);
        }
        if(cursor.isNull(c_time_warn)) {
            timeWarn = -1;
        } else {
            timeWarn = cursor.getInt(c_time_warn);
        }
        forcedEnd = !cursor.isNull(c_forced_end);
        isArchived = cursor.getInt(c_archived) == 1;
    }
}
