/*
 * Shows one of two onboarding slide sequences, chosen by an int extra in the launching Intent, and
 * keeps a per-sequence "show" flag in the default shared preferences. onCreate reads WHICH_SLIDES
 * and builds either the general intro or the archer-credentials slides. Each builder appends a
 * blank trailing slide and a page listener that finishes the activity when that slide is reached,
 * then writes its flag to false. The static showSlides and reset helpers let other code read or
 * restore those flags, for example to decide whether to launch this activity.
 */
package com.caldatro.artemislite.main;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import com.caldatro.artemislite.R;

public class MainIntroActivity extends IntroActivity {
    /**
     * These are the values passed as WHICH_SLIDES, and each one also forms the suffix of its
     * preference key.
     */
    public static final int SLIDES_INTRO = 1;
    public static final int SLIDES_ARCHER_CREDENTIALS = 2;

    public static final String WHICH_SLIDES = MainIntroActivity.class.getName() + ".WHICH_SLIDES";
    /**
     * Flags are stored under this prefix plus "_" plus the sequence id, so the intro flag key ends
     * in ".SHOWINTRO_1" and the credentials key in ".SHOWINTRO_2".
     */
    private static final String KEY_INTRO = MainIntroActivity.class.getName() + ".SHOWINTRO";

    /**
     * Builds the full intro: eight content slides followed by one empty closing slide.
     */
    private void showSlidesIntro() {
        setFullscreen(true);
        setButtonBackVisible(true);
        setButtonBackFunction(1);
        setButtonNextVisible(true);
        setButtonNextFunction(1);

        addSlide(new SimpleSlide.Builder()
            .title("ArtemisLite")
            .description(getResources().getString(R.string.slide_intro1))
            .image(R.drawable.splash_logo)
            .background(R.color.artemis_color)
            .backgroundDark(R.color.artemis_color_light)
            .build()
        );

        addSlide(new SimpleSlide.Builder()
            .title("ArtemisLite")
            .description(getResources().getString(R.string.slide_intro2))
            .image(R.drawable.img_handswipemainscreens)
            .background(R.color.artemis_color)
            .backgroundDark(R.color.artemis_color_light)
            .build()
        );

        addSlide(new SimpleSlide.Builder()
            .title(getResources().getString(R.string.coach))
            .description(getResources().getString(R.string.slide_intro_coach))
            .image(R.drawable.btn_main_switchathlete_enabled)
            .background(R.color.header_white)
            .backgroundDark(R.color.header_white)
            .build()
        );

        addSlide(new SimpleSlide.Builder()
            .title(getResources().getString(R.string.archer))
            .description(getResources().getString(R.string.slide_intro3))
            .image(R.drawable.btn_main_formchange_enabled)
            .background(R.color.header_black)
            .backgroundDark(R.color.header_black)
            .build()
        );

        addSlide(new SimpleSlide.Builder()
            .title(getResources().getString(R.string.setup))
            .description(getResources().getString(R.string.slide_intro4))
            .image(R.drawable.btn_main_bow)
            .background(R.color.header_blue)
            .backgroundDark(R.color.header_blue)
            .build()
        );

        addSlide(new SimpleSlide.Builder()
            .title(getResources().getString(R.string.record))
            .description(getResources().getString(R.string.slide_intro5))
            .image(R.drawable.btn_main_match)
            .background(R.color.header_red)
            .backgroundDark(R.color.header_red)
            .build()
        );

        addSlide(new SimpleSlide.Builder()
            .title(getResources().getString(R.string.analysis))
            .description(getResources().getString(R.string.slide_intro6))
            .image(R.drawable.btn_main_fourview)
            .background(R.color.header_yellow)
            .backgroundDark(R.color.header_yellow)
            .build()
        );

        addSlide(new SimpleSlide.Builder()
            .title("Premium/Coached")
            .description(getResources().getString(R.string.slide_intro7))
            .image(R.drawable.splash_logo)
            .background(R.color.artemis_color)
            .backgroundDark(R.color.artemis_color_light)
            .build()
        );

        // This blank slide only marks the point where the listener closes the activity. Without
        // it, nslides would point at the Premium/Coached slide and the activity would close as
        // soon as that slide was shown.
        addSlide(new SimpleSlide.Builder()
            .background(R.color.background)
            .backgroundDark(R.color.background)
            .build()
        );

        // Close the intro once the trailing empty slide is reached
        final int nslides = getSlides().size() - 1;
        // nslides is taken once, after all slides are added: nine slides give index 8, the blank
        // one, so paging onto it calls finish().
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == nslides) {
                    finish();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // The intro is marked as shown as soon as its slides are built, so leaving early still
        // counts. showSlides(preferences, SLIDES_INTRO) then returns false until resetSlides sets
        // the flag back.
        showSlides(PreferenceManager.getDefaultSharedPreferences(this), SLIDES_INTRO, false);
    }

    /**
     * Follows the same pattern with one content slide and the blank closer, so nslides is 1 here.
     */
    private void showSlidesArcherCredentials() {
        setFullscreen(true);
        setButtonBackVisible(true);
        setButtonBackFunction(1);
        setButtonNextVisible(true);
        setButtonNextFunction(1);

        addSlide(new SimpleSlide.Builder()
            .title("ArtemisLite")
            .description(getResources().getString(R.string.slide_archerscredentials1))
            .image(R.drawable.btn_main_formchange)
            .background(R.color.header_black)
            .backgroundDark(R.color.header_black)
            .build()
        );

        addSlide(new SimpleSlide.Builder()
            .background(R.color.background)
            .backgroundDark(R.color.background)
            .build()
        );

        // Close the intro once the trailing empty slide is reached
        final int nslides = getSlides().size() - 1;
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == nslides) {
                    finish();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Writes the same key that showSlides(preferences, SLIDES_ARCHER_CREDENTIALS, false)
        // would, marking this sequence as shown.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(KEY_INTRO + "_" + SLIDES_ARCHER_CREDENTIALS, false).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which, like any other unmatched value, adds no slides and
        // leaves both flags untouched.
        int whichSlide = getIntent().getIntExtra(WHICH_SLIDES, 0);
        switch(whichSlide) {
            case SLIDES_INTRO:
                showSlidesIntro();
                break;
            case SLIDES_ARCHER_CREDENTIALS:
                showSlidesArcherCredentials();
                break;
        }
    }

    /**
     * In this setter overload, load is stored as is: true asks for the sequence again and false
     * suppresses it.
     */
    public static void showSlides(@NonNull SharedPreferences preferences, int whichSlide, boolean load) {
        preferences.edit().putBoolean(KEY_INTRO + "_" + whichSlide, load).apply();
    }

    /**
     * In this getter overload, a key that was never written reads as true, so a fresh install
     * shows every sequence.
     */
    public static boolean showSlides(@NonNull SharedPreferences preferences, int whichSlide) {
        return preferences.getBoolean(KEY_INTRO + "_" + whichSlide, true);
    }

    /**
     * Resets only the SLIDES_INTRO flag; the credentials flag keeps whatever value is stored.
     */
    public static void resetAllSlides(@NonNull SharedPreferences preferences) {
        resetSlides(preferences, SLIDES_INTRO);
    }

    public static void resetSlides(@NonNull SharedPreferences preferences, int whichSlide) {
        preferences.edit().putBoolean(KEY_INTRO + "_" + whichSlide, true).apply();
    }
}
