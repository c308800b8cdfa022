/*
 * Callback contract through which BOWdometer API results reach their consumer. It has one method
 * per response type (current session, all device info, Bluetooth status, device list), plus
 * streamed angle samples, detected shots, streaming state changes and errors classified by
 * ErrorCode. BowdometerMotionSensor implements it and passes itself to BSBApi as the listener.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB;

import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.AllDeviceInfo;
import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.BluetoothDevice;
import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.BluetoothStatusResponse;
import com.caldatro.artemislite.motion.bowdometer.BSB.schemas.CurrentSessionResponse;

import java.util.ArrayList;

/**
 * Callback interface of app data returned Bowdometer API
 */
public interface BSBListener {
   /**
    * Called when a response is received.
    */
   void onCurrentSessionResponse(final CurrentSessionResponse currentSessionResponse);
   void onAllDeviceInfoRespone(final AllDeviceInfo AllDeviceInfoRespone);
   void onBluetoothStatusResponse(final BluetoothStatusResponse bluetoothStatusResponse);
   void onBluetoothDevicesRespone(final ArrayList<BluetoothDevice> bluetoothDevices);
   /**
    * Each streamed sample carries angles, gravity factors and jerk magnitudes per axis pair, plus
    * a time. The implementation shown here uses only angleAB, angleBC and gravFactorAB, chosen by
    * placement.
    */
   void onBSBAngles(final double angleAB, final double angleBC, final double angleAC,
                    final double ratioABC,
                    final double gravFactorAB, final double gravFactorBC, final double gravFactorAC,
                    final double jerkMagnitudeAB, final double jerkMagnitudeBC, final long time);
   void onBSBDetectedShot(final long time);
   void onStreaming(boolean isStreaming);

   /**
    * The listener branches only on NO_CONNECTION; every other code is handled the same way.
    */
   enum ErrorCode {
      NO_CONNECTION,
      AUTH_FAILURE,
      SERVER_ERROR,
      NETWORK_ERROR,
      PARSE_ERROR,
      OTHER
   }

   /**
    * Error callback.
    */
   void onError(final ErrorCode code, final String message);
}
