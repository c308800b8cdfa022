/*
 * Shows and drives the archery timer. It binds to ArcheryTimerService when its view is created,
 * and once connected it observes the service's LiveData fields. Each value passes through a static
 * forward method into a handler that recolors or relabels views. The next, reset and start-side
 * buttons call the service directly. The mode, sound and voice-countdown buttons only flip shared
 * preferences, and the registered preference listener then calls setUI to refresh visibility and
 * icons. The view binding, the service bind and the preference listener are set up in onCreateView
 * and released in onDestroyView.
 */
package com.caldatro.artemislite.timer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.ArcherytimerFragmentBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.TimerSettingsFragment;
import com.caldatro.artemislite.timer.ArcheryTimerService.ArcheryTimerBinder;
import com.caldatro.artemislite.timer.ArcheryTimerService.Mode;
import com.caldatro.artemislite.timer.ArcheryTimerService.Side;
import com.caldatro.artemislite.timer.ArcheryTimerService.State;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TimerDisplayFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	ArcherytimerFragmentBinding binding;
	private SharedPreferences sharedPreferences;

	private final static String TAG = TimerDisplayFragment.class.getSimpleName();
	private final static boolean LOCAL_LOGV = false;

	/**
	 * Always at least one integer digit and exactly one decimal, e.g. 3 gives "3.0" and 12.5 gives
	 * "12.5".
	 */
	private final NumberFormat timerFmtDec = new DecimalFormat("##0.0");

	private ArcheryTimerService archeryTimerService = null;
	private boolean archeryTimerBound = false;

	@Override
	public void onCreateOptionsMenu(@NonNull final Menu menu,
	                                @NonNull final MenuInflater inflater) {
		inflater.inflate(R.menu.timer_optionsmenu, menu);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater,
	                         final ViewGroup container,
	                         final Bundle savedInstanceState) {

		binding = ArcherytimerFragmentBinding.inflate(inflater, container, false);
		final ConstraintLayout view = binding.getRoot();
		final Context ctx = requireContext();
		// 1 selects uniform auto-sizing, so the time text scales to fill the view.
		TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.timerText, 1);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		if (getActivity() != null) {
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// bind to service
		archeryTimerBound = ctx.bindService(new Intent(ctx, ArcheryTimerService.class), archeryTimerServiceConnection, Context.BIND_AUTO_CREATE);


		binding.timerReset.setOnClickListener((l) -> onClickReset());
		binding.timerStartLeft.setOnClickListener((l) -> onClickStartLeft());
		binding.timerStartRight.setOnClickListener((l) -> onClickStartRight());
		binding.timerNext.setOnClickListener((l) -> onClickNext());

		binding.timerMode.setOnClickListener((l) -> onClickMode());
		binding.timerWithSound.setOnClickListener((l) -> onClickSpeaker());
		binding.timerWithCountdown.setOnClickListener((l) -> onClickVoiceCountdown());

		// Registered after sharedPreferences is assigned; any preference write, including those
		// made by the mode and toggle buttons, ends in setUI.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Unbinds whenever onCreateView bound; clearing the reference makes the click handlers do
		// nothing afterwards.
		if (archeryTimerBound) {
			if (getContext() != null)
				getContext().unbindService(archeryTimerServiceConnection);
			archeryTimerBound = false;
			archeryTimerService = null;
		}
		binding = null;
		// Unregistering here pairs with registration in onCreateView. The listener would otherwise
		// keep calling setUI after the view is gone, where the null binding makes it return early.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.menu_help) {
			// "archerytimer" selects the help topic shown.
			HelpDialog.showWebHelp(requireContext(), "archerytimer");
			return true;
		} else if (itemId == R.id.menu_options) {
			final Context ctx = requireContext();
			final Intent intent = new Intent(ctx, MainPreferenceActivity.class);
			// The settings fragment's class name goes under "setting_name" so the preference
			// screen can open the timer settings.
			intent.putExtra("setting_name",
					TimerSettingsFragment.class.getName());
			startActivity(intent);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		MenuItem selectedshot = menu.findItem(R.id.menu_deleteselectedshot);
		// The item is hidden only if the menu built for this screen contains it; otherwise nothing
		// changes.
		if (selectedshot != null) selectedshot.setVisible(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Start timer service
		final Intent intent = new Intent(requireContext(), ArcheryTimerService.class);
		// Starting the service on every resume keeps it in the started state, so it keeps running
		// after the bind from onCreateView is released.
		requireActivity().startService(intent);

		// Applies the current mode, sound and countdown settings each time the fragment comes to
		// the front, including its first display.
		setUI();
	}


	/**
	 * Public so TimerActivity can forward NEXT intents. Before the service connects, or after
	 * onDestroyView clears it, this does nothing.
	 */
	public void onClickNext() {
		if (archeryTimerService != null)
			archeryTimerService.next();
	}

	/**
	 * Reset puts the service back to its ready state through readyTimer; like next, it does
	 * nothing without a connected service.
	 */
	public void onClickReset() {
		if (archeryTimerService != null)
			archeryTimerService.readyTimer();
	}

	private void onClickStartLeft() {
		if (archeryTimerService != null) {
			archeryTimerService.setStartSide(Side.LEFT);
		}
	}

	private void onClickStartRight() {
		if (archeryTimerService != null) {
			archeryTimerService.setStartSide(Side.RIGHT);
		}
	}

	/**
	 * Cycles COUNTDOWN → ALTERNATE → ALTERNATE_TIMELEFT → COUNTDOWN. The switch has no default, so
	 * any other mode leaves the preference unchanged. The new icon and button visibility come from
	 * setUI through the preference listener.
	 */
	private void onClickMode() {
		final Mode mode = TimerSettingsFragment.getMode(sharedPreferences);
		switch (mode) {
			case COUNTDOWN:
				TimerSettingsFragment.setMode(sharedPreferences, Mode.ALTERNATE);
				break;
			case ALTERNATE:
				TimerSettingsFragment.setMode(sharedPreferences, Mode.ALTERNATE_TIMELEFT);
				break;
			case ALTERNATE_TIMELEFT:
				TimerSettingsFragment.setMode(sharedPreferences, Mode.COUNTDOWN);
				break;
		}
	}

	/**
	 * Writes the inverted flag; the preference listener then updates the selected state of the
	 * button in setUI.
	 */
	private void onClickSpeaker() {
		final boolean withSound = TimerSettingsFragment.withSound(sharedPreferences);
		TimerSettingsFragment.setSound(sharedPreferences, !withSound);
	}

	private void onClickVoiceCountdown() {
		final boolean withCountdown = TimerSettingsFragment.withCountdown(sharedPreferences);
		TimerSettingsFragment.setCountdown(sharedPreferences, !withCountdown);
	}

	private final ServiceConnection archeryTimerServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(final ComponentName name, final IBinder service) {
			final ArcheryTimerBinder binder = (ArcheryTimerBinder) service;
			setArcheryTimerService(TimerDisplayFragment.this, binder.getService());
			// The fragment itself is the lifecycle owner, so values are delivered only while it is
			// at least started. A new set of observers is added each time the service connects.
			// Each handler checks binding, because delivery can outlive the view.
			getArcheryTimerService(TimerDisplayFragment.this).timeOnClockData
					.observe(TimerDisplayFragment.this, aFloat -> forwardTimeChange(TimerDisplayFragment.this, aFloat));
			getArcheryTimerService(TimerDisplayFragment.this).stateData
					.observe(TimerDisplayFragment.this, aState -> forwardTimerState(TimerDisplayFragment.this, aState));
			getArcheryTimerService(TimerDisplayFragment.this).activeSideData
					.observe(TimerDisplayFragment.this, aSide -> forwardTimerSideChange(TimerDisplayFragment.this, aSide));
			getArcheryTimerService(TimerDisplayFragment.this).startSideData
					.observe(TimerDisplayFragment.this, aSide -> forwardTimerStartSideChange(TimerDisplayFragment.this, aSide));
			getArcheryTimerService(TimerDisplayFragment.this).timerLeftData
					.observe(TimerDisplayFragment.this, aFloat -> forwardTimerLeftChange(TimerDisplayFragment.this, aFloat));
			getArcheryTimerService(TimerDisplayFragment.this).timerRightData
					.observe(TimerDisplayFragment.this, aFloat -> forwardTimerRightChange(TimerDisplayFragment.this, aFloat));
			getArcheryTimerService(TimerDisplayFragment.this).nTurnLeftSideData
					.observe(TimerDisplayFragment.this, aInt -> forwardNTurnLeftChange(TimerDisplayFragment.this, aInt));
			getArcheryTimerService(TimerDisplayFragment.this).nTurnRightSideData
					.observe(TimerDisplayFragment.this, aInt -> forwardNTurnRightChange(TimerDisplayFragment.this, aInt));
		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			setArcheryTimerService(TimerDisplayFragment.this, null);
		}

	};

	/**
	 * Static accessors and forwarders let the anonymous connection and the observer lambdas reach
	 * private state through an explicit fragment reference.
	 */
	static ArcheryTimerService getArcheryTimerService(final TimerDisplayFragment aThis) {
		return aThis.archeryTimerService;
	}

	static void setArcheryTimerService(final TimerDisplayFragment aThis, final ArcheryTimerService archeryTimerService) {
		aThis.archeryTimerService = archeryTimerService;
	}

	static void forwardNTurnLeftChange(final TimerDisplayFragment aThis, final int aInt) {
		aThis.onNTurnLeftChange(aInt);
	}

	static void forwardNTurnRightChange(final TimerDisplayFragment aThis, final int aInt) {
		aThis.onNTurnRightChange(aInt);
	}

	static void forwardTimeChange(final TimerDisplayFragment aThis, final float aFloat) {
		aThis.onTimeChange(aFloat);
	}

	static void forwardTimerLeftChange(final TimerDisplayFragment aThis, final float aFloat) {
		aThis.onTimerLeftChange(aFloat);
	}

	static void forwardTimerRightChange(final TimerDisplayFragment aThis, final float aFloat) {
		aThis.onTimerRightChange(aFloat);
	}

	static void forwardTimerSideChange(final TimerDisplayFragment aThis, final Side aSide) {
		aThis.onTimerSideChange(aSide);
	}

	static void forwardTimerStartSideChange(final TimerDisplayFragment aThis, final Side aSide) {
		aThis.onTimerStartSideChange(aSide);
	}

	static void forwardTimerState(final TimerDisplayFragment aThis, final State aState) {
		aThis.onTimerStateChange(aState);
	}

	/**
	 * Last values received per side, starting at 0 until the service posts. Time and turn count
	 * are cached because each label shows both, so a change to either rebuilds the whole label.
	 */
	private float timeLeft = 0.f;
	private float timeRight = 0.f;
	private int nTurnLeft = 0;
	private int nTurnRight = 0;

	/**
	 * The new count is combined with the cached timeLeft in updateLeft.
	 */
	private void onNTurnLeftChange(final int aInt) {
		nTurnLeft = aInt;
		updateLeft();
	}

	private void onNTurnRightChange(final int aInt) {
		nTurnRight = aInt;
		updateRight();
	}

	private void onTimeChange(final float value) {
		if (binding == null) return;
		final String fmt = timerFmtDec.format((double) value);
		final Spannable span = new SpannableString(fmt);
		// The pattern always yields at least three characters, so len - 2 is never negative. The
		// span covers the separator and the single decimal digit, e.g. "12.5" has length 4 and its
		// span covers characters 2–4, ".5".
		final int len = fmt.length();
		// shrink the decimal part
		span.setSpan(new RelativeSizeSpan(0.6f), len - 2, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		binding.timerText.setText(span);
	}

	private void onTimerLeftChange(final float aFloat) {
		timeLeft = aFloat;
		updateLeft();
	}

	private void onTimerRightChange(final float aFloat) {
		timeRight = aFloat;
		updateRight();
	}

	/**
	 * The active side is green and the other red. Any value other than LEFT, including RIGHT,
	 * takes the else branch.
	 */
	private void onTimerSideChange(final Side value) {
		if (binding == null) return;
		if (value == Side.LEFT) {
			binding.timerStartLeft.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_green, null));
			binding.timerStartRight.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_red, null));
		} else {
			binding.timerStartLeft.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_red, null));
			binding.timerStartRight.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_green, null));
		}
	}

	/**
	 * Uses the same colors as onTimerSideChange, so whichever of the two updates arrives last
	 * decides the button backgrounds.
	 */
	private void onTimerStartSideChange(final Side aSide) {
		if (binding == null) return;
		if (aSide == Side.LEFT) {
			binding.timerStartLeft.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_green, null));
			binding.timerStartRight.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_red, null));
		} else {
			binding.timerStartLeft.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_red, null));
			binding.timerStartRight.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_green, null));
		}
	}

	private void onTimerStateChange(final State value) {
		// Updates are ignored once the view is gone or the service has disconnected.
		if (binding == null || archeryTimerService == null) return;
		switch (value) {
			// READY and STOP replace the digits with a word. The color states only change the
			// background, and the digits keep coming from onTimeChange.
			case READY:
				binding.timerText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_red, null));
				binding.timerText.setText(requireContext().getResources().getString(R.string.prepare));
				break;
			case TIMER_ORANGE:
				binding.timerText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_orange, null));
				break;
			case TIMER_RED:
				binding.timerText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_red, null));
				break;
			case TIMER_GREEN:
				binding.timerText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_green, null));
				break;
			case STOP:
				binding.timerText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_archerytimer_red, null));
				binding.timerText.setText(requireContext().getResources().getString(R.string.stop));
				break;
		}
	}

	/**
	 * Only the two alternate modes show the left and right start buttons; COUNTDOWN hides them
	 * with GONE, so they take no layout space. Each mode has its own mode-button icon.
	 */
	private void setUI() {
		if (binding == null) return;
		final Mode mode = TimerSettingsFragment.getMode(sharedPreferences);
		switch (mode) {
			case ALTERNATE_TIMELEFT:
				binding.timerStartLeft.setVisibility(View.VISIBLE);
				binding.timerStartRight.setVisibility(View.VISIBLE);
				binding.timerMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_stopwatch_alternate_timeleft));
				break;
			case ALTERNATE:
				binding.timerStartLeft.setVisibility(View.VISIBLE);
				binding.timerStartRight.setVisibility(View.VISIBLE);
				binding.timerMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_stopwatch_alternate));
				break;
			case COUNTDOWN:
				binding.timerStartLeft.setVisibility(View.GONE);
				binding.timerStartRight.setVisibility(View.GONE);
				binding.timerMode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_stopwatch));
				break;
		}
		// Selected state mirrors the sound and voice-countdown preferences on their toggle
		// buttons.
		binding.timerWithSound.setSelected(TimerSettingsFragment.withSound(sharedPreferences));
		binding.timerWithCountdown.setSelected(TimerSettingsFragment.withCountdown(sharedPreferences));
	}

	private void updateLeft() {
		util.Preconditions.checkNotNull(binding);
		// The label comes from the timer_time_turn resource with the formatted time and turn
		// count, e.g. time 12.5 and turn 3 pass "12.5" and 3.
		final String fmt = timerFmtDec.format((double) timeLeft);
		binding.timerStartLeft.setText(requireContext().getString(R.string.timer_time_turn, fmt, nTurnLeft));
	}

	private void updateRight() {
		util.Preconditions.checkNotNull(binding);
		final String fmt = timerFmtDec.format((double) timeRight);
		binding.timerStartRight.setText(requireContext().getString(R.string.timer_time_turn, fmt, nTurnRight));
	}

	/**
	 * Reacts to every key, not just timer keys, by re-running setUI, which returns early once the
	 * view is destroyed.
	 */
	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
		setUI();
	}
}
