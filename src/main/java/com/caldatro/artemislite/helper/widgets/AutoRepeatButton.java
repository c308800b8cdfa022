package com.caldatro.artemislite.helper.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button that clicks once when pressed and then keeps repeating its click while it is held.
 */
public class AutoRepeatButton extends AppCompatButton {

	private static final long INITIAL_DELAY_MS = 400;
	private static final long REPEAT_INTERVAL_MS = 100;

	private final Runnable repeatClick = new Runnable() {
		@Override
		public void run() {
			if (isPressed()) {
				performClick();
				postDelayed(this, REPEAT_INTERVAL_MS);
			}
		}
	};

	public AutoRepeatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoRepeatButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void init() {
		setOnTouchListener((view, event) -> {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// first click at once, repeats after the initial delay
					removeCallbacks(repeatClick);
					performClick();
					postDelayed(repeatClick, INITIAL_DELAY_MS);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					removeCallbacks(repeatClick);
					break;
			}
			// let the button show its pressed state; the click of ACTION_UP is already done
			view.setPressed(event.getActionMasked() == MotionEvent.ACTION_DOWN
					|| (event.getActionMasked() == MotionEvent.ACTION_MOVE && view.isPressed()));
			return true;
		});
	}
}
