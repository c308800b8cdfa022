/*
 * Hosts the settings screens in a single container, starting with the main settings list or with a
 * sub-screen whose class name arrives in the launching intent. When a preference names a fragment,
 * the callback builds that fragment, passes on the preference's extras, and pushes it onto the
 * back stack so Back returns to the calling screen. The static helpers load the default values
 * from every settings XML into the default shared preferences, and can wipe and reload them.
 */
package com.caldatro.artemislite.prefs;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

public class MainPreferenceActivity extends MyAppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Passing true re-reads each XML even if defaults were loaded before, but setDefaultValues
     * only writes keys that have no stored value, so existing user choices survive this call.
     */
    public static void init(@NonNull Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.settings_analysis, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_artemiseye, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_calendar, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_pb, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_sight, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_colors, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_database, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_experimental, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_heartrate, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_info, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_isa, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_matchinput, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_motion, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_ryngdyng, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_scorecard, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_shotdetails, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_timer, true);
        PreferenceManager.setDefaultValues(context, R.xml.settings_archive, true);
    }

    /**
     * Wipes every key in the default shared preferences, not only the ones declared in these XMLs,
     * before reloading the defaults.
     */
    public static void resetAll(@NonNull Context context) {
        // Clear the shared preferences so `init` fills them with default values
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
        // Set all settings back to their default values
        init(context);
        // The context must be able to show a Toast, so a UI context is expected here.
        Toast.makeText(context, "Reset", Toast.LENGTH_LONG).show();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_activity);
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(UpgradeHelper.getInstance().getLicense().getAppName());
		}
		// With no extras, or no I_SETTING_NAME string among them, the main list is shown;
		// otherwise the string must be a fully qualified Fragment class name for the factory to
		// instantiate.
		final Bundle bundle = this.getIntent().getExtras();
		final Fragment fragment;
		if ((bundle == null) || (bundle.getString(I_SETTING_NAME) == null)) {
			fragment = new MainPreferenceFragment();
		} else {
			fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(),
					bundle.getString(I_SETTING_NAME));
		}
		// The first screen is committed without a back stack entry, so Back from it leaves the
		// activity.
		getSupportFragmentManager().beginTransaction().replace(R.id.preference_container, fragment).commit();
	}

	@Override
	public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
		// The extras the preference declares in XML become the new fragment's arguments.
		final Bundle args = pref.getExtras();
		final Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(
				getClassLoader(),
				pref.getFragment());
		fragment.setArguments(args);
		// Links the new screen to the screen that opened it, with request code 0.
		fragment.setTargetFragment(caller,0);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.preference_container, fragment)
				.addToBackStack(null)
				.commit();
		// Returning true tells the preference library that the navigation has been handled, so it
		// does not open the fragment itself.
		return true;
	}

	/**
	 * Intent extra key whose value is the class name of the settings fragment to open first.
	 */
	public static final String I_SETTING_NAME = "setting_name";
}
