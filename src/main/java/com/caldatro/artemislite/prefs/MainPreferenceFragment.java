/*
 * Builds the top-level settings list from the preferences XML and adapts each entry to the current
 * license and billing state. Entries for features the license lacks stay clickable but get an
 * upgrade summary and a click handler that opens the subscription screen. A few entries are
 * disabled instead. Each handled key is looked up with requireNonNull, so removing or renaming any
 * of them in the XML makes this screen throw when it is created.
 */
package com.caldatro.artemislite.prefs;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.archer.ArcherActivity;
import com.caldatro.artemislite.heartrate.HeartRateSensor;
import com.caldatro.artemislite.purchase.License;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.util.Objects;

public class MainPreferenceFragment extends PreferenceFragmentCompat {

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.preferences);

		// The license is read once here and is used for every feature check below.
		License l = UpgradeHelper.getInstance().getLicense();

		final Preference upgradePref = findPreference("pref_upgrade");
		Objects.requireNonNull(upgradePref);
		// When billing is not READY, the upgrade entry is greyed out, so users cannot reach the
		// subscription screen from it.
		if (UpgradeHelper.getInstance().getBillingState() != UpgradeHelper.BillingState.READY) {
			upgradePref.setEnabled(false);
			upgradePref.setSummary("Google Play service error?");
		} else {
			upgradePref.setVisible(true);
			// The license object is turned into text by string concatenation, through its
			// toString.
			upgradePref.setSummary("You have the " + UpgradeHelper.getInstance().getLicense() + " license");
			upgradePref.setOnPreferenceClickListener(preference -> {
				startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
				return true;
			});
		}

		Preference pref = findPreference("pref_archer");
		Objects.requireNonNull(pref);
		pref.setOnPreferenceClickListener(preference -> {
			startActivity(new Intent(getActivity(), ArcherActivity.class));
			return true;
		});

		pref = findPreference("pref_calendar");
		Objects.requireNonNull(pref);
		// A click listener that returns true consumes the click, so any fragment or intent the XML
		// declares for this entry does not run while the feature is locked. A licensed user gets
		// the XML's own behavior.
		if (!l.withCalendar()) {
			pref.setSummary(getResources().getString(R.string.upgrade_to_premium));
			pref.setOnPreferenceClickListener(preference -> {
				startActivity(new Intent(getActivity(), com.caldatro.artemislite.purchase.ManageSubscriptionsActivity.class));
				return true;
			});
		}

		final Preference isapref = findPreference("pref_isa");
		Objects.requireNonNull(isapref);
		if (!l.withISA()) {
			isapref.setSummary(getResources().getString(R.string.upgrade_to_coached));
			isapref.setOnPreferenceClickListener(preference -> {
				startActivity(new Intent(getActivity(), com.caldatro.artemislite.purchase.ManageSubscriptionsActivity.class));
				return true;
			});
		}

		pref = findPreference("pref_sight");
		Objects.requireNonNull(pref);
		if (!l.withSightAdvice()) {
			pref.setSummary(getResources().getString(R.string.upgrade_to_premium));
			pref.setOnPreferenceClickListener(preference -> {
				startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
				return true;
			});
		}

		pref = findPreference("pref_analysis");
		Objects.requireNonNull(pref);
		if (!l.withAnalysis()) {
			pref.setSummary(getResources().getString(R.string.upgrade_to_premium));
			pref.setOnPreferenceClickListener(preference -> {
				startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
				return true;
			});
		}

		final Preference heartRatePref = findPreference("pref_heartrate");
		Objects.requireNonNull(heartRatePref);
		if (!l.withHeartRateSensors()) {
			heartRatePref.setSummary(getResources().getString(R.string.upgrade_to_coached));
			heartRatePref.setOnPreferenceClickListener(preference -> {
				startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
				return true;
			});
		} else if (HeartRateSensor.getInstance().getState() == HeartRateSensor.State.NO_HARDWARE) {
			heartRatePref.setSummary("Not supported by device");
		}

		pref = findPreference("pref_bowcant");
		Objects.requireNonNull(pref);
		if (!l.withMotionSensors()) {
			pref.setSummary(getResources().getString(R.string.upgrade_to_premium));
			pref.setOnPreferenceClickListener(preference -> {
				startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
				return true;
			});
		}

		pref = findPreference("pref_ryngdyng");
		Objects.requireNonNull(pref);
		if (!l.withRyngDyng()) {
			pref.setSummary(getResources().getString(R.string.upgrade_to_coached));
			pref.setOnPreferenceClickListener(preference -> {
				startActivity(new Intent(getActivity(), ManageSubscriptionsActivity.class));
				return true;
			});
		}

		pref = findPreference("pref_artemiseye");
		Objects.requireNonNull(pref);
		// Unlike the other locked features, this one is disabled outright and offers no route to
		// the subscription screen.
		if (!l.withArtemisEye()) {
			pref.setSummary("ProStaff only");
			pref.setEnabled(false);
		}

		pref = findPreference("pref_experimental");
		Objects.requireNonNull(pref);
		// Enabled state follows the license directly, with no upgrade hint.
		pref.setEnabled(l.withExperimental());
	}

}
