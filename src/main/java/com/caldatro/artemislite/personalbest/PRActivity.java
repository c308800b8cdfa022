/*
 * Shows the archer's personal bests: the highest score per round type and per distance and bow
 * type, the best skill-level value per bow type, and the day with the most volume. onCreate builds
 * a map of titled SQL queries, registers with EventBus, then passes each query to initLoader and
 * starts the two scans in initCustomLoaders, all on MainApplication.executorService. Each
 * background task reduces its cursor to at most one PersonalBest and posts a PersonalBestEvent.
 * onPersonalBestEvent receives it on the main thread and adds it to the adapter, so rows appear in
 * the order the tasks finish. Tapping a row opens the match list for that record's date, and any
 * preference change redraws the list.
 */
package com.caldatro.artemislite.personalbest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Archer;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.RoundType;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.databinding.ListBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.main.MainApplication;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.PBSettingsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class PRActivity extends MyAppCompatActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "PRActivity";
    private static final boolean LOCAL_LOGV = false;

    /**
     * View binding for the shared list layout; its list view holds the records and its floating
     * button is hidden in onCreate.
     */
    ListBinding binding;

    /**
     * One personal-best query: the row title, the competition type that picks the row's colour
     * bar, and SQL whose first column is a date in epoch seconds and whose second is the value,
     * which is how initLoader reads it.
     */
    static class LoaderEntry {
        final String title;
        final String query;
        final CompetitionType competitionType;

        LoaderEntry(String title, CompetitionType competitionType, String query) {
            this.title = title;
            this.query = query;
            this.competitionType = competitionType;
        }
    }

    private PRListItemAdapter adapter;
    private DbHelper dbHelper;
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    /**
     * Shared by both tasks in initCustomLoaders, and each sets it to one fraction digit before
     * formatting. It follows the device locale, so 6.27 becomes "6.3" in an English locale and
     * "6,3" in a German one.
     */
    private final NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

    /**
     * Keys come from the counter in onCreate and are never read back; only values() is used, and a
     * HashMap promises no order for it.
     */
    private final Map<Integer, LoaderEntry> loaderEntries = new HashMap<>();

    /**
     * Runs one LoaderEntry query off the main thread and posts at most one PersonalBestEvent,
     * built from the first row only, with column 0 read as epoch seconds and column 1 as an
     * integer. A null cursor, an empty result or a first-column value of zero or less ends the
     * task without posting, so queries with no matching data never show up in the list.
     */
    private void initLoader(final LoaderEntry loaderEntry) {
        MainApplication.executorService.execute(() -> {
            Cursor cursor = dbHelper.rawQuery(loaderEntry.query, null);
            if (cursor == null) return;
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            // An aggregate such as MAX(score) without GROUP BY returns one row even when nothing
            // matches, so moveToFirst alone cannot catch that case; a date of zero or less is
            // treated as no record.
            if (cursor.getLong(0) <= 0) {
                cursor.close();
                return;
            }
            // Seconds are scaled to milliseconds and read in UTC, so the calendar date does not
            // depend on the device time zone; for example 86400 becomes 1970-01-02.
            final LocalDate maxDate = new LocalDate(cursor.getLong(0) * 1000, DateTimeZone.UTC);
            final int maxScore = cursor.getInt(1);
            // Both values are copied into locals first, so the cursor can be released before the
            // record is built and posted.
            cursor.close();

            final PersonalBest pb = new PersonalBest(loaderEntry.competitionType,
                    loaderEntry.title,
                    maxDate,
                    String.valueOf(maxScore));
            // Posted from the executor thread; the MAIN thread mode on onPersonalBestEvent moves
            // delivery to the UI thread, where the adapter may be changed.
            EventBus.getDefault().post(new PersonalBestEvent(pb));
        }  );
    }

    /**
     * Starts two background scans over matchview, one for bowtype=1 titled Recurve and one for
     * bowtype=2 titled Compound. Each finds the row with the highest MatchX.getISV value and posts
     * it as a TUNING personal best with that row's date. The two lambdas differ only in the
     * bowtype filter and the title.
     */
    private void initCustomLoaders() {
        MainApplication.executorService.execute(() -> {
            Cursor cursor = dbHelper.rawQuery("SELECT * FROM matchview WHERE bowtype=1", null);
            if (cursor == null) return;
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            // Here column 0 is whatever column matchview lists first under SELECT *, not a chosen
            // date column; a value of zero or less in the first row stops the scan without
            // posting.
            if (cursor.getLong(0) <= 0) {
                cursor.close();
                return;
            }

            LocalDate maxDate = null;
            double maxSkillLevelValue = 0.0d;
            final MatchX match = new MatchX();

            // The first row always seeds the maximum because maxDate starts null. Later rows
            // replace it only when strictly greater, so on a tie the earlier row in cursor order
            // wins: values 5.0, 6.2, 6.2 keep the second row's date. A single MatchX is refilled
            // for each row.
            do {
                match.dbRetrieve(cursor);
                if (maxDate == null || match.getISV() > maxSkillLevelValue) {
                    maxSkillLevelValue = match.getISV();
                    maxDate = match.getLocalDate();
                }
            } while (cursor.moveToNext());
            cursor.close();

            // Set inside the task because the formatter is a shared field; with at most one
            // decimal, 6.27 is shown as "6.3".
            numberFormat.setMaximumFractionDigits(1);
            final PersonalBest pb = new PersonalBest(CompetitionType.TUNING,
                    "Highest Recurve Skill Level",
                    maxDate,
                    numberFormat.format(maxSkillLevelValue));
            EventBus.getDefault().post(new PersonalBestEvent(pb));
        });

        // Same scan as the one above, filtered to bowtype=2 and posted under the Compound title.
        MainApplication.executorService.execute(() -> {
            Cursor cursor = dbHelper.rawQuery("SELECT * FROM matchview WHERE bowtype=2", null);
            if (cursor == null) return;
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            if (cursor.getLong(0) <= 0) {
                cursor.close();
                return;
            }

            LocalDate maxDate = null;
            double maxSkillLevelValue = 0.0d;
            final MatchX match = new MatchX();

            do {
                match.dbRetrieve(cursor);
                if (maxDate == null || match.getISV() > maxSkillLevelValue) {
                    maxSkillLevelValue = match.getISV();
                    maxDate = match.getLocalDate();
                }
            } while (cursor.moveToNext());
            cursor.close();

            numberFormat.setMaximumFractionDigits(1);
            final PersonalBest pb = new PersonalBest(CompetitionType.TUNING,
                    "Highest Compound Skill Level",
                    maxDate,
                    numberFormat.format(maxSkillLevelValue));
            EventBus.getDefault().post(new PersonalBestEvent(pb));
        });
    }

    /**
     * Opens the main preference screen with the class name of PBSettingsFragment passed as the
     * "setting_name" extra.
     */
    private void onOptionsButton() {
        final Intent intent = new Intent(this, MainPreferenceActivity.class);
        intent.putExtra("setting_name", PBSettingsFragment.class.getName());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This screen has no handler for the list layout's floating button, so the button is
        // hidden.
        binding.fab.setVisibility(View.GONE);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(R.string.prtitle);
        }

        dbHelper = DbHelper.getInstance(this);

        // The archer's name becomes the action bar title, under the subtitle set just above.
        final Archer archer = dbHelper.getArcher();
        if (actionBar != null) {
            actionBar.setTitle(archer.getName());
        }

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Incremented after every put, so the entries below get the distinct keys 0, 1, 2 and so
        // on in the order they are added.
        int loaderId = 0;

        RoundType[] roundTypes = RoundType.values();
        // Read only once, here. When it is on, every competition query gets a twin with
        // competition=0 and the TRAINING type; prefsListener only redraws rows, so a later change
        // to this setting takes effect only when the activity is created again.
        final boolean incl_training = PBSettingsFragment.inclTraining(prefs);

        // One roundview query per round type except CUSTOM, filtered by the type's index(); a type
        // whose index() is 3 gives "... WHERE competition=1 AND type=3".
        for (RoundType rt : roundTypes) {
            if (rt == RoundType.CUSTOM) continue;
            loaderEntries.put(loaderId++,
                    new LoaderEntry(rt.toString(),
                            CompetitionType.COMPETITION,
                            "SELECT date, MAX(score) FROM roundview WHERE competition=1"
                                    + " AND type=" + rt.index()));
            if (incl_training) {
                loaderEntries.put(loaderId++,
                        new LoaderEntry(rt.toString(),
                                CompetitionType.TRAINING,
                                "SELECT date, MAX(score) FROM roundview WHERE competition=0"
                                        + " AND type=" + rt.index()));
            }
        }

        // Per-distance match queries: distance_m must lie within 0.5 of the nominal value, so 17.6
        // counts as 18m and 18.5 does not. progress must equal 30 for 18m and 25m and 36 for the
        // longer distances, face must be one of the listed numbers, and bowtype=1 is used for the
        // entries titled Recurve.
        loaderEntries.put(loaderId++,
                new LoaderEntry("18m Recurve", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-18)<0.5 AND progress=30"
                                + " AND (face=22 OR face=23 OR face=25) AND bowtype=1"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("25m Recurve", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-25)<0.5 AND progress=30"
                                + " AND (face=20 OR face=21)            AND bowtype=1"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("30m Recurve", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-30)<0.5 AND progress=36"
                                + " AND (face=11 OR face=12 OR face=13) AND bowtype=1"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("50m Recurve", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-50)<0.5 AND progress=36"
                                + " AND (face=11 OR face=12 OR face=13) AND bowtype=1"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("60m Recurve", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-60)<0.5 AND progress=36"
                                + " AND (face=10)                       AND bowtype=1"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("70m Recurve", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-70)<0.5 AND progress=36"
                                + " AND (face=10)                       AND bowtype=1"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("90m Recurve", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-90)<0.5 AND progress=36"
                                + " AND (face=10)                       AND bowtype=1"));
        // Training twins of the seven Recurve queries above, the same except for competition=0 and
        // the TRAINING type.
        if (incl_training) {
            loaderEntries.put(loaderId++,
                    new LoaderEntry("18m Recurve", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-18)<0.5 AND progress=30"
                                    + " AND (face=22 OR face=23 OR face=25) AND bowtype=1"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("25m Recurve", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-25)<0.5 AND progress=30"
                                    + " AND (face=20 OR face=21)            AND bowtype=1"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("30m Recurve", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-30)<0.5 AND progress=36"
                                    + " AND (face=11 OR face=12 OR face=13) AND bowtype=1"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("50m Recurve", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-50)<0.5 AND progress=36"
                                    + " AND (face=11 OR face=12 OR face=13) AND bowtype=1"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("60m Recurve", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-60)<0.5 AND progress=36"
                                    + " AND (face=10)                       AND bowtype=1"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("70m Recurve", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-70)<0.5 AND progress=36"
                                    + " AND (face=10)                       AND bowtype=1"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("90m Recurve", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-90)<0.5 AND progress=36"
                                    + " AND (face=10)                       AND bowtype=1"));
        }

        // Compound entries use bowtype=2; apart from that they match the Recurve ones except at
        // 18m, where the face list has 24 in place of 25.
        loaderEntries.put(loaderId++,
                new LoaderEntry("18m Compound", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-18)<0.5 AND progress=30"
                                + " AND (face=22 OR face=23 OR face=24) AND bowtype=2"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("25m Compound", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-25)<0.5 AND progress=30"
                                + " AND (face=20 OR face=21)            AND bowtype=2"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("30m Compound", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-30)<0.5 AND progress=36"
                                + " AND (face=11 OR face=12 OR face=13) AND bowtype=2"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("50m Compound", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-50)<0.5 AND progress=36"
                                + " AND (face=11 OR face=12 OR face=13) AND bowtype=2"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("60m Compound", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-60)<0.5 AND progress=36"
                                + " AND (face=10)                       AND bowtype=2"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("70m Compound", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-70)<0.5 AND progress=36"
                                + " AND (face=10)                       AND bowtype=2"));
        loaderEntries.put(loaderId++,
                new LoaderEntry("90m Compound", CompetitionType.COMPETITION,
                        "SELECT date, MAX(score) FROM matchview WHERE competition=1"
                                + " AND ABS(distance_m-90)<0.5 AND progress=36"
                                + " AND (face=10)                       AND bowtype=2"));
        // Training twins of the Compound queries, again differing only in competition=0 and the
        // TRAINING type.
        if (incl_training) {
            loaderEntries.put(loaderId++,
                    new LoaderEntry("18m Compound", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-18)<0.5 AND progress=30"
                                    + " AND (face=22 OR face=23 OR face=24) AND bowtype=2"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("25m Compound", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-25)<0.5 AND progress=30"
                                    + " AND (face=20 OR face=21)            AND bowtype=2"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("30m Compound", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-30)<0.5 AND progress=36"
                                    + " AND (face=11 OR face=12 OR face=13) AND bowtype=2"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("50m Compound", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-50)<0.5 AND progress=36"
                                    + " AND (face=11 OR face=12 OR face=13) AND bowtype=2"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("60m Compound", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-60)<0.5 AND progress=36"
                                    + " AND (face=10)                       AND bowtype=2"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("70m Compound", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-70)<0.5 AND progress=36"
                                    + " AND (face=10)                       AND bowtype=2"));
            loaderEntries.put(loaderId++,
                    new LoaderEntry("90m Compound", CompetitionType.TRAINING,
                            "SELECT date, MAX(score) FROM matchview WHERE competition=0"
                                    + " AND ABS(distance_m-90)<0.5 AND progress=36"
                                    + " AND (face=10)                       AND bowtype=2"));
        }
        // Sums progress and unrecorded_volume per date. COALESCE turns a missing value into 0 so
        // that a NULL does not make the whole addition NULL, and the descending sort puts the
        // largest day first, which is the only row initLoader reads. Two matches on one date, with
        // 36 plus 20 and 30 plus nothing, total 86.
        loaderEntries.put(loaderId++,
                new LoaderEntry("Day-volume", CompetitionType.TUNING,
                        "SELECT date, SUM( COALESCE(progress,0) + COALESCE(unrecorded_volume,0) ) AS dayvolume"
                                + " FROM matchview"
                                + " GROUP BY date ORDER BY dayvolume DESC"));


        // The adapter starts on an empty list and only grows through onPersonalBestEvent.
        adapter = new PRListItemAdapter(this, new ArrayList<>());
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(this);

        // Registered before any task starts, so every posted event already has this subscriber to
        // deliver to.
        EventBus.getDefault().register(this);

        adapter.clear();
        // Each entry becomes its own background task; completion order, not map order, decides the
        // row order.
        for (LoaderEntry le : loaderEntries.values()) {
            initLoader(le);
        }

        initCustomLoaders();

        // Any preference change redraws the rows, so a new day count for the "new" marker shows at
        // once. The listener is kept in a field because SharedPreferences holds listeners only
        // weakly and onDestroy needs the same object to unregister it.
        prefsListener = (prefs1, key) -> adapter.notifyDataSetChanged();
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }

    @Override
    protected void onDestroy() {
        // Tasks still running may post after this point; their events then no longer reach this
        // activity.
        EventBus.getDefault().unregister(this);
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(prefsListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prlist_optionsmenu, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        final PersonalBest pb = adapter.getItem(position);
        // An empty position yields no PersonalBest, and the click is ignored.
        if (pb == null) return;

        final Intent intent = new Intent(this, MatchList.class);
        // LocalDate.toString gives the ISO yyyy-MM-dd form, passed under "localdate_string".
        intent.putExtra("localdate_string", pb.getDate().toString());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Options opens the personal-best settings page, help shows the "prlist" web help, and any
        // other item goes to the superclass.
        switch (id) {
            case R.id.menu_options:
                onOptionsButton();
                return true;
            case R.id.menu_help:
                HelpDialog.showWebHelp(this, "prlist");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by EventBus by reflection, hence the unused suppression. It runs on the main thread
     * and is the only place where records are added to the adapter.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonalBestEvent(final PersonalBestEvent event) {
        adapter.add(event.personalBest);
    }

}
