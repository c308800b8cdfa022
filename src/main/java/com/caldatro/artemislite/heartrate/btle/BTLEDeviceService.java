package com.caldatro.artemislite.heartrate.btle;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.caldatro.artemislite.heartrate.btle.events.BTLEDeviceServiceStateEvent;
import com.caldatro.artemislite.heartrate.btle.events.RawHeartRateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Started (never bound) service that connects to a Bluetooth LE heart rate device and posts its
 * samples as RawHeartRateEvents. ACTION_START_HRSERVICE connects to the BluetoothDeviceProxy in
 * the OPTION_BTDEVICE extra; ACTION_STOP_HRSERVICE disconnects and stops the service. State
 * changes are posted sticky as BTLEDeviceServiceStateEvents.
 * A stub proxy (test devices 1 and 2 of the heart rate prefs) has no hardware behind it: its beats
 * are generated here.
 */
public class BTLEDeviceService extends Service {
    private static final String TAG = "BTLEDeviceService";
    private static final boolean LOCAL_LOGV = false;

    public static final UUID UUID_SERVICE_HEARTRATE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_HEARTRATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Stub 1 rests this many seconds before it starts running.
     */
    private static final long STUB_REST_SECONDS = 120;

    public enum State {
        DISCONNECTED,   // no device
        CONNECTING,     // connection requested
        CONNECTED,      // connected, no sample received yet
        RECEIVING,      // samples are coming in
    }

    private State state = State.DISCONNECTED;
    private BluetoothDeviceProxy device;
    private BluetoothGatt bluetoothGatt;

    // Beat generator of the stub devices
    private Handler stubHandler;
    private final Random random = new Random();
    private long stubStart;
    private double stubHR;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String action = intent.getAction();
        if ("ACTION_START_HRSERVICE".equals(action)) {
            final BluetoothDeviceProxy proxy = intent.getParcelableExtra("OPTION_BTDEVICE");
            // One device at a time: a previous connection is dropped first.
            disconnect();
            connect(proxy);
        } else if ("ACTION_STOP_HRSERVICE".equals(action)) {
            disconnect();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    private synchronized void connect(final BluetoothDeviceProxy proxy) {
        this.device = proxy;
        setState(State.CONNECTING);
        if (!proxy.isDevice()) {
            startStub();
            return;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = (bluetoothManager != null) ? bluetoothManager.getAdapter() : null;
        if (bluetoothAdapter == null) {
            Log.e(TAG, "connect() no Bluetooth adapter");
            setState(State.DISCONNECTED);
            stopSelf();
            return;
        }
        final BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(proxy.getAddress());
        this.bluetoothGatt = bluetoothDevice.connectGatt(this, false, this.gattCallback);
    }

    @SuppressLint("MissingPermission")
    private synchronized void disconnect() {
        if (this.stubHandler != null) {
            this.stubHandler.removeCallbacksAndMessages(null);
            this.stubHandler = null;
        }
        if (this.bluetoothGatt != null) {
            this.bluetoothGatt.disconnect();
            this.bluetoothGatt.close();
            this.bluetoothGatt = null;
        }
        if (this.state != State.DISCONNECTED) {
            setState(State.DISCONNECTED);
        }
    }

    private synchronized void onGattDisconnected(final BluetoothGatt gatt) {
        gatt.close();
        if (gatt == this.bluetoothGatt) {
            this.bluetoothGatt = null;
            setState(State.DISCONNECTED);
        }
    }

    private synchronized void setState(final State newState) {
        if (LOCAL_LOGV) Log.v(TAG, "setState() " + newState);
        this.state = newState;
        EventBus.getDefault().postSticky(new BTLEDeviceServiceStateEvent(newState, this.device));
    }

    /**
     * Posts one sample; the first one moves the state to RECEIVING.
     */
    private synchronized void postRawHeartRate(final int hr, final double rr) {
        if (this.state != State.RECEIVING) {
            setState(State.RECEIVING);
        }
        EventBus.getDefault().post(new RawHeartRateEvent(new RawHeartRate(hr, rr)));
    }

    /**
     * Parses a Heart Rate Measurement value: a flags byte; the rate as uint8, or as uint16 when
     * bit 0 is set; two bytes of energy expended when bit 3 is set; then, when bit 4 is set, RR
     * intervals as uint16 in 1/1024 s. One sample is posted per valid RR interval, or one with
     * RR = -1 when there is none.
     */
    private void onHeartRateMeasurement(final byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        final int flags = data[0] & 0xff;
        int offset;
        final int hr;
        if ((flags & 0x01) != 0) {
            if (data.length < 3) {
                return;
            }
            hr = (data[1] & 0xff) | ((data[2] & 0xff) << 8);
            offset = 3;
        } else {
            hr = data[1] & 0xff;
            offset = 2;
        }
        if (!RawHeartRate.isValidHR(hr)) {
            return;
        }
        if ((flags & 0x08) != 0) {
            offset += 2; // energy expended
        }
        final List<Double> rrs = new ArrayList<>();
        if ((flags & 0x10) != 0) {
            for (; offset + 1 < data.length; offset += 2) {
                final int rr1024 = (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
                final double rr = rr1024 * 1000.0 / 1024.0;
                if (RawHeartRate.isValidRR(rr)) {
                    rrs.add(rr);
                }
            }
        }
        if (rrs.isEmpty()) {
            postRawHeartRate(hr, -1.0);
        } else {
            for (final double rr : rrs) {
                postRawHeartRate(hr, rr);
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                setState(State.CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                onGattDisconnected(gatt);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            final BluetoothGattService service = gatt.getService(UUID_SERVICE_HEARTRATE);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                Log.e(TAG, "onServicesDiscovered() no heart rate service, status=" + status);
                return;
            }
            final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID_HEARTRATE_MEASUREMENT);
            if (characteristic == null) {
                Log.e(TAG, "onServicesDiscovered() no heart rate measurement");
                return;
            }
            gatt.setCharacteristicNotification(characteristic, true);
            final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        /**
         * Also called on API 33 and up, where the value is set on the characteristic first.
         */
        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            if (UUID_HEARTRATE_MEASUREMENT.equals(characteristic.getUuid())) {
                onHeartRateMeasurement(characteristic.getValue());
            }
        }
    };

    /**
     * Stub 1: a person at rest (about 60 bpm, lively RR variation) who starts running after
     * STUB_REST_SECONDS (towards 150 bpm). Stub 2: a rate rising steadily from 70 bpm, with less
     * RR variation. One beat per RR interval, on the main thread; RR is -1 unless the stub has RR.
     */
    private void startStub() {
        this.stubHandler = new Handler(Looper.getMainLooper());
        this.stubStart = SystemClock.elapsedRealtime();
        this.stubHR = (this.device.getStubN() == 1) ? 60.0 : 70.0;
        setState(State.CONNECTED);
        this.stubHandler.post(this.stubBeat);
    }

    private final Runnable stubBeat = new Runnable() {
        @Override
        public void run() {
            double rr;
            if (device.getStubN() == 1) {
                final boolean resting = (SystemClock.elapsedRealtime() - stubStart) < STUB_REST_SECONDS * 1000;
                stubHR += ((resting ? 60.0 : 150.0) - stubHR) * 0.02;
                rr = 60000.0 / stubHR + random.nextGaussian() * (resting ? 40.0 : 15.0);
            } else {
                stubHR = Math.min(stubHR + 0.1, 180.0);
                rr = 60000.0 / stubHR + random.nextGaussian() * 8.0;
            }
            postRawHeartRate((int) Math.round(60000.0 / rr), device.withRR() ? rr : -1.0);
            if (stubHandler != null) {
                stubHandler.postDelayed(this, Math.round(rr));
            }
        }
    };
}
