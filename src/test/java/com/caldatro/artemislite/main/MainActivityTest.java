/*
 * Stores two bows, one sight and a volume-only match dated today, then launches MainActivity from
 * the package's launch intent. It waits on the MainViewModel LiveData counts before checking the
 * tab titles and tab count. Each tab is selected in turn, and the test waits for its views to
 * exist before reading the bow-setup button, the right-hand shot counter and the match button.
 */
package com.caldatro.artemislite.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnItsTabsWithTheCountsOfTheDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        DbHelper db = DbHelper.getInstance(app);
        // Two bows give the NBows count of 2 that is asserted later.
        new Bow().dbStore(db);
        new Bow().dbStore(db);
        new Sight().dbStore(db);
        Match volume = new Match();
        // Entry type 1 stores the match as a volume entry: 36 arrows with no recorded shots.
        volume.setEntryType(1);
        volume.setLocalDate(LocalDate.now());
        volume.setUnrecordedVolume(36);
        volume.dbStore(db);
        // The right counter shows this week's volume once the Analysis settings switch it on.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AnalysisSettingsFragment.P_VOLUME_RIGHT, "2").apply();

        // Launching from the package manager's intent also checks that the manifest declares
        // MainActivity as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        MainViewModel counts = new ViewModelProvider(activity).get(MainViewModel.class);
        // The counts load asynchronously, so the test idles until both values have arrived rather
        // than reading null.
        idleUntil(() -> counts.getNShotsRight().getValue() != null && counts.getNBows().getValue() != null);

        // No Play services here, so no Coach tab.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Four tabs, at indices 0 to 3: Archer first and Analysis last.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.archer), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.analysis), pager.getAdapter().getPageTitle(3));

        assertEquals(2, (int) counts.getNBows().getValue());
        // Tab pages are created only when selected, so each check first waits for the page's view
        // to exist.
        pager.setCurrentItem(1);
        idleUntil(() -> activity.findViewById(R.id.main_bowsetup_btn) != null);
        assertTrue(activity.findViewById(R.id.main_bowsetup_btn).isEnabled());
        pager.setCurrentItem(2);
        idleUntil(() -> activity.findViewById(R.id.main_nshots_right) != null);
        // The 36-arrow volume is shown zero-padded to three digits, as 036.
        assertEquals("036", ((TextView) activity.findViewById(R.id.main_nshots_right)).getText().toString());
        assertFalse(activity.findViewById(R.id.main_match_btn).isEnabled());
    }
}
