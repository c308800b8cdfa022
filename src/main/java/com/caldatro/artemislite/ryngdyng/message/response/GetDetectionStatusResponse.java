/*
 * Maps a detection status reply onto fields whose Java names differ from their keys, so match
 * getters to keys through the annotations, not the names.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {"status":"ok","detection_status":true,"person_detection":false,"paused":true,"active_letters":["A"],
 * "sensitivity":9.5858368873596191,"epsilon":2.490000009536743,"action":"get_detection_status"}
 */
public class GetDetectionStatusResponse extends Response {
    @SerializedName("detection_status")
    private boolean detectionEnabled;

    @SerializedName("person_detection")
    private boolean personDetectionEnabled;

    /**
     * isPersonDetected returns the reply's paused flag, because that is the key mapped here.
     */
    @SerializedName("paused")
    private boolean personDetected;

    /**
     * Filled from active_letters; null when the key is absent.
     */
    @SerializedName("active_letters")
    private List<String> targetLetters;

    /**
     * Parsed as float, so long values such as the sensitivity shown above keep only about seven
     * significant digits.
     */
    @SerializedName("sensitivity")
    private float sensitivity;

    @SerializedName("epsilon")
    private float epsilon;

    public float getEpsilon() {
        return epsilon;
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public List<String> getTargetLetters() {
        return targetLetters;
    }

    public boolean isDetectionEnabled() {
        return detectionEnabled;
    }

    public boolean isPersonDetected() {
        return personDetected;
    }

    public boolean isPersonDetectionEnabled() {
        return personDetectionEnabled;
    }
}
