/*
 * Holds a slide's title, description, image, background colours and scroll flag as set through
 * Builder, and builds a page view from them on demand. createView resolves the background colour
 * resource (white if none), picks black or white text by its luminance, and stacks the image,
 * title and description in a centred vertical layout, wrapped in a ScrollView when scrollable.
 * Setting either form of title on the Builder clears the other, so only one is ever used.
 * getBackgroundDarkColor gives IntroActivity its bar colour, which is 0 when no colour resource
 * was set.
 */
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Replacement for the simple slide of material-intro (com.heinrichreimersoftware:material-intro,
 * which no registry serves): one page of an IntroActivity with a title, a description, an image
 * and a background colour, built in code. Only what the app's intro screens use.
 */
public class SimpleSlide {
    private final CharSequence title;
    private final int titleRes;
    private final CharSequence description;
    private final int imageRes;
    private final int backgroundRes;
    private final int backgroundDarkRes;
    private final boolean scrollable;

    private SimpleSlide(Builder builder) {
        title = builder.title;
        titleRes = builder.titleRes;
        description = builder.description;
        imageRes = builder.imageRes;
        backgroundRes = builder.backgroundRes;
        backgroundDarkRes = builder.backgroundDarkRes;
        scrollable = builder.scrollable;
    }

    /**
     * The colour of the bars around the slide: backgroundDark, else background, else 0.
     */
    public int getBackgroundDarkColor(Context context) {
        int res = backgroundDarkRes != 0 ? backgroundDarkRes : backgroundRes;
        return res != 0 ? ContextCompat.getColor(context, res) : 0;
    }

    /**
     * The page: image, title and description centred on the background colour, with text in black
     * or white, whichever reads on it.
     */
    public View createView(Context context) {
        int background = backgroundRes != 0 ? ContextCompat.getColor(context, backgroundRes) : Color.WHITE;
        int textColor = ColorUtils.calculateLuminance(background) > 0.5 ? Color.BLACK : Color.WHITE;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            image.setAdjustViewBounds(true);
            image.setPadding(0, 0, 0, padding);
            layout.addView(image, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        CharSequence titleText = titleRes != 0 ? context.getText(titleRes) : title;
        if (titleText != null) {
            TextView titleView = new TextView(context);
            titleView.setText(titleText);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(textColor);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, padding / 2);
            layout.addView(titleView);
        }
        if (description != null) {
            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            descriptionView.setTextColor(textColor);
            descriptionView.setGravity(Gravity.CENTER);
            layout.addView(descriptionView);
        }

        View page = layout;
        if (scrollable) {
            ScrollView scrollView = new ScrollView(context);
            scrollView.setFillViewport(true);
            scrollView.addView(layout);
            page = scrollView;
        }
        page.setBackgroundColor(background);
        return page;
    }

    public static class Builder {
        private CharSequence title = null;
        private int titleRes = 0;
        private CharSequence description = null;
        private int imageRes = 0;
        private int backgroundRes = 0;
        private int backgroundDarkRes = 0;
        private boolean scrollable = false;

        public Builder title(CharSequence title) {
            this.title = title;
            this.titleRes = 0;
            return this;
        }

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            this.title = null;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder image(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        /**
         * A colour resource.
         */
        public Builder background(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * A colour resource, for the status bar and the button bar.
         */
        public Builder backgroundDark(int backgroundDarkRes) {
            this.backgroundDarkRes = backgroundDarkRes;
            return this;
        }

        /**
         * Lets the page scroll when its content is taller than the screen.
         */
        public Builder scrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
