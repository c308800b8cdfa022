/*
 * Stores and reads the ArtemisEye settings in SharedPreferences and shows them on a preference
 * screen. Static getters and setters let other code read or write the enable flag, server address
 * and server port under keys built from P_PREFIX, with the port kept as a string. On the screen,
 * tapping the scan entry starts a QR scanner through an activity result launcher. A successful,
 * non-empty scan that QRHelper recognizes is handed to QRHelper with the database helper and the
 * default preferences.
 */
package com.caldatro.artemislite.prefs.subs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.helper.PrefHelper;
import com.caldatro.artemislite.qr.QRHelper;
import com.caldatro.artemislite.qr.QRIntentResult;
import com.caldatro.artemislite.qr.QRScanner;

import util.Preconditions;

/**
 * Settings fragment for the ArtemisEye sensor
 */
public class ArtemisEyeSettingsFragment extends PreferenceFragmentCompat {
    private static final String TAG = "ArtemisEyeSettingsFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Every key below is this prefix plus a suffix, e.g. "artemiseye_server_port"; the strings
     * must match the keys in the settings XML, since findPreference looks them up there.
     */
    public static final String P_PREFIX = "artemiseye";

    private static final String P_USE_ARTEMISEYE = P_PREFIX + "_use_artemiseye";
    private static final String P_EYE_SERVERIP = P_PREFIX + "_server_ip";
    private static final String P_EYE_SERVERPORT = P_PREFIX + "_server_port";
    private static final String P_SCAN_QR = P_PREFIX + "_scan_qr";

    private SwitchPreferenceCompat useArtemisEyePref;

    public static void withArtemisEyeSensor(SharedPreferences preferences, boolean artemisEyeSensor) {
        preferences.edit().putBoolean(P_USE_ARTEMISEYE, artemisEyeSensor).apply();
    }

    public static boolean withArtemisEyeSensor(SharedPreferences preferences) {
        return PrefHelper.get(preferences, P_USE_ARTEMISEYE, false);
    }

    public static void setServerIP(SharedPreferences preferences, String serverIP) {
        preferences.edit().putString(P_EYE_SERVERIP, serverIP).apply();
    }

    public static String getServerIP(SharedPreferences preferences) {
        return PrefHelper.get(preferences, P_EYE_SERVERIP, null);
    }

    /**
     * The port is stored as a decimal string, e.g. 6000 becomes "6000", because getServerPort
     * parses it back from a string.
     */
    public static void setServerPort(SharedPreferences preferences, int serverPort) {
        preferences.edit().putString(P_EYE_SERVERPORT, String.valueOf(serverPort)).apply();
    }

    /**
     * Falls back to "6000" when no port is stored; a stored value that is not a whole number makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int getServerPort(SharedPreferences preferences) {
        return Integer.parseInt(PrefHelper.get(preferences, P_EYE_SERVERPORT, "6000"));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_artemiseye);
        // With readAgain false, XML defaults are written only if default values have not been set
        // before, so existing user choices are kept.
        PreferenceManager.setDefaultValues(requireActivity(), R.xml.settings_artemiseye, false);

        useArtemisEyePref = findPreference(P_USE_ARTEMISEYE);
        Preconditions.checkNotNull(useArtemisEyePref);
        useArtemisEyePref.setOnPreferenceChangeListener((preference, newValue) -> {
            // Every change is accepted
            return true;
        });

        Preference scanQRPref = findPreference(P_SCAN_QR);
        Preconditions.checkNotNull(scanQRPref);
        // If the scanner yields no intent, nothing is launched; the listener returns false, so the
        // click is not reported as handled.
        scanQRPref.setOnPreferenceClickListener(preference -> {
            Intent intent = new QRScanner(getActivity()).initiateScan();
            if (intent != null) {
                scanQRLauncher.launch(intent);
            }
            return false;
        });
    }

    /**
     * Registered in a field initializer so the launcher exists before the fragment starts, as
     * registerForActivityResult requires; results other than RESULT_OK, or results without data,
     * are dropped.
     */
    private final ActivityResultLauncher<Intent> scanQRLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    onQRScanned(result.getData());
                }
            }
    );

    // Handle result from ScanQR activity
    private void onQRScanned(Intent result) {
        QRIntentResult scanResult = QRScanner.parseActivityResult(result);
        String contents;
        // Null or empty contents end here; only codes that QRHelper.isArtemisQRCode accepts are
        // passed on to createFromQRString.
        if ((scanResult.getContents() == null) || (scanResult.getContents().isEmpty())) {
            return;
        } else {
            contents = scanResult.getContents();
        }

        if (QRHelper.isArtemisQRCode(contents)) {
            Context ctx = getContext();
            QRHelper.createFromQRString(ctx, DbHelper.getInstance(ctx), PreferenceManager.getDefaultSharedPreferences(ctx), contents);
        }
    }
}
