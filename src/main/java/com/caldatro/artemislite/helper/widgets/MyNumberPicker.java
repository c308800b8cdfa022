package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The NumberPicker of the app's layouts; range, values and labels are set by its screen.
 */
public class MyNumberPicker extends NumberPicker {

	public MyNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
