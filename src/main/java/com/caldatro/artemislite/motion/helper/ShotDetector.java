/*
 * Decides from three motion components whether an arrow has been released, using a sensitivity, a
 * timeout and an on/off setting read from the default shared preferences. The constructor loads
 * them and registers the detector as a preference listener. Later changes to keys starting with
 * bowdometer_, or a change reported with a null key, reload all three. detectedShot does not
 * consult the on/off setting; callers read it through use().
 */
package com.caldatro.artemislite.motion.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.prefs.subs.MotionDetectionSettingsFragment;

// Arrow release detection.
public class ShotDetector implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "ShotDetector";
    private static final boolean LOCAL_LOGV = false;

    public static final float DEFAULT_SHOTDETECT_SENSITIVITY = 0.4f;
    public static final int DEFAULT_SHOTDETECT_TIMEOUT = 2;
    public static final boolean DEFAULT_SHOTDETECT_USEARTEMIS = true;

    private float shotDetectionSens = DEFAULT_SHOTDETECT_SENSITIVITY;
    private int shotDetectTimeout = DEFAULT_SHOTDETECT_TIMEOUT;
    private boolean use = DEFAULT_SHOTDETECT_USEARTEMIS;
    private long prevShotDetection = 0L;

    public ShotDetector(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        getSettings(sharedPref);
        sharedPref.registerOnSharedPreferenceChangeListener(this);
    }

    private void getSettings(SharedPreferences sharedPref) {
        shotDetectionSens = MotionDetectionSettingsFragment.getShotDetectionSensitivity(sharedPref);
        shotDetectTimeout = MotionDetectionSettingsFragment.getShotDetectionTimeout(sharedPref);
        use = MotionDetectionSettingsFragment.getUseArtemisShotDetection(sharedPref);
    }

    // Reports a shot when the magnitude of (x, y, z) exceeds the sensitivity, at most once per timeout (in seconds)
    public boolean detectedShot(double x, double y, double z, long timeStamp) {
        // A prevShotDetection of 0 means no shot yet. With sensitivity 0.4 and timeout 2, the
        // vector (0.3, 0.3, 0) has magnitude 0.42 and counts at time 5000. Anything up to 7000
        // inclusive is then ignored, because the gap must exceed 2000 ms.
        if (prevShotDetection == 0 || (timeStamp - prevShotDetection) > (shotDetectTimeout * 1000L)) {
            double v = Math.sqrt(x * x + y * y + z * z);
            if (v > shotDetectionSens) {
                prevShotDetection = timeStamp;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        if (key == null) { getSettings(sharedPref); return; } // Everything has changed
        if (key.startsWith("bowdometer_")) {
            getSettings(sharedPref);
        }
    }

    public boolean use() { return use; }
}
