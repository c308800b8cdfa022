package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.caldatro.artemislite.R;

/**
 * This is a TextView that has the ability to add an outline to the text.
 *
 * The outline is achieved by drawing the text twice. Once regularly, and once
 * in an outline style.
 *
 * defined attributes:
 *
 * strokecolor - integer/resourcelink (default: 0)
 * strokesize - dimension (default 0.0px), must be set to make outline visible
 */
public class StrokedTextView extends AppCompatTextView {
	private static final int DEFAULT_STROKECOLOR = 0;
	private static final int DEFAULT_STROKEWIDTH = 0;

	private int mOutlineSize;
	private int mOutlineColor;
	private int mTextColor;


	/**
	 * Constructor.
	 */
	public StrokedTextView(Context context) {
		this(context, null);
	}


	/** Parse attributes in set and save them
	 * @param attrs the attributes to store
	 */
	private void setAttributes(AttributeSet attrs) {
		mOutlineSize = DEFAULT_STROKEWIDTH;
		mOutlineColor = DEFAULT_STROKECOLOR;
		mTextColor = getCurrentTextColor();

		if (attrs != null) {
			// we have a set of attributes, lets extract the ones we are
			// interested in.
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokedTextView);

			// index 5: stroke size, index 4: stroke color
			if (a.hasValue(5)) {
				mOutlineSize = (int) a.getDimension(5, DEFAULT_STROKEWIDTH);
			}
			if (a.hasValue(4)) {
				mOutlineColor = a.getColor(4, DEFAULT_STROKECOLOR);
			}

			a.recycle();
		}
		setContentDescription(null);
	}


	/**
	 * Set the Paint of the TextView to the Outline Style
	 */
	private void setPaintToOutline() {
		Paint paint = getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(mOutlineSize);
		super.setTextColor(mOutlineColor);
	}

	/**
	 * Set the Paint of the TextView to the regular Style
	 */
	private void setPaintToRegular() {
		Paint paint = getPaint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0f);
		super.setTextColor(mTextColor);
		super.setShadowLayer(0, 0, 0, 0);
	}


	/**
	 * Draw the text twice: first as outline, then regularly on top.
	 * @param canvas This is the canvas we are drawing on
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		setPaintToOutline();
		super.onDraw(canvas);
		setPaintToRegular();
		super.onDraw(canvas);
	}


	/**
	 * onMeasure, because we paint twice, we must set the paint for this
	 * onMeasure so we take the outline width into the width calculation.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setPaintToOutline();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		mTextColor = color;
	}


	/**
	 * Constructor.
	 */
	public StrokedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttributes(attrs);
	}
}
