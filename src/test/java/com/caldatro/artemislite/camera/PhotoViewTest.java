/*
 * Checks that the photo pager for a match pages over only that match's photos. Two matches are
 * stored with three photos, two of them on the first match, and the pager opened for that match
 * must count two pages. The count must survive a pause-to-resume cycle and a full recreate, after
 * which the new pager loads the same two pages.
 */
package com.caldatro.artemislite.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager2.widget.ViewPager2;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.MatchPhoto;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest extends AppTest {

    @Test
    public void thePagerPagesOverTheMatchsPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.getInstance(app);
        Match match = new Match();
        match.setLocalDate(new LocalDate(2026, 5, 1));
        match.dbStore(db);
        Match other = new Match();
        other.setLocalDate(new LocalDate(2026, 5, 2));
        other.dbStore(db);
        new MatchPhoto(match.getId(), Uri.parse("file:///photos/a.png")).dbStore(db);
        new MatchPhoto(match.getId(), Uri.parse("file:///photos/b.png")).dbStore(db);
        // Photo c belongs to the other match, so a count of 2 shows photos are selected by match
        // id.
        new MatchPhoto(other.getId(), Uri.parse("file:///photos/c.png")).dbStore(db);
        // Granted before the activity is built, so it starts with the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ActivityController<PhotoViewActivity> controller = Robolectric.buildActivity(PhotoViewActivity.class,
                new Intent(app, PhotoViewActivity.class).putExtra("match_id", match.getId())).setup().visible();
        ViewPager2 pager = controller.get().findViewById(R.id.view_pager2);
        idleUntil(() -> pager.getAdapter().getItemCount() == 2);
        assertEquals(2, pager.getAdapter().getItemCount());
        // No smooth scroll, so the current item changes at once.
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());

        // Back from another screen, and turned, the loader hands its cursor over again: still two pages.
        controller.pause().stop().start().resume();
        // Asserted right after resume without waiting, so the adapter keeps its count across the
        // cycle.
        assertEquals(2, pager.getAdapter().getItemCount());
        // recreate yields a new activity; its pager is looked up again because the old reference
        // belongs to the destroyed one.
        ViewPager2 turned = controller.recreate().get().findViewById(R.id.view_pager2);
        idleUntil(() -> turned.getAdapter().getItemCount() == 2);
        assertEquals(2, turned.getAdapter().getItemCount());
    }
}
