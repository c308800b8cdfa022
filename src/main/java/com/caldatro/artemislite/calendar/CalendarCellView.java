/*
 * Draws one calendar day as a square view on a fixed 1000 by 1000 grid, which onDraw scales to the
 * real size. The adapter pushes plain state through the setters. onDraw then renders the
 * background, answer dot, day number, location, session-type strips, volume and a row of score
 * bars from that state. init prepares the paints and precomputes the bar rectangles once per view.
 * Background and date colors are picked again on every draw because a view is reused for different
 * days.
 */
package com.caldatro.artemislite.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.helper.ColorUtils;

public class CalendarCellView extends View {
    private static final String TAG = "CalendarCellView";
    private static final boolean LOCAL_LOGV = false;

    private Context context;
    private Resources res;
    private CalendarDataViewModel viewModel;

    /**
     * All rectangles and text sizes below are in these virtual units, and onDraw maps them to
     * pixels. For example, on a 150 px cell one unit is 0.15 px, so text size 400 renders at 60
     * px.
     */
    private static final float CELL_WIDTH = 1000;
    private static final float CELL_HEIGHT = 1000;

    private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint volumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Three 310-unit strips across the top, from 25 to 125 high and separated by 10-unit gaps, for
     * competition, training and tuning.
     */
    private final RectF compTypeRect = new RectF(25, 25, 335, 125);
    private final RectF trainTypeRect = new RectF(345, 25, 655, 125);
    private final RectF tuneTypeRect = new RectF(665, 25, 975, 125);

    private final Paint compTypePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trainTypePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tuneTypePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The answer dot sits in the lower right corner, 300 units across, with a 25-unit margin.
     */
    private final RectF ovalAnswer = new RectF(675, 675, 975, 975);
    private final Paint answerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint trainingScanOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint trainingScanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled by init with one rectangle per possible score bar; onDraw indexes it by bar number.
     */
    private final RectF[] trainingScanRectFs = new RectF[13];


    private final Paint bgCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectBgCell = new RectF(0, 0, 1000, 1000);
    private boolean isThisMonth = true;
    private boolean isFuture = false;
    private boolean isWeekend;
    private boolean isToday;
    private int dayOfMonth = 1;
    private String location = null;
    private boolean answer = false;
    private boolean isSelected = false;
    private int answerColor = 0;
    private boolean isCompetition = false;
    private boolean isTuning = false;
    private boolean isTraining = false;
    /**
     * A volume or score of zero or below draws nothing for that item.
     */
    private int volume = -1;
    private int trainingsscanScore = -1;

    public CalendarCellView(Context context) {
        super(context);
        init(context);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void drawTextAtLowerLeft(Canvas canvas, String text, float x, float y, Paint textPaint) {
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * Shifts the text left by half its measured width and down by half its height, so it is
     * centered on (x, y) rather than starting there. For example, bounds of 200 by 280 at (500,
     * 340) draw from (400, 480).
     */
    private void drawTextAtCenter(Canvas canvas, String text, float x, float y, Paint textPaint) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        float x2 = x - bounds.width() / 2f;
        float y2 = y + bounds.height() / 2f;
        canvas.drawText(text, x2, y2, textPaint);
    }

    private void init(Context context) {
        this.context = context;
        this.res = getResources();
        // The cast requires this view to be created with a FragmentActivity context.
        this.viewModel = new ViewModelProvider((FragmentActivity) this.context).get(CalendarDataViewModel.class);

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.volumePaint.setColor(ContextCompat.getColor(this.context, R.color.calendar_cell_volume));
        this.volumePaint.setTextSize(200);

        this.locationPaint.setColor(ContextCompat.getColor(this.context, R.color.calendar_cell_location));
        this.locationPaint.setTextSize(125);

        this.datePaint.setColor(ContextCompat.getColor(this.context, R.color.calendar_cell_date));
        this.datePaint.setTextSize(400);

        this.trainingScanPaint.setColor(ContextCompat.getColor(this.context, R.color.calendar_cell_trainingscan));
        this.trainingScanPaint.setStyle(Paint.Style.FILL);

        // The outline starts as the cell background color; onDraw recolors it to the actual
        // background so strokes read as gaps between bars.
        this.trainingScanOutlinePaint.setColor(ContextCompat.getColor(this.context, R.color.calendar_cell_bg));
        this.trainingScanOutlinePaint.setStyle(Paint.Style.STROKE);
        this.trainingScanOutlinePaint.setStrokeWidth(10);

        this.compTypePaint.setColor(ColorUtils.getCompetitionTypeColor(this.context, CompetitionType.COMPETITION));
        this.trainTypePaint.setColor(ColorUtils.getCompetitionTypeColor(this.context, CompetitionType.TRAINING));
        this.tuneTypePaint.setColor(ColorUtils.getCompetitionTypeColor(this.context, CompetitionType.TUNING));

        // Evenly spread bars across the cell width, leaving a margin on each side
        float span = 25;
        int nVolX = 13;
        int nVolXSpan = 1;
        float volX = span;
        float volW = CELL_WIDTH - 2 * volX;
        // The inner width of 950 is split into 13 slots of about 73.08 units each. Every bar fills
        // its slot, so bar 0 spans 25 to 98.08, bar 12 ends at 975, and neighbouring bars touch.
        float volXSpan = volW / (float) nVolX;
        float volBarWidth = nVolXSpan * volXSpan;
        float volBarLeft;
        for (int v = 0; v < nVolX; v++) {
            volBarLeft = v * volXSpan + span;
            // All bars share the band from 530 to 620 units.
            this.trainingScanRectFs[v] = new RectF(volBarLeft, 530, volBarLeft + volBarWidth, 620);
        }
    }

    public void select(boolean select) {
        this.isSelected = select;
    }

    public void setCompetition(boolean competition) {
        this.isCompetition = competition;
    }

    public void setTraining(boolean trainignCompetition) {
        this.isTraining = trainignCompetition;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setFuture(boolean isFuture) {
        this.isFuture = isFuture;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Called on every binding; setAnswerColor is the only way to turn the dot back on.
     */
    public void setNoAnswer() {
        this.answer = false;
    }

    public void setAnswerColor(int answerColor) {
        this.answerColor = answerColor;
        this.answer = true;
    }

    public void setThisMonth(boolean thisMonth) {
        isThisMonth = thisMonth;
    }

    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    public void setTrainingsscanScore(int trainingsscanScore) {
        this.trainingsscanScore = trainingsscanScore;
    }

    public void setTuning(boolean tuning) {
        this.isTuning = tuning;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setWeekend(boolean isWeekend) {
        this.isWeekend = isWeekend;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height follows the width spec size, which keeps cells square whatever height is offered.
        int squareSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(squareSize, squareSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // save the canvas for later restore
        canvas.save();

        // scale canvas to draw to the view size
        canvas.scale(width / CELL_WIDTH, height / CELL_HEIGHT);

        // set bgCell color
        int bgColor = ContextCompat.getColor(this.context, R.color.calendar_cell_bg);
        // Paints outlive a single day, so the default colors are reapplied first and then
        // overridden. Later checks win, so selected beats future, and future beats not-this-month.
        this.bgCellPaint.setColor(bgColor);
        bgColor = ContextCompat.getColor(this.context, R.color.calendar_cell_date);
        this.datePaint.setColor(bgColor);

        if (!this.isThisMonth) {
            bgColor = ContextCompat.getColor(this.context, R.color.calendar_cell_notthismonth_bg);
            this.bgCellPaint.setColor(bgColor);
        }

        if (this.isFuture) {
            bgColor = ContextCompat.getColor(this.context, R.color.calendar_cell_future_bg);
            this.bgCellPaint.setColor(bgColor);
            bgColor = ContextCompat.getColor(this.context, R.color.calendar_cell_date_future);
            this.datePaint.setColor(bgColor);
        }

        if (this.isSelected) {
            bgColor = ContextCompat.getColor(this.context, R.color.calendar_cell_today_bg);
            this.bgCellPaint.setColor(bgColor);
        }

        // draw bgCell
        canvas.drawRect(this.rectBgCell, this.bgCellPaint);

        // draw answer
        if (this.answer) {
            this.answerPaint.setColor(this.answerColor);
            canvas.drawOval(this.ovalAnswer, this.answerPaint);
        }

        // The day number is centered horizontally, around 340 units down.
        drawTextAtCenter(canvas, String.valueOf(this.dayOfMonth), CELL_WIDTH / 2, 340, this.datePaint);

        // Location text starts 25 units from the left, with its baseline at 740.
        if (this.location != null)
            drawTextAtLowerLeft(canvas, this.location, 0 + 25, CELL_HEIGHT - 260, this.locationPaint);

        if (this.isCompetition)
            canvas.drawRect(this.compTypeRect, this.compTypePaint);

        if (this.isTraining)
            canvas.drawRect(this.trainTypeRect, this.trainTypePaint);

        if (this.isTuning)
            canvas.drawRect(this.tuneTypeRect, this.tuneTypePaint);

        // Volume sits at the lower left with its baseline at 975.
        if (this.volume > 0)
            drawTextAtLowerLeft(canvas, String.valueOf(this.volume), 25, CELL_HEIGHT - 25, this.volumePaint);

        // Matches the outline to whichever background was chosen above, so bar borders blend into
        // the cell.
        if (this.trainingsscanScore > 0)
            this.trainingScanOutlinePaint.setColor(bgCellPaint.getColor());

        // Draws bars 0 to score-1 from left to right, fill first and then outline; a score of -1
        // or 0 skips the loop.
        for (int t = 0; t < this.trainingsscanScore; t++) {
            canvas.drawRect(this.trainingScanRectFs[t], this.trainingScanPaint);
            canvas.drawRect(this.trainingScanRectFs[t], this.trainingScanOutlinePaint);
        }

        // restore the canvas
        canvas.restore();
    }
}
