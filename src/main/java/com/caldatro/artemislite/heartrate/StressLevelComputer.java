/*
 * Turns a stream of stored heart-rate summaries into a graded stress level. HeartRateSensor calls
 * add with each newly computed HeartRate and then calls getStressLevel. getStressLevel compares
 * mean BPM, RMSSD and pNN50 across consecutive 140-unit slices of the kept history, then damps the
 * result so it moves at most one level per call. The last evaluation's averages stay in fields so
 * toString can report them.
 */
package com.caldatro.artemislite.heartrate;

import com.caldatro.artemislite.database.HeartRate;

import java.util.ArrayDeque;
import java.util.Locale;

public class StressLevelComputer {
    private static final String TAG = "StressLevelComputer";
    private static final boolean LOCAL_LOGV = false;
    /**
     * Span of getTimeC units kept by add; it equals the four 140-unit slices that getStressLevel
     * reads, so pruning never drops data a slice needs.
     */
    public static final int TIME_WINDOW = 560; // time windows (seconds) to average

    /**
     * Kept in insertion order, which the range helpers assume is ascending by getTimeC.
     */
    private final ArrayDeque<HeartRate> heartRates = new ArrayDeque<>();
    /**
     * Starting point for the damping, so the first readings can only climb one level at a time
     * from LEVEL_0.
     */
    private StressLevel lastStressLevel = StressLevel.LEVEL_0;

    /**
     * Results of the latest getStressLevel call, -1 until computed; an early return there leaves
     * the later-step fields holding values from an earlier call.
     */
    private double meanHR1 = -1.;
    private double meanHR2 = -1.;
    private double meanHR3 = -1.;
    private double meanHR4 = -1.;
    private double rmssd3 = -1.;
    private double rmssd4 = -1.;
    private double pnn50_3 = -1.;
    private double pnn50_4 = -1.;
    private long lastTimestamp = 0;

    /**
     * Mean of the positive BPM values with timestamps in [startTime, endTime], both ends
     * inclusive; the break relies on ascending order, and -1 signals that no entry qualified.
     */
    private double calculateAverageBPM(long startTime, long endTime) {
        int iNum = 0;
        double averageSum = 0.;
        for (HeartRate heartRate : heartRates) {
            long timeStamp = heartRate.getTimeC();
            if (timeStamp < startTime) {
                continue;
            }
            if (timeStamp > endTime) {
                break;
            }
            double average = heartRate.getAverageBPM();
            if (average <= 0.) {
                continue;
            }
            averageSum += average;
            ++iNum;
        }
        if (iNum == 0) {
            return -1.;
        }
        return averageSum / (double) iNum;
    }

    /**
     * Plain mean of the positive per-entry RMSSD values in the inclusive range, -1 if none; the -1
     * values HeartRateSensor stores when RR data is missing are skipped.
     */
    private double calculateRMSSD(long startTime, long endTime) {
        int iNum = 0;
        double rmssdSum2 = 0.;
        for (HeartRate heartRate : heartRates) {
            long timeStamp = heartRate.getTimeC();
            if (timeStamp < startTime) {
                continue;
            }
            if (timeStamp > endTime) {
                break;
            }
            double rmssd = heartRate.getRMSSD();
            if (rmssd <= 0.) {
                continue;
            }
            rmssdSum2 += rmssd;
            ++iNum;
        }
        if (iNum == 0) {
            return -1.;
        }
        return  rmssdSum2 / (double) iNum;
    }

    /**
     * Same range rule for pNN50; a slice whose pNN50 values are all zero also yields -1, which
     * getStressLevel treats as no data.
     */
    private double calculatepNN50(long startTime, long endTime) {
        int iNum = 0;
        double pnn50Sum = 0.;
        for (HeartRate heartRate : heartRates) {
            long timeStamp = heartRate.getTimeC();
            if (timeStamp < startTime) {
                continue;
            }
            if (timeStamp > endTime) {
                break;
            }
            double pnn50 = heartRate.getPNN50();
            if (pnn50 <= 0.) {
                continue;
            }
            pnn50Sum += pnn50;
            ++iNum;
        }
        if (iNum == 0) {
            return -1.;
        }
        return pnn50Sum / (double) iNum;
    }

    /**
     * Each call moves at most one level from lastStressLevel: from LEVEL_3 a candidate of LEVEL_0
     * or LEVEL_1 becomes LEVEL_2, and from LEVEL_0 a LEVEL_3 becomes LEVEL_1; steps of one pass
     * through unchanged.
     */
    private StressLevel newStressLevel(final StressLevel stressLevelCandidate) {
        StressLevel newStressLevel = stressLevelCandidate;
        switch (this.lastStressLevel) {
            case LEVEL_3:
                if (stressLevelCandidate == StressLevel.LEVEL_0 || stressLevelCandidate == StressLevel.LEVEL_1) {
                    newStressLevel = StressLevel.LEVEL_2;
                    break;
                }
                break;
            case LEVEL_2:
                if (stressLevelCandidate == StressLevel.LEVEL_0) {
                    newStressLevel = StressLevel.LEVEL_1;
                    break;
                }
                break;
            case LEVEL_1:
                if (stressLevelCandidate == StressLevel.LEVEL_3) {
                    newStressLevel = StressLevel.LEVEL_2;
                    break;
                }
                break;
            case LEVEL_0:
                if (stressLevelCandidate == StressLevel.LEVEL_2 || stressLevelCandidate == StressLevel.LEVEL_3) {
                    newStressLevel = StressLevel.LEVEL_1;
                    break;
                }
                break;
            default:
                break;
        }
        this.lastStressLevel = newStressLevel;
        return newStressLevel;
    }

    /**
     * The new entry differs from itself by zero, so the pruning loop stops before the deque
     * empties and getFirst cannot throw.
     */
    public void add(final HeartRate heartRate) {
        this.heartRates.add(heartRate);
        this.lastTimestamp = heartRate.getTimeC();
        while (this.heartRates.getFirst() != null && (this.lastTimestamp - this.heartRates.getFirst().getTimeC() > TIME_WINDOW)) {
            this.heartRates.pop();
        }
    }

    /**
     * Empty history returns LEVEL_0 without touching lastStressLevel.
     */
    public StressLevel getStressLevel() {
        if (this.heartRates.size() == 0) {
            return StressLevel.LEVEL_0;
        }
        long endTime = this.heartRates.getLast().getTimeC();
        // Time differences
        long dTime1 = 140;
        long dTime2 = 140;
        long dTime3 = 140;
        // With endTime 1000 the slices are HR1 [440,580], HR2 [580,720], HR3 [720,860] and HR4
        // [860,1000]; shared boundaries count in both neighbouring slices.
        long startTime3 = endTime - dTime1;
        long startTime2 = startTime3 - dTime2;
        long startTime1 = startTime2 - dTime3;


        // Step 1: Check if average HR is increasing: HR4>1.05*HR1
        this.meanHR1 = calculateAverageBPM(startTime1 - dTime3, startTime1);
        this.meanHR2 = calculateAverageBPM(startTime1, startTime2);
        this.meanHR3 = calculateAverageBPM(startTime2, startTime3);
        this.meanHR4 = calculateAverageBPM(startTime3, endTime);
        // Missing data in either slice counts as no rise; with HR1 = 70 the latest slice must
        // exceed 73.5 BPM to go on.
        if (this.meanHR1 <= 0. || this.meanHR4 <= 0. || (this.meanHR4 <= 1.05*this.meanHR1)) {
            // Increased HR not detected --> no STRESS
            return newStressLevel(StressLevel.LEVEL_0);
        }

        // Step 2: Check if RMSSD is largely decreasing: RMSSD3>1.09*RMSSD4
        this.rmssd3 = calculateRMSSD(startTime2, startTime3);
        this.rmssd4 = calculateRMSSD(startTime3, endTime);
        // With RMSSD4 = 40, RMSSD3 must exceed 43.6 to go on; otherwise the candidate is LEVEL_1.
        if (this.rmssd3 <= 0. || this.rmssd4 <= 0. || (this.rmssd3 <= 1.09* this.rmssd4)) {
            // RMSSD not largely decreasing --> Mild STRESS.
            return newStressLevel(StressLevel.LEVEL_1);
        }

        // Step 3: Check pNN50 is largely decreasing: pNN50_3>1.09*pNN50_4
        this.pnn50_3 = calculatepNN50(startTime2, startTime3);
        this.pnn50_4 = calculatepNN50(startTime3, endTime);
        if (this.pnn50_3 <= 0. || this.pnn50_4 <= 0. || (this.pnn50_3 <= 1.09*this.pnn50_4)) {
            // pNN50 not largely decreasing (?) --> REALLY AROUSED
            return newStressLevel(StressLevel.LEVEL_2);
        }

        // pNN50 largely decreasing --> high arousal
        return newStressLevel(StressLevel.LEVEL_3);
    }

    @Override
    public String toString() {
        // Reports the kept span and the ratios the checks compared, with -1 when the HR1 or RMSSD4
        // denominator is not positive or pNN50_4 is negative.
        long duration = (heartRates.peekFirst() != null ? lastTimestamp - heartRates.peekFirst().getTimeC() : 0);
        return String.format(Locale.getDefault(), "SLC=%s\ndT=%d\nHR(%5.1f/%5.1f/%5.1f/%5.1f)=%5.3f\nRMSSD(%5.1f/%5.1f)=%5.3f\npNN50(%3.0f/%3.0f)=%5.3f",
                this.lastStressLevel.toString(),
                duration,
                this.meanHR1, this.meanHR2, this.meanHR3, this.meanHR4, this.meanHR1 <= 0. ? -1 : this.meanHR4 / this.meanHR1,
                this.rmssd3, this.rmssd4, this.rmssd4 <= 0.? -1 : this.rmssd3 / this.rmssd4,
                this.pnn50_3, this.pnn50_4, (this.pnn50_4 < 0.) ? -1. : this.pnn50_3 / this.pnn50_4
        );
    }
}
