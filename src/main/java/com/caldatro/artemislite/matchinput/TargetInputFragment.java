/*
 * Runs the match input screen, where shots are placed on a target face by touch, by an ArtemisEye
 * plot or with a stopwatch time attached. The host activity supplies shot creation, and
 * activity-scoped view models supply the scorecard and motion data. Each scorecard change clears
 * and refills the previous-end and current-end drawables and the running average, then refreshes
 * the pointer, the stopwatch and the menu. Stopwatch start, tick, stop and reset travel as
 * EventBus events, and a main-looper Handler re-posts ticks every 200 ms while it runs. Listeners
 * are attached in onResume and removed in onPause, and every callback returns early once
 * onDestroyView has nulled the binding.
 */
package com.caldatro.artemislite.matchinput;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.common.base.Preconditions;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.analysis.sight.SightSettingCalculator;
import com.caldatro.artemislite.artemiseye.network.events.ArtemisEyeConnectionStatusEvent;
import com.caldatro.artemislite.artemiseye.network.events.ArtemisEyePlotEvent;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.MatchProgress;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.databinding.TargetinputFragmentBinding;
import com.caldatro.artemislite.heartrate.events.HeartRateSensorStateEvent;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MediaHelper;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.matchinput.events.StopwatchEvent;
import com.caldatro.artemislite.motion.MotionController;
import com.caldatro.artemislite.motion.MotionDataViewModel;
import com.caldatro.artemislite.motion.MotionSensorState;
import com.caldatro.artemislite.motion.helper.Orientation;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.caldatro.artemislite.prefs.subs.ShotDetailsSettingsFragment;
import com.caldatro.artemislite.prefs.subs.SightSettingsFragment;
import com.caldatro.artemislite.purchase.UpgradeHelper;
import com.caldatro.artemislite.scorecard.End;
import com.caldatro.artemislite.scorecard.Entry;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
import com.caldatro.artemislite.target.BitmapFaceFactory;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;
import com.caldatro.artemislite.targetview.TargetViewControl;
import com.caldatro.artemislite.targetview.TargetViewTouchListener;
import com.caldatro.artemislite.targetview.drawables.Pointer;
import com.caldatro.artemislite.targetview.drawables.ShotAverageDrawable;
import com.caldatro.artemislite.targetview.drawables.ShotCollectionDrawable;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Target Input user interface.
 *
 * Implements the {@link Pointer.OnClickListener} to listen to input shots given on the
 * touch screen. If a stopwatch value is available (i.e. match input time enabled), the
 * value will be added to the new shot.
 *
 * Implements the {@link ShotCollectionDrawable.OnClickListener} to listen to
 * shots on the target face that are clicked.
 *
 * Implements the {@link SharedPreferences.OnSharedPreferenceChangeListener} to get informed
 * if the user made changes in the application's preferences and re-apply the settings.
 */
public class TargetInputFragment extends Fragment
        implements Pointer.OnClickListener,
        ShotCollectionDrawable.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Not read anywhere in the code below.
     */
    private static final String TAG = "TargetInputFragment";
    private static final boolean LOCAL_LOGV = false;

    /**
     * View binding, set in onCreateView and nulled in onDestroyView; event and observer callbacks
     * test it for null before touching any view.
     */
    private TargetinputFragmentBinding binding;

    // Motion information
    private MotionDataViewModel motionViewModel;

    // Scorecard information
    private ScorecardViewModel scorecardViewModel;
    /**
     * Shots of the current end, filled and outlined; each entry carries its shot id so a tap on it
     * can select that shot.
     */
    private ShotCollectionDrawable currentEndShotCollection;
    /**
     * Shots of all other ends, filled only and never clickable, because only the target view holds
     * it and the touch listener does not.
     */
    private ShotCollectionDrawable prevShotCollection;
    private boolean showPrevCollection;
    /**
     * Factors applied to half of each shot's relative diameter when drawing previous-end and
     * current-end shots; both are reloaded by loadPreferences.
     */
    private float scalePrevEnd;
    private float mScaleCurrEnd;
    private boolean showCurrAverage;
    /**
     * When true, a shot is drawn in its own nock color, but only if it has an arrow and a nock
     * color other than -1.
     */
    private boolean withTrueNockColor = false;
    private boolean withEndView = false;
    /**
     * When true, pointer taps do not add shots through this fragment: its pointer click listener
     * is cleared.
     */
    private boolean withAddShotButton = false;

    // Cumulative average of current End
    private CumulativeAverage2D cumulativeShotAverage = null;
    /**
     * Draws cumulativeShotAverage; both are reset and refilled from the current end's shots on
     * every scorecard change.
     */
    private ShotAverageDrawable cumulativeShotAverageDrawable = null;

    // Displayed target face information
    private Bitmap bitmapFace;
    /**
     * Mapping built in onTargetChange and shared by every drawable; matrix_b_s is always stored as
     * the inverse of matrix_s_b.
     */
    private final Matrix matrix_s_b = new Matrix();
    private final Matrix matrix_b_s = new Matrix();

    // Drawable to indicate where next shot is added
    private Pointer pointer;
    /**
     * Read by onScorecardChange to decide whether the stopwatch is shown and reset.
     */
    private boolean withStopwatch;
    /**
     * Handler message code for a pending tick; stop and reset remove messages with this code to
     * end the loop.
     */
    final int STOPWATCH_UPDATE_FRAME = 1;
    /**
     * Tick delay in milliseconds, so the display refreshes about five times a second while the
     * stopwatch runs.
     */
    final int STOPWATCH_UPDATE_REFRESHTIME = 200;

    // Controls for the TargetView
    private TargetViewControl targetViewControl;
    /**
     * Handles touches on the target view; the current-end shots and the pointer are registered
     * with it so they can react to taps.
     */
    private TargetViewTouchListener targetViewTouchListener;

    private Stopwatch stopwatch;
    private StopwatchHandler stopwatchHandler;
    private SharedPreferences sharedPreferences;
    /**
     * The host activity, cast in onAttach; new shots are handed to it rather than added to the
     * scorecard here.
     */
    private MatchInputProvider matchInputProvider;

    private MenuItem menuShare;
    private MenuItem menuSightProbe;

    /**
     * Fails early if the host activity does not implement MatchInputProvider, rethrowing the cast
     * error with a message that names the activity; a null activity fails the null check instead.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            matchInputProvider = Preconditions.checkNotNull((MatchInputProvider) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity() + " must implement " + MatchInputProvider.class.getSimpleName());
        }
    }

    /**
     * Callback called by the StopwatchHandler when the stopwatch view needs an update.
     *
     * Posts a tick event that is handled on the main thread.
     */
    public void handleMessage(Message msg) {
        // Only tick messages are handled; the tick is posted as an event so it takes the same path
        // as any other stopwatch event.
        if (msg.what == STOPWATCH_UPDATE_FRAME) {
            EventBus.getDefault().post(new StopwatchEvent(2));
        }
    }

    /**
     * The fragment is held through a WeakReference, so a delayed message left in the queue does
     * not keep a destroyed fragment reachable; once it has been collected the message is ignored.
     */
    static class StopwatchHandler extends Handler {
        private final WeakReference<TargetInputFragment> mFragment;

        public StopwatchHandler(Looper looper, TargetInputFragment fragment) {
            super(looper);
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TargetInputFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }

    /**
     * Preferences are loaded before any view exists so onCreateView and the later callbacks see
     * current settings. Both view models come from the activity, so they are shared with other
     * fragments of that activity. The handler runs on the main looper because each tick ends in a
     * view update.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        loadPreferences();

        scorecardViewModel = new ViewModelProvider(requireActivity()).get(ScorecardViewModel.class);
        scorecardViewModel = Objects.requireNonNull(scorecardViewModel);

        motionViewModel = new ViewModelProvider(requireActivity()).get(MotionDataViewModel.class);
        motionViewModel = Objects.requireNonNull(motionViewModel);

        stopwatch = new Stopwatch();
        stopwatchHandler = new StopwatchHandler(Looper.getMainLooper(), this);
    }

    /**
     * The share item starts hidden; onPrepareOptionsMenu decides its visibility and that of the
     * sight probe item, so it relies on both fields being set here first.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.targetinput_optionsmenu, menu);

        MenuItem item = menu.findItem(R.id.menu_share);

        menuShare = Objects.requireNonNull(item);
        menuShare.setVisible(false);

        item = menu.findItem(R.id.menu_probesightadvice);
        menuSightProbe = Objects.requireNonNull(item);
    }

    /**
     * Builds the drawables, wires each into the target view, and then pushes the current target
     * through onNewCurrentEnd so the face bitmap and mappings exist before the observers start.
     * The touch listener only changes targetViewControl, and the view follows its state, so zoom
     * and offset live apart from the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TargetinputFragmentBinding.inflate(inflater, container, false);

        // Create required drawable objects
        Objects.requireNonNull(scorecardViewModel);
        Objects.requireNonNull(motionViewModel);

        prevShotCollection = new ShotCollectionDrawable.Builder(requireContext())
                .withFill(true)
                .withStroke(false)
                .build();
        // Outline colors fall back to 0 when the preference keys are missing.
        currentEndShotCollection = new ShotCollectionDrawable.Builder(requireContext())
                .withFill(true)
                .withStroke(true)
                .setOutlineColorOuter(sharedPreferences.getInt("color_matchinput_curr_serie_arrow_stroke_outer", 0))
                .setOutlineColorInner(sharedPreferences.getInt("color_matchinput_curr_serie_arrow_stroke_inner", 0))
                .setOutlineWidth(8.0F)
                .build();
        cumulativeShotAverage = new CumulativeAverage2D();
        cumulativeShotAverageDrawable = new ShotAverageDrawable(getActivity(), cumulativeShotAverage);

        // Set stopwatch font
        Typeface typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/DSEG14Classic-Bold.ttf");
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.stopwatch, 1);
        binding.stopwatch.setSelected(false);
        binding.stopwatch.setTypeface(typeface);

        // The view control allows to handle view attributes (zoom, offset) without a visible view.
        targetViewControl = new TargetViewControl();
        // The TargetViewTouchListener modifies the targetViewControl only...
        targetViewTouchListener = new TargetViewTouchListener(requireContext(), targetViewControl);
        // ...and the TargetView listens for changes in the targetViewControl (via TargetViewState).
        binding.targetview.setTargetViewState(targetViewControl.getTargetViewState());

        // Prepare drawables that are added to the targetview.
        prevShotCollection.visible(true);
        binding.targetview.addTargetDrawable(prevShotCollection, 120);
        // The current-end shots go to the touch listener as well as to the view so that a tap on a
        // shot can reach onShotClicked.
        targetViewTouchListener.addTargetDrawable(currentEndShotCollection, 128);
        currentEndShotCollection.visible(true);
        binding.targetview.addTargetDrawable(currentEndShotCollection, 128);
        cumulativeShotAverageDrawable.drawTitle(false);
        cumulativeShotAverageDrawable.drawStdDev(true);
        cumulativeShotAverageDrawable.drawInner(false);
        cumulativeShotAverageDrawable.drawOuter(false);
        // The preference color is given an alpha of 230 out of 255, so the average area is drawn
        // slightly see-through.
        cumulativeShotAverageDrawable.setColor(ColorUtils.applyAlpha(sharedPreferences.getInt("color_matchinput_currend_average_fill", 0), 230));
        binding.targetview.addTargetDrawable(cumulativeShotAverageDrawable, 127);

        // The pointer is built for the scorecard's bow type, starts hidden and is made visible by
        // onScorecardChange.
        pointer = new Pointer(requireContext(), scorecardViewModel.getScorecard().getBowType());
        pointer.setDiameter((float) scorecardViewModel.getScorecard().getArrowSet().getDiameter().get(3));
        pointer.visible(false);
        targetViewTouchListener.addTargetDrawable(pointer, 256);
        binding.targetview.addTargetDrawable(pointer, 256);

        // Allow the TargetViewControl to adjust its control resolution based on the view aspect quotient.
        targetViewControl.setAspectQuotient(binding.targetview.getAspectQuotient());

        // Restore view state from the activity preferences.
        binding.targetview.restoreViewState(requireActivity().getPreferences(Context.MODE_PRIVATE));

        // Tapping the stopwatch starts or stops it; see onClickStopwatchBtn.
        binding.stopwatch.setOnClickListener(v -> onClickStopwatchBtn());

        // Called directly so the target face is set up before the first layout, even if no end
        // exists yet.
        onNewCurrentEnd(scorecardViewModel.getCurrentEndData().getValue());

        motionViewModel.getStateData().observe(getViewLifecycleOwner(), (this::motionSensorStateChanged));
        motionViewModel.getShotOrientationData().observe(getViewLifecycleOwner(), (this::onShotDetectedBySensor));
        scorecardViewModel.getSelectedEntryData().observe(getViewLifecycleOwner(), this::onEntrySelected);
        scorecardViewModel.getCurrentEndData().observe(getViewLifecycleOwner(), this::onNewCurrentEnd);
        // Scorecard changes rebuild every shot drawable in onScorecardChange.
        scorecardViewModel.getScorecardData().observe(getViewLifecycleOwner(), this::onScorecardChange);

        // onStart registers again only if this registration is missing, so the subscriber is never
        // registered twice.
        EventBus.getDefault().register(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Sticky events delivered again on the next registration restore the connection icons
        // after the view is recreated.
        EventBus.getDefault().unregister(this);

        if (targetViewControl != null) {
            // All observers need to be removed, it will reduce the risk for memory leaks
            targetViewControl.getTargetViewState().deleteObservers();
        }
        targetViewControl = null;
        targetViewTouchListener = null;

        pointer = null;
        bitmapFace = null;

        // With the binding gone, late events and observer calls take their early-return paths.
        binding = null;
    }

    /**
     * Update the TargetInputFragment with received sensor data.
     *
     * In case of a detected shot reflect it by changing the color in
     * the connection status icon.
     * In case of no data (i.e. null value) reset the shot detection.
     *
     * @param orientation data (may be null)
     */
    private void onShotDetectedBySensor(Orientation orientation) {
        // Observers are bound to the view lifecycle, but the binding is still checked because this
        // method can run outside that flow.
        if (binding == null) {
            return;
        }
        if (motionViewModel == null) {
            return;
        }
        // A null value means no shot is pending, so the icon is redrawn for the current sensor
        // state instead of the shot icon.
        if (orientation == null) {
            motionSensorStateChanged(motionViewModel.getStateData().getValue());
        } else {
            binding.motionConnection.setImageResource(R.drawable.ic_menu_bowdometer_shot_detected);
        }
    }

    /**
     * Process stopwatch events (1 = start, 2 = tick, 3 = stop, 4 = reset).
     *
     * @param event Stopwatch event information
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopwatchEvent(StopwatchEvent event) {
        if (binding == null) {
            return;
        }

        // Start posts a first tick at once, and each tick schedules the next through the handler
        // 200 ms later, forming a loop that runs until stop or reset removes the pending message.
        // Stop keeps the elapsed time on display; reset shows the zero text from resources.
        switch (event.getLastEvent()) {
            case 1:
                stopwatch.start();
                binding.stopwatch.setSelected(true);
                EventBus.getDefault().post(new StopwatchEvent(2));

                break;
            case 2:
                binding.stopwatch.setText(stopwatch.getElapsedTimeString());
                stopwatchHandler.sendEmptyMessageDelayed(STOPWATCH_UPDATE_FRAME, STOPWATCH_UPDATE_REFRESHTIME);

                break;
            case 3:
                stopwatchHandler.removeMessages(STOPWATCH_UPDATE_FRAME);
                stopwatch.stop();
                binding.stopwatch.setText(stopwatch.getElapsedTimeString());
                binding.stopwatch.setSelected(false);

                break;
            case 4:
                stopwatchHandler.removeMessages(STOPWATCH_UPDATE_FRAME);
                stopwatch.reset();
                binding.stopwatch.setText(getResources().getString(R.string.matchinput_stopwatch_zero));
                binding.stopwatch.setSelected(false);

                break;
            default:
                break;
        }
    }

    /**
     * Process ArtemisEye plot events by placing the pointer and adding the shot.
     *
     * @param event ArtemisEye plot information
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArtemisEyePlotEvent(ArtemisEyePlotEvent event) {
        // Plots are taken only while the pointer is visible, so they are ignored when no new shot
        // can be made and no shot is selected.
        if (pointer == null) {
            return;
        }
        if (!pointer.isVisible()) {
            return;
        }
        if (scorecardViewModel == null) {
            return;
        }

        final float x = event.getX();
        final float y = event.getY();

        // The pointer is moved to the plotted face position and then clicked by code, so the shot
        // goes through the same pointer click path as a touch.
        pointer.setPosOnFace(x, y);
        pointer.forceClick();
    }

    /**
     * Process heart rate sensor state events.
     *
     * @param event Heart rate sensor state information
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHeartRateSensorStateEvent(HeartRateSensorStateEvent event) {
        if (binding == null) {
            return;
        }

        // ON shows a grey, half-transparent icon (saturation 0, alpha 128 of 255), ON_CONNECTED a
        // full-color icon at alpha 220, and any other state removes the icon from the layout.
        switch (event.getState()) {
            case ON:
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                binding.heartrateConnection.setColorFilter(filter);
                binding.heartrateConnection.setImageAlpha(128);
                binding.heartrateConnection.setVisibility(View.VISIBLE);

                break;
            case ON_CONNECTED:
                binding.heartrateConnection.setColorFilter(null);
                binding.heartrateConnection.setImageAlpha(220);
                binding.heartrateConnection.setVisibility(View.VISIBLE);

                break;
            default:
                binding.heartrateConnection.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Process ArtemisEye connection status events.
     *
     * @param event ArtemisEye connection status information
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent event) {
        if (binding == null) {
            return;
        }

        // Off, error and disconnected states use INVISIBLE, not GONE, so the icon keeps its space
        // in the layout; searching and offline show it greyed, and a running connection shows it
        // in full color.
        switch (event.getConnectionStatus()) {
            case OFF:
            case ERROR:
            case DISCONNECTED:
                binding.artemiseyeConnection.setVisibility(View.INVISIBLE);
                break;
            case LOOKING_FOR_SERVER:
            case CONNECTED_OFFLINE:
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                binding.artemiseyeConnection.setColorFilter(filter);
                binding.artemiseyeConnection.setImageAlpha(128);
                binding.artemiseyeConnection.setVisibility(View.VISIBLE);
                break;
            case CONNECTED_RUNNING:
                binding.artemiseyeConnection.setColorFilter(null);
                binding.artemiseyeConnection.setImageAlpha(220);
                binding.artemiseyeConnection.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Update the motion sensor connection icon to the given state.
     *
     * @param state MotionSensorState that has changed
     */
    public void motionSensorStateChanged(MotionSensorState state) {
        // Both must be set; onShotDetectedBySensor checks the binding before calling this.
        Objects.requireNonNull(binding);
        Objects.requireNonNull(motionViewModel);

        /* First adjust the user interface to the new connection state */
        switch (state) {
            // Each state also sets the action of a tap on the icon: READY connects, CONNECTED
            // starts streaming, STREAMING stops it and ERROR resets the controller. PROCESSING
            // greys the icon and removes any tap action so no request is made mid-transition. The
            // PROCESSING case keeps the icon image from the previous state.
            case PROCESSING:
                binding.motionConnection.setVisibility(View.VISIBLE);
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                binding.motionConnection.setColorFilter(filter);
                binding.motionConnection.setImageAlpha(128);
                binding.motionConnection.setOnClickListener(null);
                break;
            case READY:
                binding.motionConnection.setVisibility(View.VISIBLE);
                binding.motionConnection.setImageResource(R.drawable.ic_menu_bowdometer_ready);
                binding.motionConnection.setColorFilter(null);
                binding.motionConnection.setImageAlpha(220);
                binding.motionConnection.setOnClickListener(v -> MotionController.getInstance().connect());
                break;
            case CONNECTED:
                binding.motionConnection.setVisibility(View.VISIBLE);
                binding.motionConnection.setImageResource(R.drawable.ic_menu_bowdometer_connected);
                binding.motionConnection.setColorFilter(null);
                binding.motionConnection.setImageAlpha(220);
                binding.motionConnection.setOnClickListener(v -> MotionController.getInstance().startStreaming());
                break;
            case STREAMING:
                binding.motionConnection.setVisibility(View.VISIBLE);
                binding.motionConnection.setImageResource(R.drawable.ic_menu_bowdometer_streaming);
                binding.motionConnection.setColorFilter(null);
                binding.motionConnection.setImageAlpha(220);
                binding.motionConnection.setOnClickListener(v -> MotionController.getInstance().stopStreaming());
                break;
            case ERROR:
                binding.motionConnection.setVisibility(View.VISIBLE);
                binding.motionConnection.setImageResource(R.drawable.ic_menu_bowdometer_error);
                binding.motionConnection.setColorFilter(null);
                binding.motionConnection.setImageAlpha(220);
                binding.motionConnection.setOnClickListener(v -> MotionController.getInstance().reset());
                break;
            default:
                binding.motionConnection.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Change the target.
     *
     * Make sure both target (which is a data model) and targetView (which shows
     * the target) are aligned.
     * This means the target and targetview will use the bitmap to calculate where (X, Y coordinate)
     * the user tapped on the image. Therefore the mapping from the bitmap ("B" type
     * familiar from the Target class) to the view ("S" type to indicate screen coordinates).
     */
    private void onTargetChange(Target target) {
        // Callers pass the end's target or the scorecard's default one; the drawables it touches
        // must already exist, which onCreateView ensures before the first call.
        if (binding == null) {
            return;
        }

        Preconditions.checkNotNull(target);

        Preconditions.checkNotNull(prevShotCollection);
        Preconditions.checkNotNull(currentEndShotCollection);
        Preconditions.checkNotNull(pointer);

        final Face targetFace = target.getFace();
        // Faces with vector support are drawn from their drawable resource, and other faces are
        // loaded through BitmapFaceFactory.
        if (targetFace.hasSVGSupport()) {
            bitmapFace = MediaHelper.getBitmapFromVectorDrawable(requireContext(), targetFace.getDrawableResId());
        } else {
            bitmapFace = BitmapFaceFactory.getInstance(requireContext()).load(targetFace);
        }
        Preconditions.checkNotNull(bitmapFace);

        // The target's mapping assumes the face's nominal bitmap size, so a scale by actual size
        // over nominal size is appended. For example, a face declared 1000 px wide but loaded at
        // 500 px gives a 0.5 horizontal factor.
        matrix_s_b.set(target.getMatrix_S_B());
        matrix_s_b.postScale(bitmapFace.getWidth() / (float)targetFace.getBitmapWidth(), bitmapFace.getHeight() / (float)targetFace.getBitmapHeight());
        // Recomputed on every target change, so the two matrices always stay inverses of each
        // other.
        matrix_s_b.invert(matrix_b_s);
        binding.targetview.setTargetFaceBitmap(bitmapFace);

        // Propagate the new mapping to each drawable.
        prevShotCollection.setMatrix_b_s(matrix_b_s);
        prevShotCollection.setMatrix_s_b(matrix_s_b);
        currentEndShotCollection.setMatrix_b_s(matrix_b_s);
        currentEndShotCollection.setMatrix_s_b(matrix_s_b);
        cumulativeShotAverageDrawable.setMatrix_s_b(matrix_s_b);
        cumulativeShotAverageDrawable.setMatrix_b_s(matrix_b_s);
        pointer.setTarget(target);
        pointer.setMatrix_b_s(matrix_b_s);
        pointer.setMatrix_s_b(matrix_s_b);
        // The pointer is moved back to position 0,0 on the new face.
        pointer.setPosOnFace(0,0);
    }

    private void loadPreferences() {
        // Only caches values; the display changes when onScorecardChange runs next, which
        // onSharedPreferenceChanged does at once.
        withEndView = MatchInputSettingsFragment.showScorecard(sharedPreferences);
        showPrevCollection = MatchInputSettingsFragment.showPreviousEnds(sharedPreferences);
        scalePrevEnd = MatchInputSettingsFragment.getPreviousEndScale(sharedPreferences);
        mScaleCurrEnd = MatchInputSettingsFragment.getCurrentEndScale(sharedPreferences);
        showCurrAverage = MatchInputSettingsFragment.showCurrentEndAverage(sharedPreferences);
        withTrueNockColor = MatchInputSettingsFragment.withTrueNockColor(sharedPreferences);
        withAddShotButton = MatchInputSettingsFragment.withAddShotButton(sharedPreferences);
        withStopwatch = ShotDetailsSettingsFragment.withStopwatch(sharedPreferences);
    }

    /**
     * User choose to configure the match input screen via the "options" menu.
     */
    private void onOptionsButton() {
        Intent intent = new Intent(getActivity(), MainPreferenceActivity.class);
        intent.putExtra("setting_name", MatchInputSettingsFragment.class.getName());
        startActivity(intent);
    }

    /**
     * User choose to open the sight advice calculator via the "options" menu.
     */
    private void onProbeSightAdvice() {
        // Builds the advice from the pointer's current face position, the match's first distance
        // and the bow setup's sight, with a correction factor of 1.0.
        if (pointer == null) {
            return;
        }
        if (scorecardViewModel == null) {
            return;
        }

        final Match match = scorecardViewModel.getScorecard().getMatch();
        final DbHelper dbh = DbHelper.getInstance(requireContext());

        BowSetup bowSetupObj;
        Sight sightObj;

        // Retrieve bow setup and sight definitions
        final long bowid = match.getBowSetupId();
        // A bow setup id of -1 means no bow setup is linked, so there is no sight to compute from
        // and no dialog opens.
        if (bowid == -1L) {
            return;
        }
        bowSetupObj = new BowSetup();
        bowSetupObj.dbRetrieve(dbh, bowid);
        sightObj = new Sight();
        sightObj.dbRetrieve(dbh, bowSetupObj.getSightId());

        SightSettingCalculator ssc =
                new SightSettingCalculator(requireContext(), bowSetupObj, sightObj, match.getDistance().get(0));
        ssc.setSightAdjustmentCorrectionFactor(1.0);
        ssc.setPosition(pointer.getPosOnTargetFace());

        String advice = ssc.getAdvice();
        // No dialog is shown when the calculator gives no advice.
        if (advice == null) {
            return;
        }

        MyAlertDialogBuilder alertDialog = new MyAlertDialogBuilder(requireContext());
        alertDialog.isRecord()
                .setCancelable(true)
                .setIcon(R.drawable.ic_menu_sight)
                .setTitle(getResources().getString(R.string.probe_sight_advice))
                .setMessage(getResources().getString(R.string.probe_sight_advice_dialog, advice))
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    /**
     * User choose to configure the shot details screen via the "options" menu.
     */
    private void onShotOptionsButton() {
        Intent intent = new Intent(getActivity(), MainPreferenceActivity.class);
        intent.putExtra("setting_name", ShotDetailsSettingsFragment.class.getName());
        startActivity(intent);
    }

    /**
     * Pass the shot of the selected entry (or none) to the pointer.
     */
    public void onEntrySelected(Entry entry) {
        // A null entry clears the pointer's selection, so the next tap makes a new shot again.
        ShotX shot = null;
        if (entry != null) {
            shot = entry.getShotX();
        }
        if (pointer != null) {
            pointer.setSelectedShot(shot);
        }
    }

    /**
     * Change to a new current end.
     */
    public void onNewCurrentEnd(End end) {
        // A null end falls back to the scorecard's own target, so the face always matches the end
        // being entered.
        if (scorecardViewModel == null) {
            return;
        }

        Target target;
        if (end == null) {
            target = scorecardViewModel.getScorecard().getTarget();
        } else {
            target = end.getTarget();
        }
        onTargetChange(target);
    }

    /**
     * Regenerate scorecard display information.
     * Will be called only if the scorecard is modified.
     */
    public void onScorecardChange(Scorecard scorecard) {
        // Rebuilds everything from scratch: the settings are applied, the drawables are cleared,
        // and each shot is sorted into the current-end or previous-end collection.
        if (binding == null || pointer == null || scorecardViewModel == null) {
            return;
        }

        final End end = scorecard.getCurrentEnd();

        // The current end's series object; its id tells current-end shots apart from the rest.
        DbObject currentEnd = null;
        if (end != null) {
            currentEnd = end.getSerie();
        }

        if (withEndView) {
            binding.scorecardrow.setVisibility(View.VISIBLE);
        } else {
            binding.scorecardrow.setVisibility(View.GONE);
        }

        // The pointer listener is set again on every rebuild, so a changed add-shot-button setting
        // takes effect without a resume.
        if (withAddShotButton) {
            this.pointer.registerOnPointerClickListener(null);
        } else {
            this.pointer.registerOnPointerClickListener(this);
        }

        prevShotCollection.visible(showPrevCollection);
        cumulativeShotAverageDrawable.visible(showCurrAverage);

        // The collections and the average are cleared first so repeated calls never duplicate
        // shots.
        prevShotCollection.clear();
        currentEndShotCollection.clear();
        cumulativeShotAverage.reset();

        Target target;

        // If no End is available use the Scorecard's target (default fallback),
        // otherwise the target linked to the current end will be used instead.
        if (end == null) {
            target = scorecardViewModel.getScorecard().getTarget();
        } else {
            target = end.getTarget();
        }

        final int dfltArrowFillColor;
        final int currentEndArrowFillColor;
        final int minAnalysisRating;

        dfltArrowFillColor = FaceType.getDefaultNockColorForTarget(sharedPreferences, target);
        // The current-end fill defaults to 0 when the preference key is missing.
        currentEndArrowFillColor = sharedPreferences.getInt("color_matchinput_curr_serie_arrow_fill", 0);

        minAnalysisRating = AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences);

        for (ShotX shot : scorecard.getShotXs()) {
            PointF pos = shot.getPos();
            // Shots without a position cannot be drawn and are skipped.
            if (pos == null) {
                continue;
            }
            // Half the relative diameter, scaled below by the setting for the end the shot belongs
            // to. For example, a relative diameter of 0.04 with a scale of 1.5 gives 0.02 times
            // 1.5 = 0.03.
            final float relDiam = shot.getRelDiam() / 2;

            if (currentEnd != null && currentEnd.getId() == shot.getSerieId()) {
                if (withTrueNockColor && shot.hasArrow() && shot.getNockColor() != -1) {
                    currentEndShotCollection.add(shot.getId(), shot.getNockColor(), pos, relDiam * mScaleCurrEnd, shot.getMotionBowCant());
                } else {
                    currentEndShotCollection.add(shot.getId(), currentEndArrowFillColor, pos, relDiam * mScaleCurrEnd, shot.getMotionBowCant());
                }
                // Only current-end shots feed the running average.
                cumulativeShotAverage.add(pos.x, pos.y);
            } else {
                // An ISA of 0 means not rated and is always shown. With a minimum rating of 3, a
                // shot rated 2 is hidden and one rated 3 is drawn.
                if (shot.getIsa() != 0) {
                    // Don't show shot of this is has too low ISA, but
                    // however only if ISA is really set! (i.e. not "0")
                    if (shot.getIsa() < minAnalysisRating) {
                        continue;
                    }
                }
                if (withTrueNockColor && shot.hasArrow() && shot.getNockColor() != -1) {
                    prevShotCollection.add(shot.getNockColor(), pos, relDiam * scalePrevEnd, shot.getMotionBowCant());
                } else {
                    prevShotCollection.add(dfltArrowFillColor, pos, relDiam * scalePrevEnd, shot.getMotionBowCant());
                }
            }
        }

        // Each drawable is readied for drawing once all shots have been added.
        prevShotCollection.onPrepareDraw();
        currentEndShotCollection.onPrepareDraw();
        cumulativeShotAverageDrawable.onPrepareDraw();

        if (end != null) {
            binding.scorecardrow.attach(end);
        }

        // The pointer is shown while a shot is selected for editing or the scorecard still accepts
        // a new shot.
        pointer.visible(pointer.hasSelection() || scorecard.canCreateNewShot());

        if (withStopwatch) {
            // The stopwatch is reset as a sticky event on each rebuild. It is shown only when the
            // pointer is visible and no existing shot is selected, because its time goes with a
            // new shot.
            EventBus.getDefault().postSticky(new StopwatchEvent(4));

            int visibility = View.VISIBLE;
            if (!pointer.isVisible() || pointer.hasSelection()) {
                visibility = View.GONE;
            }
            binding.stopwatch.setVisibility(visibility);
        } else {
            binding.stopwatch.setVisibility(View.GONE);
        }

        pointer.onDrawablePrepareDraw();

        binding.scorecardrow.invalidate();

        // Forces the refresh of the menu options
        getActivity().invalidateOptionsMenu();

        binding.targetview.invalidate();
    }

    public Pointer getPointer() {
        return pointer;
    }

    /**
     * Restores the EventBus registration that onStop removes; the check avoids registering twice
     * when onCreateView has just registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregisters only when registered, since onDestroyView may have done it already.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onResume() {
        super.onResume();

        // Nothing is attached if the view or the pointer is gone.
        if (binding == null || pointer == null) {
            return;
        }

        // Settings are reloaded in case they changed while another screen, such as the preference
        // activity, was in front.
        loadPreferences();

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        binding.targetview.setOnTouchListener(targetViewTouchListener);

        // The pointer adds shots through this fragment only when the add-shot button option is
        // off.
        if (!withAddShotButton) {
            pointer.registerOnPointerClickListener(this);
        }
        currentEndShotCollection.registerOnShotCollectionClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onPause() {
        super.onPause();

        if (binding == null || pointer == null) {
            return;
        }

        // Clearing the listeners stops taps while paused from adding or selecting shots.
        currentEndShotCollection.registerOnShotCollectionClickListener(null);
        pointer.registerOnPointerClickListener(null);

        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

        binding.targetview.setOnTouchListener(null);

        // Saves zoom and offset to the activity's private preferences; onCreateView restores them.
        binding.targetview.saveViewState(getActivity().getPreferences(Context.MODE_PRIVATE));
    }

    /**
     * Callback method on preferences changed.
     *
     * Update the user interface if any setting is modified.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any changed key triggers a full reload and rebuild, whatever the key.
        loadPreferences();

        if (scorecardViewModel != null) {
            onScorecardChange(scorecardViewModel.getScorecard());
        }
    }

    /**
     * User has clicked on a shot drawable within the target view.
     *
     * With this event the user wants to change a property of
     * this shot (similar to an event initiated by the talkback
     * service).
     * Change the selection and make the pointer visible!
     *
     * @param shotId Selected shot
     */
    @Override
    public void onShotClicked(long shotId) {
        // The selection is made on the scorecard model; the pointer learns of selections only
        // through onEntrySelected.
        if (scorecardViewModel == null) {
            return;
        }

        Scorecard scorecard = scorecardViewModel.getScorecard();
        scorecard.selectShot(shotId);
    }

    @Override
    public void onPointerClick(float[] xy) {
        if (pointer == null) {
            return;
        }

        // A stopped or running stopwatch with a value gives the shot its time in seconds (12345 ms
        // gives 12.345 s), and is reset before the shot is handed over so the next shot starts
        // from zero.
        if (stopwatch.hasValue()) {
            float s = stopwatch.getElapsedMilliSeconds() / 1000f;
            EventBus.getDefault().postSticky(new StopwatchEvent(4));
            matchInputProvider.addNewShot(xy, pointer.getValue(), pointer.getNotation(), s);
        } else {
            // Add a new shot at this position to the scorecard
            matchInputProvider.addNewShot(xy, pointer.getValue(), pointer.getNotation());
        }
    }

    @Override
    public void onPointerClick(float[] xy, long tms) {
        if (pointer == null) {
            return;
        }

        // This form carries its own time, so the stopwatch is neither read nor reset.
        matchInputProvider.addNewShot(xy, pointer.getValue(), pointer.getNotation(), tms);
    }

    public void onClickStopwatchBtn() {
        if (matchInputProvider == null) {
            return;
        }

        // Gives the host activity's feedback before the stopwatch toggles.
        matchInputProvider.doUIFeedback();

        // Start and stop are sent as sticky events and handled in onStopwatchEvent, which drives
        // the stopwatch and its view.
        if (stopwatch.isRunning()) {
            EventBus.getDefault().postSticky(new StopwatchEvent(3));
        } else {
            EventBus.getDefault().postSticky(new StopwatchEvent(1));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (scorecardViewModel == null) {
            return;
        }

        boolean flag = true;
        final Scorecard scorecard = scorecardViewModel.getScorecard();
        final Match match = scorecard.getMatch();
        final MatchX matchEx = scorecard.getMatchX();

        // Sharing is offered only for a match whose progress is FINISHED; a missing match
        // extension hides it.
        menuShare.setVisible(matchEx != null && matchEx.getProgress() == MatchProgress.FINISHED);

        // Only show the sight probe menu item if it is applicable!
        if (!(UpgradeHelper.getInstance().getLicense().withSightProbe() &&
                SightSettingsFragment.isSightAdviceAllowed(sharedPreferences,
                        match.getCompetition(),
                        match.getRulesType()))) {
            flag = false;
        } else {
            final Sight sightObj;
            final BowSetup bowSetupObj;
            final DbHelper dbh = DbHelper.getInstance(requireContext());
            final long bowid = match.getBowSetupId();

            if (bowid != -1L) {
                bowSetupObj = new BowSetup();
                bowSetupObj.dbRetrieve(dbh, bowid);
                sightObj = new Sight();
                sightObj.dbRetrieve(dbh, bowSetupObj.getSightId());

                if (!(bowSetupObj.getSightExtension().hasValue() &&
                        sightObj.getElevationRate().hasValue() &&
                        sightObj.getWindageRate().hasValue())) {
                    flag = false;
                }
            } else {
                flag = false;
            }
        }
        menuSightProbe.setVisible(flag);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Each handled item returns true; unknown items are passed to the parent implementation.
        switch (menuitem.getItemId()) {
            case R.id.menu_options:
                onOptionsButton();
                return true;
            case R.id.menu_share:
                onShare();
                return true;
            case R.id.menu_help:
                HelpDialog.showWebHelp(requireContext(), "matchinput_input");
                return true;
            case R.id.menu_probesightadvice:
                onProbeSightAdvice();
                return true;
            case R.id.menu_shotdetails:
                onShotOptionsButton();
                return true;
            default:
                return super.onOptionsItemSelected(menuitem);
        }
    }

    /**
     * Shares a screenshot of the whole window, taken from the activity's root decor view.
     */
    private void onShare() {
        MediaHelper.doShareScreenshot(requireContext(), requireActivity().getWindow().getDecorView().getRootView());
    }
}
