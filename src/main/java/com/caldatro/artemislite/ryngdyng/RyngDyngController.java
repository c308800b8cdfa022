/*
 * Single shared controller between the network connection and the app's state. It starts and stops
 * a ConnectionTask, turns each outgoing command object into JSON with Gson and sends its bytes. It
 * receives incoming JSON and connection-status events through the default EventBus. Incoming
 * responses are checked for status, then parsed again by action and written into two models: the
 * RyngDyngDataRepository read by view models, and the RyngDyngSystem, which also gets the HDR,
 * sunlight and backlight flags. On connect it asks for detection status and states and subscribes
 * to everything, and server errors become display text stored in the repository and posted as
 * RyngDyngErrorEvent.
 */
package com.caldatro.artemislite.ryngdyng;

import com.google.gson.Gson;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngDataChangeEvent;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngErrorEvent;
import com.caldatro.artemislite.ryngdyng.message.command.Config;
import com.caldatro.artemislite.ryngdyng.message.command.DoCalibrationCommand;
import com.caldatro.artemislite.ryngdyng.message.command.DoUpdateCommand;
import com.caldatro.artemislite.ryngdyng.message.command.FindTargetsCommand;
import com.caldatro.artemislite.ryngdyng.message.command.GenerateHitsCommand;
import com.caldatro.artemislite.ryngdyng.message.command.GetCalibrationStatusCommand;
import com.caldatro.artemislite.ryngdyng.message.command.GetDetectionStatusCommand;
import com.caldatro.artemislite.ryngdyng.message.command.GetStatesCommand;
import com.caldatro.artemislite.ryngdyng.message.command.GetVitalsCommand;
import com.caldatro.artemislite.ryngdyng.message.command.LockCommand;
import com.caldatro.artemislite.ryngdyng.message.command.QueryImageCommand;
import com.caldatro.artemislite.ryngdyng.message.command.QueryWarpedImageCommand;
import com.caldatro.artemislite.ryngdyng.message.command.RebootCommand;
import com.caldatro.artemislite.ryngdyng.message.command.SaveConfigCommand;
import com.caldatro.artemislite.ryngdyng.message.command.SetBacklightCompensationCommand;
import com.caldatro.artemislite.ryngdyng.message.command.SetSubscriptionsCommand;
import com.caldatro.artemislite.ryngdyng.message.command.SetSunlightCommand;
import com.caldatro.artemislite.ryngdyng.message.command.ShutdownCommand;
import com.caldatro.artemislite.ryngdyng.message.command.StartDetectionCommand;
import com.caldatro.artemislite.ryngdyng.message.command.StopDetectionCommand;
import com.caldatro.artemislite.ryngdyng.message.command.UseHDRCommand;
import com.caldatro.artemislite.ryngdyng.message.command.Subscriptions;
import com.caldatro.artemislite.ryngdyng.message.response.CorrectedArrowResponse;
import com.caldatro.artemislite.ryngdyng.message.response.DetectedArrowResponse;
import com.caldatro.artemislite.ryngdyng.message.response.ErrorResponse;
import com.caldatro.artemislite.ryngdyng.message.response.GetActiveLettersResponse;
import com.caldatro.artemislite.ryngdyng.message.response.GetDetectionStatusResponse;
import com.caldatro.artemislite.ryngdyng.message.response.GetStatesResponse;
import com.caldatro.artemislite.ryngdyng.message.response.Hit;
import com.caldatro.artemislite.ryngdyng.message.response.Response;
import com.caldatro.artemislite.ryngdyng.message.response.SetSubscriptionsResponse;
import com.caldatro.artemislite.ryngdyng.message.response.StateChangedResponse;
import com.caldatro.artemislite.ryngdyng.message.response.States;
import com.caldatro.artemislite.ryngdyng.network.ConnectionTask;
import com.caldatro.artemislite.ryngdyng.network.events.NetworkConnectionStatusEvent;
import com.caldatro.artemislite.ryngdyng.network.events.NetworkJSONMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RyngDyngController {
    private static final String TAG = "RyngDyngController";
    private static final boolean LOCAL_LOGV = false;
    /**
     * Every connection started by start(serverIP) uses this port; only the server IP varies.
     */
    private static final int RYNGDYNG_PORT = 5060;
    /**
     * Number of hits asked for by startGeneratingDebugHits: one end of six arrows.
     */
    private static final int DEBUG_HITS = 6;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed controller.
     */
    private static volatile RyngDyngController instance = null;

    /**
     * The one repository for the whole app; view models register on it through getRepository, so
     * replacing it would leave their listeners attached to an object nobody updates.
     */
    private final RyngDyngDataRepository repository;
    /**
     * Kept in step with the repository by changeState and setConnectionState; it alone receives
     * the HDR, sunlight and backlight flags.
     */
    private final RyngDyngSystem ryngDyngSystem = new RyngDyngSystem();
    private final Gson gson;
    /**
     * Null until the first start; stop cancels the task but leaves the field set, which is why
     * sendToServer checks both for null and for cancellation.
     */
    private ConnectionTask connectionTask = null;
    /**
     * Null until setPassword; every command built after that call carries the new value, and
     * commands already sent are unaffected.
     */
    private String password = null;

    private RyngDyngController() {
        // getInstance calls this only while instance is still null, so the check trips only if the
        // constructor is reached some other way after the singleton exists.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() to get the single instance");
        }
        gson = new Gson();
        repository = new RyngDyngDataRepository();
        // Registration makes the two @Subscribe methods receive network events; with EventBus's
        // default thread mode they run on whichever thread posts each event.
        EventBus.getDefault().register(this);
        // Runs after repository is assigned and gives the system the same DISCONNECTED starting
        // state that the repository already has, so the two models agree from the start.
        setConnectionState(RyngDyngDataRepository.ConnectionState.DISCONNECTED);
    }

    /**
     * Maps a server state name to the matching repository and system setters. Names not listed
     * here, such as "active_letters", are ignored without any error.
     */
    private void changeState(String state, boolean value) {
        switch (state) {
            case "detection_active":
                repository.setDetectionActive(value);
                ryngDyngSystem.setDetectionActive(value);
                break;
            case "detection_paused":
                repository.setDetectionPaused(value);
                ryngDyngSystem.setDetectionPaused(value);
                break;
            case "processing":
                repository.setProcessing(value);
                ryngDyngSystem.setProcessing(value);
                break;
            case "fast_mode":
                repository.setFastMode(value);
                ryngDyngSystem.setFastMode(value);
                break;
            case "locked":
                repository.setLocked(value);
                ryngDyngSystem.setLocked(value);
                break;
            case "chessboard_calibrated":
                repository.setChessboardCalibrated(value);
                ryngDyngSystem.setChessboardCalibrated(value);
                break;
            case "targets_found":
                repository.setTargetsFound(value);
                ryngDyngSystem.setTargetsFound(value);
                break;
            case "calibration_moved":
                repository.setCalibrationMoved(value);
                ryngDyngSystem.setCalibrationMoved(value);
                break;
            // The next three flags are stored only in the system, so they reach the app through
            // its observers and RyngDyngDataChangeEvent, never through repository listeners.
            case "use_hdr":
                ryngDyngSystem.setUseHDR(value);
                break;
            case "sunlight":
                ryngDyngSystem.setSunlightCompensation(value);
                break;
            case "backlight_compensation":
                ryngDyngSystem.setBacklightCompensation(value);
                break;
        }
        // The setup screen reads the system back from the event.
        if (ryngDyngSystem.hasChanged()) {
            ryngDyngSystem.notifyObservers();
            EventBus.getDefault().post(new RyngDyngDataChangeEvent(ryngDyngSystem));
        }
    }

    /**
     * valueOf matches by name, so RyngDyngSystem.Connection must have a constant for each of
     * DISCONNECTED, CONNECTING and CONNECTED, or this throws IllegalArgumentException.
     */
    private void setConnectionState(RyngDyngDataRepository.ConnectionState connectionState) {
        repository.setConnectionState(connectionState);
        ryngDyngSystem.setConnectionState(RyngDyngSystem.Connection.valueOf(connectionState.name()));
    }

    /**
     * Creates the controller lazily on first call; the unlocked first check keeps later calls
     * lock-free, and the second check inside the lock stops two threads from both constructing it.
     */
    public static RyngDyngController getInstance() {
        if (instance == null) {
            synchronized (RyngDyngController.class) {
                if (instance == null) {
                    instance = new RyngDyngController();
                }
            }
        }
        return instance;
    }

    /**
     * Turns a server error code into display text, stores it as the repository's error message and
     * posts a RyngDyngErrorEvent. The repository notifies listeners only when the text differs
     * from the previous one, so two identical errors in a row reach listeners once but post two
     * events. action appears only in the missing-parameter and locked texts, e.g. code
     * ERROR_LOCKED with action lock gives "Command lock is locked by password ...". json appears
     * only in the decoding text.
     */
    private void handleError(String message, String action, String json) {
        String errorMessage;

        switch (message) {
            case "ERROR_CALIBRATION":
                errorMessage = "Error calibration!";
                break;
            case "ERROR_UNKNOWN_COMMAND":
                errorMessage ="Unknown command?";
                break;
            case "ERROR_MISSING_PARAMETER":
                errorMessage ="Command " + action + " is missing parameter?";
                break;
            case "ERROR_NO_TARGETS":
                errorMessage ="No target found?";
                break;
            case "ERROR_FIND_CENTERS":
                errorMessage ="Cannot find centers?";
                break;
            case "ERROR_NO_ACTION":
                errorMessage ="No action?";
                break;
            case "ERROR_FACES_MOVED":
                errorMessage ="Faces might have moved?";
                break;
            case "ERROR_RYNGDYNG_MOVED":
                errorMessage ="RyngDYng system has moved!";
                break;
            case "ERROR_CAMERA":
                errorMessage ="Error camera!";
                break;
            case "ERROR_UNSTABLE_TARGET":
                errorMessage = "Unstable target (wind or movement on the target face)";
                break;
            case "ERROR_LOCKED":
                errorMessage ="Command " + action + " is locked by password (no or incorrect password provided)!";
                break;
            case "ERROR_FIND_TARGETS":
                errorMessage ="Error find targets!";
                break;
            case "JSON_ERROR_DECODING":
                errorMessage ="JSON encoding error for message \"" + json + "\"?";
                break;
            // Any code not listed lands here, including a non-ok status string passed on from
            // handleResponse.
            default:
                errorMessage ="Unknown error message?!";
                break;
        }

        repository.setErrorMessage(errorMessage);
        EventBus.getDefault().post(new RyngDyngErrorEvent(null, errorMessage));
    }

    private void handleResponse(SetSubscriptionsResponse response) {
    }

    private void handleResponse(GetActiveLettersResponse response) {
    }

    /**
     * Entry point for every non-empty incoming message. The JSON is parsed first into the generic
     * Response to read status, action and message; if status is ok it is parsed a second time into
     * the class chosen by action. For example, status ok with action state_changed goes to the
     * StateChangedResponse handler and on to changeState. Status PROCESSING only raises the
     * repository's processing flag, any other status clears it, and a status other than ok is
     * handed to handleError as the error code.
     */
    private void handleResponse(String json) {
        Response response = gson.fromJson(json, Response.class);
        // Gson's fromJson returns null for input holding no JSON value, such as whitespace only or
        // the literal null; onNetworkJSONMessageEvent has already dropped the empty string.
        if (response == null) {
            repository.setErrorMessage("fromJson is null?");
            return;
        }

        String status = response.getStatus();
        String action = response.getAction();
        String message = response.getMessage();
        response.isLocked();

        //only the PROCESSING message is not ok
        if (status.contentEquals("PROCESSING")) {
            repository.setProcessing(true);
            return;
        }
        else { //all others end processing
            repository.setProcessing(false);
            if (!status.contentEquals("ok")) {
                handleError(status, action, message);
                return;
            }
        }

        repository.setProcessing(false);

        // Unlisted actions are ignored; the processing flag has already been cleared for them.
        switch (action) {
            case "detected_arrow":
                handleResponse(gson.fromJson(json, DetectedArrowResponse.class));
                break;
            case "corrected_arrow":
                handleResponse(gson.fromJson(json, CorrectedArrowResponse.class));
                break;

            case "get_detection_status":
                handleResponse(gson.fromJson(json, GetDetectionStatusResponse.class));
                break;

            case "get_states":
                handleResponse(gson.fromJson(json, GetStatesResponse.class));
                break;

            case "state_changed":
                handleResponse(gson.fromJson(json, StateChangedResponse.class));
                break;

            case "set_subscriptions":
                handleResponse(gson.fromJson(json, SetSubscriptionsResponse.class));
                break;

            case "get_active_letters":
                handleResponse(gson.fromJson(json, GetActiveLettersResponse.class));
                break;

            case "error":
                handleResponse(gson.fromJson(json, ErrorResponse.class));
                break;

            default:
                break;
        }
    }

    /**
     * Writes both flags to the repository only, not to ryngDyngSystem. The repository then derives
     * its DetectionState: both true gives PERSON_DETECTTED, and detection on with person detection
     * off gives DETECTING.
     */
    private void handleResponse(GetDetectionStatusResponse response) {
        repository.setDetectionActive(response.isDetectionEnabled());
        repository.setDetectionPaused(response.isPersonDetectionEnabled());
    }

    /**
     * An error that arrives as an ok response with action error: its message field is used as the
     * error code, and no JSON text is passed on.
     */
    private void handleResponse(ErrorResponse response) {
        handleError(response.getMessage(), response.getAction(), null);
    }

    /**
     * A missing hit becomes an error message instead of reaching hitDetected, which rejects null
     * with NullPointerException.
     */
    private void handleResponse(DetectedArrowResponse response) {
        Hit hit = response.getHit();
        if (hit == null) {
            repository.setErrorMessage("Received DetectedArrowResponse without hit?");
        }
        else {
            repository.hitDetected(hit);
        }
    }

    /**
     * Same null guard as for detected arrows; a valid hit replaces the repository's single last
     * hit and goes to the onHitCorrected callbacks.
     */
    private void handleResponse(CorrectedArrowResponse response) {
        Hit hit = response.getHit();
        if (hit == null) {
            repository.setErrorMessage("Received CorrectedArrowResponse without hit?");
        }
        else {
            repository.hitCorrected(hit);
        }
    }

    /**
     * State names here use the keys of changeState's switch; e.g. state locked with value true
     * updates both models, while active_letters never reaches changeState.
     */
    private void handleResponse(StateChangedResponse response) {
        if (!response.getState().equals("active_letters")) {
            changeState(response.getState(), response.getValue());
        }
    }

    /**
     * Applies a full snapshot as eleven changeState calls in a fixed order, and each call checks
     * hasChanged on its own, so one snapshot can post several RyngDyngDataChangeEvents. Because
     * detection_active is applied before detection_paused, the repository can pass through an
     * intermediate state. For example, going from active false and paused true to active true and
     * paused false first announces PERSON_DETECTTED, then DETECTING.
     */
    private void handleResponse(GetStatesResponse response) {
        States states = response.getStates();

        changeState("detection_active", states.isDetectionActive());
        changeState("detection_paused", states.isDetectionPaused());
        changeState("processing", states.isProcessing());
        changeState("fast_mode", states.isFastMode());
        changeState("locked", states.isLocked());
        changeState("chessboard_calibrated",states.isChessboardCalibrated());
        changeState("targets_found", states.isTargetsFound());
        changeState("calibration_moved", states.isCalibrationMoved());
        changeState("use_hdr", states.isUseHDR());
        changeState("sunlight", states.isSunLight());
        changeState("backlight_compensation", states.isBacklightCompensation());
    }

    /**
     * Drops the command without notice when it is null or empty, when no connection task was ever
     * started, or when the task reports itself cancelled. getBytes encodes with the platform
     * default charset.
     */
    private void sendToServer(String command) {
        if ((command != null) && (command.length() != 0)) {
            if (connectionTask != null) {
                if (connectionTask.isCancelled() == false) {
                    connectionTask.send(command.getBytes());
                }
            }
        }
    }

    /**
     * Each do* method builds a command object carrying the current password, serialises it with
     * Gson and hands it to sendToServer, so all of them do nothing while no live connection task
     * exists.
     */
    void doGetDetectionStatus() {
        sendToServer(gson.toJson(new GetDetectionStatusCommand(password)));
    }

    void doGetStates() {
        sendToServer(gson.toJson(new GetStatesCommand(password)));
    }

    void doSetSubscriptions(Subscriptions subscriptions) {
        sendToServer(gson.toJson(new SetSubscriptionsCommand(password, subscriptions)));
    }

    void doSetBacklightCompensation(boolean on) {
        sendToServer(gson.toJson(new SetBacklightCompensationCommand(password, on)));
    }

    void doUseHDR(boolean on) {
        sendToServer(gson.toJson(new UseHDRCommand(password, on)));
    }

    void doSetSunlight(boolean on) {
        sendToServer(gson.toJson(new SetSunlightCommand(password, on)));
    }

    void doUpdateSoftware() {
        sendToServer(gson.toJson(new DoUpdateCommand(password)));
    }

    void doLock(boolean locked) {
        sendToServer(gson.toJson(new LockCommand(password, locked)));
    }

    void doReboot() {
        sendToServer(gson.toJson(new RebootCommand(password)));
    }

    void doShutdown() {
        sendToServer(gson.toJson(new ShutdownCommand(password)));
    }

    /**
     * The builder setters attach the target width, height and material to the command before it is
     * serialised.
     */
    void doCalibration(int targetWidth, int targetHeight, String targetMaterial) {
        sendToServer(gson.toJson(new DoCalibrationCommand(password).setTargetWidth(targetWidth)
                .setTargetHeight(targetHeight).setTargetMaterial(targetMaterial)));
    }

    void startGeneratingDebugHits() {
        sendToServer(gson.toJson(new GenerateHitsCommand(password, DEBUG_HITS, new Hit())));
    }

    void stopGeneratingDebugHits() {
        // Differs from startGeneratingDebugHits only in the count: zero instead of DEBUG_HITS.
        sendToServer(gson.toJson(new GenerateHitsCommand(password, 0, new Hit())));
    }

    void doFindTargets() {
        sendToServer(gson.toJson(new FindTargetsCommand(password)));
    }

    void doStartDetection() {
        sendToServer(gson.toJson(new StartDetectionCommand(password)));
    }

    void doStopDetection() {
        sendToServer(gson.toJson(new StopDetectionCommand(password)));
    }

    void doSaveConfig(Config config) {
        sendToServer(gson.toJson(new SaveConfigCommand(password, config)));
    }

    void doQueryImage(String camera) {
        sendToServer(gson.toJson(new QueryImageCommand(password, camera)));
    }

    void doQueryWarpedImage(String camera) {
        sendToServer(gson.toJson(new QueryWarpedImageCommand(password, camera)));
    }

    void doGetVitals() {
        sendToServer(gson.toJson(new GetVitalsCommand(password)));
    }

    void doGetCalibrationStatus() {
        sendToServer(gson.toJson(new GetCalibrationStatusCommand(password)));
    }

    //handle incoming network messages
    @Subscribe
    public void onNetworkJSONMessageEvent(NetworkJSONMessageEvent message) {
        // Runs on the thread that posted the event, so the repository and its listeners are called
        // on that thread too; RyngDyngViewModel's callbacks use postValue, which accepts calls
        // from any thread.
        String jsonMessage = message.getJSONMessage();
        if (jsonMessage.length() == 0) return; //ignore empty json messages

        handleResponse(jsonMessage);
    }

    //handle network status events to register if/when to send get_detection_status, get_states and set_subscriptions
    @Subscribe
    public void onNetworkStatusEvent(NetworkConnectionStatusEvent event) {
        // Connection state is set before the three requests are sent, so listeners see CONNECTED
        // before any reply can be handled. The requests go through sendToServer and are only sent
        // while connectionTask is set and not cancelled.
        switch (event.getNetworkConnectionStatus()) {
            case CONNECTED:
                setConnectionState(RyngDyngDataRepository.ConnectionState.CONNECTED);

                doGetDetectionStatus();
                doGetStates();

                Subscriptions theSubscriptions = new Subscriptions();
                theSubscriptions.setAll(true);
                doSetSubscriptions(theSubscriptions);
                break;
            case LOOKING_FOR_SERVER:
                setConnectionState(RyngDyngDataRepository.ConnectionState.CONNECTING);
                break;
            default:
                //everything else is DISCONNECTED
                setConnectionState(RyngDyngDataRepository.ConnectionState.DISCONNECTED);
                break;
        }
    }
    //end handle incoming network messages

    public synchronized void start(String serverIP) {
        start(serverIP, RYNGDYNG_PORT);
    }

    /**
     * A null IP returns early and leaves any current connection as it is. Otherwise stop() runs
     * first, so the previous task is stopped and cancelled before the new one is created. Both
     * start overloads and stop are synchronized on the controller, so a start and a stop from
     * different threads cannot interleave.
     */
    public synchronized void start(String serverIP, int port) {
        if (serverIP == null) {
            return;
        }

        stop();

        //try to start connection task with new server IP
        try {
            connectionTask = new ConnectionTask();
            connectionTask.setServerIP(serverIP);
            connectionTask.setPort(port);

            //start the task without paramaters
            connectionTask.execute();
        } catch (Exception e) {
            //on failure cleanup
            stop();
            // If creating or starting the task throws, the stop() above has already cancelled it
            // and marked the connection DISCONNECTED; the exception is only printed and callers of
            // start are not told.
            e.printStackTrace();
        }
    }

    /**
     * With no task ever started this returns without touching the connection state. The field
     * keeps pointing at the stopped task, so a second stop repeats stop and cancel on that task;
     * setting DISCONNECTED again causes no new repository notification because the state is
     * unchanged.
     */
    public synchronized void stop() {
        //stop and cleanup connection task (if running)
        if (connectionTask == null) {
            return;
        }

        connectionTask.stop();
        connectionTask.cancel(true);

        setConnectionState(RyngDyngDataRepository.ConnectionState.DISCONNECTED);
    }

    /**
     * Returns the shared repository itself; RyngDyngViewModel registers and unregisters on this
     * same object.
     */
    public RyngDyngDataRepository getRepository() {
        return repository;
    }

    public RyngDyngSystem getRyngDyngSystem() {
        return ryngDyngSystem;
    }

    /**
     * Null is allowed and passed to command constructors as is; only commands built after this
     * call use the new value.
     */
    public void setPassword(String newPassword) {
        password = newPassword;
    }
}
