/*
 * Opens the what's-new screen from MainActivity's menu and checks that it holds one slide. After
 * it is shown, the stored preferences no longer report new features. It also builds the intro
 * screen and checks that it holds more than one slide.
 */
package com.caldatro.artemislite.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.WhatsNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class IntroTest extends AppTest {

    @Test
    public void whatsNewShowsTheShippedNotesOnceAndTheIntroShowsItsSlides() {
        // The default shared preferences are where hasNewFeatures looks for what has already been
        // shown.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item is handled directly, and the resulting intent is taken from the shadow's
        // started activities.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_whatsnew));
        Intent started = shadowOf(main).getNextStartedActivity();
        WhatsNewActivity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class, started).setup().get();
        assertEquals(1, whatsNew.getSlides().size());
        // Showing the notes once is enough to clear the new-features flag in the preferences.
        assertFalse(WhatsNewActivity.hasNewFeatures(prefs));

        // The WHICH_SLIDES extra selects the intro slide set rather than the what's-new set.
        Intent intro = new Intent(main, MainIntroActivity.class)
                .putExtra(MainIntroActivity.WHICH_SLIDES, MainIntroActivity.SLIDES_INTRO);
        assertTrue(Robolectric.buildActivity(MainIntroActivity.class, intro).setup().get().getSlides().size() > 1);
    }
}
