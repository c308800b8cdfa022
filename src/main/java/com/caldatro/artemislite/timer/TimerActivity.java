/*
 * Hosts the archery timer screen: it keeps the screen on, starts the timer service, and binds to
 * it while the activity is visible. It also turns NEXT and RESET intent extras into button presses
 * on the display fragment. onNewIntent stores the newest intent, so the onResume that follows sees
 * its extras.
 */
package com.caldatro.artemislite.timer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.WindowManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.ArcherytimerActivityBinding;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.timer.ArcheryTimerService.ArcheryTimerBinder;

public class TimerActivity extends MyAppCompatActivity {
	private final static String TAG = TimerActivity.class.getSimpleName();

	/**
	 * Boolean extra keys: when set to true on the launching intent, onResume presses the matching
	 * fragment button once.
	 */
	public static final String I_TIMER_NEXT = TimerActivity.class.getName() + ".NEXT";
	public static final String I_TIMER_RESET = TimerActivity.class.getName() + ".RESET";

	private ArcherytimerActivityBinding binding;

	private final static boolean LOCAL_LOGV = false;

	private ArcheryTimerService archeryTimerService = null;

	/**
	 * True only between a successful bind in onStart and the matching unbind in onStop.
	 */
	private boolean archeryTimerBound = false;

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return true;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ArcherytimerActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Start timer service
		startService(new Intent(this, ArcheryTimerService.class));
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getIntent() returns the intent stored by onNewIntent, or the original launch intent.
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			final boolean next = extras.getBoolean(I_TIMER_NEXT, false);
			final boolean reset = extras.getBoolean(I_TIMER_RESET, false);
			final TimerDisplayFragment frag = (TimerDisplayFragment)
					getSupportFragmentManager().findFragmentById(R.id.timer_displayfragment);
			if (frag != null) {
				// When both flags are set, next runs before reset.
				if (next) {
					frag.onClickNext();
				}
				if (reset) {
					frag.onClickReset();
				}
				// Removing the extras keeps a later resume from repeating the action. This happens
				// only when the fragment was found, so without the fragment the flags stay for the
				// next resume.
				getIntent().removeExtra(I_TIMER_NEXT);
				getIntent().removeExtra(I_TIMER_RESET);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Flags 0 means the bind does not create the service; onCreate has already started it with
		// startService.
		archeryTimerBound = bindService(new Intent(this, ArcheryTimerService.class), archeryTimerConnection, 0);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unbinds whenever onStart bound, and clears the flag so a second stop does not unbind
		// again.
		if (archeryTimerBound) {
			unbindService(archeryTimerConnection);
			archeryTimerBound = false;
			archeryTimerService = null;
		}
	}

	private final ServiceConnection archeryTimerConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(final ComponentName name, final IBinder service) {
			// Keeps the service instance from the binder, and onServiceDisconnected clears it
			// again.
			final ArcheryTimerBinder binder = (ArcheryTimerBinder) service;
			setArcheryTimerService(TimerActivity.this, binder.getService());
		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			setArcheryTimerService(TimerActivity.this, null);
		}

	};

	static void setArcheryTimerService(final TimerActivity aThis, final ArcheryTimerService archeryTimerService) {
		aThis.archeryTimerService = archeryTimerService;
	}
}
