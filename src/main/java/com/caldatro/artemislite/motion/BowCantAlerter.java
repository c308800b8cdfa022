/*
 * Sounds a looping warning tone while the bow's cant is outside a symmetric band around zero.
 * Above +threshold it plays the 1000 Hz right track, below −threshold the 2000 Hz left track, and
 * inside the band or when disabled it stays silent. The constructor reads the enable flag and
 * threshold from default shared preferences, and saveSettings writes them back. arm must run
 * before any sound plays, because it builds the two tracks and the play and pause helpers skip
 * tracks that are still null.
 */
package com.caldatro.artemislite.motion;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.motion.repository.Orientation;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class BowCantAlerter {
    private static final String TAG = "BowCantAlerter";
    private static final boolean LOCAL_LOGV = false;

    private final static String BOWCANTALERTER_ENABLED = "BowCantAlerter.enable";
    private final static String BOWCANTALERTER_THRESHOLD = "BowCantAlerter.threshold";

    private boolean withBowCantAlert;
    private float bowCantAlertThreshold;

    private AudioTrack audioTrackAlertLeft;
    private AudioTrack audioTrackAlertRight;

    public BowCantAlerter(@NonNull Context context) {
        Objects.requireNonNull(context);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        withBowCantAlert = prefs.getBoolean(BOWCANTALERTER_ENABLED, false);
        bowCantAlertThreshold = prefs.getFloat(BOWCANTALERTER_THRESHOLD, 2.f);
    }

    /**
     * Builds a sine tone as 16-bit little-endian mono PCM, two bytes per sample, so 12000 samples
     * give 24000 bytes.
     */
    private byte[] generateTone(double freqOfTone, int sampleRate, int numSamples) {
        double sample[] = new double[numSamples];
        byte[] soundRaw = new byte[2 * numSamples];

        for (int i=0; i<numSamples; i++) {
            // sampleRate/freqOfTone is the number of samples per cycle: at 12000 Hz and 2000 Hz
            // that is 6, so sample 3 is sin(π) = 0 and sample 6 starts the next cycle.
            sample[i] = Math.sin(i * 2 * Math.PI / (sampleRate/freqOfTone));
        }

        int idx = 0;
        for (int i = 0; i < numSamples; i++) {
            // Scaling by 32767 maps −1..1 onto the signed 16-bit range without overflow.
            short val = (short) (sample[i] * 32767.f);

            // in 16 bit wav PCM, first byte is the low order byte
            soundRaw[idx++] = (byte) (val & 0x00ff);
            // val is sign-extended to int, but the mask keeps only bits 8 to 15; for val = −2
            // (0xFFFE) the bytes written are 0xFE, then 0xFF.
            soundRaw[idx++] = (byte) ((val & 0xff00) >>> 8);
        }

        return soundRaw;
    }

    /**
     * The three helpers share this instance's lock, so one tone switch completes before another
     * helper can touch the tracks.
     */
    private synchronized void pauseBeep() {
        if (audioTrackAlertRight != null)
            audioTrackAlertRight.pause();

        if (audioTrackAlertLeft != null)
            audioTrackAlertLeft.pause();
    }

    /**
     * Pauses the other track first, so at most one tone sounds at a time.
     */
    private synchronized void playBeepLeft() {
        if (audioTrackAlertRight != null)
            audioTrackAlertRight.pause();

        if (audioTrackAlertLeft != null)
            audioTrackAlertLeft.play();
    }

    private synchronized void playBeepRight() {
        if (audioTrackAlertLeft != null)
            audioTrackAlertLeft.pause();

        if (audioTrackAlertRight != null)
            audioTrackAlertRight.play();
    }

    public float getBowCantAlertThreshold() {
        return bowCantAlertThreshold;
    }

    public void off() {
        pauseBeep();
    }

    /**
     * Each track is created only once; later calls leave existing tracks as they are.
     */
    public void arm() {
        if (audioTrackAlertLeft == null) {
            // 12000 samples at 12000 Hz is one second and holds 2000 whole cycles here (1000 for
            // the right tone). Looping frames 0 to 12000 therefore repeats without a jump, and a
            // loop count of −1 repeats until the track is paused.
            final byte[] soundRaw = generateTone(2000., 12000, 12000);
            audioTrackAlertLeft = new AudioTrack(AudioManager.STREAM_MUSIC, 12000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, soundRaw.length,
                    AudioTrack.MODE_STATIC);
            audioTrackAlertLeft.write(soundRaw, 0, soundRaw.length);
            audioTrackAlertLeft.setLoopPoints(0, 12000, -1);
        }

        if (audioTrackAlertRight == null) {
            final byte[] soundRaw = generateTone(1000., 12000, 12000);
            audioTrackAlertRight = new AudioTrack(AudioManager.STREAM_MUSIC, 12000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, soundRaw.length,
                    AudioTrack.MODE_STATIC);
            audioTrackAlertRight.write(soundRaw, 0, soundRaw.length);
            audioTrackAlertRight.setLoopPoints(0, 12000, -1);
        }
    }

    public void onOrientation(@NonNull Orientation orientation) {
        final double cant = orientation.getCant();

        if (withBowCantAlert) {
            // Both bounds are strict: with threshold 2, cant 2.5 plays the right tone, −2.5 plays
            // the left, and exactly ±2 is silent.
            if (cant > bowCantAlertThreshold) {
                playBeepRight();
            } else if (cant < -bowCantAlertThreshold) {
                playBeepLeft();
            } else {
                pauseBeep();
            }
        } else {
            pauseBeep();
        }
    }

    public void onShotDetection() {
        pauseBeep();
    }

    /**
     * apply writes asynchronously; the values are stored under the same keys the constructor
     * reads.
     */
    public void saveSettings(@NonNull SharedPreferences prefs) {
        Objects.requireNonNull(prefs);

        prefs.edit()
                .putBoolean(BOWCANTALERTER_ENABLED, withBowCantAlert)
                .putFloat(BOWCANTALERTER_THRESHOLD, bowCantAlertThreshold)
                .apply();
    }

    /**
     * Setters change only the in-memory values, which take effect on the next onOrientation and
     * persist only through saveSettings.
     */
    public void setBowCantAlertThreshold(float bowCantAlertThreshold) {
        this.bowCantAlertThreshold = bowCantAlertThreshold;
    }

    public void setWithBowCantAlert(boolean enabled) {
        this.withBowCantAlert = enabled;
    }

    public boolean withBowCantAlert() {
        return withBowCantAlert;
    }
}
