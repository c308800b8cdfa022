/*
 * Plays a looping tone while the bow cant of incoming orientations is past a threshold. The 1000
 * Hz track plays for cant above the threshold, the 2000 Hz track for cant below its negative, and
 * there is silence otherwise or when the alert is disabled. The enabled flag and threshold are
 * read from the default shared preferences at construction and written back only by saveSettings.
 * arm must run before any tone can sound, because the play and pause methods skip tracks that are
 * still null.
 */
package com.caldatro.artemislite.motion.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.preference.PreferenceManager;

import java.util.Objects;

public class BowCantAlerter {
    private static final String TAG = "BowCantAlerter";
    private static final boolean LOCAL_LOGV = false;

    private final static String BOWCANTALERTER_ENABLED = "BowCantAlerter.enable";
    private final static String BOWCANTALERTER_THRESHOLD = "BowCantAlerter.threshold";

    private boolean withBowCantAlert;
    private float bowCantAlertThreshold;
    private AudioTrack audioTrackAlertLeft;
    private AudioTrack audioTrackAlertRight;

    public BowCantAlerter(Context context) {
        Objects.requireNonNull(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        withBowCantAlert = prefs.getBoolean(BOWCANTALERTER_ENABLED, false);
        bowCantAlertThreshold = prefs.getFloat(BOWCANTALERTER_THRESHOLD, 2.0f);
    }

    /**
     * Produces 16-bit samples, low byte first, of a sine at full scale 32767. At a rate of 12000,
     * a 2000 Hz tone repeats every 6 samples and a 1000 Hz tone every 12. One second therefore
     * holds whole cycles, and the loop joins without a jump.
     */
    private byte[] generateTone(double frequency, int sampleRate, int numSamples) {
        final double[] sample = new double[numSamples];
        final byte[] generatedTone = new byte[2 * numSamples];

        for (int i = 0; i < numSamples; ++i) {
            sample[i] = Math.sin(i * 2 * Math.PI / (sampleRate / frequency));
        }

        int j = 0;
        for (final double dVal : sample) {
            final short val = (short) ((dVal * 32767));
            generatedTone[j++] = (byte) (val & 0x00ff);
            generatedTone[j++] = (byte) ((val & 0xff00) >>> 8);
        }
        return generatedTone;
    }

    private synchronized void pauseBeep() {
        if(audioTrackAlertRight != null) {
            audioTrackAlertRight.pause();
        }
        if(audioTrackAlertLeft != null) {
            audioTrackAlertLeft.pause();
        }
    }

    /**
     * Pausing the other track first keeps just one tone sounding. These methods are synchronized
     * on this object.
     */
    private synchronized void playBeepLeft() {
        if (audioTrackAlertRight != null) {
            audioTrackAlertRight.pause();
        }
        if (audioTrackAlertLeft != null) {
            audioTrackAlertLeft.play();
        }
    }

    private synchronized void playBeepRight() {
        if (audioTrackAlertLeft != null) {
            audioTrackAlertLeft.pause();
        }
        if (audioTrackAlertRight != null) {
            audioTrackAlertRight.play();
        }
    }

    public void arm() {
        // Create sound signals to alert user that he or she is holding the bow too much to the left/right
        if (audioTrackAlertLeft == null) {
            int sampleRate = 12000;
            byte[] signalAlertLeft = generateTone(2000, sampleRate, sampleRate);
            // MODE_STATIC with a buffer the size of the tone lets the whole second be written once
            // and replayed.
            audioTrackAlertLeft = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, signalAlertLeft.length, AudioTrack.MODE_STATIC);
            audioTrackAlertLeft.write(signalAlertLeft, 0, signalAlertLeft.length);
            // Loop points count frames, and a mono 16-bit frame is 2 bytes, so length / 2 is the
            // 12000 samples. A loop count of -1 repeats without end until paused.
            audioTrackAlertLeft.setLoopPoints(0, signalAlertLeft.length / 2, -1);
        }
        if (audioTrackAlertRight == null) {
            int sampleRate = 12000;
            byte[] signalAlertRight = generateTone(1000, sampleRate, sampleRate);
            audioTrackAlertRight = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, signalAlertRight.length, AudioTrack.MODE_STATIC);
            audioTrackAlertRight.write(signalAlertRight, 0, signalAlertRight.length);
            audioTrackAlertRight.setLoopPoints(0, signalAlertRight.length / 2, -1);
        }
    }

    public void onOrientation(Orientation o) {
        double cant = o.getCant();
        if (withBowCantAlert) {
            // With threshold 2.0, a cant of 2.5 starts the right tone and -3 the left tone, while
            // exactly 2.0 or 1.9 pauses both.
            if (cant > bowCantAlertThreshold)
                playBeepRight();
            else if (cant < -bowCantAlertThreshold)
                playBeepLeft();
            else
                pauseBeep();
        } else
            pauseBeep();
    }

    public void saveSettings(SharedPreferences prefs) {
        Objects.requireNonNull(prefs);
        prefs.edit()
                .putBoolean(BOWCANTALERTER_ENABLED, withBowCantAlert)
                .putFloat(BOWCANTALERTER_THRESHOLD, bowCantAlertThreshold)
                .apply();
    }

    public float getBowCantAlertThreshold() { return bowCantAlertThreshold; }

    public void off() { pauseBeep(); }

    /**
     * A detected shot silences both tones; the next orientation can start one again.
     */
    public void onShotDetection() {
        pauseBeep();
    }

    public void setBowCantAlertThreshold(float bowCantAlertThreshold) {
        this.bowCantAlertThreshold = bowCantAlertThreshold;
    }

    public void setWithBowCantAlert(boolean withBowCantAlert) { this.withBowCantAlert = withBowCantAlert; }

    public boolean withBowCantAlert() {
        return withBowCantAlert;
    }
}
