/*
 * Holds the state flags and active letters nested under states in a get_states reply. Gson fills
 * every field by its annotated key, and the class offers only getters, one per field. An absent
 * key leaves its flag false and the letter list null. Subscriptions covers the same states but
 * also has error and detected_arrow keys, which have no field here.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {"active_letters":["A"],"shutting_down":false,"processing":false,"sunlight":false,"fast_mode":false,"targets_found"
 * :true,"chessboard_calibrated":true,"tournament_active":false,"time_is_set":true,"detection_active":true
 * ,"backlight_compensation":false,"use_hdr":true,"locked":false,"calibration_moved":false,"detection_paused":false}
 */
public class States {

    /**
     * Null when the reply has no active_letters key; otherwise holds the letters as sent, for
     * example A alone.
     */
    @SerializedName("active_letters")
    private List<String> activeLetters;

    @SerializedName("shutting_down")
    private boolean shuttingDown;

    @SerializedName("processing")
    private boolean processing;

    /**
     * The key is sunlight, exposed as isSunLight with a capital L.
     */
    @SerializedName("sunlight")
    private boolean sunLight;

    @SerializedName("fast_mode")
    private boolean fastMode;

    @SerializedName("targets_found")
    private boolean targetsFound;

    /**
     * Read from chessboard_calibrated, whereas Subscriptions writes chessboard_calibration for the
     * matching subscription.
     */
    @SerializedName("chessboard_calibrated")
    private boolean chessboardCalibrated;

    @SerializedName("tournament_active")
    private boolean tournamentActive;

    @SerializedName("time_is_set")
    private boolean timeIsSet;

    @SerializedName("detection_active")
    private boolean detectionActive;

    @SerializedName("backlight_compensation")
    private boolean backlightCompensation;

    @SerializedName("use_hdr")
    private boolean useHDR;

    @SerializedName("locked")
    private boolean locked;

    @SerializedName("calibration_moved")
    private boolean calibrationMoved;

    @SerializedName("detection_paused")
    private boolean detectionPaused;

    public List<String> getActiveLetters() {
        return activeLetters;
    }

    public boolean isBacklightCompensation() {
        return backlightCompensation;
    }

    public boolean isCalibrationMoved() {
        return calibrationMoved;
    }

    public boolean isChessboardCalibrated() {
        return chessboardCalibrated;
    }

    public boolean isDetectionActive() {
        return detectionActive;
    }

    public boolean isDetectionPaused() {
        return detectionPaused;
    }

    public boolean isFastMode() {
        return fastMode;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isShuttingDown() {
        return shuttingDown;
    }

    public boolean isSunLight() {
        return sunLight;
    }

    public boolean isTargetsFound() {
        return targetsFound;
    }

    public boolean isTimeIsSet() {
        return timeIsSet;
    }

    public boolean isTournamentActive() {
        return tournamentActive;
    }

    public boolean isUseHDR() {
        return useHDR;
    }
}
