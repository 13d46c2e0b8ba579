package com.tstudy.blepenlib.utils;

import android.util.Log;

/** Stand-in for the pen SDK (outside code for a device, not served): logs while logging is on. */
public class BleLog {
    public static boolean enabled;

    public static void d(String msg) {
        if (enabled) {
            Log.d("BlePenLib", msg);
        }
    }
}
