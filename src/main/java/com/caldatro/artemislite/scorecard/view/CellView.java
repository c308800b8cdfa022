/*
 * Abstract scorecard cell that draws its own outline and lets subclasses draw the contents. Both
 * happen in a fixed 150 by 100 unit space, which onDraw scales to the real view size. After
 * construction, callers must call create to set the tag, choose which edges get a line and read
 * the colours from default shared preferences; until then no edge is drawn. Measuring keeps the
 * 3:2 shape, and as an Observer the cell redraws whenever the observed object notifies it.
 */
package com.caldatro.artemislite.scorecard.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.helper.ColorUtils;

import java.util.Observable;
import java.util.Observer;

@SuppressWarnings("squid:S110")
public abstract class CellView extends View
  implements View.OnClickListener, Observer {
  /**
   * Stroke width in unit coordinates; it is scaled with the canvas and also serves as the inset
   * that keeps each edge line inside the cell.
   */
  protected static final float CELL_OUTLINE_WIDTH = 1.5f;
  private static final String TAG = "CellView";

  private static final boolean LOCAL_LOGV = false;
  /**
   * Width over height enforced by onMeasure; it matches the 150 by 100 unit space, so the scale in
   * onDraw is equal on both axes.
   */
  private static final float ASPECTRATIO = 1.5f;
  private static final float CELL_UNIT_WIDTH = 150f;
  private static final float CELL_UNIT_HEIGHT = 100f;
  private final Paint outlinePaint = new Paint();
  protected SharedPreferences sharedPreferences;
  protected Context context;

  ////// Outline Flags
  private boolean drawTop;
  private boolean drawBottom;
  private boolean drawLeft;
  private boolean drawRight;
  private String tag;

  public CellView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public CellView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CellView(final Context context) {
    super(context);
    init(context);
  }

  /**
   * Shared by all three constructors; the cell is its own click listener, so subclasses react to
   * taps by overriding onClick.
   */
  private void init(final Context context) {

    this.tag = CellView.TAG + "(UNSET)";
    this.context = context;
    this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    setOnClickListener(this);

  }

  @SuppressWarnings("SameParameterValue")
  public void create(final String tag, final boolean drawLeft, final boolean drawRight, final boolean drawTop, final boolean drawBottom) {

    this.tag = CellView.TAG + "(" + tag + ")";
    this.drawTop = drawTop;
    this.drawBottom = drawBottom;
    this.drawLeft = drawLeft;
    this.drawRight = drawRight;

    // Colours come from default shared preferences and fall back to 0 when a key is absent; the
    // background colour gets alpha value 112 applied through ColorUtils.
    this.outlinePaint.setColor(this.sharedPreferences.getInt("color_scorecard_outline", 0));
    this.outlinePaint.setStrokeWidth(CELL_OUTLINE_WIDTH);

    this.setBackgroundColor(ColorUtils.applyAlpha(this.sharedPreferences.getInt("color_scorecard_background", 0),
                                                  112));

    this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

  }

  @Override
  public void onClick(final View v) {

    // base class -> nothing happens


  }


  protected abstract void onDrawCellContents(final Canvas canvas);

  /**
   * Centres text vertically on y: with ascent -60 and descent 20 the baseline is y + (40 - 20) = y
   * + 20, so the glyphs span y - 40 to y + 40.
   */
  protected void drawTextAt(final Canvas canvas, final String text, final float x, final float y, final Paint paint) {
    final float sizeAsc = paint.ascent();
    final float sizeDsc = paint.descent();
    final float textY = y + (((sizeDsc - sizeAsc) / 2) - sizeDsc);

    canvas.drawText(text, x, textY, paint);
  }

  @Override
  protected void onDraw(final Canvas canvas) {

    final int vW = getWidth();
    final int vH = getHeight();

    // Scaling maps unit coordinates to pixels, e.g. a 300 by 200 view gives factor 2 on both axes;
    // save and restore keep that scale from leaking past this cell's drawing.
    canvas.save();

    // Actual drawing happens here

    canvas.scale((float) vW / CELL_UNIT_WIDTH, (float) vH / CELL_UNIT_HEIGHT);

    // Each edge is inset by the stroke width from the unit border so the scaled line stays inside
    // the view; together the four edges run clockwise from the top-left corner.
    if (this.drawTop) {
      canvas.drawLine(CELL_OUTLINE_WIDTH, CELL_OUTLINE_WIDTH, CELL_UNIT_WIDTH - CELL_OUTLINE_WIDTH, CELL_OUTLINE_WIDTH, this.outlinePaint);
    }
    if (this.drawRight) {
      canvas.drawLine(CELL_UNIT_WIDTH - CELL_OUTLINE_WIDTH, CELL_OUTLINE_WIDTH, CELL_UNIT_WIDTH - CELL_OUTLINE_WIDTH, CELL_UNIT_HEIGHT - CELL_OUTLINE_WIDTH, this.outlinePaint);
    }

    if (this.drawBottom) {
      canvas.drawLine(CELL_UNIT_WIDTH - CELL_OUTLINE_WIDTH, CELL_UNIT_HEIGHT - CELL_OUTLINE_WIDTH, CELL_OUTLINE_WIDTH, CELL_UNIT_HEIGHT - CELL_OUTLINE_WIDTH, this.outlinePaint);
    }

    if (this.drawLeft) {
      canvas.drawLine(CELL_OUTLINE_WIDTH, CELL_UNIT_HEIGHT - CELL_OUTLINE_WIDTH, CELL_OUTLINE_WIDTH, CELL_OUTLINE_WIDTH, this.outlinePaint);
    }

    // Contents are drawn after the outline on the same scaled canvas, so subclasses also work in
    // unit coordinates.
    onDrawCellContents(canvas);

    canvas.restore();

  }

  /**
   * Any notification from the observed object only schedules a redraw.
   */
  @Override
  public void update(final Observable observable, final Object data) {

    invalidate();

  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

    int w = View.MeasureSpec.getSize(widthMeasureSpec);
    final int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int finalHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    final int hMode = View.MeasureSpec.getMode(heightMeasureSpec);

    // Cap or default the size, then shrink one side to keep the aspect ratio
    w = switch (wMode) {
      // AT_MOST caps the size at 1500 by 1000, and an unspecified mode uses those values as
      // defaults.
      case View.MeasureSpec.AT_MOST -> Math.min(1500, w);
      case View.MeasureSpec.EXACTLY -> w;
      default -> 1500;
    };

    finalHeight = switch (hMode) {
      case View.MeasureSpec.AT_MOST -> Math.min(1000, finalHeight);
      case View.MeasureSpec.EXACTLY -> finalHeight;
      default -> 1000;
    };

    // When the result is wider than 3:2 the width shrinks, otherwise the height does; e.g. a width
    // of exactly 600 and a height of at most 500 give 600 by 500, ratio 1.2, so the height becomes
    // round(600 / 1.5) = 400.
    final float aspectRatio = (float) w / finalHeight;
    if (aspectRatio > ASPECTRATIO) {
      w = java.lang.Math.round(ASPECTRATIO * finalHeight);
    } else if (aspectRatio < ASPECTRATIO) {
      finalHeight = java.lang.Math.round(w / ASPECTRATIO);
    }
    setMeasuredDimension(w, finalHeight);
  }


}
