/*
 * Holds the Bluetooth screen's state as LiveData: permission, adapter, active and scanning flags,
 * the list of found devices and the connected device. BTLEDeviceScanner reads the permission flag
 * and writes the scanning state and found devices. The getters expose these values as read-only
 * LiveData.
 */
package com.caldatro.artemislite.heartrate.btle;

import android.bluetooth.BluetoothAdapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class BTLEViewModel extends ViewModel {
    private final MutableLiveData<Boolean> permissionData;
    public LiveData<Boolean> getPermissionData() { return permissionData; }
    /**
     * setValue, here and in the other setters except setFoundBluetoothDeviceProxies, must be
     * called on the main thread.
     */
    public void setPermission(final boolean permission) {
        permissionData.setValue(permission);
    }

    private final MutableLiveData<BluetoothAdapter> bluetoothAdapterData = new MutableLiveData<>();
    public LiveData<BluetoothAdapter> getBluetoothAdapter() { return bluetoothAdapterData; }
    public void setBluetoothAdapter(final BluetoothAdapter value) {
        bluetoothAdapterData.setValue(value);
    }

    private final MutableLiveData<Boolean> isActiveData;
    public LiveData<Boolean> isActive() { return isActiveData; }
    public void setActive(final boolean active) {
        isActiveData.setValue(active);
    }

    private final MutableLiveData<Boolean> isScanningData;
    public LiveData<Boolean> isScanning() { return isScanningData; }
    public void setScanning(final boolean scanning) {
        isScanningData.setValue(scanning);
    }

    private final MutableLiveData<List<BluetoothDeviceProxy>> foundBluetoothDeviceProxiesData;
    public LiveData<List<BluetoothDeviceProxy>> getFoundBluetoothDeviceProxies() { return foundBluetoothDeviceProxiesData; }
    public void setFoundBluetoothDeviceProxies(final List<BluetoothDeviceProxy> devices) {
        // postValue may be called from any thread and hands the value to the main thread. If
        // several posts come before it is delivered, observers see only the last one.
        foundBluetoothDeviceProxiesData.postValue(devices);
    }

    private final MutableLiveData<BluetoothDeviceProxy> connectedBluetoothDeviceProxyData;
    public LiveData<BluetoothDeviceProxy> getConnectedBluetoothProxy() { return connectedBluetoothDeviceProxyData; }
    public void setConnectedBluetoothDeviceProxy(final BluetoothDeviceProxy device) {
        connectedBluetoothDeviceProxyData.setValue(device);
    }

    /**
     * The three flags start as FALSE, so reading them before anything is set gives false and not
     * null. The adapter, found list and connected device start with no value.
     */
    public BTLEViewModel() {
        permissionData = new MutableLiveData<>(Boolean.FALSE);
        isActiveData = new MutableLiveData<>(Boolean.FALSE);
        isScanningData = new MutableLiveData<>(Boolean.FALSE);
        foundBluetoothDeviceProxiesData = new MutableLiveData<>();
        connectedBluetoothDeviceProxyData = new MutableLiveData<>();
    }
}
