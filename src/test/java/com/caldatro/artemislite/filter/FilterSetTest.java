/*
 * Drives the filter-set tabs of the multi view under Robolectric. It opens them from the main
 * screen, adds items through the FAB's dialog and reads the resulting SQL from the colour
 * indicator's dialog. The public helpers add and set are also used by GraphTest. One test saves a
 * set under a name, changes it, loads it back through FilterSetList and compares the SQL text. The
 * other recreates the activity while the item list is open.
 */
package com.caldatro.artemislite.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemMatch;
import com.caldatro.artemislite.filter.item.FilterItemTag;
import com.caldatro.artemislite.filter.view.FilterTabsActivity;
import com.caldatro.artemislite.filter.view.MultiViewFilterTabsActivity;
import com.caldatro.artemislite.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FilterSetTest extends AppTest {

    /** The SQL that the set's colour indicator shows. */
    private static String shownQuery(View set) {
        // The indicator's click opens an AlertDialog; getLatestDialog finds that one because no
        // other dialog opens in between.
        set.findViewById(R.id.color_indicator).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String sql = ((TextView) dialog.findViewById(R.id.filterquery_verbatimsql)).getText().toString();
        // Closed before returning, so each call opens a fresh dialog and reads the query as it
        // stands now.
        dialog.dismiss();
        return sql;
    }

    /** Adds the item of that class to the set through the FAB's list. */
    public static void add(FilterTabsActivity tabs, View set, Class<?> item) throws InterruptedException {
        set.findViewById(R.id.fab).performClick();
        // The add dialog is a fragment tagged "dialog" that appears later, so the looper is idled
        // until it exists.
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Fragment add = tabs.getSupportFragmentManager().findFragmentByTag("dialog");
        ListView items = add.requireView().findViewById(R.id.addfilteritem_list);
        // Every entry that is an instance of the class gets clicked, so two matching entries would
        // both be added.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.isInstance(items.getAdapter().getItem(i))) shadowOf(items).performItemClick(i);
        }
        // Runs the posted work, so the new item is in the set before the caller looks for its
        // views.
        ShadowLooper.idleMainLooper();
    }

    /** The filter sets of the multi view, opened from the main screen as the user does. */
    private static ActivityController<MultiViewFilterTabsActivity> openTabs() throws Exception {
        // buy runs before the main activity is built.
        buy("sub_premium");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        // The button is polled for until the fourth page has put it in the view tree.
        idleUntil(() -> main.findViewById(R.id.main_fourview_btn) != null);
        main.findViewById(R.id.main_fourview_btn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MultiViewFilterTabsActivity.class.getName(), open.getComponent().getClassName());
        // Returns the controller rather than the activity, so a test can recreate it.
        return Robolectric.buildActivity(MultiViewFilterTabsActivity.class, open).setup().visible();
    }

    /** The view of the set at that pager position, shown. */
    public static View set(FilterTabsActivity tabs, int position) throws InterruptedException {
        ((ViewPager2) tabs.findViewById(R.id.pager)).setCurrentItem(position, false);
        // setCurrentItem with smooth scroll off moves the pager at once. ViewPager2's
        // FragmentStateAdapter tags fragments "f" plus the item id, so this lookup assumes the id
        // equals the position.
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return tabs.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    @Test
    public void aSavedFilterSetLoadsBackToTheSameQuery() throws Exception {
        MultiViewFilterTabsActivity tabs = openTabs().get();

        // Set 1: add the match item through the FAB's list and keep training matches only.
        View set = set(tabs, 1);
        add(tabs, set, FilterItemMatch.class);
        set.findViewById(R.id.filteritem_match_include_trn).performClick();
        ShadowLooper.idleMainLooper();
        // The FAB must not sit over any text in the set's scroll view.
        assertCoversNoText(set.findViewById(R.id.fab), set.findViewById(R.id.filterscrollview));
        String saved = shownQuery(set);
        // The query itself is the failure message, so a failed run shows the SQL.
        assertTrue(saved, saved.contains("competition=0"));

        shadowOf(tabs).clickMenuItem(R.id.menu_save);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.savefilterset_name)).setText("No training");
        // Confirming the name stores the set, and the looper is idled so that work finishes.
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Changed afterwards, then the saved set is loaded back from the list.
        set.findViewById(R.id.filteritem_match_include_tun).performClick();
        // The change must alter the query, or the comparison after loading would pass without
        // anything being loaded.
        assertNotEquals(saved, shownQuery(set));
        shadowOf(tabs).clickMenuItem(R.id.menu_loadset);
        // The list is started for a result, and its intent is used both to build FilterSetList and
        // to deliver the result back.
        Intent pick = shadowOf(tabs).getNextStartedActivityForResult().intent;
        FilterSetList list = Robolectric.buildActivity(FilterSetList.class, pick).setup().visible().get();
        ListView sets = list.findViewById(R.id.listview);
        // Only the one set saved above should be listed.
        idleUntil(() -> sets.getAdapter().getCount() == 1);
        shadowOf(sets).performItemClick(0);
        // Picking a row finishes the list; its result intent is then handed to the tabs as a
        // delivered activity result.
        assertTrue(list.isFinishing());
        shadowOf(tabs).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        assertEquals(saved, shownQuery(set));

        // The tag item's button adds a second tag row, with its delete button.
        add(tabs, set, FilterItemTag.class);
        View tags = set.findViewById(R.id.filterset_tag);
        assertShown(tags, R.id.filteritem_tag_tag2_btn);
        tags.findViewById(R.id.filteritem_tag_tag2_btn).performClick();
        ShadowLooper.idleMainLooper();
        // After the click, the second row's delete button and the third tag button are both shown.
        assertShown(tags, R.id.filteritem_tag_tag2_delete_btn, R.id.filteritem_tag_tag3_btn);
    }

    @Test
    public void theItemListOpenWhenTheScreenTurnsCloses() throws Exception {
        ActivityController<MultiViewFilterTabsActivity> controller = openTabs();
        set(controller.get(), 1).findViewById(R.id.fab).performClick();
        idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("dialog") != null);

        // Back does not close the list, and the turned one has no items to pick.
        MultiViewFilterTabsActivity turned = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // After the looper runs, the restored dialog fragment is no longer there.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
