package com.tstudy.blepenlib.callback;

/** Stand-in for the pen SDK (outside code for a device, not served). */
public interface BleCheckVersionCallback {
    void onCheckVersion(int code, String downloadUrl, String msg);
}
