package com.caldatro.artemislite.prefs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * A colour of settings_colors: kept as an int, android:defaultValue giving its default, as the
 * drawings read it with getInt.
 */
public class ColorPreference extends Preference {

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
}
