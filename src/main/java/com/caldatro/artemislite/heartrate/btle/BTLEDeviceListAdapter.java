/*
 * Backs the device list view with BluetoothDeviceProxy items, showing each row's name and address
 * and coloring the row that equals the selected device. Callers replace the whole list with
 * setDevices and mark the selection with setConnectedDevice, and both trigger a redraw. Rows are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.caldatro.artemislite.heartrate.btle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.BleListitemDeviceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * DeviceListAdapter is responsible for handling the list of BLE devices with their name and address
 */

public class BTLEDeviceListAdapter extends BaseAdapter {

  // the list of devices
  private List<BluetoothDeviceProxy> devices;
  // the proxy of the currently connected device
  private BluetoothDeviceProxy connectedDevice;
  // is the device connected?
  private boolean connected;

  /**
   * Starts empty with no selected device, so getCount returns zero until setDevices is called.
   */
  public BTLEDeviceListAdapter() {
    devices = new ArrayList<BluetoothDeviceProxy>();
    connected = false;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Context context = parent.getContext();
    View view;
    ViewHolder holder;

    // A recycled row already holds its ViewHolder in the tag, so inflating and binding happen only
    // for new rows.
    if (convertView == null) {
      // inflate the layout
      LayoutInflater inflater = LayoutInflater.from(context);
      view = inflater.inflate(R.layout.ble_listitem_device, parent, false);

      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }

    // set the data in the views
    BluetoothDeviceProxy device = devices.get(position);
    holder.binding.bleDeviceName.setText(device.getName());
    holder.binding.bleDeviceAddress.setText(device.getAddress());

    // set color when the device is selected/the connected device
    if (device.equals(connectedDevice)) {
      // Passing false, as onConnectClicked does, marks a selection still waiting to connect, drawn
      // in the mid shade; true switches it to the darkest shade.
      if (connected) {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.artemis_color_darkest));
      } else {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.artemis_color));
      }
      holder.binding.bleDeviceName.setTextColor(ContextCompat.getColor(context, R.color.defaultTextLightColor));
      holder.binding.bleDeviceAddress.setTextColor(ContextCompat.getColor(context, R.color.defaultTextLightColor));
    } else {
      // Every other row resets background and both text colors, since a recycled view may still
      // carry the highlight from another position.
      view.setBackgroundColor(ContextCompat.getColor(context, R.color.artemis_color_lightest));
      holder.binding.bleDeviceName.setTextColor(ContextCompat.getColor(context, R.color.defaultTextColor));
      holder.binding.bleDeviceAddress.setTextColor(ContextCompat.getColor(context, R.color.defaultTextColor));
    }

    return view;
  }


  @Override
  public int getCount() {
    return devices.size();
  }

  @Override
  public Object getItem(int position) {
    return devices.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position is the id, so ids change whenever the list is replaced.
    return position;
  }

  public void setConnectedDevice(BluetoothDeviceProxy connectedDevice, boolean connected) {
    this.connectedDevice = connectedDevice;
    this.connected = connected;
    notifyDataSetChanged();
  }

  public void setDevices(List<BluetoothDeviceProxy> deviceList) {
    // The caller's list is stored by reference, so clear() empties that same list.
    this.devices = deviceList;
    notifyDataSetChanged();
  }

  /**
   * Unlike the setters this does not call notifyDataSetChanged, so the caller must do so.
   */
  public void clear() {
    devices.clear();
  }

  static class ViewHolder {
    final BleListitemDeviceBinding binding;

    ViewHolder(View view) {
      binding = BleListitemDeviceBinding.bind(view);
    }
  }
}
