/*
 * For each kind of stored item (rounds, matches, arrow sets, bows, sights and bow setups), stores
 * one active and one archived item, then checks that the archive settings entry for that kind
 * opens a list showing only the archived one, while the same list activity opened without the
 * entry's extras shows only the active one. onlyItem builds whichever activity an intent names and
 * returns the id of its single row. All kinds share one database across the loop, so their order
 * matters where a later item points at an earlier one.
 */
package com.caldatro.artemislite.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.preference.PreferenceFragmentCompat;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.prefs.subs.ArchiveSettingsFragment;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest extends AppTest {

    @Test
    public void archivedItemsShowOnlyInTheArchiveLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        Intent intent = new Intent(app, MainPreferenceActivity.class)
                .putExtra(MainPreferenceActivity.I_SETTING_NAME, ArchiveSettingsFragment.class.getName());
        MainPreferenceActivity activity = Robolectric.buildActivity(MainPreferenceActivity.class, intent).setup().get();
        PreferenceFragmentCompat archive = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.preference_container);

        // Each row holds the preference key suffix, the table name and a supplier that builds a
        // fresh, unsaved item of that kind; rounds and matches get today's date before they are
        // stored.
        Object[][] kinds = {{"rounds", "round", (Supplier<DbObject>) () -> {
                    Round round = new Round();
                    round.setLocalDate(LocalDate.now());
                    return round;
                }},
                {"matches", "match", (Supplier<DbObject>) () -> {
                    Match match = new Match();
                    match.setLocalDate(LocalDate.now());
                    return match;
                }},
                {"arrowsets", "arrowset", (Supplier<DbObject>) ArrowSet::new},
                {"bows", "bow", (Supplier<DbObject>) Bow::new},
                {"sights", "sight", (Supplier<DbObject>) Sight::new},
                // on the active bow and sight stored above (ids 1)
                {"bowsetups", "bowsetup", (Supplier<DbObject>) () -> {
                    BowSetup setup = new BowSetup();
                    setup.setName("Setup");
                    setup.setBowId(1);
                    setup.setSightId(1);
                    return setup;
                }}};
        for (Object[] kind : kinds) {
            @SuppressWarnings("unchecked") Supplier<DbObject> item = (Supplier<DbObject>) kind[2];
            // dbStore returns the row id; the same supplier called twice gives two rows, and only
            // the second is flagged archived, by SQL on the table named in the row.
            long active = item.get().dbStore(db);
            long archived = item.get().dbStore(db);
            db.execSQL("UPDATE " + kind[1] + " SET archived=1 WHERE _id=" + archived);

            // The entry's key is built from the row's suffix, so each kind opens its own archive
            // list.
            archive.findPreference("archive_show_archived_" + kind[0]).performClick();
            Intent archiveList = shadowOf(activity).getNextStartedActivity();
            assertEquals(kind[1] + " archive", archived, onlyItem(archiveList));
            // The new intent carries only the component and none of the extras the archive entry
            // added, so the same activity shows its ordinary list here.
            Intent list = new Intent().setComponent(archiveList.getComponent());
            assertEquals(kind[1] + " list", active, onlyItem(list));
        }
    }

    /** The id of the one item that the list started by the intent shows. */
    private static long onlyItem(Intent intent) throws Exception {
        // asSubclass makes a started component that is not an Activity fail here with a
        // ClassCastException rather than later inside Robolectric.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ListView view = Robolectric.buildActivity(type, intent).setup().visible().get().findViewById(R.id.listview);
        // Rows are counted only once the adapter has some; exactly one must be there, so an
        // archived item leaking into the active list, or the reverse, fails on the count.
        idleUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        assertEquals(1, view.getAdapter().getCount());
        // The result is compared with the row id from dbStore, so the adapter must report database
        // ids as item ids.
        return view.getAdapter().getItemId(0);
    }
}
