package com.caldatro.artemislite.heartrate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.caldatro.artemislite.heartrate.btle.BTLEDeviceService;

import org.robolectric.Robolectric;

import java.util.UUID;

/**
 * A heart-rate strap as Robolectric's Bluetooth shadows hand it in: it advertises the heart-rate
 * service, and once connected it notifies heart-rate measurements.
 */
final class HeartRateStrap {
    static final String ADDRESS = "C0:FF:EE:00:18:0D";

    final BluetoothAdapter adapter;
    final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic measurement;

    /** A phone with Bluetooth LE switched on and its permissions given, and the strap in reach. */
    HeartRateStrap(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADMIN);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("HRM strap");
    }

    /** Its advertisement: flags, then the complete list of 16-bit service UUIDs, 0x180D. */
    ScanResult advertisement() {
        ScanRecord record = ScanRecord.parseFromBytes(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x0D, 0x18});
        return new ScanResult(device, record, -60, 0);
    }

    /** Android runs the service for the start intent; the strap then answers its connection. */
    void serve(Intent start) {
        Robolectric.buildService(BTLEDeviceService.class, start).create().startCommand(0, 1);
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(BTLEDeviceService.UUID_SERVICE_HEARTRATE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        measurement = new BluetoothGattCharacteristic(UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(measurement);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** One notification of the heart-rate measurement: flags 0x10 (RR present), rate, one RR in 1/1024 s. */
    void beat(int bpm, int rr1024) {
        byte[] value = {0x10, (byte) bpm, (byte) rr1024, (byte) (rr1024 >> 8)};
        measurement.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, value);
    }
}
