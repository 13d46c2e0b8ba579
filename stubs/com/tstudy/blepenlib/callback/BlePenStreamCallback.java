/*
 * Events a connected pen reports (strokes, coordinate errors, offline data, battery, versions);
 * BlePenStreamManager.connect here ignores this callback and calls none of them.
 */
package com.tstudy.blepenlib.callback;

import com.tstudy.blepenlib.data.CoordinateInfo;

/** Stand-in for the pen SDK (outside code for a device, not served). */
public interface BlePenStreamCallback {
    void onCoordDraw(CoordinateInfo coordinateInfo);

    void onCoordError(int coordError, int penState, int pressureValue, int xPos);

    void onPenFlashInfo(int state, int errorType);

    void onStartReceiveOfflineData();

    void onEndReceiveOfflineData();

    void onWarnActiveReport(int activeType, int resourceType);

    void onRemainBatteryAndMemory(int power, int memory, int rTC2);

    void onVersionNumber(String versionBL, String versionFW, String date);

    void onPenTimeOrPenOffTime(int state, long time);
}
