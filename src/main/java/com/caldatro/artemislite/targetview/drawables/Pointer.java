package com.caldatro.artemislite.targetview.drawables;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelComputer;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.Target;
import com.caldatro.artemislite.targetview.TargetViewState;

public class Pointer
    extends TargetDrawable
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  private static final String TAG = "Pointer";
  private static final boolean LOCAL_LOGV = false;

  // Target interface
  private Target target;

  // Pointer scoring shapes
  private final Path pointerPath;
  private final Paint pointerPaint;
  private final Matrix pointerMatrix;

  private final Matrix pointerMatrixI;
  private final Path pointerDrawPath;

  // Arrow on target shapes
  private final Path arrowPath;
  private final Paint arrowPaint;
  private final Paint arrowPaintOutline;

  private final Matrix arrowMatrix;
  private final Path arrowDrawPath;

  // Score indicator shapes (on pointer)
  private final Paint scorePaint;
  private final Paint autoScorePaint;
  private final Paint scoreOutlinePaint;

  /**
   * Coordinates position stored in board position vector.
   */
  private final float[] pos_b = new float[2];
  private final float[] pos_s = new float[2];
  private final float[] pos_v = new float[2];
  private final PointF pos = new PointF();

  /**
   * Offset from pointer coordinates to touch point. pos_b = touch_b + dTouch_b;
   */
  private final float[] dTouch_b = new float[2];

  /**
   * Current touch coordinates in view-port position vector. Used to calculate move threshold for
   * tracker gestures.
   */
  private final float[] touch_px = new float[2];

  /**
   * State of pointer. If true currently selected for movement. Movmeent occurs in move mode.
   * Afterwards move mode may need to trigger a select or up event as well.
   */
  private boolean selectToMove = false;

  /**
   * Touch timeout inherited from view configuration.
   */
  private final int tapTimeout;

  /**
   * Move threshold in pixels, read from resources.
   */
  private final int moveThresholdPixels;

  /**
   * Notation of current position (cached).
   */
  private String notation = "";
  /**
   * Value of current position (cached).
   */
  private int value = 0;

  /**
   * Pointer size, affects size of all shapes.
   */
  private final float pointerSize;

  /**
   * Pointer score text size.
   */
  private final float pointerScoreSize;

  /**
   * Colors, read from preferences.
   */
  private final int colScore;
  private final int colFill;
  private final int colFillSelected;
  private final int colArrow;
  private final int colArrowSelected;
  private final int colScoreOutline;

  /**
   * Current pointer angle in degrees. Read from preferences and updated.
   */
  private float angle;

  /**
   * Bow type and arrow diameter used for scoring.
   */
  private final BowType bowType;
  private float diameter;

  /**
   * Move Mode. If the initial down event triggers a tap timeout, the move mode is entered. This is
   * used to discern between taps and longer moves.
   * The runnable mTapTimeoutRunnable turns the move mode on.
   */
  private boolean moveMode;

  /**
   * Entering move mode after the tap timeout turns a held touch into a drag even without movement.
   * On up, that decides between a click and release-to-plot.
   */
  private final Runnable mTapTimeoutRunnable = new Runnable() {
    public void run() {
      moveMode = true;
    }
  };

  /**
   * If true, releasing the pointer after a move plots its position immediately.
   */
  private boolean releaseToPlot;

  /**
   * Current selected shot id (if any).
   */
  private long selectedShotId = -1L;

  /**
   * Static, so a pointer size read by any Pointer instance applies to all instances.
   */
  private static float pSize = 1.0f;

  /**
   * Radius of the round head of the pointer shape, in units of the pointer size (base 1.0).
   */
  private static final float sHitCircSize = 0.4f;
  private static final float sShadowRadius = 4;
  private static final float sShadowDx = 5;
  private static final float sShadowDy = 5;

  /**
   * Callback for pointer click detection.
   */
  private OnClickListener onClickListener = null;


  /**
   * Constructor.
   * <p>
   * Creates the paint and shape instances needed when drawing this pointer. Reads the pointer size,
   * color and handedness from the preferences, and initializes them. Registers this object as a
   * sharedpreferencechangelistener.
   *
   * @param context Context of the application
   * @param bowType Type of bow
   */
  public Pointer(Context context, BowType bowType) {
    super(context);

    // Read pointer size and scoresize from resources
    final Resources resources = context.getResources();
    pointerSize = resources.getDimension(R.dimen.matchinput_default_pointer_size);
    pointerScoreSize = resources
        .getDimension(R.dimen.matchinput_default_pointer_scoresize);

    // Allocate cache shapes
    this.pointerPath = new Path();
    this.pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.pointerMatrix = new Matrix();

    this.pointerMatrixI = new Matrix();
    this.pointerDrawPath = new Path();

    this.arrowPath = new Path();
    this.arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.arrowPaintOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.arrowMatrix = new Matrix();
    this.arrowDrawPath = new Path();

    this.scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.autoScorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.scoreOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    // Initialize pointer data.
    this.bowType = bowType;

    // Read preferences
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // Initialize pointer specific parts
    this.angle = 0;
    this.tapTimeout = ViewConfiguration.getTapTimeout();
    this.moveMode = false;
    this.moveThresholdPixels = context
        .getResources().getDimensionPixelSize(R.dimen.matchinput_movethreshold);

    this.dTouch_b[0] = 0f;
    this.dTouch_b[1] = 0f;

    this.colScore = preferences.getInt("color_matchinput_pointer_score", Color.TRANSPARENT);
    // Fill colours get alpha 0xc0 (192 of 255, about 75% opaque), so the face stays partly visible
    // under the pointer.
    this.colFill = ColorUtils
        .applyAlpha(preferences.getInt("color_matchinput_pointer_fill", Color.TRANSPARENT), 0xc0);
    this.colFillSelected = ColorUtils
        .applyAlpha(preferences.getInt("color_matchinput_pointer_fill_selected", Color.TRANSPARENT),
            0xc0);

    this.colArrow = preferences.getInt("color_matchinput_pointer_arrow", Color.TRANSPARENT);
    this.colArrowSelected = preferences
        .getInt("color_matchinput_pointer_arrow_selected", Color.TRANSPARENT);

    this.colScoreOutline = preferences
        .getInt("color_matchinput_pointer_scoreoutline", Color.TRANSPARENT);

    // Setup the basic shape model and paint.
    setPointerShapePaint();
    setPointerShape();

    setArrowShapePaint();
    setArrowShape();

    setScoreShape();
    setAutoScoreShape();

    // Read settings of current active profile.
    setPreferences(preferences);

    // Register this object to receive updates to values.
    preferences.registerOnSharedPreferenceChangeListener(this);
  }

  /**
   * Check whether specific point in board position is a hit in the hit area of this pointer style.
   *
   * @param pos_b position t check, in board position vector.
   * @return true if point hits hit area of this pointer.
   */
  private boolean hitPointerShape(float[] pos_b) {
    // Maps the point into the pointer's own unit space, where the tip is at (0,0) and the head is
    // centred on (0,1). pointerMatrixI is only refreshed in onDrawableDraw, so this tests against
    // the last drawn position, angle and size.
    float[] pos_p = new float[2];
    pointerMatrixI.mapPoints(pos_p, pos_b);

    // The center of the HIT AREA is a one at unit y away, maybe leave that for pointers that are
    // explicitly "narrow".
    float dcx = pos_p[0];
    float dcy = pos_p[1] - 1.0f;

    float dc = (float) Math.sqrt(dcx * dcx + dcy * dcy);
    // The hit radius 0.5 is larger than the drawn head radius sHitCircSize (0.4), so touches
    // slightly outside the head still grab the pointer.
    float rc = 0.5f; // 0.5 to make sure any point in the arrow pointer path will also hit. One
                     // venture was the make this less "wide" at the tip, but this made it harder
                     // to hit.
    if (dc <= rc) {
      return true;
    }

    return false;
  }


  /**
   * Triggered all registered on pointer click listeners.
   *
   * @param pos_s position as used by listener
   */
  private void notifyOnPointerClick(float[] pos_s) {
    if (onClickListener != null) {
      // −1 is the "no selected shot" marker used throughout this class; it selects the listener
      // overload without a shot id.
      if (selectedShotId == -1L) {
        onClickListener.onPointerClick(pos_s);
      } else {
        onClickListener.onPointerClick(pos_s, selectedShotId);
      }
    }
  }

  /**
   * Reset and redraw the arrow. Called on initialization and updates to this object/visual.
   */
  private void setArrowShape() {
    arrowPaintOutline.setARGB(255, 0, 0, 0);
    this.arrowPaintOutline.setStyle(Paint.Style.STROKE);
    this.arrowPaintOutline.setStrokeWidth(2.0f);

    arrowPath.rewind();
    // A unit circle, so arrowMatrix can scale it directly by the arrow radius.
    arrowPath.addCircle(0, 0, 1, Path.Direction.CCW);  // Draw a circle, with radius one, so that
    // the pos matrix is always in units of the target
  }

  /**
   * Reset and redraw paint used in the arrow shape. Called on initialization and updates to
   * this object/visual.
   */
  private void setArrowShapePaint() {
    if (selectedShotId == -1L) {
      arrowPaint.setColor(colArrow);
    } else {
      arrowPaint.setColor(colArrowSelected);
    }

    this.arrowPaint.setStyle(Paint.Style.FILL);
  }

  /**
   * Reset and redraw the score shape. Called on initialization and updates to this object/visual.
   */
  private void setAutoScoreShape() {
    this.autoScorePaint.setColor(colScore);
    this.autoScorePaint.setStyle(Paint.Style.FILL);

    this.autoScorePaint.setTextSize(pointerScoreSize);
    this.autoScorePaint.setTextAlign(Paint.Align.RIGHT);

    this.autoScorePaint.setShadowLayer(sShadowRadius, sShadowDx, sShadowDy,
        ContextCompat.getColor(context, R.color.shadow));
  }

  /**
   * Reset and redraw the pointer shape. Called on initialization and updates to this object/visual.
   */
  private void setPointerShape() {
    // Create a triangular path which is triangle stacked on semi-circle.
    float width = sHitCircSize; // size of hit circle without translation
    float top = 0; // position of pointer vertex hitpoint relative to base

    this.pointerPath.rewind();

    // triangle
    this.pointerPath.moveTo(0, top);

    // With the head radius at 0.4 this is asin(0.4) ≈ 23.58 degrees. The line from the tip meets
    // the head circle at (cos·0.4, 1 − sin·0.4) ≈ (0.367, 0.84).
    double angle = Math.asin(width);

    float dx = (float) Math.cos(angle) * width;
    float dy = (float) (1 - Math.sin(angle) * width);
    this.pointerPath.lineTo(dx, dy);

    // arc
    float r = width;
    float x = 0;
    float y = 1;

    // ...^2 + ...^2 = r^2, with x=0 => y -> r <=> circle around (0,1) with r
    float angleDeg = (float) (angle * 180 / Math.PI);
    // Starts at −23.58 degrees and sweeps 2·23.58 + 180 ≈ 227.2 degrees, ending at the mirrored
    // point (−0.367, 0.84), so the closing line back to the tip is symmetric.
    this.pointerPath.arcTo(new RectF(x - r, y - r, x + r, y + r), -angleDeg,
        angleDeg * 2 + 180);

    this.pointerPath.lineTo(0, top);
  }

  /**
   * Reset and redraw the paint used in the pointer style. Called on initialization and updates to
   * this object/visual.
   */
  private void setPointerShapePaint() {
    if (selectedShotId == -1L) {
      pointerPaint.setColor(colFill);
    } else {
      pointerPaint.setColor(colFillSelected);
    }
    pointerPaint.setShadowLayer(sShadowRadius, sShadowDx, sShadowDy,
        ContextCompat.getColor(context, R.color.shadow));
  }

  /**
   * Read relevant settings and local variables from preferences.
   *
   * @param preferences Current set of preferences.
   */
  private void setPreferences(SharedPreferences preferences) {
    this.angle = MatchInputSettingsFragment.getHandedness(preferences);
    pSize = MatchInputSettingsFragment.getPointerSize(preferences);
    this.releaseToPlot = MatchInputSettingsFragment.withReleaseToPlot(preferences);
  }

  /**
   * Reset and redraw the score shape. Called on initialization and updates to this object/visual.
   */
  private void setScoreShape() {
    this.scorePaint.setColor(colScore);
    this.scorePaint.setStyle(Paint.Style.FILL);

    this.scorePaint.setTextSize(pointerScoreSize);
    this.scorePaint.setTextAlign(Paint.Align.RIGHT);

    this.scorePaint.setShadowLayer(sShadowRadius, sShadowDx, sShadowDy,
        ContextCompat.getColor(context, R.color.shadow));

    this.scoreOutlinePaint.setColor(colScoreOutline);
    this.scoreOutlinePaint.setStyle(Paint.Style.STROKE);
    this.scoreOutlinePaint.setStrokeWidth(2.0f);

    this.scoreOutlinePaint.setTextSize(pointerScoreSize);
    this.scoreOutlinePaint.setTextAlign(Paint.Align.RIGHT);
  }

  public PointF getPosOnTargetFace() {
    double parkDistance_m = this.target.getParkDistance();
    // Multiplies shot units back by the target's park distance. For example, pos_s (0.5, −0.25) at
    // park distance 2 gives (1.0, −0.5).
    return new PointF((float) (pos_s[0] * parkDistance_m), (float) (pos_s[1] * parkDistance_m));
  }


  @Override
  public boolean onDown(View view, float[] pos_b, float[] touch_px) {

    if (!isVisible()) {
      return false; // Not visible -> don't consume.
    }

    if (selectToMove) {
      // A pointer already held from an earlier down is not consumed again, so another drawable can
      // take this event.
      return false; // Trigger pre-emption by another pointer type. Not visible -> don't consume.
    }

    this.touch_px[0] = touch_px[0];
    this.touch_px[1] = touch_px[1];

    // Reset move mode for this move series
    this.moveMode = false;

    // Initialize touch offset from the board coordinates provided.
    this.dTouch_b[0] = pos_b[0] - this.pos_b[0];
    this.dTouch_b[1] = pos_b[1] - this.pos_b[1];

    // Hit check to see if we're fit to handle the event.
    if (hitPointerShape(pos_b)) {

      this.selectToMove = true;

      // The timeout is only posted on a hit. Removing it first ensures at most one pending
      // runnable per view.
      view.removeCallbacks(mTapTimeoutRunnable);
      view.postDelayed(mTapTimeoutRunnable, tapTimeout);
    }
    return this.selectToMove;
  }

  @Override
  public void onDrawableDraw(Canvas canvas, TargetViewState.Mode targetViewStateMode) {
    float pointerRadius = pointerSize * pSize;

    pointerRadius = matrix_viewport2bitmap.mapRadius(pointerRadius);

    // Part 1 pointerPath
    pointerMatrix.setRotate(-this.angle);
    pointerMatrix.postScale(pointerRadius, pointerRadius);
    pointerMatrix.postTranslate(pos_b[0], pos_b[1]);
    pointerMatrix.invert(pointerMatrixI);

    // Determine size of arrow
    double parkDistance_m = this.target.getParkDistance();
    // The arrow diameter is halved and divided by the park distance to get a radius in shot units.
    // For example, diameter 5 at park distance 2 gives 1.25, which is then mapped into bitmap
    // units.
    float arrowRadius = (float) (diameter / 2.0 / parkDistance_m);
    arrowRadius = matrix_shot2bitmap.mapRadius(arrowRadius);
    arrowMatrix.setScale(arrowRadius, arrowRadius);
    arrowMatrix.postTranslate(pos_b[0], pos_b[1]);

    // Calculate position for several conversions back and forth.
    matrix_bitmap2shot.mapPoints(pos_s, pos_b);
    pos.set(pos_s[0], pos_s[1]);

    Face face = this.target.getFace();
    notation = face.getNotationForPosition(pos, bowType, parkDistance_m, diameter);
    value = face.getValueForPosition(pos, bowType, parkDistance_m, diameter);

    // Needed to get the score text in the pointer.
    scorePaint.setTextSize(pointerScoreSize * pSize);
    autoScorePaint.setTextSize(pointerScoreSize * pSize);
    scoreOutlinePaint.setTextSize(pointerScoreSize * pSize);

    // Setup the complete transformation.
    pointerDrawPath.set(pointerPath);

    pointerDrawPath.transform(pointerMatrix);
    pointerDrawPath.transform(matrix_bitmap2viewport);

    // Draw the pointer
    canvas.drawPath(pointerDrawPath, pointerPaint);

    // Part 2: arrow
    arrowDrawPath.set(arrowPath);

    arrowDrawPath.transform(arrowMatrix);
    arrowDrawPath.transform(matrix_bitmap2viewport);

    // Draw black outline and fill
    canvas.drawPath(arrowDrawPath, arrowPaintOutline);
    canvas.drawPath(arrowDrawPath, arrowPaint);

    // Part 3: score text
    matrix_bitmap2viewport.mapPoints(pos_v, pos_b);

    canvas.drawText(this.notation, pos_v[0] - 10f, pos_v[1] - 5f, this.scorePaint);
    canvas.drawText(this.notation, pos_v[0] - 10f, pos_v[1] - 5f, this.scoreOutlinePaint);
    // Draw second char '*' in case of liners: score on inner ring.
    if (face.withLiners() && face.distanceToHigherScoringRing(pos, bowType, parkDistance_m,
        diameter) < 4.0) {
      // Draw liner
      canvas.drawText("*", pos_v[0] + 14f, pos_v[1] - 16f, this.scoreOutlinePaint);
      canvas.drawText("*", pos_v[0] + 14f, pos_v[1] - 16f, this.scorePaint);
    }
  }

  @Override
  public void onDrawablePrepareDraw() {
    // Shape and paint of this object is compile-fixed. Data for drawing is computed in onDraw()
    // so nothing needs to be done.
  }

  @Override
  public boolean onMove(View view, float[] pos_b, float[] touch_px) {
    if (!isVisible()) {
      return false; // Not visible -> don't consume.
    }

    if (!selectToMove) {
      return false; // Not selected -> don't consume
    }

    // Move mode is entered either by the tap timeout runnable, or here when the touch has moved
    // more than the move threshold (in pixels) from the initial down position.

    // Calculate the distance from initial point to the current point
    double dx = touch_px[0] - this.touch_px[0];
    double dy = touch_px[1] - this.touch_px[1];
    // Distance is measured from the down position, not from the previous move event, and is
    // rounded to whole pixels.
    int ds = (int) Math.round(Math.sqrt(dx * dx + dy * dy));

    if (!moveMode) {
      // If move mode is not set yet, test distance. If the distance is not enough, we're not
      // ready to handle the event yet, short-circuit.
      if (ds <= moveThresholdPixels) {
        // No need to consume, do it on up. But on down (so: here & now!)
        // claim the events until we're decided.
        return true;
      } else {

        // Over the Move threshold, flush pending messages and drag with us!
        view.removeCallbacks(mTapTimeoutRunnable);

        this.moveMode = true;
      }
    }

    // Subtracting the stored offset keeps the tip where it was relative to the finger.
    this.pos_b[0] = pos_b[0] - this.dTouch_b[0];
    this.pos_b[1] = pos_b[1] - this.dTouch_b[1];

    setChanged();
    notifyObservers();

    return true;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

    // A null key is ignored; this covers change notifications that carry no key.
    if (key == null) {
      return;
    }

    // Only keys starting with "matchinput" reload the angle, size and release-to-plot settings.
    // Colours are final and are not reloaded here.
    if (key.startsWith("matchinput")) {
      setPreferences(preferences);
      onPrepareDraw();
    }
  }


  @Override
  public boolean onUp(View view, float[] pos_b, float[] touch_px) {
    if (!isVisible()) {
      return false; // Not visible -> don't consume.
    }

    if (!selectToMove) {
      return false; // Not selected -> don't consume
    }

    // In case of pointer, up is mapped to "local up" in both select and move mode. Subcomponents
    // are always triggered in this mode.

    this.selectToMove = false;

    // Observers are notified before any click listener runs.
    setChanged();
    notifyObservers();

    // A short tap always reports a click. After a drag, a click is only reported when
    // releaseToPlot is set.
    if (!moveMode) {
      // Remove pending timeout message from queue, forget about movements and consume... someone
      // wants to know!
      view.removeCallbacks(mTapTimeoutRunnable);

      // Propagate click event.
      if (isVisible()) {
        // pos_s is the position computed at the last draw.
        notifyOnPointerClick(pos_s);
      }
    } else {
      if (releaseToPlot) {
        if (isVisible()) {
          // If move mode and release-to-plot, then plot position immediately.
          notifyOnPointerClick(pos_s);
        }
      }
    }
    // Clears move mode so the next down starts undecided, even though onDown also resets it.
    this.moveMode = false;

    return true;
  }

  /**
   * Set arrow diameter to a new value. Values below 1 or above 12 reset it to 5.
   *
   * @param d arrow diameter
   */
  public void setDiameter(float d) {
    // Out-of-range values fall back to 5 rather than being clamped. For example, 0.5 gives 5, 12
    // stays 12, and 12.1 gives 5.
    if (d < 1.0f) {
      this.diameter = 5.0f;
    } else if (d > 12f) {
      this.diameter = 5.0f;
    } else {
      this.diameter = d;
    }
  }

  /**
   * Set position on target face in target face position vector. Does not trigger redraw. This is
   * called by the target to update position in its buffer.
   *
   * @param x new position
   * @param y new position
   */
  public void setPosOnFace(float x, float y) {
    double parkDistance_m =
        ArcherSkillLevelComputer.getParkDistance(target.getDistance().get(0));
    pos_s[0] = (float) (x / parkDistance_m);
    pos_s[1] = (float) (y / parkDistance_m);
    matrix_shot2bitmap.mapPoints(pos_b, pos_s);
    pos.set(pos_s[0], pos_s[1]);

    Face face = this.target.getFace();
    double targetParkDistance_m = this.target.getParkDistance();
    notation = face.getNotationForPosition(pos, bowType, targetParkDistance_m, diameter);
    value = face.getValueForPosition(pos, bowType, targetParkDistance_m, diameter);
  }

  /**
   * Set the current selected shot to this object.
   *
   * @param shot Selected shot.
   */
  public void setSelectedShot(ShotX shot) {
    if (shot == null) {
      selectedShotId = -1L;
    } else {
      selectedShotId = shot.getId();

      // Update
      if (shot.getPos() != null) {
        pos_s[0] = shot.getPos().x;
        pos_s[1] = shot.getPos().y;
        matrix_shot2bitmap.mapPoints(pos_b, pos_s);
      }
    }

    // Fill and arrow colours depend on whether a shot is selected, so both paints are refreshed
    // here.
    setPointerShapePaint();
    setArrowShapePaint();
    setChanged();
    notifyObservers();
  }

  /**
   * Can be used to force the local click.
   */
  public void forceClick() {
    notifyOnPointerClick(pos_s);
  }

  /**
   * Returns the notation/score of the current pointer position.
   *
   * @return a notation/score value.
   */
  public String getNotation() {
    return notation;
  }

  /**
   * Return the position of this pointer in shot coordinates.
   *
   * @return position.
   */
  public float[] getPosOnScreen() {
    // Returns the internal array itself, so changes made by the caller move this pointer's shot
    // position.
    return pos_s;
  }

  /**
   * Returns the score value of the current pointer position.
   *
   * @return a score value.
   */
  public int getValue() {
    return value;
  }

  /**
   * True if there is a currently selected shot by this drawable.
   *
   * @return true if a shot is selected
   */
  public boolean hasSelection() {
    // Relies on −1 as the no-selection marker set by setSelectedShot(null).
    return selectedShotId != -1L;
  }

  /**
   * Register onClick event for pointer targets.
   *
   * @param onClickListener Click listener to register.
   */
  public void registerOnPointerClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  /**
   * Associates a target with the pointer.
   *
   * @param target New target to associate with.
   */
  public void setTarget(Target target) {
    // A target must be set before drawing, setPosOnFace or getPosOnTargetFace, all of which read
    // it.
    this.target = target;
  }

  /**
   * When clicking on a pointer, this triggers on position. Additionally provides the selected
   * shot id when a shot is selected.
   */
  public interface OnClickListener {

    /**
     * Triggered when clicking a pointer position without a selected shot.
     *
     * @param pos_s New position in s-space.
     */
    void onPointerClick(float[] pos_s);

    /**
     * Triggered when clicking a pointer position while a shot is selected.
     *
     * @param pos_s New position in s-space.
     * @param tvId  Id of the selected shot.
     */
    void onPointerClick(float[] pos_s, long tvId);
  }
}
