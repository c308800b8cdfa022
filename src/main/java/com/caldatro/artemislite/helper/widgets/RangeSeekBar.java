/*
 * Keeps the selection as two fractions of the absolute range, so the setters, touch handling and
 * drawing all work in 0..1 and convert only at the edges. normalize and denormalize map between
 * fractions and values, while toScreen and toNormalized map between fractions and x pixels on the
 * padded line. A touch picks the nearer thumb on ACTION_DOWN and drags it without letting the
 * thumbs cross. The listener is told on ACTION_UP, and on every move as well when
 * notifyWhileDragging is set.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldatro.artemislite.R;

import java.text.NumberFormat;

/**
 * A seek bar with two thumbs that selects a range [min, max] within an absolute range.
 * <p>
 * The absolute range comes from the attributes absoluteMinValue/absoluteMaxValue (default 0..100),
 * singleThumb shows only the max thumb. The bar reports its values in the number type of the values
 * its screen gave it (setSelectedMinValue/setSelectedMaxValue), e.g. Integer or Float, and rounds
 * them for Integer and Long.
 *
 * @param <T> the number type of the values
 */
public class RangeSeekBar<T extends Number> extends View {

	/**
	 * Hears of a newly selected range.
	 */
	public interface OnRangeSeekBarChangeListener<T extends Number> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
	}

	/**
	 * These are the values of pressedThumb, naming the thumb that a touch drags; -1 there means no
	 * drag is running.
	 */
	private static final int MIN = 0;
	private static final int MAX = 1;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Turns the dp sizes of strokes, text, thumbs and gaps into pixels.
	 */
	private final float density;
	private final NumberFormat numberFormat = NumberFormat.getInstance();

	private final double absoluteMin;
	private final double absoluteMax;
	private final boolean singleThumb;
	/**
	 * Float until a setter runs; each setSelected call replaces it with the class of the value
	 * passed, and toNumber converts results back to that class.
	 */
	private Class<? extends Number> numberType = Float.class;

	// selected values, normalized to 0..1 of the absolute range
	private double normalizedMin = 0d;
	private double normalizedMax = 1d;

	/**
	 * -1 between touches; MIN or MAX from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
	 */
	private int pressedThumb = -1;
	private boolean notifyWhileDragging = false;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
		absoluteMin = a.getFloat(R.styleable.RangeSeekBar_absoluteMinValue, 0f);
		absoluteMax = a.getFloat(R.styleable.RangeSeekBar_absoluteMaxValue, 100f);
		singleThumb = a.getBoolean(R.styleable.RangeSeekBar_singleThumb, false);
		a.recycle();

		density = context.getResources().getDisplayMetrics().density;
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		rangePaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
		rangePaint.setStrokeWidth(4 * density);
		rangePaint.setStrokeCap(Paint.Cap.ROUND);
		thumbPaint.setColor(Color.rgb(0x15, 0x65, 0xc0));
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		numberFormat.setMaximumFractionDigits(1);
	}

	public void setNotifyWhileDragging(boolean notifyWhileDragging) {
		this.notifyWhileDragging = notifyWhileDragging;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Selects the lower value, clamped to the absolute range; an upper value below it moves along.
	 */
	public void setSelectedMinValue(T value) {
		// Passing an Integer here makes later labels and listener values rounded Integers.
		numberType = value.getClass();
		normalizedMin = normalize(value.doubleValue());
		// Keeps normalizedMin <= normalizedMax: with the max at 0.3 and a new min at 0.5, the max
		// moves up to 0.5.
		normalizedMax = Math.max(normalizedMax, normalizedMin);
		invalidate();
	}

	/**
	 * Selects the upper value, clamped to the absolute range; a lower value above it moves along.
	 */
	public void setSelectedMaxValue(T value) {
		numberType = value.getClass();
		normalizedMax = normalize(value.doubleValue());
		// Mirror of the min setter: a max of 0.2 below a min of 0.4 pulls the min down to 0.2.
		normalizedMin = Math.min(normalizedMin, normalizedMax);
		invalidate();
	}

	private T getSelectedMinValue() {
		return toNumber(denormalize(normalizedMin));
	}

	private T getSelectedMaxValue() {
		return toNumber(denormalize(normalizedMax));
	}

	private double normalize(double value) {
		// A zero-width absolute range would divide by zero, so every value maps to 0 there.
		if (absoluteMax == absoluteMin) {
			return 0d;
		}
		// Example: in 0..100 the value 25 gives 0.25, and 150 is clamped to 1.
		return Math.max(0d, Math.min(1d, (value - absoluteMin) / (absoluteMax - absoluteMin)));
	}

	private double denormalize(double normalized) {
		// Example: 0.25 of the range 0..100 gives back 25.
		return absoluteMin + normalized * (absoluteMax - absoluteMin);
	}

	/**
	 * The unchecked cast yields an object of numberType, the class of the last value passed to a
	 * setter.
	 */
	@SuppressWarnings("unchecked")
	private T toNumber(double value) {
		final Number n;
		if (numberType == Integer.class) {
			// Math.round(double) returns a long, so Integer needs the narrowing cast; 24.6 becomes
			// 25.
			n = (int) Math.round(value);
		} else if (numberType == Long.class) {
			n = Math.round(value);
		} else if (numberType == Double.class) {
			n = value;
		} else {
			// Any other type, the Float default included, gets a float.
			n = (float) value;
		}
		return (T) n;
	}

	private float thumbRadius() {
		return 10 * density;
	}

	private float lineStart() {
		return getPaddingLeft() + thumbRadius();
	}

	/**
	 * Pixels between the centres of thumbs at the two ends. It is at least 1, so toNormalized
	 * never divides by zero in a view narrower than its padding and thumbs.
	 */
	private float lineWidth() {
		return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius());
	}

	/**
	 * Example: with no padding, density 1 and width 220, the line starts at 10 and spans 200, so
	 * 0.5 is drawn at x 110.
	 */
	private float toScreen(double normalized) {
		return (float) (lineStart() + normalized * lineWidth());
	}

	/**
	 * Clamped, so a drag past either end stops the thumb at 0 or 1.
	 */
	private double toNormalized(float x) {
		return Math.max(0d, Math.min(1d, (x - lineStart()) / lineWidth()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the offered width, or 200dp when unconstrained. The height fits a thumb, a text
		// line, an 8dp gap and the padding, unless the parent fixes it exactly.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (2 * thumbRadius() + textPaint.getTextSize() + 8 * density)
				+ getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line sits a thumb radius plus 2dp above the bottom padding, and the labels go 4dp
		// above the top of the thumbs.
		final float y = getHeight() - getPaddingBottom() - thumbRadius() - 2 * density;
		final float textY = y - thumbRadius() - 4 * density;
		final float minX = toScreen(normalizedMin);
		final float maxX = toScreen(normalizedMax);

		canvas.drawLine(lineStart(), y, lineStart() + lineWidth(), y, linePaint);
		// With a single thumb, the highlight runs from the start of the line to the max thumb.
		canvas.drawLine(singleThumb ? lineStart() : minX, y, maxX, y, rangePaint);
		if (!singleThumb) {
			canvas.drawCircle(minX, y, thumbRadius(), thumbPaint);
			drawLabel(canvas, numberFormat.format(getSelectedMinValue()), minX, textY);
		}
		canvas.drawCircle(maxX, y, thumbRadius(), thumbPaint);
		drawLabel(canvas, numberFormat.format(getSelectedMaxValue()), maxX, textY);
	}

	/** Draws a value label centred above x, kept inside the view. */
	private void drawLabel(Canvas canvas, String text, float x, float y) {
		final float half = textPaint.measureText(text) / 2;
		// Example: a label 40 px wide asked for at x 5 is centred at 20 instead.
		canvas.drawText(text, Math.max(half, Math.min(getWidth() - half, x)), y, textPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled bar returns false, so it neither drags nor consumes the touch.
		if (!isEnabled()) {
			return false;
		}
		final float x = event.getX();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pressedThumb = nearestThumb(x);
				// Stops a scrolling parent from taking over the gesture while a thumb is dragged.
				getParent().requestDisallowInterceptTouchEvent(true);
				setPressed(true);
				// A tap jumps the chosen thumb to the touch point at once.
				moveThumb(x);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (pressedThumb >= 0) {
					moveThumb(x);
					if (notifyWhileDragging) {
						notifyListener();
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (pressedThumb >= 0) {
					moveThumb(x);
					pressedThumb = -1;
					setPressed(false);
					notifyListener();
					// Reports the finished gesture as a click to accessibility services and click
					// listeners.
					performClick();
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled drag leaves the thumb where it was moved but reports nothing to the
				// listener.
				pressedThumb = -1;
				setPressed(false);
				return true;
		}
		// Other actions, such as extra pointers, fall to View's default handling.
		return super.onTouchEvent(event);
	}

	private int nearestThumb(float x) {
		if (singleThumb) {
			return MAX;
		}
		final float dMin = Math.abs(x - toScreen(normalizedMin));
		final float dMax = Math.abs(x - toScreen(normalizedMax));
		// Distances are also equal at the exact midpoint between two separate thumbs; there x is
		// not below the min thumb, so MAX is chosen.
		if (dMin == dMax) {
			// thumbs on top of each other: the one that can move that way
			return x < toScreen(normalizedMin) ? MIN : MAX;
		}
		return dMin < dMax ? MIN : MAX;
	}

	private void moveThumb(float x) {
		final double n = toNormalized(x);
		if (pressedThumb == MIN) {
			// Dragging the min thumb past the max stops it on the max, and the max thumb stops on
			// the min likewise.
			normalizedMin = Math.min(n, normalizedMax);
		} else {
			normalizedMax = Math.max(n, normalizedMin);
		}
		invalidate();
	}

	private void notifyListener() {
		if (listener != null) {
			// Values are converted at report time, so an Integer bar reports rounded numbers
			// rather than the exact thumb position.
			listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
		}
	}
}
