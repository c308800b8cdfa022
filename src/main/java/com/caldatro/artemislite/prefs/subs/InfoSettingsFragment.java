/*
 * Builds the about and app-wide settings screen. It covers the version line, the change log and
 * privacy pages, resets of first-time help, background and all settings, upgrade by code, language
 * choice, and opt-in switches for crash reporting and ad consent. Two static readers let other
 * code read the analytics and database-upload opt-ins. The fragment listens for preference changes
 * only between onStart and onStop, and reacts there solely to the language key by applying it to
 * the app through AppCompatDelegate. The upgrade path stores a PIN through UpgradeHelper and then
 * restarts the whole process.
 */
package com.caldatro.artemislite.prefs.subs;

import android.annotation.SuppressLint;
import android.app.LocaleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.ads.consent.ConsentForm;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyConsentHelper;
import com.caldatro.artemislite.helper.PrefHelper;
import com.caldatro.artemislite.helper.RateThisApp;
import com.caldatro.artemislite.helper.WhatsNewActivity;
import com.caldatro.artemislite.main.MainApplication;
import com.caldatro.artemislite.main.MainIntroActivity;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.util.Locale;
import java.util.Objects;

public class InfoSettingsFragment extends PreferenceFragmentCompat  implements SharedPreferences.OnSharedPreferenceChangeListener {
    @SuppressWarnings("unused")
    private static final String TAG = InfoSettingsFragment.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    public static final String P_PREFIX = "info";

    private static final String P_VERSION = P_PREFIX + "_version";
    private static final String P_CHANGE_LOG = P_PREFIX + "_changelog";
    private static final String P_PRIVACY_POLICY = P_PREFIX + "_privacypolicy";

    private static final String P_RESET_FTH = P_PREFIX + "_reset_firsttimehelp";
    private static final String P_RESET_BG = P_PREFIX + "_reset_background";
    private static final String P_DEFAULT_ALL_PREF = P_PREFIX + "_default_all_prefs";

    private static final String P_LANGUAGE = P_PREFIX + "_language";

    private static final String DEFAULT_LANGAUGE = "en";


    private static final String P_ANALYTICS_OPTIN = P_PREFIX + "_analytics_optin";
    private static final String P_CRASHLYTICS_OPTIN = P_PREFIX + "_crashlytics_optin";
    private static final String P_ADMOB_OPTIN = P_PREFIX + "_admob_optin";
    private static final String P_DBUPLOAD_OPTIN = P_PREFIX + "_dbupload_optin";

    private static final String P_UPGRADE = P_PREFIX + "_upgrade";


    /**
     * Both opt-ins pass true as the fallback to PrefHelper, so analytics and upload count as
     * enabled until switched off.
     */
    public static boolean withAnalytics(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_ANALYTICS_OPTIN, true);
    }
    public static boolean withDBUpload(SharedPreferences prefs) {
        return PrefHelper.get(prefs, P_DBUPLOAD_OPTIN, true);
    }



    /**
     * Runs the two narrower resets first, then clears the rate-this-app state, and lastly hands
     * over to MainPreferenceActivity.resetAll for the rest.
     */
    private void onDefaultAllPreferences() {
        onResetFirstTimeHelp();
        onResetBackground();

        RateThisApp.reset(getActivity());

        MainPreferenceActivity.resetAll(getActivity());
    }


    private void onResetBackground() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Only this one key is removed; apply writes it asynchronously, so the toast may show
        // before the write reaches storage.
        prefs.edit()
                .remove("s.background_uri20161003")
                .apply();

        Toast.makeText(getActivity(), "Reset", Toast.LENGTH_LONG).show();
    }

    private void onResetFirstTimeHelp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Clears help-dialog state through HelpDialog and the intro slide state stored in the
        // default preferences.
        HelpDialog.resetFirstTimeHelp(requireActivity());
        MainIntroActivity.resetAllSlides(prefs);
    }

    @SuppressLint("InflateParams")
    private void onUpgradeWithCode() {
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.purchase_withcode_dialog, null);


        UpgradeHelper upgradeHelper = UpgradeHelper.getInstance();

        TextView tv = layout.findViewById(R.id.purchase_androidid);
        // The dialog shows UpgradeHelper's challenge string above the code field that is parsed on
        // OK.
        tv.setText(upgradeHelper.getChallengeString());

        EditText et = layout.findViewById(R.id.purchase_code);


        new MyAlertDialogBuilder(requireContext())
                .setView(layout)
                .setNeutralButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String code = et.getText().toString();
                    // A code that is empty or not a decimal long, such as "12a", throws
                    // NumberFormatException and leaves value at 0; that 0 is still passed to
                    // setPin.
                    long value = 0;
                    try {
                        value = Long.parseLong(code);
                    } catch (NumberFormatException ex) {
                        // Just fail!
                    }

                    upgradeHelper.setPin(value);

                    // Restart app to get changes
                    ProcessPhoenix.triggerRebirth(requireContext());

                }).show();
    }




    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        UpgradeHelper upgradeHelper = UpgradeHelper.getInstance();
        // requireNonNull throws here if UpgradeHelper has no instance, before any UI is built.
        Objects.requireNonNull(upgradeHelper);

        // Retrieve and update UI
        addPreferencesFromResource(R.xml.settings_info);

        ListPreference lp = (ListPreference) findPreference(P_LANGUAGE);
        util.Preconditions.checkNotNull(lp);
        // LocaleManager exists only on TIRAMISU and later; on older releases the list keeps
        // whatever value is already stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleManager localeManager = requireActivity().getSystemService(LocaleManager.class);
            if (localeManager != null) {
                LocaleList locales = localeManager.getApplicationLocales();
                if (locales.size() > 0) {
                    // Only the language part of the first app locale is used, so a tag such as
                    // "de-AT" shows as "de".
                    lp.setValue(locales.get(0).getLanguage());
                } else {
                    // No app locales means the app follows the system, which the list represents
                    // by the empty string.
                    lp.setValue("");  // System
                }
            }
        }

        Preference p = findPreference(P_VERSION);
        util.Preconditions.checkNotNull(p);
        // Locale.ENGLISH keeps the numbers in Western digits; e.g. name "3.1" and code 42 give
        // "v3.1 (build 42) " followed by the license's string form.
        p.setSummary(String.format(Locale.ENGLISH, "v%s (build %d) %s", MainApplication.versionName, MainApplication.versionCode, upgradeHelper.getLicense()));
        p.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getActivity(), WhatsNewActivity.class));
            return true;
        });

        p = findPreference(P_CHANGE_LOG);
        util.Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            HelpDialog.showWebHelp(requireContext(), "changelog");
            return true;
        });


        p = findPreference(P_PRIVACY_POLICY);
        util.Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            HelpDialog.showWebHelp(requireContext(), "privacypolicy");
            return true;
        });

        p = findPreference(P_RESET_FTH);
        util.Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            onResetFirstTimeHelp();
            return true;
        });

        p = findPreference(P_RESET_BG);
        util.Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            onResetBackground();
            return true;
        });

        p = findPreference(P_DEFAULT_ALL_PREF);
        util.Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            onDefaultAllPreferences();
            return true;
        });

        p = findPreference(P_UPGRADE);
        util.Preconditions.checkNotNull(p);
        p.setOnPreferenceClickListener(preference -> {
            onUpgradeWithCode();
            // Returning false leaves the click unhandled, so the preference's default click
            // processing continues after the dialog is opened.
            return false;
        });


        Preference sp = findPreference(P_CRASHLYTICS_OPTIN);
        util.Preconditions.checkNotNull(sp);
        sp.setOnPreferenceClickListener(preference -> {
            SwitchPreferenceCompat preferenceCompat = (SwitchPreferenceCompat) preference;

            // The switch has already toggled when this listener runs, so isChecked gives the new
            // state, which is passed on to Crashlytics collection.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(preferenceCompat.isChecked());

            return false;
        });


        p = findPreference(P_ADMOB_OPTIN);
        util.Preconditions.checkNotNull(p);

        // With a no-ads license there is no consent to ask for, so the entry is hidden instead.
        if (!UpgradeHelper.getInstance().getLicense().noAds()) {
            Context context = requireContext();
            MyConsentHelper myConsentHelper = MyConsentHelper.getInstance(context);
            // The three listeners route the helper's callbacks: asking for consent, showing a
            // loaded form, and opening ManageSubscriptionsActivity on a purchase request.
            myConsentHelper.setOnAskUserForConsentListener(() -> myConsentHelper.askUserForConsent(context));
            myConsentHelper.setOnConsentFormLoadedListener(ConsentForm::show);
            myConsentHelper.setOnUserRequestsPurchaseListener(() -> startActivity(new Intent(context, ManageSubscriptionsActivity.class)));

            p.setOnPreferenceClickListener(preference -> {
                myConsentHelper.askUserForConsent(context);
                return false;
            });
        } else {
            p.setVisible(false);
        }

    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key is ignored; it arrives when the preferences are cleared.
        if (key == null) return;

        if (key.contentEquals(P_LANGUAGE)) {
            // The stored value falls back to DEFAULT_LANGAUGE; an empty value gives an empty
            // locale list, which sets the app back to the system language.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(prefs.getString(key, DEFAULT_LANGAUGE)));
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart means the locale sync in onCreatePreferences, which runs earlier,
        // does not trigger onSharedPreferenceChanged.
        Objects.requireNonNull(getPreferenceScreen().getSharedPreferences())
                .registerOnSharedPreferenceChangeListener(this);

    }


    @Override
    public void onStop() {
        // Unregistered before super.onStop, mirroring onStart, so no change is handled while the
        // fragment is stopped.
        Objects.requireNonNull(getPreferenceScreen().getSharedPreferences())
                .unregisterOnSharedPreferenceChangeListener(this);

        super.onStop();
    }
}
