/*
 * The app's main screen: a ViewPager of tab fragments, an options menu, and counts and shot
 * volumes pulled from the local SQLite database. A coach page is added only when Google Play
 * services report success, so there are five or four pages, and the null state of coachFragment
 * drives both the adapter and the tab indicator colours. onCreate starts seven cursor loaders,
 * each returning one value; onLoadFinished writes that value into MainViewModel and refreshes the
 * menu. A change to the left or right volume preference restarts the matching loader. A DbHelper
 * sync event also refreshes the menu. The lifecycle methods save and restore the current tab, fill
 * in missing default bow setup and arrow set ids, and send an archer with no details to the intro
 * slides or the archer screen before the background image is drawn.
 */
package com.caldatro.artemislite.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.archer.ArcherActivity;
import com.caldatro.artemislite.database.Archer;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.MainActivityBinding;
import com.caldatro.artemislite.helper.GlideApp;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAdHelper;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.helper.RateThisApp;
import com.caldatro.artemislite.helper.WhatsNewActivity;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.InfoSettingsFragment;
import com.caldatro.artemislite.purchase.License;
import com.caldatro.artemislite.purchase.LicenseViewModel;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Serves as loader callback for all seven loaders, shared-preference listener and DbHelper
 * property listener. The preference listener is registered in onCreate and removed in onDestroy;
 * the DbHelper listener is added in onResume and removed in onPause, so sync events arrive only
 * while the screen is in the foreground.
 */
public class MainActivity extends MyAppCompatActivity
        implements LoaderManager.LoaderCallbacks, SharedPreferences.OnSharedPreferenceChangeListener, PropertyChangeListener {

    private static final String TAG = "MainActivity";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Preference key holding the picked background image's content URI as a string. The picker
     * callback writes it, and setBackground() reads it or removes it when it cannot be used.
     */
    public static final String PREFKEY_BACKGROUND_URI = "s.background_uri20161003";

    private SharedPreferences sharedPreferences;
    private MainActivityBinding binding;

    private DbHelper dbHelper;
    private MainViewModel mainViewModel;

    private CoachFragment coachFragment;
    private ArcherFragment archerFragment;
    private SetupFragment setupFragment;
    private ShootFragment shootFragment;
    private AnalysisFragment analysisFragment;

    // saved instance name(s) for currently selected navigation item
    private static final String SELECTED_NAVIGATION_ITEM = "selected_navigation_item";
    /**
     * Last shown pager position, written in onPause and read in onResume with a default of 1. That
     * default is the archer page in the five-page layout and the setup page in the four-page
     * layout.
     */
    private static final String PREF_KEY_CURRENT_TAB = "tab";

    // Loader ID's
    private static final int LDR_NSHOTS_LEFT = 0xCA;
    /**
     * Each loader id must differ from the others, because onCreateLoader picks its query by id and
     * onLoadFinished picks the MainViewModel setter by the same id.
     */
    private static final int LDR_NSHOTS_RIGHT = 0xC9;
    private static final int LDR_NPLOTTED_SHOTS = 0x6A;
    private static final int LDR_NARROWSETS = 0x67;
    private static final int LDR_NBOWSETUPS = 0x66;
    private static final int LDR_NSIGHTS = 0x65;
    private static final int LDR_NBOWS = 0x64;

    /**
     * Set only in onCreate, so every volume period is measured from the start of that day in UTC
     * until the activity is created again.
     */
    private LocalDate mNow;

    /**
     * Returns a whole SQL statement, not just a WHERE clause, that yields one number: the summed
     * volume of matchview rows in the chosen period. Codes: 0 gives a constant 0, 1 today only, 2
     * the last week, 3 the last 30 days, 4 every row with a positive date. Dates are compared as
     * whole seconds since the epoch, so the day start in milliseconds is divided by 1000.
     */
    private String getVolumeWhere(int volPeriod) {
        StringBuilder vol_where = new StringBuilder();
        if (volPeriod == 0) {
            // display nothing
            vol_where.append("SELECT 0");
        } else {
            vol_where.append("SELECT ");
            // coalesce turns a null in either column into 0. Without it, a row with only one null
            // column would make the whole term null, and sum() would drop that row's other value.
            vol_where.append("sum(coalesce(progress,0) + coalesce(unrecorded_volume,0)) ");
            vol_where.append("FROM matchview WHERE ");
            switch (volPeriod) {
                case 1:
                    vol_where.append("date==");
                    // Matches rows whose date equals exactly this UTC midnight in seconds, so only
                    // rows stored as a day-start timestamp for today are counted.
                    vol_where.append(mNow.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000);
                    break;

                case 2:
                    // minus a week
                    vol_where.append("date>");
                    // 7 * 24 * 3600 = 604800 seconds; with today's midnight at T the test is date
                    // > T - 604800. That covers the seven previous days and today.
                    vol_where.append(mNow.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000 - 7 * 24 * 3600);
                    break;

                case 3:
                    // minus a month
                    vol_where.append("date>");
                    // 30 * 24 * 3600 = 2592000, small enough for int arithmetic before it is
                    // subtracted from the long seconds value.
                    vol_where.append(mNow.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000 - 30 * 24 * 3600);
                    break;

                case 4:
                    // all
                    vol_where.append("date>0");

                    break;
            }
        }

        return vol_where.toString();
    }

    /* *********************************************************************************************
     * Content Loading
     ***********************************************************************************************/
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Each branch builds a one-row, one-column query. The two volume branches read their
        // period code from preferences only here, at creation time, which is why
        // onSharedPreferenceChanged must restart those loaders. An unknown id still gets a loader,
        // running the constant query SELECT 1.
        Loader<Cursor> tLoader;
        switch (id) {
            case LDR_NSIGHTS:
                tLoader = new SQLiteCursorLoader(this, "SELECT COUNT(1) FROM sight", null);
                break;
            case LDR_NBOWS:
                tLoader = new SQLiteCursorLoader(this, "SELECT COUNT(1) FROM bow", null);
                break;
            case LDR_NBOWSETUPS:
                tLoader = new SQLiteCursorLoader(this, "SELECT COUNT(1) FROM bowsetup", null);
                break;
            case LDR_NARROWSETS:
                tLoader = new SQLiteCursorLoader(this, "SELECT COUNT(1) FROM arrowset", null);
                break;
            case LDR_NPLOTTED_SHOTS:
                tLoader = new SQLiteCursorLoader(this, "SELECT COUNT(1) FROM shot", null);
                break;
            case LDR_NSHOTS_LEFT:
                tLoader = new SQLiteCursorLoader(this, getVolumeWhere(AnalysisSettingsFragment.getVolumeLeft(sharedPreferences)), null);
                break;

            case LDR_NSHOTS_RIGHT:
                tLoader = new SQLiteCursorLoader(this, getVolumeWhere(AnalysisSettingsFragment.getVolumeRight(sharedPreferences)), null);
                break;

            default:
                tLoader = new SQLiteCursorLoader(this, "SELECT 1", null);
                break;
        }
        return tLoader;
    }

    // Called when a previously created loader has finished its load.
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks signature passes an Object; casting it to Cursor sends the call
        // to the typed overload below.
        onLoadFinished(loader, ((Cursor) data));
    }

    /**
     * Stores column 0 of the first row in MainViewModel. The table counts are read with getInt;
     * the shot count and the two volume sums are read with getLong. A null cursor or an empty
     * result leaves the model alone and skips the menu refresh.
     */
    public void onLoadFinished(Loader loader, Cursor data) {
        if (data == null) {
            return;
        }

        if (data.moveToFirst()) {
            switch (loader.getId()) {
                case LDR_NARROWSETS:
                    mainViewModel.setNArrowSets(data.getInt(0));
                    break;
                case LDR_NBOWSETUPS:
                    mainViewModel.setNBowSetups(data.getInt(0));
                    break;
                case LDR_NSIGHTS:
                    mainViewModel.setNSights(data.getInt(0));
                    break;
                case LDR_NBOWS:
                    mainViewModel.setNBows(data.getInt(0));
                    break;
                case LDR_NPLOTTED_SHOTS:
                    mainViewModel.setNPlottedShots(data.getLong(0));
                    break;
                case LDR_NSHOTS_LEFT:
                    mainViewModel.setNShotsLeft(data.getLong(0));
                    break;
                case LDR_NSHOTS_RIGHT:
                    mainViewModel.setNShotsRight(data.getLong(0));
                    break;
                default:
                    // ERROR: unknown loader
            }
            // Every finished loader triggers onPrepareOptionsMenu again, so the menu is rebuilt
            // once per loader result.
            invalidateOptionsMenu(); // refresh the options menu
        }
    }

    //  Called when a previously created loader is being reset, thus making its data unavailable.
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /* *********************************************************************************************
     * Creating and Options
     ***********************************************************************************************/
    @SuppressLint("MissingPermission") // There is a lint check for manifest permissions .-(
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // mNow and sharedPreferences must be set before the initLoader calls below, because the
        // volume queries built in onCreateLoader read both.
        this.mNow = LocalDate.now();
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Build the fragments. Note that the number and order of fragments is used in the
        //  ....{Fragment,Page}Adapter() methods!!!
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this,
                21) == ConnectionResult.SUCCESS) {
            // service available
            coachFragment = new CoachFragment();
        } else coachFragment = null;

        // From here coachFragment never changes. The adapter below is created after this choice so
        // that getItem, getPageTitle and getCount all see the same four- or five-page layout.
        archerFragment = new ArcherFragment();
        setupFragment = new SetupFragment();
        shootFragment = new ShootFragment();
        analysisFragment = new AnalysisFragment();
        // Now built, register the adaptor
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        binding.pagerTitleStrip.setDrawFullUnderline(true);
        // This starting colour is the same one onPageSelected gives the archer page.
        binding.pagerTitleStrip.setTabIndicatorColorResource(R.color.header_black);
        binding.viewpager.setAdapter(mFragmentAdapter);
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                // The indicator colours follow the five-page order that has the coach page at
                // position 0; without the coach page the position is shifted by one into that order.
                switch (coachFragment != null ? position : position + 1) {
                    case 0:
                        binding.pagerTitleStrip.setTabIndicatorColorResource(R.color.header_white);
                        break;

                    case 1:
                        binding.pagerTitleStrip.setTabIndicatorColorResource(R.color.header_black);
                        break;

                    case 2:
                        binding.pagerTitleStrip.setTabIndicatorColorResource(R.color.header_blue_highlight);
                        break;

                    case 3:
                        binding.pagerTitleStrip.setTabIndicatorColorResource(R.color.header_red_highlight);
                        break;

                    case 4:
                        binding.pagerTitleStrip.setTabIndicatorColorResource(R.color.header_yellow_highlight);
                        break;
                }
            }
        });

        // Must be obtained before any loader can finish, because onLoadFinished writes into this
        // model.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        dbHelper = DbHelper.getInstance(this);   //need for the tabs and many methods below

        // Thresholds passed here are 7 days and 20 launches.
        new RateThisApp(this)
                .setMinDaysUntilPrompt(7L)
                .setMinLaunchesUntilPrompt(20L)
                .init(false);

        // initLoader reuses an existing loader with the same id after a configuration change
        // instead of creating it again, and delivers its last result if it already has one.
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.initLoader(LDR_NBOWS, null, this);
        loaderManager.initLoader(LDR_NSIGHTS, null, this);
        loaderManager.initLoader(LDR_NARROWSETS, null, this);
        loaderManager.initLoader(LDR_NBOWSETUPS, null, this);
        loaderManager.initLoader(LDR_NPLOTTED_SHOTS, null, this);
        loaderManager.initLoader(LDR_NSHOTS_RIGHT, null, this);
        loaderManager.initLoader(LDR_NSHOTS_LEFT, null, this);

        // Register listeners for on-the-fly changes
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // initialize Firebase-analytics
        FirebaseAnalytics.getInstance(this)
                .setAnalyticsCollectionEnabled(InfoSettingsFragment.withAnalytics(sharedPreferences));

        // set adview-container inside MyAdHelper
        MyAdHelper myAdHelper = new MyAdHelper(this, binding.adviewContainer);
        // The ad helper follows the activity lifecycle. The license observer below calls showAd on
        // every license update, and also puts that license's app name in the action bar title.
        getLifecycle().addObserver(myAdHelper);
        LicenseViewModel licenseViewModel = new ViewModelProvider(this).get(LicenseViewModel.class);
        licenseViewModel.getLiveLicense()
                .observe(this, aMyLicense -> {
                    // Show the app-name belonging to the current license
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle(aMyLicense.getAppName());
                    }

                    myAdHelper.showAd();
                });

        // sync to our own backup server now (if needed)
        DatabaseUploader.checkAutoUploadArtemisDb(sharedPreferences, dbHelper);

        // sync own self-hosted weblocation now (if needed)
        DatabaseUploader.checkAutoUploadCustomServerDb(this, sharedPreferences, dbHelper);
    }

    // called after onCreate() or as the tablet rotates
    @Override
    protected void onResume() {
        // onResume runs after onRestoreInstanceState, so the position stored in preferences is the
        // one finally shown.
        super.onResume();

        // Restore last saved tab
        int lastTab = sharedPreferences.getInt(PREF_KEY_CURRENT_TAB, 1);
        binding.viewpager.setCurrentItem(lastTab);

        // do after setup the onPrepareOptionsMenu()
        invalidateOptionsMenu();

        // show the archer's name in the action bar
        Archer current = dbHelper.getArcher();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(current.getLastName());
        }

        // show intro slides or archer details if needed
        boolean introDisplayed = showIntroDialogs();
        // When an intro or archer screen is started, the background is not drawn now. It is drawn
        // on a later onResume, once the user returns and no intro screen is needed.
        if (!introDisplayed) {
            // if no intro is shown
            setBackground(); // show background
        }

        // listen for database sync events
        dbHelper.addPropertyChangeListener(this);
    }

    // called before onDestroy() as tablet rotates
    @Override
    protected void onPause() {
        // stop listening for database sync events
        dbHelper.removePropertyChangeListener(this);

        // Save currently displayed tab
        sharedPreferences.edit().putInt(PREF_KEY_CURRENT_TAB, binding.viewpager.getCurrentItem()).apply();
        super.onPause();
    }

    // unregister shared preference listener
    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate; the null check skips the call when the
        // preferences field was never set.
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_optionsmenu, menu);  // Inflate the menu; this adds items to the action bar if it is present.

        return true;
    }

    /*
     * Called whenever we call invalidateOptionsMenu()
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Check if we can show 'coach' upgrade options
        MenuItem item = menu.findItem(R.id.menu_upgrade_options);
        // Both titles lead to the same action, since onOptionsItemSelected always opens the
        // subscription screen for this item.
        if (UpgradeHelper.getInstance().getLicense().canUpgradeToCoach()) {
            item.setTitle(R.string.upgrade);
        } else {
            item.setTitle(R.string.manage_subscription);
        }

        // Show 'upload' menu option if we need to sync
        MenuItem uploadMenuItem = menu.findItem(R.id.menu_upload);
        // Re-checked on every menu refresh: after each loader result, in onResume and after a sync
        // event. The upload item is therefore shown only while DbHelper reports pending changes.
        if (dbHelper.needSync()) {
            uploadMenuItem.setVisible(true);
            uploadMenuItem.setEnabled(true);
        } else {
            uploadMenuItem.setVisible(false);
            uploadMenuItem.setEnabled(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /*
     * Actions from menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item handled here returns true; any other id goes to the superclass. The browser
        // intents catch ActivityNotFoundException so a device without a browser gets a toast
        // instead of a crash.
        switch (item.getItemId()) {
            case R.id.menu_homepage: {
                // Create an Intent to launch a browser with the homepage URL...
                Intent homePageIntend = new Intent(Intent.ACTION_VIEW, Uri.parse("http://archery-app.example/"));

                // ... and start the browser.
                try {
                    startActivity(homePageIntend);
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(this, "No webbrowser found on device?", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case R.id.menu_about_artemis: {
                HelpDialog.showWebHelp(this, "about");
                break;
            }

            case R.id.menu_contact: {
                HelpDialog.showWebHelp(this, "contact");
                break;
            }

            case R.id.menu_manual: {
                // Create an Intent to launch a browser with a PDF file...
                Intent manualIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://archery-app.example/downloads/ArtemisUserManual.pdf"));

                // ... and start the browser.
                try {
                    startActivity(manualIntent);
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(this, "No webbrowser found on device?", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case R.id.menu_whatsnew: {
                Intent intent = new Intent(this, WhatsNewActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.menu_setbg: {
                onSetBackgroundImage();
                break;
            }

            case R.id.menu_options: {
                Intent intent = new Intent(getBaseContext(), MainPreferenceActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.menu_upgrade_options: {
                // always show this
                startActivity(new Intent(this, ManageSubscriptionsActivity.class));
                break;
            }

            case R.id.menu_wacompliance: {
                HelpDialog.showWebHelp(this, "wa_compliancy");
                break;
            }

            case R.id.menu_upload: {
                // Starts the DbHelper sync. The custom-server upload runs as well only if the
                // current license allows it. An "evt_sync_ok" event then arrives through
                // propertyChange and refreshes this menu.
                dbHelper.sync();
                // also do immediate sync to the custom server if the license allows it
                UpgradeHelper iapHelper = UpgradeHelper.getInstance();
                License iapState = iapHelper.getLicense();

                if (iapState.withCustomServerBackupSync()) {
                    DatabaseUploader.doUploadCustomServerDb(this, sharedPreferences, dbHelper);
                }
                break;
            }

            default:
                // If we didn't handle it, let our superclass handle it.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onStart() {
        // A default id of -1 counts as unset. In that case the most recently changed row becomes
        // the default. If the table is empty, no row is found, rowId stays -1 and nothing is
        // stored, so the check runs again on the next start.
        super.onStart();

        // Make sure default BowSetup and ArrowSet ids are set; when not set, use the most
        //  recently changed row.
        long rowId;
        Cursor cursor;

        // Is a default BowSetup set?
        rowId = BowSetup.getDefaultId(sharedPreferences);
        if (rowId == -1) {
            // Ordering by _time_u descending with LIMIT 1 yields the single most recently changed
            // bow setup.
            cursor = dbHelper.rawQuery("SELECT _id FROM bowsetup ORDER BY _time_u DESC LIMIT 1", null); // Last bowsetup (descending order, 1 row)
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        rowId = cursor.getLong(0);
                    }
                } finally {
                    // The finally block closes the cursor even when reading the row throws.
                    cursor.close();
                }
            }
            if (rowId != -1) {
                BowSetup.setDefaultId(sharedPreferences, rowId);
            }
        }

        // Is a default ArrowSet set?
        rowId = ArrowSet.getDefaultId(sharedPreferences);
        if (rowId == -1) {
            // Same fallback as for the bow setup, applied to arrow sets.
            cursor = dbHelper.rawQuery("SELECT _id FROM arrowset ORDER BY _time_u DESC LIMIT 1", null); // Last arrow set
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        rowId = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            if (rowId != -1) {
                ArrowSet.setDefaultId(sharedPreferences, rowId);
            }
        }

        // Did the app crash on previous run?
        if (FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution())
            Log.v(TAG, "Previous run crashed");
    }

    // Save the currently selected page
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pager position so the restore method below can reselect it after recreation.
        outState.putInt(SELECTED_NAVIGATION_ITEM, binding.viewpager.getCurrentItem());

        super.onSaveInstanceState(outState);
    }

    // Makes sure the selected page is restored in the view
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore the previously serialized current page.
        if (savedInstanceState.containsKey(SELECTED_NAVIGATION_ITEM)) {
            // The second argument makes the pager scroll to the restored page smoothly instead of
            // jumping.
            binding.viewpager.setCurrentItem(savedInstanceState.getInt(SELECTED_NAVIGATION_ITEM), true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    // Reload the volume loaders when their settings change.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key names no preference to match, so no loader is restarted.
        if (key == null) {
            return;
        }

        // restartLoader discards the old loader, so onCreateLoader runs again and re-reads the
        // period code; the other loaders keep their data.
        if (key.contentEquals("analysis_volume_left")) {
            LoaderManager.getInstance(this)
                    .restartLoader(LDR_NSHOTS_LEFT, null, this);
        } else if (key.contentEquals("analysis_volume_right")) {
            LoaderManager.getInstance(this)
                    .restartLoader(LDR_NSHOTS_RIGHT, null, this);
        }
    }

    /**
     * Loads the image with Glide into the background view, cropped to fill it, showing the app
     * colour while loading. A null uri or a failed load shows the main_background drawable
     * instead.
     */
    private void setBackground(Uri uri) {
        ImageView background = findViewById(R.id.background);
        GlideApp.with(getApplicationContext())
                .load(uri)
                .error(R.drawable.main_background)
                .placeholder(new ColorDrawable(ContextCompat.getColor(this, R.color.artemis_color)))
                .centerCrop()
                .into(background);
    }

    /**
     * Any stored value that cannot be used is removed: a non-string value throws
     * ClassCastException, and a null or empty string also counts. In each of these cases fileUri
     * stays null and the default drawable is shown.
     */
    private void setBackground() {
        Uri fileUri = null;
        if (sharedPreferences.contains(PREFKEY_BACKGROUND_URI)) {
            String sUri = null;
            try {
                sUri = sharedPreferences.getString(PREFKEY_BACKGROUND_URI, null);
            } catch (ClassCastException e) {
                e.printStackTrace();
                sharedPreferences.edit()
                        .remove(PREFKEY_BACKGROUND_URI)
                        .apply();
            }

            if (sUri != null && !sUri.isEmpty()) {
                fileUri = Uri.parse(sUri);
            } else {
                sharedPreferences.edit()
                        .remove(PREFKEY_BACKGROUND_URI)
                        .apply();
            }
        }

        setBackground(fileUri);
    }

    /**
     * Returns true only when it starts ArcherActivity because the stored archer is empty. Under
     * the Robolectric test flag it stores placeholder names instead and returns false, so no
     * screen is launched.
     */
    private synchronized boolean showArcherInfoActivity() {
        Archer archer = dbHelper.getArcher();
        if (MainApplication.RUNS_IN_ROBOTEST) {
            // enter dummy info
            archer.setFirstName("FirstName");
            archer.setLastName("LastName");
            archer.dbStore(dbHelper);
            return false;
        }

        // Show edit-details whenever the archer info is not set
        if (archer.isEmpty()) {
            // show activity and return
            Intent intent = new Intent(this, ArcherActivity.class);
            startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Slide set 2 is shown only while the archer is empty and its flag still allows it. The flag
     * is cleared before the activity starts, so these slides appear at most once. Later resumes
     * with an empty archer fall through to showArcherInfoActivity.
     */
    private synchronized boolean showArcherInfoSlides() {
        if (dbHelper.getArcher().isEmpty()) {
            // show archer-slides when the archer info is not set and they were not shown yet
            if (MainIntroActivity.showSlides(sharedPreferences, 2)) {
                // mark this intro as done
                MainIntroActivity.showSlides(sharedPreferences, 2, false);

                // show the slides
                Intent introIntent = new Intent(this, MainIntroActivity.class);
                introIntent.putExtra(MainIntroActivity.WHICH_SLIDES, 2);
                startActivity(introIntent);
                return true;
            }
        }
        return false;
    }

    /**
     * Tries the slides first and the archer screen second, so at most one extra screen is started
     * per resume. Its result tells onResume whether to skip drawing the background.
     */
    private synchronized boolean showIntroDialogs() {
        if (MainApplication.RUNS_IN_ROBOTEST) {
            return false;
        } else {
            if (showArcherInfoSlides()) {
                return true;
            }
            // show activity if needed
            return showArcherInfoActivity();
        }
    }

    // Stores the picked image as background
    private final ActivityResultLauncher setBackgroundImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Taking a persistable read permission keeps the URI readable after the app
                // restarts; a SecurityException is only logged and the URI is stored anyway. The
                // result arrives before onResume, so the resume that follows the picker redraws
                // the background from the new value.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Uri mImageUri = result.getData().getData();
                    if (mImageUri != null) {
                        try {
                            getContentResolver().takePersistableUriPermission(mImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                        sharedPreferences
                                .edit()
                                .putString(PREFKEY_BACKGROUND_URI, mImageUri.toString())
                                .apply();
                    }
                }
            });

    /**
     * Lets the user pick any openable document that has an image MIME type.
     */
    private void onSetBackgroundImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The persistable flag is requested so that the result callback can take a lasting read
        // permission on the chosen document.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        setBackgroundImageLauncher.launch(intent);
    }

    // Helper to check if sync is done
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the "evt_sync_ok" event is handled; it shows a toast and refreshes the menu so the
        // upload item is checked again. All other property names are ignored.
        if (evt.getPropertyName().equals("evt_sync_ok")) {
            Toast.makeText(this, "Sync-ed", Toast.LENGTH_LONG).show();
            invalidateOptionsMenu();
        }
    }

    /**
     * Maps pager positions onto the activity's fragment instances. Without the coach page every
     * position moves down by one, and any position outside the range returns setupFragment.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // optionally return coachFragment or skip it as Play services are not available
            if (coachFragment != null) {
                if (position == 0) {
                    return coachFragment;
                } else if (position == 1) {
                    return archerFragment;
                } else if (position == 2) {
                    return setupFragment;
                } else if (position == 3) {
                    return shootFragment;
                } else if (position == 4) {
                    return analysisFragment;
                }
            } else {
                if (position == 0) {
                    return archerFragment;
                } else if (position == 1) {
                    return setupFragment;
                } else if (position == 2) {
                    return shootFragment;
                } else if (position == 3) {
                    return analysisFragment;
                }
            }
            return setupFragment; // default position in ViewPager
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem, with ShootFragment's page titled "record".
            // A position outside the range goes to the superclass.
            if (coachFragment != null) {
                // optionally return coachFragment or skip it as Play services are not available
                switch (position) {
                    case 0:
                        return getResources().getString(R.string.coach);
                    case 1:
                        return getResources().getString(R.string.archer);
                    case 2:
                        return getResources().getString(R.string.setup);
                    case 3:
                        return getResources().getString(R.string.record);
                    case 4:
                        return getResources().getString(R.string.analysis);
                }
            } else {
                switch (position) {
                    case 0:
                        return getResources().getString(R.string.archer);
                    case 1:
                        return getResources().getString(R.string.setup);
                    case 2:
                        return getResources().getString(R.string.record);
                    case 3:
                        return getResources().getString(R.string.analysis);
                }
            }
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            // Must match the positions getItem and getPageTitle handle: 5 with the coach page, 4
            // without.
            return coachFragment != null ? 5 : 4;
        }
    }
}
