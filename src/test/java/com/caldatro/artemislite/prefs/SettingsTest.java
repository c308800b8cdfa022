/*
 * Opens the settings screens the way the app does, through MainPreferenceActivity with a settings
 * fragment's class name in its intent, and checks that changes made on them reach the static
 * readers the rest of the app calls. open builds that activity and returns the fragment in its
 * preference container, or the main list when no screen is named; prefs returns the default shared
 * preferences every check reads. Licence gates are checked before and after buy, and the colour,
 * upgrade and help dialogs are driven through ShadowDialog.
 */
package com.caldatro.artemislite.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.grafana.GrafanaWebViewActivity;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.main.MainActivity;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.ColorsSettingsFragment;
import com.caldatro.artemislite.prefs.subs.InfoSettingsFragment;
import com.caldatro.artemislite.prefs.subs.SightSettingsFragment;
import com.caldatro.artemislite.purchase.LicenseType;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;
import com.caldatro.artemislite.scorecard.view.CellView;
import com.caldatro.artemislite.scorecard.view.TextCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /**
     * open turns each name into a class in the prefs.subs package, so "Timer" becomes
     * TimerSettingsFragment; every one must open with at least one preference.
     */
    private static final String[] SCREENS = {"Analysis", "Archive", "ArtemisEye", "Calendar", "Colors", "Database",
            "Experimental", "HeartRate", "ISA", "Info", "MatchInput", "MotionDetection", "PB", "RyngDyng",
            "Scorecard", "ShotDetails", "Sight", "Timer"};

    private static PreferenceFragmentCompat open(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPreferenceActivity.class);
        // A null screen leaves the extra off, which opens the main settings list.
        if (screen != null) {
            intent.putExtra(MainPreferenceActivity.I_SETTING_NAME,
                    "com.caldatro.artemislite.prefs.subs." + screen + "SettingsFragment");
        }
        MainPreferenceActivity activity = Robolectric.buildActivity(MainPreferenceActivity.class, intent).setup().get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.preference_container);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachScreenOpensFromTheMenuAndAChangeIsReadWhereTheCodeReadsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The options menu entry is selected directly with a RoboMenuItem carrying its id, and the
        // activity it starts is reused below.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_options));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MainPreferenceActivity.class.getName(), started.getComponent().getClassName());

        // The main list: gated entries point at the subscriptions while the licence is LITE.
        PreferenceFragmentCompat top = (PreferenceFragmentCompat) Robolectric.buildActivity(MainPreferenceActivity.class,
                started).setup().get().getSupportFragmentManager().findFragmentById(R.id.preference_container);
        assertTrue(top instanceof MainPreferenceFragment);
        top.findPreference("pref_analysis").performClick();
        assertEquals(ManageSubscriptionsActivity.class.getName(),
                shadowOf(top.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // Unlike analysis, the experimental entry is not sent to the subscriptions; it is disabled
        // outright.
        assertFalse(top.findPreference("pref_experimental").isEnabled());

        // Opened directly, the motion screen holds its own PREMIUM gate.
        buy("sub_coach");
        // After the purchase every screen opens directly; the screen name is the assertion message
        // so a failure names it.
        for (String screen : SCREENS) {
            PreferenceFragmentCompat fragment = open(screen);
            assertTrue(screen, fragment.getPreferenceScreen().getPreferenceCount() > 0);
        }

        // The user types a number of clusters; the analysis reads it.
        EditTextPreference clusters = open("Analysis").findPreference(AnalysisSettingsFragment.P_N_CLUSTERS);
        // 4 is the value read before anything has been typed.
        assertEquals(4, AnalysisSettingsFragment.getNClusters(prefs()));
        // callChangeListener runs the preference's change listener first and setText stores the
        // value only if the listener accepts it, as the preference's own dialog does; getNClusters
        // then reads 6.
        if (clusters.callChangeListener("6")) {
            clusters.setText("6");
        }
        assertEquals(6, AnalysisSettingsFragment.getNClusters(prefs()));
    }

    @Test
    public void keepingToWaRulesRefusesSightAdviceInAWaCompetitionOnly() {
        SwitchPreferenceCompat compliant = open("Sight").findPreference("sight_wacompliant");
        // The switch starts checked, so by default sight advice is refused in a WA outdoor
        // competition but allowed in an IFAA field one; one click unchecks it and advice is then
        // allowed in WA as well.
        assertTrue(compliant.isChecked());
        assertFalse(SightSettingsFragment.isSightAdviceAllowed(prefs(), CompetitionType.COMPETITION, RulesType.WA_OUTDOOR));
        assertTrue(SightSettingsFragment.isSightAdviceAllowed(prefs(), CompetitionType.COMPETITION, RulesType.IFAA_FIELD));
        compliant.performClick();
        assertTrue(SightSettingsFragment.isSightAdviceAllowed(prefs(), CompetitionType.COMPETITION, RulesType.WA_OUTDOOR));
    }

    @Test
    public void resetAllRestoresTheDefaults() {
        // Non-default values for a plain setting, the analytics opt-in and a stored background, so
        // each kind of key can be seen after the reset.
        prefs().edit().putString(AnalysisSettingsFragment.P_N_CLUSTERS, "7")
                .putBoolean("info_analytics_optin", false)
                .putString("s.background_uri20161003", "content://bg").apply();
        // Building the main activity counts one launch, leaving a counter key the reset must
        // remove.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1L, prefs().getLong("RateThisApp_launch_count", 0));

        open("Info").findPreference("info_default_all_prefs").performClick();
        // Work the reset posts to the main looper is run before anything is read back.
        ShadowLooper.idleMainLooper();
        // After the reset the cluster count is "4" again, the opt-in is back on, and both the
        // background key and the launch counter are gone.
        assertEquals("4", prefs().getString(AnalysisSettingsFragment.P_N_CLUSTERS, null));
        assertTrue(InfoSettingsFragment.withAnalytics(prefs()));
        assertTrue(prefs().getBoolean("info_analytics_optin", false));
        assertNull(prefs().getString("s.background_uri20161003", null));
        assertFalse(prefs().contains("RateThisApp_launch_count"));
    }

    @Test
    public void coloursStartAtTheirDefaultsAndTheirResetRestoresThem() {
        // Pointer fill is white before any change; after red is written, the colours reset entry
        // must write white back.
        assertEquals(Color.WHITE, prefs().getInt(ColorsSettingsFragment.P_MATCHINPUT_POINTER_FILL, 0));
        prefs().edit().putInt(ColorsSettingsFragment.P_MATCHINPUT_POINTER_FILL, Color.RED).apply();
        open("Colors").findPreference(ColorsSettingsFragment.P_RESET_ALL_COLORS).performClick();
        assertEquals(Color.WHITE, prefs().getInt(ColorsSettingsFragment.P_MATCHINPUT_POINTER_FILL, 0));
    }

    /** Taps the colour of that key and the swatch at that place in its dialog; returns the swatch's colour. */
    private static int pick(PreferenceFragmentCompat colors, String key, int swatch) {
        colors.findPreference(key).performClick();
        // The latest dialog is the colour picker; its custom panel's first child is the grid of
        // swatches, indexed in layout order.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GridLayout grid = (GridLayout) dialog.<ViewGroup>findViewById(androidx.appcompat.R.id.custom).getChildAt(0);
        View view = grid.getChildAt(swatch);
        view.performClick();
        // A swatch click also closes the dialog, so each pick opens a fresh one.
        assertFalse(dialog.isShowing());
        // The colour is read from the swatch's GradientDrawable, so the checks compare against
        // what the dialog showed rather than a fixed value.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void coloursPickedOnTheColorsScreenAreStoredAndDrawn() {
        PreferenceFragmentCompat colors = open("Colors");
        // Swatches 3 and 9 are picked so that fill and background differ from each other and from
        // white.
        int fill = pick(colors, ColorsSettingsFragment.P_MATCHINPUT_POINTER_FILL, 3);
        int background = pick(colors, ColorsSettingsFragment.P_SCORECARD_BACKGROUND, 9);
        assertEquals(fill, prefs().getInt(ColorsSettingsFragment.P_MATCHINPUT_POINTER_FILL, 0));
        assertTrue(fill != Color.WHITE && fill != background);

        // A new TextCellView takes its background from the stored preference; its drawn colour
        // must be the picked background passed through ColorUtils.applyAlpha with
        // SCORECARD_TRANSPARANCY.
        CellView cell = new TextCellView(RuntimeEnvironment.getApplication());
        cell.create("test", true, true, true, true);
        assertEquals(ColorUtils.applyAlpha(background, ColorsSettingsFragment.SCORECARD_TRANSPARANCY),
                ((ColorDrawable) cell.getBackground()).getColor());
    }

    @Test
    public void theInfoScreenShowsTheAppsVersion() {
        // The summary must begin with the test build's version name and code, then a space and
        // further text.
        assertTrue(open("Info").findPreference("info_version").getSummary().toString()
                .startsWith("v1.0 (build 1) "));
    }

    @Test
    public void aWrongUpgradeCodeIsRefused() {
        PreferenceFragmentCompat info = open("Info");
        // The upgrade entry opens a dialog with a code field; an eight-digit code is typed and
        // confirmed.
        info.findPreference("info_upgrade").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.purchase_code)).setText("12345678");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The code is stored and the app restarts through ProcessPhoenix; the licence stays LITE.
        assertEquals("com.jakewharton.processphoenix.ProcessPhoenix",
                shadowOf(info.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // The code is kept as a long under p_upgrade_pin although it grants nothing: both the
        // current licence and the value held by getLicenseData stay LITE.
        assertEquals(12345678L, prefs().getLong("p_upgrade_pin", 0));
        assertEquals(LicenseType.LITE, UpgradeHelper.getInstance().getLicense().getLicenseType());
        assertEquals(LicenseType.LITE, UpgradeHelper.getInstance().getLicenseData().getValue().getLicenseType());
    }

    @Test
    public void theGrafanaScreenLoadsItsUrlSetting() {
        PreferenceFragmentCompat experimental = open("Experimental");
        EditTextPreference url = experimental.findPreference(GrafanaWebViewActivity.P_GRAFANA_URL);
        // setText writes the preference directly, without the change listener; the started
        // activity must load exactly that address in its web view.
        url.setText("http://127.0.0.1:3000/d/archery");
        experimental.findPreference("experimental_grafana").performClick();
        Intent started = shadowOf(experimental.requireActivity()).getNextStartedActivity();
        GrafanaWebViewActivity grafana = Robolectric.buildActivity(GrafanaWebViewActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1:3000/d/archery",
                shadowOf((android.webkit.WebView) grafana.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void helpShowsItsWebPageInADialog() {
        // The changelog entry opens a dialog whose web view loads the English changelog page.
        open("Info").findPreference("info_changelog").performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf((android.webkit.WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("/en/changelog.html"));
    }
}
