package com.caldatro.artemislite.heartrate.btle.events;

import com.caldatro.artemislite.heartrate.btle.BTLEDeviceService;
import com.caldatro.artemislite.heartrate.btle.BluetoothDeviceProxy;

/**
 * Carries a state change of the BTLEDeviceService together with the device it concerns; posted
 * sticky, so new subscribers get the current state.
 */
public class BTLEDeviceServiceStateEvent {

    private final BTLEDeviceService.State state;
    private final BluetoothDeviceProxy bluetoothDeviceContainer;

    public BTLEDeviceServiceStateEvent(BTLEDeviceService.State state, BluetoothDeviceProxy bluetoothDeviceContainer) {
        this.state = state;
        this.bluetoothDeviceContainer = bluetoothDeviceContainer;
    }

    public BTLEDeviceService.State getState() {
        return state;
    }

    /**
     * The device the service is (or was last) connected to; may be null.
     */
    public BluetoothDeviceProxy getBluetootgDeviceContainer() {
        return bluetoothDeviceContainer;
    }
}
