/*
 * Runs an archery shooting clock as a bound and started Android service: a state machine steps
 * through a red wait, a green shooting phase and an orange warning phase, either once per round or
 * alternating between two sides. A CountDownTimer drives ticks into notifyTimeTick and expiry into
 * notifyTimeUp, which feed setState, while next() lets a client advance by hand. Each change is
 * published through public LiveData fields for bound clients, and beeps and spoken countdown
 * numbers play from a SoundPool. Durations, mode and sound options come from shared preferences
 * and are re-read on every preference change, which restarts the round when timing changes.
 */
package com.caldatro.artemislite.timer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.prefs.subs.TimerSettingsFragment;

import java.time.Instant;
import java.time.ZoneId;
import java.util.HashMap;

import util.Preconditions;

public class ArcheryTimerService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
	private static final String TAG = "ArcheryTimerService";
	private static final boolean LOCAL_LOGV = false;
	/**
	 * Tick interval in milliseconds passed to the CountDownTimer, so the clock and voice countdown
	 * are refreshed five times a second.
	 */
	private static final long TIMER_RESOLUTION = 200;
	private static final int NOTIFICATION_ID = 101;
	private static final String CHANNEL_ID = "ArtemisTimerChannel3";

	public enum Mode {NONE, COUNTDOWN, ALTERNATE, ALTERNATE_TIMELEFT}
	/**
	 * END_ states are transient: setState immediately chains each of them to a following state, so
	 * clients only see them if the chain stops there.
	 */
	public enum State {NONE, READY, TIMER_RED, END_RED, TIMER_GREEN, END_GREEN,
			TIMER_ORANGE, END_ORANGE, STOP}
	public enum Side {LEFT, RIGHT};

	private Mode mode = Mode.NONE;
	private int durationRed;
	private int durationGreen;
	private int durationOrange;
	private int maxTurns;
	private State state = State.NONE;
	private Side startSide = Side.LEFT;
	private Side activeSide = Side.LEFT;
	private int nTurnLeftSide;
	private int nTurnRightSide;
	/**
	 * Remaining seconds saved per side; only ALTERNATE_TIMELEFT carries them from one turn to the
	 * next, the other modes restart from the full green plus orange time.
	 */
	private float timerLeft;
	private float timerRight;
	private ArcheryCountdownTimer archeryCountdownTimer;
	private float timeOnClock;

	/**
	 * Round start as epoch seconds, set each time a green phase begins.
	 */
	public final MutableLiveData<Long> utcTimeStartData = new MutableLiveData<>((long) 0);
	public final MutableLiveData<Float> timeOnClockData = new MutableLiveData<>((float) 0);
	public final MutableLiveData<Float> timerLeftData = new MutableLiveData<>((float) 0);
	public final MutableLiveData<Float> timerRightData = new MutableLiveData<>((float) 0);
	public final MutableLiveData<Integer> nTurnLeftSideData = new MutableLiveData<>(0);
	public final MutableLiveData<Integer> nTurnRightSideData = new MutableLiveData<>(0);
	public final MutableLiveData<State> stateData = new MutableLiveData<>(state);
	public final MutableLiveData<Side> startSideData = new MutableLiveData<>(startSide);
	public final MutableLiveData<Side> activeSideData = new MutableLiveData<>(activeSide);

	private SharedPreferences sharedPreferences;
	private boolean isCountdownStarted = false;
	private boolean isBound = false;
	/**
	 * One flag per spoken second 1 to 20 (index i holds second i+1), cleared once that second has
	 * been handled so each number plays at most once per countdown.
	 */
	private final boolean[] isCountdownArmed = new boolean[20];
	private boolean withSound = false;
	private boolean withVoiceCountdown = false;
	private boolean withGTVoice = false;
	private boolean withSay20 = false;
	private boolean withSay15 = false;
	private boolean withSay10 = false;
	private boolean withSay9To6 = false;
	private boolean withSay5To1 = false;

	/**
	 * Maps logical sound keys to SoundPool sample ids: keys 1 to 20 are the spoken numbers, 101 to
	 * 103 the beeps.
	 */
	private final HashMap<Integer, Integer> soundIdMap = new HashMap<Integer, Integer>();
	/**
	 * Keyed by SoundPool sample id and filled by the load-complete listener, so playback is
	 * skipped until a sample has finished loading.
	 */
	private final HashMap<Integer, Boolean> soundIdLoadedMap = new HashMap<Integer, Boolean>();
	private SoundPool soundPool;
	private AudioManager audioManager;
	private final IBinder mBinder = new ArcheryTimerBinder();
	private boolean serviceStarted = false;

	class ArcheryCountdownTimer extends CountDownTimer {
		public ArcheryCountdownTimer(long millisInFuture, long countDownInterval) {
			// Publishing the full duration right away lets clients show the starting time before
			// the first tick arrives.
			super(millisInFuture, countDownInterval);

			/* update values */
			notifyTimeTick(millisInFuture/1000F);
		}

		@Override
		public void onFinish() {
			notifyTimeUp();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			notifyTimeTick(millisUntilFinished/1000F);
		}
	};

	/**
	 * Gives clients in the same process direct access to this service instance.
	 */
	public class ArcheryTimerBinder extends Binder {
		public ArcheryTimerService getService() {
			return (ArcheryTimerService.this);
		}
	}

	public ArcheryTimerService() {}

	/* broadcast time update messages */
	private void notifyTimeTick(float newTimeOnClock) {
		// Besides publishing the clock, each tick drives the voice countdown and, in COUNTDOWN
		// mode, the green to orange switch.
		timeOnClock = newTimeOnClock;
		timeOnClockData.setValue(timeOnClock);
		if (withVoiceCountdown)
			CountDown(timeOnClock);
		// In COUNTDOWN mode one timer covers green and orange together; the phase changes when the
		// remaining time drops to the warning length, e.g. with 30 s of warning at the 30.0 s
		// tick, and END_GREEN then chains to TIMER_ORANGE while the same timer keeps running.
		if (mode == Mode.COUNTDOWN && (state == State.TIMER_GREEN && timeOnClock <= durationOrange)) {
			setState(State.END_GREEN);
		}
	}

	/**
	 * Red expiry leads on to green, and green or orange expiry ends the turn in the alternate modes
	 * and the round otherwise. Expiry in any other state is ignored.
	 */
	private void notifyTimeUp() {
		switch (state) {
			case TIMER_GREEN:
			case TIMER_ORANGE:
				if (mode == Mode.ALTERNATE || mode == Mode.ALTERNATE_TIMELEFT) {
					// Zeroing the clock makes END_ORANGE store no time left for this side in
					// ALTERNATE_TIMELEFT.
					timeOnClock = 0;
					setState(State.END_ORANGE);
				} else
					setState(State.STOP);
				break;
			case TIMER_RED:
				setState(State.END_RED);
				break;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		isBound = true;
		/* return the binder object */
		return (mBinder);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// An unbound service is stopped here only if no round is running; otherwise it stays alive
		// until the round reaches READY or STOP.
		isBound = false;
		checkBinding();

		// Returning true asks the system to call onRebind when a client binds again.
		return (true);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		isBound = true;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		/* get initial preferences */
		readPreferences();
		/* register listener for changes for preferences */
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// Read here as well because readPreferences ran before the SoundPool existed, so its
		// loadVoice call returned early.
		withGTVoice = TimerSettingsFragment.withGTVoice(sharedPreferences);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
		soundPoolBuilder.setMaxStreams(2);
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		soundPoolBuilder.setAudioAttributes(audioAttributes);
		soundPool = soundPoolBuilder.build();
		// Only successfully loaded samples are marked playable; a failed load switches the sound
		// preference off.
		soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
			if (status == 0) {
				soundIdLoadedMap.put(sampleId, true);
			} else {
				TimerSettingsFragment.setSound(sharedPreferences, false);
			}
		});
		loadVoice();
		loadSound(R.raw.beep1, 101);
		loadSound(R.raw.beep2, 102);
		loadSound(R.raw.beep3, 103);

		// Starts every new service instance in READY with both side clocks and turn counters
		// reset.
		setState(State.READY);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(NOTIFICATION_ID);

		// Cancels any running countdown so no tick reaches the service after it is destroyed.
		resetTimer();

		/* deregister listener for changes for preferences */
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	private void readPreferences() {

		boolean modified = false;
		/* get initial durations */
		int newduration;
		// Each duration is clamped at zero and compared with its current value so that only a real
		// change restarts the round.
		newduration = TimerSettingsFragment.getWaitTime(sharedPreferences);
		if (newduration < 0)
			newduration = 0;
		if (newduration != durationRed) {
			durationRed = newduration;
			modified = true;
		}
		// Green time is the shooting time minus the warning time, e.g. 120 s shooting with 30 s
		// warning gives 90 s green and 30 s orange.
		newduration = TimerSettingsFragment.getShootTime(sharedPreferences) -
				TimerSettingsFragment.getWarnTime(sharedPreferences);
		if (newduration < 0)
			newduration = 0;
		if (newduration != durationGreen) {
			durationGreen = newduration;
			modified = true;
		}
		newduration = TimerSettingsFragment.getWarnTime(sharedPreferences);
		if (newduration < 0)
			newduration = 0;
		if (newduration != durationOrange) {
			durationOrange = newduration;
			modified = true;
		}
		if (mode != TimerSettingsFragment.getMode(sharedPreferences)
				|| maxTurns != TimerSettingsFragment.getNumArrows(sharedPreferences)) {
			mode = TimerSettingsFragment.getMode(sharedPreferences);
			maxTurns = TimerSettingsFragment.getNumArrows(sharedPreferences);
			modified = true;
		}
		// Voice samples are reloaded only when the voice set changes, replacing the entries under
		// keys 1 to 20.
		boolean isGtVoice = TimerSettingsFragment.withGTVoice(sharedPreferences);
		if (isGtVoice != withGTVoice) {
			withGTVoice = isGtVoice;
			loadVoice();
		}
		// Sound flags are read on every change but never restart the round.
		withVoiceCountdown = TimerSettingsFragment.withCountdown(sharedPreferences);
		withSound = TimerSettingsFragment.withSound(sharedPreferences);
		withSay20 = TimerSettingsFragment.withSay20(sharedPreferences);
		withSay15 = TimerSettingsFragment.withSay15(sharedPreferences);
		withSay10 = TimerSettingsFragment.withSay10(sharedPreferences);
		withSay9To6 = TimerSettingsFragment.withSay9To6(sharedPreferences);
		withSay5To1 = TimerSettingsFragment.withSay5To1(sharedPreferences);
		if (modified)
			readyTimer();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
										  String key) {
		// Every preference change re-reads the whole set instead of inspecting the key.
		readPreferences();
	}

	private void createNotification() {
		/* from Tiramisu on, check permission to create a notification */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
				!= PackageManager.PERMISSION_GRANTED)
			return;
		/* create the notification, from Oreo on in its channel */
		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ArcheryTimerService.this);
		// Low importance channel; creating a channel that already exists is harmless, so this can
		// run on every start.
		notificationManagerCompat.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
				NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.archerytimer)).build());
		notificationManagerCompat.notify(NOTIFICATION_ID, getNotificationBuilder().build());
	}

	@SuppressLint("UnspecifiedImmutableFlag")
	private NotificationCompat.Builder getNotificationBuilder() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);

		builder.setSmallIcon(R.drawable.notif_timer_red)
			.setContentTitle(getResources().getString(R.string.archerytimer))
			.setContentText(getResources().getString(R.string.tap_to_launch_timer));

		/* add intent to start the timer activity */
		Intent startIntent = new Intent(this, TimerActivity.class);
		// Each PendingIntent uses its own request code (1 launch, 2 next, 3 reset); intents that
		// differ only in extras would otherwise resolve to the same PendingIntent.
		startIntent.putExtra(TimerActivity.I_TIMER_NEXT, false);
		startIntent.putExtra(TimerActivity.I_TIMER_RESET, false);
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent startPendingIntent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			startPendingIntent = PendingIntent.getActivity(this, 1, startIntent,
					Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
		} else {
			startPendingIntent = PendingIntent.getActivity(this, 1, startIntent,
					0x10000000);
		}
		builder.setContentIntent(startPendingIntent);

		/* create notification for wear and add to builder */
		NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();

		/* add next button */
		int icon = R.drawable.ic_wear_timer_next;
		// Wearable action asking the timer activity to advance the state machine.
		Intent nextIntent = new Intent(this, TimerActivity.class);
		nextIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		nextIntent.putExtra(TimerActivity.I_TIMER_NEXT, true);
		nextIntent.putExtra(TimerActivity.I_TIMER_RESET, false);
		PendingIntent nextPendingIntent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			nextPendingIntent = PendingIntent.getActivity(this, 2, nextIntent,
					Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
		} else {
			nextPendingIntent = PendingIntent.getActivity(this, 2, nextIntent,
					0x10000000);
		}
		wearableExtender.addAction(new NotificationCompat.Action.Builder(icon, getString(R.string.next), nextPendingIntent).build());

		/* add reset button */
		icon = R.drawable.ic_wear_timer_reset;
		// Wearable action asking the timer activity to reset the timer.
		Intent resetIntent = new Intent(this, TimerActivity.class);
		resetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		resetIntent.putExtra(TimerActivity.I_TIMER_NEXT, false);
		resetIntent.putExtra(TimerActivity.I_TIMER_RESET, true);
		PendingIntent resetPendingIntent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			resetPendingIntent = PendingIntent.getActivity(this, 3, resetIntent,
					Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
		} else {
			resetPendingIntent = PendingIntent.getActivity(this, 3, resetIntent,
					0x10000000);
		}
		wearableExtender.addAction(new NotificationCompat.Action.Builder(icon, getString(R.string.reset), resetPendingIntent).build());

		/* add wear action to main notification */
		builder.extend(wearableExtender);

		return (builder);
	}

	/* load sound in sound pool */
	private void loadSound(int id, int soundId) {
		if (soundPool == null)
			return;
		// Loading is asynchronous; the sample becomes playable only after the load-complete
		// listener marks it.
		int soundSampleId = soundPool.load(this, id, 1);
		soundIdMap.put(soundId, soundSampleId);
		return;
	}

	private void loadVoice() {
		/* preload sounds */
		if (soundPool == null)
			return;
		if (withGTVoice) {
			loadSound(R.raw.say_1_gt, 1);
			loadSound(R.raw.say_2_gt, 2);
			loadSound(R.raw.say_3_gt, 3);
			loadSound(R.raw.say_4_gt, 4);
			loadSound(R.raw.say_5_gt, 5);
			loadSound(R.raw.say_6_gt, 6);
			loadSound(R.raw.say_7_gt, 7);
			loadSound(R.raw.say_8_gt, 8);
			loadSound(R.raw.say_9_gt, 9);
			loadSound(R.raw.say_10_gt, 10);
			loadSound(R.raw.say_15_gt, 15);
			loadSound(R.raw.say_20_gt, 20);
		} else {
			loadSound(R.raw.say_1, 1);
			loadSound(R.raw.say_2, 2);
			loadSound(R.raw.say_3, 3);
			loadSound(R.raw.say_4, 4);
			loadSound(R.raw.say_5, 5);
			loadSound(R.raw.say_6, 6);
			loadSound(R.raw.say_7, 7);
			loadSound(R.raw.say_8, 8);
			loadSound(R.raw.say_9, 9);
			loadSound(R.raw.say_10, 10);
			loadSound(R.raw.say_15, 15);
			loadSound(R.raw.say_20, 20);
		}
	}

	private synchronized void playBeeps(int id) {
		// Beeps 1, 2 and 3 are stored under keys 101 to 103, so they never collide with spoken
		// numbers 1 to 3.
		Preconditions.checkArgument(id == 1 || id == 2 || id == 3);
		/* offset id to differentiate countdown sounds from others */
		id = id + 100;
		if (!withSound)
			return;
		if (!soundIdMap.containsKey(id))
			return;
		int samplePlayId = (int) soundIdMap.get(id);
		if (!soundIdLoadedMap.containsKey(samplePlayId))
			return;

		float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Plays at the media stream's current level as a fraction, e.g. volume 7 of 15 gives about
		// 0.47 on both channels.
		float leftVolume = curVolume / maxVolume;
		float rightVolume = leftVolume;
		int priority = 1;
		int loop = 0;
		float rate = 0.99f;

		if (soundPool != null)
			soundPool.play(samplePlayId, leftVolume, rightVolume, priority, loop, rate);
	}

	private synchronized void playCountdownVoice(int id) {
		// Only the numbers that have samples under keys 1 to 10, 15 and 20 are accepted.
		Preconditions.checkArgument((id >= 1 && id <= 10) || id == 15 || id == 20);
		if (!withSound)
			return;
		if (!soundIdMap.containsKey(id))
			return;
		int samplePlayId = (int) soundIdMap.get(id);
		if (!soundIdLoadedMap.containsKey(samplePlayId))
			return;

		float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float leftVolume = curVolume / maxVolume;
		float rightVolume = leftVolume;
		int priority = 1;
		int loop = 0;
		float rate = 0.99f;

		if (soundPool != null)
			soundPool.play(samplePlayId, leftVolume, rightVolume, priority, loop, rate);

	}

	/**
	 * Speaks one number per tick during green or orange phases; the 0.8 s offset fires a number
	 * shortly before the clock reaches it.
	 */
	private synchronized void CountDown(float timeLeft) {
		if (state != State.TIMER_GREEN && state != State.TIMER_ORANGE)
			return;

		// Above 20.8 s nothing is spoken and the flags are re-armed on the next entry below, so a
		// new turn starts a fresh countdown.
		if (timeLeft >= 20.8f) {
			isCountdownStarted=false;
			return;
		}

		// Only seconds not above the time left at the start are armed, e.g. a turn starting at
		// 12.3 s arms 1 to 12, so a turn started late does not announce higher numbers.
		if (!isCountdownStarted) {
			isCountdownStarted=true;
			for (int i = 0; i < 20; i++)
				isCountdownArmed[i] = (i + 1 <= timeLeft);
		}

		// Scans from 20 down and handles only the first armed second that has been reached, e.g.
		// at 9.5 s second 9 is disarmed and spoken if the 9 to 6 option is on.
		for (int i = 20; i > 0; i--) {
			if (timeLeft < (i + 0.8f) && isCountdownArmed[i-1]) {
				isCountdownArmed[i-1] = false;
				// Seconds without a sample such as 11 to 14 and 16 to 19 are still disarmed but
				// stay silent, which keeps the call inside playCountdownVoice's allowed range.
				if (i == 20 && withSay20 ||
						i == 15 && withSay15 ||
						i == 10 && withSay10 ||
						i <= 9 && i>= 6 && withSay9To6 ||
						i <= 5 && withSay5To1)
					playCountdownVoice(i);
				break;
			}
		}
	}

	private void resetTimer() {
		// Cancelling before dropping the reference stops ticks and onFinish from the old timer.
		if (archeryCountdownTimer != null) {
			archeryCountdownTimer.cancel();
			archeryCountdownTimer = null;
		}
		// Forces CountDown to re-arm its flags the next time a turn goes below 20.8 s.
		isCountdownStarted=false;
	}

	public void readyTimer() {
		resetTimer();
		setState(State.READY);
	}

	private synchronized void setState(State newState) {
		// State is assigned first so that timer callbacks, CountDown and checkBinding already see
		// the new state during the switch below.
		state = newState;

		// A state that needs no waiting sets nextState, and the method recurses into it; LiveData
		// receives only the state where the chain ends.
		State nextState = State.NONE;

		switch (newState) {
			case READY:
				resetTimer();
				// Both sides start with the full shooting time, e.g. 90 s green plus 30 s warning
				// gives 120 s each.
				timerLeft = durationGreen + durationOrange;
				timerLeftData.setValue(timerLeft);
				timerRight = durationGreen + durationOrange;
				timerRightData.setValue(timerRight);
				nTurnLeftSide = 0;
				nTurnLeftSideData.setValue(nTurnLeftSide);
				nTurnRightSide = 0;
				nTurnRightSideData.setValue(nTurnRightSide);
				activeSide = startSide;
				activeSideData.setValue(activeSide);
				// Mode is re-read so a new round uses the current preference.
				mode = TimerSettingsFragment.getMode(sharedPreferences);
				break;

			case STOP:
				playBeeps(3);
				resetTimer();
				break;

			case TIMER_RED:
				// A zero wait skips the red phase and goes straight through END_RED to green.
				if (durationRed == 0) {
					nextState = State.END_RED;
				} else {
					playBeeps(2);
					startTimer(durationRed);
				}
				break;

			case END_RED:
				nextState = State.TIMER_GREEN;
				break;

			case TIMER_GREEN:
				// Alternate modes count a turn each time a side starts shooting; the counts decide
				// when END_ORANGE stops the round.
				if (mode == Mode.ALTERNATE || mode == Mode.ALTERNATE_TIMELEFT) {
					switch (activeSide) {
						case LEFT:
							nTurnLeftSide++;
							nTurnLeftSideData.setValue(nTurnLeftSide);
							break;
						case RIGHT:
							nTurnRightSide++;
							nTurnRightSideData.setValue(nTurnRightSide);
							break;
					}
				}
				playBeeps(1);
				Instant now = Instant.now();
				// Epoch seconds are independent of the zone used for the conversion.
				utcTimeStartData.setValue(now.atZone(ZoneId.systemDefault()).toEpochSecond());
				// ALTERNATE_TIMELEFT resumes from the time this side had left; if that is zero
				// startTimer starts nothing and the phase lasts until next() is called.
				if (mode == Mode.ALTERNATE_TIMELEFT)
					startTimer((activeSide == Side.LEFT) ? timerLeft : timerRight);
				else
					startTimer(durationGreen + durationOrange);
				break;

			case END_GREEN:
				nextState = State.TIMER_ORANGE;
				break;

			case TIMER_ORANGE:
				break;

			case END_ORANGE:
				// Saves this side's remaining clock, which is zero after expiry or the last tick
				// value when next() ended the turn early.
				if (mode == Mode.ALTERNATE_TIMELEFT) {
					if (activeSide == Side.LEFT) {
						timerLeft = timeOnClock;
						timerLeftData.setValue(timerLeft);
					} else {
						timerRight = timeOnClock;
						timerRightData.setValue(timerRight);
					}
				}
				/* check alternating conditions */
				if (mode == Mode.ALTERNATE || mode == Mode.ALTERNATE_TIMELEFT) {
					// The round ends once both sides have shot maxTurns times, e.g. with 3 turns
					// after L1, R1, L2, R2, L3, R3.
					if (nTurnLeftSide == maxTurns && nTurnRightSide == maxTurns)
						nextState = State.STOP;
					else {
						switchSide();
						nextState = State.TIMER_GREEN;
					}
				} else {
					nextState = State.STOP;
				}
				break;
		}
		// Runs on each step of a chain, so reaching READY or STOP while unbound stops the service.
		checkBinding();

		if (nextState != State.NONE)
			setState(nextState);
		else
			stateData.setValue(state);
	}

	public void next() {
		// next() moves a round forward by hand: starts it from READY, resets it from STOP, and
		// ends the current shooting turn early; other states are ignored.
		switch (state) {
			case READY:
				setState(State.TIMER_RED);
				break;
			case STOP:
				setState(State.READY);
				break;
			case TIMER_GREEN:
			case TIMER_ORANGE:
				setState(State.END_ORANGE);
				break;
		}
	}

	public void setStartSide(Side side) {
		startSide = side;
		startSideData.setValue(side);
		// Changing the start side resets the round so the new side shoots first.
		readyTimer();
	}

	public void switchSide() {
		if (activeSide == Side.LEFT)
			activeSide = Side.RIGHT;
		else
			activeSide = Side.LEFT;
		activeSideData.setValue(activeSide);
	}

	private void startTimer(float timeLeft) {
		// Zero or negative time starts no timer and leaves any running one untouched.
		if (timeLeft <= 0)
			return;
		resetTimer();
		// Converts seconds to milliseconds, e.g. 90.5 s gives 90500 ms with ticks every 200 ms.
		archeryCountdownTimer = new ArcheryCountdownTimer((long) (1000f * timeLeft), TIMER_RESOLUTION);
		archeryCountdownTimer.start();
	}

	private void checkBinding() {
		// Idle states are READY, STOP and NONE; a running round keeps the service alive without
		// clients.
		if (!isBound && (state == State.READY || state == State.STOP || state == State.NONE)) {
			stopSelf();
		}
	}

	/** The service is starting, due to a call to startService(). */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		/* only create the notification once */
		if (!serviceStarted) {
			createNotification();
			serviceStarted = true;
		}

		// If the system kills the process the service is not restarted automatically.
		return START_NOT_STICKY;
	}
}
