/*
 * Measures wall-clock time between start and stop. mRunning decides whether elapsed time uses the
 * current clock or the saved stop time.
 */
package com.caldatro.artemislite.matchinput;

import java.util.Locale;

/**
 * Class to handle the Stopwatch functionality.
 */
public class Stopwatch
{
    private long mStartTime;
    private long mStopTime;
    private boolean mRunning;
    private boolean mHasValue;

    //------------- public methods ---------------------------------------------------------------

    public Stopwatch() {
        this.reset();
    }

    public long getElapsedMilliSeconds() {
        // Before any start both times are 0, so the result is 0.
        long currentTime = (mRunning ? System.currentTimeMillis() : mStopTime);
        return currentTime - mStartTime;
    }

    public void reset() {
        mStartTime = 0L;
        mStopTime = 0L;
        mRunning = false;
        mHasValue = false;
    }

    public void start() {
        mStartTime = System.currentTimeMillis();
        mRunning = true;
    }

    public void stop() {
        mStopTime = System.currentTimeMillis();
        // Stays true across a later start until reset is called.
        mHasValue = true;
        mRunning = false;
    }

    /**
     * For example 12345 ms gives "12.3" and 1500 ms gives " 1.5"; the decimal separator follows
     * the default locale.
     */
    public String getElapsedTimeString() {
        return String.format(Locale.getDefault(), "%4.1f", getElapsedMilliSeconds() / 1000.0f);
    }

    public boolean hasValue() {
        return mHasValue;
    }

    public boolean isRunning() {
        return mRunning;
    }
}
