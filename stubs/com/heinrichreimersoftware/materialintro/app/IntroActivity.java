/*
 * Builds an intro screen in code: a ViewPager fed by the added slides, above a bar with a back and
 * a next button. The adapter asks each SimpleSlide for a fresh page view whenever the pager
 * instantiates a position. addSlide, a page change and each button setter run updateButtons, which
 * sets the buttons' text and visibility and colours the bar (and, from Lollipop on, the status
 * bar) with the current slide's dark colour, or white when there is none. The setters may run
 * before onCreate, because updateButtons does nothing until the pager exists.
 */
package com.heinrichreimersoftware.materialintro.app;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the intro activity of material-intro (com.heinrichreimersoftware:material-intro,
 * which no registry serves): shows the added slides in a ViewPager, with a back and a next button
 * below them. Only what the app's intro screens use.
 */
public class IntroActivity extends AppCompatActivity {
    /** The back button jumps to the last slide. */
    public static final int BUTTON_BACK_FUNCTION_SKIP = 0;
    /** The back button goes to the previous slide. */
    public static final int BUTTON_BACK_FUNCTION_BACK = 1;
    /** The next button goes to the next slide. */
    public static final int BUTTON_NEXT_FUNCTION_NEXT = 0;
    /** The next button goes to the next slide, and on the last one closes the intro. */
    public static final int BUTTON_NEXT_FUNCTION_NEXT_FINISH = 1;

    private final List<SimpleSlide> slides = new ArrayList<>();
    private boolean buttonBackVisible = true;
    private boolean buttonNextVisible = true;
    private int buttonBackFunction = BUTTON_BACK_FUNCTION_BACK;
    private int buttonNextFunction = BUTTON_NEXT_FUNCTION_NEXT_FINISH;

    private ViewPager pager;
    private LinearLayout buttonBar;
    private Button backButton;
    private Button nextButton;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = slides.get(position).createView(IntroActivity.this);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });

        backButton = new Button(this);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setOnClickListener(v -> onBackButton());
        nextButton = new Button(this);
        nextButton.setBackgroundColor(Color.TRANSPARENT);
        nextButton.setOnClickListener(v -> onNextButton());

        buttonBar = new LinearLayout(this);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.addView(backButton);
        buttonBar.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1));
        buttonBar.addView(nextButton);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttonBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateButtons();
    }

    /**
     * Hides the status bar and the action bar, or shows them again.
     */
    public void setFullscreen(boolean fullscreen) {
        ActionBar actionBar = getSupportActionBar();
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (actionBar != null) actionBar.hide();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (actionBar != null) actionBar.show();
        }
    }

    public void setButtonBackVisible(boolean visible) {
        buttonBackVisible = visible;
        updateButtons();
    }

    /**
     * BUTTON_BACK_FUNCTION_SKIP or BUTTON_BACK_FUNCTION_BACK.
     */
    public void setButtonBackFunction(int function) {
        buttonBackFunction = function;
        updateButtons();
    }

    public void setButtonNextVisible(boolean visible) {
        buttonNextVisible = visible;
        updateButtons();
    }

    /**
     * BUTTON_NEXT_FUNCTION_NEXT or BUTTON_NEXT_FUNCTION_NEXT_FINISH.
     */
    public void setButtonNextFunction(int function) {
        buttonNextFunction = function;
        updateButtons();
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * The slides in the order they were added.
     */
    public List<SimpleSlide> getSlides() {
        return slides;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    private boolean isLastSlide() {
        return pager.getCurrentItem() >= slides.size() - 1;
    }

    private void onBackButton() {
        if (buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP) {
            pager.setCurrentItem(slides.size() - 1);
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    private void onNextButton() {
        if (!isLastSlide()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH) {
            finish();
        }
    }

    /**
     * Shows the buttons that have something to do on the current slide, on the slide's dark
     * colour.
     */
    private void updateButtons() {
        if (pager == null) {
            return;
        }
        boolean first = pager.getCurrentItem() == 0;
        boolean last = isLastSlide();
        boolean backUseful = buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP ? !last : !first;
        boolean nextUseful = !last || buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH;
        backButton.setText(buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP ? "Skip" : "Back");
        backButton.setVisibility(buttonBackVisible && backUseful ? View.VISIBLE : View.INVISIBLE);
        nextButton.setText(last ? "Done" : "Next");
        nextButton.setVisibility(buttonNextVisible && nextUseful ? View.VISIBLE : View.INVISIBLE);

        int barColor = slides.isEmpty() ? Color.WHITE
                : slides.get(Math.min(pager.getCurrentItem(), slides.size() - 1)).getBackgroundDarkColor(this);
        if (barColor == 0) barColor = Color.WHITE;
        int textColor = ColorUtils.calculateLuminance(barColor) > 0.5 ? Color.BLACK : Color.WHITE;
        buttonBar.setBackgroundColor(barColor);
        backButton.setTextColor(textColor);
        nextButton.setTextColor(textColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(barColor);
        }
    }
}
