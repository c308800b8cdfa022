/*
 * Robolectric tests of MatchInputActivity covering several flows: plotting shots by touch, the end
 * and shot buttons, liners and the line-touch button, the 3D next-end dialog, the shot edit
 * dialog, the scorecard totals, the analysis tabs, the licence gates on what-if, dare to dream and
 * advice, and the screenshot share of a finished match. storeMatch builds the equipment and a
 * plotted match and sets db, so it must run before count, shotIds or storeShot. open starts the
 * activity, and nextEnd must open an end before any shot. Shots come either from simulated touches
 * (shoot) or from direct database inserts (storeShot). The tests then read the results from the
 * activity's ScorecardViewModel and from SQL queries, waiting for the background loaders between
 * steps.
 */
package com.caldatro.artemislite.matchinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import com.caldatro.artemislite.prefs.subs.AnalysisSettingsFragment;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.target.FaceType;

import org.joda.time.LocalDate;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelComputer;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.matchinput.editshot.EditShotDialogFragment;
import com.caldatro.artemislite.scorecard.view.ScoreCellView;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.Target;
import java.util.ArrayList;
import java.util.List;
import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import java.text.NumberFormat;
import java.util.Locale;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import android.view.Menu;
import android.net.Uri;
import android.provider.MediaStore;
import com.caldatro.artemislite.database.MatchProgress;
import android.Manifest;
import com.caldatro.artemislite.analysis.activities.Dare2DreamDialogFragment;
import com.caldatro.artemislite.archerskilllevel.ArcherSkillLevelDialogFragment;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import com.caldatro.artemislite.matchinput.advice.ArrowAdviceDialogFragment;
import com.caldatro.artemislite.matchinput.advice.SightAdviceDialogFragment;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import android.view.Window;
import android.widget.ListView;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchInputActivityTest extends AppTest {

    /**
     * Set by storeMatch; null until then.
     */
    private DbHelper db;
    /**
     * The ids of arrows with idents 1 to 6, in ident order, so storeShot finds an arrow at index
     * ident - 1.
     */
    private final List<Long> arrowIds = new ArrayList<>();

    /**
     * The number of ends storeMatch gives the match. A test that needs more changes it before
     * calling storeMatch.
     */
    private int ends = 2;

    /** A bow setup whose sight has known rates, a set of 6 arrows and a plotted match of 2 ends of 3 on a 40 cm face at 18 m. */
    private long storeMatch(RulesType rules) {
        Application app = RuntimeEnvironment.getApplication();
        db = DbHelper.getInstance(app);
        Bow bow = new Bow();
        long bowId = bow.dbStore(db);
        Sight sight = new Sight();
        // Elevation and windage get the same rate, which is why the probe test expects about equal
        // turns up and right for an equal offset.
        sight.setElevationRate(0.001);
        sight.setWindageRate(0.001);
        long sightId = sight.dbStore(db);
        BowSetup setup = new BowSetup(bowId, sightId);
        setup.setSightExtension(0.8, 0);
        long setupId = setup.dbStore(db);
        // 5.5 is the same arrow size the tests pass when they score positions on the face
        // themselves, so their expected values match the stored ones.
        ArrowSet set = new ArrowSet(5.5, 3);
        long setId = set.dbStore(db);
        for (int i = 1; i <= 6; i++) {
            Arrow arrow = new Arrow();
            arrow.setArrowSetId(setId);
            arrow.setIdent(i);
            arrowIds.add(arrow.dbStore(db));
        }
        Match match = new Match(rules, CompetitionType.TRAINING, FaceType.WA_TARGET_40CM_10RINGS,
                new LengthMetric(18, 0), 3, ends, setupId, setId);
        match.setEntryType(0);
        match.setLocalDate(LocalDate.now());
        // Returns the id that dbStore gives the new match.
        return match.dbStore(db);
    }

    private MatchInputActivity open(long matchId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchInputActivity.class);
        // The activity finds its match through the "match_id" extra.
        intent.putExtra("match_id", matchId);
        return Robolectric.buildActivity(MatchInputActivity.class, intent).setup().visible().get();
    }

    /**
     * Returns the first column of the first row as an int. It reads counts, and also single values
     * such as a shot's score or a stored shot id.
     */
    private int count(String sql, long matchId) {
        try (Cursor c = db.rawQuery(sql, new String[]{String.valueOf(matchId)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Taps (or drags, then taps) the pointer's head as a finger would; the tip starts at the face's centre. */
    private void touchPointer(MatchInputActivity activity, float dx, float dy) {
        View view = activity.findViewById(R.id.targetview);
        // The drag, if any, runs first. Then a DOWN and an UP at the same point make a tap on the
        // head where it ended up.
        PointF head = dragPointer(activity, dx, dy);
        touch(view, MotionEvent.ACTION_DOWN, head.x, head.y);
        touch(view, MotionEvent.ACTION_UP, head.x, head.y);
    }

    /** Drags the pointer's head by (dx, dy) from where it starts; returns where the head is then. */
    private PointF dragPointer(MatchInputActivity activity, float dx, float dy) {
        View view = activity.findViewById(R.id.targetview);
        // The view is drawn into a throwaway bitmap before touching and again after a drag, so the
        // touches land on a view that has rendered its current state.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // The head sits one pointer size from the tip, turned by the handedness setting.
        float size = activity.getResources().getDimension(R.dimen.matchinput_default_pointer_size);
        double angle = Math.toRadians(MatchInputSettingsFragment.getHandedness(
                PreferenceManager.getDefaultSharedPreferences(activity)));
        // The head sits at centre + size·(sin a, cos a). With a handedness of 0 it is size pixels
        // straight below the centre, because screen y grows downward.
        float x = view.getWidth() / 2f + size * (float) Math.sin(angle);
        float y = view.getHeight() / 2f + size * (float) Math.cos(angle);
        // A zero offset skips the drag, so the head stays at its starting point.
        if (dx != 0 || dy != 0) {
            touch(view, MotionEvent.ACTION_DOWN, x, y);
            touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
            touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // The returned point assumes the drag moved the head by exactly (dx, dy).
        return new PointF(x + dx, y + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event is recycled once it is
        // dispatched.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private Scorecard scorecard(MatchInputActivity activity) {
        // The ViewModel is scoped to the activity, so this returns the same Scorecard that the
        // activity's screens use.
        return new ViewModelProvider(activity).get(ScorecardViewModel.class).getScorecard();
    }

    private void nextEnd(MatchInputActivity activity, long matchId, int ends) throws InterruptedException {
        // The ends argument is the total number of series expected afterwards, not the number to
        // add. The second end of a match is opened with 2.
        idleUntil(() -> scorecard(activity).canCreateNewEnd());
        activity.findViewById(R.id.next_end_button).performClick();
        // The wait covers both the stored serie and the scorecard reloading it as its current end,
        // since shots need that serie.
        idleUntil(() -> count("SELECT count(*) FROM serie WHERE match_id=?", matchId) == ends
                && scorecard(activity).getCurrentEnd() != null && scorecard(activity).getCurrentEnd().getSerie() != null);
        settle();
    }

    private void shoot(MatchInputActivity activity, long matchId, float dx, float dy) throws InterruptedException {
        // The count is taken from the database before the touch and compared with the scorecard's
        // shot count after it. The two agree only while every stored shot is loaded.
        int before = count("SELECT count(*) FROM shot WHERE match_id=?", matchId);
        touchPointer(activity, dx, dy);
        // Advancing the main looper by UI_LOCK_LONG milliseconds lets the activity's delayed work
        // after a touch run.
        ShadowLooper.idleMainLooper(MatchInputActivity.UI_LOCK_LONG, TimeUnit.MILLISECONDS);
        idleUntil(() -> scorecard(activity).getShotXs().size() == before + 1);
        settle();
    }

    /** The four loaders of the activity deliver one by one on background threads: let them all land. */
    private static void settle() throws InterruptedException {
        int[] n = {0};
        // The predicate turns true on its 21st evaluation, so settle only lets idleUntil run that
        // many rounds.
        idleUntil(() -> ++n[0] > 20);
    }

    @Test
    public void plotsShotsByTouchOnTheTarget() throws Exception {
        long matchId = storeMatch(RulesType.WA_INDOOR);
        // With the location granted, the tracker asks the fused location client, which has no Play services here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MatchInputActivity activity = open(matchId);
        nextEnd(activity, matchId, 1);
        shoot(activity, matchId, 0, 0);
        shoot(activity, matchId, 40, -30);
        // Ordering by _id gives the shots in the order they were plotted.
        try (Cursor c = db.rawQuery("SELECT value, notation, x, y, serie_id FROM shot WHERE match_id=? ORDER BY _id",
                new String[]{String.valueOf(matchId)})) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            // The untouched pointer drops the shot at the face centre, which the face scores as 10
            // with notation X.
            assertEquals(10, c.getInt(0));
            assertEquals("X", c.getString(1));
            // The dragged shot lies right and up of the centre and scores what the face gives there.
            c.moveToNext();
            // The drag of +40, -30 pixels moves right and up on screen. The stored position has x
            // > 0 and y < 0, so face y grows downward like screen y.
            PointF pos = new PointF(c.getFloat(2), c.getFloat(3));
            assertTrue(pos.x > 0 && pos.y < 0);
            Face face = Face.createFace(FaceType.WA_TARGET_40CM_10RINGS);
            // The expected score is computed with the same distance (18 m) and arrow size (5.5)
            // that the match was stored with.
            double park = ArcherSkillLevelComputer.getParkDistance(18);
            int value = face.getValueForPosition(pos, BowType.RECURVE, park, 5.5);
            assertTrue(value < 10);
            assertEquals(value, c.getInt(0));
            assertEquals(face.getNotationForPosition(pos, BowType.RECURVE, park, 5.5), c.getString(1));
            assertEquals(scorecard(activity).getCurrentEnd().getSerie().getId(), c.getLong(4));
        }
        Scorecard scorecard = scorecard(activity);
        assertEquals(2, scorecard.getNumberOfHits());
        // The end is stored without a position.
        assertEquals(1, count("SELECT count(*) FROM serie WHERE match_id=? AND lattitude IS NULL", matchId));
    }

    private long[] shotIds(long matchId) {
        try (Cursor c = db.rawQuery("SELECT _id FROM shot WHERE match_id=? ORDER BY _id", new String[]{String.valueOf(matchId)})) {
            long[] ids = new long[c.getCount()];
            // The ids come out in insertion order, so index 1 is the second shot stored.
            for (int i = 0; c.moveToNext(); i++) ids[i] = c.getLong(0);
            return ids;
        }
    }

    /** Taps the n-th score cell (from 0) of the end shown under the target, as the user selects a shot. */
    private void tapScoreCell(MatchInputActivity activity, int n) throws InterruptedException {
        // Shot order counts from 1 while n counts from 0, so the tap on cell n waits for the shot
        // numbered n + 1.
        idleUntil(() -> scorecard(activity).getCurrentEnd().getEntryByShotOrder(n + 1) != null);
        // The row under the target is rebound after the scorecard changes, and a scorecard loaded
        // later drops the selection: tap until a cell holds its entry and the selection stands.
        // The looper is not idled after that, so the caller finds it still selected.
        for (int i = 0; i < 200 && scorecard(activity).getSelectedShotId() == -1; i++) {
            List<View> cells = new ArrayList<>();
            collect(activity.findViewById(R.id.scorecardrow), ScoreCellView.class, cells);
            cells.get(n).performClick();
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        // Visits the tree depth first and parent before children, so cells come out in layout
        // order. The callers take that to be shot order.
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    @Test
    public void endControlsAddEndsAddAndDeleteShots() throws Exception {
        long matchId = storeMatch(RulesType.WA_INDOOR);
        // The key is built from the settings fragment's prefix, as the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(MatchInputSettingsFragment.P_PREFIX + "_addshot_btn", true).commit();
        MatchInputActivity activity = open(matchId);
        nextEnd(activity, matchId, 1);
        // With the add-shot button on, a tap on the pointer plots nothing; the button does.
        touchPointer(activity, 0, 0);
        ShadowLooper.idleMainLooper(MatchInputActivity.UI_LOCK_LONG, TimeUnit.MILLISECONDS);
        // No shot may be stored by the tap alone.
        assertEquals(0, shotIds(matchId).length);
        for (int i = 1; i <= 3; i++) {
            activity.findViewById(R.id.add_shot_button).performClick();
            ShadowLooper.idleMainLooper(MatchInputActivity.UI_LOCK_LONG, TimeUnit.MILLISECONDS);
            final int n = i;
            // n is a final copy of i for the lambda. Each click must land before the next, so the
            // shots get distinct ids in order.
            idleUntil(() -> scorecard(activity).getShotXs().size() == n);
        }
        // Select the second shot on the end's row under the target and delete it through the menu.
        long second = shotIds(matchId)[1];
        tapScoreCell(activity, 1);
        assertEquals(second, scorecard(activity).getSelectedShotId());
        shadowOf(activity).clickMenuItem(R.id.menu_deleteselectedshot);
        idleUntil(() -> scorecard(activity).getShotXs().size() == 2);
        assertEquals(2, shotIds(matchId).length);
        // Neither remaining id may be the deleted one, whatever order they load in.
        assertTrue(shotIds(matchId)[0] != second && shotIds(matchId)[1] != second);
        // Refill the end; once full, the next end starts a second serie.
        activity.findViewById(R.id.add_shot_button).performClick();
        idleUntil(() -> scorecard(activity).getShotXs().size() == 3);
        nextEnd(activity, matchId, 2);
    }

    @Test
    public void lineTouchMovesALinerToTheHigherRing() throws Exception {
        long matchId = storeMatch(RulesType.WA_INDOOR);
        MatchInputActivity activity = open(matchId);
        nextEnd(activity, matchId, 1);
        // A shot just outside the 9 ring, found along the x axis of the end's own face.
        Scorecard scorecard = scorecard(activity);
        Target target = scorecard.getCurrentEnd().getTarget();
        // The park distance and arrow diameter are read from the end's own target and arrow set,
        // so the search below uses the activity's own scoring inputs.
        double park = ArcherSkillLevelComputer.getParkDistance(target.getDistance().get(0));
        double diameter = scorecard.getArrowSet().getDiameter().get(3);
        // x steps out along the axis by 0.001 until the face first scores 8 or less there. The
        // shot is then placed 0.002 further out, so it sits just inside the 8 zone next to the 9
        // ring.
        float x = 0;
        while (target.getFace().getValueForPosition(new PointF(x, 0), BowType.RECURVE, park, diameter) > 8) x += 0.001f;
        // The size passed is the diameter divided by 18, the same ratio storeShot uses with 5.5 /
        // 18.
        Shot liner = new Shot(matchId, scorecard.getCurrentEnd().getSerie().getId(), (float) (diameter / 18));
        liner.setPos(x + 0.002f, 0);
        liner.setValue(8);
        liner.setNotation("8");
        long linerId = liner.dbStore(db);
        idleUntil(() -> scorecard(activity).getShotXs().size() == 1);
        tapScoreCell(activity, 0);
        assertTrue(scorecard(activity).getSelectedEntry().isLiner());
        activity.findViewById(R.id.line_touch_button).performClick();
        // count reads the shot's value here, not a row count. It waits until the liner is rescored
        // as 9.
        idleUntil(() -> count("SELECT value FROM shot WHERE match_id=?", matchId) == 9);
        assertEquals(9, count("SELECT value FROM shot WHERE match_id=?", matchId));
    }

    @Test
    public void linersScoreHigherOnlyWhereAHigherRingIsLeft() {
        // A 40 cm face (rings in mm at scale 1): an arrow of 5 mm whose inner edge is 1 mm past the 9 ring.
        Face face = Face.createFace(FaceType.WA_TARGET_40CM_10RINGS);
        // 43.5 mm on the x axis: the arrow's inner edge, 2.5 mm closer to the centre, lies 1 mm
        // outside the 9 ring, and the distance asserted below is that 1 mm.
        PointF liner = new PointF(43.5f, 0);
        assertEquals(8, face.getValueForPosition(liner, BowType.RECURVE, 1, 5));
        assertTrue(face.canScoreHigher(liner, BowType.RECURVE, 1, 5));
        assertEquals(1.0, face.distanceToHigherScoringRing(liner, BowType.RECURVE, 1, 5), 1e-4);
        assertEquals(9, face.getValueForPosition(face.getHigherScoringPosition(liner, BowType.RECURVE, 1, 5), BowType.RECURVE, 1, 5));
        // An X has no ring inside it; a miss has none outside it.
        assertFalse(face.canScoreHigher(new PointF(5, 0), BowType.RECURVE, 1, 5));
        assertTrue(face.canScoreLower(liner, BowType.RECURVE, 1, 5));
        // 260 mm lies past the 200 mm radius of a 40 cm face, so the shot is a miss with no lower
        // ring to fall to.
        assertFalse(face.canScoreLower(new PointF(260, 0), BowType.RECURVE, 1, 5));
    }

    @Test
    public void nextEndOf3DRulesAsksForTheEndInADialog() throws Exception {
        long matchId = storeMatch(RulesType.IBO3D);
        MatchInputActivity activity = open(matchId);
        // No end is opened first: under 3D rules the next-end button shows a dialog tagged
        // "dialog" instead of storing a serie. The serie appears only after its OK button.
        idleUntil(() -> scorecard(activity).canCreateNewEnd());
        activity.findViewById(R.id.next_end_button).performClick();
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog instanceof StartNew3DIBOSerieDialogFragment);
        assertEquals(0, count("SELECT count(*) FROM serie WHERE match_id=?", matchId));
        dialog.requireView().findViewById(R.id.button_ok).performClick();
        idleUntil(() -> count("SELECT count(*) FROM serie WHERE match_id=?", matchId) == 1);
        assertEquals(1, count("SELECT count(*) FROM serie WHERE match_id=?", matchId));
    }

    @Test
    public void editsAShotInTheDialogThatOpensAfterIt() throws Exception {
        long matchId = storeMatch(RulesType.WA_INDOOR);
        // Turning these options on makes the edit dialog show the rating, bolt rotation, stopwatch
        // and arrow controls that the test fills in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("shotdetails_withrating", true)
                .putBoolean("shotdetails_withboltrotation", true)
                .putBoolean("shotdetails_withstopwatch", true)
                .putBoolean("shotdetails_witharrowselection", true).commit();
        MatchInputActivity activity = open(matchId);
        nextEnd(activity, matchId, 1);
        shoot(activity, matchId, 0, 0);
        // The dialog opens by itself after the shot is plotted.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        EditShotDialogFragment dialog = (EditShotDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        View view = dialog.requireView();
        ((RatingBar) view.findViewById(R.id.editshot_ratingbar)).setRating(4);
        // Rating 4 is read back below from column isa and the second vane rotation as boltrotation
        // 2.
        view.findViewById(R.id.editshot_vanerotation_2).performClick();
        RecyclerView arrows = view.findViewById(R.id.arrow_ident_recylcerview);
        idleUntil(() -> arrows.getChildCount() == 6);
        // The third child of the arrow list maps to arrow ident 3 through the join below.
        arrows.getChildAt(2).performClick();
        ((EditText) view.findViewById(R.id.editshot_timing_edittext)).setText("2.5");
        assertShown(view, R.id.editshot_timing_clear_btn, R.id.editshot_ok);
        // Without a Bowdometer its row stays hidden.
        assertFalse(view.findViewById(R.id.editshot_bowdometer_clear_xivalues).isShown());
        view.findViewById(R.id.editshot_ok).performClick();
        // Waiting on isa=4 makes sure the OK click's update has been stored before the columns are
        // read.
        idleUntil(() -> count("SELECT count(*) FROM shot WHERE match_id=? AND isa=4", matchId) == 1);
        try (Cursor c = db.rawQuery("SELECT isa, boltrotation, arrow.ident, timing FROM shot JOIN arrow ON arrow._id=shot.arrow_id"
                + " WHERE match_id=?", new String[]{String.valueOf(matchId)})) {
            assertTrue(c.moveToFirst());
            assertEquals(4, c.getInt(0));
            assertEquals(2, c.getInt(1));
            assertEquals(3, c.getInt(2));
            assertEquals(2.5f, c.getFloat(3), 0.001f);
        }
    }

    @Test
    public void scorecardShowsTheEndsAndTotals() throws Exception {
        long matchId = storeMatch(RulesType.WA_INDOOR);
        MatchInputActivity activity = open(matchId);
        nextEnd(activity, matchId, 1);
        // Two centre shots (X, worth 10 each) and one dragged shot give a total of 20 plus the
        // third shot's value.
        shoot(activity, matchId, 0, 0);
        shoot(activity, matchId, 0, 0);
        shoot(activity, matchId, 40, -30);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        idleUntil(() -> activity.findViewById(R.id.total_score) != null);
        ShadowLooper.idleMainLooper();
        // OFFSET 2 reads the value of the third shot in insertion order.
        int third = count("SELECT value FROM shot WHERE match_id=? ORDER BY _id LIMIT 1 OFFSET 2", matchId);
        idleUntil(() -> text(activity, R.id.total_score).equals(String.valueOf(20 + third)));
        assertEquals(String.valueOf(20 + third), text(activity, R.id.total_score));
        assertEquals("3", text(activity, R.id.hit_count));
        // The centre shots are Xs: the face counts them as Xs, not as 10s.
        assertEquals("2", text(activity, R.id.x_count));
        // The 10 count depends on whether the dragged shot landed in the 10 ring.
        assertEquals(third == 10 ? "1" : "0", text(activity, R.id.ten_count));
        // The card shows above the footer with its totals, pull icon and score pad.
        assertShown(activity.getWindow().getDecorView(), R.id.scrollview, R.id.total_score, R.id.footer_pull_icon,
                R.id.score_btn_1);
        List<View> cells = new ArrayList<>();
        collect(activity.findViewById(R.id.scrolled_area), ScoreCellView.class, cells);
        // 2 ends of 3 arrows give 6 score cells.
        assertEquals(6, cells.size());
        // The scorecard's menu rates the archer from the match's score.
        idleUntil(() -> scorecard(activity).getMatchX().getScore() == 20 + third);
        shadowOf(activity).clickMenuItem(R.id.menu_daretodream);
        ShadowLooper.idleMainLooper();
        Fragment skill = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(skill instanceof ArcherSkillLevelDialogFragment);
        assertEquals(String.valueOf(20 + third), ((TextView) skill.requireView().findViewById(R.id.asl_currentmatch)).getText().toString());
    }

    /** Stores a shot of the arrow at a face position in the current end, and waits for it to load. */
    private void storeShot(MatchInputActivity activity, long matchId, float x, float y, int arrowIdent) throws InterruptedException {
        int before = scorecard(activity).getShotXs().size();
        // The shot goes straight into the database, and the wait relies on the activity's loaders
        // to pick it up.
        Shot shot = new Shot(matchId, scorecard(activity).getCurrentEnd().getSerie().getId(), 5.5f / 18);
        shot.setPos(x, y);
        shot.setArrowId(arrowIds.get(arrowIdent - 1));
        shot.dbStore(db);
        idleUntil(() -> scorecard(activity).getShotXs().size() == before + 1);
    }

    /** What the view draws, as its canvas records it. */
    private static ShadowLegacyCanvas drawn(View view) {
        // A fresh canvas each time means the shadow's history holds only this one draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Robolectric's legacy canvas shadow records the draw calls, which the two helpers below
        // read back.
        return Shadow.extract(canvas);
    }

    /** The texts drawn when the view draws itself. */
    private static List<String> drawnTexts(View view) {
        ShadowLegacyCanvas drawn = drawn(view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.add(drawn.getDrawnTextEvent(i).text);
        return texts;
    }

    /** The centres of the circles drawn when the view draws itself. */
    private static List<PointF> drawnCircles(View view) {
        ShadowLegacyCanvas drawn = drawn(view);
        List<PointF> centres = new ArrayList<>();
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++)
            centres.add(new PointF(drawn.getDrawnCircle(i).centerX, drawn.getDrawnCircle(i).centerY));
        return centres;
    }

    private Fragment selectTab(MatchInputActivity activity, int position) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // The pager tags its pages by item id, which is the position plus one.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + (position + 1)) != null);
        settle();
        // The second lookup returns the page found by the wait above.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + (position + 1));
    }

    /** The options menu as the activity and the fragment of its current tab build it. */
    private static Menu optionsMenu(MatchInputActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // Both panel calls are needed: create builds the items and prepare applies their
        // visibility. A new menu is built on every call, so it reflects the licence at that
        // moment.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    @Test
    public void groupTabsShowTheGroupsOfTheShots() throws Exception {
        long matchId = storeMatch(RulesType.WA_INDOOR);
        MatchInputActivity activity = open(matchId);
        // Four shots: the first three in end 1 and the fourth after end 2 opens. Their arrows
        // alternate between idents 1 and 2.
        float[][] shots = {{10, 5}, {-8, 12}, {3, -9}, {-6, -4}};
        // The average runs over all four shots, as the "all ends" view groups them.
        CumulativeAverage2D expected = new CumulativeAverage2D();
        nextEnd(activity, matchId, 1);
        for (int i = 0; i < shots.length; i++) {
            if (i == 3) nextEnd(activity, matchId, 2);
            storeShot(activity, matchId, shots[i][0], shots[i][1], 1 + i % 2);
            expected.add(shots[i][0], shots[i][1]);
        }
        // The group tab: its trend follows the sight advice window as it changes, here to the last two shots.
        View group = selectTab(activity, 3).requireView();
        List<PointF> trend = drawnCircles(group.findViewById(R.id.groupanalyzer_targetview));
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(AnalysisSettingsFragment.P_SIGHT_ADVICE_WINDOW, "2").commit();
        ShadowLooper.idleMainLooper();
        // With a window of 2 the trend covers only the last two shots, so the drawn circles must
        // differ from before.
        assertNotEquals(trend, drawnCircles(group.findViewById(R.id.groupanalyzer_targetview)));
        // Stepping back from "all ends plus trend" to "all ends" titles the group with its quality.
        group.findViewById(R.id.groupanalyzer_btn_prev_end).performClick();
        assertEquals(activity.getString(R.string.all_ends), ((TextView) group.findViewById(R.id.groupanalyzer_txt_next_end)).getText().toString());
        assertTrue(drawnTexts(group.findViewById(R.id.groupanalyzer_targetview))
                .contains(activity.getString(R.string.gq_format, expected.getISV())));
        // The arrows tab titles the groups of the arrows that were shot, and no other.
        View arrows = selectTab(activity, 4).requireView();
        idleUntil(() -> arrows.findViewById(R.id.groupanalyzer_loading_indicator).getVisibility() == View.GONE);
        List<String> titles = drawnTexts(arrows.findViewById(R.id.groupanalyzer_targetview));
        // Only arrows 1 and 2 shot, so arrow 3 gets no titled group.
        assertTrue(titles.contains("1") && titles.contains("2") && !titles.contains("3"));
        // The shots tab shows a face per shot of the end, titled with its place in the end.
        View shotsTab = selectTab(activity, 5).requireView();
        // The third face of the shots tab is titled as shot 3.
        assertTrue(drawnTexts(shotsTab.findViewById(R.id.fourviewanalyzer_view3)).contains(activity.getString(R.string.shot_n, 3)));
    }

    @Test
    public void whatIfScoresTheShotsOnAnotherFaceAndDareToDreamNeedsTheLicence() throws Exception {
        long matchId = storeMatch(RulesType.WA_INDOOR);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("sight_wacompliant", false).commit();
        MatchInputActivity activity = open(matchId);
        nextEnd(activity, matchId, 1);
        // A shot in the 5 ring of the 40 cm face scores nothing on its 5-ring variant.
        Face face = Face.createFace(FaceType.WA_TARGET_40CM_10RINGS);
        double park = ArcherSkillLevelComputer.getParkDistance(18);
        // x steps out by 0.5 until the 40 cm face first scores 5 or less there, placing the second
        // shot at the edge of the low rings.
        float x = 0;
        while (face.getValueForPosition(new PointF(x, 0), BowType.RECURVE, park, 5.5) > 5) x += 0.5f;
        storeShot(activity, matchId, 0, 0, 1);
        storeShot(activity, matchId, x, 0, 2);
        selectTab(activity, 3);
        Menu menu = optionsMenu(activity);
        // Without a licence what-if stays hidden, while dare to dream is shown but leads to the
        // subscriptions.
        assertFalse(menu.findItem(R.id.menu_whatif).isVisible());
        assertTrue(menu.findItem(R.id.menu_daretodream).isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_daretodream);
        assertEquals(ManageSubscriptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        buy("sub_premium");
        assertTrue(optionsMenu(activity).findItem(R.id.menu_whatif).isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_whatif);
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // The first reference target is the 40 cm 5-ring face at 18 m.
        shadowOf((ListView) dialog.requireView().findViewById(R.id.selectreferenceface_list)).performItemClick(0);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // On the 5-ring face the centre shot keeps its 10 and the outer shot scores 0, so the
        // toast shows 10 + 0.
        assertEquals("Score: 10", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.menu_daretodream);
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof Dare2DreamDialogFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof Dare2DreamDialogFragment);
    }

    @Test
    public void adviceNeedsTheLicenceAndAcceptingTheSightAdviceMarksTheShot() throws Exception {
        // Three ends are needed for the advice to have enough shots.
        ends = 3;
        // Keeping to WA rules (the default setting) leaves sight advice on in a training match.
        long matchId = storeMatch(RulesType.WA_INDOOR);
        MatchInputActivity activity = open(matchId);
        // A group below the centre, in which arrow 1 strays far from the others.
        float[][] others = {{-0.3f, 2}, {0.3f, 2.2f}, {0, 1.7f}, {0.2f, 2.1f}, {-0.2f, 1.9f}};
        // Arrow 1 lands at about (2..2.4, 4) in every end while arrows 2 and 3 cluster near (0,
        // 2). That gives 3 + 3 + 2 = 8 shots.
        for (int end = 0; end < 3; end++) {
            nextEnd(activity, matchId, end + 1);
            storeShot(activity, matchId, 2 + 0.2f * end, 4, 1);
            storeShot(activity, matchId, others[2 * end][0], others[2 * end][1], 2);
            // The last end stays open, so the pointer can still be placed.
            if (end < 2) storeShot(activity, matchId, others[2 * end + 1][0], others[2 * end + 1][1], 3);
        }
        settle();
        // Both advice buttons are shown even before a licence.
        View sightButton = activity.findViewById(R.id.sight_advice_button);
        View arrowButton = activity.findViewById(R.id.arrow_advice_button);
        assertEquals(View.VISIBLE, sightButton.getVisibility());
        assertEquals(View.VISIBLE, arrowButton.getVisibility());
        // Without a licence both buttons lead to the subscriptions.
        for (View button : new View[]{sightButton, arrowButton}) {
            // Each gated button starts the subscriptions screen rather than opening a dialog,
            // which the check after the loop confirms.
            button.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(ManageSubscriptionsActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(optionsMenu(activity).findItem(R.id.menu_probesightadvice).isVisible());

        buy("sub_premium");
        // The sight probe tells how to move the sight for a hit where the pointer is: here as far up as right.
        assertTrue(optionsMenu(activity).findItem(R.id.menu_probesightadvice).isVisible());
        // Equal offsets right and up, together with the equal knob rates, give the ratio of about
        // 1 checked below.
        dragPointer(activity, 60, -60);
        shadowOf(activity).clickMenuItem(R.id.menu_probesightadvice);
        Dialog probe = ShadowDialog.getLatestDialog();
        assertTrue(probe.isShowing());
        String text = ((TextView) probe.findViewById(android.R.id.message)).getText().toString();
        // Both knobs have the same rate, so they take about the same turns.
        NumberFormat turns = NumberFormat.getInstance(Locale.getDefault());
        // Each regex keeps the number just before the localised direction word, and the
        // default-locale NumberFormat parses it whether the decimal mark is a point or a comma.
        double up = turns.parse(text.replaceAll(".*?([\\d.,]+) " + activity.getString(R.string.up) + ".*", "$1")).doubleValue();
        double right = turns.parse(text.replaceAll(".*?([\\d.,]+) " + activity.getString(R.string.to_the_right) + ".*", "$1")).doubleValue();
        // The two turn counts may differ by at most 10 %.
        assertEquals(1, right / up, 0.1);
        probe.dismiss();

        arrowButton.performClick();
        ShadowLooper.idleMainLooper();
        Fragment arrowAdvice = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(arrowAdvice instanceof ArrowAdviceDialogFragment);
        // The advice names arrow 1, the one whose shots stray from the group.
        assertEquals(activity.getString(R.string.dialog_check_arrow_d_for_damage, 1),
                ((TextView) arrowAdvice.requireView().findViewById(R.id.arrowadvice_advice1)).getText().toString());
        arrowAdvice.requireView().findViewById(R.id.arrowadvisor_ok).performClick();
        ShadowLooper.idleMainLooper();

        sightButton.performClick();
        ShadowLooper.idleMainLooper();
        Fragment sightAdvice = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(sightAdvice instanceof SightAdviceDialogFragment);
        sightAdvice.requireView().findViewById(R.id.sightadvisor_applied).performClick();
        // Index 7 is the eighth and last shot stored, which accepting the sight advice records on
        // the match.
        long last = shotIds(matchId)[7];
        idleUntil(() -> count("SELECT sightadviceaccept_shot_id FROM \"match\" WHERE _id=?", matchId) == last);
        assertEquals(last, count("SELECT sightadviceaccept_shot_id FROM \"match\" WHERE _id=?", matchId));
    }

    @Test
    public void sharesAScreenshotOfAFinishedMatch() throws Exception {
        long matchId = storeMatch(RulesType.WA_INDOOR);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MatchInputActivity activity = open(matchId);
        nextEnd(activity, matchId, 1);
        // Sharing stays hidden while the match is unfinished.
        assertFalse(optionsMenu(activity).findItem(R.id.menu_share).isVisible());
        for (int i = 0; i < 6; i++) {
            if (i == 3) nextEnd(activity, matchId, 2);
            // Six shots fill 2 ends of 3, with arrows cycling through idents 1 to 3.
            storeShot(activity, matchId, i * 0.1f, 0, 1 + i % 3);
        }
        idleUntil(() -> scorecard(activity).getMatchX().getProgress() == MatchProgress.FINISHED);
        assertTrue(optionsMenu(activity).findItem(R.id.menu_share).isVisible());
        // Robolectric's resolver numbers the rows inserted into the MediaStore from 1: the screenshot is written to a file.
        File file = new File(activity.getCacheDir(), "screenshot");
        // The supplier sends whatever the activity writes to MediaStore row 1 into a cache file,
        // so the bytes can be checked.
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> {
                    try {
                        return new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        throw new UncheckedIOException(e);
                    }
                });
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), image);
        // A JPEG image of the screen.
        try (FileInputStream in = new FileInputStream(file)) {
            // A JPEG starts with the bytes 0xFF 0xD8. The && reads the second byte only if the
            // first matches.
            assertTrue(in.read() == 0xFF && in.read() == 0xD8);
        }
    }

    private static String text(MatchInputActivity activity, int id) {
        // Reads a TextView's text as a String for comparison.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
