/*
 * Checks that sharing two selected matches from the match list first sends an unlicensed user to
 * the subscriptions screen, and after a purchase writes a two-page PDF scorecard to the cache and
 * offers it through a chooser. storeMatch puts the matches in the database, each with one stored
 * end of shots. The test selects both rows with a long click and a click, then fires the share
 * menu item once before and once after buy. It captures System.err while the PDF is made, then
 * loads the cached file with PDFBox to check the page count, the text and, through
 * assertDrawnInsideTheirPages, where glyphs and images land.
 */
package com.caldatro.artemislite.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.Serie;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.WeatherType;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.target.Target;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.contentstream.operator.Operator;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.text.TextPosition;
import com.tom_roush.pdfbox.util.Matrix;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePdfTest extends AppTest {

    /** A match of two ends, of which the first is shot: the scorecard draws a face for each end. */
    private static void storeMatch(DbHelper db, BowSetup setup, ArrowSet arrows, int... values) {
        // The arrow count per end is values.length and the match has 2 ends. Only the first end is
        // stored, so each match total is the sum of the given values: 10+9+8=27 and 7+7+6=20.
        Match match = new Match(RulesType.WA_OUTDOOR, CompetitionType.TRAINING, FaceType.WA_TARGET_122CM_10RINGS,
                new LengthMetric(70, 0), values.length, 2, setup.getId(), arrows.getId());
        match.setLocalDate(LocalDate.now());
        match.setMeteoWeather(WeatherType.RAIN);
        // The wind direction reuses the arrow count, so both matches get 3 here.
        match.setMeteoWindDir(values.length);
        match.dbStore(db);
        Serie serie = new Serie(match.getId(), new Target(match.getFaceType(), match.getDistance()));
        serie.dbStore(db);
        for (int value : values) {
            // Every shot gets the same position and an explicit value, so the scores on the card
            // come from the given values and not from where the shots lie.
            Shot shot = new Shot(match.getId(), serie.getId(), 0.01f);
            shot.setValue(value);
            shot.setPos(0.1f, 0.1f);
            shot.dbStore(db);
        }
    }

    /**
     * Every glyph and image lies in its page's media box, each page's background image fills that box, and the
     * pages draw three images each (background, weather and wind) or more.
     */
    private static void assertDrawnInsideTheirPages(PDDocument pdf) throws Exception {
        // A4 is grown by 1 point on every side, so glyph origins and image edges that sit exactly
        // on the page border, or round a little past it, still count as inside.
        RectF box = new RectF(-1, -1, PDRectangle.A4.getWidth() + 1, PDRectangle.A4.getHeight() + 1);
        List<PointF> glyphs = new ArrayList<>();
        List<RectF> images = new ArrayList<>();
        // getText walks the content stream of every page. The overrides record positions as a side
        // effect, and the returned text is thrown away.
        new PDFTextStripper() {
            @Override
            protected void processTextPosition(TextPosition text) {
                // The glyph's origin is the translation part of its text matrix, in PDF user
                // space.
                glyphs.add(new PointF(text.getTextMatrix().getTranslateX(), text.getTextMatrix().getTranslateY()));
                super.processTextPosition(text);
            }

            @Override
            protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
                // "Do" paints an XObject into the unit square of the current transformation
                // matrix, so mapping the corners (0,0) and (1,1) gives the drawn rectangle. Form
                // XObjects go through "Do" as well, so they are counted too.
                if ("Do".equals(operator.getName())) {
                    Matrix ctm = getGraphicsState().getCurrentTransformationMatrix();
                    PointF a = ctm.transformPoint(0, 0), b = ctm.transformPoint(1, 1);
                    // min and max normalise the rectangle when the matrix flips an axis, for
                    // example with a negative y scale.
                    images.add(new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)));
                }
                // The super call must follow, or the operator is not executed and later graphics
                // states, and so later positions, would be wrong.
                super.processOperator(operator, operands);
            }
        }.getText(pdf);
        for (PointF glyph : glyphs) assertTrue(glyph.toString(), box.contains(glyph.x, glyph.y));
        int backgrounds = 0;
        for (RectF image : images) {
            assertTrue(image.toString(), box.contains(image));
            // An image counts as a background when it is more than box minus 3 wide and high, that
            // is more than A4 minus 1 point. For example, 597.28 - 3 = 594.28 against A4's 595.28
            // width. Since the image must also fit the box, a background ends up within about a
            // point of the page.
            backgrounds += image.width() > box.width() - 3 && image.height() > box.height() - 3 ? 1 : 0;
        }
        // The count is taken over the whole document, so it must equal the number of pages.
        assertEquals(pdf.getNumberOfPages(), backgrounds);
        // On average each page must draw at least three images.
        assertTrue(images.size() >= 3 * pdf.getNumberOfPages());
    }

    @Test
    public void thePdfOfTheSelectedMatchesIsWrittenAndSharedBehindItsGate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        Bow bow = new Bow();
        bow.dbStore(db);
        Sight sight = new Sight();
        sight.dbStore(db);
        BowSetup setup = new BowSetup(bow.getId(), sight.getId());
        setup.setName("Club recurve");
        setup.dbStore(db);
        ArrowSet arrows = new ArrowSet();
        arrows.setName("Carbon 600");
        arrows.dbStore(db);
        // The two matches give totals of 27 and 20 for the text check at the end.
        storeMatch(db, setup, arrows, 10, 9, 8);
        storeMatch(db, setup, arrows, 7, 7, 6);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MatchList list = Robolectric.buildActivity(MatchList.class).setup().visible().get();
        ListView view = list.findViewById(R.id.listview);
        // The list loads asynchronously, so the test waits for both rows before selecting.
        idleUntil(() -> view.getCount() == 2);
        // The long click on row 0 starts the action mode, and the click on row 1 adds that row to
        // it, so both matches are selected for sharing.
        list.onItemLongClick(view, null, 0, view.getItemIdAtPosition(0));
        list.onItemClick(view, null, 1, view.getItemIdAtPosition(1));

        // LITE: the gate sends the user to the subscriptions.
        list.actionMode.getMenu().performIdentifierAction(R.id.menu_sharewithcoach, 0);
        assertEquals(ManageSubscriptionsActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        buy("sub_premium");
        ComponentName viewer = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.Viewer");
        // Registers an activity whose filter matches a default-category ACTION_SEND of
        // application/pdf, so the package manager can resolve the share intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_SEND);
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        pdfs.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        // Both rows are selected again before the second share attempt.
        list.onItemLongClick(view, null, 0, view.getItemIdAtPosition(0));
        list.onItemClick(view, null, 1, view.getItemIdAtPosition(1));
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.err is replaced with an autoflushing stream so that any stack trace printed while
        // the PDF is written can be checked below. The finally block puts the original stream back
        // even if the wait fails.
        System.setErr(new PrintStream(printed, true));
        try {
            list.actionMode.getMenu().performIdentifierAction(R.id.menu_sharewithcoach, 0);
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // still returns the chooser.
            idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        } finally {
            System.setErr(err);
        }
        // Each page draws its background, weather and wind images from the assets.
        assertFalse(printed.toString(), printed.toString().contains("Exception"));

        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        // The shared URI is the FileProvider address of the cache file named scorecard.pdf, which
        // is the same file loaded below from getCacheDir().
        assertEquals(Uri.parse("content://com.caldatro.artemislite.fileprovider/cache/scorecard.pdf"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The Android port of PDFBox needs its resource loader initialised with a context before
        // it loads a document.
        PDFBoxResourceLoader.init(app);
        try (PDDocument pdf = PDDocument.load(new File(app.getCacheDir(), "scorecard.pdf"))) {
            assertEquals(2, pdf.getNumberOfPages());
            assertDrawnInsideTheirPages(pdf);
            // The text must hold the label key, the arrow set's name and both match totals.
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("title_hits"));
            assertTrue(text, text.contains("Carbon 600"));
            assertTrue(text, text.contains("27"));
            assertTrue(text, text.contains("20"));
        }
    }
}
