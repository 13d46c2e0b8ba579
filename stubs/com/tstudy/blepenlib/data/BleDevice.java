package com.tstudy.blepenlib.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/** Stand-in for the pen SDK (outside code for a device, not served): a pen, equal by mac. */
@SuppressLint("MissingPermission")
public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && getMac().equals(((BleDevice) o).getMac());
    }

    @Override
    public int hashCode() {
        return getMac().hashCode();
    }
}
