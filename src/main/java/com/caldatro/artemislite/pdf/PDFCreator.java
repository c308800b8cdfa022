/*
 * Builds a landscape A4 PDF scorecard for a set of matches in a background task and returns a
 * content URI for it. runAsyncTask stores the listener and starts ShareMatchIntentAsyncTask. For
 * each non-null match, that task reads the bow setup, bow, arrow set, shots and series from the
 * database and fills a Scorecard. PDFHelper then draws the header, scorecard, summary, notes,
 * per-end target faces, an all-shots face and a one-year score chart onto one page. The document
 * goes to a fixed cache file and is exposed through FileProvider, after which the listener gets
 * either the URI or an error message on the UI thread.
 */
package com.caldatro.artemislite.pdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.util.Matrix;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Archer;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Serie;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.helper.MyProgressDialog;
import com.caldatro.artemislite.prefs.subs.ScorecardSettingsFragment;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.target.Face;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.Preconditions;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PDFCreator {
    private final static boolean LOCAL_LOGV = false;
    private final static String TAG = PDFCreator.class.getSimpleName();

    private final Context context;
    private final DbHelper dbHelper;
    private final SharedPreferences sharedPreferences;
    /**
     * One off-screen chart, created once and reconfigured, laid out and drawn into a bitmap by
     * createMatchChart for every match page.
     */
    private final LineChart lineChart;
    /**
     * Set by runAsyncTask before the task starts, and read on the UI thread in onPostExecute; a
     * later call replaces it for any task still running.
     */
    private OnPDFCreated onPDFCreatedListener;

    public PDFCreator(Context ctx) {
        // A null context fails here with NullPointerException, before any database or preference
        // access.
        this.context = Objects.requireNonNull(ctx);
        this.dbHelper = DbHelper.getInstance(context);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.lineChart = new LineChart(context);
    }

    public void runAsyncTask(MatchX[] matches, OnPDFCreated listener) {
        // The listener is checked before it is stored, so a rejected call neither replaces the
        // previous listener nor starts a task.
        Preconditions.checkNotNull(listener);
        this.onPDFCreatedListener = listener;
        // AsyncTask.execute runs tasks one at a time on a shared background thread, so repeated
        // calls queue rather than overlap.
        new ShareMatchIntentAsyncTask().execute(matches);
    }

    /**
     * Each task run calls exactly one of these two on the UI thread, after the progress dialog is
     * dismissed.
     */
    public interface OnPDFCreated {
        void onPDFCreated(Uri pdfUri);
        void onPDFError(String message);
    }

    /**
     * Takes MatchX items, publishes String progress texts and returns the PDF URI, or null on
     * failure. errorMessage is written in the background and read in onPostExecute.
     */
    private class ShareMatchIntentAsyncTask extends AsyncTask<MatchX, String, Uri> {
        private MyProgressDialog progress;
        private String errorMessage;

        //  Largest side of a square such that nrOfSquares squares fit in a width x height area
        private float optimalSideOfSquare(float width, float height, int nrOfSquares) {
            // Two packings are tried, one per orientation, and the larger side wins. A column
            // count c comes from ceil(sqrt(N*w/h)), and k is how many rows of side w/c fit in the
            // height. If floor(k)*c rows-times-columns hold N, the side is w/c. Otherwise the
            // height limits it and the side is h/ceil(k). Example w=100, h=60, N=4: c=3, k=1.8,
            // 1*3<4 so h/2=30. The swapped pass gives c=2, k=3.33, 3*2>=4 so 60/2=30, and the
            // result is 30.
            double sideOfSquare;
            double sideOfSquare1, sideOfSquare2;

            double w = width;
            double h = height;
            double N = nrOfSquares;
            // With nrOfSquares 0, c and k are 0, the test 0>=0 passes and w/0 makes the result
            // infinite.
            double c = Math.ceil(Math.sqrt(nrOfSquares * width / height));
            double sizeW;
            double m, n;
            double k = h*c/w;
            m = Math.ceil(k);
            n = Math.floor(k);
            if (n*c >= N) {
                sizeW = w / c;
            }
            else {
                sizeW = h / m;
            }
            sideOfSquare1 = sizeW;

            c = Math.ceil(Math.sqrt(nrOfSquares * height / width));
            k = w*c/h;
            m = Math.ceil(k);
            n = Math.floor(k);
            if (n*c >= N) {
                sizeW = h / c;
            }
            else {
                sizeW = w / m;
            }
            sideOfSquare2 = sizeW;

            // Example w=300, h=200, N=6: the first pass gives c=3 and k=2, so 300/3=100. The
            // second gives c=2 and k=3, so 200/2=100. That is a 3 by 2 grid of 100.
            sideOfSquare = Math.max(sideOfSquare1, sideOfSquare2);

            return (float) sideOfSquare;
        }

        /**
         * Returns null when the match has no date. Otherwise it plots training and competition
         * scores from the year up to the match day, for the same rules, face, shot count and
         * distance within 0.5 m, as a chartWidth by chartHeight bitmap.
         */
        private Bitmap createMatchChart(final MatchX match, final int chartWidth, final int chartHeight) {
            LocalDate matchLocalDate = match.getLocalDate();
            if (matchLocalDate == null) {
                return null;
            }

            // Sentinel that any score found lowers; it becomes the lower bound of the y axis, or 0 when
            // no score is found.
            final int minShotValue = Integer.MAX_VALUE;
            Cursor cursor;

            // The window runs from midnight UTC one year before the match day to midnight UTC on
            // that day, in epoch seconds, the unit the date column is compared in and the x
            // formatter converts back from.
            final DateTime to = matchLocalDate.toDateTimeAtStartOfDay(DateTimeZone.UTC);
            long toSeconds = to.getMillis()/1000L;

            final DateTime from = matchLocalDate.minusYears(1).toDateTimeAtStartOfDay(DateTimeZone.UTC);
            long fromSeconds = from.getMillis()/1000L;

            final int shotsPerMatch = match.getMaxSeries() * match.getMaxShotsInSerie();
            // Top of the y axis is a perfect score: for example, 6 series of 6 shots on a face
            // whose highest ring is 10 give 36*10=360.
            final int maxShotValue = Face.createFace(match.getFaceType()).getMaxRingValue(match.getBowType()) * shotsPerMatch;

            long x, y;
            LineData data = new LineData();
            int color;
            // Shared by both queries, so the axis floor is the lowest score of either kind.
            int minShotValueFound = minShotValue;

            //    1) Trainings and competition scores
            //    ===================================
            //
            //    a) Trainings results
            //    --------------------
            cursor = dbHelper.rawQuery("SELECT date,score FROM matchview WHERE progress>0 AND score>0 " +
                            " AND competition=0" +
                            " AND date>=" + fromSeconds + " AND date<=" + toSeconds +
                            " AND type=" + match.getRulesType().index() +
                            " AND face=" + match.getFaceType().index() +
                            " AND ABS(distance_m-" + match.getDistanceM() + ")<0.5"+
                            " AND (maxshotsinserie*maxseries)=" + shotsPerMatch +
                            " ORDER BY date ASC",
                    null);

            // x is the stored date in seconds and y the match score. Entry keeps x as a float, so
            // seconds near present epoch values round to multiples of 128, which is finer than the
            // day-level axis labels.
            List<Entry> entries = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        x = cursor.getLong(0);
                        y = cursor.getInt(1);
                        if (y<minShotValueFound) {
                            minShotValueFound = (int) y;
                        }
                        entries.add(new Entry(x, (int)y));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            // A data set is added only when the query found rows, so a kind with no scores draws
            // nothing.
            if (entries.size() > 0) {
                color = ColorUtils.getCompetitionTypeColor(context, CompetitionType.TRAINING);
                String label = context.getResources().getString(R.string.training);

                LineDataSet dataSetTraining = new LineDataSet(entries, label);
                dataSetTraining.setColor(color);
                dataSetTraining.setCircleColor(ColorUtils.darken(color));
                dataSetTraining.setCircleRadius(2.0f);
                dataSetTraining.setDrawCircleHole(false);
                dataSetTraining.setDrawValues(false);
                // Fill uses the line colour at alpha 40 of 255, so the area under the curve is a
                // light tint of the line.
                dataSetTraining.setFillColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));
                dataSetTraining.setDrawFilled(true);
                dataSetTraining.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                data.addDataSet(dataSetTraining);
            }

            //    b) Competition results
            //    ----------------------
            cursor = dbHelper.rawQuery("SELECT date,score FROM matchview WHERE progress>0 AND score>0 " +
                            " AND competition=1" +
                            " AND date>=" + fromSeconds + " AND date<=" + toSeconds +
                            " AND type=" + match.getRulesType().index() +
                            " AND face=" + match.getFaceType().index() +
                            " AND ABS(distance_m-" + match.getDistanceM() + ")<0.5" +
                            " AND (maxshotsinserie*maxseries)=" + shotsPerMatch +
                            " ORDER BY date ASC",
                    null);

            // A fresh list keeps competition points in their own data set, while minShotValueFound
            // carries over from the training pass.
            entries = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        x = cursor.getLong(0);
                        y = cursor.getInt(1);
                        if (y<minShotValueFound) {
                            minShotValueFound = (int) y;
                        }
                        entries.add(new Entry(x, (int)y));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            if (entries.size() > 0) {
                // Competition colour comes from a colour resource, unlike training, which uses
                // ColorUtils for its competition type.
                color = ContextCompat.getColor(context, R.color.bg_competition);
                String label = context.getResources().getString(R.string.competition);

                LineDataSet dataSetTraining = new LineDataSet(entries, label);
                dataSetTraining.setColor(color);
                dataSetTraining.setCircleColor(ColorUtils.darken(color));
                dataSetTraining.setCircleRadius(2.0f);
                dataSetTraining.setDrawCircleHole(false);
                dataSetTraining.setDrawValues(false);
                dataSetTraining.setFillColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));
                dataSetTraining.setDrawFilled(true);
                dataSetTraining.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                data.addDataSet(dataSetTraining);
            }

            // Still at the sentinel means neither query returned a row, and the axis then starts
            // at 0.
            if (minShotValueFound == minShotValue) {
                minShotValueFound = 0;
            }

            lineChart.getLegend().setEnabled(false);
            lineChart.getDescription().setEnabled(true);
            // The description text is placed at the horizontal centre of the chart, 25 px from the
            // top.
            lineChart.getDescription().setPosition((float)(chartWidth/2.0), 25.0f);
            lineChart.getDescription().setText("Score");

            YAxis yAxis = lineChart.getAxisRight();
            yAxis.setEnabled(false);
            // The right axis is hidden but given the same range as the left.
            yAxis.setAxisMinimum(minShotValueFound);
            yAxis.setAxisMaximum(maxShotValue);
            yAxis.setSpaceBottom(20.0f);

            yAxis = lineChart.getAxisLeft();
            yAxis.setEnabled(true);
            yAxis.setAxisMinimum(minShotValueFound);
            yAxis.setAxisMaximum(maxShotValue);
            yAxis.setSpaceBottom(20.0f);
            // Forced to exactly three labels, so a 280 to 360 range shows 280, 320 and 360.
            yAxis.setLabelCount(3, true);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setLabelCount(3, true);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // x holds seconds, so it is turned back into milliseconds and shown as a UTC
                    // calendar date in the default locale's medium format.
                    long time = ((long) value) * 1000;
                    LocalDate date = new LocalDate(time, DateTimeZone.UTC);
                    return date.toString(DateTimeFormat.mediumDate());
                }
            });

            // The chart is never attached to a window, so its size comes only from this explicit
            // layout; drawing without it would use zero bounds.
            lineChart.setLayoutParams(new ViewGroup.LayoutParams(chartWidth, chartHeight));
            lineChart.layout(0, 0, chartWidth, chartHeight);
            lineChart.setData(data);

            lineChart.invalidate();

            Bitmap bitmap = Bitmap.createBitmap(chartWidth, chartHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The background is filled before the chart draws on top, so the bitmap has a set
            // colour wherever the chart leaves gaps.
            canvas.drawColor(ContextCompat.getColor(context, R.color.pdf_chart_sameformat_bgcolor));
            lineChart.draw(canvas);

            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            // Created on the UI thread and dismissed in onPostExecute, and it shows every progress
            // text the background work publishes.
            progress = new MyProgressDialog(context);
            progress.setTitle("Generating...");
            progress.show();

            super.onPreExecute();
        }

        @Override
        protected Uri doInBackground(MatchX... matches) {
            Resources res = context.getResources();
            // Passed to scorecardToPDF for every page.
            final int margin = 6;

            // PDFBox on Android must have its resource loader set up before fonts or documents are
            // used.
            PDFBoxResourceLoader.init(context.getApplicationContext());

            //    Create the PDF
            //    ==============
            File cachedPdf = new File(context.getCacheDir(), "scorecard.pdf");
            // One fixed name is used, so each run replaces the previous PDF; a URI handed out
            // earlier then reads the new content.
            if (cachedPdf.exists())
                try {
                    cachedPdf.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            final File outputFile = new File(context.getCacheDir(), "scorecard.pdf");
            // Failing to open the file lands in the outer catch, which sets the file error message
            // and returns null.
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                PDDocument doc = new PDDocument();
                PDPageContentStream contentStream;
                PDPage page;
                PDRectangle rectangle;
                float width, height;
                int matchNr = 0;

                //  Load the base font
                //  ------------------
                PDType0Font pdType0Font;
                InputStream inputStream;
                AssetManager am = context.getAssets();
                try {
                    // The font is read from the PDFBox Android library's bundled assets; loading
                    // it as a Type0 font embeds its glyphs in the document.
                    inputStream = am.open("com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf");
                } catch (IOException e) {
                    e.printStackTrace();
                    errorMessage = "IOException open font asset";
                    return null;
                }
                try {
                    pdType0Font = PDType0Font.load(doc, inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        // On this path the later close at the end of the page loop is never
                        // reached, so the stream is closed here.
                        inputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    errorMessage = "IOException loading font";
                    return null;
                }

                //  Generate a PDF page for each match
                //  ----------------------------------
                for (int m = 0; m < matches.length; ++m) {
                    MatchX match = matches[m];
                    if (match != null) {
                        matchNr++;

                        publishProgress("Match " + matchNr);
                        BowSetup bowSetup = new BowSetup();
                        // The bow id is only known from the bow setup, so the setup must be read
                        // before the bow.
                        bowSetup.dbRetrieve(dbHelper, match.getBowSetupId());

                        Bow bow = new Bow();
                        bow.dbRetrieve(dbHelper, bowSetup.getBowId());

                        ArrowSet arrowSet = new ArrowSet();
                        arrowSet.dbRetrieve(dbHelper, match.getArrowSetId());

                        Scorecard.SortOrder sortOrder = Scorecard.SortOrder.ORDER_ON_SHOOTINGORDER;
                        // The scorecard preference chooses between shooting order and score order
                        // for the rows.
                        if (ScorecardSettingsFragment.sortOnScore(sharedPreferences)) {
                            sortOrder = Scorecard.SortOrder.ORDER_ON_SCORE;
                        }

                        Scorecard scorecard = new Scorecard(null, match, bow, arrowSet, sortOrder);

                        //  Retrieve all shots and series
                        publishProgress("Match " + matchNr + ", retrieve all shots");
                        List<ShotX> shotXList = new ArrayList<>();
                        // Every shot and every series of this match is loaded, with the id bound
                        // as an argument, and handed to updateData so the scorecard is filled
                        // before any drawing.
                        Cursor cursor = dbHelper.rawQuery("SELECT * FROM shotview WHERE match_id=?", new String[] { String.valueOf(match.getId()) });
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    ShotX s = new ShotX();
                                    s.dbRetrieve(cursor);
                                    shotXList.add(s);
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }

                        List<Serie> seriesList = new ArrayList<>();
                        cursor = dbHelper.rawQuery("SELECT * FROM serie WHERE match_id=?", new String[] { String.valueOf(match.getId()) });
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    Serie s = new Serie();
                                    s.dbRetrieve(cursor);
                                    seriesList.add(s);
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }

                        scorecard.updateData(dbHelper, shotXList, seriesList, match);

                        publishProgress("Match " + matchNr + ", create PDF page");

                        //  Generate the PDF page from this match
                        //  -------------------------------------
                        try {
                            page = new PDPage(PDRectangle.A4);
                            // The page stays portrait A4 with a rotation of 90 for viewers, and
                            // drawing is done in landscape coordinates.
                            page.setRotation(90);

                            doc.addPage(page);

                            // width and height are the landscape sides: the portrait media box's
                            // height and width.
                            height = page.getMediaBox().getWidth();
                            width = page.getMediaBox().getHeight();

                            contentStream = new PDPageContentStream(doc, page);
                            // This matrix maps a landscape point (x, y) to portrait (height - y,
                            // x). With height about 595 pt, landscape (0, 0) lands at portrait
                            // (595, 0) and (842, 595) lands at (0, 842).
                            Matrix matrix = new Matrix(0.0f, 1.0f, -1.0f, 0.0f, height, 0.0f);        //  rotate by 90 degrees
                            contentStream.transform(matrix);

                            // Every block's rectangle is resolved by PDFHelper from integer
                            // resources against the landscape width and height. The background
                            // image is drawn first so the later blocks paint over it.
                            rectangle = PDFHelper.getPDRectangle(context, width, height,
                                    R.integer.pdf_background_x, R.integer.pdf_background_y,
                                    R.integer.pdf_background_w, R.integer.pdf_background_h);

                            PDFHelper.assetImageAt(context, doc, contentStream, rectangle, res.getString(R.string.pdf_filename));

                            //  Archer
                            //  ------
                            publishProgress("Match " + matchNr + ", creating archer");
                            rectangle = PDFHelper.getPDRectangle(context, width, height,
                                    R.integer.pdf_archer_x, R.integer.pdf_archer_y, R.integer.pdf_archer_w, R.integer.pdf_archer_h);

                            Archer archer = dbHelper.getArcher();
                            // The page header needs an archer record, and the task does not go on
                            // without one.
                            Preconditions.checkNotNull(archer);

                            PDFHelper.archerToPDF(archer, context, doc, contentStream, rectangle, pdType0Font,
                                    res.getInteger(R.integer.pdf_header_fontsize),
                                    ContextCompat.getColor(context, R.color.pdf_header_fontcolor),
                                    0.5f,
                                    ContextCompat.getColor(context, R.color.pdf_header_linecolor));

                            //  Scorecard
                            //  ---------
                            publishProgress("Match " + matchNr + ", creating scorecard");
                            rectangle = PDFHelper.getPDRectangle(context, width, height,
                                    R.integer.pdf_scorecard_x, R.integer.pdf_scorecard_y, R.integer.pdf_scorecard_w, R.integer.pdf_scorecard_h);

                            PDFHelper.scorecardToPDF(scorecard, context, contentStream, rectangle, margin, 0.5f,
                                    ContextCompat.getColor(context, R.color.pdf_scorecard_linecolor),
                                    ContextCompat.getColor(context, R.color.pdf_scorecard_bgcolor));

                            //  Scorecard summary
                            //  -----------------
                            publishProgress("Match " + matchNr + ", creating scorecard summary");
                            rectangle = PDFHelper.getPDRectangle(context, width, height,
                                    R.integer.pdf_scorecard_summary_x, R.integer.pdf_scorecard_summary_y,
                                    R.integer.pdf_scorecard_summary_w, R.integer.pdf_scorecard_summary_h);

                            PDFHelper.scorecardSummaryToPDF(scorecard, context, contentStream, rectangle, pdType0Font,
                                    res.getInteger(R.integer.pdf_scorecard_summary_fontsize),
                                    res.getInteger(R.integer.pdf_scorecard_summary_score_fontsize),
                                    ContextCompat.getColor(context, R.color.pdf_scorecard_summary_linecolor));

                            //  Notes
                            //  -----
                            publishProgress("Match " + matchNr + ", creating notes");
                            rectangle = PDFHelper.getPDRectangle(context, width, height,
                                    R.integer.pdf_notes_x, R.integer.pdf_notes_y, R.integer.pdf_notes_w, R.integer.pdf_notes_h);

                            // Notes are drawn only when the scorecard holds a match.
                            if (scorecard.getMatchX() != null) {
                                PDFHelper.notesToPDF(scorecard.getMatchX().getNotes(), contentStream, rectangle, pdType0Font,
                                        res.getInteger(R.integer.pdf_notes_fontsize),
                                        ContextCompat.getColor(context, R.color.pdf_notes_fontcolor));
                            }

                            //  What, where and how
                            //  -------------------
                            publishProgress("Match " + matchNr + ", creating what where how");
                            rectangle = PDFHelper.getPDRectangle(context, width, height,
                                    R.integer.pdf_matchsummary_x, R.integer.pdf_matchsummary_y, R.integer.pdf_matchsummary_w, R.integer.pdf_matchsummary_h);

                            PDFHelper.whatWhereToPDF(scorecard, context, doc, contentStream, rectangle, pdType0Font,
                                    res.getInteger(R.integer.pdf_header_fontsize),
                                    ContextCompat.getColor(context, R.color.pdf_header_fontcolor),
                                    0.5f,
                                    ContextCompat.getColor(context, R.color.pdf_header_linecolor));

                            //  Targetfaces
                            //  -----------
                            ResultFaceFactory resultFaceFactory = new ResultFaceFactory(context,
                                    String.valueOf(match.getScore()), match.getFaceType(),
                                    match.getDistance().get(), match.getDistance().getUnits());

                            // Region for one small target face per end, filled left to right and
                            // then top to bottom.
                            rectangle = PDFHelper.getPDRectangle(context, width, height,
                                    R.integer.pdf_end_targetfaces_x, R.integer.pdf_end_targetfaces_y,
                                    R.integer.pdf_end_targetfaces_w, R.integer.pdf_end_targetfaces_h);


                            // Height and width are passed swapped, so the first fit treats the
                            // rectangle's height as the row length. cellsOnLine below uses the
                            // width, along which the faces advance.
                            float sideSquare = optimalSideOfSquare(rectangle.getHeight(), rectangle.getWidth(), match.getMaxSeries());
                            // Faces use 95% of each cell, so neighbouring faces keep a gap.
                            float usedSizeSquare = 0.95f * sideSquare;

                            // Example: a region 300 wide with cells of 100 holds 3 faces per row.
                            int cellsOnLine = (int)Math.floor(rectangle.getWidth()/sideSquare);

                            float tx, ty;
                            tx = rectangle.getLowerLeftX();
                            // PDF y grows upward, so the first face's lower-left corner sits one
                            // face height below the region's top.
                            ty = rectangle.getUpperRightY() - usedSizeSquare;

                            int count = 1;
                            int linesUsed = 0;
                            // Ends are numbered from 1 to match serie_n. After cellsOnLine faces,
                            // x returns to the left edge and y drops one cell, so with 3 per row
                            // end 4 starts the second row.
                            while (count <= match.getMaxSeries()) {
                                publishProgress("Match " + matchNr + ", creating target face " + count);

                                final String key = "face-" + count;
                                final String labelSingle = "end " + count;
                                final String selectionSingle = "match_id=" + match.getId() + " AND serie_n="+count;
                                // When no bitmap comes back, the cell is left empty but the
                                // position still advances, so later ends keep their places.
                                final Bitmap bitmapSingle = resultFaceFactory.createBitmap(key, labelSingle, selectionSingle, false);
                                if (bitmapSingle != null) {
                                    PDRectangle faceRectangle = new PDRectangle(tx, ty, usedSizeSquare, usedSizeSquare);
                                    PDFHelper.bitmapAt(doc, contentStream, faceRectangle, bitmapSingle);
                                }

                                tx += sideSquare;
                                linesUsed++;
                                if (linesUsed == cellsOnLine) {
                                    tx = rectangle.getLowerLeftX();
                                    ty -= sideSquare;
                                    linesUsed = 0;
                                }

                                count++;
                            }

                            rectangle = PDFHelper.getPDRectangle(context, width, height,
                                    R.integer.pdf_targetface_x, R.integer.pdf_targetface_y,
                                    R.integer.pdf_targetface_w, R.integer.pdf_targetface_h);

                            float usedWidth = rectangle.getWidth();
                            float usedHeight = rectangle.getHeight();
                            // The all-shots face is a square with the shorter side of its region,
                            // anchored at the region's top-left.
                            float sideSize = Math.min(usedWidth, usedHeight);

                            final String selectionAll = "match_id=" + match.getId();
                            final Bitmap bitmapAll = resultFaceFactory.createBitmap("face-ALL", "ALL", selectionAll, false);
                            rectangle = new PDRectangle(rectangle.getLowerLeftX(), rectangle.getUpperRightY() - sideSize,
                                    sideSize, sideSize);
                            PDFHelper.bitmapAt(doc, contentStream, rectangle, bitmapAll);

                            //  Graph - this archer, same format
                            //  --------------------------------
                            publishProgress("Match " + matchNr + ", creating graph");
                            int w = res.getInteger(R.integer.pdf_chart_sameformat_w);
                            // The same resources size the chart bitmap in pixels and its rectangle
                            // on the page.
                            int h = res.getInteger(R.integer.pdf_chart_sameformat_h);

                            Bitmap bitmapScoreChart = createMatchChart(match, w, h);
                            // No chart is drawn when the match has no date.
                            if (bitmapScoreChart != null) {
                                rectangle = PDFHelper.getPDRectangle(context, width, height,
                                        R.integer.pdf_chart_sameformat_x, R.integer.pdf_chart_sameformat_y,
                                        R.integer.pdf_chart_sameformat_w, R.integer.pdf_chart_sameformat_h);

                                PDFHelper.bitmapAt(doc, contentStream, rectangle, bitmapScoreChart);
                            }

                            // Each page's stream must be closed before the next page is started.
                            contentStream.close();
                        }
                        catch (IOException e) {
                            //  The page stays as far as it got; continue with the next match
                            e.printStackTrace();
                        }
                    }
                }  //  for each match

                try {
                    // The font stream stays open until every page is drawn. A save failure returns
                    // null without setting errorMessage, so onPDFError then gets whatever message
                    // was last stored, possibly null.
                    inputStream.close();
                    doc.save(fos);
                    doc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                // Reached when the output file cannot be opened or closed.
                errorMessage = "FileNotFoundException creating temporary pdf file";
                return null;
            }

            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the cache directory, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.caldatro.artemislite.fileprovider", outputFile);
            return uri;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            // The dialog is dismissed before any callback, on success or failure.
            progress.dismiss();
            if (onPDFCreatedListener==null)
                return;

            if (uri == null) {
                // A null URI means the background work stopped early, and the stored message
                // explains which step failed.
                onPDFCreatedListener.onPDFError(errorMessage);
                return;
            }

            onPDFCreatedListener.onPDFCreated(uri);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Every publishProgress call in this task passes a single text, so only the first
            // value is shown.
            progress.setProgress(values[0]);
        }
    }  //    ShareMatchIntentAsyncTask

}  //    PDFCreator
