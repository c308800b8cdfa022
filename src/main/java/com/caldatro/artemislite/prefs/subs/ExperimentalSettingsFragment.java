/*
 * Shows the experimental settings screen from its XML resource and binds the one preference keyed
 * P_GRAFANA, which opens GrafanaWebViewActivity when clicked.
 */
package com.caldatro.artemislite.prefs.subs;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.grafana.GrafanaWebViewActivity;

import util.Preconditions;

public class ExperimentalSettingsFragment extends PreferenceFragmentCompat {
    public static final String P_PREFIX = "experimental";
    public static final String P_GRAFANA = P_PREFIX + "_grafana";

    @Override
    public void onCreatePreferences( Bundle savedInstanceState, String rootKey ) {
        addPreferencesFromResource( R.xml.settings_experimental );
        final Preference pref = findPreference( P_GRAFANA );
        // Fails fast if the XML has no preference with this key.
        Preconditions.checkNotNull( pref );
        pref.setOnPreferenceClickListener( this::openGrafana );

    }

    private boolean openGrafana( Preference preference ) {
        startActivity( new Intent( getActivity(), GrafanaWebViewActivity.class ));
        // Returning true marks the click as handled, so the framework takes no further action.
        return true;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
