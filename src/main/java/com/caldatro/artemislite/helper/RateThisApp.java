package com.caldatro.artemislite.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

/**
 * Asks the user to rate the app through the Play in-app review flow.
 */
public class RateThisApp {

    private static final String TAG = RateThisApp.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Keys are built from the class's simple name and stored in the app-wide default preferences,
     * so renaming the class loses the stored counters and flag.
     */
    private static final String PREF_DATE_FIRST_LAUNCH = TAG + "_date_firstlaunch";
    private static final String PREF_LAUNCH_COUNT = TAG + "_launch_count";
    private static final String PREF_HASBEENSHOWN = TAG + "_has_been_shown";

    private final SharedPreferences sharedPreferences;
    private final AppCompatActivity appCompatActivity;
    // Default number of enough launches until offering to rate.
    private long minLaunchesUntilPrompt = 30L;
    // Default number of enough days since first launch until offering to rate.
    private long minDaysUntilPrompt = 21L;

    /**
     * @param appCompatActivity the activity in which the review flow is launched
     */
    public RateThisApp(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appCompatActivity);
    }

    /**
     * Reset the internal storage for this component.
     *
     * @param context the context
     */
    @SuppressWarnings("unused")
    public static void reset(Context context) {
        // Removes all three keys, so the next init() counts from one again and takes the current
        // time as the first launch.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(PREF_DATE_FIRST_LAUNCH)
                .remove(PREF_LAUNCH_COUNT)
                .remove(PREF_HASBEENSHOWN)
                .apply();
    }

    /**
     * Call this whenever the app is started. It will ask once to rate the app.
     *
     * @see #init(boolean)
     */
    public void init() {
        init(false /* override prohibitions */);
    }

    /**
     * Call this whenever the app is started. It will ask once to rate the app.
     * Set <b>forceShow</b> to force the review flow, otherwise it will
     * only be started if a few launches have passed or after a couple
     * of days. See {@link #setMinDaysUntilPrompt(long)} and
     * {@link #setMinLaunchesUntilPrompt(long)}.
     *
     * @param forceShow start the review flow regardless of the counters?
     */
    public void init(boolean forceShow) {
        // Once the shown flag is set, nothing more is counted or asked; only forceShow bypasses
        // it.
        if (!forceShow && sharedPreferences.getBoolean(PREF_HASBEENSHOWN, false)) {
            // Do nothing: already shown.
            return;
        }

        // Check when user installed the app.
        // If no date is known (yet) then set it.
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // increment launch counter
        long launch_count = sharedPreferences.getLong(PREF_LAUNCH_COUNT, 0) + 1;
        editor.putLong(PREF_LAUNCH_COUNT, launch_count);

        // get date of first launch
        long date_firstLaunch = sharedPreferences.getLong(PREF_DATE_FIRST_LAUNCH, 0);
        // Zero means no first-launch time is stored yet, so the first counted launch records the
        // current time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(PREF_DATE_FIRST_LAUNCH, date_firstLaunch);
        }

        // write the changed variables to the pref-editor
        editor.apply();

        // Should the user be asked to rate? (86400000 ms per day)
        if (forceShow
                || launch_count >= minLaunchesUntilPrompt
                || System.currentTimeMillis() >= date_firstLaunch + (minDaysUntilPrompt * 86400000L)) {
            // Either threshold alone triggers the flow. With the defaults that is the 30th launch,
            // or 21 × 86,400,000 = 1,814,400,000 ms after the first launch.
            final ReviewManager manager = ReviewManagerFactory.create(appCompatActivity);
            final Task<ReviewInfo> request = manager.requestReviewFlow();
            // The shown flag is written only from the launch flow's listener, so when no flow gets
            // launched the next init() tries again.
            request.addOnCompleteListener((final Task<ReviewInfo> task) -> {
                if (task.isSuccessful()) {
                    final ReviewInfo reviewInfo = task.getResult();
                    final Task<Void> flow = manager.launchReviewFlow(appCompatActivity, reviewInfo);
                    flow.addOnCompleteListener((final Task<Void> task2) -> {
                        // The flow has finished; no matter the result, mark it as shown.
                        sharedPreferences.edit().putBoolean(PREF_HASBEENSHOWN, true).apply();
                    });
                }
            });
        }
    }

    /**
     * Returns this for chaining. It only affects init() calls made afterwards.
     */
    public RateThisApp setMinDaysUntilPrompt(long minDaysUntilPrompt) {
        this.minDaysUntilPrompt = minDaysUntilPrompt;
        return this;
    }

    /**
     * Returns this for chaining. It only affects init() calls made afterwards.
     */
    public RateThisApp setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }
}
