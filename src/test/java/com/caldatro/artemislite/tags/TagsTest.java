/*
 * Robolectric test of tags across the match screens, built on the inherited ShootTest helpers.
 * Three matches are made, tags are created and applied from the tag list opened on the match list,
 * counted in the all-tags list, followed to a match list of one tag, and deleted. newTag drives
 * the add dialog of whichever list it is given. row waits for a named tag's row because the lists
 * load asynchronously, and results are checked with SQL counts on the tag and matchtag tables.
 */
package com.caldatro.artemislite.tags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.match.MatchList;
import com.caldatro.artemislite.match.NewVolume;
import com.caldatro.artemislite.match.ShootTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TagsTest extends ShootTest {

    /** Taps the screen's add button and names the new tag. */
    private static void newTag(ListView view, String name) {
        ((View) view.getParent()).findViewById(R.id.fab).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.newtag_dialog_tag)).setText(name);
        // Presses the dialog's positive button to save the name.
        confirm(DialogInterface.BUTTON_POSITIVE);
    }

    /** The row of the list whose tag view shows the given name. */
    private static View row(ListView view, String name) throws Exception {
        // Polls because the list fills asynchronously; rowOrNull scans only the rows the ListView
        // has laid out as children, so the tag must be on screen.
        idleUntil(() -> rowOrNull(view, name) != null);
        return rowOrNull(view, name);
    }

    private static View rowOrNull(ListView view, String name) {
        for (int p = 0; p < view.getChildCount(); p++) {
            if (((TextView) view.getChildAt(p).findViewById(R.id.tag)).getText().toString().equals(name)) {
                return view.getChildAt(p);
            }
        }
        return null;
    }

    @Test
    public void tagsAreMadePutOnMatchesListedAndDeleted() throws Exception {
        equip();
        match(0);
        match(2);
        match(1);
        MatchList list = fromShootTab(R.id.main_match_btn, MatchList.class);
        ListView matches = list.findViewById(R.id.listview);
        idleUntil(() -> matches.getCount() == 3);

        // menu_tags is acted on with the arguments 0 and 1, and the later count of two Indoor
        // matches shows that the tag list works on two of the three matches.
        act(list, R.id.menu_tags, 0, 1);
        TagMatchList tagMatches = next(list, TagMatchList.class);
        ListView tags = tagMatches.findViewById(R.id.listview);
        newTag(tags, "Windy");
        // A blank name stores no tag, as the count of two below shows.
        newTag(tags, " ");
        newTag(tags, "Indoor");
        assertEquals(2, count("SELECT COUNT(1) FROM tag"));
        // Tapping a tag puts it on the matches the tag list was opened for, giving two matchtag
        // rows.
        row(tags, "Indoor").findViewById(R.id.tag).performClick();
        assertEquals(2, count("SELECT COUNT(1) FROM matchtag JOIN tag ON tag._id=tag_id WHERE tag='Indoor'"));

        // With nothing selected, the same menu item opens the list of all tags.
        shadowOf(list).clickMenuItem(R.id.menu_tags);
        TagAllList all = next(list, TagAllList.class);
        ListView allTags = all.findViewById(R.id.listview);
        // The number column shows how many matches carry the tag.
        assertEquals("2", ((TextView) row(allTags, "Indoor").findViewById(R.id.number)).getText().toString());
        row(allTags, "Indoor").findViewById(R.id.goto_arrow).performClick();
        Intent tagged = shadowOf(all).getNextStartedActivity();
        // The arrow's intent builds a match list that shows only the Indoor matches.
        MatchList ofTag = Robolectric.buildActivity(MatchList.class, tagged).setup().visible().get();
        ListView taggedMatches = ofTag.findViewById(R.id.listview);
        idleUntil(() -> taggedMatches.getCount() == 2);
        assertEquals(2, taggedMatches.getCount());
        assertShown(taggedMatches.getChildAt(0), R.id.tag);
        // A match made from the tag's list carries the tag.
        ofTag.findViewById(R.id.fab_addvolume_btn).performClick();
        ActivityController<NewVolume> volume = Robolectric.buildActivity(NewVolume.class,
                shadowOf(ofTag).getNextStartedActivity()).setup();
        idleUntil(() -> ((Spinner) volume.get().findViewById(R.id.arrowset_spinner)).getCount() == 1);
        shadowOf(volume.get()).clickMenuItem(R.id.menu_save);
        // The screen is taken through pause, stop and destroy before the count is read.
        volume.pause().stop().destroy();
        assertEquals(3, count("SELECT COUNT(1) FROM matchtag JOIN tag ON tag._id=tag_id WHERE tag='Indoor'"));

        // Delete asks first, and confirming removes the Windy tag.
        row(allTags, "Windy").findViewById(R.id.delete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("SELECT COUNT(1) FROM tag WHERE tag='Windy'"));
    }
}
