/*
 * Robolectric tests of how the licence level shapes what the user sees: the upgrade helper's
 * licence, the settings summaries, the purchase and upgrade screens, the main screen's banner, and
 * the launch counter behind the rating prompt. No billing store exists under the test runner, so
 * billing never reaches READY. The purchase tests therefore call the inherited buy with a product
 * id. They then build fresh screens, so each one reads the licence as it stands after the
 * purchase.
 */
package com.caldatro.artemislite.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.main.MainActivity;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.MainPreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest extends AppTest {

    /**
     * Builds and sets up a new settings activity on each call and returns the fragment in its
     * preference container, so a call made after a purchase gets a screen built from the raised
     * licence.
     */
    private static MainPreferenceFragment settings() {
        return (MainPreferenceFragment) Robolectric.buildActivity(MainPreferenceActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.preference_container);
    }

    @Test
    public void withNoStoreTheLicenceStaysLiteUntilABuyRaisesItAndOpensAGate() throws Exception {
        // The main screen is set up before the upgrade helper singleton is read. The helper must
        // then be short of READY and report LITE.
        Robolectric.buildActivity(MainActivity.class).setup();
        UpgradeHelper helper = UpgradeHelper.getInstance();
        assertNotEquals(UpgradeHelper.BillingState.READY, helper.getBillingState());
        assertEquals(LicenseType.LITE, helper.getLicenseData().getValue().getLicenseType());
        MainPreferenceFragment lite = settings();
        assertEquals(lite.getString(R.string.upgrade_to_premium), lite.findPreference("pref_calendar").getSummary());
        // The upgrade preference stays disabled because billing cannot become ready here.
        assertFalse(lite.findPreference("pref_upgrade").isEnabled());

        // A premium purchase grants the calendar but not ISA, so only the calendar summary stops
        // offering the premium upgrade.
        buy("sub_premium");
        assertEquals(LicenseType.PREMIUM, helper.getLicenseData().getValue().getLicenseType());
        assertTrue(helper.getLicense().withCalendar());
        assertFalse(helper.getLicense().withISA());
        MainPreferenceFragment premium = settings();
        assertNotEquals(premium.getString(R.string.upgrade_to_premium), premium.findPreference("pref_calendar").getSummary());
        assertEquals(premium.getString(R.string.upgrade_to_coached), premium.findPreference("pref_isa").getSummary());
    }

    @Test
    public void theSubscriptionsScreenOpensFromTheMenuAndOffersNothingWithoutAStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item starts an activity, and its recorded intent is reused to build
        // ManageSubscriptionsActivity; both purchase blocks stay disabled without a store.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_upgrade_options));
        Intent started = shadowOf(main).getNextStartedActivity();
        ManageSubscriptionsActivity subscriptions =
                Robolectric.buildActivity(ManageSubscriptionsActivity.class, started).setup().get();
        assertFalse(subscriptions.findViewById(R.id.purchase_premium_block).isEnabled());
        assertFalse(subscriptions.findViewById(R.id.purchase_coached_block).isEnabled());
    }

    @Test
    public void theOlderUpgradeScreenShowsWhatTheLicenceLacks() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // With a LITE licence the premium block is shown, but its buy button is disabled because
        // nothing can be sold.
        UpgradeActivity lite = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        assertEquals(View.VISIBLE, lite.findViewById(R.id.purchase_premium_block).getVisibility());
        assertFalse(lite.findViewById(R.id.upgrade_premium_btn).isEnabled());

        // After the coached purchase, all three checked purchase blocks are hidden.
        buy("sub_coach");
        UpgradeActivity coached = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        assertEquals(View.GONE, coached.findViewById(R.id.purchase_adfree_block).getVisibility());
        assertEquals(View.GONE, coached.findViewById(R.id.purchase_premium_block).getVisibility());
        assertEquals(View.GONE, coached.findViewById(R.id.purchase_coached_block).getVisibility());
    }

    @Test
    public void theBannerHidesForAPaidLicence() throws Exception {
        // The controller is kept so the same activity can be paused and resumed later, and the
        // banner view is read once and checked again in place.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = controller.get().findViewById(R.id.adview_container);
        assertEquals(View.VISIBLE, banner.getVisibility());

        buy("sub_premium");
        // The visibility is rechecked only after a pause and resume of the same activity, so the
        // change has to come through the activity's lifecycle.
        controller.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void theRatingPromptCountsLaunchesAndAsksNoStore() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        long before = System.currentTimeMillis();
        // Two launches make the count 2, and the first-launch time is no earlier than the
        // timestamp taken before them.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2L, prefs.getLong("RateThisApp_launch_count", 0));
        long firstLaunch = prefs.getLong("RateThisApp_date_firstlaunch", 0);
        assertTrue(firstLaunch >= before);

        // The 20th launch asks the review flow, which finds no store here: nothing is marked as shown.
        prefs.edit().putLong("RateThisApp_launch_count", 19L).apply();
        // Seeding 19 makes this setup the 20th launch; the first-launch time must remain the one
        // recorded earlier.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(20L, prefs.getLong("RateThisApp_launch_count", 0));
        assertEquals(firstLaunch, prefs.getLong("RateThisApp_date_firstlaunch", 0));
        assertFalse(prefs.getBoolean("RateThisApp_has_been_shown", false));
    }
}
