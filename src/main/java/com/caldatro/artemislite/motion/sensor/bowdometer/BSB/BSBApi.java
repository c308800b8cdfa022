/*
 * Talks to a local HTTP service on a configured port through a shared Volley queue, turning each
 * GET or POST reply into a Gson-parsed object handed to a BSBListener, with Volley failures mapped
 * to listener error codes. Starting a stream takes two steps: the POST reply names a UDP port,
 * which is checked along with the update rate before a UDPThread is started that feeds onUDPData.
 * Each UDP packet is read as BSON into orientation, gravity and linear acceleration values, passed
 * to the listener, and turned into at most one shot event per rising edge of the shot flag.
 * Stopping kills that thread and reports streaming off whether the stop POST succeeds or fails.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldatro.artemislite.motion.helper.ShotDetector;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.Gson.GsonGetRequest;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.Gson.GsonPostRequest;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.network.UDPConnectionState;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.network.UDPListener;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.network.UDPThread;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.AllDeviceInfo;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.BluetoothDevice;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.BluetoothStatusResponse;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.CurrentSessionResponse;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.StartStopStreamResponse;
import com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas.StreamParameters;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import org.bson.BSONException;

import org.bson.BsonDocument;
import org.bson.RawBsonDocument;

public class BSBApi implements UDPListener {
    private static final String TAG = BSBApi.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private static final String BASEURL = "http://localhost:";

    private static final String MY_BSBREQUEST_TAG = "ArtemisLite." + TAG;
    /**
     * Shared by every instance and created only by the first constructor call; every request
     * carries MY_BSBREQUEST_TAG so cancelAllRequests can drop them by that tag.
     */
    static private RequestQueue requestQueue = null;

    private final Gson gson;
    private final BSBListener listener;
    private UDPThread udpThread;
    private final int portNo;
    private final int updateRate;
    /**
     * Shot flag from the previous UDP packet; onUDPData compares against it so a shot held over
     * several packets is reported once.
     */
    private boolean lastShotDetection;
    private final ShotDetector shotDetector;

    /**
     * port is the HTTP service port used in every URL; fps is not checked here but only when a
     * stream reply arrives, so an out-of-range value fails at that point.
     */
    public BSBApi(Context context, int port, int fps, BSBListener listener) {
        super();

        gson = new Gson();

        Objects.requireNonNull(context);

        Objects.requireNonNull(listener);
        this.listener = listener;

        portNo = port;
        updateRate = fps;
        lastShotDetection = false;

        shotDetector = new ShotDetector(context);

        // The queue is built from the application context so it lives with the app rather than
        // with the passed context; later instances reuse it and use their context only for
        // ShotDetector.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public void getBluetoothDevices() {
        String url = BASEURL + portNo + "/bluetooth/devices";

        // The TypeToken keeps the generic element type so Gson builds BluetoothDevice objects
        // inside the list, matching the cast in the response lambda.
        Type type = new TypeToken<ArrayList<BluetoothDevice>>(){}.getType();
        Request request = new GsonGetRequest<>(url, type, gson,
                response -> listener.onBSBDevicesRespone((ArrayList<BluetoothDevice>) response),
                this::onVolleyError);
        request.setTag(MY_BSBREQUEST_TAG);
        if (LOCAL_LOGV) {
            logVolleyRequest(request, portNo);
        }
        // The request runs asynchronously; its result reaches the listener later through the
        // response lambda or onVolleyError, never as a return value.
        requestQueue.add(request);
    }

    public void getBluetoothStatus() {
        String url = BASEURL + portNo + "/bluetooth/status";

        Type type = new TypeToken<BluetoothStatusResponse>(){}.getType();
        Request request = new GsonGetRequest<>(url, type, gson,
                response -> listener.onBSBStatusResponse((BluetoothStatusResponse) response),
                this::onVolleyError);
        request.setTag(MY_BSBREQUEST_TAG);
        if (LOCAL_LOGV) {
            logVolleyRequest(request, portNo);
        }
        requestQueue.add(request);
    }

    public void getCurrentSession(String deviceId) {
        // deviceId is concatenated into the path as given, without escaping.
        String url = BASEURL + portNo + "/devices/" + deviceId + "/currentSession";
        Type type = new TypeToken<CurrentSessionResponse>(){}.getType();
        Request request = new GsonGetRequest<>(url, type, gson,
                response -> listener.onBSBCurrentSessionResponse((CurrentSessionResponse) response),
                this::onVolleyError);
        request.setTag(MY_BSBREQUEST_TAG);
        if (LOCAL_LOGV) {
            logVolleyRequest(request, portNo);
        }
        requestQueue.add(request);
    }

    public void getDevice(String deviceId) {
        Objects.requireNonNull(deviceId);

        String url = BASEURL + portNo + "/devices/" + deviceId;
        Type type = new TypeToken<AllDeviceInfo>(){}.getType();
        Request request = new GsonGetRequest<>(url, type, gson,
                response -> listener.onBSBAllDeviceInfoRespone((AllDeviceInfo) response),
                this::onVolleyError);
        request.setTag(MY_BSBREQUEST_TAG);
        if (LOCAL_LOGV) {
            logVolleyRequest(request, portNo);
        }
        requestQueue.add(request);
    }

    /**
     * Handles the startStream reply: the returned port must lie in 1000..65535 and updateRate in
     * 1..50, otherwise the listener gets an OTHER error followed by onBSBStreaming(false) and no
     * thread starts; for example port 999 stops at the first check.
     */
    private void onStartStreamResponse(StartStopStreamResponse response) {
        int port = response.getPort();
        if ((port < 1000) || (port > 65535)) {
            BSBListener.ErrorCode errorId = BSBListener.ErrorCode.OTHER;
            listener.onBSBError(errorId, "Port (" + port + ") out of valid range [1000..65535]");
            listener.onBSBStreaming(false);
            return;
        }

        if ((updateRate < 1) || (updateRate > 50)) {
            BSBListener.ErrorCode errorId = BSBListener.ErrorCode.OTHER;
            listener.onBSBError(errorId, "Updaterate (" + updateRate + ") out of valid range [1..50]");
            listener.onBSBStreaming(false);
            return;
        }

        // The listener hears streaming true before the UDP thread exists, so angle callbacks can
        // only come after this notice.
        listener.onBSBStreaming(true);

        // The reference is kept so both stop handlers can kill this thread.
        udpThread = new UDPThread("localhost", response.getPort(), updateRate, this);
        udpThread.start();
    }

    @Override
    public void onUDPData(byte[] data, int length) {
        // Empty packets are dropped without any listener call.
        if ( (length == 0) || (data.length == 0) ) {
            return;
        }

        RawBsonDocument doc = new RawBsonDocument(data);

        double roll = 0.0;
        double pitch = 0.0;
        double yaw = 0.0;
        double gravityX = 0.0;
        double gravityY = 0.0;
        double gravityZ = 0.0;
        double linaccelX = 0.0;
        double linaccelY = 0.0;
        double linaccelZ = 0.0;

        boolean shotDetection;
        shotDetection = false;

        // If a BSONException is thrown while reading, values read before it keep their parsed
        // values, the rest stay 0.0 and the shot flag stays false, and the packet is still passed
        // on.
        try {
            BsonDocument sensor_orient;
            sensor_orient = doc.getDocument("orient");
            roll = sensor_orient.getDouble("roll").doubleValue();
            pitch = sensor_orient.getDouble("pitch").doubleValue();
            yaw = sensor_orient.getDouble("yaw").doubleValue();

            BsonDocument sensor_gravity = doc.getDocument("gravity");
            gravityX = sensor_gravity.getDouble("x").doubleValue();
            gravityY = sensor_gravity.getDouble("y").doubleValue();
            gravityZ = sensor_gravity.getDouble("z").doubleValue();

            BsonDocument sensor_linaccel = doc.getDocument("linaccel");
            linaccelX = sensor_linaccel.getDouble("x").doubleValue();
            linaccelY = sensor_linaccel.getDouble("y").doubleValue();
            linaccelZ = sensor_linaccel.getDouble("z").doubleValue();

            shotDetection = doc.getBoolean("shot_detected").getValue();

        } catch(BSONException e) {
            e.printStackTrace();
        }

        // The timestamp is taken on receipt, not from the packet, and the same value goes to the
        // detector, onBSBAngles and onBSBDetectedShot.
        long timestamp = System.currentTimeMillis();

        // The local shot detector, when enabled, overrides the sensor's own detection
        if (shotDetector.use()) {
            shotDetection = shotDetector.detectedShot(linaccelX, linaccelY, linaccelZ, timestamp);
        }
        listener.onBSBAngles(roll, pitch, yaw, gravityX, gravityY, gravityZ,linaccelX, linaccelY,linaccelZ, timestamp);

        // Only a false-to-true change fires onBSBDetectedShot; for example flags false, true,
        // true, false, true fire on the second and fifth packets.
        if (lastShotDetection && !shotDetection) {
            lastShotDetection = false;
        } else if (!lastShotDetection && shotDetection){
            lastShotDetection = true;
            listener.onBSBDetectedShot(timestamp);
        }
    }

    /**
     * Connection state and frame-rate reports from the UDP thread are ignored.
     */
    @Override
    public void onUDPConnectionChange(UDPConnectionState connectionState) {
    }
    @Override
    public void onUDPFPS(double dataRate1, double avgDataRate1) {
    }

    /**
     * Maps a Volley failure to a listener error code. NoConnectionError is a subclass of
     * NetworkError in Volley, so it is tested first or it would be reported as NETWORK_ERROR; any
     * unmatched type stays OTHER.
     */
    private void onVolleyError(VolleyError error) {
        Objects.requireNonNull(error);

        BSBListener.ErrorCode errorId = BSBListener.ErrorCode.OTHER;
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            errorId = BSBListener.ErrorCode.NO_CONNECTION;
        } else if (error instanceof AuthFailureError) {
            errorId = BSBListener.ErrorCode.AUTH_FAILURE;
        } else if (error instanceof ServerError) {
            errorId = BSBListener.ErrorCode.SERVER_ERROR;
        } else if (error instanceof NetworkError) {
            errorId = BSBListener.ErrorCode.NETWORK_ERROR;
        } else if (error instanceof ParseError) {
            errorId = BSBListener.ErrorCode.PARSE_ERROR;
        }
        String msg = error.getMessage();
        // getMessage can return null; "?" keeps the listener from receiving null.
        if (msg == null) {
            msg = "?";
        }
        listener.onBSBError(errorId, msg);
    }

    /**
     * Asks the service to stream sensor_data for the device; only the reply's port is used, and a
     * failure goes to onVolleyError without changing streaming state.
     */
    public void startStream(String deviceId) {
        Objects.requireNonNull(deviceId);

        String url = BASEURL + portNo + "/devices/" + deviceId + "/startStream";
        String jsonBody = gson.toJson(new StreamParameters("sensor_data"));
        Type type = new TypeToken<StartStopStreamResponse>(){}.getType();
        Request request = new GsonPostRequest<>(url, jsonBody, type, gson,
                response -> onStartStreamResponse((StartStopStreamResponse) response),
                this::onVolleyError);
        request.setTag(MY_BSBREQUEST_TAG);
        if (LOCAL_LOGV) {
            logVolleyRequest(request, portNo);
        }
        requestQueue.add(request);
    }

    /**
     * Posts the same body as startStream to the stop path; both the success and the error handler
     * end streaming locally.
     */
    public void stopStream(String deviceId) {
        Objects.requireNonNull(deviceId);

        String url = BASEURL + portNo + "/devices/" + deviceId + "/stopStream";
        String jsonBody = gson.toJson(new StreamParameters("sensor_data"));
        Type type = new TypeToken<StartStopStreamResponse>(){}.getType();
        Request request = new GsonPostRequest<>(url, jsonBody, type, gson,
                response -> onStopStreamResponse((StartStopStreamResponse) response),
                this::onStopStreamResponse);
        request.setTag(MY_BSBREQUEST_TAG);
        if (LOCAL_LOGV) {
            logVolleyRequest(request, portNo);
        }
        requestQueue.add(request);
    }

    private void onStopStreamResponse(StartStopStreamResponse response) {
        if (udpThread != null) {
            udpThread.kill();
        }
        listener.onBSBStreaming(false);
    }

    /**
     * On a failed stop the UDP thread is still killed and streaming reported off before the error
     * is passed on, so local state does not depend on the service's answer.
     */
    private void onStopStreamResponse(VolleyError error) {
        if (udpThread != null) {
            udpThread.kill();
        }
        listener.onBSBStreaming(false);
        onVolleyError(error);
    }

    /**
     * Reached only when LOCAL_LOGV is true, and that constant is false.
     */
    private static void logVolleyRequest(Request request, int portno) {
        StringBuilder builder = new StringBuilder();
        builder.append(request.toString());
        Log.v(TAG, "VOLLEY REQUEST [" + portno + "] : " + builder.toString());
    }

    /**
     * Because the queue and tag are shared, this cancels pending requests from all instances;
     * Volley then delivers no response for them.
     */
    public void cancelAllRequests() {
        requestQueue.cancelAll(MY_BSBREQUEST_TAG);
    }
}
