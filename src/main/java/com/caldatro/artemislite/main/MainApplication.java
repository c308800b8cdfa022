/*
 * Sets up process-wide state once at app start: Firebase with App Check and Analytics, environment
 * flags, version info, the default EventBus, a license observer, preference defaults and the
 * sensor singletons. Everything runs in onCreate in a fixed order. The public static fields it
 * fills are read elsewhere as globals, and they hold their initial values until onCreate has run.
 */
package com.caldatro.artemislite.main;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.caldatro.artemislite.heartrate.HeartRateSensor;
import com.caldatro.artemislite.helper.MyFirebaseAnalytics;
import com.caldatro.artemislite.motion.MotionController;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;
import com.caldatro.artemislite.ryngdyng.RyngDyngController;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

public class MainApplication extends Application {
    private static final String TAG = MainApplication.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * These flags are only assigned in onCreate, so any code that reads them earlier sees false.
     */
    public static boolean RUNS_IN_EMULATOR;
    public static boolean RUNS_IN_ROBOTEST;
    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound on how
     * many exist at once.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * These keep 0 and "?" if the package lookup below fails.
     */
    public static int versionCode = 0;
    public static String versionName = "?";
    public static String packageName;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();

        // This must precede the App Check and Analytics calls, which rely on the default
        // FirebaseApp being initialised.
        FirebaseApp.initializeApp(this);

        //Firebase Test Lab
        RUNS_IN_ROBOTEST = "true".equals(Settings.System.getString(getContentResolver(), "firebase.test.lab"));

        //Emulator detection
        final String FINGERPRINT = Build.FINGERPRINT;
        // A single match marks an emulator, but the brand and device checks count only together,
        // so a generic brand alone does not.
        RUNS_IN_EMULATOR = FINGERPRINT.startsWith("generic")
            || FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || "google_sdk".equals(Build.PRODUCT);

        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        //Get versioninfo for Firebase-analytics
        packageName = getApplicationContext().getPackageName();
        PackageManager mPackageManager = this.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            // On NameNotFoundException the catch only prints the trace, so the version fields keep
            // their defaults and the version user property is not set.
            mPackageInfo = mPackageManager.getPackageInfo(packageName, 1);
            versionName = mPackageInfo.versionName;
            versionCode = mPackageInfo.versionCode;
            mFirebaseAnalytics.setUserProperty(MyFirebaseAnalytics.USER_PROP_VERSION, versionName+"/"+versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The default bus, with the generated subscriber index, has to be installed before any
        // EventBus.getDefault() call, because installing throws once a default bus exists.
        EventBus.builder()
            .addIndex(new MyEventBusIndex())
            .installDefaultEventBus();

        UpgradeHelper.getInstance(this)
            .getLicenseData()
            .observeForever(license -> {
                Log.i(TAG, "Changed license to " + license);
                FirebaseAnalytics.getInstance(this)
                    .setUserProperty(MyFirebaseAnalytics.USER_PROP_USERTYPE, license.toString());
            });

        // Settings not set yet take their screens' defaults, the colours the drawings read among them
        MainPreferenceActivity.init(this);

        //Prefill sensors
        HeartRateSensor.initInstance(this);
        MotionController.initInstance(this);
        RyngDyngController.getInstance();
    }
}
