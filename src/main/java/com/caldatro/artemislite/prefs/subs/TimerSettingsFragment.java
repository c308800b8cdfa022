/*
 * Stores and reads the archery timer settings and shows them on a screen built from
 * R.xml.settings_timer. Static getters read each option with its own default. Setters write the
 * mode and the times back as strings and the switches as booleans, so other code can change them
 * outside the screen. While the screen is started, it listens for changes. On each change to a key
 * on the screen, it re-reads the mode to enable either the warn time or the arrow count.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.PrefHelper;
import com.caldatro.artemislite.timer.ArcheryTimerService;

import util.Preconditions;

public class TimerSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String P_PREFIX = "timer";

    private static final String P_WAIT_TIME = P_PREFIX + "_wait_time";
    private static final String P_WARN_TIME = P_PREFIX + "_warn_time";
    private static final String P_SHOOT_TIME = P_PREFIX + "_shoot_time";
    private static final String P_WITH_SOUND = P_PREFIX + "_with_sound";
    private static final String P_WITH_GT_VOICE = P_PREFIX + "_with_gt_voice";
    private static final String P_MODE = P_PREFIX + "_mode";
    private static final String P_NUMARROWS = P_PREFIX + "_numarrows";
    private static final String P_SAY_15 = P_PREFIX + "_say_15";
    private static final String P_SAY_5TO1 = P_PREFIX + "_say_5to1";
    private static final String P_SAY_10 = P_PREFIX + "_say_10";
    private static final String P_SAY_9TO6 = P_PREFIX + "_say_9to6";
    private static final String P_SAY_20 = P_PREFIX + "_say_20";
    private static final String P_WITH_COUNTDOWN = P_PREFIX + "_with_countdown";

    public static ArcheryTimerService.Mode getMode(SharedPreferences prefs) {

        int val = PrefHelper.get(prefs, P_MODE, 1);

        // A stored 1 gives COUNTDOWN, 2 gives ALTERNATE and 3 gives ALTERNATE_TIMELEFT. Any other
        // number, such as 0 or 4, gives NONE. Nothing stored reads as 1, which gives COUNTDOWN.
        return switch (val) {
            case 1 -> ArcheryTimerService.Mode.COUNTDOWN;
            case 2 -> ArcheryTimerService.Mode.ALTERNATE;
            case 3 -> ArcheryTimerService.Mode.ALTERNATE_TIMELEFT;
            default -> ArcheryTimerService.Mode.NONE;
        };

    }
    public static int getNumArrows(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_NUMARROWS, 3);
    }
    public static int getShootTime(SharedPreferences prefs) {
        // Defaults when nothing is stored: shoot time 120, wait time 10 and warn time 30.
        return PrefHelper.get(prefs, P_SHOOT_TIME, 120);
    }
    public static int getWaitTime(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_WAIT_TIME, 10);
    }
    public static int getWarnTime(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_WARN_TIME, 30);
    }
    public static boolean withCountdown(SharedPreferences prefs) {
        return PrefHelper.get (prefs, P_WITH_COUNTDOWN, false);
    }
    public static boolean withGTVoice(SharedPreferences prefs) {
        return PrefHelper.get (prefs,P_WITH_GT_VOICE, false);
    }
    public static boolean withSay10(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SAY_10, false);
    }
    public static boolean withSay15(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SAY_15, false);
    }
    public static boolean withSay20(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SAY_20, false);
    }
    public static boolean withSay5To1(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SAY_5TO1, false);
    }
    public static boolean withSay9To6(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_SAY_9TO6, false);
    }
    public static boolean withSound(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_WITH_SOUND, false);
    }

    public static void setCountdown(SharedPreferences prefs, boolean withCountdown) {
        // apply writes asynchronously. Registered listeners, including this screen's while it is
        // started, are notified of the change.
        prefs.edit().putBoolean(P_WITH_COUNTDOWN, withCountdown).apply();
    }
    public static void setMode(SharedPreferences prefs, ArcheryTimerService.Mode mode) {
        // NONE falls to the default branch and is stored as 1, which getMode turns back into
        // COUNTDOWN. Only ALTERNATE and ALTERNATE_TIMELEFT keep their own values, 2 and 3.
        int val = switch (mode) {
            case ALTERNATE -> 2;
            case ALTERNATE_TIMELEFT -> 3;
            default -> 1;
        };
        // The mode and the three times are written with putString, so a stored mode of 2 is the
        // text "2". The switches use putBoolean.
        prefs.edit()
                .putString(P_MODE, String.valueOf(val))
                .apply();
    }
    public static void setShootTime(SharedPreferences prefs, int shootTime) {
        prefs.edit()
                .putString(P_SHOOT_TIME, String.valueOf(shootTime))
                .apply();
    }
    public static void setSound(SharedPreferences prefs, boolean withSound) {
        prefs.edit()
                .putBoolean(P_WITH_SOUND, withSound)
                .apply();
    }
    public static void setWaitTime(SharedPreferences prefs, int waitTime) {
        prefs.edit()
                .putString(P_WAIT_TIME, String.valueOf(waitTime))
                .apply();
    }
    public static void setWarnTime(SharedPreferences prefs, int warnTime) {
        prefs.edit()
                .putString(P_WARN_TIME, String.valueOf(warnTime))
                .apply();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_timer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the listener active only while
        // the screen is started. The two calls must stay paired so the listener is not left
        // registered.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A changed key that is not on this screen gives null here, and updatePrefSummary then
        // returns without doing anything.
        Preference preference = findPreference(key);
        updatePrefSummary(preference);
    }

    protected void updatePrefSummary(Preference preference) {
        if (preference == null) {
            return;
        }
        if (preference.getKey() == null) {
            return;
        }

        // The mode is re-read on a change of any key on this screen, not only the mode key.
        // COUNTDOWN and the alternate modes pass opposite flags to setEnabled on the warn time and arrow
        // count preferences.
        ArcheryTimerService.Mode mode = getMode(preference.getSharedPreferences());
        switch (mode) {

            case COUNTDOWN:
                // Both preferences are looked up by key and must exist in R.xml.settings_timer, or
                // setEnabled is called on null.
                findPreference(P_WARN_TIME).setEnabled(true);
                findPreference(P_NUMARROWS).setEnabled(false);
                break;
            case ALTERNATE_TIMELEFT:
            // ALTERNATE_TIMELEFT falls through to ALTERNATE, so both alternate modes get the same
            // enabled states.
            case ALTERNATE:
                findPreference(P_WARN_TIME).setEnabled(false);
                findPreference(P_NUMARROWS).setEnabled(true);
                break;
            default:
                Preconditions.unreachable();     // only for a stored mode other than 1, 2 or 3
        }
    }
}
