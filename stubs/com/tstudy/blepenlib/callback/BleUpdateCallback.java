package com.tstudy.blepenlib.callback;

/** Stand-in for the pen SDK (outside code for a device, not served). */
public interface BleUpdateCallback {
    void onUpdateStart();

    void onUpdating(int type, String message, int percent);

    void onUpdateFinished(int updateState, String message);
}
