/*
 * Reads a dashboard address from the default shared preferences and opens it in a WebView with
 * JavaScript turned on. If the address is empty or has never been set, the view stays blank.
 */
package com.caldatro.artemislite.grafana;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.databinding.GrafanawebviewActivityBinding;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.prefs.subs.ExperimentalSettingsFragment;

/**
 * Shows the Grafana dashboard whose address is set in the experimental settings.
 */
public class GrafanaWebViewActivity extends MyAppCompatActivity {
    /**
     * The key is the experimental settings' Grafana key with "_url" added, so it stays tied to
     * that settings entry. Renaming either key changes where the address is read from.
     */
    public static final String P_GRAFANA_URL = ExperimentalSettingsFragment.P_GRAFANA + "_url";

    private GrafanawebviewActivityBinding binding;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GrafanawebviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Dashboards are scripted pages; links stay inside this view.
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient());

        // Because the default is "", a missing preference is treated like a cleared one, and the
        // isEmpty check then skips loading.
        String url = PreferenceManager.getDefaultSharedPreferences(this).getString(P_GRAFANA_URL, "");
        if (!url.isEmpty()) {
            binding.webview.loadUrl(url);
        }
    }

}
