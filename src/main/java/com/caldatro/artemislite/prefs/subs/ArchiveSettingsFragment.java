/*
 * Shows the archive settings screen, where each entry opens one of the list screens (rounds,
 * matches, bow setups, arrow sets, bows, sights). Each list opens with an "archived_only" extra
 * set to true. The screen also adds a help menu item that opens the web help page for this
 * section. The private keys exist only to find those entries in settings_archive.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.arrowset.ArrowSetList;
import com.caldatro.artemislite.bow.BowList;
import com.caldatro.artemislite.bowsetup.BowSetupList;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.round.RoundList;
import com.caldatro.artemislite.sight.SightList;

import util.Preconditions;

public class ArchiveSettingsFragment extends PreferenceFragmentCompat {

	@SuppressWarnings("unused")
	private static final String TAG = "ArchiveSettingsFragment";
	private static final boolean LOCAL_LOGV = false;

    public static final String P_PREFIX = "archive";
    /**
     * These keys are used only with findPreference, so each must equal a key declared in
     * settings_archive.
     */
    private static final String P_DB_SHOW_ARCHIVED_ROUNDS = P_PREFIX + "_show_archived_rounds";
    private static final String P_DB_SHOW_ARCHIVED_MATCHES = P_PREFIX + "_show_archived_matches";
    private static final String P_DB_SHOW_ARCHIVED_BOWS = P_PREFIX + "_show_archived_bows";
    private static final String P_DB_SHOW_ARCHIVED_ARROWSETS = P_PREFIX + "_show_archived_arrowsets";
    private static final String P_DB_SHOW_ARCHIVED_SIGHTS = P_PREFIX + "_show_archived_sights";
    private static final String P_DB_SHOW_ARCHIVED_BOWSETUPS = P_PREFIX + "_show_archived_bowsetups";

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.settings_archive);
        // getActivity() is used as the context here, so this runs only while the fragment is
        // attached.
        PreferenceManager.setDefaultValues(getActivity(), R.xml.settings_archive, false);

		Preference pref = findPreference(P_DB_SHOW_ARCHIVED_ROUNDS);
		// Checked before attaching a listener, so a key missing from the XML is caught here.
		Preconditions.checkNotNull(pref);
		pref.setOnPreferenceClickListener(preference -> {
            final Intent i = new Intent(getActivity(), RoundList.class);
            // The receiving list screen reads this boolean extra to decide whether to show only
            // archived items.
            i.putExtra("archived_only", true);
            startActivity(i);
			return true;
		});
        pref = findPreference(P_DB_SHOW_ARCHIVED_MATCHES);
		Preconditions.checkNotNull(pref);
		pref.setOnPreferenceClickListener(preference -> {
            final Intent i = new Intent(getActivity(), MatchList.class);
            i.putExtra("archived_only", true);
            startActivity(i);
			return true;
		});
        pref = findPreference(P_DB_SHOW_ARCHIVED_BOWSETUPS);
		Preconditions.checkNotNull(pref);
		pref.setOnPreferenceClickListener(preference -> {
            final Intent i = new Intent(getActivity(), BowSetupList.class);
            i.putExtra("archived_only", true);
            startActivity(i);
			return true;
		});
        pref = findPreference(P_DB_SHOW_ARCHIVED_ARROWSETS);
		Preconditions.checkNotNull(pref);
		pref.setOnPreferenceClickListener(preference -> {
            final Intent i = new Intent(getActivity(), ArrowSetList.class);
            i.putExtra("archived_only", true);
            startActivity(i);
			return true;
		});
        pref = findPreference(P_DB_SHOW_ARCHIVED_BOWS);
		Preconditions.checkNotNull(pref);
		pref.setOnPreferenceClickListener(preference -> {
			final Intent i = new Intent(getActivity(), BowList.class);
			i.putExtra("archived_only", true);
			startActivity(i);
			return true;
		});
        pref = findPreference(P_DB_SHOW_ARCHIVED_SIGHTS);
		Preconditions.checkNotNull(pref);
		pref.setOnPreferenceClickListener(preference -> {
            final Intent i = new Intent(getActivity(), SightList.class);
            i.putExtra("archived_only", true);
            startActivity(i);
			return true;
		});

		// Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
		// called, and the help item would not appear.
		setHasOptionsMenu(true);
	}


	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.help_optionsmenu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// P_PREFIX doubles as the help topic name, so renaming the prefix also changes which help
		// page opens; other menu items fall through to the default handling.
		if (item.getItemId() == R.id.menu_help) {
			HelpDialog.showWebHelp(getActivity(), P_PREFIX);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
