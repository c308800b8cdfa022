/*
 * Gives typed access to the ble_listitem_device layout: a LinearLayout root with two TextViews,
 * one for the address and one for the name. inflate creates the item and passes it to bind. bind
 * finds both text views by id and builds the binding only if each is present; otherwise it throws,
 * naming the first id it could not find.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

/* Auto-generated ViewBinding class */
public final class BleListitemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bleDeviceAddress;

  @NonNull
  public final TextView bleDeviceName;

  private BleListitemDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bleDeviceAddress, @NonNull TextView bleDeviceName) {
    this.rootView = rootView;
    this.bleDeviceAddress = bleDeviceAddress;
    this.bleDeviceName = bleDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleListitemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; the item is added by hand below, so parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.ble_listitem_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleListitemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run address first, then name; if the address view is missing, id stays
    // R.id.ble_device_address and the name is never checked.
    missingId: {
      id = R.id.ble_device_address;
      TextView bleDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (bleDeviceAddress == null) {
        break missingId;
      }

      id = R.id.ble_device_name;
      TextView bleDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (bleDeviceName == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other type.
      return new BleListitemDeviceBinding((LinearLayout) rootView, bleDeviceAddress, bleDeviceName);
    }
    // Only reached through a break; the exception names the resource that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
