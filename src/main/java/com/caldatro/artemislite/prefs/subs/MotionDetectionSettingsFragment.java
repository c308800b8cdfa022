/*
 * Builds the motion-sensor settings screen and offers static getters that read its stored values
 * from any SharedPreferences. onCreatePreferences inflates settings_motion and caches the connect
 * and device-info preferences. onCreateView runs afterwards, fetches the activity-scoped
 * MotionDataViewModel and observes its LiveData, so those cached preferences follow the sensor's
 * state and reported details. The connect preference's click listener reads the current state from
 * the same view model and asks the MotionController singleton to connect, disconnect or reset; the
 * resulting state changes come back through the observers.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.PrefHelper;
import com.caldatro.artemislite.motion.MotionController;
import com.caldatro.artemislite.motion.MotionDataViewModel;
import com.caldatro.artemislite.motion.MotionSensorState;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.util.Objects;

import util.Preconditions;

/**
 * Settings related to the motion sensor.
 */
public class MotionDetectionSettingsFragment extends PreferenceFragmentCompat {
    private static final String TAG = "MotionDetectionSettingsFragment";
    @SuppressWarnings("unused")
    private static final boolean LOCAL_LOGV = false;

    /**
     * P_USE is the only public key here; the other keys are read through the static getters below.
     */
    public static final String
            P_PREFIX = "bowdometer_",
            P_USE = P_PREFIX + "use";

    /**
     * These strings must match the keys in settings_motion, because findPreference looks the
     * connect and device-info entries up by them and Objects.requireNonNull aborts creation if one
     * is absent.
     */
    private static final String
            //
            // Sensor connection and device info
            P_CONNECT = P_PREFIX + "connect",
            P_MANUFACTURER = P_PREFIX + "manufacturer",
            P_MODEL = P_PREFIX + "model",
            P_SERIALNUMBER = P_PREFIX + "serial_number",
            P_FIRMWAREREVISION = P_PREFIX + "firmware_revision",
            P_HARDWAREREVISION = P_PREFIX + "hardware_revision",
            P_BATTERY_LEVEL = P_PREFIX + "battery_level",
            //
            // Sensor setup
            P_PORTNO = P_PREFIX + "portno",
            P_PLACEMENT = P_PREFIX + "_placement",
            P_SHOT_LOOKUP_DELAY = P_PREFIX + "shot_spoolback_time",
            //
            // Streaming
            P_UPDATE_RATE = P_PREFIX + "update_rate",
            //
            // Live canting view
            P_LIVECANT_GRAPH_LIMIT = P_PREFIX + "vuview_limit",
            P_LIVECANT_NBUCKETS = P_PREFIX + "vuview_buckets",
            P_AVGSPD_RECURVE = P_PREFIX + "vuview_recurve_avgspd",
            P_AVGSPD_COMPOUND = P_PREFIX + "vuview_compound_avgspd",
            //
            // Shot detection
            P_SHOTDETECTION_TIMEOUT = P_PREFIX + "shotdetection_timeout",
            P_SHOTDETECTION_ARTEMIS = P_PREFIX + "shotdetection_artemis",
            P_SHOTDETECTION_SENSITIVITY = P_PREFIX + "shotdetection_sensitivity";

    /**
     * Set once in onCreatePreferences, and afterwards changed only by the LiveData observers and
     * the state handler, which run on the main thread.
     */
    private Preference
            prefConnectBtn,
            prefManufacturer,
            prefModel,
            prefSerialNumber,
            prefFirmwareRevision,
            prefHardwareRevision,
            prefBatteryLevel
            ;

    /**
     * Assigned in onCreateView rather than in onCreatePreferences; the connect click listener
     * reads it only when clicked, after the view exists.
     */
    private MotionDataViewModel motionViewModel;

    ///////////////////////////////////////////////////////////////////////////

    public static boolean withBowdometer(SharedPreferences sharedPrefs) {
        // Each getter throws NullPointerException on a null SharedPreferences instead of passing
        // it on. The literal in each return is the default handed to PrefHelper.get for that key,
        // e.g. 10 for the update rate.
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs,P_USE,false);
    }

    public static void turnOff(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        sharedPrefs.edit().putBoolean(P_USE,false).commit();
    }

    public static int getBowdometerUpdateRate(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs,P_UPDATE_RATE,10);
    }

    public static int getBowdometerPortNumber(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs,P_PORTNO,18080);
    }

    public static int getBowdometerPlacement(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs,P_PLACEMENT,0);
    }

    public static int getBowdometerShotLookupDelay(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs,P_SHOT_LOOKUP_DELAY,150);
    }

    public static int getBowdometerLiveCantNBuckets(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs, P_LIVECANT_NBUCKETS,21);
    }

    public static float getBowdometerLiveCantGraphLimit(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs, P_LIVECANT_GRAPH_LIMIT,4f);
    }

    public static float getBowdometerAvgSpdRecurve(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs, P_AVGSPD_RECURVE,55f);
    }

    public static float getBowdometerAvgSpdCompound(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs, P_AVGSPD_COMPOUND,79f);
    }

    public static float getShotDetectionSensitivity(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs,P_SHOTDETECTION_SENSITIVITY,0.4f);
    }

    public static int getShotDetectionTimeout(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs, P_SHOTDETECTION_TIMEOUT,2);
    }

    public static boolean getUseArtemisShotDetection(SharedPreferences sharedPrefs) {
        Objects.requireNonNull(sharedPrefs);
        return PrefHelper.get(sharedPrefs,P_SHOTDETECTION_ARTEMIS,true);
    }

    /**
     * Maps each sensor state to the connect button's enabled flag, title and summary, so the label
     * names the action the click listener takes in that state: READY connects, CONNECTED
     * disconnects, STREAMING and ERROR reset.
     */
    private void onMotionSensorStateChanged(MotionSensorState state) {
        switch (state) {
            case OFF:
                // OFF only disables the button and keeps the title and summary left by the
                // previous state.
                prefConnectBtn.setEnabled(false);
                break;
            case READY:
                prefConnectBtn.setEnabled(true);
                prefConnectBtn.setTitle("Connect");
                prefConnectBtn.setSummary("Ready - Click to connect");
                break;
            case CONNECTED:
                prefConnectBtn.setEnabled(true);
                prefConnectBtn.setTitle("Disconnect");
                prefConnectBtn.setSummary("Connected - Click to disconnect");
                break;
            case STREAMING:
                prefConnectBtn.setEnabled(true);
                prefConnectBtn.setTitle("Stop");
                prefConnectBtn.setSummary("Streaming - Click to stop");
                break;
            case PROCESSING:
                // PROCESSING sets no summary, so the preceding state's summary stays under
                // "Processing...".
                prefConnectBtn.setEnabled(false);
                prefConnectBtn.setTitle("Processing...");
                break;
            case ERROR:
                prefConnectBtn.setEnabled(true);
                prefConnectBtn.setTitle("ERROR");
                prefConnectBtn.setSummary("Click to reset");
                break;
            default:
                // A MotionSensorState value without a case above ends in Preconditions.fail.
                Preconditions.fail();
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Preconditions.check is given the license's motion-sensor flag before anything is
        // inflated.
        Preconditions.check(UpgradeHelper.getInstance().getLicense().withMotionSensors());

        addPreferencesFromResource(R.xml.settings_motion);

        // With readAgain false, the XML defaults are written only the first time, so values the
        // user has already stored are not overwritten.
        PreferenceManager.setDefaultValues(requireActivity(),R.xml.settings_motion,false);

        // requireNonNull makes a key missing from settings_motion fail here rather than at the
        // first setTitle or setSummary call.
        prefConnectBtn = Objects.requireNonNull(findPreference(P_CONNECT));
        prefManufacturer = Objects.requireNonNull(findPreference(P_MANUFACTURER));
        prefModel = Objects.requireNonNull(findPreference(P_MODEL));
        prefSerialNumber = Objects.requireNonNull(findPreference(P_SERIALNUMBER));
        prefFirmwareRevision = Objects.requireNonNull(findPreference(P_FIRMWAREREVISION));
        prefHardwareRevision = Objects.requireNonNull(findPreference(P_HARDWAREREVISION));
        prefBatteryLevel = Objects.requireNonNull(findPreference(P_BATTERY_LEVEL));

        // Dispatches on the view model's current state, not on the button's title. OFF does
        // nothing, and STREAMING, PROCESSING and ERROR all call reset.
        prefConnectBtn.setOnPreferenceClickListener(preference -> {
            switch (motionViewModel.getStateData().getValue()) {
                case OFF:
                    break;
                case READY:
                    MotionController.getInstance().connect();
                    break;
                case CONNECTED: MotionController.getInstance().disconnect(); break;
                case STREAMING:
                case PROCESSING:
                case ERROR: MotionController.getInstance().reset(); break;
            }
                // Returning true marks the click as handled.
                return true;});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Scoped to the activity, so any other owner that asks the activity's provider for
        // MotionDataViewModel gets this same instance.
        motionViewModel = new ViewModelProvider(requireActivity()).get(MotionDataViewModel.class);
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are registered again for each new view. An active observer also gets the current value
        // straight away.
        motionViewModel.getStateData().observe(getViewLifecycleOwner(), this::onMotionSensorStateChanged);
        motionViewModel.getManufacturerData().observe(getViewLifecycleOwner(), given -> {
            // A null value hides the entry, so a device detail appears only once the sensor has
            // reported it.
            prefManufacturer.setVisible(given!=null);
            prefManufacturer.setSummary(given);
        });
        motionViewModel.getModelData().observe(getViewLifecycleOwner(), given -> {
            prefModel.setVisible(given!=null);
            prefModel.setSummary(given);
        });
        motionViewModel.getSerialNumberData().observe(getViewLifecycleOwner(), given -> {
            prefSerialNumber.setVisible(given!=null);
            prefSerialNumber.setSummary(given);
        });
        motionViewModel.getFirmwareRevisionData().observe(getViewLifecycleOwner(), given -> {
            prefFirmwareRevision.setVisible(given!=null);
            prefFirmwareRevision.setSummary(given);
        });
        motionViewModel.getHardwareRevisionData().observe(getViewLifecycleOwner(), given -> {
            prefHardwareRevision.setVisible(given!=null);
            prefHardwareRevision.setSummary(given);
        });
        motionViewModel.getBatteryLevelData().observe(getViewLifecycleOwner(), given -> {
            // A negative level hides the entry, while a level of 57 shows as "57%".
            prefBatteryLevel.setVisible(given>=0);
            prefBatteryLevel.setSummary(given+"%");
        });

        // The superclass builds the list view from the preferences already set up in
        // onCreatePreferences.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
