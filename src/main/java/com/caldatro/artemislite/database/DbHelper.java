/*
 * Keeps one SQLite database for the process, along with the work around it: building the schema
 * from the table, view and trigger lists, repairing match data, telling loaders about changes, and
 * copying the database file to and from documents. Every change reported through execSQL or
 * contentChanged sets a stored has-changes flag and makes attached loaders reload on the main
 * thread; a successful save or sync clears the flag, and load resets it. Backup and sync read the
 * database file directly, which works because write-ahead logging is off. load and deleteDatabase
 * close and reopen the helper while holding its lock.
 */
package com.caldatro.artemislite.database;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's SQLite database (one per process, see getInstance).
 * <ul>
 * <li>Schema: the tables of the DbObject classes and the views of database.views. Every table has
 * _id, _time_c and _time_u (epoch seconds, kept by defaults and triggers) and _aid. Triggers number
 * series, shots and round entries (n, from 1) and remove the rows that belong to a deleted row.</li>
 * <li>Observers: loaders attach while started; contentChanged() makes them reload.</li>
 * <li>Backup, restore and sync: the database file is copied to or from a content Uri. The outcome
 * is reported to PropertyChangeListeners, on the main thread, as evt_backup_ok/failed,
 * evt_restore_ok/failed, evt_sync_ok/failed (new value: the file name) and evt_delete_ok.</li>
 * </ul>
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = DbHelper.class.getSimpleName();

    /**
     * The file name under the app's database folder; getDatabaseFile and deleteDatabase both rely
     * on it.
     */
    private static final String DATABASE_NAME = "artemislite.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, so a loaded file with a
     * higher version does not open (see load).
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * A separate private preferences file holds the load Uri, the sync Uri and the change flag;
     * deleteDatabase clears all three together.
     */
    private static final String PREFS_NAME = "dbhelper";
    private static final String P_URI = "uri";
    private static final String P_SYNC_URI = "sync_uri";
    /**
     * The flag is stored rather than kept in a field, so needSync still holds after the process
     * restarts.
     */
    private static final String P_HAS_CHANGES = "has_changes";

    /**
     * Created once, under the class lock of getInstance.
     */
    private static DbHelper instance = null;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Everything posted here runs on the main thread, which is where observers and listeners are
     * called.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write: notifyObservers iterates over a snapshot, so loaders may attach or detach
     * meanwhile, and a loader attached twice keeps a single entry.
     */
    private final Set<Loader<?>> observers = new CopyOnWriteArraySet<>();
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private DbHelper(@NonNull Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Without write-ahead log every commit is in the database file itself, so the file can
        // be copied as it is.
        setWriteAheadLoggingEnabled(false);
    }

    public static synchronized DbHelper getInstance(@NonNull Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The schema version. */
    public static int version() {
        return DATABASE_VERSION;
    }

    /* ---------------------------------------------------------------------------------------- *
     * Schema
     * ---------------------------------------------------------------------------------------- */

    private static final String COMMON_COLUMNS = "_id INTEGER PRIMARY KEY, "
            + "_time_c INTEGER DEFAULT (strftime('%s','now')), "
            + "_time_u INTEGER DEFAULT (strftime('%s','now')), "
            + "_aid TEXT";

    /** Table name followed by its own columns. */
    private static final String[][] TABLES = {
            {"archer", "firstname TEXT", "lastname TEXT", "sex INTEGER", "category TEXT", "regnumber TEXT",
                    "club TEXT", "country TEXT", "signature BLOB", "picture BLOB"},
            {"bow", "name TEXT", "type INTEGER", "handle TEXT", "limbs TEXT", "cams TEXT", "notes TEXT",
                    "archived INTEGER DEFAULT 0"},
            {"sight", "name TEXT", "elevation_rate REAL", "elevation_clicks INTEGER", "windage_rate REAL",
                    "windage_clicks INTEGER", "notes TEXT", "archived INTEGER DEFAULT 0"},
            {"bowsetup", "name TEXT", "bow_id INTEGER", "sight_id INTEGER",
                    "fdweight REAL", "fdweight_units INTEGER", "letoffweight REAL", "letoffweight_units INTEGER",
                    "braceheight REAL", "braceheight_units INTEGER", "nockingpoint REAL", "nockingpoint_units INTEGER",
                    "tiller REAL", "tiller_units INTEGER", "drawlength REAL", "drawlength_units INTEGER",
                    "sightextension REAL", "sightextension_units INTEGER",
                    "eyestringdistance REAL", "eyestringdistance_units INTEGER", "sightextensionhole INTEGER",
                    "string TEXT", "extrainfo TEXT", "button_center REAL", "button_center_units INTEGER",
                    "button_spring INTEGER", "button_setting REAL", "stab_setup TEXT", "rest_pos_hor REAL",
                    "rest_pos_vert REAL", "rest_blade_stiffness REAL", "rest_blade_type TEXT", "scope_mag REAL",
                    "peep_nock REAL", "peep_nock_units INTEGER", "timing TEXT", "archived INTEGER DEFAULT 0"},
            {"arrowset", "name TEXT", "manufacturer TEXT", "type TEXT", "spine REAL",
                    "shaftlength REAL", "shaftlength_units INTEGER", "pointweight REAL", "pointweight_units INTEGER",
                    "diameter REAL", "diameter_units INTEGER", "notes TEXT", "archived INTEGER DEFAULT 0"},
            {"arrow", "arrowset_id INTEGER", "ident INTEGER", "weight REAL", "weight_units INTEGER",
                    "bare INTEGER", "broken INTEGER", "nockcolor INTEGER", "foc REAL"},
            {"sightsetting", "bowsetup_id INTEGER", "arrowset_id INTEGER", "distance REAL",
                    "distance_units INTEGER", "elevation REAL", "windage REAL"},
            {"round", "name TEXT", "location TEXT", "date INTEGER", "type INTEGER", "competition INTEGER",
                    "notes TEXT", "archived INTEGER DEFAULT 0"},
            {"roundentry", "round_id INTEGER", "match_id INTEGER", "n INTEGER"},
            {"match", "location TEXT", "date INTEGER", "type INTEGER", "competition INTEGER", "face INTEGER",
                    "distance REAL", "distance_units INTEGER", "maxshotsinserie INTEGER", "maxseries INTEGER",
                    "bowsetup_id INTEGER", "arrowset_id INTEGER", "sightadviceaccept_shot_id INTEGER",
                    "meteo_weather INTEGER", "meteo_wind INTEGER", "meteo_winddir INTEGER", "notes TEXT",
                    "unrecorded_volume INTEGER", "unrecorded_score INTEGER", "time_prep INTEGER",
                    "time_shoot INTEGER", "time_warn INTEGER", "forced_end INTEGER", "archived INTEGER DEFAULT 0"},
            {"serie", "match_id INTEGER", "n INTEGER", "face INTEGER", "distance REAL", "distance_units INTEGER",
                    "estimated_face INTEGER", "estimated_distance REAL", "estimated_distance_units INTEGER",
                    "lattitude REAL", "longitude REAL", "altitude REAL", "marked INTEGER"},
            {"shot", "match_id INTEGER", "serie_id INTEGER", "n INTEGER", "reldiam REAL", "x REAL", "y REAL",
                    "r REAL", "theta REAL", "notation TEXT", "value INTEGER", "isa INTEGER", "timing REAL",
                    "arrow_id INTEGER", "boltrotation INTEGER", "heartrate INTEGER", "hrvar_rmssd REAL",
                    "hrvar_pnn50 REAL", "hrvar_sdnn REAL", "stress_index INTEGER"},
            {"motion", "shot_id INTEGER", "t_clicker INTEGER", "x REAL", "y REAL", "bowcant REAL", "v_x REAL",
                    "v_y REAL", "v_bowcant REAL", "res_x REAL", "res_y REAL", "res_bowcant REAL", "pattern BLOB",
                    "bsb_sessionid INTEGER", "bsb_shotid INTEGER", "bsb_shottime INTEGER", "bsb_xi REAL"},
            {"heartrate", "avg_bpm REAL", "stress_index INTEGER", "sdnn REAL", "rmssd REAL", "pnn50 REAL"},
            {"tag", "tag TEXT"},
            {"matchtag", "match_id INTEGER", "tag_id INTEGER"},
            {"matchphoto", "match_id INTEGER", "uri TEXT"},
            {"formchange", "date INTEGER", "title TEXT", "description TEXT"},
            {"question", "active INTEGER", "question TEXT", "help TEXT", "option1 TEXT", "option2 TEXT",
                    "option3 TEXT", "option4 TEXT", "option5 TEXT", "color1 TEXT", "color2 TEXT", "color3 TEXT",
                    "color4 TEXT", "color5 TEXT", "fromdate INTEGER", "todate INTEGER", "frequency INTEGER"},
            {"questionaire", "date INTEGER"},
            {"answer", "questionaire_id INTEGER", "question_id INTEGER", "answer INTEGER", "freevalue REAL"},
            {"kuiperslist", "date INTEGER", "q1 INTEGER", "q2 INTEGER", "q3 INTEGER", "q4 INTEGER",
                    "q5 INTEGER", "q6 INTEGER", "q7 INTEGER", "q8 INTEGER", "q9 INTEGER", "q10 INTEGER",
                    "q11 INTEGER", "q12 INTEGER", "q13 INTEGER", "score INTEGER"},
            {"filterset", "tablename TEXT", "title TEXT", "summary TEXT", "allfilter_id INTEGER",
                    "filter0_id INTEGER", "filter1_id INTEGER", "filter2_id INTEGER", "filter3_id INTEGER",
                    "filter4_id INTEGER", "filter5_id INTEGER"},
            // A filter row holds the settings of every filter item (filter.item.FilterItem*).
            {"filter", "enabled INTEGER", "n INTEGER", "title TEXT",
                    "accuracy_enabled INTEGER", "accuracy_from_r REAL", "accuracy_to_r REAL",
                    "arrow_enabled INTEGER", "arrow_arrowset_id INTEGER", "arrow_with_arrow INTEGER",
                    "arrow_condition INTEGER", "arrow_id INTEGER", "arrow_ident INTEGER",
                    "arrow_with_nockcolor INTEGER", "arrow_nockcolor INTEGER", "arrow_exclude_bare INTEGER",
                    "arrow_only_bare INTEGER", "arrow_vanerotation_mask INTEGER",
                    "bowcant_enabled INTEGER", "bowcant_from REAL", "bowcant_to_incl REAL",
                    "bowsetup_enabled INTEGER", "bowsetup_id INTEGER",
                    "date_enabled INTEGER", "date_fromsecs INTEGER", "date_tosecs INTEGER",
                    "distance_enabled INTEGER", "distance_from_condition INTEGER", "distance_from REAL",
                    "distance_from_units INTEGER", "distance_to_condition INTEGER", "distance_to REAL",
                    "distance_to_units INTEGER",
                    "face_enabled INTEGER", "face_type INTEGER", "face_isornot INTEGER",
                    "formchange_enabled INTEGER", "formchange_id INTEGER", "formchange_condition INTEGER",
                    "heartrate_enabled INTEGER", "heartrate_no_stress INTEGER", "heartrate_with_stress INTEGER",
                    "heartrate_hr_enabled INTEGER", "heartrate_hr_from REAL", "heartrate_hr_to REAL",
                    "heartrate_rmssd_enabled INTEGER", "heartrate_rmssd_from REAL", "heartrate_rmssd_to REAL",
                    "heartrate_sdnn_enabled INTEGER", "heartrate_sdnn_from REAL", "heartrate_sdnn_to REAL",
                    "heartrate_pnn50_enabled INTEGER", "heartrate_pnn50_from REAL", "heartrate_pnn50_to REAL",
                    "match_enabled INTEGER", "match_incl_competition INTEGER", "match_incl_training INTEGER",
                    "match_incl_tuning INTEGER",
                    "nshots_enabled INTEGER", "nshots_n INTEGER",
                    "questionanswer_enabled INTEGER", "questionanswer_id INTEGER", "questionanswer_answer INTEGER",
                    "questiononly_enabled INTEGER", "questiononly_id INTEGER",
                    "serie_enabled INTEGER", "serie_from INTEGER", "serie_to_incl INTEGER",
                    "shotorder_enabled INTEGER", "shotorder_from INTEGER", "shotorder_to_incl INTEGER",
                    "shotrating_enabled INTEGER", "shotrating_from INTEGER", "shotrating_to_incl INTEGER",
                    "shottiming_enabled INTEGER", "shottiming_from REAL", "shottiming_to_incl REAL",
                    "tag_enabled INTEGER", "tag_1_id INTEGER", "tag_1_condition INTEGER", "tag_2_id INTEGER",
                    "tag_2_condition INTEGER", "tag_3_id INTEGER", "tag_3_condition INTEGER",
                    "volume_enabled INTEGER", "volume_limit INTEGER", "volume_offset INTEGER",
                    "weather_enabled INTEGER", "weather_maxwindforce INTEGER", "weather_sunny INTEGER",
                    "weather_fair INTEGER", "weather_cloudy INTEGER", "weather_drizzle INTEGER",
                    "weather_rain INTEGER", "weather_indoor INTEGER",
                    "motion_xi_enabled INTEGER", "motion_xi_from REAL", "motion_xi_to_incl REAL"},
    };

    /** SQL for a length in metres, from a value column and its LengthMetric unit column. */
    private static String metres(String value, String units) {
        // For example, 70 with unit 1 gives 70*0.9144 = 64.008; a unit of 0, NULL or any other
        // value falls to ELSE and keeps 70.
        return "(" + value + "*CASE " + units
                + " WHEN 1 THEN 0.9144 WHEN 2 THEN 0.3048 WHEN 3 THEN 0.001 WHEN 4 THEN 0.0254 ELSE 1.0 END)";
    }

    /**
     * Tail of a correlated subquery on the outer match row that closes the parenthesis the caller
     * opens: "(SELECT COUNT(1)" followed by this counts that match's shots. It only works inside a
     * query whose FROM includes match.
     */
    private static final String SHOTS_OF_MATCH = " FROM shot WHERE shot.match_id=match._id)";
    /**
     * A match counts as finished when every planned shot is recorded (e.g. progress 60 with 10
     * series of 6), when an unrecorded volume or score is given, or when forced_end is set. It
     * reads matchview columns, so it only fits after MATCHES_OF_ROUND.
     */
    private static final String FINISHED = "(progress=maxseries*maxshotsinserie OR unrecorded_volume>0"
            + " OR unrecorded_score>0 OR forced_end IS NOT NULL)";
    /**
     * Correlated on round._id, so it only works inside roundview; joining matchview lets it reuse
     * that view's score and progress.
     */
    private static final String MATCHES_OF_ROUND =
            " FROM matchview JOIN roundentry ON roundentry.match_id=matchview._id WHERE roundentry.round_id=round._id";

    /**
     * Each view adds computed columns to its table's own columns. In matchview, sx2 and sy2 are
     * sums of squared deviations from the mean over plotted shots: x values 1, 2 and 3 give 14 -
     * 36/3 = 2. COUNT(x) counts only plotted shots, so nplot can be below progress, and with none
     * plotted both sums are NULL. roundview uses unrecorded_score in place of a match's shot sum
     * when it is set, and shotview's motion columns come from the shot's newest motion row.
     */
    private static final String[] VIEWS = {
            "CREATE VIEW matchview AS SELECT match.*"
                    + ", (SELECT COALESCE(SUM(value),0)" + SHOTS_OF_MATCH + " AS score"
                    + ", (SELECT COUNT(1)" + SHOTS_OF_MATCH + " AS progress"
                    + ", (SELECT COUNT(x)" + SHOTS_OF_MATCH + " AS nplot"
                    + ", (SELECT SUM(x*x)-SUM(x)*SUM(x)/COUNT(x)" + SHOTS_OF_MATCH + " AS sx2"
                    + ", (SELECT SUM(y*y)-SUM(y)*SUM(y)/COUNT(y)" + SHOTS_OF_MATCH + " AS sy2"
                    + ", (SELECT MIN(_time_c)" + SHOTS_OF_MATCH + " AS first_shot_edit_time"
                    + ", (SELECT MAX(_time_u)" + SHOTS_OF_MATCH + " AS last_shot_edit_time"
                    + ", (SELECT COUNT(1) FROM matchtag WHERE matchtag.match_id=match._id) AS ntags"
                    + ", " + metres("match.distance", "match.distance_units") + " AS distance_m"
                    + ", bowsetup.name AS bowsetup_name, bow.type AS bowtype"
                    + ", arrowset.diameter AS arrow_diameter, arrowset.diameter_units AS arrow_diameter_units"
                    + " FROM match LEFT JOIN bowsetup ON bowsetup._id=match.bowsetup_id"
                    + " LEFT JOIN bow ON bow._id=bowsetup.bow_id"
                    + " LEFT JOIN arrowset ON arrowset._id=match.arrowset_id",
            "CREATE VIEW shotview AS SELECT shot.*"
                    + ", serie.n AS serie_n, serie.face AS face"
                    + ", " + metres("serie.distance", "serie.distance_units") + " AS distance_m"
                    + ", match.date AS date, match.competition AS competition, match.bowsetup_id AS bowsetup_id"
                    + ", match.arrowset_id AS arrowset_id, match.meteo_weather AS meteo_weather"
                    + ", match.meteo_wind AS meteo_wind"
                    + ", arrow.ident AS ident, arrow.nockcolor AS nockcolor, arrow.bare AS bare"
                    + ", (SELECT bsb_shottime FROM motion WHERE motion.shot_id=shot._id ORDER BY _id DESC LIMIT 1) AS motion_shottime"
                    + ", (SELECT bowcant FROM motion WHERE motion.shot_id=shot._id ORDER BY _id DESC LIMIT 1) AS motion_bowcant"
                    + ", (SELECT bsb_xi FROM motion WHERE motion.shot_id=shot._id ORDER BY _id DESC LIMIT 1) AS motion_xi"
                    + " FROM shot LEFT JOIN serie ON serie._id=shot.serie_id"
                    + " LEFT JOIN match ON match._id=shot.match_id"
                    + " LEFT JOIN arrow ON arrow._id=shot.arrow_id",
            "CREATE VIEW serieview AS SELECT serie.*"
                    + ", (SELECT COALESCE(SUM(value),0) FROM shot WHERE shot.serie_id=serie._id) AS score FROM serie",
            "CREATE VIEW roundview AS SELECT round.*"
                    + ", (SELECT COALESCE(SUM(COALESCE(unrecorded_score,score)),0)" + MATCHES_OF_ROUND + ") AS score"
                    + ", (SELECT COALESCE(SUM(progress),0)" + MATCHES_OF_ROUND + ") AS nshots"
                    + ", (SELECT COALESCE(SUM(maxseries*maxshotsinserie),0)" + MATCHES_OF_ROUND + ") AS maxshots"
                    + ", (SELECT COUNT(1)" + MATCHES_OF_ROUND + ") AS nentries"
                    + ", (SELECT COUNT(1)" + MATCHES_OF_ROUND + " AND " + FINISHED + ") AS nfinished"
                    + " FROM round",
            "CREATE VIEW bowview AS SELECT bow.*"
                    + ", (SELECT COUNT(1) FROM bowsetup WHERE bowsetup.bow_id=bow._id) AS nbowsetups"
                    + ", (SELECT COUNT(1) FROM match JOIN bowsetup ON bowsetup._id=match.bowsetup_id"
                    + " WHERE bowsetup.bow_id=bow._id) AS nmatches"
                    + ", (SELECT COUNT(1) FROM shot JOIN match ON match._id=shot.match_id"
                    + " JOIN bowsetup ON bowsetup._id=match.bowsetup_id WHERE bowsetup.bow_id=bow._id) AS nshots"
                    + ", (SELECT COUNT(shot.x) FROM shot JOIN match ON match._id=shot.match_id"
                    + " JOIN bowsetup ON bowsetup._id=match.bowsetup_id WHERE bowsetup.bow_id=bow._id) AS nplots"
                    + " FROM bow",
            "CREATE VIEW sightview AS SELECT sight.*"
                    + ", (SELECT COUNT(1) FROM bowsetup WHERE bowsetup.sight_id=sight._id) AS nbowsetups FROM sight",
            "CREATE VIEW bowsetupview AS SELECT bowsetup.*"
                    + ", bow.name AS bowname, bow.type AS bowtype, sight.name AS sightname"
                    + ", (SELECT COUNT(1) FROM match WHERE match.bowsetup_id=bowsetup._id) AS nmatches"
                    + ", (SELECT COUNT(1) FROM sightsetting WHERE sightsetting.bowsetup_id=bowsetup._id) AS nsightsettings"
                    + " FROM bowsetup LEFT JOIN bow ON bow._id=bowsetup.bow_id"
                    + " LEFT JOIN sight ON sight._id=bowsetup.sight_id",
            "CREATE VIEW arrowsetview AS SELECT arrowset.*"
                    + ", (SELECT COUNT(1) FROM arrow WHERE arrow.arrowset_id=arrowset._id) AS narrows"
                    + ", (SELECT COUNT(1) FROM shot JOIN arrow ON arrow._id=shot.arrow_id"
                    + " WHERE arrow.arrowset_id=arrowset._id) AS nshots"
                    + " FROM arrowset",
            "CREATE VIEW arrowview AS SELECT arrow.*"
                    + ", (SELECT COUNT(1) FROM shot WHERE shot.arrow_id=arrow._id) AS nshots FROM arrow",
            "CREATE VIEW sightsettingview AS SELECT sightsetting.*"
                    + ", " + metres("sightsetting.distance", "sightsetting.distance_units") + " AS dist_m"
                    + ", bowsetup.sightextensionhole AS sightextensionhole"
                    + " FROM sightsetting LEFT JOIN bowsetup ON bowsetup._id=sightsetting.bowsetup_id",
            "CREATE VIEW questionview AS SELECT question.*"
                    + ", (SELECT COUNT(1) FROM answer WHERE answer.question_id=question._id AND answer.answer=1) AS nanswer1"
                    + ", (SELECT COUNT(1) FROM answer WHERE answer.question_id=question._id AND answer.answer=2) AS nanswer2"
                    + ", (SELECT COUNT(1) FROM answer WHERE answer.question_id=question._id AND answer.answer=3) AS nanswer3"
                    + ", (SELECT COUNT(1) FROM answer WHERE answer.question_id=question._id AND answer.answer=4) AS nanswer4"
                    + ", (SELECT COUNT(1) FROM answer WHERE answer.question_id=question._id AND answer.answer=5) AS nanswer5"
                    + " FROM question",
            "CREATE VIEW answerview AS SELECT answer.*"
                    + ", question.question AS question, question.help AS help, question.option1 AS option1"
                    + ", question.option2 AS option2, question.option3 AS option3, question.option4 AS option4"
                    + ", question.option5 AS option5, questionaire.date AS date"
                    + " FROM answer LEFT JOIN question ON question._id=answer.question_id"
                    + " LEFT JOIN questionaire ON questionaire._id=answer.questionaire_id",
            "CREATE VIEW questionaireview AS SELECT answer.*, questionaire.date AS date"
                    + " FROM answer JOIN questionaire ON questionaire._id=answer.questionaire_id",
    };

    /** Numbering from 1 (n) and removal of the rows that belong to a deleted row. */
    private static final String[] TRIGGERS = {
            "CREATE TRIGGER serie_n AFTER INSERT ON serie BEGIN UPDATE serie SET n="
                    + "(SELECT COUNT(1) FROM serie WHERE match_id=NEW.match_id) WHERE _id=NEW._id; END",
            "CREATE TRIGGER shot_n AFTER INSERT ON shot BEGIN UPDATE shot SET n="
                    + "(SELECT COUNT(1) FROM shot WHERE serie_id=NEW.serie_id) WHERE _id=NEW._id; END",
            "CREATE TRIGGER roundentry_n AFTER INSERT ON roundentry BEGIN UPDATE roundentry SET n="
                    + "(SELECT COUNT(1) FROM roundentry WHERE round_id=NEW.round_id) WHERE _id=NEW._id; END",
            "CREATE TRIGGER match_delete AFTER DELETE ON match BEGIN"
                    + " DELETE FROM serie WHERE match_id=OLD._id; DELETE FROM shot WHERE match_id=OLD._id;"
                    + " DELETE FROM roundentry WHERE match_id=OLD._id; DELETE FROM matchtag WHERE match_id=OLD._id;"
                    + " DELETE FROM matchphoto WHERE match_id=OLD._id; END",
            "CREATE TRIGGER serie_delete AFTER DELETE ON serie BEGIN DELETE FROM shot WHERE serie_id=OLD._id;"
                    + " UPDATE serie SET n=n-1 WHERE match_id=OLD.match_id AND n>OLD.n; END",
            "CREATE TRIGGER shot_delete AFTER DELETE ON shot BEGIN DELETE FROM motion WHERE shot_id=OLD._id;"
                    + " UPDATE shot SET n=n-1 WHERE serie_id=OLD.serie_id AND n>OLD.n; END",
            "CREATE TRIGGER roundentry_delete AFTER DELETE ON roundentry BEGIN"
                    + " UPDATE roundentry SET n=n-1 WHERE round_id=OLD.round_id AND n>OLD.n; END",
            "CREATE TRIGGER round_delete AFTER DELETE ON round BEGIN DELETE FROM roundentry WHERE round_id=OLD._id; END",
            "CREATE TRIGGER bowsetup_delete AFTER DELETE ON bowsetup BEGIN"
                    + " DELETE FROM sightsetting WHERE bowsetup_id=OLD._id; END",
            "CREATE TRIGGER arrowset_delete AFTER DELETE ON arrowset BEGIN"
                    + " DELETE FROM arrow WHERE arrowset_id=OLD._id; DELETE FROM sightsetting WHERE arrowset_id=OLD._id; END",
            "CREATE TRIGGER tag_delete AFTER DELETE ON tag BEGIN DELETE FROM matchtag WHERE tag_id=OLD._id; END",
            "CREATE TRIGGER question_delete AFTER DELETE ON question BEGIN"
                    + " DELETE FROM answer WHERE question_id=OLD._id; END",
            "CREATE TRIGGER questionaire_delete AFTER DELETE ON questionaire BEGIN"
                    + " DELETE FROM answer WHERE questionaire_id=OLD._id; END",
    };

    /**
     * SQLiteOpenHelper calls this only for a file that has no schema yet, so tables, views and
     * triggers are created once per database file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            final String name = table[0];
            // The columns after the table name are joined, so {"tag", "tag TEXT"} becomes CREATE
            // TABLE tag (_id INTEGER PRIMARY KEY, _time_c ..., _time_u ..., _aid TEXT, tag TEXT).
            final String columns = TextUtils.join(", ", Arrays.copyOfRange(table, 1, table.length));
            // SQLite's default of non-recursive triggers keeps the UPDATE inside the _time_u
            // trigger from firing that trigger again.
            db.execSQL("CREATE TABLE " + name + " (" + COMMON_COLUMNS + ", " + columns + ")");
            // _time_u follows every update of a row.
            db.execSQL("CREATE TRIGGER " + name + "_time_u AFTER UPDATE ON " + name
                    + " BEGIN UPDATE " + name + " SET _time_u=strftime('%s','now') WHERE _id=NEW._id; END");
        }
        // The views are created only after all the tables they select from exist.
        for (String sql : VIEWS) {
            db.execSQL(sql);
        }
        // A new row's n is the count of rows with its parent, itself included, so a match's first
        // serie gets 1 and the next gets 2; on delete, the later rows move down by one, which
        // keeps n contiguous. Deletes also cascade: a match takes its series, shots, round
        // entries, tags and photos with it, a serie its shots, and a shot its motion rows.
        for (String sql : TRIGGERS) {
            db.execSQL(sql);
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is lower than DATABASE_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /**
     * Repairs the match data: removes series and shots whose match or serie is gone and numbers
     * series and shots again from 1. From level 4 on it also removes the series without shots of a
     * match that has more series than it allows.
     */
    public static void databaseMaintenance(int level, @NonNull SQLiteDatabase db) {
        // All steps run in one transaction; endTransaction without setTransactionSuccessful rolls
        // back, so an error leaves the data as it was.
        db.beginTransaction();
        try {
            // Orphan series go first, then shots whose serie is gone; in this order the second
            // statement also catches shots of series removed just before. The delete triggers fire
            // for these rows too.
            db.execSQL("DELETE FROM serie WHERE match_id NOT IN (SELECT _id FROM match)");
            db.execSQL("DELETE FROM shot WHERE serie_id NOT IN (SELECT _id FROM serie)");
            if (level >= 4) {
                // Only series without shots are removed, and only in a match whose serie count
                // exceeds maxseries; a NULL maxseries makes the comparison NULL, so such a match
                // keeps its series.
                db.execSQL("DELETE FROM serie WHERE NOT EXISTS (SELECT 1 FROM shot WHERE shot.serie_id=serie._id)"
                        + " AND (SELECT COUNT(1) FROM serie s WHERE s.match_id=serie.match_id)"
                        + " > (SELECT maxseries FROM match WHERE match._id=serie.match_id)");
            }
            // n becomes the serie's rank by _id within its match: series with _id 7, 9 and 12 get
            // 1, 2 and 3.
            final String serieN = "(SELECT COUNT(1) FROM serie s WHERE s.match_id=serie.match_id AND s._id<=serie._id)";
            // IS NOT also matches a NULL n, and rows that are already right are not updated, so
            // their _time_u stays as it was.
            db.execSQL("UPDATE serie SET n=" + serieN + " WHERE n IS NOT " + serieN);
            final String shotN = "(SELECT COUNT(1) FROM shot s WHERE s.serie_id=shot.serie_id AND s._id<=shot._id)";
            // Shots are numbered the same way within their serie; this runs after the serie
            // deletes, so the removed rows are already gone.
            db.execSQL("UPDATE shot SET n=" + shotN + " WHERE n IS NOT " + shotN);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /* ---------------------------------------------------------------------------------------- *
     * Queries
     * ---------------------------------------------------------------------------------------- */

    public Cursor rawQuery(@NonNull String sql, @Nullable String[] selectionArgs) {
        // Returns an open cursor that the caller must close; no observers are told.
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /** Runs one SQL statement that changes data, then tells the observers. */
    public void execSQL(@NonNull String sql) {
        // Every statement counts as a change, even one that touches no rows.
        getWritableDatabase().execSQL(sql);
        contentChanged();
    }

    /**
     * The archer of this database: the first archer row, or a new empty Archer (id -1, so that
     * dbStore inserts it) when there is none yet.
     */
    @NonNull
    public Archer getArcher() {
        final Archer archer = new Archer();
        // The row with the lowest _id is the archer; any further archer rows are ignored.
        try (Cursor cursor = rawQuery("SELECT * FROM archer ORDER BY _id LIMIT 1", null)) {
            if (cursor.moveToFirst()) {
                archer.dbRetrieve(cursor);
            }
        }
        return archer;
    }

    /* ---------------------------------------------------------------------------------------- *
     * Observers and listeners
     * ---------------------------------------------------------------------------------------- */

    /** A started loader is told of every content change until it is detached. */
    public void attachObserver(@NonNull Loader<?> loader) {
        // A loader attached twice is held only once, because observers is a set.
        observers.add(loader);
    }

    public void detachObserver(@NonNull Loader<?> loader) {
        observers.remove(loader);
    }

    /** Marks the database as changed and makes the attached loaders reload. */
    public void contentChanged() {
        // The flag is set before the loaders are told, so their reload already sees it.
        setHasChanges(true);
        notifyObservers();
    }

    private void notifyObservers() {
        runOnMainThread(() -> {
            for (Loader<?> loader : observers) {
                // Runs on the main thread through runOnMainThread, as Loader expects.
                loader.onContentChanged();
            }
        });
    }

    public void addPropertyChangeListener(@NonNull PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(@NonNull PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    private void fireEvent(@NonNull String name, @Nullable String value) {
        // With null as the old value, PropertyChangeSupport fires every time, even when the same
        // event and name repeat.
        runOnMainThread(() -> changeSupport.firePropertyChange(name, null, value));
    }

    private void runOnMainThread(@NonNull Runnable runnable) {
        // On the main thread the runnable runs at once, before the caller returns; from any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /* ---------------------------------------------------------------------------------------- *
     * Backup, restore and sync
     * ---------------------------------------------------------------------------------------- */

    /** True when data changed after the last load, backup or sync. */
    public boolean hasChanges() {
        // Defaults to false, so a new install has no changes.
        return prefs.getBoolean(P_HAS_CHANGES, false);
    }

    private void setHasChanges(boolean changes) {
        // Writes only when the value flips, so a stream of changes does not rewrite the
        // preferences each time.
        if (hasChanges() != changes) {
            prefs.edit().putBoolean(P_HAS_CHANGES, changes).apply();
        }
    }

    /** The document this database was last loaded from, or null. */
    @Nullable
    public Uri getUri() {
        final String uri = prefs.getString(P_URI, null);
        return uri == null ? null : Uri.parse(uri);
    }

    /** The document that sync() writes to, or null when sync is off. */
    @Nullable
    public Uri getSyncUri() {
        final String uri = prefs.getString(P_SYNC_URI, null);
        return uri == null ? null : Uri.parse(uri);
    }

    /** Sets the sync document; null turns sync off. */
    public void setSyncUri(@Nullable Uri uri) {
        // Storing null removes the key, so getSyncUri then returns null.
        prefs.edit().putString(P_SYNC_URI, uri == null ? null : uri.toString()).apply();
    }

    /** True when sync is on and there are changes that the sync document does not have. */
    public boolean needSync() {
        return getSyncUri() != null && hasChanges();
    }

    /** The file name of the sync document, or null when sync is off. */
    @Nullable
    public String getDatabaseBackupName() {
        final Uri uri = getSyncUri();
        return uri == null ? null : getDisplayName(uri);
    }

    /** Writes the database to the document (backup). */
    public void save(@NonNull Uri uri) {
        // The name is fetched first so that both outcome events carry it; only a successful copy
        // clears the flag.
        final String name = getDisplayName(uri);
        if (copyDatabaseTo(uri)) {
            setHasChanges(false);
            fireEvent("evt_backup_ok", name);
        } else {
            fireEvent("evt_backup_failed", name);
        }
    }

    /** Writes the database to the sync document. */
    public void sync() {
        final Uri uri = getSyncUri();
        // With sync off, the failure event carries no name.
        if (uri == null) {
            fireEvent("evt_sync_failed", null);
            return;
        }
        final String name = getDisplayName(uri);
        if (copyDatabaseTo(uri)) {
            setHasChanges(false);
            fireEvent("evt_sync_ok", name);
        } else {
            fireEvent("evt_sync_failed", name);
        }
    }

    /**
     * Replaces the database by the one in the document (restore, or open an athlete's database)
     * and reopens it. When the document is no database that opens, the current database stays.
     * Sync is turned off, as it was set up for the database being replaced.
     */
    public void load(@NonNull Uri uri) {
        // The document is first copied to a sibling .load file and checked. Only then are the
        // files swapped under the helper's lock, and the current file is kept as .old until the
        // new one opens.
        final String name = getDisplayName(uri);
        final File dbFile = getDatabaseFile();
        final File newFile = new File(dbFile.getPath() + ".load");
        final File oldFile = new File(dbFile.getPath() + ".old");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream from the resolver is handled like any other read failure.
            if (in == null) throw new IOException("cannot open " + uri);
            try (OutputStream out = new FileOutputStream(newFile)) {
                copy(in, out);
            }
            // A document shorter than the header, or without the SQLite header, is rejected before
            // the current database is touched.
            if (!isSQLiteFile(newFile)) throw new IOException(name + " is no SQLite database");
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "load " + uri + ": " + e);
            newFile.delete();
            fireEvent("evt_restore_failed", name);
            return;
        }

        synchronized (this) {
            // Closing first means the file is not held open while it is renamed.
            close();
            getWritableDatabase(); // makes sure there is a current file to fall back to
            // When the database was never opened, the open above creates it through onCreate, so
            // renameTo(oldFile) has a file to move.
            close();
            // If the first rename fails, the second is not tried and the rename back finds no .old
            // file; if the second fails, the old file goes back into place.
            if (!dbFile.renameTo(oldFile) || !newFile.renameTo(dbFile)) {
                oldFile.renameTo(dbFile);
                newFile.delete();
                fireEvent("evt_restore_failed", name);
                return;
            }
            try {
                // Opening the new file can throw, e.g. the default onDowngrade throws when its
                // stored version is above DATABASE_VERSION; the old copy is deleted only after a
                // successful open.
                getWritableDatabase();
                oldFile.delete();
            } catch (RuntimeException e) {
                Log.e(TAG, "load " + uri + ": " + e);
                // The unusable file is closed and deleted, and the old one renamed back, so the
                // next open finds the previous data.
                close();
                dbFile.delete();
                oldFile.renameTo(dbFile);
                fireEvent("evt_restore_failed", name);
                return;
            }
        }

        // These values are stored only after success: the source is remembered, sync is turned off
        // and the flag is cleared, since the new file matches the document.
        prefs.edit()
                .putString(P_URI, uri.toString())
                .putString(P_SYNC_URI, null)
                .putBoolean(P_HAS_CHANGES, false)
                .apply();
        // Loaders reload from the swapped-in file.
        notifyObservers();
        fireEvent("evt_restore_ok", name);
    }

    /** Deletes the database and starts again with an empty one. */
    public void deleteDatabase(@NonNull Context context) {
        synchronized (this) {
            close();
            // Context.deleteDatabase removes the file along with its journal, and
            // getWritableDatabase then builds an empty schema through onCreate.
            context.deleteDatabase(DATABASE_NAME);
            getWritableDatabase();
        }
        // All stored state goes: the load and sync Uris and the change flag.
        prefs.edit().clear().apply();
        notifyObservers();
        fireEvent("evt_delete_ok", null);
    }

    /** The database file as it is. */
    public byte[] getSQLiteDatabaseAsBytes() throws IOException {
        // Opening first makes sure the file exists before it is read; the whole file is held in
        // memory.
        getWritableDatabase();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(getDatabaseFile())) {
            copy(in, bytes);
        }
        return bytes.toByteArray();
    }

    /**
     * Stand-in: the key that the vendor's upload server expects is not part of this build, so no
     * encrypted copy can be made and nothing is handed out.
     */
    public byte[] getSQLiteDatabaseAsEncryptedBytes() throws IOException {
        // Every call ends in this IOException, so callers must handle that path.
        throw new IOException("no encryption key for the upload server");
    }

    private File getDatabaseFile() {
        return context.getDatabasePath(DATABASE_NAME);
    }

    private boolean copyDatabaseTo(@NonNull Uri uri) {
        // Opens the database once so the file exists before it is read.
        getWritableDatabase();
        final ContentResolver resolver = context.getContentResolver();
        // Mode "wt" opens for writing and truncates, so a smaller database leaves none of the
        // document's old bytes behind.
        try (InputStream in = new FileInputStream(getDatabaseFile());
             OutputStream out = resolver.openOutputStream(uri, "wt")) {
            // A null stream from the resolver is treated as an I/O failure.
            if (out == null) throw new IOException("cannot open " + uri);
            copy(in, out);
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "copy to " + uri + ": " + e);
            return false;
        }
    }

    private static void copy(@NonNull InputStream in, @NonNull OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        final byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    private static boolean isSQLiteFile(@NonNull File file) throws IOException {
        // Every SQLite 3 database file begins with these 16 bytes: the text and a closing NUL.
        final byte[] magic = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);
        final byte[] header = new byte[magic.length];
        try (InputStream in = new FileInputStream(file)) {
            // A single read must fill the whole header; a shorter file counts as no database.
            return in.read(header) == header.length && Arrays.equals(header, magic);
        }
    }

    /** The document's display name, else the last part of its path. */
    @NonNull
    private String getDisplayName(@NonNull Uri uri) {
        // Asks the provider for the document's DISPLAY_NAME column only.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no display name for " + uri + ": " + e);
        }
        final String last = uri.getLastPathSegment();
        // The result is never null: the last path segment, or else the whole Uri string.
        return last != null ? last : uri.toString();
    }
}
