package com.tstudy.blepenlib.callback;

import com.tstudy.blepenlib.data.BleDevice;

import java.util.List;

/** Stand-in for the pen SDK (outside code for a device, not served): what a scan reports. */
public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Every scan result, before onScanning. */
    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
