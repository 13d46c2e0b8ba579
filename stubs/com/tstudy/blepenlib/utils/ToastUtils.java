package com.tstudy.blepenlib.utils;

import android.widget.Toast;

import com.tstudy.blepenlib.BlePenStreamManager;

/** Stand-in for the pen SDK (outside code for a device, not served): a native toast. */
public class ToastUtils {
    public static void showToast(String text, int duration) {
        Toast.makeText(BlePenStreamManager.getInstance().getContext(), text, duration).show();
    }
}
