/*
 * Holds which state changes a client asks to be told about, as one flag per state plus a list of
 * letters for detected arrows; Gson writes each field under its annotated key. A new instance has
 * every flag false and an empty letter list. Callers chain setters, each of which stores one value
 * and returns this. setAll sets every flag at once, and any single setter called after it
 * overrides just that field.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Subscriptions {
    @SerializedName("detection_active")
    private boolean detectionActive = false;

    /**
     * Starts as an empty, mutable list. setAll clears and refills whatever list this field holds
     * at that moment.
     */
    @SerializedName("detected_arrow")
    private List<String> detectedArrows = new ArrayList<>();

    @SerializedName("locked")
    private boolean locked = false;

    @SerializedName("shutting_down")
    private boolean shuttingDown = false;

    @SerializedName("processing")
    private boolean processing = false;

    @SerializedName("time_is_set")
    private boolean timeIsSet = false;

    @SerializedName("backlight_compensation")
    private boolean backlightCompensation = false;

    @SerializedName("use_hdr")
    private boolean useHDR = false;

    @SerializedName("sunlight")
    private boolean sunlight = false;

    @SerializedName("targets_found")
    private boolean targetsFound = false;

    /**
     * The key here is chessboard_calibration, whereas States reads chessboard_calibrated.
     */
    @SerializedName("chessboard_calibration")
    private boolean chessboardCalibration = false;

    @SerializedName("calibration_moved")
    private boolean calibrationMoved = false;

    @SerializedName("detection_paused")
    private boolean detectionPaused = false;

    /**
     * A plain flag here, while States reads active_letters as a list of letters.
     */
    @SerializedName("active_letters")
    private boolean activeLetters = false;

    @SerializedName("tournament_active")
    private boolean tournamentActive = false;

    @SerializedName("fast_mode")
    private boolean fastMode = false;

    @SerializedName("error")
    private boolean error = false;


    public Subscriptions() {
    }

    /**
     * Every boolean flag takes value, but the arrow list is always reset to exactly A, B, C and D,
     * whatever value is. So setAll(false) still leaves four letters listed, and setDetectedArrows
     * must be called afterwards to change them.
     */
    public Subscriptions setAll(boolean value) {
        this.detectionActive = value;
        // Clearing first keeps the letters from repeating when setAll runs more than once.
        this.detectedArrows.clear();
        this.detectedArrows.add("A");
        this.detectedArrows.add("B");
        this.detectedArrows.add("C");
        this.detectedArrows.add("D");
        this.locked = value;
        this.shuttingDown = value;
        this.processing = value;
        this.timeIsSet = value;
        this.backlightCompensation = value;
        this.useHDR = value;
        this.sunlight = value;
        this.targetsFound = value;
        this.chessboardCalibration = value;
        this.calibrationMoved = value;
        this.detectionPaused = value;
        this.activeLetters = value;
        this.tournamentActive = value;
        this.fastMode = value;
        this.error = value;
        return this;
    }

    public Subscriptions setActiveLetters(boolean value) {
        this.activeLetters = value;
        return this;
    }

    public Subscriptions setBacklightCompensation(boolean value) {
        this.backlightCompensation = value;
        return this;
    }

    public Subscriptions setCalibrationMoved(boolean value) {
        this.calibrationMoved = value;
        return this;
    }

    public Subscriptions setChessboardCalibration(boolean value) {
        this.chessboardCalibration = value;
        return this;
    }

    /**
     * Stores the given list itself, not a copy. A later setAll clears and appends to that same
     * list, so the list must then be non-null and mutable, and the caller sees the change.
     */
    public Subscriptions setDetectedArrows(List<String> value) {
        this.detectedArrows = value;
        return this;
    }

    public Subscriptions setDetectionActive(boolean value) {
        this.detectionActive = value;
        return this;
    }

    public Subscriptions setDetectionPaused(boolean value) {
        this.detectionPaused = value;
        return this;
    }

    public Subscriptions setError(boolean value) {
        this.error = value;
        return this;
    }

    public Subscriptions setFastMode(boolean value) {
        this.fastMode = value;
        return this;
    }

    public Subscriptions setLocked(boolean value) {
        this.locked = value;
        return this;
    }

    public Subscriptions setProcessing(boolean value) {
        this.processing = value;
        return this;
    }

    public Subscriptions setShuttingDown(boolean value) {
        this.shuttingDown = value;
        return this;
    }

    public Subscriptions setSunlight(boolean value) {
        this.sunlight = value;
        return this;
    }

    public Subscriptions setTargetsFound(boolean value) {
        this.targetsFound = value;
        return this;
    }

    public Subscriptions setTimeIsSet(boolean value) {
        this.timeIsSet = value;
        return this;
    }

    public Subscriptions setTournamentActive(boolean value) {
        this.tournamentActive = value;
        return this;
    }

    public Subscriptions setUseHDR(boolean value) {
        this.useHDR = value;
        return this;
    }
}
