package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.caldatro.artemislite.R;

import java.util.Objects;

/**
 * VU meter drawn as a ring sector. The needle sweeps ±theta_deg/2 around a centre that lies below
 * the view. It can show min, max and memory needles, a limit band and scale ticks. Values outside
 * ±scale are pinned for some needles and hidden for others.
 */
public class VuView extends View {
	private static final String TAG = "VuView";
	private static final boolean LOCAL_LOGV = false;
	
	// Colors for drawing
	private final Paint bgPaint = new Paint();
	private final Paint vuMeterBackgroundPaint = new Paint();
	private final Paint vuMeterOutlinePaint = new Paint();
	private final Paint needleThinPaint = new Paint();
	private final Paint needleWidePaint = new Paint();
	private final Paint memoryNeedlePaint = new Paint();
	private final Paint maxNeedlePaint = new Paint();
	private final Paint minNeedlePaint = new Paint();
	private final Paint majorTickPaint = new Paint();
	private final Paint majorTickTextPaint = new Paint();
	private final Paint minorTickPaint = new Paint();
	private final Paint limitBarPaint = new Paint();
	private final Paint limitIndicatorPaint = new Paint();
	
	/**
	 * Circle section as angle in degrees.
	 */
	protected final float theta_deg = 100;

	protected final PointF center = new PointF();
	
	protected float dR, innerR, outerR;
	
	private final RectF innerRect = new RectF();
	private final RectF outerRect = new RectF();
	private final RectF bar1Rect = new RectF();
	private final RectF bar2Rect = new RectF();
	private final RectF barLRect = new RectF();
	private float limitWidth;
	
	/**
	 * Limit bar.
	 */
	protected float limitBarOutsideRF = 0.90f;
	protected float limitBarInsideRF = 0.80f;
	
	/**
	 * Scale ticks.
	 */
	protected float tickOutsideRF = 0.78f;
	protected float majorTickInsideRF = 0.60f;
	protected float minorTickInsideRF = 0.69f;
	protected float scaleTextRF = 0.5f;
	
	protected float minMaxNeedleOutsideRF = 0.5f;
	protected float memoryNeedleOutsideRF = 0.7f;
	protected float memoryNeedleInsideRF = 0.0f;
	protected float thinNeedleRF = 0.2f;
	protected float wideNeedleOutsideRF = 0.75f;
	
	// Paths used to cut off the sides of the VU meter
	private final Path leftSidePath = new Path();
	private final Path rightSidePath = new Path();

	/**
	 * Limit of the VU scale.
	 */
	private float scale = 10;
	
	/**
	 * Number of major VU scale ticks per side (excluding zero).
	 */
	private int majorTicks = 3;
	
	/**
	 * Number of minor VU scale ticks per side.
	 */
	private int minorTicks = 6;
	
	/**
	 * Level beyond which the limit indicator is drawn.
	 */
	private float limit = 6;
	
	/**
	 * Position of the maximum needle.
	 */
	private float maxValue;
	
	/**
	 * Position of the minimum needle.
	 */
	private float minValue;
	
	private float memoryValue;
	private float value;
	
	private String valueFormatString;
	
	private boolean showMaxNeedle;
	private boolean showMinNeedle;
	private boolean enableMemoryNeedle;
	private int bgcol;
	protected final Context context;

	/**
	 * @see View#View(Context)
	 * @param context
	 */
	public VuView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Constructor that is called when inflating a view from XML. This is called
	 * when a view is being constructed from an XML file, supplying attributes
	 * that were specified in the XML file. This version uses a default style of
	 * 0, so the only attribute values applied are those in the Context's Theme
	 * and the given AttributeSet.
	 * 
	 * @see View#View(Context, AttributeSet)
	 */
	public VuView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		int[] VuViewAttrs = R.styleable.VuView;
		final Paint limitIndicatorPaint = this.limitIndicatorPaint;
		final Paint limitBarPaint = this.limitBarPaint;
		// With default style 0 and resource 0, only the theme and the given attributes apply. All
		// reads must come before recycle() at the end.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, VuViewAttrs, 0,
				0);

		// Background fill color
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.FILL);
		bgcol = typedArray.getColor(R.styleable.VuView_backgroundColor, 0xffffffff);
		bgPaint.setColor(bgcol);

		// Static thin needle
		needleThinPaint.setAntiAlias(true);
		needleThinPaint.setColor(typedArray.getColor(
				R.styleable.VuView_needleColor, Color.BLUE));
		needleThinPaint.setStyle(Paint.Style.FILL);
		needleThinPaint.setStrokeWidth(typedArray.getDimension(
				R.styleable.VuView_needleThinWidth, 4));
		// Shadow layers on non-text drawing need a software layer
		needleThinPaint.setShadowLayer(12, 5, 5, typedArray.getColor(
				R.styleable.VuView_needleShadowColor, Color.BLACK));
		setLayerType(LAYER_TYPE_SOFTWARE, needleThinPaint);

		// Static wide needle
		needleWidePaint.setAntiAlias(true);
		needleWidePaint.setColor(typedArray.getColor(
				R.styleable.VuView_needleColor, Color.BLUE));
		needleWidePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		needleWidePaint.setStrokeWidth(typedArray.getDimension(
				R.styleable.VuView_needleWideWidth, 12));
		needleWidePaint.setShadowLayer(12, 5, 5, typedArray.getColor(
				R.styleable.VuView_needleShadowColor, Color.BLACK));
		setLayerType(LAYER_TYPE_SOFTWARE, needleWidePaint);
		
		// Memory needle
		memoryNeedlePaint.setAntiAlias(true);
		memoryNeedlePaint.setColor(typedArray.getColor(
				R.styleable.VuView_memoryColor, Color.BLUE));
		memoryNeedlePaint.setStyle(Paint.Style.FILL);
		memoryNeedlePaint.setStrokeWidth(typedArray.getDimension(
				R.styleable.VuView_memoryWidth, 3));
		// Shadow layers on non-text drawing need a software layer
		memoryNeedlePaint.setShadowLayer(12, 5, 5, typedArray.getColor(
				R.styleable.VuView_needleShadowColor, Color.BLACK));
		setLayerType(LAYER_TYPE_SOFTWARE, memoryNeedlePaint);
		
		maxNeedlePaint.setAntiAlias(true);
		maxNeedlePaint.setColor(typedArray.getColor(
				R.styleable.VuView_maxMinNeedleColor, Color.GREEN));
		maxNeedlePaint.setStyle(Paint.Style.FILL);
		maxNeedlePaint.setStrokeWidth(typedArray.getDimension(
				R.styleable.VuView_maxMinNeedleWidth, 1));
		
		minNeedlePaint.setAntiAlias(true);
		minNeedlePaint.setColor(typedArray.getColor(
				R.styleable.VuView_maxMinNeedleColor, Color.GREEN));
		minNeedlePaint.setStyle(Paint.Style.FILL);
		minNeedlePaint.setStrokeWidth(typedArray.getDimension(
				R.styleable.VuView_maxMinNeedleWidth, 1));
		
		// Fill color for VU meter body.
		vuMeterBackgroundPaint.setAntiAlias(true);
		vuMeterBackgroundPaint.setStyle(Paint.Style.FILL);
		vuMeterBackgroundPaint.setColor(typedArray.getColor(
				R.styleable.VuView_vuMeterBackgroundColor, Color.LTGRAY));

		vuMeterOutlinePaint.setAntiAlias(true);
		vuMeterOutlinePaint.setStyle(Paint.Style.STROKE);
		vuMeterOutlinePaint.setStrokeWidth(typedArray.getDimension(
				R.styleable.VuView_vuMeterBorderWidth, 3));
		vuMeterOutlinePaint.setColor(typedArray.getColor(
				R.styleable.VuView_vuMeterBorderColor, Color.GRAY));

		majorTickPaint.setAntiAlias(true);
		majorTickPaint.setStyle(Paint.Style.STROKE);
		majorTickPaint.setStrokeWidth(typedArray.getDimension(
				R.styleable.VuView_majorTickWidth, 4));
		majorTickPaint.setColor(typedArray.getColor(
				R.styleable.VuView_majorTickColor, Color.DKGRAY));

		majorTickTextPaint.setAntiAlias(true);
		majorTickTextPaint.setStyle(Paint.Style.FILL);
		majorTickTextPaint.setColor(typedArray.getColor(
				R.styleable.VuView_majorTickTextColor, Color.DKGRAY));
		majorTickTextPaint.setTypeface(Typeface.SANS_SERIF);
		majorTickTextPaint.setTextSize(typedArray.getDimension(
				R.styleable.VuView_majorTickTextSize, 20));
		majorTickTextPaint.setTextAlign(Paint.Align.CENTER);

		minorTickPaint.setAntiAlias(true);
		minorTickPaint.setStyle(Paint.Style.STROKE);
		minorTickPaint.setStrokeWidth(typedArray.getDimension(
				R.styleable.VuView_minorTickWidth, 2));
		minorTickPaint.setColor(typedArray.getColor(
				R.styleable.VuView_minorTickColor, Color.DKGRAY));

		limitBarPaint.setAntiAlias(true);
		limitBarPaint.setStyle(Paint.Style.STROKE);
		limitBarPaint.setColor(typedArray.getColor(
				R.styleable.VuView_limitBarColor, Color.DKGRAY));
		limitBarPaint.setStrokeWidth(typedArray.getDimension(
				R.styleable.VuView_limitBarWidth, 2));

		limitIndicatorPaint.setAntiAlias(true);
		limitIndicatorPaint.setStyle(Paint.Style.STROKE);
		limitIndicatorPaint.setColor(typedArray.getColor(
				R.styleable.VuView_limitIndicatorColor, Color.RED));
		
		typedArray.recycle();
	}

	private void cutVUSides(Canvas canvas) {
		final int w = getWidth();
		final int h = getHeight();
		
		// yc is where the radial line at -theta_deg/2 through (w/3, h) crosses x = 0, i.e.
		// center.y - 3 * chord, and the right side mirrors it. Filling the triangles outside these
		// lines with the background hides everything drawn beyond the scale ends.
		float yc = (float) (center.y - (w / (2 * Math.tan(Math.toRadians(theta_deg) / 2))));
		
		// Build a Path for left side of VU meter
		leftSidePath.reset();
		leftSidePath.setFillType(Path.FillType.EVEN_ODD);
		leftSidePath.moveTo(0, h);
		leftSidePath.lineTo(0, yc);
		leftSidePath.lineTo(w / 3.f, h);
		leftSidePath.close();
		canvas.drawPath(leftSidePath, bgPaint);

		// Build a Path for right side of VU meter
		rightSidePath.reset();
		rightSidePath.setFillType(Path.FillType.EVEN_ODD);
		rightSidePath.moveTo(w, h);
		rightSidePath.lineTo(w, yc);
		rightSidePath.lineTo(2  * w / 3.f, h);
		rightSidePath.close();
		canvas.drawPath(rightSidePath, bgPaint);
		
		// Draw side lines.
		canvas.drawLine(0, yc, w / 3.f, h, vuMeterOutlinePaint);
		canvas.drawLine(w, yc, 2  * w / 3.f, h, vuMeterOutlinePaint);

	}
	
	/**
     * Draw maximum needle
     *
     * @param canvas Canvas on which the needle is drawn
     */
	private void drawMaxNeedle(Canvas canvas) {
		if (!showMaxNeedle) {
			return;
		}
		
		float val = maxValue;
		// Skip the needle when it is off the scale
		if (val > scale) {
			return;
		}
		if (val < -scale) {
			return;
		}

		// Find the end point of the needle
		final float posX = getX(val, innerR + minMaxNeedleOutsideRF * dR);
		final float posY = getY(val, innerR + minMaxNeedleOutsideRF * dR);

		// Draw the needle
		canvas.drawLine(center.x, center.y, posX, posY, maxNeedlePaint);
	}
	
	/**
     * Draw minimum needle
     *
     * @param canvas Canvas on which the needle is drawn
     */
	private void drawMinNeedle(Canvas canvas) {
		if (!showMinNeedle) {
			return;
		}
		
		float val = minValue;
		// Skip the needle when it is off the scale
		if (val > scale) {
			return;
		}
		if (val < -scale) {
			return;
		}

		// Find the end point of the needle
		final float posX = getX(val, innerR + minMaxNeedleOutsideRF * dR);
		final float posY = getY(val, innerR + minMaxNeedleOutsideRF * dR);

		// Draw the needle
		canvas.drawLine(center.x, center.y, posX, posY, minNeedlePaint);
	}
	
	/**
     * Draw memory needle
     *
     * @param canvas Canvas on which the needle is drawn
     */
	private void drawMemoryNeedle(Canvas canvas) {
		if (!enableMemoryNeedle) {
			return;
		}
		
		float val;
		
		// Clamped to [-scale, scale], so an off-scale value pins the needle at the scale end: 14
		// on scale 10 draws at +10 (50° right).
		val = (memoryValue > scale ? scale : memoryValue);
		
		// Bound the angle to avoid overflow
		val = (memoryValue < -scale ? -scale : val);

		// Find the start & end point of the needle
		final float start_x = getX(val, innerR + memoryNeedleInsideRF * dR);
		final float start_y = getY(val, innerR + memoryNeedleInsideRF * dR);
		final float stop_x = getX(val, innerR + memoryNeedleOutsideRF * dR);
		final float stop_y = getY(val, innerR + memoryNeedleOutsideRF * dR);

		// Draw the needle
		canvas.drawLine(start_x, start_y, stop_x, stop_y, memoryNeedlePaint);
	}
	
	/**
     * Draw the main needle
     *
     * @param canvas Canvas on which the needle is drawn
     */
	private void drawNeedle(final Canvas canvas) {
		float val;

		// Same clamping as the memory needle, so the main needle is never hidden.
		val = (value > scale ? scale : value);
		
		// Bound the angle to avoid overflow
		val = (value < -scale ? -scale : val);

		// Find the end point of the thin needle
		final float thin_endp_x = getX(val, innerR + thinNeedleRF * dR);
		final float thin_endp_y = getY(val, innerR + thinNeedleRF * dR);

		// Draw the thin needle
		canvas.drawLine(center.x, center.y, thin_endp_x,
		                thin_endp_y, needleThinPaint);

		// Draw the wide needle
		canvas.drawLine(thin_endp_x, thin_endp_y, getX(
                val, innerR + wideNeedleOutsideRF * dR),
                getY(val, innerR + wideNeedleOutsideRF * dR), needleWidePaint);
	}
	
	private void drawVUScaleMajorTick(Canvas canvas, float var_val) {
		float xm,ym;
		
		// Draw the major tick
		canvas.drawLine(getX(var_val, innerR + majorTickInsideRF * dR),
		        getY(var_val, innerR + majorTickInsideRF * dR),
		        getX(var_val, innerR + tickOutsideRF * dR),
		        getY(var_val, innerR + tickOutsideRF * dR), majorTickPaint);

		// Draw the text
		if (valueFormatString != null) {
			xm = getX(var_val, innerR + scaleTextRF * dR);
			ym = getY(var_val, innerR + scaleTextRF * dR);
	
			// The value is passed as a boxed Float, so the format needs a floating-point
			// conversion such as %.0f; %d throws IllegalFormatConversionException. A null format
			// draws ticks without labels.
			canvas.drawText(String.format(valueFormatString, var_val), xm, ym,
	                majorTickTextPaint);
		}
	}

	private void drawVUScaleMinorTick(Canvas canvas, float var_val) {
		// Draw the minor tick
		canvas.drawLine(getX(var_val, innerR + minorTickInsideRF * dR),
		        getY(var_val, innerR + minorTickInsideRF * dR),
		        getX(var_val, innerR + tickOutsideRF * dR),
		        getY(var_val, innerR + tickOutsideRF * dR), minorTickPaint);
	}
	
	protected void drawLimitBar(Canvas canvas) {
		// Mark the scale beyond the limit on both sides
		final float sweepLimit = (1 - limit / scale) * theta_deg / 2.f;
		if (sweepLimit > 0) {
			canvas.drawArc(barLRect, theta_deg + 120, sweepLimit, false, limitIndicatorPaint);
			canvas.drawArc(barLRect, theta_deg + 220, -sweepLimit, false, limitIndicatorPaint);
		}
		
		// Draw outer bar
		canvas.drawArc(bar1Rect, theta_deg + 120, theta_deg, false, limitBarPaint);
		
		// Draw inner bar
		canvas.drawArc(bar2Rect, theta_deg + 120, theta_deg, false, limitBarPaint);
	}
	
	/**
     * Draw the canvas on which the needle is draw. Draws the meter background,
     * foreground arc
     *
     * @param canvas Canvas on which the background is drawn
     */
	protected void drawVUBackground(Canvas canvas) {
		// Draw the background
		canvas.drawOval(outerRect, vuMeterBackgroundPaint);
		canvas.drawOval(outerRect, vuMeterOutlinePaint);
		
		// Filling the inner oval with the background colour leaves only the ring between innerR
		// and outerR as the meter body.
		canvas.drawOval(innerRect, bgPaint);
		canvas.drawOval(innerRect, vuMeterOutlinePaint);
	}

	/**
     * Draw the VU scale.
     *
     * @param canvas The canvas on which the foreground is drawn.
     */
	protected void drawVUScale(Canvas canvas) {
		// Do we enable minor ticks?
		if (minorTicks > 0) {
			// Ticks sit at i * scale / n on both sides, e.g. scale 10 with 6 minor ticks gives
			// 1.67, 3.33 … 10. Minor ticks are drawn first so major ticks paint over them where
			// they coincide (3.33 is both with 3 major ticks).
			final float tickDistance = scale / minorTicks;
			for (int i=1; i<=minorTicks; i++) {
				float riterator = i * tickDistance;
				drawVUScaleMinorTick(canvas, riterator);
				drawVUScaleMinorTick(canvas, -riterator);
			}
		}
		
		// Draw the major ticks
		if (majorTicks > 0) {
			final float deltaValuePerTick = scale / majorTicks;
	
			for (int i = 1; i <= majorTicks; i++) {
				float var_val = i * deltaValuePerTick;
				drawVUScaleMajorTick(canvas, var_val);
				drawVUScaleMajorTick(canvas, -var_val);
			}
		}
		
		// Zero is drawn once here, since drawing it in the loops as ±0 would draw it twice.
		drawVUScaleMajorTick(canvas, 0);
	}

	/**
     * Find the x position that corresponds to a specific value on the scale.
     *
     * @param value  Value for the scale for which the x position is calculated
     * @param radius Radius of the line used to depict this value.
     * @return X Position corresponding to the given value on the scale
     */
	protected float getX(float value, float radius) {
		// Maps value to an angle from vertical, positive to the right: ±scale gives ±theta_deg/2
		// (±50°). Scale must be nonzero, or the coordinates become NaN or infinite.
		final float theta = (float) Math.toRadians(theta_deg / 2 * (value / scale));
		return (float) (center.x + radius * Math.sin(theta));
	}

	/**
     * Find the y position that corresponds to a specific value on the scale.
     *
     * @param value  Value for the scale for which the y position is calculated
     * @param radius Radius of the line used to depict this value.
     * @return Y Position corresponding to the given value on the scale
     */
	protected float getY(float value, float radius) {
		final float theta = (float) Math.toRadians(theta_deg / 2 * (value / scale));
		// Canvas y grows downward, so the cosine term is subtracted to put zero straight up.
		return (float) (center.y - radius * Math.cos(theta));
	}
	
	/**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// bgcol also fills the inner oval and the cut-off sides, so all three match.
		canvas.drawColor(bgcol);
		
		drawVUBackground(canvas);
		
		drawLimitBar(canvas);
		
		drawVUScale(canvas);

		drawMaxNeedle(canvas);
		drawMinNeedle(canvas);
		drawMemoryNeedle(canvas);
		drawNeedle(canvas);
		
		// This must stay last, since it paints over the parts of the ovals, bars and needles that
		// lie outside the scale sector.
		cutVUSides(canvas);
	}
	
	/**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int computationalHeight;

        // Work out the distance from the centre to the chord at that width
        final double theta_rad = Math.toRadians(theta_deg);
        final double cR = width / 3.0;	// Chord length
        final double chord = (cR / (2.0 * Math.tan(theta_rad / 2)));
        
        // Work out desired computational height
        computationalHeight = (int) Math.ceil(
                (double) (float) Math.sqrt((width / 6.0) * (width / 6.0) + chord * chord)
                + (float) (cR / Math.sin(theta_rad / 2)) - chord);
        
        // Decide dimensions
        int finalHeight;
        int finalWidth;
        
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        
        // Determine height
        switch (heightMode) {
	        case MeasureSpec.EXACTLY:
	            finalHeight = height;
	            break;
	        case MeasureSpec.AT_MOST:
	            finalHeight = Math.min(computationalHeight, height);
	            break;
	        case MeasureSpec.UNSPECIFIED:
        	default:
        		finalHeight = computationalHeight;
        }

        // Determine width
        finalWidth = width;
        
		// Set the dimensions
		setMeasuredDimension(finalWidth, finalHeight);
    }

	/**
	 * Set lengths of different radial elements
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Work out the distance from the centre to the chord at that width
		final double theta_rad = Math.toRadians(theta_deg);
        final double cR = w / 3.0;	// Chord length
        final double chord = (cR / (2.0 * Math.tan(theta_rad / 2)));
        
        // Calculate dimensions
        innerR = (float) (Math.sqrt((w / 6.0) * (w / 6.0) + chord * chord));
        outerR = innerR + (float) (cR / Math.sin(theta_rad / 2));
        dR = outerR - innerR;
        
        // The centre sits chord pixels below the bottom edge. Needles and arcs start off-view, and
        // only their upper part is visible.
        center.set((float) (w / 2.0), (float) (h + chord));
        
        innerRect.set(center.x - innerR, center.y + innerR,
				center.x + innerR, center.y - innerR);
		
		outerRect.set(center.x - outerR, center.y + outerR,
				center.x + outerR, center.y - outerR);
		
		// Every radial element lies at innerR + RF * dR, so RF 0 is the inner arc and 1 the outer
		// arc. Here rMin is the larger radius (0.90) and rMax the smaller (0.80).
		final float rMin = innerR + limitBarOutsideRF * dR;
		final float rMax = innerR + limitBarInsideRF * dR;
		final float rL = (rMin + rMax) / 2;
		limitWidth = rMin - rMax;
		bar1Rect.set(center.x - rMin, center.y - rMin,
				center.x + rMin, center.y + rMin);
		bar2Rect.set(center.x - rMax, center.y - rMax,
				center.x + rMax, center.y + rMax);
		barLRect.set(center.x - rL, center.y - rL,
				center.x + rL, center.y + rL);
		
		// The stroke width equals the gap between the two bars, so the limit indicator drawn on
		// the middle radius fills the band between them. It depends on size, so it is set here and
		// not in the constructor.
		limitIndicatorPaint.setStrokeWidth(limitWidth);
	}

	// Getters and setters
	public float getScale() {return scale;}

	public boolean isEnableMemoryNeedle() {return enableMemoryNeedle;}

	public void setEnableMemoryNeedle(boolean enableMemoryNeedle) {
		this.enableMemoryNeedle = enableMemoryNeedle;
		invalidate();
	}

	public void setLimit(float limitValue) {
		this.limit = limitValue;
		
		invalidate();
	}

	public void setMajorTicks(int numTicks) {
		// Negative counts become 0, which leaves only the zero tick.
		majorTicks = numTicks < 0 ? 0 : numTicks;
		invalidate();
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setMemoryValue(float value) {
		this.memoryValue = value;
		invalidate();
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
		invalidate();
	}
	
	public void setMinorTicks(int minorTicks) {
		this.minorTicks = minorTicks < 0 ? 0 : minorTicks;
		invalidate();
	}

	/**
	 * Zero makes getX and getY divide by zero. A negative scale mirrors the meter, so positive
	 * values go left.
	 */
	public void setScale(float value) {
		this.scale = value;
		invalidate();
	}

	public void setValue(float value) {
		this.value = value;
		invalidate();
	}

	public void setValueFormatString(String formatString) {
		this.valueFormatString = formatString;
		invalidate();
	}

	public void showMaxNeedle(boolean truth) {
		showMaxNeedle = truth;
		invalidate();
	}

	public void showMinNeedle(boolean truth) {
		showMinNeedle = truth;
		invalidate();
	}

	public VuView(Context context, AttributeSet attrs, int defStyleAttr) {
		// Like the one-argument constructor, these read no attributes: every paint keeps Paint
		// defaults and bgcol stays 0, i.e. transparent.
		super(context, attrs, defStyleAttr);

		this.context = context;
	}

	public VuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		
		this.context = context;
	}
}
