/*
 * Holds the last known state of one RyngDyng device as one Observable model: code in this package
 * writes it through chained setters, and the rest of the application reads it through public
 * getters. Most setters compare the new value with the stored one and call setChanged only on a
 * real change. A batch of updates followed by a single notifyObservers call therefore reaches
 * observers once, and not at all when nothing changed. Connection changes skip the Observable and
 * are posted as a sticky EventBus event instead. Shots arrive through addHit, which numbers them
 * within ends, and reset returns every field to the values the constructor sets.
 */
package com.caldatro.artemislite.ryngdyng;

import android.graphics.Bitmap;

import com.caldatro.artemislite.ryngdyng.events.RyngDyngConnectionStateEvent;
import com.caldatro.artemislite.ryngdyng.message.response.DetectedTargetFace;
import com.caldatro.artemislite.ryngdyng.message.response.Hit;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.joda.time.DateTime;

import org.greenrobot.eventbus.EventBus;

import util.Preconditions;

/**
 * Keep the state of the RyngDyng system to be used throughout the whole application. Any change in the state
 * will result in an updated view.
 */
public class RyngDyngSystem extends Observable {

    // Connection state
    public enum Connection {NONE, DISCONNECTED, CONNECTING, CONNECTED}

    /**
     * Changed only through setConnectionState, which publishes each transition on the EventBus
     * rather than marking the Observable changed.
     */
    private Connection connection;
    /**
     * Letters matched by isTargetActive; null means no target is active, and the list is stored by
     * reference as given.
     */
    private List<String> activeLetters; // Involved targets
    private String serialID;
    private String type;
    private String swVersion;
    /**
     * Compared by instant in its setter, so a value for the same millisecond in another time zone
     * does not count as a change.
     */
    private DateTime calibrationDateTime;
    private boolean locked;
    private boolean shuttingDown;
    private boolean processing;
    private boolean timeIsSet;
    private boolean backlightCompensation;
    private boolean useHDR;
    private boolean sunlight;
    private boolean lowBlue;
    private boolean targetsFound;
    private boolean chessboardCalibration;
    private boolean calibrationMoved;
    private boolean detectionActive;
    private boolean detectionPaused;
    private boolean tournamentActive;
    private boolean fastMode;
    private String material;
    private int targetWidth;
    private int targetHeight;
    /**
     * Three fixed slots; both the getter and the setter clamp the index into 0..2, so an
     * out-of-range id reads or overwrites the nearest end slot.
     */
    private final Bitmap[] cameraBitmap = new Bitmap[3];
    private Bitmap targetBitmap;
    private List<DetectedTargetFace> detectedTargetFaces;
    private boolean personDetectionEnabled;
    private float linerTolerance;
    /**
     * Server versions per device type; needSwUpdate picks one of them by the value of type.
     */
    private String serverSwVersionRD600;
    private String serverSwVersionRD1440;
    private String serverSwVersionRD720;
    private DateTime certificateStartDateTime;
    private List<String> temperatures;
    private String storage;
    /**
     * Number of the end that the latest hit belongs to; 0 before any hit.
     */
    private int endN;
    /**
     * Position of the latest hit within endN, counted from 1.
     */
    private int shotN;

    /**
     * Every hit received since construction or the last reset, in arrival order; the list object
     * is only cleared, never replaced.
     */
    private final List<Hit> hits = new ArrayList<>();

    /**
     * Package-private, so instances are created only within this package; sets the same defaults
     * as reset, so a field added to the class has to be cleared in both places for a fresh
     * instance and a reset one to match.
     */
    RyngDyngSystem() {
        connection = Connection.NONE;

        activeLetters = null;
        serialID = null;
        type = null;
        swVersion = null;
        calibrationDateTime = null;
        material = null;
    
        locked = false;
        shuttingDown = false;
        processing = false;
        timeIsSet = false;
        backlightCompensation = false;
        useHDR = false;
        sunlight = false;
        lowBlue = false;
        targetsFound = false;
        chessboardCalibration = false;
        calibrationMoved = false;
        detectionActive = false;
        detectionPaused = false;
        tournamentActive = false;
        fastMode = false;
    
        targetWidth = 0;
        targetHeight = 0;
        // Array elements already start as null; the loop mirrors the same step in reset.
        for (int i = 0; i < 3; i++) {
            cameraBitmap[i] = null;
        }
        targetBitmap = null;
        detectedTargetFaces = null;
        personDetectionEnabled = false;
    
        linerTolerance = 0.0f;
        serverSwVersionRD600 = null;
        serverSwVersionRD1440 = null;
        serverSwVersionRD720 = null;
        certificateStartDateTime = null;
        temperatures = null;
        storage = null;
    
        endN = 0;
        shotN = 0;
        hits.clear();
    }

    /**
     * Starts a new shot count whenever the hit's end differs from the current one, otherwise
     * counts up: with endN 0, hits for ends 1, 1, 2 give shotN 1, 2, then 1 with endN 2. The hit
     * is appended either way, and setChanged is not called here, so a notifyObservers call after
     * hits alone reaches no observer.
     */
    void addHit(Hit hit) {
        if (hit.getEnd() != endN) {
            shotN = 1;
            endN = hit.getEnd();
        } else {
            shotN++;
        }
        hits.add(hit);
    }

    public DateTime getCalibrationDateTime() {
        return calibrationDateTime;
    }

    /**
     * Clamps the id rather than failing: -1 reads slot 0 and 5 reads slot 2. Returns null for a
     * slot not yet filled.
     */
    public Bitmap getCameraBitmap(int id) {
        if (id < 0) id = 0;
        if (id > 2) id = 2;
        final Bitmap bitmap = cameraBitmap[id];
        return bitmap;
    }

    public DateTime getCertificateStartDateTime() {
        return certificateStartDateTime;
    }

    public Connection getConnectionState() {
        return connection;
    }

    public int getEnd() {
        return endN;
    }

    /**
     * Hits are numbered from 1: n = 1 returns the first hit, and 0, negatives or anything above
     * getNumberOfHits() return null instead of throwing.
     */
    public Hit getHit(int n) {
        if ((n >= 1) && (n <= hits.size())) {
            return hits.get(n - 1);
        } else {
            return null;
        }
    }

    public float getLinerTolerance() {
        return linerTolerance;
    }

    public String getMaterial() {
        return material;
    }

    public int getNumberOfHits() {
        return hits.size();
    }

    public String getSerialID() {
        return serialID;
    }

    public String getServerSwVersionRD1440() {
        return serverSwVersionRD1440;
    }

    public String getServerSwVersionRD600() {
        return serverSwVersionRD600;
    }

    public String getServerSwVersionRD720() {
        return serverSwVersionRD720;
    }

    /**
     * Shot number within getEnd(), as counted by addHit.
     */
    public int getShotN() {
        return shotN;
    }

    public String getStorage() {
        return storage;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public Bitmap getTargetBitmap() {
        return targetBitmap;
    }

    /**
     * Returns the stored list itself, or null if none has been set.
     */
    public List<DetectedTargetFace> getTargetFaces() {
        return detectedTargetFaces;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public List<String> getTemperatures() {
        return temperatures;
    }

    public String getType() {
        return type;
    }

    public boolean isBacklightCompensation() {
        return backlightCompensation;
    }

    public boolean isCalibrationMoved() {
        return calibrationMoved;
    }

    public boolean isChessboardCalibrated() {
        return chessboardCalibration;
    }

    public boolean isDetectionActive() {
        return detectionActive;
    }

    public boolean isDetectionPaused() {
        return detectionPaused;
    }

    @SuppressWarnings("unused")
    public boolean isFastMode() {
        return fastMode;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isLowBlue() {
        return lowBlue;
    }

    public boolean isPersonDetectionEnabled() {
        return personDetectionEnabled;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isShuttingDown() {
        return shuttingDown;
    }

    public boolean isSunlightCompensation() {
        return sunlight;
    }

    /**
     * Exact, case-sensitive match against the active letters; while no list has been set, the
     * answer is false for every letter.
     */
    public boolean isTargetActive(String letter) {
        Preconditions.checkNotNull(letter);

        if (activeLetters == null) return false;
        Preconditions.checkNotNull(letter);
        for (String activeLetter : activeLetters) {
            if (letter.contentEquals(activeLetter)) {
                return true;
            }
        }
        return false;
    }

    public boolean isTargetsFound() {
        return targetsFound;
    }

    public boolean isTimeDateSet() {
        return timeIsSet;
    }

    public boolean isTournamentActive() {
        return tournamentActive;
    }

    public boolean isUseHDR() {
        return useHDR;
    }

    /**
     * Picks the server version for the device type, matching "rd600", "rd720" or "rd1440" without
     * regard to case. It reports an update when the installed version differs from that server
     * version, also compared case-insensitively. For type "RD720", installed "1.2" and server
     * "1.3" the result is true. A missing type, installed version or server version, or any other
     * type, gives false.
     */
    public boolean needSwUpdate() {
        if (type == null) return false;
        if (swVersion == null) return false;

        // Server SW version for this system type
        String serverSwVersion = null;
        if (type.equalsIgnoreCase("rd600")) {
            serverSwVersion = getServerSwVersionRD600();
        } else if (type.equalsIgnoreCase("rd720")) {
            serverSwVersion = getServerSwVersionRD720();
        } else if (type.equalsIgnoreCase("rd1440")) {
            serverSwVersion = getServerSwVersionRD1440();
        }
        // Check whether there are differences
        if (serverSwVersion == null) return false;
        return !swVersion.equalsIgnoreCase(serverSwVersion);
    }

    /**
     * Returns every field to the constructor's defaults and empties the hit list. It neither marks
     * the Observable changed nor posts a connection event, so this call by itself tells no
     * listener about the reset.
     */
    void reset() {
        connection = Connection.NONE;

        activeLetters = null;
        serialID = null;
        type = null;
        swVersion = null;
        calibrationDateTime = null;
        material = null;

        locked = false;
        shuttingDown = false;
        processing = false;
        timeIsSet = false;
        backlightCompensation = false;
        useHDR = false;
        sunlight = false;
        lowBlue = false;
        targetsFound = false;
        chessboardCalibration = false;
        calibrationMoved = false;
        detectionActive = false;
        detectionPaused = false;
        tournamentActive = false;
        fastMode = false;

        targetWidth = 0;
        targetHeight = 0;
        for (int i = 0; i < 3; i++) {
            cameraBitmap[i] = null;
        }
        targetBitmap = null;
        detectedTargetFaces = null;
        personDetectionEnabled = false;

        linerTolerance = 0.0f;
        serverSwVersionRD600 = null;
        serverSwVersionRD1440 = null;
        serverSwVersionRD720 = null;
        certificateStartDateTime = null;
        temperatures = null;
        storage = null;

        endN = 0;
        shotN = 0;
        hits.clear();
    }

    /**
     * No comparison is made, so every call marks a change, even for the same list; the caller's
     * list is kept by reference.
     */
    RyngDyngSystem setActiveLetters(List<String> involvedLetters) {
        activeLetters = involvedLetters;
        setChanged();
        return this;
    }

    /**
     * Boolean setters all follow this pattern: return early when the flag already has the value,
     * otherwise store it and mark a change. Each returns this so that calls can be chained.
     */
    RyngDyngSystem setBacklightCompensation(boolean backlightCompensation) {
        if (this.backlightCompensation == backlightCompensation) {
            return this;
        }
        this.backlightCompensation = backlightCompensation;
        setChanged();
        return this;
    }

    /**
     * Two nulls, or two DateTimes with the same millisecond instant, count as no change. Any other
     * pair, including null to a value or back, replaces the stored value and marks a change.
     */
    RyngDyngSystem setCalibrationDateTime(DateTime calibrationDateTime) {
        if ((this.calibrationDateTime == null) && (calibrationDateTime == null)) {
            return this;
        }
        if ((this.calibrationDateTime != null) && (calibrationDateTime != null) && (this.calibrationDateTime.getMillis() == calibrationDateTime.getMillis())) {
            return this;
        }
        this.calibrationDateTime = calibrationDateTime;
        setChanged();
        return this;
    }

    RyngDyngSystem setCalibrationMoved(boolean calibrationMoved) {
        if (this.calibrationMoved == calibrationMoved) {
            return this;
        }
        this.calibrationMoved = calibrationMoved;
        setChanged();
        return this;
    }

    /**
     * Clamps the slot like getCameraBitmap. Only a null-to-null call is skipped; any non-null
     * bitmap, even the one already stored, marks a change.
     */
    RyngDyngSystem setCameraBitmap(int id, Bitmap bitmap) {
        if (id < 0) id = 0;
        if (id > 2) {
            id = 2;
        }
        if ((cameraBitmap[id] == null) && (bitmap == null)) {
            return this;
        }
        cameraBitmap[id] = bitmap;
        setChanged();
        return this;
    }

    /**
     * Same equality rule as setCalibrationDateTime: the same instant or both null means nothing to
     * report.
     */
    RyngDyngSystem setCertificateStartDateTime(DateTime certificateStartDateTime) {
        if ((this.certificateStartDateTime == null) && (certificateStartDateTime == null)) {
            return this;
        }
        if ((this.certificateStartDateTime != null) && (certificateStartDateTime != null) && (this.certificateStartDateTime.getMillis() == certificateStartDateTime.getMillis())) {
            return this;
        }
        this.certificateStartDateTime = certificateStartDateTime;
        setChanged();
        return this;
    }

    RyngDyngSystem setChessboardCalibrated(boolean chessboardCalibration) {
        if (this.chessboardCalibration == chessboardCalibration) {
            return this;
        }
        this.chessboardCalibration = chessboardCalibration;
        setChanged();
        return this;
    }

    /**
     * Unlike the other setters this does not call setChanged. A real transition is posted as a
     * sticky event, so the latest state is also delivered to subscribers that register afterwards.
     * Repeating the current state posts nothing.
     */
    RyngDyngSystem setConnectionState(Connection connection) {
        if (this.connection == connection) {
            return this;
        }
        this.connection = connection;
        EventBus.getDefault().postSticky(new RyngDyngConnectionStateEvent(this.connection));
        return this;
    }

    RyngDyngSystem setDetectionActive(boolean detectionActive) {
        if (this.detectionActive == detectionActive) {
            return this;
        }
        this.detectionActive = detectionActive;
        setChanged();
        return this;
    }

    RyngDyngSystem setDetectionPaused(boolean detectionPaused) {
        if (this.detectionPaused == detectionPaused) {
            return this;
        }
        this.detectionPaused = detectionPaused;
        setChanged();
        return this;
    }

    @SuppressWarnings("unused")
    RyngDyngSystem setFastMode(boolean fastMode) {
        if (this.fastMode == fastMode) {
            return this;
        }
        this.fastMode = fastMode;
        setChanged();
        return this;
    }

    /**
     * Exact float comparison; NaN never equals itself, so setting NaN always marks a change.
     */
    RyngDyngSystem setLinerTolerance(float linerTolerance) {
        if (this.linerTolerance == linerTolerance) {
            return this;
        }
        this.linerTolerance = linerTolerance;
        setChanged();
        return this;
    }

    RyngDyngSystem setLocked(boolean locked) {
        if (this.locked == locked) {
            return this;
        }
        this.locked = locked;
        setChanged();
        return this;
    }

    RyngDyngSystem setLowBlue(boolean lowBlue) {
        if (this.lowBlue == lowBlue) {
            return this;
        }
        this.lowBlue = lowBlue;
        setChanged();
        return this;
    }

    /**
     * Null-aware string comparison: both null, or equal strings, are skipped, while null to text,
     * text to null or different text mark a change. The other String setters use the same pattern.
     */
    RyngDyngSystem setMaterial(String material) {
        if ((this.material == null) && (material == null)) {
            return this;
        }
        if ((this.material != null) && this.material.equals(material)) {
            return this;
        }
        this.material = material;
        setChanged();
        return this;
    }

    RyngDyngSystem setPersonDetectionEnabled(boolean personDetectionEnabled) {
        if (this.personDetectionEnabled == personDetectionEnabled) {
            return this;
        }
        this.personDetectionEnabled = personDetectionEnabled;
        setChanged();
        return this;
    }

    RyngDyngSystem setProcessing(boolean processing) {
        if (this.processing == processing) {
            return this;
        }
        this.processing = processing;
        setChanged();
        return this;
    }

    RyngDyngSystem setSerialID(String serialID) {
        if ((this.serialID == null) && (serialID == null)) {
            return this;
        }
        if ((this.serialID != null) && this.serialID.equals(serialID)) {
            return this;
        }
        this.serialID = serialID;
        setChanged();
        return this;
    }

    /**
     * needSwUpdate reads this value for type "rd1440", so changing it can change that result on
     * the next call.
     */
    RyngDyngSystem setServerSwVersionRD1440(String serverSwVersionRD1440) {
        if ((this.serverSwVersionRD1440 == null) && (serverSwVersionRD1440 == null)) {
            return this;
        }
        if ((this.serverSwVersionRD1440 != null) && this.serverSwVersionRD1440.equals(serverSwVersionRD1440)) {
            return this;
        }
        this.serverSwVersionRD1440 = serverSwVersionRD1440;
        setChanged();
        return this;
    }

    RyngDyngSystem setServerSwVersionRD600(String serverSwVersionRD600) {
        if ((this.serverSwVersionRD600 == null) && (serverSwVersionRD600 == null)) {
            return this;
        }
        if ((this.serverSwVersionRD600 != null) && this.serverSwVersionRD600.equals(serverSwVersionRD600)) {
            return this;
        }
        this.serverSwVersionRD600 = serverSwVersionRD600;
        setChanged();
        return this;
    }

    RyngDyngSystem setServerSwVersionRD720(String serverSwVersionRD720) {
        if ((this.serverSwVersionRD720 == null) && (serverSwVersionRD720 == null)) {
            return this;
        }
        if ((this.serverSwVersionRD720 != null) && this.serverSwVersionRD720.equals(serverSwVersionRD720)) {
            return this;
        }
        this.serverSwVersionRD720 = serverSwVersionRD720;
        setChanged();
        return this;
    }

    RyngDyngSystem setShuttingDown(boolean shuttingDown) {
        if (this.shuttingDown == shuttingDown) {
            return this;
        }
        this.shuttingDown = shuttingDown;
        setChanged();
        return this;
    }

    RyngDyngSystem setStorage(String storage) {
        if ((this.storage == null) && (storage == null)) {
            return this;
        }
        if ((this.storage != null) && this.storage.equals(storage)) {
            return this;
        }
        this.storage = storage;
        setChanged();
        return this;
    }

    RyngDyngSystem setSunlightCompensation(boolean sunlight) {
        if (this.sunlight == sunlight) {
            return this;
        }
        this.sunlight = sunlight;
        setChanged();
        return this;
    }

    /**
     * Compared exactly here but case-insensitively in needSwUpdate, so "1.2A" after "1.2a" marks a
     * change while needSwUpdate treats the two as equal.
     */
    RyngDyngSystem setSwVersion(String swVersion) {
        if ((this.swVersion == null) && (swVersion == null)) {
            return this;
        }
        if ((this.swVersion != null) && this.swVersion.equals(swVersion)) {
            return this;
        }
        this.swVersion = swVersion;
        setChanged();
        return this;
    }

    /**
     * As with camera bitmaps, only null-to-null is skipped, so passing the same non-null bitmap
     * again still marks a change.
     */
    RyngDyngSystem setTargetBitmap(Bitmap targetBitmap) {
        if ((this.targetBitmap == null) && (targetBitmap == null)) {
            return this;
        }
        this.targetBitmap = targetBitmap;
        setChanged();
        return this;
    }

    /**
     * Only null-to-null is skipped; lists are never compared by contents, so any non-null list
     * marks a change.
     */
    RyngDyngSystem setTargetFaces(List<DetectedTargetFace> detectedTargetFaces) {
        if ((this.detectedTargetFaces == null) && (detectedTargetFaces == null)) {
            return this;
        }
        this.detectedTargetFaces = detectedTargetFaces;
        setChanged();
        return this;
    }

    RyngDyngSystem setTargetHeight(int targetHeight) {
        if (this.targetHeight == targetHeight) {
            return this;
        }
        this.targetHeight = targetHeight;
        setChanged();
        return this;
    }

    RyngDyngSystem setTargetWidth(int targetWidth) {
        if (this.targetWidth == targetWidth) {
            return this;
        }
        this.targetWidth = targetWidth;
        setChanged();
        return this;
    }

    RyngDyngSystem setTargetsFound(boolean targetsFound) {
        if (this.targetsFound == targetsFound) {
            return this;
        }
        this.targetsFound = targetsFound;
        setChanged();
        return this;
    }

    /**
     * No comparison at all, so every call marks a change, including null to null.
     */
    RyngDyngSystem setTemperatures(List<String> temperatures) {
        this.temperatures = temperatures;
        setChanged();
        return this;
    }

    RyngDyngSystem setTimeIsSet(boolean timeIsSet) {
        if (this.timeIsSet == timeIsSet) {
            return this;
        }
        this.timeIsSet = timeIsSet;
        setChanged();
        return this;
    }

    RyngDyngSystem setTournamentActive(boolean tournamentActive) {
        if (this.tournamentActive == tournamentActive) {
            return this;
        }
        this.tournamentActive = tournamentActive;
        setChanged();
        return this;
    }

    /**
     * needSwUpdate reads type case-insensitively, while this setter compares case-sensitively, so
     * "RD600" after "rd600" still marks a change.
     */
    RyngDyngSystem setType(String type) {
        if ((this.type == null) && (type == null)) {
            return this;
        }
        if ((this.type != null) && this.type.equals(type)) {
            return this;
        }
        this.type = type;
        setChanged();
        return this;
    }

    RyngDyngSystem setUseHDR(boolean useHDR) {
        if (this.useHDR == useHDR) {
            return this;
        }
        this.useHDR = useHDR;
        setChanged();
        return this;
    }
}
