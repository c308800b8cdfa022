/*
 * Draws one arrow's score cell on a scorecard: the score notation plus optional markers for liner,
 * arrow ident, shot number, stress level, ISA rating, bolt rotation, shot rhythm, timing, Xi
 * value, sight adjustment, selection and an outlier alert. attach binds the view to a ScoreCell
 * once and registers it as that cell's observer, and create must run before drawing because it
 * builds the paints, the stress path and the display toggles. onDrawCellContents reads the entry,
 * shot, end and scorecard on every draw and picks colours, fading and markers from them.
 * Preference changes refresh the cached toggles and trigger a redraw only when something visible
 * changes.
 */
package com.caldatro.artemislite.scorecard.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.heartrate.StressLevel;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.ScorecardSettingsFragment;
import com.caldatro.artemislite.scorecard.End;
import com.caldatro.artemislite.scorecard.Entry;
import com.caldatro.artemislite.scorecard.ScoreCell;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.target.Face;

import java.util.Locale;
import java.util.Objects;

import util.Preconditions;

public class ScoreCellView extends CellView implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = ScoreCellView.class.getSimpleName();
    /**
     * The timing or Xi sampler must hold more than this many values, so at least 7, before a
     * deviating shot can raise the alert.
     */
    private static final int MIN_NMEASUREMENTS_FOR_ALERT = 6;
    /**
     * A value raises the alert when it lies more than this many standard deviations from its
     * sampler's mean.
     */
    private static final double ALERT_FACTOR = 2.0d;

    /**
     * Drawing coordinates below use a 150 by 100 space; this area only sizes the background
     * rectangle.
     */
    private static final RectF CELL_AREA = new RectF(0, 0, 150, 100);
    private static final PointF SCORE_POSITION = new PointF(70f, 50f);
    private static final PointF SELECTED_POSITION = new PointF(75f, 45f);
    private static final PointF LINER_POSITION = new PointF(105f, 28f);
    private static final PointF ARROW_IDENT_POSITION = new PointF(135f, 85f);
    private static final PointF SHOT_NUM_POSITION = new PointF(15f, 85f);
    private static final PointF ISA_POSITION = new PointF(75f, 90f);
    private static final PointF SIGHT_POSITION = new PointF(135f, 32.5f);
    private static final PointF BOLT_POSITION = new PointF(135f, 57.5f);
    private static final PointF TIME_POSITION = new PointF(25f, 11f);
    private static final PointF SHOTRYTHM_POSITION = new PointF(125f, 11f);
    private static final PointF XI_POSITION = new PointF(75f, 11f);
    private static final PointF ALERT_POSITION = new PointF(105f, 65f);

    private static final float SCORE_TEXTSIZE = 70f;
    private static final float SCORE_TEXTSIZE_SMALL = 50f;
    private static final float SELECTED_WIDTH = 50f;
    private static final float SELECTED_HEIGHT = 38f;
    private static final float SELECTED_OUTLINE = 8f;
    private static final float LINER_TEXTSIZE = 30f;
    private static final float SHOT_NUM_TEXTSIZE = 22f;
    private static final float ARROW_IDENT_R = 14.5f;
    private static final float ARROW_IDENT_TEXTSIZE = 21f;
    private static final float ISA_R = 8f;
    private static final float ISA_OUTLINE = 2f;
    private static final float SIGHT_OUTER_R = 12f;
    private static final float SIGHT_INNER_R = 3f;
    private static final float SIGHT_OUTLINE = 2f;
    private static final float TIME_TEXTSIZE = 20f;
    private static final float SHOTRYTHM_TEXTSIZE = 20f;
    private static final float XI_TEXTSIZE = 20f;
    private static final float ALERT_R = 14.5f;
    private static final float ALERT_TEXTSIZE = 21f;
    private static final float BOLT_SIZE = 12f;
    private static final float BOLT_TEXTSIZE = 15f;

    private static final String LINER_TEXT = "*";
    private static final String ALERT_TEXT = "!";

    private final Paint bgPaint = new Paint();
    /**
     * Inset by 3 on each side, so the coloured background leaves a thin margin around the cell.
     */
    private final RectF rectBackground = new RectF(3f, 3f, CELL_AREA.right - 3f, CELL_AREA.bottom - 3f);
    /**
     * Selection ellipse spans x 25 to 125 and y 7 to 83, wrapping the score text.
     */
    private final RectF selectionIndicatorRect = new RectF(SELECTED_POSITION.x - SELECTED_WIDTH,
            SELECTED_POSITION.y - SELECTED_HEIGHT,
            SELECTED_POSITION.x + SELECTED_WIDTH,
            SELECTED_POSITION.y + SELECTED_HEIGHT);
    private final RectF rectArrowIdentBackground = new RectF(ARROW_IDENT_POSITION.x - ARROW_IDENT_R,
            ARROW_IDENT_POSITION.y - ARROW_IDENT_R,
            ARROW_IDENT_POSITION.x + ARROW_IDENT_R,
            ARROW_IDENT_POSITION.y + ARROW_IDENT_R);
    private final RectF rectSightAdviceAcceptedIndicator = new RectF(SIGHT_POSITION.x - SIGHT_OUTER_R,
            SIGHT_POSITION.y - SIGHT_OUTER_R,
            SIGHT_POSITION.x + SIGHT_OUTER_R,
            SIGHT_POSITION.y + SIGHT_OUTER_R);
    private final RectF rectSightAdviceAcceptedIndicatorDot = new RectF(SIGHT_POSITION.x - SIGHT_INNER_R,
            SIGHT_POSITION.y - SIGHT_INNER_R,
            SIGHT_POSITION.x + SIGHT_INNER_R,
            SIGHT_POSITION.y + SIGHT_INNER_R);
    private final RectF rectAlert = new RectF(ALERT_POSITION.x - ALERT_R,
            ALERT_POSITION.y - ALERT_R,
            ALERT_POSITION.x + ALERT_R,
            ALERT_POSITION.y + ALERT_R);
    private final Path stressPath = new Path();
    /**
     * Five side-by-side circles of radius 8 centred at x 43, 59, 75, 91 and 107 on y 90; a shot
     * with ISA n fills the first n.
     */
    private final RectF[] rectISA = {
            new RectF(ISA_POSITION.x - 5f * ISA_R,
                    ISA_POSITION.y - ISA_R,
                    ISA_POSITION.x - 3f * ISA_R,
                    ISA_POSITION.y + ISA_R),
            new RectF(ISA_POSITION.x - 3f * ISA_R,
                    ISA_POSITION.y - ISA_R,
                    ISA_POSITION.x - ISA_R,
                    ISA_POSITION.y + ISA_R),
            new RectF(ISA_POSITION.x - ISA_R,
                    ISA_POSITION.y - ISA_R,
                    ISA_POSITION.x + ISA_R,
                    ISA_POSITION.y + ISA_R),
            new RectF(ISA_POSITION.x + ISA_R,
                    ISA_POSITION.y - ISA_R,
                    ISA_POSITION.x + 3f * ISA_R,
                    ISA_POSITION.y + ISA_R),
            new RectF(ISA_POSITION.x + 3f * ISA_R,
                    ISA_POSITION.y - ISA_R,
                    ISA_POSITION.x + 5f * ISA_R,
                    ISA_POSITION.y + ISA_R)
    };
    /**
     * Three point pairs for drawLines, giving the three edges of a downward triangle around
     * BOLT_POSITION: top edge, right edge to the tip at y 69.5, and back to the top-left corner.
     */
    private final float[] boltTriangle = {
            BOLT_POSITION.x - BOLT_SIZE,
            BOLT_POSITION.y - BOLT_SIZE,
            BOLT_POSITION.x + BOLT_SIZE,
            BOLT_POSITION.y - BOLT_SIZE,
            BOLT_POSITION.x + BOLT_SIZE,
            BOLT_POSITION.y - BOLT_SIZE,
            BOLT_POSITION.x,
            BOLT_POSITION.y + BOLT_SIZE,
            BOLT_POSITION.x,
            BOLT_POSITION.y + BOLT_SIZE,
            BOLT_POSITION.x - BOLT_SIZE,
            BOLT_POSITION.y - BOLT_SIZE
    };

    private String tag;

    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shotNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint isaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint isaPaintOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arrowIdentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arrowIdentBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stressOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sightIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint xiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rythmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint alertPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint alertBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean withColoredBackground;
    private boolean withArrowIdent;
    private boolean withISA;
    private boolean withStressIndicator;
    private boolean withShotOrder;
    private boolean withTiming;
    private boolean displayedInShotOrder;
    private boolean withBoltRotation;
    private boolean withXi;
    private boolean withRythm;

    /**
     * Set once by attach; while null, clicks and drawing do nothing.
     */
    private ScoreCell scoreCell = null;

    /**
     * Copies every display toggle from preferences into the fields used while drawing;
     * onSharedPreferenceChanged compares against these cached values before calling this again.
     */
    private void readPreferences(@NonNull SharedPreferences sharedPreferences) {
        withArrowIdent = ScorecardSettingsFragment.showArrowIdent(sharedPreferences);
        withColoredBackground = ScorecardSettingsFragment.showColorBackground(sharedPreferences);
        withISA = ScorecardSettingsFragment.showISA(sharedPreferences);
        withStressIndicator = ScorecardSettingsFragment.showStressIndicator(sharedPreferences);
        withShotOrder = ScorecardSettingsFragment.showShotNumber(sharedPreferences);
        withTiming = ScorecardSettingsFragment.showTiming(sharedPreferences);
        // Stored inverted: true means the cells keep shot order, false means they are sorted on
        // score.
        displayedInShotOrder = !ScorecardSettingsFragment.sortOnScore(sharedPreferences);
        withBoltRotation = ScorecardSettingsFragment.showArrowRotation(sharedPreferences);
        withXi = ScorecardSettingsFragment.showXi(sharedPreferences);
        withRythm = ScorecardSettingsFragment.showRythm(sharedPreferences);
    }

    public ScoreCellView(Context context) {
        super(context);
    }

    public ScoreCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds this view to its cell. The first precondition rejects a second attach, so a view
     * serves at most one ScoreCell; the view then observes the cell and requests layout and a
     * redraw so the new content appears.
     */
    public void attach(@NonNull ScoreCell scoreCell) {
        Preconditions.checkIsNull(this.scoreCell);
        Preconditions.checkNotNull(scoreCell);
        this.scoreCell = scoreCell;
        this.scoreCell.addObserver(this);
        this.requestLayout();
        this.invalidate();
    }

    @Override
    public void create(String name, boolean withInfoSheet, boolean withBackfaceSwitch, boolean withH2h, boolean withWrongAxisSettings) {
        super.create(name, withInfoSheet, withBackfaceSwitch, withH2h, withWrongAxisSettings);

        tag = TAG + ":" + name;

        bgPaint.setAntiAlias(true);

        // The selection ring is drawn as an 8 wide stroke only, so the score inside stays visible.
        selectionIndicatorPaint.setColor(sharedPreferences.getInt("color_scorecard_selection_indicator", 0));
        selectionIndicatorPaint.setStyle(Paint.Style.STROKE);
        selectionIndicatorPaint.setStrokeWidth(SELECTED_OUTLINE);

        arrowIdentBgPaint.setColor(sharedPreferences.getInt("color_scorecard_cell_arrowident_bg", 0));

        arrowIdentPaint.setTextAlign(Paint.Align.CENTER);
        arrowIdentPaint.setTextSize(ARROW_IDENT_TEXTSIZE);
        arrowIdentPaint.setColor(sharedPreferences.getInt("color_scorecard_cell_arrowident_fg", 0));

        scorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setTextSize(SCORE_TEXTSIZE);

        linerPaint.setTextAlign(Paint.Align.CENTER);
        linerPaint.setTextSize(LINER_TEXTSIZE);

        boltPaint.setTextAlign(Paint.Align.CENTER);
        boltPaint.setTextSize(BOLT_TEXTSIZE);

        shotNumberPaint.setTextAlign(Paint.Align.CENTER);
        shotNumberPaint.setTextSize(SHOT_NUM_TEXTSIZE);

        timingPaint.setTextAlign(Paint.Align.CENTER);
        timingPaint.setTextSize(TIME_TEXTSIZE);

        xiPaint.setTextAlign(Paint.Align.CENTER);
        xiPaint.setTextSize(XI_TEXTSIZE);

        rythmPaint.setTextAlign(Paint.Align.CENTER);
        rythmPaint.setTextSize(SHOTRYTHM_TEXTSIZE);

        // Reset first so a repeated create does not append a second shape to the path.
        stressPath.reset();
        stressPath.setFillType(Path.FillType.EVEN_ODD);
        // Left lobe: an arc on the circle centred at (11.5, 42), starting a new contour.
        stressPath.arcTo(
                new RectF(5f, 35.5f, 18f, 48.5f),
                -199.855f,
                199.855f,
                true);
        // Right lobe on the circle centred at (24.5, 42), joined to the left lobe because
        // forceMoveTo is false.
        stressPath.arcTo(
                new RectF(18f, 35.5f, 31f, 48.5f),
                -180f,
                199.855f,
                false);
        // Lines down to the point at (18, 60) and back near the left lobe, closing a shape of two
        // round lobes over a point.
        stressPath.lineTo(18f, 60f);
        stressPath.lineTo(5 + 0.4f, 44.2f);
        stressPath.close();
        stressPaint.setStyle(Paint.Style.FILL);
        // Stroke width 0 draws a hairline outline, one pixel wide whatever the canvas scale.
        stressOutlinePaint.setStrokeWidth(0);
        stressOutlinePaint.setStyle(Paint.Style.STROKE);
        stressOutlinePaint.setColor(Color.BLACK);

        isaPaint.setColor(sharedPreferences.getInt("color_scorecard_cell_isa", 0));

        isaPaintOutline.setStrokeWidth(ISA_OUTLINE);
        isaPaintOutline.setStyle(Paint.Style.STROKE);
        isaPaintOutline.setColor(sharedPreferences.getInt("color_scorecard_cell_isaoutline", 0));


        sightIndicatorPaint.setColor(sharedPreferences.getInt("color_scorecard_cell_sightadviceindicatoroutline", 0));
        sightIndicatorPaint.setStrokeWidth(SIGHT_OUTLINE);
        sightIndicatorPaint.setStyle(Paint.Style.STROKE);

        alertPaint.setColor(sharedPreferences.getInt("color_scorecard_cell_alertfg", 0));
        alertPaint.setTextSize(ALERT_TEXTSIZE);
        alertPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

        alertBgPaint.setColor(sharedPreferences.getInt("color_scorecard_cell_alertbg", 0));
        alertBgPaint.setStyle(Paint.Style.FILL);

        // Toggles are read here from the default preferences, and the registration keeps them
        // current through onSharedPreferenceChanged.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        readPreferences(prefs);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks before attach reach only the base class handler.
        if (scoreCell == null) return;
        scoreCell.onClick();
    }

    @Override
    protected void onDrawCellContents(Canvas canvas) {
        if (scoreCell == null) {
            return;
        }
        Entry entry = scoreCell.getEntry();
        if (entry == null) {
            return;
        }
        End end = scoreCell.getEnd();
        Objects.requireNonNull(end);
        ShotX shot = entry.getShotX();
        Objects.requireNonNull(shot);
        Face targetFace = Face.createFace(shot.getFaceType());
        Objects.requireNonNull(targetFace);
        Scorecard scorecard = end.getScorecard();
        Objects.requireNonNull(scorecard);

        // With a coloured background, text and line colours come from the target face for the
        // entry's value, so they stay readable on the zone colour; otherwise a single text colour
        // from preferences is used.
        if (withColoredBackground) {
            int value = entry.getValue();

            int fgColor = ContextCompat.getColor(context,
                    targetFace.getForegroundColorResIdForValue(value));

            bgPaint.setColor(
                    ContextCompat.getColor(context,
                            targetFace.getBackgroundColorResIdForValue(value))
            );
            scorePaint.setColor(fgColor);
            linerPaint.setColor(fgColor);
            shotNumberPaint.setColor(fgColor);
            boltPaint.setColor(fgColor);
            // This overwrites the sight indicator colour set in create, so that colour only lasts
            // until the first draw.
            sightIndicatorPaint.setColor(fgColor);
            timingPaint.setColor(fgColor);
            xiPaint.setColor(fgColor);
            rythmPaint.setColor(fgColor);
        }
        else {
            int textColor = sharedPreferences.getInt("color_scorecard_textonlight", 0);
            scorePaint.setColor(textColor);
            linerPaint.setColor(textColor);
            shotNumberPaint.setColor(textColor);
            boltPaint.setColor(textColor);
            sightIndicatorPaint.setColor(textColor);
            timingPaint.setColor(textColor);
            xiPaint.setColor(textColor);
            rythmPaint.setColor(textColor);
        }

        {
            int isa = entry.getShotX().getIsa();

            // fade out shots rated below the minimum analysis rating
            ColorFilter filter = null;
            // An ISA of 0 counts as unrated and is never faded; only rated shots below the minimum
            // analysis rating are faded. The minimum is read at each draw, which is why a change
            // of analysis_minrating only needs a redraw.
            if (isa > 0 && isa < AnalysisSettingsFragment.getMinAnalysisRating(sharedPreferences)) {
                // DST_IN keeps each drawn pixel's colour and scales its alpha by 0x30/0xff, so
                // faded content stays at about 19% opacity.
                filter = new PorterDuffColorFilter(Color.argb(0x30, 0xff, 0xff, 0xff), PorterDuff.Mode.DST_IN);
            }

            // The filter is set, or cleared with null, on each content paint every draw, so a fade
            // does not carry over to the next entry. The selection and alert paints are never
            // filtered and stay fully opaque.
            bgPaint.setColorFilter(filter);
            scorePaint.setColorFilter(filter);
            linerPaint.setColorFilter(filter);
            shotNumberPaint.setColorFilter(filter);
            isaPaint.setColorFilter(filter);
            isaPaintOutline.setColorFilter(filter);
            arrowIdentPaint.setColorFilter(filter);
            arrowIdentBgPaint.setColorFilter(filter);
            stressPaint.setColorFilter(filter);
            stressOutlinePaint.setColorFilter(filter);
            boltPaint.setColorFilter(filter);
            sightIndicatorPaint.setColorFilter(filter);
            timingPaint.setColorFilter(filter);
            xiPaint.setColorFilter(filter);
            rythmPaint.setColorFilter(filter);
        }

        if (withColoredBackground) {
            canvas.drawRect(rectBackground, bgPaint);
        }

        // Scores that are not plots are drawn slanted to set them apart from plotted ones.
        if (!entry.isPlot()) {
            scorePaint.setTextSkewX(-0.2f);
        } else {
            scorePaint.setTextSkewX(0);
        }

        // Notations longer than two characters drop from size 70 to 50 so they still fit in the
        // cell.
        if (entry.getNotation().length() > 2) {
            scorePaint.setTextSize(SCORE_TEXTSIZE_SMALL);
        } else {
            scorePaint.setTextSize(SCORE_TEXTSIZE);
        }
        // Underlining marks the last entry.
        scorePaint.setUnderlineText(entry.isLastEntry());

        drawTextAt(canvas, entry.getNotation(), SCORE_POSITION.x, SCORE_POSITION.y, scorePaint);

        if (entry.isLiner()) {
            drawTextAt(canvas, LINER_TEXT, LINER_POSITION.x, LINER_POSITION.y, linerPaint);
        }
        if (withArrowIdent && shot.hasArrow()) {
            canvas.drawOval(rectArrowIdentBackground, arrowIdentBgPaint);
            drawTextAt(canvas,
                    String.valueOf(shot.getIdent()),
                    ARROW_IDENT_POSITION.x, ARROW_IDENT_POSITION.y,
                    arrowIdentPaint);
        }
        // The shot number is shown only when cells are sorted on score.
        if (withShotOrder && !displayedInShotOrder) {
            drawTextAt(canvas,
                    String.valueOf(shot.getN()),
                    SHOT_NUM_POSITION.x, SHOT_NUM_POSITION.y,
                    shotNumberPaint
            );
        }
        {
            StressLevel stressLevel = shot.getStressLevel();
            // Cells whose shot has no heart-rate measurement get no stress shape; LEVEL_1 to
            // LEVEL_3 get their own colours and any other measured level gets the stress0 colour.
            if (withStressIndicator && stressLevel != StressLevel.NO_MEASUREMENT) {
                switch (stressLevel) {
                    case LEVEL_1:
                        stressPaint.setColor(ContextCompat.getColor(context, R.color.hrv_graph_stress1));
                        break;
                    case LEVEL_2:
                        stressPaint.setColor(ContextCompat.getColor(context, R.color.hrv_graph_stress2));
                        break;
                    case LEVEL_3:
                        stressPaint.setColor(ContextCompat.getColor(context, R.color.hrv_graph_stress3));
                        break;
                    default:
                        stressPaint.setColor(ContextCompat.getColor(context, R.color.hrv_graph_stress0));
                        break;
                }
                // Fill first, then the black hairline outline on top.
                canvas.drawPath(stressPath, stressPaint);
                canvas.drawPath(stressPath, stressOutlinePaint);
            }
        }
        {
            int isa = shot.getIsa();
            if (withISA && (isa > 0)) {
                // Draws isa circles from the left, filling then outlining each.
                for (int i = 0; i < isa; i++) {
                    canvas.drawOval(rectISA[i], isaPaint);
                    canvas.drawOval(rectISA[i], isaPaintOutline);
                }
            }
        }
        {
            int boltRotation = shot.getBoltRotation();
            // A rotation of 0 or less draws nothing; otherwise the number sits 2 units above the
            // triangle's centre, inside its outline.
            if (withBoltRotation && (boltRotation > 0)) {
                drawTextAt(canvas,
                        String.valueOf(boltRotation),
                        BOLT_POSITION.x, BOLT_POSITION.y - 2,
                        boltPaint
                );
                canvas.drawLines(boltTriangle, boltPaint);
            }
        }
        {
            int id = entry.getTimeSincePreviousShot();
            // A negative time since the previous shot hides the rhythm. Zero shows "0", values
            // above 99 show ">", and any other value shows a sign, for example 7 becomes "+7".
            if (withRythm && (id >= 0)) {
                if (id == 0) {
                    drawTextAt(canvas, "0", SHOTRYTHM_POSITION.x, SHOTRYTHM_POSITION.y, rythmPaint);
                } else if (id > 99) {
                    drawTextAt(canvas, ">", SHOTRYTHM_POSITION.x, SHOTRYTHM_POSITION.y, rythmPaint);
                } else {
                    drawTextAt(canvas,
                            String.format(Locale.getDefault(), "+%d", id),
                            SHOTRYTHM_POSITION.x, SHOTRYTHM_POSITION.y,
                            rythmPaint
                    );
                }
            }
        }
        boolean showAlert = false;
        {
            Float timing = shot.getTiming();
            // The alert check only runs for timings that are shown. Example with format "%4.1f":
            // 5.24 prints " 5.2". With a mean of 4.0 and a standard deviation of 0.5 over 8
            // samples, |5.24 - 4.0| = 1.24 exceeds 2 * 0.5 = 1.0, so the alert is raised.
            if (withTiming && timing != null) {
                drawTextAt(canvas,
                        String.format(Locale.getDefault(), "%4.1f", timing),
                        TIME_POSITION.x, TIME_POSITION.y,
                        timingPaint
                );
                // A timing of 0 or less never alerts, and neither does one checked against 6 or
                // fewer samples.
                showAlert = (timing > 0) &&
                        (scorecard.getTimingMeanVarianceSampler().getCount() > MIN_NMEASUREMENTS_FOR_ALERT) &&
                        (Math.abs(timing - scorecard.getTimingMeanVarianceSampler().getMean())
                                > ALERT_FACTOR * scorecard.getTimingMeanVarianceSampler().getStdDev());
            }
        }
        {
            Double d = shot.getXiValue();
            // Xi is printed with two decimals in a field of width 5, for example 0.5 prints "
            // 0.50", and can raise the alert by the same rule as timing, using the Xi sampler.
            if (withXi && d != null) {
                drawTextAt(canvas,
                        String.format(Locale.getDefault(), "%5.2f", d),
                        XI_POSITION.x, XI_POSITION.y,
                        xiPaint
                );
                // Because && binds tighter than ||, an alert already raised by timing stays set,
                // and otherwise all three Xi conditions must hold.
                showAlert = showAlert || (d > 0) &&
                        (scorecard.getXiMeanVarianceSampler().getCount() > MIN_NMEASUREMENTS_FOR_ALERT) &&
                        (Math.abs(d - scorecard.getXiMeanVarianceSampler().getMean())
                                > ALERT_FACTOR * scorecard.getXiMeanVarianceSampler().getStdDev());
            }
        }
        // The sight adjustment mark is a ring with a centre dot and a line from the bottom of the
        // ring down to the dot, all stroked in the text colour.
        if (entry.isSightAdjusted()) {
            canvas.drawOval(rectSightAdviceAcceptedIndicator, sightIndicatorPaint);
            canvas.drawLine(SIGHT_POSITION.x, SIGHT_POSITION.y + SIGHT_OUTER_R,
                    SIGHT_POSITION.x, SIGHT_POSITION.y + SIGHT_INNER_R,
                    sightIndicatorPaint);
            canvas.drawOval(rectSightAdviceAcceptedIndicatorDot, sightIndicatorPaint);
        }
        // Drawn after the content so the selection ring lies on top and is never faded.
        if (entry.isSelected()) {
            canvas.drawOval(selectionIndicatorRect, selectionIndicatorPaint);
        }
        // The alert badge is drawn last, so it covers anything that overlaps it; the text shifts 2
        // units left of the circle's centre.
        if (showAlert) {
            canvas.drawOval(rectAlert, alertBgPaint);
            drawTextAt(canvas, ALERT_TEXT, ALERT_POSITION.x - 2, ALERT_POSITION.y, alertPaint);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {
        // A null key, which Android passes when the preferences are cleared, is ignored.
        if (key == null) return;
        boolean redraw = false;
        if (key.startsWith("scorecard")) {
            // The comparison uses the cached values before readPreferences overwrites them. The
            // shot order toggle is stored inverted, so equality with sortOnScore means it changed.
            redraw = redraw
                    || (withArrowIdent != ScorecardSettingsFragment.showArrowIdent(sharedPreferences))
                    || (withColoredBackground != ScorecardSettingsFragment.showColorBackground(sharedPreferences))
                    || (withISA != ScorecardSettingsFragment.showISA(sharedPreferences))
                    || (withStressIndicator != ScorecardSettingsFragment.showStressIndicator(sharedPreferences))
                    || (withShotOrder != ScorecardSettingsFragment.showShotNumber(sharedPreferences))
                    || (withTiming != ScorecardSettingsFragment.showTiming(sharedPreferences))
                    || (displayedInShotOrder == ScorecardSettingsFragment.sortOnScore(sharedPreferences))
                    || (withBoltRotation != ScorecardSettingsFragment.showArrowRotation(sharedPreferences))
                    || (withRythm != ScorecardSettingsFragment.showRythm(sharedPreferences))
                    || (withXi != ScorecardSettingsFragment.showXi(sharedPreferences))
            ;
            readPreferences(sharedPreferences);
        }
        // The fade threshold is read at draw time and has no cached field, so this key only
        // triggers a redraw.
        redraw = redraw || (key.contentEquals("analysis_minrating"));

        if (redraw) this.invalidate();
    }
}
