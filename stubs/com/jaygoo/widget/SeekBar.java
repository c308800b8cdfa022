// Stand-in for the unserved RangeSeekBar library (com.github.Jay-Goo:RangeSeekBar): one thumb of a bar.
package com.jaygoo.widget;

/**
 * One thumb of a RangeSeekBar; its progress is the value within the bar's range that it stands on.
 */
public class SeekBar {

    float progress;

    SeekBar(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
