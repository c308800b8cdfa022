package com.caldatro.artemislite.heartrate.btle;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.caldatro.artemislite.heartrate.btle.events.BTLEDeviceServiceStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.Preconditions;

import org.greenrobot.eventbus.ThreadMode;

/**
 * BTLEDeviceController is a lifecycle observer that handles connect/disconnect requests from the UI. It also handles
 * events posted by the BTLEDeviceService.
 */
public class BTLEDeviceController implements DefaultLifecycleObserver {
  private static final String TAG = "BTLEDeviceController";
  private static final boolean LOCAL_LOGV = false;

  // context
  private final Context context;
  // reference to the view model
  private final BTLEViewModel viewModel;
  // the scanner instance. This is provided by this controller.
  private BTLEDeviceScanner scanner;

  /**
   * Constructor
   *
   * @param context the context
   * @param viewModel the view model
   */
  public BTLEDeviceController(Context context, BTLEViewModel viewModel) {
    // The adapter is set in the view model only when the device reports BLE support and a
    // BluetoothManager is returned. Otherwise this constructor leaves the view model's adapter
    // untouched.
    this.context = context;
    this.viewModel = viewModel;

    // get the BluetoothAdapter for this device and set that in the view model
    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      BluetoothManager btManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
      if (btManager != null) {
        this.viewModel.setBluetoothAdapter(btManager.getAdapter());
      }
    }

  }

  /**
   * Instructs the BTLEDeviceService to connect to the provided BluetoothDeviceProxy.
   *
   * @param proxy the device to connect to; nothing happens when null
   */
  public void connect(BluetoothDeviceProxy proxy) {
    // A null proxy is ignored, and no intent is sent.
    if (proxy == null) return;

    Intent intent = new Intent(context, BTLEDeviceService.class);
    // The action string and extra key must match what BTLEDeviceService reads from the intent.
    intent.setAction("ACTION_START_HRSERVICE");
    intent.putExtra("OPTION_BTDEVICE", proxy);
    context.startService(intent);
  }

  /**
   * Instructs the BTLEDeviceService to disconnect from the connected device.
   *
   */
  public void disconnect() {
    Intent intent = new Intent(context, BTLEDeviceService.class);
    // Stopping also goes through startService, with a stop action rather than stopService.
    intent.setAction("ACTION_STOP_HRSERVICE");
    context.startService(intent);
  }

  /**
   * Get the scanner to scan for BLE devices
   *
   * @param adapter BluetoothAdapter
   * @param viewModel the view model
   *
   * @return the scanner
   */
  public BTLEDeviceScanner getScanner(BluetoothAdapter adapter, BTLEViewModel viewModel) {
    Preconditions.checkNotNull(adapter);
    Preconditions.checkNotNull(viewModel);

    // Only the first call creates the scanner. Later calls return it and ignore the given adapter
    // and view model.
    if (scanner == null) {
      scanner = new BTLEDeviceScanner(adapter, viewModel);
    }

    return scanner;
  }

  /**
   * Callback method for EventBus events.
   *
   * @param event the event containing information on the current state of the Bluetooth device
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onBTLEDeviceServiceStateEvent(BTLEDeviceServiceStateEvent event) {
    // CONNECTED or RECEIVING sets the device if none is stored yet. Any other state clears it. The
    // activity applies the same checks to the same event.
    BTLEDeviceService.State state = event.getState();

    if ((state == BTLEDeviceService.State.CONNECTED) || (state == BTLEDeviceService.State.RECEIVING)) {
      // we are still connected in the Android BTLE Service
      if (viewModel.getConnectedBluetoothProxy().getValue() == null) {
        viewModel.setConnectedBluetoothDeviceProxy(event.getBluetootgDeviceContainer());
      }

    } else {
      // the service is not connected to the bluetooth device
      if (viewModel.getConnectedBluetoothProxy().getValue() != null) {
        viewModel.setConnectedBluetoothDeviceProxy(null);
      }
    }
  }

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
  }

  @Override
  public void onStart(@NonNull LifecycleOwner owner) {
    // register for EventBus events
    EventBus.getDefault().register(this);
  }

  /**
   * Checked again on every resume, so permission changes made while paused are picked up. All
   * three are required, and any one missing makes the value false.
   */
  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    // we will remember whether we have the permissions
    boolean havePermission =
        ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(context,
            Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(context,
            Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    viewModel.setPermission(havePermission);

    // get the BluetoothAdapter
    BluetoothAdapter adapter = viewModel.getBluetoothAdapter().getValue();

    // we must determine whether the hardware is enabled
    boolean booleanHardwareEnabled = (adapter != null) && adapter.isEnabled();
    // A missing adapter counts as inactive rather than failing.
    viewModel.setActive(booleanHardwareEnabled);

  }

  @Override
  public void onPause(@NonNull LifecycleOwner owner) {
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
    // deregister from EventBus events
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
  }
}
