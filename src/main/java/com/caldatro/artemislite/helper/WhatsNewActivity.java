/*
 * Shows one intro slide of release notes, built from an HTML asset whose name comes from a string
 * resource. Two static helpers compare and store the app's version code in shared preferences, so
 * a caller can test hasNewFeatures before starting this activity. onCreate records the current
 * version as read before loading the file, so the notes count as seen even when loading fails.
 */
package com.caldatro.artemislite.helper;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.preference.PreferenceManager;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.main.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

public class WhatsNewActivity extends IntroActivity {

    /**
     * Read with a default of 0 when never stored, so any nonzero versionCode reports new features
     * on first run.
     */
    private static final String P_LAST_VERSION_CODE_KEY = "whatsnew_last_version_code_read";

    /** Are there new features not yet displayed to the user? */
    public static boolean hasNewFeatures(SharedPreferences sharedPreferences) {
        Objects.requireNonNull(sharedPreferences);
        final int lastVersionCodeRead = sharedPreferences.getInt(P_LAST_VERSION_CODE_KEY, 0);
        // Uses inequality rather than greater-than, so a lower version code also counts as new.
        return MainApplication.versionCode != lastVersionCodeRead;
    }

    /** Stores the current version code as the last one read by the user. */
    public static void updateToLastVersionCode(SharedPreferences sharedPreferences) {
        Objects.requireNonNull(sharedPreferences);
        sharedPreferences.edit().putInt(P_LAST_VERSION_CODE_KEY,
                        MainApplication.versionCode)
                .apply();
    }

    /** {@inheritDoc} */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final Resources resources = getResources();

        // Stored before the asset is read, so the early returns below still mark the notes as
        // seen.
        updateToLastVersionCode(sharedPreferences);

        final String fname = resources.getString(R.string.helpfile_whatsnew);
        InputStream is = null;
        // The asset path is "ContentRoot/" plus the resource name plus ".html".
        try {
            is = getAssets().open("ContentRoot/" + fname + ".html");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When the asset cannot be opened, no slide is added.
        if (is == null) {
            return;
        }

        final StringBuilder fileContents = new StringBuilder();
        // try-with-resources closes the reader and with it the wrapped asset stream.
        try (final BufferedReader afr =
                     new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            do {
                line = afr.readLine();
                if (line != null) {
                    // readLine drops line endings and lines are joined with no separator, so text
                    // split across lines runs together unless the HTML itself holds spacing.
                    fileContents.append(line);
                }
            } while (line != null);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Load it as text with HTML formatting.
        final Spanned htmlDescription;
        // API 24 and later take the flags overload, and older versions use the deprecated
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlDescription = Html.fromHtml(fileContents.toString(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            htmlDescription = Html.fromHtml(fileContents.toString());
        }

        addSlide(new SimpleSlide.Builder()
                .image(R.drawable.logo_new)
                .title(R.string.whats_new)
                .scrollable(false)
                .description(htmlDescription)
                .background(R.color.artemis_color)
                .backgroundDark(R.color.artemis_color_light)
                .build());
    }
}
