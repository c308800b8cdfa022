/*
 * Cell view that draws a single line of text from an observed TextCell, centred in the cell.
 * create sets up two paints and records whether the cell shows an end number. attach then
 * registers the view as the TextCell's observer so it redraws on every change. For the end-number
 * cell of a field serie, the number is drawn smaller and raised, with the serie distance in small
 * text below it.
 */
package com.caldatro.artemislite.scorecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.caldatro.artemislite.database.FieldSerieType;
import com.caldatro.artemislite.database.Serie;
import com.caldatro.artemislite.scorecard.TextCell;

import java.text.NumberFormat;
import java.util.Locale;

import util.Preconditions;

@SuppressWarnings("squid:S110")
public class TextCellView extends CellView {
  private static final String TAG = "TextCellView";

  private static final boolean LOCAL_LOGV = false;
  private final Paint contentsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint markedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private TextCell textCell = null;
  private boolean isEndNumber = false;
  private String tag;

  public TextCellView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  public TextCellView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public TextCellView(final Context context) {
    super(context);
  }

  /**
   * Preconditions checks both the current and the new TextCell before the switch; layout is then
   * requested and the cell redrawn to show the new text.
   */
  public void attach(final TextCell textCell) {
    Preconditions.checkDetachable(this.textCell);
    Preconditions.checkAttachable(textCell);
    this.textCell = textCell;
    this.textCell.addObserver(this);
    requestLayout();
    invalidate();
  }

  @SuppressWarnings("SameParameterValue")
  public void create(final String tag, final boolean drawLeft, final boolean drawRight, final boolean drawTop, final boolean drawBottom, final boolean isEndNumber) {
    this.tag = TextCellView.TAG + ":" + tag;
    super.create(tag, drawLeft, drawRight, drawTop, drawBottom);

    // Both paints use the outline colour; sizes are in the 150 by 100 unit space, so 80 fills most
    // of the height and 30 fits the distance line.
    this.contentsPaint.setColor(this.sharedPreferences.getInt("color_scorecard_outline", 0));
    this.contentsPaint.setTextAlign(Paint.Align.CENTER);
    this.contentsPaint.setTextSize(80);

    this.markedPaint.setColor(this.sharedPreferences.getInt("color_scorecard_outline", 0));
    this.markedPaint.setTextAlign(Paint.Align.CENTER);
    this.markedPaint.setTextSize(30);

    this.isEndNumber = isEndNumber;
  }

  @Override
  protected void onDrawCellContents(final Canvas canvas) {
    // Nothing is drawn without an attached cell, or when the cell is empty or its text is null or
    // empty.
    if ((null == this.textCell) || (this.textCell.isEmpty())) {
      return;
    }

    final String s = this.textCell.getText();

    if (null != s && !s.isEmpty()) {

      // (75, 50) is the centre of the unit cell; drawTextAt centres the text vertically on yPos,
      // and CENTER alignment centres it horizontally on xPos.
      final float xPos = 75;
      final float yPos = 50;

      if (this.isEndNumber) {
        final Serie serie = this.textCell.getEnd().getSerie();
        if (null != serie) {
          Paint paint;
          // For field series the number is drawn at size 60 and moved up 5 units; the distance
          // goes at y 80 with at most one fraction digit in the default locale, suffixed with "??"
          // unless the serie is MARKED.
          if (serie.getMarked() != FieldSerieType.NOT_FIELD) {
            this.contentsPaint.setTextSize(60);
            final NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            nf.setMaximumFractionDigits(1);
            if (serie.getMarked() == FieldSerieType.MARKED) {
              drawTextAt(canvas, serie.getDistance().toString(nf), xPos, 80f, this.markedPaint);
            } else {
              drawTextAt(canvas, serie.getDistance().toString(nf) + "??", xPos, 80f, this.markedPaint);
            }

            paint = this.contentsPaint;
            drawTextAt(canvas, s, xPos, yPos - 5f, paint); // Draw text above the distance
          } else {
            // contentsPaint is reused across draws, so branches that may follow a size-60 draw
            // reset it to 80.
            this.contentsPaint.setTextSize(80);
            paint = this.contentsPaint;
            drawTextAt(canvas, s, xPos, yPos, paint);
          }
        } else {

          this.contentsPaint.setTextSize(80);
          drawTextAt(canvas, s, xPos, yPos, this.contentsPaint);

        }
      } else {
        drawTextAt(canvas, s, xPos, yPos, this.contentsPaint);
      }

    }

  }
}
