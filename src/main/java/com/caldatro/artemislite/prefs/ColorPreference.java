package com.caldatro.artemislite.prefs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import colorpicker.ColorPickerDialog;
import colorpicker.ColorShape;

/**
 * A colour of settings_colors: kept as an int, android:defaultValue giving its default, as the
 * drawings read it with getInt. Tapping it opens the colour dialog, which stores the colour picked.
 */
public class ColorPreference extends Preference implements ColorPickerDialog.OnColorSelectedListener {

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        persistInt(getPersistedInt(defaultValue == null ? 0 : (Integer) defaultValue));
    }

    @Override
    protected void onClick() {
        new ColorPickerDialog.Builder(getContext())
                .setColorShape(ColorShape.CIRCLE)
                .setDefaultColor(getPersistedInt(0))
                .setColorListener(this)
                .show();
    }

    @Override
    public void onColorSelected(int color, String tag) {
        if (callChangeListener(color)) {
            persistInt(color);
        }
    }
}
