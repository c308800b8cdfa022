/*
 * Finds nearby Bluetooth LE devices that advertise the heart-rate service and publishes them to a
 * BTLEViewModel as a list sorted by name. startScan clears the found devices, seeds them with any
 * preset devices, starts a filtered scan and schedules stopScan after SCAN_PERIOD. Each scan
 * callback adds devices to devicesMap, keyed by address, and then rebuilds the sorted list for the
 * view model. stopScan ends the scan, cancels the pending timeout and clears the scanning state.
 * Lifecycle stop and destroy events also call stopScan.
 */
package com.caldatro.artemislite.heartrate.btle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BTLEDeviceScanner implements DefaultLifecycleObserver {
    private static final String TAG = BTLEDeviceScanner.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    /**
     * Scan length in milliseconds: stopScan is posted this long after a start, so an untouched
     * scan ends after 15 seconds.
     */
    private static final int SCAN_PERIOD = 15000;

    private final BluetoothLeScanner bluetoothLeScanner;
    private Handler handler;
    private final BTLEViewModel viewModel;

    // Devices found during the current scan, keyed by address.
    private final Map<String, BluetoothDeviceProxy> devicesMap = Collections.synchronizedMap(new HashMap<String, BluetoothDeviceProxy>());
    /**
     * Scratch list rebuilt on each notification; the view model only ever gets a copy, so clearing
     * this list never changes a list it already holds.
     */
    private final List<BluetoothDeviceProxy> devices = new ArrayList<BluetoothDeviceProxy>();
    /**
     * Held by reference as given to addBluetoothDevices; null means there are no presets.
     */
    private List<BluetoothDeviceProxy> presetDevices;

    /**
     * Checked and set under the instance lock in startScan so that two overlapping calls cannot
     * both start a scan.
     */
    private boolean scanning = false;

    public BTLEDeviceScanner(final BluetoothAdapter bluetoothAdapter, final BTLEViewModel viewModel) {
        this.viewModel = viewModel;
        this.viewModel.setScanning(this.scanning);
        this.bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
    }

    /**
     * Snapshots the map values, sorts them by display name, and posts a fresh copy. Because
     * getName returns "?" for unnamed devices, those sort by that string and not as null.
     */
    private void notifyViewModel() {
        devices.clear();
        devices.addAll(devicesMap.values());
        Collections.sort(devices, Comparator.comparing(BluetoothDeviceProxy::getName));
        viewModel.setFoundBluetoothDeviceProxies(new ArrayList<BluetoothDeviceProxy>(devices));
    }

    @SuppressLint("MissingPermission")

    public void startScan() {
        if (this.bluetoothLeScanner == null) {
            return;
        }
        // Returning early when a scan is already running keeps repeat taps from starting a second
        // scan or scheduling a second timeout.
        synchronized (this) {
            if (this.scanning) {
                return;
            }
            this.scanning = true;
        }

        // Each scan starts from an empty set. Preset devices go into the map here, but they reach
        // the view model only when the next scan result calls notifyViewModel.
        this.devicesMap.clear();

        if (this.presetDevices != null) {
            for (final BluetoothDeviceProxy device : this.presetDevices) {
                addDevice(device);
            }
        }

        final List<ScanFilter> filters = new ArrayList<ScanFilter>();
        // Only advertisers of the heart-rate service UUID are reported.
        filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(BTLEDeviceService.UUID_SERVICE_HEARTRATE.toString())).build());

        final ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                .build();

        // Without permission, the flag set above is reset so that a later call can try again. The
        // view model's scanning state was never set to true, so it is left alone.
        if (!viewModel.getPermissionData().getValue()) {
            this.scanning = false;
            return;
        }

        this.bluetoothLeScanner.startScan(filters, scanSettings, this.scanCallback);
        // A main-looper handler runs stopScan on the main thread. That is where LiveData.setValue
        // in setScanning must run.
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.postDelayed(this::stopScan, SCAN_PERIOD);
        this.viewModel.setScanning(true);
    }

    @SuppressLint("MissingPermission")

    public void stopScan() {
        if (this.bluetoothLeScanner == null) {
            return;
        } else {
            this.bluetoothLeScanner.stopScan(this.scanCallback);
        }
        if (this.handler != null) {
            // Removing all callbacks cancels the pending timed stopScan, so a manual stop is not
            // followed by a second stop.
            this.handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        this.scanning = false;
        this.viewModel.setScanning(false);
    }

    private void addDevice(final BluetoothDeviceProxy proxy) {
        if (proxy == null) {
            return;
        }
        // Keyed by address: a device reported again replaces the earlier entry instead of adding a
        // duplicate. Stubs use their name plus RR flag as this key.
        this.devicesMap.put(proxy.getAddress(), proxy);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            for (final ScanResult result : results) {
                addDevice(new BluetoothDeviceProxy(result.getDevice()));
            }
            notifyViewModel();
        }

        @Override

        public void onScanResult(final int callbackType, final ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            if (device == null) {
                return;
            }
            addDevice(new BluetoothDeviceProxy(device));
            notifyViewModel();
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // A failed scan is treated like the end of a scan: the timeout is cancelled and
            // scanning is reported as false.
            stopScan();
        }
    };


    /**
     * Sets devices that are added to the found devices at the start of each scan.
     */
    public void addBluetoothDevices(final List<BluetoothDeviceProxy> devices) {
        this.presetDevices = devices;
    }

    //Lifecycle
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Stopping on destroy (and on stop below) makes sure no scan keeps running after the owner
        // goes away.
        stopScan();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        stopScan();
    }
}
