package com.caldatro.artemislite.heartrate.btle;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.BlescanlistBinding;
import com.caldatro.artemislite.heartrate.btle.events.BTLEDeviceServiceStateEvent;
import com.caldatro.artemislite.heartrate.btle.events.RawHeartRateEvent;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.prefs.subs.HeartRateSettingsFragment;

import util.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * {@link BTLEDeviceControlActivity} allows people to connect to, and disconnect from a Bluetooth LE enabled
 * device.
 */
public class BTLEDeviceControlActivity extends MyAppCompatActivity {
  private static final String TAG = "BTLEDeviceControlActivity";
  private static final boolean LOCAL_LOGV = false;

  /**
   * Request code sent with the permission request. onRequestPermissionsResult only forwards to
   * super, so this value is not checked here.
   */
  private static final int REQ_PERMFINELOCATION = 2000;

  private BlescanlistBinding binding;
  private BTLEDeviceListAdapter adapter;
  private BTLEDeviceScanner scanner;
  private BTLEViewModel viewModel;
  private BTLEDeviceController controller;

  private Animation heartRatePulse;

  /**
   * Registered as a field initializer because AndroidX requires result launchers to be registered
   * before the activity is started. The result itself is ignored.
   */
  private final ActivityResultLauncher enableBluetoothLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      result -> {
      });


  /**
   * Called when the BluetoothAdapter is available.
   *
   * @param adapter the BluetoothAdapter, or null when it is not available
   */
  private void onBluetoothAdapterAvailable(BluetoothAdapter adapter) {
    // Runs as the Bluetooth adapter observer, so onCreate must set viewModel and controller before
    // observing. A null adapter drops the scanner, and setUI then shows the unavailable state.
    Preconditions.checkNotNull(viewModel);
    Preconditions.checkNotNull(controller);

    if (adapter != null) {
      // The controller caches one scanner, so later adapter updates reuse the first instance.
      scanner = controller.getScanner(adapter, viewModel);
      if (scanner != null) {
        getLifecycle().addObserver(scanner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Stub devices go to the scanner here and to the view model in onCreate. Both paths build
        // the same two entries with ids 1 and 2.
        if (HeartRateSettingsFragment.isEnableHeartRateStubs(prefs)) {
          List<BluetoothDeviceProxy> devices = new ArrayList<>();
          devices.add(new BluetoothDeviceProxy(1,
              HeartRateSettingsFragment.isEnableHeartRateStubsWithRR(prefs),
              "Live data. Person in rest then after a while starts running"));
          devices.add(new BluetoothDeviceProxy(2,
              HeartRateSettingsFragment.isEnableHeartRateStubsWithRR(prefs),
              "Live data, with synthetic tweak to have a raise in HR and less RR variations"));

          scanner.addBluetoothDevices(devices);
        }
      }
    } else {
      scanner = null;
    }

    setUI();
  }

  /**
   * Called when the connect button is clicked.
   *
   * @param proxy the BluetoothDeviceProxy identifying the device we want to connect to
   */
  private void onConnectClicked(BluetoothDeviceProxy proxy) {
    // The row is drawn as selected but not yet connected. List clicks are switched off so a second
    // connect cannot start while this one is pending.
    Preconditions.checkNotNull(binding);
    Preconditions.checkNotNull(controller);
    Preconditions.checkNotNull(adapter);

    // notify the adapter so the selected deviceListAdapter can re-draw
    adapter.setConnectedDevice(proxy, false);
    adapter.notifyDataSetChanged();

    // disable click listener on list
    binding.listview.setOnItemClickListener(null);

    // setup progressbar
    binding.progressBar.setIndeterminate(true);

    // tell controller to connect (which will dispatch stuff to the service)
    controller.connect(proxy);
  }

  /**
   * Called when a device connected to
   *
   * @param proxy the proxy identifying the device
   */
  private void onDeviceConnected(BluetoothDeviceProxy proxy) {
    // Also runs when the connected proxy becomes null. The null is passed on to the adapter as the
    // connected device.
    Preconditions.checkNotNull(adapter);

    adapter.setConnectedDevice(proxy, true);
    adapter.notifyDataSetChanged();

    setUI();
  }

  /**
   * Called when the disconnect button is clicked.
   */
  private void onDisconnectClicked() {
    // The list stays unclickable until setUI runs again. The UI is redrawn through the observers
    // once the service state clears the connected device.
    Preconditions.checkNotNull(binding);
    Preconditions.checkNotNull(controller);
    Preconditions.checkNotNull(adapter);

    // notify the adapter so the selected deviceListAdapter can re-draw
    adapter.setConnectedDevice(null, false);
    adapter.notifyDataSetChanged();

    // disable click listener on list
    binding.listview.setOnItemClickListener(null);

    controller.disconnect();
  }

  /**
   * Called when the scanner reports BluetoothDeviceProxy instances for devices found.
   *
   * @param devices the devices found
   */
  private void onFoundBluetoothDeviceProxies(List<BluetoothDeviceProxy> devices) {
    if (adapter == null) {
      Log.e(TAG, "onFoundBluetoothDeviceProxies() adapter = null");
      return;
    }

    // The adapter keeps this list itself. An empty list clears all rows.
    adapter.setDevices(devices);
    adapter.notifyDataSetChanged();
  }

  /**
   * Set UI elements
   */
  private void setUI() {
    // Picks the action button in this order: no scanner, missing permissions, Bluetooth off,
    // connected, then scanning or idle. Each branch sets the list click listener itself, so no
    // stale listener is left over.
    Preconditions.checkNotNull(viewModel);
    Preconditions.checkNotNull(binding);
    Preconditions.checkNotNull(adapter);

    // remove progressbar leftovers
    binding.progressBar.setIndeterminate(false);

    if (scanner == null) {
      binding.listview.setOnItemClickListener(null);
      binding.actionBtn.setEnabled(false);
      binding.actionBtn.setText(R.string.hrv_unavailable);
      binding.actionBtn.setOnClickListener(null);

    } else {
      // Permission, active and scanning must already hold a value when their branch is reached, or
      // checkNotNull throws.
      Boolean havePerm = viewModel.getPermissionData().getValue();
      Preconditions.checkNotNull(havePerm);

      if (havePerm) {
        Boolean active = viewModel.isActive().getValue();
        Preconditions.checkNotNull(active);
        if (active) {
          BluetoothDeviceProxy connectedDevice = viewModel.getConnectedBluetoothProxy().getValue();

          if (connectedDevice != null) {
            // disconnect button
            binding.progressBar.setIndeterminate(false);
            binding.progressBar.setEnabled(false);
            binding.actionBtn.setEnabled(true);
            binding.actionBtn.setText(R.string.menu_disconnect);
            binding.actionBtn.setOnClickListener(v -> onDisconnectClicked());

            binding.listview.setOnItemClickListener(null);

          } else {
            binding.actionBtn.setEnabled(true);

            // have device list clickable
            binding.listview.setOnItemClickListener((parent, view, position, id) -> {
              // Reads from the adapter's current list, so the position matches the row that was
              // drawn.
              BluetoothDeviceProxy proxy = (BluetoothDeviceProxy) adapter.getItem(position);
              onConnectClicked(proxy);
            });

            Boolean scanning = viewModel.isScanning().getValue();
            Preconditions.checkNotNull(scanning);
            if (scanning) {
              binding.progressBar.setIndeterminate(true);
              binding.progressBar.setEnabled(true);
              binding.actionBtn.setText(R.string.hrv_scanning);
              binding.actionBtn.setOnClickListener(v -> scanner.stopScan());
            } else {
              binding.progressBar.setIndeterminate(false);
              binding.progressBar.setEnabled(false);
              binding.actionBtn.setText(R.string.hrv_scan);
              binding.actionBtn.setOnClickListener(v -> scanner.startScan());
            }
          }
        } else {
          binding.listview.setOnItemClickListener(null);
          binding.actionBtn.setEnabled(true);
          binding.actionBtn.setText(R.string.hrv_bt_disabled);
          binding.actionBtn.setOnClickListener(v -> {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBluetoothLauncher.launch(intent);
          });
        }
      } else {
        binding.listview.setOnItemClickListener(null);
        binding.actionBtn.setEnabled(true);
        binding.actionBtn.setText(R.string.hrv_need_permission);
        binding.actionBtn.setOnClickListener(v -> {
          // All three permissions are requested together. The controller treats permission as held
          // only when each one is granted.
          String[] permissions = {
              Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.BLUETOOTH_SCAN,
              Manifest.permission.BLUETOOTH_CONNECT
          };
          ActivityCompat.requestPermissions(this, permissions, REQ_PERMFINELOCATION);
        });
      }
    }
  }

  /**
   * Callback method for EventBus events with the current state of the BTLEDeviceService.
   *
   * @param event the event containing information on the current state of the Bluetooth device
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onBTLEDeviceServiceStateEvent(BTLEDeviceServiceStateEvent event) {
    // Sticky, so the last posted service state is delivered again on registration. CONNECTED and
    // RECEIVING count as connected, and every other state clears the device. The view model is
    // written only when its stored proxy differs in null-ness, so an already stored proxy is kept.
    // The controller handles the same event with the same checks.
    Preconditions.checkNotNull(viewModel);

    BTLEDeviceService.State state = event.getState();
    if ((state == BTLEDeviceService.State.CONNECTED) || (state == BTLEDeviceService.State.RECEIVING)) {
      // the service is still connected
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
  public void onCreate(Bundle savedInstanceState) {
    // Order matters: binding, viewModel, controller and the list adapter must exist before the
    // observers below are set, because their callbacks use all four.
    super.onCreate(savedInstanceState);

    // instantiate binding
    binding = BlescanlistBinding.inflate(getLayoutInflater());
    View root = binding.getRoot();
    setContentView(root);

    // initialize view model
    viewModel = new ViewModelProvider(this).get(BTLEViewModel.class);

    // initialize controller
    controller = new BTLEDeviceController(this, viewModel);
    getLifecycle().addObserver(controller);

    // create list adapter
    adapter = new BTLEDeviceListAdapter();
    binding.listview.setAdapter(adapter);

    // add the stub devices to the view model when enabled
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    if (HeartRateSettingsFragment.isEnableHeartRateStubs(prefs)) {
      List<BluetoothDeviceProxy> devices = new ArrayList<>();
      devices.add(new BluetoothDeviceProxy(1,
          HeartRateSettingsFragment.isEnableHeartRateStubsWithRR(prefs),
          "Live data. Person in rest then after a while starts running"));
      devices.add(new BluetoothDeviceProxy(2,
          HeartRateSettingsFragment.isEnableHeartRateStubsWithRR(prefs),
          "Live data, with synthetic tweak to have a raise in HR and less RR variations"));

      viewModel.setFoundBluetoothDeviceProxies(devices);
    }

    // set the observers
    viewModel.getBluetoothAdapter().observe(this, adapter -> onBluetoothAdapterAvailable(adapter));
    viewModel.getPermissionData().observe(this, perm -> onPermissionChanged(perm));
    viewModel.isActive().observe(this, active -> onBluetoothActivation(active));
    viewModel.isScanning().observe(this, scanning -> onScanning(scanning));
    viewModel.getFoundBluetoothDeviceProxies().observe(this, devices -> onFoundBluetoothDeviceProxies(devices));
    viewModel.getConnectedBluetoothProxy().observe(this, device -> onDeviceConnected(device));
  }

  /**
   * Callback method that is called when we receive a new raw heart rate
   *
   * @param event the raw heart rate event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRawHeartRateEvent(RawHeartRateEvent event) {
    // something went bad (this should not happen)
    if (binding == null) {
      Log.e(TAG, "onRawHeartRateEvent() binding = null");
      return;
    }

    // load the heartbeat animation if not yet available
    if (heartRatePulse == null) {
      heartRatePulse = AnimationUtils.loadAnimation(this, R.anim.heartpulse);
    }

    // get the heart rate and set the UI
    RawHeartRate hr = event.getRawHeartRate();
    // %3d pads to three characters, so 75 is shown as " 75".
    binding.hrvHr.setText(String.format(Locale.getDefault(), "%3d", hr.getHR()));
    binding.hrvImage.setImageLevel(3);

    // use the R-R interval if available, otherwise derive it from the heart rate
    double rr = hr.getRR();
    // A negative R-R value means none was given. The interval is then derived in ms from the heart
    // rate, for example 60000 / 75 bpm = 800 ms.
    if (rr < 0) {
      rr = (1000 * 60) / (double)hr.getHR();
    }

    // the animation lasts a third of the beat interval
    long duration = (long) (rr / 3.0);
    // The long cast truncates, so 800 ms gives 266 ms.
    heartRatePulse.setDuration(duration);
    binding.hrvImage.startAnimation(heartRatePulse);
  }

  @Override
  protected void onResume() {
    super.onResume();
    setUI();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Events are received only between onStart and onStop.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * The argument is unused. Each change redraws the UI from the view model.
   */
  private void onBluetoothActivation(boolean active) {
    setUI();
  }

  private void onPermissionChanged(boolean have) {
    setUI();
  }

  private void onScanning(boolean active) {
    setUI();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
