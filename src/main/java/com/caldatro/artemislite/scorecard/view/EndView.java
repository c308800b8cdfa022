/*
 * Lays out one end of the scorecard as a grid: an end-number cell, one score cell per possible
 * shot wrapped three to a row, and subtotal and running-total cells at the right of the first row.
 * attach builds the child cell views and hooks each to the matching cell of the End. The view also
 * observes the End and, on any change, invalidates itself and every child. Calling attach again
 * with the same End does nothing, while a different End clears and rebuilds the grid.
 */
package com.caldatro.artemislite.scorecard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.gridlayout.widget.GridLayout;

import com.caldatro.artemislite.scorecard.End;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

@SuppressWarnings("squid:S110")
public class EndView extends GridLayout
  implements Observer {
  private static final String TAG = "EndView";

  private static final int NCELLSINROW = 3;
  private final Context context;
  private End end = null;
  private static final boolean LOCAL_LOGV = false;
  private ScoreCellView[] scoreCellViews;
  private TextCellView endNumberCellView;
  private TextCellView endScoreCellView;
  private TextCellView runningScoreCellView;

  public EndView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public EndView(final Context context) {
    super(context);
    this.context = context;
  }

  public void attach(final End end) {
    if (this.end == Objects.requireNonNull(end)) {
      return;
    }

    // Children are removed and the old End stops notifying this view before the new grid is built.
    removeAllViews();
    if (null != this.end) {
      this.end.deleteObserver(this);
    }
    this.end = end;

    final int nShotsPerRow = 3;
    // With zero shots the loop below never runs, no cells exist and invalidate returns early.
    final int nShots = end.getScorecard().getMaxShotsInSerie();
    this.scoreCellViews = new ScoreCellView[nShots];

    // At most three shot columns per row; fewer shots give a narrower grid, e.g. 2 shots make 5
    // columns in all.
    int nCellsInRow = nShots <= nShotsPerRow ? nShots : nShotsPerRow;

    int col = 0;
    int row = 0;

    // Cells with width 0 share the row width by column weight: the end-number column gets 1.0 for
    // field ends and 0.6 otherwise, totals get 0.8 and score cells 1.0.
    final float endNumberWeight = end.isField() ? 1.0f : 0.6f;
    final float cellWeight = 1.0f;
    final float totalWeight = 0.8f;

    setColumnCount(nCellsInRow + 3); // 3 for End Number, Subtotal & Running Total

    // Example with 6 shots: the end number goes in column 0 and shot 1 in column 1; after shot 3
    // col is 4, past the shot columns, so subtotal and running total fill columns 4 and 5 of row
    // 0, and row 1 then holds shots 4 to 6 in columns 1 to 3.
    for (int i = 1; i <= nShots; i++) {
      if (1 == i) {
        // First cell is assumed to be 'end' cell
        this.endNumberCellView = new TextCellView(this.context);
        this.endNumberCellView.create("serienumber", true, true, true, true, true);
        final GridLayout.Spec rs = GridLayout.spec(row);
        final GridLayout.Spec cs = GridLayout.spec(col, endNumberWeight);

        final GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

        layoutParams.width = 0;
        layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.setGravity(Gravity.CENTER);
        layoutParams.columnSpec = cs;
        layoutParams.rowSpec = rs;

        this.endNumberCellView.setLayoutParams(layoutParams);
        addView(this.endNumberCellView);
        this.endNumberCellView.attach(this.end.getSerieNumberTextCell());
        col++;
      }

      // Scorecell
      this.scoreCellViews[i - 1] = new ScoreCellView(this.context);
      this.scoreCellViews[i - 1].create("cell_" + i, true, true, true, true);
      final GridLayout.Spec rs = GridLayout.spec(row);
      final GridLayout.Spec cs = GridLayout.spec(col, cellWeight);

      final GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

      layoutParams.width = 0;  // = column weight
      layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
      layoutParams.setGravity(Gravity.CENTER);
      layoutParams.columnSpec = cs;
      layoutParams.rowSpec = rs;

      this.scoreCellViews[i - 1].setLayoutParams(layoutParams);
      addView(this.scoreCellViews[i - 1]);
      this.scoreCellViews[i - 1].attach(this.end.getScoreCell(i));

      col++;
      // Only the first wrap adds the total cells; later wraps just move to the next row, leaving
      // column 0 empty below the end number.
      if (col > nCellsInRow) {
        if (0 == row) {
          // Fixed cells at the end of the first line
          // Subtotal
          this.endScoreCellView = new TextCellView(this.context);
          this.endScoreCellView.create("subtotal", true, true, true, true, false);
          final GridLayout.Spec rs2 = GridLayout.spec(row);
          final GridLayout.Spec cs2 = GridLayout.spec(col, totalWeight);

          final GridLayout.LayoutParams layoutParams2 = new GridLayout.LayoutParams();
          layoutParams2.width = 0;  // = column weight
          layoutParams2.height = GridLayout.LayoutParams.WRAP_CONTENT;
          layoutParams2.setGravity(Gravity.CENTER);
          layoutParams2.columnSpec = cs2;
          layoutParams2.rowSpec = rs2;
          this.endScoreCellView.setLayoutParams(layoutParams2);
          addView(this.endScoreCellView);
          this.endScoreCellView.attach(this.end.getSerieScoreTextCell());
          col++;

          // Total
          this.runningScoreCellView = new TextCellView(this.context);
          this.runningScoreCellView.create("runningtotal", true, true, true, true, false);
          final GridLayout.Spec rs3 = GridLayout.spec(row);
          final GridLayout.Spec cs3 = GridLayout.spec(col, totalWeight);
          final GridLayout.LayoutParams layoutParams3 = new GridLayout.LayoutParams();
          layoutParams3.width = 0;  // = column weight
          layoutParams3.height = GridLayout.LayoutParams.WRAP_CONTENT;
          layoutParams3.setGravity(Gravity.CENTER);
          layoutParams3.columnSpec = cs3;
          layoutParams3.rowSpec = rs3;
          this.runningScoreCellView.setLayoutParams(layoutParams3);
          addView(this.runningScoreCellView);
          this.runningScoreCellView.attach(this.end.getRunningScoreTextCell());

        }
        row++;
        col = 1; // First cell after 'end' cell!
      }
    }

    this.end.addObserver(this);
    invalidate();

  }

  @Override
  public void invalidate() {
    super.invalidate();

    // invalidate can run before attach has built the cells, so after the base call it stops while
    // the End, the end-number cell or either total cell is missing.
    if (null == this.end) {
      return;
    }
    if (null == this.endNumberCellView) {
      // Cells not yet created
      return;
    }

    // Invalidate all cells of the end

    if (null == this.runningScoreCellView || null == this.endScoreCellView) {
      return;
    }

    this.endNumberCellView.invalidate();
    for (int i = 1; i <= this.end.getScorecard().getMaxShotsInSerie(); i++) {
      // The bound check skips indices beyond the array built at attach, in case the scorecard's
      // shot count has grown since then.
      if (this.scoreCellViews.length >= i) {
        this.scoreCellViews[i - 1].invalidate();
      }
    }
    this.endScoreCellView.invalidate();
    this.runningScoreCellView.invalidate();
  }

  @Override
  public void update(final Observable observable, final Object data) {

    invalidate();

  }

  public End getEnd() {
    return this.end;
  }

}
