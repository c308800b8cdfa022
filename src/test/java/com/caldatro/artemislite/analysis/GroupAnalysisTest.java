package com.caldatro.artemislite.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.analysis.activities.GroupAnalyzerActivity;
import com.caldatro.artemislite.analysis.helper.CumulativeAverage2D;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.filter.view.GroupFilterTabsActivity;
import com.caldatro.artemislite.main.MainActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class GroupAnalysisTest extends AppTest {

    private static final float[][] SHOTS = {{10, 5}, {-8, 12}, {3, -9}, {-6, -4}, {14, 2}, {-2, 7}};

    @Test
    public void theGroupShowsTheAverageOfTheStoredShots() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        Match match = new Match();
        match.setEntryType(0);
        match.setLocalDate(LocalDate.now());
        match.dbStore(db);
        CumulativeAverage2D expected = new CumulativeAverage2D();
        for (float[] pos : SHOTS) {
            Shot shot = new Shot(match.getId(), 0, 0.01f);
            shot.setPos(pos[0], pos[1]);
            shot.dbStore(db);
            expected.add(pos[0], pos[1]);
        }
        buy("sub_premium");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        idleUntil(() -> main.findViewById(R.id.main_group_btn) != null);
        main.findViewById(R.id.main_group_btn).performClick();
        GroupFilterTabsActivity tabs = Robolectric.buildActivity(GroupFilterTabsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ((ViewPager2) tabs.findViewById(R.id.pager)).setCurrentItem(1, false);
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("f1") != null);
        tabs.getSupportFragmentManager().findFragmentByTag("f1").requireView()
                .findViewById(R.id.dataset_enabled).performClick();
        shadowOf(tabs).clickMenuItem(R.id.menu_analyze);

        // The analyzer starts once a reference target is picked.
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Fragment reference = tabs.getSupportFragmentManager().findFragmentByTag("dialog");
        shadowOf((ListView) reference.requireView().findViewById(R.id.selectreferenceface_list)).performItemClick(0);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GroupAnalyzerActivity.class.getName(), open.getComponent().getClassName());

        GroupAnalyzerActivity group = Robolectric.buildActivity(GroupAnalyzerActivity.class, open).setup().visible().get();
        View target = group.findViewById(R.id.groupanalyzer_targetview);
        idleUntil(() -> group.findViewById(R.id.groupanalyzer_loading_indicator).getVisibility() == View.GONE);
        Canvas canvas = new Canvas(Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888));
        target.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        String isv = group.getString(R.string.gq_format, expected.getISV());
        boolean shown = false;
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            shown |= isv.equals(drawn.getDrawnTextEvent(i).text);
        }
        assertTrue(isv, shown);
    }
}
