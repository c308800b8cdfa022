/*
 * Wraps either a real BluetoothDevice or a "stub" device with no hardware, described by a number,
 * an RR flag and a name. Equality, hashing, address and name all branch on whether a device is
 * present. Real devices compare by address; stubs compare by stub number. The class is Parcelable:
 * writeToParcel writes a leading tag that the Parcel constructor reads back to pick which fields
 * follow.
 */
package com.caldatro.artemislite.heartrate.btle;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import util.Preconditions;

public class BluetoothDeviceProxy implements Parcelable {
    /**
     * Fallback used as the name and address when the device reports none.
     */
    private static final String UNKNOWN_NAME = "?";

    private final BluetoothDevice bluetoothDevice;
    /**
     * Device-backed proxies use 0; the stub constructor clamps it to 1 or 2.
     */
    private final int stubn;
    private final boolean withRR;
    private final String stubName;

    public BluetoothDeviceProxy(final BluetoothDevice bluetoothDevice) {
        Preconditions.checkNotNull(bluetoothDevice);
        this.bluetoothDevice = bluetoothDevice;
        this.stubn = 0;
        this.withRR = false;
        this.stubName = UNKNOWN_NAME;
    }

    @Override
    public boolean equals(final Object o) {
            if (this == o) {
                return true;
            } else if (o == null) {
                return false;
            } else if (getClass() != o.getClass()) {
                return false;
            } else {
                final BluetoothDeviceProxy other = (BluetoothDeviceProxy)o;
                // A device-backed proxy never equals a stub. Two stubs are equal exactly when
                // their stub numbers match, whatever their names.
                if ((this.bluetoothDevice == null) || (other.bluetoothDevice == null)) {
                    if ((this.bluetoothDevice != null) && (other.bluetoothDevice == null)) {
                        return false;
                    } else if ((this.bluetoothDevice == null) && (other.bluetoothDevice != null)) {
                        return false;
                    } else if ((this.bluetoothDevice == null) && (other.bluetoothDevice == null)) {
                        // Both Stubs
                        if (this.stubn != other.stubn) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
                // Past the null checks both sides wrap devices, so they are equal when their
                // address strings match.
                if (this.bluetoothDevice.getAddress() == null) {
                    return false;
                }
                return this.bluetoothDevice.getAddress().contentEquals(other.bluetoothDevice.getAddress());
            }
    }

    @Override
    public int hashCode() {
        // Matches equals: stubs hash to their number (1 or 2), and devices hash by address, or to
        // 0 when there is none.
        if (this.bluetoothDevice == null) {
            return this.stubn;
        }
        final String address = this.bluetoothDevice.getAddress();
        return (address == null) ? 0 : address.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BluetoothDevice getBluetoothDevice() {
        return this.bluetoothDevice;
    }

    public String getAddress() {
        String result;
        if (this.bluetoothDevice != null) {
            result = this.bluetoothDevice.getAddress();
        } else {
            // A stub named "A" with withRR true gives "A/RR=true". Two stubs with the same name
            // and flag therefore share an address key in the scanner's map.
            result = this.stubName+"/RR="+withRR;
        }
        if (result == null || result.length() == 0) {
            result = UNKNOWN_NAME;
        }
        return result;
    }

    public int getStubN() {
        return this.stubn;
    }

    public String getName() {
        if (this.bluetoothDevice != null) {
            if (this.bluetoothDevice.getName() == null) {
                return UNKNOWN_NAME;
            }
            return this.bluetoothDevice.getName();
        }
        return this.stubName;
    }

    public boolean isDevice() {
        return (this.bluetoothDevice != null);
    }

    public boolean withRR() { return this.withRR; }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Tag 0 is followed by stubn, the RR flag as 0 or 1, and the name. Tag 1 is followed only
        // by the device parcelable.
        if (this.bluetoothDevice == null) {
            dest.writeInt(0);
            dest.writeInt(this.stubn);
            dest.writeInt((this.withRR ? 1 : 0));
            dest.writeString(this.stubName);
        } else {
            dest.writeInt(1);
            dest.writeParcelable(this.bluetoothDevice, flags);
        }
    }

    public BluetoothDeviceProxy(final int stubn, final boolean withRR, final String stubName) {
        Preconditions.checkNotNull(stubName);
        this.bluetoothDevice = null;
        // Clamps into 1..2: 0 becomes 1, 5 becomes 2, and 2 stays 2.
        this.stubn = (stubn < 1) ? 1 : (stubn > 2) ? 2 : stubn;
        this.withRR = withRR;
        this.stubName = stubName;
    }

    public BluetoothDeviceProxy(final Parcel source) {
        final int readInt = source.readInt();
        // Any tag other than 1 is read as a stub. The fields must be read in the same order
        // writeToParcel wrote them.
        if (readInt == 1) {
            this.bluetoothDevice = source.readParcelable(BluetoothDevice.class.getClassLoader());
            this.stubn = 0;
            this.withRR = false;
            this.stubName = UNKNOWN_NAME;
        } else {
            this.bluetoothDevice = null;
            this.stubn = source.readInt();
            this.withRR = (source.readInt() == 1);
            final String sourceStubName = source.readString();
            // A null name from the parcel becomes "?", so getName never returns null for stubs.
            this.stubName = sourceStubName == null ? UNKNOWN_NAME : sourceStubName;
        }
    }

    public static final Parcelable.Creator<BluetoothDeviceProxy> CREATOR = new Parcelable.Creator<BluetoothDeviceProxy>() {
        @Override
        public BluetoothDeviceProxy createFromParcel(final Parcel in) {
            return new BluetoothDeviceProxy(in);
        }

        @Override
        public BluetoothDeviceProxy[] newArray(final int size) {
            return new BluetoothDeviceProxy[size];
        }
    };
}
