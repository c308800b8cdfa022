package com.caldatro.artemislite.matchinput.editshot;

import android.annotation.SuppressLint;

import com.caldatro.artemislite.database.Arrow;

/**
 * Arrow with extra fields to remember selection and whether it is used on a shot.
 */
@SuppressLint("ParcelCreator")
public class SelectArrow extends Arrow {

    /**
     * selected marks this shot's arrow. used marks an arrow that appears on some shot in the same
     * series.
     */
    private boolean selected = false;
    private boolean used = false;

    public boolean isSelected() {
        return selected;
    }

    public boolean isUsed() {
        return used;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
