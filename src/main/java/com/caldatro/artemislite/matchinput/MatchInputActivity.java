/*
 * Runs the match-input screen: it loads one match with its bow setup, bow, sight and arrow set
 * from the database, builds a tabbed pager of input, scorecard and analysis fragments, and turns
 * taps, sensor hits and dialogs into stored shots and series. Writes go straight to the database,
 * while four cursor loaders read back the series, shots, match view and motion records; only when
 * all four have delivered is the shared scorecard view model refreshed. Live-data observers and
 * EventBus events turn scorecard, adviser and heart-rate changes into menu invalidation, which
 * re-runs onPrepareOptionsMenu and from there showButtons to decide which floating buttons appear
 * for the selected tab.
 */
package com.caldatro.artemislite.matchinput;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.Adviser;
import com.caldatro.artemislite.analysis.ScoreOptimizer;
import com.caldatro.artemislite.analysis.activities.Dare2DreamDialogFragment;
import com.caldatro.artemislite.analysis.activities.Dare2DreamProvider;
import com.caldatro.artemislite.analysis.activities.FourViewAnalyzerFragment;
import com.caldatro.artemislite.analysis.activities.GroupAnalyzerFragment;
import com.caldatro.artemislite.analysis.arrows.ArrowSetAdviser;
import com.caldatro.artemislite.analysis.events.AdviserStateChangedEvent;
import com.caldatro.artemislite.analysis.sight.SightAdviser;
import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelComputer;
import com.caldatro.artemislite.artemiseye.ArtemisEyeClient;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.HeartRate;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.MatchProgress;
import com.caldatro.artemislite.database.Motion;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.Serie;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.databinding.MatchinputActivityBinding;
import com.caldatro.artemislite.filter.SQLQuery;
import com.caldatro.artemislite.heartrate.HeartRateFragment;
import com.caldatro.artemislite.heartrate.HeartRateSensor;
import com.caldatro.artemislite.heartrate.StressLevel;
import com.caldatro.artemislite.heartrate.events.HeartRateEvent;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.helper.Hint;
import com.caldatro.artemislite.helper.MyAdHelper;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.helper.MyFirebaseAnalytics;
import com.caldatro.artemislite.helper.widgets.InputButton;
import com.caldatro.artemislite.matchinput.advice.ArrowAdviceDialogFragment;
import com.caldatro.artemislite.matchinput.advice.SightAdviceDialogFragment;
import com.caldatro.artemislite.matchinput.editshot.EditMode;
import com.caldatro.artemislite.matchinput.editshot.EditShotDialogFragment;
import com.caldatro.artemislite.matchinput.events.CurrentArrowSetChangedEvent;
import com.caldatro.artemislite.matchinput.events.CurrentBowChangedEvent;
import com.caldatro.artemislite.matchinput.events.CurrentBowSetupChangedEvent;
import com.caldatro.artemislite.matchinput.events.EditShotEvent;
import com.caldatro.artemislite.matchinput.events.GPSPositionEvent;
import com.caldatro.artemislite.matchinput.events.MatchFinishedEvent;
import com.caldatro.artemislite.matchinput.events.NextEndButtonEvent;
import com.caldatro.artemislite.matchinput.events.ShotStoredinDatabaseEvent;
import com.caldatro.artemislite.matchinput.events.SightAdviceAcceptedEvent;
import com.caldatro.artemislite.motion.MotionController;
import com.caldatro.artemislite.motion.MotionDataViewModel;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.ArtemisEyeSettingsFragment;
import com.caldatro.artemislite.prefs.subs.HeartRateSettingsFragment;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.caldatro.artemislite.prefs.subs.MotionDetectionSettingsFragment;
import com.caldatro.artemislite.prefs.subs.RyngDyngSettingsFragment;
import com.caldatro.artemislite.prefs.subs.ScorecardSettingsFragment;
import com.caldatro.artemislite.prefs.subs.ShotDetailsSettingsFragment;
import com.caldatro.artemislite.prefs.subs.TimerSettingsFragment;
import com.caldatro.artemislite.purchase.License;
import com.caldatro.artemislite.purchase.LicenseViewModel;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;
import com.caldatro.artemislite.ryngdyng.RyngDyngController;
import com.caldatro.artemislite.ryngdyng.RyngDyngDataRepository;
import com.caldatro.artemislite.ryngdyng.RyngDyngViewModel;
import com.caldatro.artemislite.ryngdyng.message.response.Hit;
import com.caldatro.artemislite.scorecard.End;
import com.caldatro.artemislite.scorecard.Entry;
import com.caldatro.artemislite.scorecard.NewEndRequest;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
import com.caldatro.artemislite.scorecard.ScorecardViewModelFactory;
import com.caldatro.artemislite.scorecard.view.ScorecardFragment;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.Target;
import com.caldatro.artemislite.targetview.drawables.Pointer;
import com.caldatro.artemislite.timer.TimerDisplayFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class MatchInputActivity extends MyAppCompatActivity
                implements
                        LoaderManager.LoaderCallbacks<Cursor>,
                        MatchInputProvider,
                        Dare2DreamProvider,
                        SharedPreferences.OnSharedPreferenceChangeListener,
                        TabLayout.OnTabSelectedListener      {

    private static final String TAG = MatchInputActivity.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;
    /* Fragments */
    private static final int TIMER_FRAGMENT = 1;
    /**
     * These values are the pager item ids and the keys of the adapter's sorted map, so their
     * numeric order fixes the tab order no matter in which order onCreate adds the tabs;
     * onTabSelected switches on them to pick the buttons of each tab.
     */
    private static final int TARGETINPUT_FRAGMENT = 2;
    private static final int SCORECARD_FRAGMENT = 3;
    private static final int GROUPINFO_FRAGMENT = 4;
    private static final int ARROWGROUP_FRAGMENT = 5;
    private static final int SHOTGROUP_FRAGMENT = 6;
    private static final int HEARTRATE_FRAGMENT = 7;
    private static final int MOTION_FRAGMENT = 8;
    private static final int AIMPATTERN_FRAGMENT = 9;

    /**
     * Each loader id selects one query in onCreateLoader and one handler in onLoadFinished; an id
     * unknown to either method fails a precondition there.
     */
    private static final int SERIE_LOADER_ID = 111;
    private static final int SHOTX_LOADER_ID = 112;
    private static final int MATCHX_LOADER_ID = 113;
    private static final int MOTION_LOADER_ID = 114;

    /**
     * The only message code the DialogFragmentHandler acts on; messages with any other code are
     * ignored.
     */
    private static final int MSG_DO_DIALOGFRAGMENT = 1;

    /**
     * Lock periods in milliseconds after a shot: the long one is used by the overloads that take a
     * position array, the short one by those that take only a value and a notation.
     */
    public static final long UI_LOCK_LONG = 500;
    public static final long UI_LOCK_SHORT = 100;
    /**
     * Vibration length in milliseconds, used on devices below Android Q, both by the one-shot
     * effect on Android O and later and by the legacy vibrate call.
     */
    private static final long VIBRATE_TIME = 50;

    /**
     * The tab fragments are created once with the activity; the pager adapter hands out these same
     * instances instead of building new ones.
     */
    private final TimerDisplayFragment timerFragment = new TimerDisplayFragment();
    private final TargetInputFragment targetInputFragment = new TargetInputFragment();
    private final ScorecardFragment scorecardFragment = new ScorecardFragment();
    private final GroupInputFragment groupInputFragment = new GroupInputFragment();
    private final GroupAnalyzerFragment arrowGroupAnalyzerFragment = new GroupAnalyzerFragment();
    private final FourViewAnalyzerFragment shotNGroupAnalyzerFragment = new FourViewAnalyzerFragment();
    private final HeartRateFragment heartRateFragment = new HeartRateFragment();
    private final MotionFragment motionFragment = new MotionFragment();
    private final AimPatternFragment aimPatternFragment = new AimPatternFragment();

    private SharedPreferences sharedPreferences;

    /* ---------------- Data ---------------- */
    private Vibrator vibrator;
    /**
     * Feedback flags from the settings; doUIFeedback clears them when there is no vibrator service
     * or the tone generator cannot be built, which switches that feedback off until
     * loadPreferences reads the settings again.
     */
    private boolean withVibrator;
    private ToneGenerator toneGenerator;
    private boolean withTone;

    // In order to determine if this shotid should trigger the shotdialog on the next creation of the
    // scorecardEntry, we attach the id here
    private long lastAddedShotIdThatMightNeedEditDialog = -1;
    // The last new shot stored, which a corrected RyngDyng hit replaces
    private long lastAddedShotId = -1;

    /**
     * Built in onCreate through a factory holding the match, bow and arrow set; many handlers
     * return early while it is still null.
     */
    private ScorecardViewModel scorecardViewModel;     // data model for this activity

    /**
     * Buffers filled by the loader callbacks; each flag marks that its loader has delivered since
     * the last scorecard update, and updateScorecard needs all four flags set before it pushes the
     * data.
     */
    private final List<Serie> series = new ArrayList<>();
    private boolean seriesLoaded = false;
    private final List<ShotX> shotXs = new ArrayList<>();
    private boolean shotsLoaded = false;
    private final MatchX matchX = new MatchX();
    private boolean matchsLoaded = false;
    /**
     * Motion records keyed by shot id, read by getAimPattern; if two rows carry the same shot id,
     * the row read later replaces the earlier one.
     */
    private final Map<Long, Motion> motionMap = new HashMap<>();
    private boolean aimPatternsLoaded = false;
    /**
     * Guards the four loaded flags; because it is static, one lock is shared by every instance of
     * this activity.
     */
    private final static Object dataLoadingLock = new Object();

    /**
     * Read from the database in onCreate and kept for the life of the activity; match is also
     * changed in memory by the shot-deletion and sight-advice handlers, and only
     * onSightAdviceAcceptedEvent writes it back.
     */
    private final Match match = new Match();
    private final Sight sight = new Sight();
    private final Bow bow = new Bow();
    private final BowSetup bowSetup = new BowSetup();
    private final ArrowSet arrowSet = new ArrowSet();
    private final ArrayList<Arrow> arrows = new ArrayList<>();

    private MatchInputStateAdapter pagerAdapter;

    /**
     * Set by lockUI and cleared by unlockShotRunnable on the main-looper handler; addNewShot drops
     * every input that arrives while it is set.
     */
    private boolean lockUI = false; // Lock the UI while adding a shot

    /**
     * Moves dialog creation onto the main looper, so doDialogFragment can be called from any
     * thread.
     */
    DialogFragmentHandler dialogFragmentHandler;
    private DbHelper dbHelper;
    private SightAdviser sightAdviser;
    private ArrowSetAdviser arrowSetAdviser;

    /* ---------------- UI ---------------- */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable unlockShotRunnable = () -> { lockUI = false;};
    private MatchinputActivityBinding binding;
    /**
     * Per-tab button flags, reset and set in onTabSelected; showButtons combines them with
     * scorecard state and settings. showAddShotButton is different: it comes from the settings
     * through loadPreferences.
     */
    private boolean hasNextEndButton = false;
    private boolean hasAcceptLinerButton = false;
    private boolean hasAddShotButton = false;
    private boolean showAddShotButton = false;
    private boolean hasSightAdviceButton = false;
    private boolean hasArrowAdviceButton = false;
    private boolean hasEditButton = false;
    private boolean hasFilterRatingButton = false;
    /**
     * Last location from the sticky GPS event; onNewEndRequest copies it into a new serie only
     * when its reported accuracy is under 500 metres.
     */
    private Location gpsLocation = null;
    private LocationTracker gpsLocationTracker = null;

    /* ---------------- MatchInputProvider interface ---------------- */

    private void addNewShot(
            final float[] pos_on_target, final int value, final String notation, final float timing,
            long matchsplit_shot_id, long lockTime) {
        // Single shot-entry path behind every public overload. A matchsplit_shot_id of -1 creates
        // a new shot in the current serie, adds heart-rate data when a sensor is connected, stores
        // it and remembers its id; any other id copies that scorecard shot, overwrites position,
        // value and notation and stores the copy. Both branches end by posting a
        // ShotStoredinDatabaseEvent.
        if (scorecardViewModel == null) {
            return;
        }

        /* Check preconditions */
        Scorecard scorecard = scorecardViewModel.getScorecard();
        // Do not add shot if end is full
        if ((matchsplit_shot_id == -1) && !scorecard.canCreateNewShot()) {
            return;
        }

        // too fast, maybe we are still processing previous shot?
        if (noUI()) {
            return;
        }
        // Locking and feedback happen before the remaining checks, so an input rejected further
        // down still gives a tick or beep and still blocks the next input for the whole lock
        // period.
        lockUI(lockTime);
        doUIFeedback();

        /* Read variables */
        /// All are bound to the serie
        End Position = scorecard.getCurrentEnd();
        if (Position == null) {
            return;
        }
        Target target = Position.getTarget();

        Serie serie;       // current serie
        long serie_id;      // and its id
        serie = Position.getSerie();
        if (serie == null) {
            return;
        }
        serie_id = serie.getId();
        // An id of -1 is this code's marker for "no id", so a shot cannot be attached to such a
        // serie.
        if (serie_id == -1) {
            return;
        }
        // Every shot needs a non-negative value and a non-empty notation, whether or not it has a
        // position on the target.
        if (value < 0) {
            return;
        }
        if (notation.isEmpty()) {
            return;
        }

        /* Compute inputdiameter (currently by using the arrow3D diameter, should use targetface inputdiameter) */
        float relative_diameter = (float)(arrowSet.getDiameter().get(3) / target.getDistance().get(0));
        // Arrow diameter entry 3 divided by distance entry 0, for example 0.006 / 18 ≈ 0.00033; a
        // zero or negative result stops the shot here.
        if (relative_diameter <= 0) {
            return;
        }

        if (dbHelper == null) {
            return;
        }

        Shot shot;
        if (matchsplit_shot_id == -1) {
            ////////////////////////
            // SHOT NOT IN SPLIT MODE
            ////////////////////////
            long match_id = match.getId();
            if (match_id == -1) {
                return;
            }

            /* Create a new shot object for this match and serie */
            shot = new Shot(match_id, serie_id, relative_diameter);

            // Add data from heart rate sensor (if connected)
            HeartRateSensor sensor = HeartRateSensor.getInstance();
            // Heart-rate data is only taken while the sensor is connected and has a reading; each
            // variability value is set only when positive, and the stress level only when it is
            // not NO_MEASUREMENT, otherwise they stay unset on the shot.
            if (sensor.getState() == HeartRateSensor.State.ON_CONNECTED) {
                HeartRate hr = sensor.getLastHeartRate();
                if (hr!= null) {
                    shot.setHeartRate((int) Math.round(hr.getAverageBPM()));
                    double rmssd = hr.getRMSSD();
                    double phh50 = hr.getPNN50();
                    double sdnn = hr.getSDNN();
                    StressLevel stress_level = sensor.getStressLevelComputer().getStressLevel();
                    if (rmssd > 0) shot.setHeartRateVariability_RMSSD((float)rmssd);
                    if (phh50 > 0) shot.setHeartRateVariability_pNN50((float)phh50);
                    if (sdnn > 0) shot.setHeartRateVariability_SDNN((float)sdnn);
                    if (stress_level != StressLevel.NO_MEASUREMENT) {
                        shot.setStressLevel(stress_level);
                    }
                }
            }
            // A timing of zero or below, which the overloads without timing pass as -1, leaves the
            // timing unset; a null position marks the shot as having none.
            if (timing > 0) shot.setTiming(timing);
            if (pos_on_target != null) shot.setPos(pos_on_target[0], pos_on_target[1]);
            else shot.setNoPos();
            shot.setValue(value); // Set every shot, even if there is no position on target
            shot.setNotation(notation);

            // dbStore returns the stored row id; it is kept both for the edit-dialog check in
            // onNewEntry and for correctLastShot, which can later rewrite this shot with a
            // corrected hit.
            lastAddedShotIdThatMightNeedEditDialog = lastAddedShotId = shot.dbStore(dbHelper);
            // The motion controller links motion data to a new shot here, while the split branch
            // below only updates it for an existing shot.
            MotionController.getInstance().newShot(shot);

        } else {
            ////////////////////////
            // SHOT IN SPLIT MODE
            ////////////////////////
            //
            // Get the original data from the shot that was selected for splitting,
            // apply the new input and store the result

            ShotX shotX = scorecardViewModel.getScorecard().getShotX(matchsplit_shot_id);
            // The id must belong to a shot in the current scorecard; otherwise nothing is stored,
            // even though the input lock has already been set above.
            if (shotX == null) {
                return;
            }

            /* Create a new shot object and copy data of old shot for this matchsplit shot */
            shot = new Shot(shotX);

            /* Reset the selected shotid */
            scorecardViewModel.getScorecard().selectShot(-1);

            if (timing > 0) shot.setTiming(timing);
            if (pos_on_target != null) shot.setPos(pos_on_target[0], pos_on_target[1]);
            else shot.setNoPos();
            shot.setValue(value); // Set every shot, even if there is no position on target
            shot.setNotation(notation);
            lastAddedShotIdThatMightNeedEditDialog = -1; // never automatically show edit dialog again
            // Unlike the new-shot branch, lastAddedShotId is left as it is here, so repeated
            // corrections from correctLastShot keep targeting the same stored shot.
            shot.dbStore(dbHelper);
            MotionController.getInstance().updateShot(shot);
        }
        // Posted by both branches so subscribers learn that a shot row was written.
        EventBus.getDefault().post(new ShotStoredinDatabaseEvent(shot));
    }

    /**
     * Delete the current serie of the scorecard (if something is selected)
     */
    private void deleteCurrentSerie() {
        // Deletes only when the scorecard allows removing the current end; the row is removed from
        // the serie table directly, and the in-memory lists here change only through the loader
        // callbacks.
        if (scorecardViewModel == null) {
            return;
        }
        if (scorecardViewModel.getScorecard().canDeleteCurrentEnd()) {
            if (dbHelper == null) {
                return;
            }
            /* Get current serie (only delete the visible serie in this scorecard) */
            End position = scorecardViewModel.getScorecard().getCurrentEnd();
            if ((position != null) && (position.getSerie() != null)) {
                /* Delete one serie */
                DbObject.dbDelete(dbHelper, "serie", position.getSerie().getId());
            }
        }
    }

    /**
     * Delete the selected shot on the scorecard (if there is one)
     */
    private void deleteSelectedShot() {
        if (scorecardViewModel == null) {
            return;
        }
        // Takes the selected shot when the scorecard allows deleting it, otherwise falls back to
        // the shot of the current entry; if both give -1, nothing is deleted.
        long shot_id = -1;
        if (scorecardViewModel.getScorecard().canDeleteSelectedShot()) {
            shot_id = scorecardViewModel.getScorecard().getSelectedShotId();
        } else {
            // If we cannot clear the selected shot, we clear the last shot instead as a fallback
            Entry Entry = scorecardViewModel.getScorecard().getCurrentEntry();
            if (Entry != null) {
                shot_id = Entry.getShotX().getId();
            }
        }

        if (shot_id != -1) {
            /* Make sure we do not reference a non-existing shot_id for the sight adjustment,
             since we deleted the shot_id  */
            if (match.getSightAdjustedShotId() == shot_id) {
                // Only the in-memory match is changed; this method does not store the match.
                match.setSightAdjustedShotId(-1);
            }
            if (dbHelper == null) {
                return;
            }
            DbObject.dbDelete(dbHelper, "shot", shot_id);
        }
    }

    /**
     * Show an alert dialog with a hint to the user.
     *
     * @param hint details for message
     */
    private void onHint(Hint hint) {
        // A null hint is ignored; otherwise the problem and the solution are shown in one message,
        // separated by a blank line.
        if (hint == null) {
            return;
        }

        new MyAlertDialogBuilder(this)
                .isRecord()
                .setTitle(hint.getTitle())
                .setMessage(hint.getProblem() + "\n\n" + hint.getSolution())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Reads the feedback and add-shot-button settings; invalidating the menu makes
     * onPrepareOptionsMenu run showButtons, which applies the add-shot setting.
     */
    private void loadPreferences() {
        withVibrator = MatchInputSettingsFragment.withVibrateFeedback(sharedPreferences);
        withTone = MatchInputSettingsFragment.withToneFeedback(sharedPreferences);
        showAddShotButton = MatchInputSettingsFragment.withAddShotButton(sharedPreferences);
        invalidateOptionsMenu();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // All four queries are bound to the match id read in onCreate, so loaders must not start
        // before the match is retrieved. Shots come ordered by end number, then shot number, which
        // is the order the advisers are fed in; motion rows are limited to this match through a
        // join on shotview.
        long match_id = match.getId();
        switch (id) {
            case SERIE_LOADER_ID:
                return new SQLiteCursorLoader(
                        this, "SELECT * FROM serie WHERE match_id=? ORDER BY n ASC",
                        new String[]{String.valueOf(match_id)});
            case SHOTX_LOADER_ID:
                return new SQLiteCursorLoader(
                        this, "SELECT * FROM shotview WHERE match_id=? ORDER BY serie_n ASC, n ASC",
                        new String[]{String.valueOf(match_id)});
            case MATCHX_LOADER_ID:
                return new SQLiteCursorLoader(
                        this, "SELECT * FROM matchview WHERE _id=?" ,
                        new String[]{String.valueOf(match_id)});
            case MOTION_LOADER_ID:
                return new SQLiteCursorLoader(
                        this, "SELECT motion.* FROM motion LEFT JOIN shotview ON motion.shot_id = shotview._id WHERE shotview.match_id=?" ,
                        new String[]{String.valueOf(match_id)});
        }
        // Reached only for an id with no query above; the precondition fails before null is
        // returned.
        util.Preconditions.fail();
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.matchinput_optionsmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until the view model exists, every menu item is left to the superclass.
        if (scorecardViewModel == null) {
            return super.onOptionsItemSelected(item);
        }
        // The single delete item removes the whole current end when the scorecard allows it,
        // otherwise the selected shot or, failing that, the current entry's shot.
        if (item.getItemId() == R.id.menu_deleteselectedshot) {
            if (scorecardViewModel.getScorecard().canDeleteCurrentEnd()) {
                deleteCurrentSerie();
            } else {
                deleteSelectedShot();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Throws if called before onCreate has built the view model. Deleting is hidden for a
        // match with a forced end; otherwise it shows when a shot or the current end can be
        // deleted, or when the current entry lies in the current end and nothing is selected, the
        // case deleteSelectedShot's fallback handles.
        Objects.requireNonNull(scorecardViewModel, "scorecard is null?");
        Scorecard scorecard = scorecardViewModel.getScorecard();
        boolean canDelete = !matchX.getForcedEnd() && (scorecard.canDeleteSelectedShot()
                || scorecard.canDeleteCurrentEnd()
                || (scorecard.getCurrentEntry() != null
                    && scorecard.getCurrentEntry().getEnd() == scorecard.getCurrentEnd()
                    && scorecard.getSelectedEntry() == null));
        menu.findItem(R.id.menu_deleteselectedshot).setVisible(canDelete);
        // The toast only appears while an added shot still waits for its edit-dialog check, so
        // opening a finished match without new input never shows it.
        if (!scorecard.canCreateNewEnd() && !scorecard.canCreateNewShot()
                && lastAddedShotIdThatMightNeedEditDialog != -1) {
            Toast.makeText(this, "Match completed", Toast.LENGTH_LONG).show();
        }
        // Every menu invalidation ends here, which is how live-data and event changes reach the
        // floating buttons.
        showButtons();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void doPostDare2DreamResult(ScoreOptimizer scoreOptimizer) {
        // A null optimizer is ignored; otherwise the use is logged to analytics and the result
        // dialog is queued through the handler.
        if (scoreOptimizer == null) {
            return;
        }

        MyFirebaseAnalytics.LogFunctionEvent(this, MyFirebaseAnalytics.FunctionType.DARE2DREAM);
        doDialogFragment(Dare2DreamDialogFragment.newInstance(scoreOptimizer));
    }

    @Override
    @SuppressLint("MissingPermission")
    public void doUIFeedback() {
        // This method is normally called in the view thread
        if (withVibrator) {
            // The vibrator service is looked up once and cached; if the system returns none,
            // vibration feedback stays off until the settings are read again.
            if (vibrator == null) {
                if ((vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE)) == null) {
                    withVibrator = false;
                }
            }
            if (vibrator != null) {
                // Android Q and later get the predefined tick; Android O to P a 50 ms one-shot at
                // amplitude 10 on the 1 to 255 scale; older versions the legacy 50 ms call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_TIME, 10));
                } else {
                    vibrator.vibrate(VIBRATE_TIME);
                }
            }
        }
        if (withTone) {
            if (toneGenerator == null) {
                // The generator is built lazily on the music stream at volume 100 and reused; if
                // construction throws, tone feedback is switched off instead of being retried on
                // each shot.
                try {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    toneGenerator = null;
                    withTone = false;
                }
            }
            if (toneGenerator != null) {
                // A 50 ms beep; the generator is released in onDestroy.
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 50);
            }
        }
    }

    /* ---------------- AppCompatActivity interface ---------------- */


    @Override
    @SuppressLint("MissingPermission")
    public void onCreate(Bundle savedInstanceState) {
        // Do not restore the saved state
        Bundle state = null;
        // state is null on both paths, so the superclass never restores fragments or views from a
        // saved bundle, and every tab fragment below starts fresh.
        if (savedInstanceState == null) {
            state = savedInstanceState;
        }

        super.onCreate(state);

        // Get access to licensing info
        LicenseViewModel licenseViewModel = new ViewModelProvider(this).get(LicenseViewModel.class);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Objects.requireNonNull(sharedPreferences);


        /* Setup the UI binding and viewmodel */
        binding = MatchinputActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /* Setup handler for processing dialog creation on creator thread */
        dialogFragmentHandler = new DialogFragmentHandler(Looper.getMainLooper(), this);

        /* Get database  */
        dbHelper = DbHelper.getInstance(this);

        /* Get match from database */
        final long match_id;
        Intent intent = getIntent();
        // The caller must pass a match_id extra; without it the precondition fails before any
        // database read.
        match_id = intent.getLongExtra("match_id", -1);
        util.Preconditions.checkArgument(match_id != -1);
        match.dbRetrieve(dbHelper, match_id);

        // Records are fetched in dependency order: the bow setup from the match, bow and sight
        // through the setup, and the arrow set from the match.
        int shotsinserie = match.getMaxShotsInSerie();
        bowSetup.dbRetrieve(dbHelper, match.getBowSetupId());
        bow.dbRetrieve(dbHelper, bowSetup.getBowId());
        sight.dbRetrieve(dbHelper, bowSetup.getSightId());
        arrowSet.dbRetrieve(dbHelper, match.getArrowSetId());

        // Add each arrow to a list of arrows
        Cursor arrowCursor = dbHelper.rawQuery("SELECT * FROM arrow WHERE arrowset_id=?", new String[]{String.valueOf(arrowSet.getId())});
        Objects.requireNonNull(arrowCursor);
        // Arrows keep the query's row order; the list index later becomes the set index in the
        // arrow-group analyzer arguments, and the list is handed to the arrow adviser.
        if (arrowCursor.moveToFirst()) {
            do {
                Arrow arrow = new Arrow();
                arrow.dbRetrieve(arrowCursor);
                arrows.add(arrow);
            } while(arrowCursor.moveToNext());
        }
        arrowCursor.close();

        /* Get the scorecard view object from the viewmodel
         *
         * NOTE: The fragments in the FragmentStateAdapter use the literal TAB-IDs as their item IDs.
         */
        Scorecard.SortOrder sortOrder = (ScorecardSettingsFragment.sortOnScore(sharedPreferences)) ?
                Scorecard.SortOrder.ORDER_ON_SCORE : Scorecard.SortOrder.ORDER_ON_SHOOTINGORDER;
        // ViewModelProvider uses the factory only when this activity has no view model of that
        // class yet; otherwise the existing one, with its current scorecard, is returned. The
        // initial sort order comes from the scorecard settings.
        scorecardViewModel =
                new ViewModelProvider(
                        this,
                        new ScorecardViewModelFactory(match, bow, arrowSet, sortOrder)
                ).get(ScorecardViewModel.class);

        // Add the tabs
        pagerAdapter = new MatchInputStateAdapter(this);
        // Tabs can be added in any order because the adapter's sorted map orders them by id. A
        // field match with no heart-rate, motion or experimental tab ends up with only the timer,
        // input and scorecard tabs.
        pagerAdapter.addFragment(TIMER_FRAGMENT, timerFragment, getResources().getString(R.string.archerytimer));
        pagerAdapter.addFragment(TARGETINPUT_FRAGMENT, targetInputFragment, getResources().getString(R.string.input));
        pagerAdapter.addFragment(SCORECARD_FRAGMENT, scorecardFragment, getResources().getString(R.string.scorecard));
        if (!match.isField()) {
            pagerAdapter.addFragment(GROUPINFO_FRAGMENT, groupInputFragment, getResources().getString(R.string.group));
        }
        ////////////////// Tabs for arrow group analyzer
        // Make bundle with arguments for charts (arrowgroupanalyzer)

        if (!match.isField()) {
            // Each arrow gets its own data set, with every key suffixed by its index. With three
            // arrows the bundle holds title0 to title2, each with a shotview query limited to this
            // match and that arrow's id, and nsets is 3.
            Bundle analyze_args = new Bundle();

            int n = 0;
            for (Arrow arrow : arrows) {
                analyze_args.putString("title" + n, String.valueOf(arrow.getIdent()));
                analyze_args.putInt("color" + n, ColorUtils.getColorForSet(this, n));
                analyze_args.putBoolean("with_average" + n, true);
                analyze_args.putBoolean("with_pie" + n, false);
                analyze_args.putBoolean("with_population" + n, true);
                analyze_args.putBoolean("with_isv" + n, false);

                // Add filter arguments
                SQLQuery sqlQuery = new SQLQuery("shotview", n);
                sqlQuery.addWhere("match_id=" + match.getId());
                sqlQuery.addWhere("arrow_id=" + arrow.getId());
                sqlQuery.toBundle(analyze_args);

                n++;
            }
            analyze_args.putInt("nsets", n);
            analyze_args.putInt("facetype", match.getFaceType().index());
            analyze_args.putParcelable("distance", match.getDistance());
            arrowGroupAnalyzerFragment.setArguments(analyze_args);
            pagerAdapter.addFragment(ARROWGROUP_FRAGMENT, arrowGroupAnalyzerFragment, getResources().getString(R.string.arrows));
        }
        ////////////////// Shotnpos group tab
        if (!match.isField() && (shotsinserie >= 2) && (shotsinserie <= 6)) {
            Bundle shotnpos_args = new Bundle();

            for (int n=0 ; n<shotsinserie; n++) {
                shotnpos_args.putString("title" + n, getResources().getString(R.string.shot_n, n+1));
                shotnpos_args.putInt("color" + n, ColorUtils.getColorForSet(this, n));

                // Add filter arguments
                SQLQuery sqlQuery = new SQLQuery("shotview", n);
                sqlQuery.addWhere("match_id=" + match.getId());
                sqlQuery.addWhere("n=" + (n+1));
                sqlQuery.toBundle(shotnpos_args);
            }
            shotnpos_args.putInt("nsets", shotsinserie);
            shotnpos_args.putInt("facetype", match.getFaceType().index());
            shotnpos_args.putParcelable("distance", match.getDistance());
            shotNGroupAnalyzerFragment.setArguments(shotnpos_args);
            pagerAdapter.addFragment(SHOTGROUP_FRAGMENT, shotNGroupAnalyzerFragment, getResources().getString(R.string.tab_title_shots));
        }

        if (HeartRateSettingsFragment.withHeartRateSensor(sharedPreferences)) {
            pagerAdapter.addFragment(HEARTRATE_FRAGMENT, heartRateFragment, getResources().getString(R.string.tab_title_hr));
        }
        if (MotionDetectionSettingsFragment.withBowdometer(sharedPreferences)) {
            pagerAdapter.addFragment(MOTION_FRAGMENT, motionFragment, "Motion");
        }
        // Reads the license value the live data holds at this moment; later license changes
        // neither add nor remove the tab.
        if (((License) licenseViewModel.getLiveLicense().getValue()).withExperimental()) {
            pagerAdapter.addFragment(AIMPATTERN_FRAGMENT, aimPatternFragment, "Aim");
        }


        // Disable swiping between tabs
        binding.pager.setUserInputEnabled(false);
        // The pager saves no state, in line with not restoring the saved bundle above.
        binding.pager.setSaveEnabled(false);

        // Glue the sets to the pager and establish the connection between the tab names and the pages
        binding.pager.setAdapter(pagerAdapter);
        // The mediator takes each tab's text from the adapter title at the same position.
        new TabLayoutMediator(binding.tabs, binding.pager,
                (tab, position) -> tab.setText(pagerAdapter.getItemTitle(position))
        ).attach();

        // Clearing also removes the selection listener the mediator registered, so page changes
        // come only from onTabSelected, which calls setCurrentItem itself and sets the button
        // flags.
        binding.tabs.clearOnTabSelectedListeners();
        binding.tabs.addOnTabSelectedListener(this);

        // Position 1 is always the input tab, because the timer (1) and input (2) ids are always
        // added and sort first.
        TabLayout.Tab currentTab = binding.tabs.getTabAt(1); // this also calls listener
        Objects.requireNonNull(currentTab, "getTabAt returns null?");
        currentTab.select();

        /* Configure the timer */
        /* Get timing from Matchdefinition */
        TimerSettingsFragment.setWaitTime(sharedPreferences, match.getTimePrep());
        // The match's own preparation, shooting and warning times are written into the timer
        // settings before this activity registers its preference listener further down.
        TimerSettingsFragment.setShootTime(sharedPreferences, match.getTimeShoot());
        TimerSettingsFragment.setWarnTime(sharedPreferences, match.getTimeWarn());

        // The eye client is only created with a positive port and an IP string of at least seven
        // characters; it joins the activity lifecycle as an observer and works on the scorecard
        // view model.
        if (ArtemisEyeSettingsFragment.withArtemisEyeSensor((sharedPreferences))) {
            int port = ArtemisEyeSettingsFragment.getServerPort((sharedPreferences));
            String ip = ArtemisEyeSettingsFragment.getServerIP((sharedPreferences));
            if ((port > 0) && (ip != null) && (ip.length() >= 7)) {
                ArtemisEyeClient clientEye = new ArtemisEyeClient(this, scorecardViewModel);
                getLifecycle().addObserver(clientEye);
            }
        }

        /* Start RyngDyng if enabled in the settings */
        if (RyngDyngSettingsFragment.withRyngDyng((sharedPreferences))) {
            // The current repository states are applied directly before the observers are
            // attached; the controller is started only when it is disconnected and a hostname is
            // set, so an existing connection is kept.
            RyngDyngController ryngDyngController = RyngDyngController.getInstance();
            RyngDyngDataRepository repository = ryngDyngController.getRepository();
            RyngDyngViewModel ryngDyngViewModel =
                    new ViewModelProvider(this).get(RyngDyngViewModel.class);

            // Setup state and hit observation
            onRyngDyngConnectionStateChange(repository.getConnectionState());
            onRyngDyngDetectionStateChange(repository.getDetectionState());

            ryngDyngViewModel.getConnectionStateData().observe(
                    this, (connectionState) -> onRyngDyngConnectionStateChange((RyngDyngDataRepository.ConnectionState) connectionState));
            ryngDyngViewModel.getDetectionStateData().observe(
                    this, (detectionState) -> onRyngDyngDetectionStateChange((RyngDyngDataRepository.DetectionState) detectionState));
            ryngDyngViewModel.getHitData().observe(
                    this, (hit) -> onRyngDyngHit((Hit) hit));
            ryngDyngViewModel.getCorrectedHitData().observe(
                    this, (hit) -> onRyngDyngCorrectedHit((Hit) hit));

            // Only start RyngDyng when a real hostname is provided
            String hostname = RyngDyngSettingsFragment.getHostname((sharedPreferences));
            if (hostname != null && hostname.length() > 0 &&
                    repository.getConnectionState() == RyngDyngDataRepository.ConnectionState.DISCONNECTED) {
                ryngDyngController.start(hostname);
            }
        }


        // GPS tracking follows the activity lifecycle; whether it requests updates is decided in
        // onMatchXLoaderFinished from the match progress.
        gpsLocationTracker = new LocationTracker(this);
        getLifecycle().addObserver(gpsLocationTracker);

        MyAdHelper adHelper = new MyAdHelper(this, binding.adviewContainer);
        getLifecycle().addObserver(adHelper);

        // Each license change asks the ad helper to refresh its ad.
        licenseViewModel.getLiveLicense().observe(this, (license) -> adHelper.showAd());

        /* Construct the advisers */
        sightAdviser = new SightAdviser(
                this,
                match.getDistance().get(0),
                bow,
                sight,
                bowSetup,
                match.getRulesType(),
                match.getCompetition());
        // Both advisers must exist before the loaders start, because onShotXLoaderFinished
        // requires them to be non-null.
        arrowSetAdviser = new ArrowSetAdviser(
                this,
                shotsinserie,
                arrows);

        /* Setup the preference change observer */
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        /* Show name of bowsetup in actionbar */
        Objects.requireNonNull(getSupportActionBar(), "getSupportActionBar returns null?");
        getSupportActionBar().setTitle(bowSetup.getName());

        /* Show the buttons into the appropriate state*/
        loadPreferences();

       /* Add listeners to input buttons */
        UpgradeHelper upgradeHelper =  UpgradeHelper.getInstance();

        // Stores the pointer's position and value; when a shot is selected on the scorecard its id
        // is passed on, and addNewShot replaces that shot instead of adding a new one. Nothing
        // happens while the pointer is hidden.
        binding.addShotButton.setOnClickListener(v -> {
            if (scorecardViewModel == null) {
                return;
            }

            Pointer pointer = targetInputFragment.getPointer(); // may be invisible
            if (pointer == null) {
                return;
            }
            if (!pointer.isVisible()) {
                return;
            }

            long shotid = scorecardViewModel.getScorecard().getSelectedShotId();

            addNewShot(pointer.getPosOnScreen(), pointer.getValue(), pointer.getNotation(), shotid);
        });

        // Without the needed license, the button leads to the subscription screen
        binding.arrowAdviceButton.setOnClickListener(v -> {
            // Both advice buttons follow the same pattern: tick or beep first, then the advice
            // dialog when the license has the feature, otherwise the subscription screen.
            if (arrowSetAdviser == null) {
                return;
            }
            doUIFeedback();
            if (upgradeHelper.getLicense().withArrowAdvice()) {
                MyFirebaseAnalytics.LogFunctionEvent(this, MyFirebaseAnalytics.FunctionType.ARROWADVICE);
                doDialogFragment(ArrowAdviceDialogFragment.newInstance(arrowSetAdviser));
            } else {
                startActivity(new Intent(this, ManageSubscriptionsActivity.class));
            }
        });

        // Without the needed license, the button leads to the subscription screen
        binding.sightAdviceButton.setOnClickListener(v -> {
            if (sightAdviser == null) {
              return;
            }
            doUIFeedback();
            if (upgradeHelper.getLicense().withSightAdvice()) {
                MyFirebaseAnalytics.LogFunctionEvent(this, MyFirebaseAnalytics.FunctionType.SIGHTADVICE);
                doDialogFragment(SightAdviceDialogFragment.newInstance(sightAdviser));
            } else {
                startActivity(new Intent(this, ManageSubscriptionsActivity.class));
            }
        });

        // Each tap raises the minimum rating filter in the settings; the preference change then
        // reloads preferences and invalidates the menu, and showButtons redraws this button with
        // the icon for the new rating.
        binding.filterRatingButton.setOnClickListener(v -> {
          if (sharedPreferences != null) {
              AnalysisSettingsFragment.increaseMinRatingFilter(sharedPreferences);
          }
        });


        // Moves a liner into the higher-scoring ring: the scorecard supplies the new position, and
        // notation and value are recomputed from the face using the bow type, the park distance
        // for the shot's distance and arrow diameter entry 3. The updated shot is stored and
        // announced, and deselecting lets showButtons hide this button again.
        binding.lineTouchButton.setOnClickListener(v -> {
            /* Get selected shot. If none, then do nothing */
            long shot_id = scorecardViewModel.getScorecard().getSelectedShotId();

            if (shot_id == -1) {
                return;
            }
            doUIFeedback();  // first do feedback to the user
            Entry selected_Entry = scorecardViewModel.getScorecard().getEntryByShotId(shot_id);
            if (selected_Entry == null) {
                return;
            }
            ShotX shotx = selected_Entry.getShotX();
            Face face = Face.createFace(shotx.getFaceType());

            double arrow_diameter = shotx.getDiameter().get(3);
            double sight_distance = ArcherSkillLevelComputer.getParkDistance(shotx.getDistanceM());
            PointF pos_on_target = scorecardViewModel.getScorecard().positionForHigherScoringRing(selected_Entry);
            if (pos_on_target == null) {
                return;
            }
            shotx.setPos(pos_on_target.x, pos_on_target.y);
            shotx.setNotation(face.getNotationForPosition(pos_on_target, bow.getBowType(), sight_distance, arrow_diameter));
            shotx.setValue(face.getValueForPosition(pos_on_target, bow.getBowType(), sight_distance, arrow_diameter));

            Shot shot = new Shot(shotx);
            if (dbHelper == null) {
                return;
            }
            shot.dbStore(dbHelper);
            EventBus.getDefault().post(new ShotStoredinDatabaseEvent(shot));
            // deselect the shot and let the program determine what to do in terms of showing the buttons
            scorecardViewModel.getScorecard().selectShot(-1);
        });

        // Associate callback for edit button
        binding.editButton.setOnClickListener(v -> {
            // Opens the edit dialog in EDIT mode for the selected shot, whereas onEditShotEvent
            // uses NEW mode for a shot just added.
            long shot_id = scorecardViewModel.getScorecard().getSelectedShotId();
            if (shot_id == -1) {
                return;
            }
            doUIFeedback();  // first do feedback to the user

            doDialogFragment(EditShotDialogFragment.newInstance(shot_id, EditMode.EDIT));
        });

        // Callback for the next end button
        binding.nextEndButton.setOnClickListener(v -> {
            // The 3D and field rule types first ask for end details in their own dialog; every
            // other rule type goes straight to the view model's new-end request.
            if (!scorecardViewModel.getScorecard().canCreateNewEnd()) {
                return;
            }
            doUIFeedback();
            switch (match.getRulesType()) {
                case ASA3D:
                    doDialogFragment(new StartNew3DASASerieDialogFragment());
                    break;
                case IBO3D:
                    doDialogFragment(new StartNew3DIBOSerieDialogFragment());
                    break;
                case WA_FIELD:
                    doDialogFragment(new StartNewWAFieldSerieDialogFragment());
                    break;
                case IFAA_FIELD:
                    doDialogFragment(new StartNewIFAAFieldSerieDialogFragment());
                    break;
                case IFAA_HUNTER:
                    doDialogFragment(new StartNewIFAAHunterSerieDialogFragment());
                    break;
                default:
                    scorecardViewModel.onNewEndRequest();
            }
        });

        /* Hook the scorecard data, current end, current entry and selected entry into the live data */
        scorecardViewModel.getScorecardData().observe(this, (scorecard) -> onScorecardChange(scorecard));
        // Every change of scorecard, end, entry or selection leads to a menu invalidation, and a
        // new-end request creates and stores a serie.
        scorecardViewModel.getCurrentEndData().observe(this, (end) -> onNewEnd(end));
        scorecardViewModel.getCurrentEntryData().observe(this, (entry) -> onNewEntry(entry));
        scorecardViewModel.getSelectedEntryData().observe(this, (entry) -> onSelectEntry(entry));
        scorecardViewModel.getNewEndRequestData().observe(this, (newPositionRequest) -> onNewEndRequest(newPositionRequest));

        MotionDataViewModel motionDataViewModel = new ViewModelProvider(this).get(MotionDataViewModel.class);
        motionDataViewModel.getHintData().observe(this, (hint) -> onHint(hint));

        /* Start the loaders only now that everything is ready  */
        LoaderManager.getInstance(this).initLoader(SHOTX_LOADER_ID, null, this);
        // Loaders start last because their queries need the match id and the shot handler needs
        // both advisers; their four results are joined in updateScorecard.
        LoaderManager.getInstance(this).initLoader(SERIE_LOADER_ID, null, this);
        LoaderManager.getInstance(this).initLoader(MATCHX_LOADER_ID, null, this);
        LoaderManager.getInstance(this).initLoader(MOTION_LOADER_ID, null, this);
    }


    /* ---------------- AppCompatActivity interface ---------------- */

    @Override
    protected void onDestroy() {
        // The listener registered in onCreate is removed here, and the lazily created tone
        // generator is released.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }


    /**
     * Sticky, so the last posted position arrives as soon as onStart registers. The position is
     * written into the current serie unless the match is finished; unlike onNewEndRequest no
     * accuracy limit applies, and the serie is stored only when setting the position produced a
     * LatLng.
     */
    @Subscribe(sticky=true,threadMode = ThreadMode.MAIN)
    public void onGPSPositionUpdateEvent(GPSPositionEvent event) {
        if (dbHelper == null) {
            return;
        }
        if (scorecardViewModel == null) {
            return;
        }

        if (scorecardViewModel.getScorecard().getMatchX() == null) {
            return;
        }

        // No position updates after the match has finished
        MatchProgress progress = scorecardViewModel.getScorecard().getMatchX().getProgress();
        if (progress == MatchProgress.FINISHED) {
            return;
        }

        /* There must be a current serie to update */
        End Position = scorecardViewModel.getScorecard().getCurrentEnd();
        if (Position == null) {
            return;
        }
        Serie serie = Position.getSerie();
        if (serie == null) {
            return;
        }

        gpsLocation = event.getLocation();
        if (gpsLocation == null) {
            return;
        }

        serie.setPosition(gpsLocation.getLatitude(), gpsLocation.getLongitude(), gpsLocation.getAltitude());
        if (serie.getLatLng() == null) {
            return;
        }
        serie.dbStore(dbHelper);
    }

    /**
     * Called when a previously created loader has finished resetting.
     * <p></p>
     * clear the shotx lists
     *
     * @param loader The loader.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        // Clearing the flags means the next scorecard update waits until all four loaders have
        // delivered again.
        shotXs.clear();
        series.clear();
        resetDataLoading();
    }

    /**
     * New Serie requested, configure the serie with most recent location information
     * and store it
     *
     * @param e Requested data to start a new end
     */
    public void onNewEndRequest(NewEndRequest e) {
        // A store error is logged and reported to Crashlytics instead of being thrown on to the
        // caller.
        if (dbHelper == null) {
            return;
        }

        Serie serie = new Serie(e.getMatch().getId(), e.getTarget());

        // add last known GPS location information
        if ((gpsLocation != null) && gpsLocation.hasAccuracy() && (gpsLocation.getAccuracy() < 500)) {
            serie.setPosition(gpsLocation.getLatitude(), gpsLocation.getLongitude(), gpsLocation.getAltitude());
        }
        serie.setMarked(e.isMarked());
        try {
            serie.dbStore(dbHelper);
        } catch (IllegalArgumentException | SQLiteException ex) {
            Log.e(TAG, "Newserie store: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void onNewEnd(End end) {
        // Invalidate the menu so edit options are shown correctly
        invalidateOptionsMenu();
    }

    /**
     * Synchronized on the activity. The edit dialog is offered at most once per newly added shot:
     * the pending id is cleared on the first matching entry, and the dialog is requested only when
     * at least one shot-detail setting is on. Split-mode writes never match, because addNewShot
     * sets the pending id to -1 there.
     */
    public synchronized  void onNewEntry(Entry Entry) {
        if (Entry != null) {
            /* Get the shot of the entry in the newScorecardEntry  */
            final DbObject shotx = Entry.getShotX();
            boolean show_edit = false;
            if (lastAddedShotIdThatMightNeedEditDialog == shotx.getId()) {
                show_edit = (ShotDetailsSettingsFragment.withArrowSelection(sharedPreferences) ||
                        ShotDetailsSettingsFragment.withRating(sharedPreferences) ||
                        ShotDetailsSettingsFragment.withArrowRotation(sharedPreferences) ||
                        ShotDetailsSettingsFragment.withStopwatch(sharedPreferences));
                lastAddedShotIdThatMightNeedEditDialog = -1;
            }
            if (show_edit) {
                // Show the edit dialog through the event bus instead of directly
                EventBus.getDefault().postSticky(new EditShotEvent(shotx.getId()));
            }
        }

        // Invalidate the menu if deleting a shot is allowed
        invalidateOptionsMenu();
    }

    public void onScorecardChange(Scorecard scorecard) {
        // Invalidate the menu so edit options are shown correctly
        invalidateOptionsMenu();

    }

    public void onSelectEntry(Entry Entry) {
        // Invalidate the menu so edit options are shown correctly
        invalidateOptionsMenu();
    }

    /**
     * Ryngdyng controller changed its state
     * @param connectionState  new state
     */
    public void onRyngDyngConnectionStateChange(RyngDyngDataRepository.ConnectionState connectionState) {
        // Only CONNECTED shows the button; every other state hides it with INVISIBLE, which keeps
        // its space in the layout.
        InputButton button = findViewById(R.id.matchinput_ryngdyngconnection);
        Objects.requireNonNull(button, "Findviewbyid matchinput_ryngdyngconnection returns null");

        switch (connectionState) {
            case CONNECTED:
                button.setVisibility(View.VISIBLE);
                break;
            case DISCONNECTED:
            default:
                button.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * RynDyng controller changed its detection state
     * @param detectionState  new state
     */
    public void onRyngDyngDetectionStateChange(RyngDyngDataRepository.DetectionState detectionState) {
        // A state without its own case leaves the current icon in place.
        InputButton button = findViewById(R.id.matchinput_ryngdyngconnection);
        Objects.requireNonNull(button, "Findviewbyid matchinput_ryngdyngconnection returns null");
        switch (detectionState) {
            case OFF:
                button.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.btn_input_ryngdyng_inactive));
                break;
            case DETECTING:
                button.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.btn_input_ryngdyng));
                break;
            case PERSON_DETECTTED:
                button.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.btn_input_ryngdyng_persondetected));
                break;
            default:
                break;
        }
    }

    /**
     * RyngDyng controller detected a corrected hit, correct the last added shot
     * @param hit  New hit position
     */
    public void onRyngDyngCorrectedHit(Hit hit) {
        // Converts the hit exactly like onRyngDyngHit, then rewrites the last newly added shot
        // through correctLastShot instead of creating a new one.
        if (hit == null) {
            return;
        }
        if (scorecardViewModel == null) {
            return;
        }

        // Get related objects
        Target target = scorecardViewModel.getScorecard().getTarget();
        double sight_distance = target.getParkDistance();
        double cx = hit.getCx_mm() / sight_distance;
        double cy = hit.getCy_mm() / sight_distance;
        PointF pos_on_face = new PointF((float)cx, (float)cy);
        Face face = target.getFace();
        double arrow_diameter = arrowSet.getDiameter().get(3);
        String notation = face.getNotationForPosition(pos_on_face, bow.getBowType(), sight_distance, arrow_diameter);
        int value = face.getValueForPosition(pos_on_face, bow.getBowType(), sight_distance, arrow_diameter);
        float[] relative_position = new float[2];
        relative_position[0] = (float)cx;
        relative_position[1] = (float)cy;
        correctLastShot(relative_position, value, notation);
    }

    /**
     * RyngDyng controller detected a hit
     * @param hit  New hit position
     */
    public void onRyngDyngHit(Hit hit) {
        if (hit == null) {
            return;
        }
        if (scorecardViewModel == null) {
            return;
        }
        Scorecard scorecard = scorecardViewModel.getScorecard();
        // A hit that arrives while no new shot can be created is dropped before any conversion.
        if (!scorecard.canCreateNewShot()) {
            return;
        }

        // Get related objects
        Target target = scorecard.getTarget();
        // Hit coordinates are divided by the target's park distance to get face coordinates; a hit
        // at 120 and -60 with a park distance of 30 becomes (4, -2). Value and notation come from
        // the face for that point, the bow type and arrow diameter entry 3.
        double sight_distance = target.getParkDistance();
        double cx = hit.getCx_mm() / sight_distance;
        double cy = hit.getCy_mm() / sight_distance;
        PointF pos_on_face = new PointF((float)cx, (float)cy);
        Face face = target.getFace();
        double arrow_diameter = arrowSet.getDiameter().get(3);
        String notation = face.getNotationForPosition(pos_on_face, bow.getBowType(), sight_distance, arrow_diameter);
        int value = face.getValueForPosition(pos_on_face, bow.getBowType(), sight_distance, arrow_diameter);
        float[] relative_position = new float[2];
        relative_position[0] = (float)cx;
        relative_position[1] = (float)cy;
        addNewShot(relative_position, value, notation);
    }

    /**
     * Called when a setting changes.
     * <p>
     * preferences, key
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Keys starting with scorecard switch the sort order on the live scorecard; afterwards the
        // feedback settings are reread and the menu invalidated, except when a scorecard key
        // arrives before the view model exists.
        if (key == null) {
            return;
        }
        if (key.startsWith("scorecard")) {
            if (scorecardViewModel == null) {
                return;
            }
            if (ScorecardSettingsFragment.sortOnScore(preferences)) {
                scorecardViewModel.getScorecard().setSortOrder(Scorecard.SortOrder.ORDER_ON_SCORE);
            } else {
                scorecardViewModel.getScorecard().setSortOrder(Scorecard.SortOrder.ORDER_ON_SHOOTINGORDER);
            }
        }
        loadPreferences();
    }

    /**
     * User clicked accept button, store a sight adjustment on the current ShotSheet
     * Set the latest adjusted shot to current shot and store the match
     *
     * @param e  sightadvice accepted event
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onSightAdviceAcceptedEvent(SightAdviceAcceptedEvent e) {
        // The current entry's shot becomes the sight-adjustment marker, or -1 when there is none,
        // and the match is stored at once; on the next shot load the advisers are told of the
        // adjustment when they reach that shot.
        if (scorecardViewModel == null) {
            return;
        }
        if (dbHelper == null) {
            return;
        }

        Entry Entry = scorecardViewModel.getScorecard().getCurrentEntry();
        long shot_id = (Entry != null) ? Entry.getShotX().getId() : -1;
        match.setSightAdjustedShotId(shot_id);
        match.dbStore(dbHelper);
    }

    @Override
    protected void onStart() {
        // The equipment events are posted before this activity registers, so its own subscriptions
        // are not yet active for them; registering afterwards delivers the sticky GPS event.
        super.onStart();

        /* Update the shown bow data on eventbus when activity becomes visible */
        EventBus.getDefault().post(new CurrentBowChangedEvent(bow));
        EventBus.getDefault().post(new CurrentBowSetupChangedEvent(bowSetup));
        EventBus.getDefault().post(new CurrentArrowSetChangedEvent(arrowSet));

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering pairs with the register in onStart; motion streaming is stopped whenever
        // the screen stops being visible.
        EventBus.getDefault().unregister(this);

        // disable the motion data streaming
        MotionController.getInstance().stopStreaming();

        super.onStop();
    }


    /* ---------------- OnTabSelectedListener interface ---------------- */

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting runs the full selection again, refreshing the pager page and the buttons.
        onTabSelected(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (binding == null) {
            return;
        }
        if (pagerAdapter == null) {
            return;
        }
        // All flags are reset first so each tab enables only its own buttons; the timer,
        // heart-rate, motion and aim tabs match no case and keep every button off.
        hasNextEndButton = false;
        hasAcceptLinerButton = false;
        hasAddShotButton = false;
        hasArrowAdviceButton = false;
        hasSightAdviceButton = false;
        hasEditButton = false;
        hasFilterRatingButton = false;

        int index = tab.getPosition();
        // The pager follows the tab by position without animation; the switch then uses the stable
        // item id at that position, because positions shift when optional tabs are missing.
        binding.pager.setCurrentItem(index, false);
        switch ((int)pagerAdapter.getItemId(index)) {
            case GROUPINFO_FRAGMENT:
                hasNextEndButton = true;
                hasSightAdviceButton = true;
                hasFilterRatingButton = true;
                break;
            case ARROWGROUP_FRAGMENT:
                hasNextEndButton = true;
                hasArrowAdviceButton = true;
                hasFilterRatingButton = true;
                break;
            case TARGETINPUT_FRAGMENT:
                hasNextEndButton = true;
                hasAcceptLinerButton = true;
                hasAddShotButton = true;
                hasArrowAdviceButton = true;
                hasSightAdviceButton = true;
                hasEditButton = true;
                hasFilterRatingButton = true;
                break;
            case SCORECARD_FRAGMENT:
                hasNextEndButton = true;
                hasAcceptLinerButton = true;
                hasEditButton = true;
                hasFilterRatingButton = true;
                break;
            case SHOTGROUP_FRAGMENT:
                hasNextEndButton = true;
                hasFilterRatingButton = true;
                break;
        }
        showButtons();
    }

    /* ---------------- LoaderManager.LoaderCallbacks interface ---------------- */

    /**
     * Called when a previously created loader has finished its load.
     *
     * @param loader The Loader that has finished.
     * @param cursor The data generated by the Loader.
     */
    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        int loaderId = loader.getId();
        switch(loaderId) {
            case SHOTX_LOADER_ID: {
                onShotXLoaderFinished(cursor);
                break;
            }
            case SERIE_LOADER_ID: {
                onSerieLoaderFinished(cursor);
                break;
            }
            case MATCHX_LOADER_ID: {
                onMatchXLoaderFinished(cursor);
                break;
            }
            case MOTION_LOADER_ID: {
                onMotionLoaderFinished(cursor);
                break;
            }
            default:
                util.Preconditions.fail();
                break;
        }
    }

    /**
     * Keep the loaded shots and feed them to the advisers.
     * @param cursor The data generated by the Loader.
     */
    private void onShotXLoaderFinished(final Cursor cursor) {
        // Advisers are rebuilt from scratch on every load between startAdd and endAdd. When the
        // shot stored in the match as sight-adjusted is reached, both advisers are told before
        // that shot itself is added.
        Objects.requireNonNull(arrowSetAdviser);
        Objects.requireNonNull(sightAdviser);

        shotXs.clear();

        arrowSetAdviser.startAdd();
        sightAdviser.startAdd();

        if (cursor.moveToFirst()) {
            do {
                ShotX shot = new ShotX();
                shot.dbRetrieve(cursor);
                shotXs.add(shot);

                // search for the latest sight adjustment event
                if (shot.getId() == match.getSightAdjustedShotId()) {
                    sightAdviser.sightAdjusted();
                    arrowSetAdviser.sightAdjusted();
                }

                arrowSetAdviser.add(shot);
                sightAdviser.add(shot);
            } while (cursor.moveToNext());

        }
        sightAdviser.endAdd();
        arrowSetAdviser.endAdd();

        /* Mark the shots as loaded and update the scorecard once all data is there */
        synchronized (dataLoadingLock) {
            shotsLoaded = true;
            updateScorecard();
        }
    }

    /**
     * Read a newly retrieved set of Serie records into the serie list in order
     * to start processing.
     * @param cursor The data generated by the Loader.
     */
    private void onSerieLoaderFinished(final Cursor cursor) {
        series.clear();
        if (cursor.moveToFirst()) {
            do {
                Serie serie = new Serie();
                serie.dbRetrieve(cursor);
                series.add(serie);
            } while (cursor.moveToNext());
        }

        synchronized (dataLoadingLock) {
            seriesLoaded = true;
            updateScorecard();
        }
    }

    private void onMatchXLoaderFinished(final Cursor cursor) {
        // With an empty cursor matchX keeps its earlier values. A finished match stops GPS
        // updates; any other progress starts or continues them.
        if (cursor.moveToFirst()) {
            matchX.dbRetrieve(cursor);
        }

        if (matchX.getProgress() == MatchProgress.FINISHED) {
            if (gpsLocationTracker != null) {
                // stop GPS position refresh
                gpsLocationTracker.stopLocationUpdates();
            }
        } else {
            if (gpsLocationTracker != null) {
                // Start or continue GPS position refresh
                gpsLocationTracker.requestLocationUpdates();
            }
        }

        synchronized (dataLoadingLock) {
            matchsLoaded = true;
            updateScorecard();
        }
    }

    private void onMotionLoaderFinished(final Cursor cursor) {
        motionMap.clear();
        if (cursor.moveToFirst()) {
            do {
                Motion motion = new Motion();
                motion.dbRetrieve(cursor);
                motionMap.put(motion.getShotId(), motion);
            } while (cursor.moveToNext());
        }

        synchronized (dataLoadingLock) {
            aimPatternsLoaded = true;
            updateScorecard();
        }
    }


    /**
     * Used by onLoaderReset; afterwards no scorecard update happens until every loader has
     * delivered again.
     */
    private void resetDataLoading() {
        synchronized (dataLoadingLock) {
            shotsLoaded = false;
            seriesLoaded = false;
            matchsLoaded = false;
            aimPatternsLoaded = false;
        }
    }
    /**
     * Recomputes each floating button's visibility from the tab flags, the scorecard state and the
     * settings, and posts match-finished and next-end events for other components. It runs after
     * every menu preparation, tab selection and completed scorecard update.
     */
    private void showButtons() {
        if (binding == null) {
            return;
        }
        if (scorecardViewModel == null) {
            return;
        }
        if (sharedPreferences == null) {
            return;
        }
        // accept button (split) if the selected shot is a liner
        if (hasAcceptLinerButton && (scorecardViewModel.getScorecard().getSelectedEntry() != null) &&
            scorecardViewModel.getScorecard().getSelectedEntry().isLiner()) {
            binding.lineTouchButton.setAppearVisibility(View.VISIBLE);
        } else {
            binding.lineTouchButton.setVisibility(View.GONE);
        }

        // Update next end button visibility and enabling
        if (!scorecardViewModel.getScorecard().canCreateNewShot()
                && !scorecardViewModel.getScorecard().canCreateNewEnd()) {
            // A MatchFinishedEvent with true is posted on every call while neither a shot nor an
            // end can be created; this method never posts one with false.
            EventBus.getDefault().post(new MatchFinishedEvent(true));
        }
        // The next-end event is posted on every call, true or false, matching what the button
        // shows.
        if (hasNextEndButton && scorecardViewModel.getScorecard().canCreateNewEnd()) {
            binding.nextEndButton.setAppearVisibility(View.VISIBLE);
            EventBus.getDefault().post(new NextEndButtonEvent(true));
        } else {
            binding.nextEndButton.setVisibility(View.GONE);
            EventBus.getDefault().post(new NextEndButtonEvent(false));
        }

        // show add shot button only if user has selected a position on target
        Objects.requireNonNull(targetInputFragment, "targetInputFragment is null?");
        // The add-shot button also needs the setting to be on and a target pointer that is
        // visible.
        if (hasAddShotButton && showAddShotButton &&
                ((targetInputFragment.getPointer() != null) && (targetInputFragment.getPointer().isVisible()))) {
            binding.addShotButton.setAppearVisibility(View.VISIBLE);
        } else {
            binding.addShotButton.setVisibility(View.GONE);
        }

        // show new sight adjustment button only if there is an adviser and the adviser has advice
        if (hasSightAdviceButton && (sightAdviser != null) && (sightAdviser.getState() == Adviser.AdviserState.HAS_ADVICE)) {
            binding.sightAdviceButton.setAppearVisibility(View.VISIBLE);
        } else {
            binding.sightAdviceButton.setAppearVisibility(View.GONE);
        }

        // show new arrow adjustment button only if there is an adviser and the adviser has advice
        if (hasArrowAdviceButton && (arrowSetAdviser != null) && (arrowSetAdviser.getState() == Adviser.AdviserState.HAS_ADVICE)) {
            binding.arrowAdviceButton.setAppearVisibility(View.VISIBLE);
        } else {
            binding.arrowAdviceButton.setAppearVisibility(View.GONE);
        }

        // show edit button only if user has selected a shot to edit
        if (hasEditButton && (scorecardViewModel != null) && (scorecardViewModel.getScorecard().getSelectedEntry() != null)
                && (ShotDetailsSettingsFragment.withArrowSelection(sharedPreferences)
                || ShotDetailsSettingsFragment.withStopwatch(sharedPreferences)
                || ShotDetailsSettingsFragment.withRating(sharedPreferences)
                || ShotDetailsSettingsFragment.withArrowRotation(sharedPreferences))) {
            binding.editButton.setAppearVisibility(View.VISIBLE);
        } else {
            binding.editButton.setAppearVisibility(View.GONE);
        }

        // Show rating filter button if at least 2 shots are rated and filtering is enabled
        int withRatedShots = 0;
        // Counting stops at two, all the check needs; a shot counts as rated when getIsa is above
        // zero. With ratings 0, 3, 0, 1 the loop stops after the fourth shot and withShots is
        // true.
        for (int i=0; i<shotXs.size() && withRatedShots < 2;i++) {
            if (shotXs.get(i).getIsa() > 0) {
                withRatedShots++;
            }
        }
        boolean withShots = withRatedShots >= 2;

        if (hasFilterRatingButton && withShots) {

            Drawable filterRatingDrawable;
            // Ratings 1 to 5 get their own icon; 0 and any other value share the rating-0 icon.
            switch (AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences)) {
                case 1: filterRatingDrawable = AppCompatResources.getDrawable(this, R.drawable.btn_input_filter_rating_1); break;
                case 2: filterRatingDrawable = AppCompatResources.getDrawable(this, R.drawable.btn_input_filter_rating_2); break;
                case 3: filterRatingDrawable = AppCompatResources.getDrawable(this, R.drawable.btn_input_filter_rating_3); break;
                case 4: filterRatingDrawable = AppCompatResources.getDrawable(this, R.drawable.btn_input_filter_rating_4); break;
                case 5: filterRatingDrawable = AppCompatResources.getDrawable(this, R.drawable.btn_input_filter_rating_5); break;
                default:
                case 0: filterRatingDrawable = AppCompatResources.getDrawable(this, R.drawable.btn_input_filter_rating_0); break;
            }
            Log.v(TAG, "SET BUTTON TO "+AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences));
            binding.filterRatingButton.setImageDrawable(filterRatingDrawable);
            binding.filterRatingButton.setAppearVisibility(View.VISIBLE);
        } else {
            binding.filterRatingButton.setAppearVisibility(View.GONE);
        }
    }

    /**
     * Every caller holds dataLoadingLock. Shots, series and the match view reach the scorecard
     * only when all four flags are set; the flags are then cleared, so if later only the shot
     * loader delivers, the scorecard waits until the other three have delivered too.
     */
    private void updateScorecard() {
        if ((scorecardViewModel == null)) {
            return;
        }
        if (dbHelper == null) {
            return;
        }
        if (shotsLoaded && seriesLoaded && matchsLoaded && aimPatternsLoaded) {
            scorecardViewModel.getScorecard().updateData(dbHelper, shotXs, series, matchX);
            showButtons();
            shotsLoaded = false;
            seriesLoaded = false;
            matchsLoaded = false;
            aimPatternsLoaded = false;
        }
    }

    private boolean noUI() {
        return lockUI;
    }

    /**
     * Lock the UI and unlock it again after the given delay
     */
    private synchronized void lockUI(long delay) {
        // Posts the unlock to the main-looper handler, which runs it after delay milliseconds.
        lockUI = true;
        handler.postDelayed(unlockShotRunnable, delay);
    }

    /**
     * A non-null text is shown as [HR text]; null clears the subtitle.
     */
    private void updateSubTitle(String subTitle) {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return;
        }

        if (subTitle != null) {
            bar.setSubtitle(String.format("[HR %s]", subTitle));
        } else {
            bar.setSubtitle(null);
        }
     }


    /* ---------------- MatchInputProvider interface ---------------- */

    @Override
    public void addNewShot(final float[] pos_on_target, final int value, final String notation, long shotid) {
        // With a shot id other than -1 this replaces that shot in split mode; no timing is passed,
        // so none is set.
        addNewShot(pos_on_target, value, notation, -1, shotid, UI_LOCK_LONG);
    }

    @Override
    public void addNewShot(final float[] pos_on_target, final int value, final String notation, float timing) {
        addNewShot(pos_on_target, value, notation, timing, -1, UI_LOCK_LONG);
    }

    @Override
    public void addNewShot(final float[] pos_on_target, final int value, final String notation) {
        addNewShot(pos_on_target, value, notation, -1, -1, UI_LOCK_LONG);
    }

    @Override
    public void addNewShot(final int value, final String notation) {
        // Value-only input has no position, so the shot is stored without one and input is locked
        // only for the short period.
        addNewShot(null, value, notation, -1, -1, UI_LOCK_SHORT);
    }

    @Override
    public void addNewShot(final int value, final String notation, long shotId) {
        addNewShot(null, value, notation, -1, shotId, UI_LOCK_SHORT);
    }

    /**
     * Goes through split mode with the last new shot's id, so the stored shot is rewritten instead
     * of a new one being added; nothing is stored if that shot is no longer in the scorecard.
     */
    public void correctLastShot(final float[] pos_on_target, final int value, final String notation) {
        // Only the last new shot stored can be corrected.
        if (lastAddedShotId == -1) {
            return;
        }
        addNewShot(pos_on_target, value, notation, lastAddedShotId);
    }

    /**
     * Returns an object with the aimPattern for the provided shot ID.
     *
     * @param shotId ID of the shot
     * @return aimPattern entity, may be null if non-existing
     */
    @Override
    public Motion getAimPattern(long shotId) {
        return motionMap.get(shotId);
    }

    /* ---------------- EventBus listeners ---------------- */

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onAdviserStateChangedEvent(AdviserStateChangedEvent e) {
        // The menu invalidation leads to showButtons, which shows or hides the advice buttons for
        // the new adviser state.
        invalidateOptionsMenu();
    }

    /**
     * Show a edit dialog for the selected shot
     *
     * @param e event with the shot id
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEditShotEvent(EditShotEvent e) {
        // Show the dialog with preset action
        doDialogFragment(EditShotDialogFragment.newInstance(e.getShotId(), EditMode.NEW));
    }

    /* ---------------- Heartbeat interface ---------------- */

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onHeartRateEvent(HeartRateEvent heartRateEvent) {
        updateSubTitle(heartRateEvent.getHeartRate().toShortString());
    }

    /* ---------------- Internals ---------------- */

    /**
     * Call the dialog fragment manager.
     * To allow any thread to call this, we use a handler to the main thread
     *
     * @param dialogFragment dialog to show
     */
    private void doDialogFragment(DialogFragment dialogFragment) {
        // The dialog travels as the message object; it is shown later on the main looper, after
        // this method has returned.
        Objects.requireNonNull(dialogFragment);
        Objects.requireNonNull(dialogFragmentHandler);

        Message m = new Message();
        m.what = MSG_DO_DIALOGFRAGMENT;
        m.obj = dialogFragment;
        dialogFragmentHandler.sendMessage(m);
    }

    /**
     * This Handler shows the dialogs on the thread of its looper (the main thread).
     */
    static class DialogFragmentHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a finished activity alive; messages arriving
         * once it is finishing or destroyed are dropped.
         */
        private final WeakReference<MatchInputActivity> activityWeakReference; // hold weak reference

        public DialogFragmentHandler(Looper looper, MatchInputActivity activity) {
            super(looper);
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg)
        {
            MatchInputActivity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            switch (msg.what) {
                case MSG_DO_DIALOGFRAGMENT: {
                    DialogFragment fragment = (DialogFragment) msg.obj;
                    // A dialog already shown under the tag dialog is removed in the same
                    // transaction, so this handler keeps at most one such dialog on screen.
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    // Remove old fragment if exists in transaction
                    Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog"); if (prev != null) { ft.remove(prev); }
                    fragment.show(ft, "dialog");
                    break;
                }
            }
        }
    }

    /* ---------------- PagerAdapter for fragments (and tabs) ---------------- */

    /** Pager adapter holding the fragments of the tabs. */
    private static class MatchInputStateAdapter  extends FragmentStateAdapter {

        /**
         * Pairs a tab title with the fragment instance shown for it.
         */
        private static class Storage {
            public final String title;
            public final Fragment fragment;

            Storage(String title, Fragment fragment) {
                this.title = title;
                this.fragment = fragment;
            }
        }
        /**
         * Sorted by item id, so iterating the map gives the tab order.
         */
        private final Map<Long, Storage> storageMap = new TreeMap<Long, Storage>();


        public MatchInputStateAdapter(final FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * Walks the sorted entries up to the given position, linear in the number of tabs; an
         * out-of-range position fails the precondition. With ids 1, 2, 3 and 7, position 3 returns
         * the entry for id 7.
         */
        private Map.Entry<Long, Storage> findStorageEntryByPosition(int position) {
            int i = 0;
            for(Map.Entry<Long, Storage> entry : storageMap.entrySet()) {
                if (i++ == position)
                {
                    return entry;
                }
            }
            util.Preconditions.fail();
            return null;
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the instance created with the activity, so the same fragment object backs
            // its page each time it is asked for.
            return findStorageEntryByPosition(position).getValue().fragment;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are the fragment constants, not positions; together with containsItem they
            // let the adapter match stored fragments to items.
            return findStorageEntryByPosition(position).getKey();
        }

        /**
         * Get the title of a particular fragment
         * @param position the position of the fragment to get the title of
         * @return the title of the fragment
         */
        public String getItemTitle(int position) {
            return findStorageEntryByPosition(position).getValue().title;
        }

        public void addFragment(long itemId, Fragment fragment, String title) {
            storageMap.put(itemId, new Storage(title, fragment));
        }

        @Override
        public boolean containsItem(long itemId) {
            return storageMap.containsKey(itemId);
        }

        @Override
        public int getItemCount() {
            // One page per added fragment, from three for a bare field match up to nine.
            return storageMap.size();
        }

    }
}
