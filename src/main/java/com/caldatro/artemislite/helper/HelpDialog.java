package com.caldatro.artemislite.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.WebviewcontainerBinding;

import java.util.Locale;
import java.util.Map;

/**
 * Shows the help pages. Each screen has a help file on the help site, named by the screen (for
 * example "matchlist"), that is shown in a web view inside a dialog.
 */
public class HelpDialog {

    /**
     * The help files live under a folder per language: ...helpfiles/en/matchlist.html. Only Dutch
     * has its own pages; every other language gets the English ones.
     */
    private static final String HELPFILES_URL = "https://www.helpfiles-host.example/artemis/helpfiles/";

    /**
     * Flags for help that is shown only the first time start with this prefix.
     * resetFirstTimeHelp removes them all, so that help shows again.
     */
    private static final String KEY_FIRSTTIME_PREFIX = HelpDialog.class.getName() + ".FIRSTTIME_";

    /**
     * Shows a help file in the WebHelp dialog style, without a title.
     *
     * @param context the context to show the dialog in
     * @param file    name of the help file, without language and extension
     */
    public static void showWebHelp(@NonNull Context context, @NonNull String file) {
        showWebHelp(context, R.style.WebHelp, file, null);
    }

    /**
     * Shows a help file in a dialog.
     *
     * @param context the context to show the dialog in
     * @param style   the dialog theme
     * @param file    name of the help file, without language and extension
     * @param title   title above the page; null shows none
     */
    public static void showWebHelp(@NonNull Context context, @StyleRes int style, @NonNull String file,
                                   @Nullable String title) {
        final WebviewcontainerBinding binding =
                WebviewcontainerBinding.inflate(LayoutInflater.from(context));

        if (title == null || title.isEmpty()) {
            binding.title.setVisibility(View.GONE);
        } else {
            binding.title.setText(title);
            binding.title.setVisibility(View.VISIBLE);
        }

        // Links on a help page open in the same web view, not in a browser.
        binding.webview.setWebViewClient(new WebViewClient());
        binding.webview.loadUrl(getHelpUrl(file));

        new AlertDialog.Builder(context, style)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> binding.webview.destroy())
                .show();
    }

    /**
     * Makes all first-time help show again.
     *
     * @param context the context to reach the preferences
     */
    public static void resetFirstTimeHelp(@NonNull Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        for (final Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(KEY_FIRSTTIME_PREFIX)) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    @NonNull
    private static String getHelpUrl(@NonNull String file) {
        final String language = Locale.getDefault().getLanguage().contentEquals("nl") ? "nl" : "en";
        return HELPFILES_URL + language + "/" + file + ".html";
    }
}
