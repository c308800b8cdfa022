/*
 * One heart-rate reading: beats per minute and an RR interval in milliseconds, stamped with the
 * time it was created. Static checks give the accepted ranges, since the constructor accepts any
 * values.
 */
package com.caldatro.artemislite.heartrate.btle;

import org.joda.time.Instant;

public class RawHeartRate {
    private static final int MIN_VALID_HR = 10;
    private static final int MAX_VALID_HR = 300;
    private static final double MIN_VALID_RR = 5.0;
    private static final double MAX_VALID_RR = 2500.0;

    private final long timeStamp;
    public long getTimeStamp() {return timeStamp;}

    private final int hr;
    public int getHR() {return hr;}

    private final double rr;
    public double getRR() {return rr;}

    public RawHeartRate(final int heartRate, final double rr) {
        // Milliseconds since the epoch, taken when the object is built, not when the sensor
        // measured.
        this.timeStamp = Instant.now().getMillis();
        this.hr = heartRate;
        this.rr = rr;
    }

    /**
     * Both bounds are inclusive: 10 and 300 pass, 9 and 301 fail. For RR the range is 5.0 to
     * 2500.0 ms.
     */
    public static boolean isValidHR(final int hr) {
        return hr >= MIN_VALID_HR && hr <= MAX_VALID_HR;
    }

    public static boolean isValidRR(final double rr) {
        return rr >= MIN_VALID_RR && rr <= MAX_VALID_RR;
    }

    @Override
    public String toString() {
        return "t="+timeStamp+"msec HR="+hr+"bpm RR="+rr+"msec";
    }
}
