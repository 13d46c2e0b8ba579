package com.tstudy.blepenlib;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.tstudy.blepenlib.callback.BleCheckVersionCallback;
import com.tstudy.blepenlib.callback.BleGattCallback;
import com.tstudy.blepenlib.callback.BlePenNameCallback;
import com.tstudy.blepenlib.callback.BlePenStreamCallback;
import com.tstudy.blepenlib.callback.BleScanCallback;
import com.tstudy.blepenlib.callback.BleUpdateCallback;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.utils.BleLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pen SDK (outside code for a device, not served). The licence check always
 * refuses; scanning is a real BLE scan through Android's BluetoothLeScanner.
 */
@SuppressLint("MissingPermission")
public class BlePenStreamManager {
    private static final BlePenStreamManager INSTANCE = new BlePenStreamManager();

    private Context context;
    private ScanCallback scanCallback;
    private BleScanCallback bleScanCallback;
    private final List<BleDevice> scanned = new ArrayList<>();

    public static BlePenStreamManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    /** No licence can be verified here, so the check always refuses. */
    public boolean loadLicense(Context context, byte[] license) {
        this.context = context.getApplicationContext();
        return false;
    }

    public void enableLog(boolean enable) {
        BleLog.enabled = enable;
    }

    public void scan(BleScanCallback callback) {
        scanned.clear();
        bleScanCallback = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = new BleDevice(result.getDevice());
                if (!scanned.contains(device)) {
                    scanned.add(device);
                }
                callback.onLeScan(device);
                callback.onScanning(device);
            }
        };
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(scanCallback);
        callback.onScanStarted(true);
    }

    public void cancelScan() {
        if (scanCallback == null) {
            return;
        }
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        scanCallback = null;
        bleScanCallback.onScanFinished(new ArrayList<>(scanned));
    }

    // What follows talks to the pen itself (its own protocol and firmware server): a device that
    // is not rebuilt, so these do nothing and report nothing.

    public void connect(BleDevice device, BleGattCallback gattCallback, BlePenStreamCallback streamCallback) {
    }

    public void disconnect(BleDevice device) {
    }

    public void getPenInfo() {
    }

    public void getPenName(BlePenNameCallback callback) {
    }

    public void setPenName(String name, BlePenNameCallback callback) {
    }

    public void checkVersion(boolean equal, BleCheckVersionCallback callback) {
    }

    public void updata(String url, BleUpdateCallback callback) {
    }

    public void setPenRTC(long time) {
    }

    public void startReceiveStroke() {
    }
}
