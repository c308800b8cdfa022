/*
 * A mutable holder pairing an image and question text with a selection flag. Its public fields are
 * set once by the constructor and can be changed directly.
 */
package com.caldatro.artemislite.isa;

import android.graphics.drawable.Drawable;

public class TrainingScanItem {
    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "TrainingScanItem";

    public Drawable image;
    public String question;
    public boolean selected;
    
    public TrainingScanItem(Drawable image, String question, boolean selected) {
        this.image = image;
        this.question = question;
        this.selected = selected;
    }
}
