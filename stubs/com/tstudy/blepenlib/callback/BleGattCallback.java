package com.tstudy.blepenlib.callback;

import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.exception.BleException;

/** Stand-in for the pen SDK (outside code for a device, not served). */
public interface BleGattCallback {
    void onStartConnect();

    void onConnectFail(BleDevice bleDevice, BleException exception);

    void onConnectSuccess(BleDevice bleDevice);

    void onDisConnected(boolean isActiveDisConnected, BleDevice device);
}
