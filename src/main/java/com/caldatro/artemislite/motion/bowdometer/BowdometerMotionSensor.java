/*
 * Adapts the BOWdometer app's API to the MotionSensor contract through a chain of requests and
 * callbacks. connect() asks for Bluetooth status, whose reply requests the device list; the first
 * device marked Connected supplies deviceId, and its full info then reports the connection and
 * fills in manufacturer, model and battery data. Streamed angle samples become a single canting
 * value according to the configured placement. An Xi value is fetched on demand by storing the
 * requested shot id and reading the latest shot of the current session. Settings come from shared
 * preferences and are reloaded whenever a key starting with "bowdometer" changes.
 */
package com.caldatro.artemislite.motion.bowdometer;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.PointF;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.motion.MotionController;
import com.caldatro.artemislite.motion.MotionSensor;
import com.caldatro.artemislite.motion.MotionSensorState;
import com.caldatro.artemislite.motion.MotionSensorType;
import com.caldatro.artemislite.motion.bowdometer.BSB.BSBApi;
import com.caldatro.artemislite.motion.bowdometer.BSB.BSBListener;
import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.AllDeviceInfo;
import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.BluetoothDevice;
import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.BluetoothStatusResponse;
import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.CurrentSessionResponse;
import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.SessionInfo;
import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.ShotInfo;
import com.caldatro.artemislite.prefs.subs.MotionDetectionSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class BowdometerMotionSensor extends MotionSensor
                                    implements BSBListener, SharedPreferences.OnSharedPreferenceChangeListener {
   private static final String TAG = BowdometerMotionSensor.class.getSimpleName();
   private static final boolean LOCAL_LOGV = false;

   // BOWdometer default settings / limits
   public static final float DEFAULT_BOWDOMETER_LIVECANT_GRAPH_LIMIT = 4.0f;
   public static final int DEFAULT_BOWDOMETER_LIVECANT_NBUCKETS = 21;
   public static final float DEFAULT_BOWDOMETER_AVGSPD_RECURVE = 55.0f;        // Default bow speed for recurve bow
   public static final float DEFAULT_BOWDOMETER_AVGSPD_COMPOUND = 79.0f;       // Default bow speed for compound bow
   public static final int DEFAULT_BOWDOMETER_PORTNO = 18080;
   public static final int DEFAULT_BOWDOMETER_UPDATERATE = 10;
   public static final int DEFAULT_BOWDOMETER_PLACEMENT = 0;
   public static final int DEFAULT_BOWDOMETER_SHOT_LOOKUP_DELAY = 150;// Delay passed along with a detected shot

   private final SharedPreferences sharedPreferences;

   // BOWdometer
   private final BSBApi bsbApi;
   private int portNo;
   private int updateRate;
   private int placement = DEFAULT_BOWDOMETER_PLACEMENT;
   private int shotLookupDelay = DEFAULT_BOWDOMETER_SHOT_LOOKUP_DELAY;
   /**
    * -1 means no Xi request is pending; requestXiValueForShotId sets it and
    * onCurrentSessionResponse clears it once a value is delivered.
    */
   private long shotIdForXiValue = -1;
   private final long prevShotDetection = 0;

   /**
    * Id of the connected device from the last device list. It is null until one is found, and
    * reset to null when none is connected, which turns streaming and Xi requests into no-ops.
    */
   private String deviceId;

   /**
    * Threshold on the magnitude of gravFactorAB; below it, onBSBAngles reports a canting of 0.
    */
   private static final double MIN_GRAVITATIONAL_COMPONENT = 0.5d;
   private static int log_line_cnt = 0;

   /**
    * Settings are read before BSBApi is built because the port and update rate go to its
    * constructor; the preference listener is registered last, once bsbApi exists.
    */
   public BowdometerMotionSensor(final MotionController motionController) {
      super(motionController);
      sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getAppContext());

      // Get BOWdometer settings
      portNo = MotionDetectionSettingsFragment.getBowdometerPortNumber(sharedPreferences);
      updateRate = MotionDetectionSettingsFragment.getBowdometerUpdateRate(sharedPreferences);
      placement = MotionDetectionSettingsFragment.getBowdometerPlacement(sharedPreferences);
      shotLookupDelay = MotionDetectionSettingsFragment.getBowdometerShotLookupDelay(sharedPreferences);

      bsbApi = new BSBApi(getAppContext(), portNo, updateRate, this);
      sharedPreferences.registerOnSharedPreferenceChangeListener(this);
   }

   /**
    * Reloads every BOWdometer setting, but only the update rate is pushed to the existing bsbApi;
    * the port number is stored in portNo only.
    */
   private void getBowdometerSettings() {
      portNo = MotionDetectionSettingsFragment.getBowdometerPortNumber(sharedPreferences);
      updateRate = MotionDetectionSettingsFragment.getBowdometerUpdateRate(sharedPreferences);
      placement = MotionDetectionSettingsFragment.getBowdometerPlacement(sharedPreferences);
      shotLookupDelay = MotionDetectionSettingsFragment.getBowdometerShotLookupDelay(sharedPreferences);

      bsbApi.setUpdateRate(updateRate);
   }

   /**
    * Starts the lookup chain; the controller hears about the connection only later, in
    * onAllDeviceInfoRespone.
    */
   @Override protected void connect() {
      bsbApi.getBluetoothStatus();
   }

   /**
    * Pending API requests are cancelled before the controller is told the sensor disconnected.
    */
   @Override protected void disconnect() {
      bsbApi.cancelAllRequests();
      motionController.sensorDisconnected();
   }

   @Override protected void init() {
      motionController.sensorIsReady();
   }

   @Override protected boolean canLogMotion() { return false; }

   @Override protected boolean canProvideXiValue() { return true; }

   @Override protected boolean canStreamMotion() { return true; }

   @Override protected void startLogging() {
      // Do nothing
   }

   @Override protected void stopLogging() {
      // Do nothing
   }

   /**
    * Also called from onError when the BOWdometer app cannot be reached.
    */
   @Override protected void reset() {
      bsbApi.cancelAllRequests();
      motionController.sensorIsReset();
   }

   @Override protected void requestSensorInfo() {
      bsbApi.getBluetoothStatus();
   }

   /**
    * Ignored until a device list reply has set deviceId.
    */
   @Override protected void startStreaming() {
      if (deviceId != null) bsbApi.startStream(deviceId);
   }

   @Override protected void stopStreaming() {
      if (deviceId != null) bsbApi.stopStream(deviceId);
   }

   @Override protected boolean requestAimPatternForShotId(final long shotId, final PointF aimPoint) {
      return false;
   }

   /**
    * Holds a single pending shot id, so a second request arriving before the session reply
    * replaces the first. Returns false for shot id -1 or when no device is known.
    */
   @Override protected boolean requestXiValueForShotId(final long shotId) {
      boolean accepted = false;

      if (shotId != -1 && deviceId != null) {
         shotIdForXiValue = shotId;
         bsbApi.getCurrentSession(deviceId);
         accepted = true;
      }

      return accepted;
   }

   @Override public void onBluetoothStatusResponse(final BluetoothStatusResponse bluetoothStatusResponse) {
      // Look up the connected device
      bsbApi.getBluetoothDevices();
   }

   /**
    * A null, "ended" or "paused" status shows a hint and delivers nothing; shotIdForXiValue stays
    * set, so a later session reply can still answer the request.
    */
   @Override public void onCurrentSessionResponse(final CurrentSessionResponse currentSessionResponse) {
      String status = currentSessionResponse.getStatus();

      if (status == null) {
         onHint("No BOWdometer session",
                 "Retrieved an empty BOWdometer measurement.",
                 "You need to start a new session in the BOWdometer app.");
         return;
      }
      if (status.contentEquals("ended")) {
         onHint("Current BOWdometer session ended",
                 "Retrieved an empty BOWdometer measurement, because the BOWdometer session is ended.",
                 "You need to start a new session in the BOWdometer app.");
         return;
      }
      if (status.contentEquals("paused")) {
         onHint("Current BOWdometer is paused",
                 "Retrieved an empty BOWdometer measurement, because the sesssion is paused.",
                 "You need to resume or start a new session in the BOWdometer app.");
         return;
      }

      // OK, get all "our" data
      final SessionInfo session = currentSessionResponse.getSession();
      final List<ShotInfo> shots = currentSessionResponse.getShots();

      if (session != null && shots != null && !shots.isEmpty()) {
         // Only the last shot in the list is used. A negative Xi is skipped and leaves the request
         // pending.
         final ShotInfo curShotInfo = shots.get(shots.size()-1);
         if (shotIdForXiValue != -1 && curShotInfo.getXi() >= 0.0d) {
            motionController.onXiValueForShotId(shotIdForXiValue, session.getNumber(), curShotInfo.getNumber(),
                                                curShotInfo.getTime(), curShotInfo.getXi());
            shotIdForXiValue = -1; // Wait for the next request
         }
      }
   }

   /**
    * Picks the first device whose status is exactly "Connected". Otherwise the error text depends
    * on the count: for example, three devices with none connected gives "BOWdometer app reports 3
    * devices, but none is connected".
    */
   @Override public void onBluetoothDevicesRespone(final ArrayList<BluetoothDevice> bluetoothDevices) {
      deviceId = null;

      for (BluetoothDevice device : bluetoothDevices) {
         if (device.getStatus() != null && device.getStatus().contentEquals("Connected")) {
            deviceId = device.getId();
            break;
         }
      }
      if (deviceId == null) {
         int numDevices = bluetoothDevices.size();
         if (numDevices == 1) {
            onError("BOWdometer app reports your device is not connected");
         } else if (numDevices > 1) {
            onError("BOWdometer app reports " + numDevices + " devices, but none is connected");
         } else {
            onError("No devices reported by BOWdometer app?");
         }
         return;
      }

      // Get all device info
      bsbApi.getDevice(deviceId);
   }

   @Override public void onAllDeviceInfoRespone(final AllDeviceInfo allDeviceInfo) {
      // sensorIsConnected is raised only while the repository state is PROCESSING, so later info
      // replies, such as those after requestSensorInfo, only refresh the device data.
      if (MotionController.getInstance().getMotionDataRepository().getState() == MotionSensorState.PROCESSING) {
         motionController.sensorIsConnected();
      }

      // Update device info
      motionController.setManufacturer(allDeviceInfo.getBleInfo().getMfgName());
      motionController.setModel(allDeviceInfo.getBleInfo().getModelNumber());
      motionController.setFirmwareRevision(allDeviceInfo.getBleInfo().getFirmwareRev());
      motionController.setHardwareRevision(allDeviceInfo.getBleInfo().getHardwareRev());
      motionController.setSerialNumber(allDeviceInfo.getBleInfo().getSerialNumber());
      // A missing battery value is reported to the controller as -1.
      motionController.setBatteryLevel(allDeviceInfo.getBleInfo().getBattery() == null
            ? -1 : allDeviceInfo.getBleInfo().getBattery().intValue());
   }

   @Override public void onBSBAngles(final double angleAB, final double angleBC, final double angleAC,
                                     final double ratioABC, final double gravFactorAB, final double gravFactorBC, final double gravFactorAC,
                                     final double jerkMagnitudeAB, final double jerkMagnitudeBC, final long time) {
      // Placements outside 0 to 5 match no case, so the canting stays 0.
      double canting = 0.0d;

      // The canting angle depends on the placement; it is only reported when the
      // gravitational component exceeds the minimum, otherwise 0 is reported.
      switch(placement) {
         case 0:
         case 1:
            // Example: gravFactorAB -0.8 and angleBC -85 give -(-85 + 90) = -5; gravFactorAB -0.3
            // gives 0.
            canting = gravFactorAB < -MIN_GRAVITATIONAL_COMPONENT ? -(angleBC + 90.d) : 0.d; // NB: negative of axis
            break;
         case 2:
            canting = gravFactorAB < -MIN_GRAVITATIONAL_COMPONENT ? -angleAB : 0.d; // NB: negative of axis
            break;
         case 3:
         case 4:
         {
            final double angle = angleBC + 90.d;
            // Here the gravity factor must be positive: gravFactorAB 0.7 with angleBC -92 gives
            // -2, while 0.3 gives 0.
            canting = gravFactorAB > MIN_GRAVITATIONAL_COMPONENT ? angle : 0.d;
         }
         break;
         case 5:
            canting = gravFactorAB < -MIN_GRAVITATIONAL_COMPONENT ? angleAB : 0.d;
            break;
      }

      // Only the canting axis carries data; the other two angles are always sent as 0.
      motionController.onStreamAngles(time, canting, 0.0d, 0.0d);
   }

   @Override public void onBSBDetectedShot(final long time) {
      // Forwards the detection time together with the configured shotLookupDelay, which is 150 by
      // default.
      motionController.onStreamDetectedShot(time, shotLookupDelay);
   }

   @Override public void onStreaming(final boolean isStreaming) {
      if (isStreaming) {
         motionController.sensorIsStreaming();
      } else {
         motionController.sensorStoppedStreaming();
      }
   }

   /**
    * NO_CONNECTION resets the sensor and shows a hint. Any other code becomes a plain error
    * carrying the message, or "?" when the message is null; the code itself is not passed on.
    */
   @Override public void onError(final BSBListener.ErrorCode code, final String msg) {
      // Connection error with BOWdometer app?
      if (code == BSBListener.ErrorCode.NO_CONNECTION) {
         reset(); // Clear no-longer-valid state info
         onHint("No connection", "There is no connection with the BOWdometer app", "Is the BOWdometer app running (there should be a notification in the status bar)");
      } else {
         onError(msg == null ? "?" : msg);
      }
   }

   /**
    * Any key with the "bowdometer" prefix reloads all the settings at once; a null key is ignored.
    */
   @Override public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
      if (key == null) return;

      // Get all bowdometer settings again, if any has changed
      if (key.startsWith("bowdometer")) {
         getBowdometerSettings();
      }
   }

   @Override protected MotionSensorType getType() {
      return MotionSensorType.BOWDOMETER;
   }

   /**
    * Network permissions are needed because the BOWdometer app is reached through a port number,
    * 18080 by default.
    */
   @Override public String[] getRequiredPermissions() {
      return new String[] { Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET };
   }
}
