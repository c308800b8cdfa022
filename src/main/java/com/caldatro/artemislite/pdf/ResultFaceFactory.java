/*
 * Renders a target face image with shots taken from the database drawn on it, plus a text box with
 * a title and a summed score, for use in a pdf report. The constructor loads the face bitmap once,
 * configures paints and the two shot drawables, and builds the matrices that map shot positions
 * onto that bitmap. Each createBitmap call clears the drawables and the running average, copies
 * the base bitmap, reads the matching shotview rows, and draws the text box, then the shots and
 * their average group. The returned image is owned by the factory and is recycled on the next
 * call.
 */
package com.caldatro.artemislite.pdf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.helper.ResourceUtil;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;
import com.caldatro.artemislite.targetview.TargetViewState;
import com.caldatro.artemislite.targetview.drawables.ShotAverageDrawable;
import com.caldatro.artemislite.targetview.drawables.ShotCollectionDrawable;

/**
 * Creates image with shots for matches and follow-through sessions. The image is further used
 * in pdf report.
 */
public class ResultFaceFactory
{
    private static final String TAG = ResultFaceFactory.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Reference width for the outline stroke: for a face bitmap 800 px wide, the outline is 2.2 *
     * 800 / 400 = 4.4 px.
     */
    private static final int WIDTH = 400;
    /**
     * Text sizes and positions are fractions of the face bitmap's width and height; for example,
     * the title may use at most 70% of the width and 18% of the height.
     */
    private static final float TITLE_RELSIZE_WIDTH = 0.7f;
    private static final float TITLE_RELSIZE_HEIGHT = 0.18f;
    private static final float TITLE_RELPOS_X = 0.5f;       // center of text
    private static final float TITLE_RELPOS_Y = 0.82f;       // vertical center of text
    private static final float SUBTITLE_RELSIZE_WIDTH = 0.5f;
    private static final float SUBTITLE_RELSIZE_HEIGHT = 0.1f;
    private static final float SUBTITLE_RELPOS_X = 0.5f;   // center of text
    private static final float SUBTITLE_RELPOS_Y = 0.92f;   // vertical center of text

    private final DbHelper dbHelper;
    private final SharedPreferences sharedPreferences;
    private final String title;
    private final Paint titlePaint;
    private final Paint subTitlePaint;
    private final Paint rectPaint;
    private final ShotCollectionDrawable shotCollectionDrawable;
    private final ShotAverageDrawable shotAverageDrawable;
    private final CumulativeAverage2D cumulativeAverage;
    private final int nockColor;
    private final Bitmap bitmap;
    private int width = 0;
    private int height = 0;
    /**
     * Holds the image last returned by createBitmap; the next call recycles it, so an earlier
     * result must not be used after calling again.
     */
    private Bitmap mutablebitmap = null;

    public ResultFaceFactory(Context context, String title, FaceType faceType,
                             double boss_size_cm, int zone)
    {
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint = new Paint();
        cumulativeAverage = new CumulativeAverage2D();
        mutablebitmap = null;
        this.dbHelper = DbHelper.getInstance(context);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Target target = new Target(faceType, boss_size_cm, zone);
        Face face = Face.createFace(faceType);

        this.bitmap = ResourceUtil.getBitmap(context, face.getDrawableResId());
        // All text sizes, text positions and the shot scaling below are derived from these pixel
        // dimensions of the loaded bitmap.
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();

        this.title = title;

        this.shotCollectionDrawable = new ShotCollectionDrawable.Builder(context)
                .withFill(true)
                .withStroke(true)
                .setOutlineColorInner(ContextCompat.getColor(context, R.color.shareresultface_arrowstroke))
                .setOutlineColorOuter(ContextCompat.getColor(context, R.color.shareresultface_arrowstroke))
                .setOutlineWidth(2.2f*width / WIDTH)
                .build();

        this.shotAverageDrawable = new ShotAverageDrawable(context, this.cumulativeAverage);
        this.shotAverageDrawable.setColor(ContextCompat.getColor(context, R.color.pdf_average_group));
        this.shotAverageDrawable.setSymbolPaint(Color.BLACK, Color.BLACK, 10);
        this.shotAverageDrawable.drawStdDev(true);
        this.shotAverageDrawable.drawSymbol(true);

        this.titlePaint.setColor(ContextCompat.getColor(context, R.color.shareresultface_title));
        this.titlePaint.setTextAlign(Paint.Align.CENTER);
        this.subTitlePaint.setColor(ContextCompat.getColor(context, R.color.shareresultface_subtitle));
        this.subTitlePaint.setTextAlign(Paint.Align.CENTER);
        this.rectPaint.setColor(ContextCompat.getColor(context, R.color.shareresultface_txtbackground));
        this.nockColor = ContextCompat.getColor(context, R.color.shareresultface_arrowfill);

        // Adjust the scaling of shots
        Matrix matrix_b_s = new Matrix();
        // matrix_s_b starts from the target's S-to-B matrix and is post-scaled by the loaded size
        // over the face's nominal bitmap size; a nominal width of 1000 loaded at 500 px gives an x
        // scale of 0.5. matrix_b_s is its inverse.
        Matrix matrix_s_b = new Matrix();
        Matrix target_S_B = target.getMatrix_S_B();
        matrix_s_b.set(target_S_B);
        matrix_s_b.postScale((float) this.width / face.getBitmapWidth(), (float) this.height / face.getBitmapHeight());
        matrix_s_b.invert(matrix_b_s);

        // Both drawables get the same matrices, so single shots and the average group are placed
        // in the same coordinates.
        shotCollectionDrawable.setMatrix_b_s(matrix_b_s);
        shotCollectionDrawable.setMatrix_s_b(matrix_s_b);

        shotAverageDrawable.setMatrix_b_s(matrix_b_s);
        shotAverageDrawable.setMatrix_s_b(matrix_s_b);

    } // constructor

    /**
     * getTextBounds measures relative to a baseline origin, so the top is negative; shifting left
     * by half the width around pos.x and down to the baseline pos.y gives the box of text drawn
     * centred at pos with Align.CENTER.
     */
    private Rect computeTextBounds(PointF pos, String text, Paint paint)
    {
        Rect recBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), recBounds);
        int x = (int) (pos.x - recBounds.width() / 2f);
        int y = (int) pos.y;
        recBounds.offset(x, y);
        return recBounds;
    } // computeTextBounds


    /**
     * Return the drawing position (baseline) for text that is centered around the given
     * position relative to the image size.
     */
    private PointF computeTextPosition(float x, float y, Paint paint)
    {
        float ascent = paint.ascent(); // negative
        float descent = paint.descent(); // positive

        PointF position = new PointF();
        position.x = this.width * x;
        // Places the midpoint between ascent and descent at the requested y: with ascent -30 and
        // descent 10, the baseline is (30 + 10) / 2 - 10 = 10 px below that y.
        position.y = this.height * y + (((-ascent + descent) / 2) - descent);

        return position;
    } // computeTextPosition


    /**
     * Sizes text from the height fraction, then shrinks it proportionally if it is too wide: with
     * a height of 1000 and rel_height 0.1 the size is 100; a measured width of 300 against an
     * allowed 0.5 * 500 = 250 gives a ratio of 1.2 and a size of about 83.3.
     */
    private void setTextSize(float rel_width, float rel_height, String text, Paint paint)
    {
        float textSize = rel_height * this.height;
        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        float relTextWidth = width / (rel_width * this.width);
        if (relTextWidth > 1f) {
            paint.setTextSize(textSize / relTextWidth);
        }
    } // setTextSize


    /**
     * Return the face image with overlaid shots
     *
     * @param text1     Not used
     * @param text2     Label shown in front of the summed shot values
     * @param query     Query on ShotView
     * @param withTitle Include Title
     * @return The face image
     */
    @SuppressLint("WrongCall")
    public Bitmap createBitmap(String text1, String text2, String query, boolean withTitle)
    {
        if ((bitmap == null)) {
            return null;
        }

        // Resets the shared drawables and the average, so shots from earlier calls are not drawn
        // again.
        shotCollectionDrawable.clear();
        cumulativeAverage.reset();
        shotAverageDrawable.clear();

        if (mutablebitmap != null) {
            mutablebitmap.recycle();
        }
        // Draws on a mutable ARGB_8888 copy, so the base face bitmap stays unchanged for later
        // calls.
        mutablebitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The factor is doubled here and halved in add below, so each shot's drawn size is relDiam
        // times the preference scale; a scale of 1.5 gives relDiam * 1.5.
        float weightFactor = MatchInputSettingsFragment.getPreviousEndScale(sharedPreferences) * 2f;

        // Query the shotView to collect all shots with score
        Cursor c = dbHelper.rawQuery("SELECT * FROM shotview WHERE " + query, null);
        // Accumulates the sum of the shot values rather than the number of rows.
        int shotCount = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                // A single ShotX is reused and refilled from each row.
                ShotX shot = new ShotX();
                do {
                    shot.dbRetrieve(c);
                    shotCount += shot.getValue();

                    shotCollectionDrawable.add(nockColor, shot.getPos(), shot.getRelDiam() * weightFactor / 2);

                    // Only shots with a position contribute to the average group.
                    if (shot.getPos() != null) {
                        cumulativeAverage.add(shot.getPos().x, shot.getPos().y);
                    }
                } while (c.moveToNext());
            }
            c.close();
        }

        PointF position, subPos;
        Rect boundsText, boundsSubText;

        // For example, text2 "Total" and a summed value of 285 give "Total:285".
        String subText = text2 + ":" + shotCount;
        setTextSize(SUBTITLE_RELSIZE_WIDTH, SUBTITLE_RELSIZE_HEIGHT, subText, subTitlePaint);
        subPos = computeTextPosition(SUBTITLE_RELPOS_X, SUBTITLE_RELPOS_Y, subTitlePaint);
        boundsSubText = computeTextBounds(subPos, subText, subTitlePaint);

        // With a title, the background box is the union of the title and subtitle boxes, so one
        // rectangle covers both lines.
        if (withTitle) {
            setTextSize(TITLE_RELSIZE_WIDTH, TITLE_RELSIZE_HEIGHT, title, titlePaint);
            position = computeTextPosition(TITLE_RELPOS_X, TITLE_RELPOS_Y, titlePaint);
            boundsText = computeTextBounds(position, title, titlePaint);
            boundsText.union(boundsSubText);
        } else {
            boundsText = boundsSubText;
            position = null;
        }

        // The background rectangle is drawn first and the shots last, so the shots appear on top
        // of the text box.
        Canvas canvas = new Canvas(mutablebitmap);
        canvas.drawRect(boundsText, rectPaint);
        if (withTitle) {
            canvas.drawText(title, position.x, position.y, titlePaint);
        }
        canvas.drawText(subText, subPos.x, subPos.y, subTitlePaint);

        // Both drawables are prepared before either one is drawn.
        shotCollectionDrawable.onPrepareDraw();
        shotAverageDrawable.onPrepareDraw();
        shotCollectionDrawable.onDraw(canvas, TargetViewState.Mode.UNDEFINED);
        shotAverageDrawable.onDraw(canvas, TargetViewState.Mode.UNDEFINED);

        // The returned bitmap remains owned by the factory and is recycled on the next
        // createBitmap call.
        return mutablebitmap;
    } // createBitmap

} // ResultFaceFactory
