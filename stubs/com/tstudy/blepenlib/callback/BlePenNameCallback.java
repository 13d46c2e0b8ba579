package com.tstudy.blepenlib.callback;

/** Stand-in for the pen SDK (outside code for a device, not served). */
public interface BlePenNameCallback {
    void onPenName(int stateCode, String name);
}
