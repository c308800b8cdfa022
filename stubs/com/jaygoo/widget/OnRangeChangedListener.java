// Stand-in for the unserved RangeSeekBar library (com.github.Jay-Goo:RangeSeekBar): its change listener.
package com.jaygoo.widget;

/**
 * Hears of the thumbs of a RangeSeekBar: every change of the values, and the start and end of a drag.
 */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
