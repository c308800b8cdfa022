package com.caldatro.artemislite.match;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;

import androidx.viewpager.widget.ViewPager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Arrow;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.Sight;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.target.FaceType;
import com.caldatro.artemislite.main.MainActivity;

import org.joda.time.LocalDate;

import java.util.function.Supplier;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests of the Shoot tab's screens: a bow setup and an arrow set, and the way to the screens. */
public abstract class ShootTest extends AppTest {

    protected DbHelper db;
    protected long bowSetupId;
    protected long arrowSetId;

    /** Stores the equipment that a match needs. */
    protected void equip() {
        db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        Bow bow = new Bow();
        bow.dbStore(db);
        Sight sight = new Sight();
        sight.dbStore(db);
        BowSetup bowSetup = new BowSetup(bow.getId(), sight.getId());
        bowSetup.dbStore(db);
        bowSetupId = bowSetup.getId();
        ArrowSet arrowSet = new ArrowSet();
        arrowSet.setName("X10");
        arrowSet.dbStore(db);
        arrowSetId = arrowSet.getId();
        for (int i = 1; i <= 6; i++) {
            Arrow arrow = new Arrow();
            arrow.setArrowSetId(arrowSetId);
            arrow.setIdent(i);
            arrow.dbStore(db);
        }
    }

    /** Stores a match of the given entry type (0 plot, 1 volume, 2 score) on the equipment. */
    protected long match(int entryType) {
        Match m = new Match();
        m.setEntryType(entryType);
        m.setBowSetupId(bowSetupId);
        m.setArrowSetId(arrowSetId);
        m.setMaxShotsInSerie(6);
        m.setMaxSeries(2);
        m.setFaceType(FaceType.WA_TARGET_40CM_10RINGS);
        m.setLocalDate(LocalDate.now());
        m.dbStore(db);
        return m.getId();
    }

    /** Long-clicks the list's rows at the given positions and picks an item of the action mode's menu. */
    protected static void act(ListView view, Supplier<ActionMode> mode, int itemId, int... positions) {
        for (int p : positions) {
            view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(p), p, view.getItemIdAtPosition(p));
        }
        mode.get().getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    protected static void act(MatchList list, int itemId, int... positions) {
        act(list.findViewById(R.id.listview), () -> list.actionMode, itemId, positions);
    }

    /** Clicks the button of the dialog shown last. */
    protected static void confirm(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected int count(String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Clicks a button of the Shoot tab and starts the screen that it asks for. */
    protected <T extends Activity> T fromShootTab(int buttonId, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        idleUntil(() -> main.findViewById(buttonId) != null && main.findViewById(buttonId).isEnabled());
        main.findViewById(buttonId).performClick();
        return next(main, screen);
    }

    /** Starts the screen that the given one asked for last. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }
}
