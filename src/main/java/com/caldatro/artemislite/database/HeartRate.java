/*
 * Stores one heart-rate measurement and maps it to and from a row of the "heartrate" table, with
 * average BPM, RMSSD, SDNN, pNN50 and a stress level. Setters check each value against a fixed
 * inclusive range and store -1 instead when it falls outside. dbValues writes a -1 (or other
 * non-positive) variability value as SQL NULL, and dbRetrieve reads NULL back as -1, so -1 means
 * "not measured" throughout.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.caldatro.artemislite.heartrate.StressLevel;

import java.util.Locale;
import java.util.Objects;

import org.joda.time.Instant;

@SuppressLint("ParcelCreator")
public class HeartRate extends DbObject {

    /**
     * Inclusive bounds used by the isValid methods. For example, setRMSSD(250) fails because 250 >
     * 200, so rMSSD becomes -1 and dbValues writes NULL to rmssd.
     */
    private static final double MIN_VALID_AVGBPM = 10;
    private static final double MAX_VALID_AVGBPM = 300;
    private static final double MIN_VALID_RMSSD = 1;
    private static final double MAX_VALID_RMSSD = 200;
    private static final double MIN_VALID_SDNN = 5;
    private static final double MAX_VALID_SDNN = 500;
    private static final double MIN_VALID_PNN50 = 0;
    private static final double MAX_VALID_PNN50 = 100;

    private double avgBPM;
    /**
     * -1 marks a missing value; avgBPM has no marker and starts at 0.
     */
    private double rMSSD = -1;
    private double sDNN = -1;
    private double pNN50 = -1;
    private StressLevel stressLevel = StressLevel.NO_MEASUREMENT;

    @Override
    protected String dbTable() {
        return "heartrate";
    }

    @Override
    public void dbRetrieve(Cursor cur) {
        super.dbRetrieve(cur);

        int iavgbpm = cur.getColumnIndex("avg_bpm");
        int istressindex = cur.getColumnIndex("stress_index");
        int isdnn = cur.getColumnIndex("sdnn");
        int irmssd = cur.getColumnIndex("rmssd");
        int ipnn50 = cur.getColumnIndex("pnn50");

        // avg_bpm is read with no NULL check, unlike the columns below, which map NULL to -1.
        avgBPM = cur.getDouble(iavgbpm);
        // A NULL stress_index means no stress measurement; otherwise the stored integer is mapped
        // through StressLevel.fromIndex.
        if (cur.isNull(istressindex)) {
            stressLevel = StressLevel.NO_MEASUREMENT;
        } else {
            stressLevel = StressLevel.fromIndex(cur.getInt(istressindex));
        }
        sDNN = cur.isNull(isdnn) ? -1 : cur.getDouble(isdnn);
        rMSSD = cur.isNull(irmssd) ? -1 : cur.getDouble(irmssd);
        pNN50 = cur.isNull(ipnn50) ? -1 : cur.getDouble(ipnn50);
    }

    @Override
    protected ContentValues dbValues() {
        final ContentValues values = new ContentValues();

        values.put("avg_bpm", avgBPM);
        // NO_MEASUREMENT becomes NULL and LEVEL_0 to LEVEL_3 become 0 to 3.
        switch (stressLevel) {
            case NO_MEASUREMENT:
                values.putNull("stress_index");
                break;
            case LEVEL_0:
                values.put("stress_index", 0);
                break;
            case LEVEL_1:
                values.put("stress_index", 1);
                break;
            case LEVEL_2:
                values.put("stress_index", 2);
                break;
            case LEVEL_3:
                values.put("stress_index", 3);
                break;
        }
        // SDNN and RMSSD treat 0 and below as missing, since their valid minimums are 5 and 1.
        if (sDNN <= 0) {
            values.putNull("sdnn");
        } else {
            values.put("sdnn", sDNN);
        }

        if (rMSSD <= 0) {
            values.putNull("rmssd");
        } else {
            values.put("rmssd", rMSSD);
        }

        // pNN50 uses < 0 rather than <= 0 because 0 is a valid pNN50, so a real 0 is stored and
        // only -1 becomes NULL.
        if (pNN50 < 0) {
            values.putNull("pnn50");
        } else {
            values.put("pnn50", pNN50);
        }

        return values;
    }

    public double getAverageBPM() {
        return avgBPM;
    }

    public double getPNN50() {
        return pNN50;
    }

    public double getRMSSD() {
        return rMSSD;
    }

    public double getSDNN() {
        return sDNN;
    }

    public StressLevel getStressLevel() {
        return stressLevel;
    }

    /**
     * Out-of-range input, including NaN, fails the comparison and stores -1 rather than the value.
     */
    public void setAverageBPM(double avg) {
        if (!isValidAverageBPM(avg)) {
            avgBPM = -1;
        } else {
            avgBPM = avg;
        }
    }

    public void setPNN50(double pnn50) {
        if (!isValidPNN50(pnn50)) {
            pNN50 = -1;
        } else {
            pNN50 = pnn50;
        }
    }

    public void setRMSSD(double rmssd) {
        if (!isValidRMSSD(rmssd)) {
            rMSSD = -1;
        } else {
            rMSSD = rmssd;
        }
    }

    public void setSDNN(double sdnn) {
        if (!isValidSDNN(sdnn)) {
            sDNN = -1;
        } else {
            sDNN = sdnn;
        }
    }

    public void setStressLevel(StressLevel level) {
        // A null level throws NullPointerException, so stressLevel is never null.
        this.stressLevel = Objects.requireNonNull(level);
    }

    public String toShortString() {
        // "%3.0f" rounds and pads to three characters, so 72.4 gives " 72". Both the initial 0 and
        // the -1 marker give "--".
        if (avgBPM > 0) {
            return String.format(Locale.getDefault(), "%3.0f", avgBPM);
        } else {
            return "--";
        }
    }

    @Override
    public String toString() {
        final StringBuilder s = new StringBuilder();

        s.append("HeartRate:");
        s.append(String.format(Locale.getDefault(), "t=%d msec (=%s) ",
                getTimeC(), Instant.ofEpochMilli(1000 * getTimeC()).toDateTime()));
        // Each value is printed only when positive, so a valid pNN50 of exactly 0 is left out just
        // like a missing one.
        if (avgBPM > 0) {
            s.append(String.format(Locale.getDefault(), "AverageBPM=%5.1f ", avgBPM));
        }
        if (rMSSD > 0) {
            s.append(String.format(Locale.getDefault(), "RMSSD=%5.1f msec ", rMSSD));
        }
        if (sDNN > 0) {
            s.append(String.format(Locale.getDefault(), "SDNN=%5.1f msec ", sDNN));
        }
        if (pNN50 > 0) {
            s.append(String.format(Locale.getDefault(), "pNN50=%5.1f%% ", pNN50));
        }
        switch (stressLevel) {
            case NO_MEASUREMENT:
                s.append("No Stress measurement ");
                break;
            case LEVEL_0:
                s.append("Stress=0 ");
                break;
            case LEVEL_1:
                s.append("Stress=1 ");
                break;
            case LEVEL_2:
                s.append("Stress=2 ");
                break;
            case LEVEL_3:
                s.append("Stress=3 ");
                break;
        }

        return s.toString();
    }

    /**
     * Both ends count as valid, so 10 and 300 pass while 9.9 does not.
     */
    public static boolean isValidAverageBPM(double avg) {
        return avg >= MIN_VALID_AVGBPM && avg <= MAX_VALID_AVGBPM;
    }

    public static boolean isValidPNN50(double nn50) {
        return nn50 >= MIN_VALID_PNN50 && nn50 <= MAX_VALID_PNN50;
    }

    public static boolean isValidRMSSD(double rms) {
        return rms >= MIN_VALID_RMSSD && rms <= MAX_VALID_RMSSD;
    }

    public static boolean isValidSDNN(double sdnn) {
        return sdnn >= MIN_VALID_SDNN && sdnn <= MAX_VALID_SDNN;
    }
}
