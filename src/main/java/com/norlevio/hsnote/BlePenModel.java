/*
 * Bridges a Bluetooth smart pen to the JS side of the app through BlePenStreamManager. JS calls
 * init first, then registers its callbacks, and then calls scanBlePen, connect and the other pen
 * commands. scanBlePen goes through Bluetooth and runtime-permission checks, and a system dialog
 * may pause it; it resumes in onActivityResult or onRequestPermissionsResult. SDK events reach the
 * listener objects built in initListener, which turn them into JSON or plain values for the JS
 * callbacks. penInfo, bleDevice and devices hold the pen state shared between these paths.
 */
package com.norlevio.hsnote;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.callback.BleCheckVersionCallback;
import com.tstudy.blepenlib.callback.BleGattCallback;
import com.tstudy.blepenlib.callback.BlePenNameCallback;
import com.tstudy.blepenlib.callback.BlePenStreamCallback;
import com.tstudy.blepenlib.callback.BleScanCallback;
import com.tstudy.blepenlib.callback.BleUpdateCallback;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;
import com.tstudy.blepenlib.exception.BleException;
import com.tstudy.blepenlib.utils.BleLog;
import com.tstudy.blepenlib.utils.ToastUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each JS callback is kept with invokeAndKeepAlive, so one registration can fire many times until
 * release clears it.
 */
public class BlePenModel extends UniModule {
    /**
     * gson, penInfo and devices stay null until init runs. init must come before scanBlePen,
     * because startScan clears devices.
     */
    private Gson gson;
    private static String TAG = "BlePenModel";
    /**
     * A single snapshot that connection and battery events update and then send whole to
     * penStateChangeCallback, so later events carry the fields set by earlier ones.
     */
    private PenInfo penInfo;
    /**
     * Set only on a successful connection and cleared on disconnect; disconnect and release act
     * only while it is non-null.
     */
    private BleDevice bleDevice;
    /**
     * Devices seen in the latest scan. connect can only reach a pen whose MAC is in this list.
     */
    private List<BleDevice> devices;
    private UniJSCallback coordDrawCallback;
    private UniJSCallback penStateChangeCallback;
    private UniJSCallback scanningCallback;
    private UniJSCallback scanFinishedCallback;
    private UniJSCallback permissionRejectCallback;
    private UniJSCallback updatePenNameSuccessCallback;
    private UniJSCallback toastCallback;
    private UniJSCallback checkVersionCallback;
    private UniJSCallback updatingCallback;
    private UniJSCallback updateFinishedCallback;

    /**
     * These request codes link the dialogs opened in checkPermissions to the result handlers at
     * the end of the class.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_BLUTOOTH = 3;
    private static final int REQUEST_OPEN_BT_CODE = 4;

    /**
     * Formats the pen's clock for the toast in onPenTimeOrPenOffTime.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Built once in initListener and passed to the manager on each connect, name, version or
     * update call.
     */
    private BlePenStreamCallback mBlePenStreamCallback;
    private BleGattCallback mBleGattCallback;
    private BlePenNameCallback mBlePenNameCallback;
    private BleCheckVersionCallback mBleCheckVersionCallback;
    private BleUpdateCallback mBleUpdateCallback;


    // Loads the SDK license and sets up the pen callbacks; called from JS before anything else
    @UniJSMethod
    public void init() {
        // The SDK reports through the boolean whether the license bytes were accepted.
        boolean result = BlePenStreamManager.getInstance().loadLicense(mUniSDKInstance.getContext(), MyLicense.getBytes());
        if (result) {
            BlePenStreamManager.getInstance().enableLog(true);
            // The SDK listeners are created only on success; on failure the m* fields stay null.
            initListener();
        } else {
            ToastUtils.showToast("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u652f\u6301\u84dd\u7259BLE", Toast.LENGTH_LONG);
        }
        // Created whether or not the license loaded, so the later list and JSON work still has its
        // objects.
        gson = new Gson();
        penInfo = new PenInfo();
        devices = new ArrayList<>();
    }

    @UniJSMethod
    public void checkVersion(boolean equal) {
        // The answer comes back through mBleCheckVersionCallback as a JSON object with state, url
        // and message.
        BlePenStreamManager.getInstance().checkVersion(equal, mBleCheckVersionCallback);
    }

    @UniJSMethod
    public void getPenInfo() {
        // Nothing is returned to JS here. The name arrives later through mBlePenNameCallback.
        BlePenStreamManager.getInstance().getPenInfo();
        BlePenStreamManager.getInstance().getPenName(mBlePenNameCallback);
    }

    // Callbacks registered from JS
    @UniJSMethod
    public void setCoordDrawCallback(UniJSCallback callback) {
        coordDrawCallback = callback;
    }

    @UniJSMethod
    public void setPenStateChangeCallback(UniJSCallback callback) {
        penStateChangeCallback = callback;
    }

    @UniJSMethod
    public void setScanningCallback(UniJSCallback callback) {
        scanningCallback = callback;
    }

    @UniJSMethod
    public void setScanFinishedCallback(UniJSCallback callback) {
        scanFinishedCallback = callback;
    }

    @UniJSMethod
    public void setPermissionRejectCallback(UniJSCallback callback) {
        permissionRejectCallback = callback;
    }

    @UniJSMethod
    public void setUpdatePenNameSuccessCallback(UniJSCallback callback) {
        updatePenNameSuccessCallback = callback;
    }

    @UniJSMethod
    public void setToastCallback(UniJSCallback callback) {
        toastCallback = callback;
    }

    @UniJSMethod
    public void setCheckVersionCallback(UniJSCallback callback) {
        checkVersionCallback = callback;
    }

    @UniJSMethod
    public void setUpdatingCallback(UniJSCallback callback) {
        updatingCallback = callback;
    }

    @UniJSMethod
    public void setUpdateFinishedCallback(UniJSCallback callback) {
        updateFinishedCallback = callback;
    }

    @UniJSMethod
    public void scanBlePen() {
        // Scanning starts only once checkPermissions finds Bluetooth on and the permissions
        // granted. Otherwise it stops at a dialog, and the result handlers resume it.
        checkPermissions();
    }

    @SuppressLint("MissingPermission")
    private void checkPermissions() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // BluetoothAdapter.getDefaultAdapter returns null when the device has no Bluetooth
        // support, so scanning cannot go on.
        if (bluetoothAdapter == null) {
            showToast("\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u652f\u6301\u84dd\u7259BLE");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            showToast("\u8bf7\u5148\u6253\u5f00\u84dd\u7259");
            // The enable dialog reports back with REQUEST_OPEN_BT_CODE, and onActivityResult then
            // reruns this whole check. The cast assumes the module's context is an Activity.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) this.mUniSDKInstance.getContext()).startActivityForResult(enableIntent, REQUEST_OPEN_BT_CODE);
            return;
        }
        // Permissions depend on the API level. From S (31) both BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT are needed. From P (28) up to R, fine location is needed. From M (23)
        // up to O_MR1, the check is on fine and coarse location. Below M nothing is requested at
        // run time. A device on API 30, for example, takes the location branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) this.mUniSDKInstance.getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    startScan();
                } else {
                    // The result arrives in onRequestPermissionsResult with
                    // REQUEST_CODE_PERMISSION_BLUTOOTH.
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_CODE_PERMISSION_BLUTOOTH);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION_LOCATION);
                } else {
                    startScan();
                }
            } else {
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startScan();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION_LOCATION);
                }
            }
        } else {
            startScan();
        }
    }

    private void showToast(String msg) {
        // Every message goes to JS for display. With no toastCallback registered it is dropped
        // silently, unlike the ToastUtils call in init.
        if (toastCallback != null) {
            toastCallback.invokeAndKeepAlive(msg);
        }
    }

    /**
     * The listeners read the JS callback fields when an event fires, not when they are built, so
     * callbacks registered after init still take effect.
     */
    private void initListener() {

        // Only stateCode 1 reaches JS; any other code is ignored. getPenInfo passes this same
        // callback to getPenName, so a successful name read also fires
        // updatePenNameSuccessCallback, with the name.
        mBlePenNameCallback = (stateCode, name) -> {
            if (stateCode == 1) {
                if (updatePenNameSuccessCallback != null) {
                    updatePenNameSuccessCallback.invokeAndKeepAlive(name);
                }
            }
        };

        // Handed to the manager in connect, so these stream events apply only to a pen connected
        // through this module.
        mBlePenStreamCallback = new BlePenStreamCallback() {
            @Override
            public void onCoordDraw(CoordinateInfo coordinateInfo) {
                if (coordDrawCallback != null) {
                    // Each point is sent as the Gson JSON of CoordinateInfo, one call per point.
                    coordDrawCallback.invokeAndKeepAlive(gson.toJson(coordinateInfo));
                }
            }

            @Override
            public void onCoordError(int coordError, int penState, int pressureValue, int xPos) {

            }

            @Override
            public void onPenFlashInfo(int state, int errorType) {

            }

            @Override
            public void onStartReceiveOfflineData() {

            }

            @Override
            public void onEndReceiveOfflineData() {

            }

            @Override
            public void onWarnActiveReport(int activeType, int resourceType) {
                // Only activeType 5, 4 and 8 produce a message; every other type is ignored.
                switch (activeType) {
                    case 5: {
                        // low battery warning
                        showToast("\u7535\u6c60\u7535\u91cf\u4f4e\u8b66\u544a\uff1a");
                        break;
                    }
                    case 4: {
                        // the pen is about to drop the Bluetooth connection; resourceType tells why
                        BleLog.d("handleActiveReport: \u65ad\u5f00\u84dd\u7259\u8fde\u63a5");
                        String reasonString = "";
                        // Each resourceType from 0 to 5 picks a fixed text. Any other value leaves
                        // the string empty, and the isEmpty check below then skips the toast.
                        switch (resourceType) {
                            case 0:
                                reasonString = "\u970d\u5c14/\u957f\u6309\u6309\u952e\u89e6\u53d1\u5173\u673a\u5c06\u4e3b\u52a8\u65ad\u5f00\u84dd\u7259\u8fde\u63a5";
                                break;
                            case 1:
                                reasonString = "\u89e6\u53d1\u590d\u4f4d\u5c06\u4e3b\u52a8\u65ad\u5f00\u84dd\u7259";
                                break;
                            case 2:
                                reasonString = "USB\u62d4\u51fa\u89e6\u53d1\u5173\u673a\u5c06\u4e3b\u52a8\u65ad\u5f00\u84dd\u7259\u8fde\u63a5";
                                break;
                            case 3:
                                reasonString = "\u7535\u6c60\u7535\u91cf\u8fc7\u4f4e\u65f6\u5c06\u4e3b\u52a8\u65ad\u5f00\u84dd\u7259\u8fde\u63a5";
                                break;
                            case 4:
                                reasonString = "\u6307\u4ee4\u5173\u673a/app\u4e3b\u52a8\u5173\u673a\u89e6\u53d1\u5173\u673a\u5c06\u4e3b\u52a8\u65ad\u5f00\u84dd\u7259\u8fde\u63a5";
                                break;
                            case 5:
                                reasonString = "\u8d85\u65f6\u89e6\u53d1\u5173\u673a\u5c06\u4e3b\u52a8\u65ad\u5f00\u84dd\u7259\u8fde\u63a5";
                                break;
                        }
                        if (!TextUtils.isEmpty(reasonString)) {
                            showToast("\u65ad\u5f00\u84dd\u7259\u539f\u56e0\uff1a" + reasonString);
                        }
                        break;
                    }
                    case 8: {
                        // storage space warning
                        showToast("\u5b58\u50a8\u7a7a\u95f4\u8b66\u544a\uff1a");
                        break;
                    }
                }
            }

            @Override
            public void onRemainBatteryAndMemory(int power, int memory, int rTC2) {
                // The raw numbers become percent strings, so power 80 and memory 35 are sent as
                // "80%" and "35%". The name, mac and state from the connection stay in the same
                // JSON.
                penInfo.batteryPercent = power + "%";
                penInfo.memoryPercent = memory + "%";
                if (penStateChangeCallback != null) {
                    penStateChangeCallback.invokeAndKeepAlive(gson.toJson(penInfo));
                }
            }

            @Override
            public void onVersionNumber(String versionBL, String versionFW, String DATE) {

            }

            @Override
            public void onPenTimeOrPenOffTime(int state, long time) {
                if (state == 1) {
                    // pen clock: resync it when it is off by more than a minute
                    long currentTimeMillis = System.currentTimeMillis();
                    // 60 * 1000 is 60000 ms. A pen clock 90000 ms off is reset to phone time,
                    // while one 30000 ms off is left alone. The toast still shows the time as the
                    // pen reported it.
                    if (Math.abs(time - currentTimeMillis) > 60 * 1000) {
                        BlePenStreamManager.getInstance().setPenRTC(currentTimeMillis);
                    }
                    String dateStr = simpleDateFormat.format(new Date(time));
                    showToast(dateStr);
                } else if (state == 2) {
                    // auto power-off time
                    Log.d(TAG, "onPenTimeOrPenOffTime: " + time);
                    // time is shown as it was received, followed by " minute".
                    showToast("\u5173\u673a\u65f6\u95f4\uff1a" + time + " minute");
                }
            }
        };

        mBleGattCallback = new BleGattCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onStartConnect() {

            }

            @SuppressLint("MissingPermission")
            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // Only the state changes, so any name or mac from an earlier connection is still
                // in the JSON.
                penInfo.state = 2;
                if (penStateChangeCallback != null) {
                    penStateChangeCallback.invokeAndKeepAlive(gson.toJson(penInfo));
                }
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onConnectSuccess(BleDevice bleDevice) {
                // Keeps the device for disconnect and release. Stroke streaming starts before JS
                // hears of the connection, so coordinates can follow right away.
                BlePenModel.this.bleDevice = bleDevice;
                penInfo.state = 1;
                penInfo.name = bleDevice.getName();
                penInfo.mac = bleDevice.getMac();
                BlePenStreamManager.getInstance().startReceiveStroke();
                if (penStateChangeCallback != null) {
                    penStateChangeCallback.invokeAndKeepAlive(gson.toJson(penInfo));
                }
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device) {
                // A fresh object drops the name, mac and battery values. With Gson's default of
                // leaving out null fields, JS receives only state 3.
                penInfo = new PenInfo();
                penInfo.state = 3;
                bleDevice = null;
                if (penStateChangeCallback != null) {
                    penStateChangeCallback.invokeAndKeepAlive(gson.toJson(penInfo));
                }
            }
        };

        // code, downloadUrl and msg are passed through as they are, under the keys state, url and
        // message.
        mBleCheckVersionCallback = (code, downloadUrl, msg) -> {
            if (checkVersionCallback != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("state", code);
                data.put("url", downloadUrl);
                data.put("message", msg);
                checkVersionCallback.invokeAndKeepAlive(gson.toJson(data));
            }
        };

        mBleUpdateCallback = new BleUpdateCallback() {

            @Override
            public void onUpdateFinished(int updateState, String message) {
                if (updateFinishedCallback != null) {
                    // Only the numeric state reaches JS; message is dropped here and in
                    // onUpdating, which forwards only percent.
                    updateFinishedCallback.invokeAndKeepAlive(updateState);
                }
            }

            @Override
            public void onUpdating(int type, String message,  int percent) {
                if (updatingCallback != null) {
                    updatingCallback.invokeAndKeepAlive(percent);
                }
            }

            @Override
            public void onUpdateStart() {

            }
        };
    }

    @UniJSMethod
    public void setPenName(String penName) {
        // Uses the same name callback as getPenInfo, so on stateCode 1 JS receives the new name
        // through updatePenNameSuccessCallback.
        BlePenStreamManager.getInstance().setPenName(penName, mBlePenNameCallback);
    }

    @UniJSMethod
    public void cancelScan() {
        BlePenStreamManager.getInstance().cancelScan();
    }

    private void startScan() {
        // The list is cleared first, so connect sees only pens found in this scan.
        devices.clear();
        BleScanCallback bleScanCallback = new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (scanningCallback != null) {
                    // A local PenInfo with only name and mac, so its state stays 0. JS is called
                    // on every scanning event, even for a device already in the list.
                    PenInfo penInfo = new PenInfo();
                    penInfo.name = bleDevice.getName();
                    penInfo.mac = bleDevice.getMac();
                    scanningCallback.invokeAndKeepAlive(gson.toJson(penInfo));
                }
                if (!devices.contains(bleDevice)) {
                    devices.add(bleDevice);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (scanFinishedCallback != null) {
                    // JS gets null, not the result list; the list connect relies on is devices.
                    scanFinishedCallback.invokeAndKeepAlive(null);
                }
            }
        };
        BlePenStreamManager.getInstance().scan(bleScanCallback);
    }

    @UniJSMethod
    public void connect(String mac) {
        // Finds the first device whose MAC matches exactly. If none matches, nothing is sent and
        // no callback fires.
        for (BleDevice scannedDevice : devices) {
            if (TextUtils.equals(scannedDevice.getMac(), mac)) {
                BlePenStreamManager.getInstance().connect(scannedDevice, mBleGattCallback, mBlePenStreamCallback);
                break;
            }
        }
    }

    @UniJSMethod
    public void disconnect() {
        // Does nothing when no pen is connected. onDisConnected later clears bleDevice.
        if (bleDevice != null) {
            BlePenStreamManager.getInstance().disconnect(bleDevice);
        }
    }

    @UniJSMethod
    public void update(String url) {
        // Progress is reported through updatingCallback as a percent, and the end through
        // updateFinishedCallback.
        BlePenStreamManager.getInstance().updata(url, mBleUpdateCallback);
    }

    @UniJSMethod
    public void setPenRTC(long time) {
        // Takes the same millisecond epoch time that onPenTimeOrPenOffTime passes from
        // System.currentTimeMillis.
        BlePenStreamManager.getInstance().setPenRTC(time);
    }

    /**
     * Serialized by Gson for state, battery and scan events. Scan results leave state at 0, and
     * unset strings stay null.
     */
    public class PenInfo {
        public int state; // 1 = connected, 2 = connection failed, 3 = disconnected
        public String name;
        public String mac;
        public String batteryPercent;
        public String memoryPercent;
    }

    @Override
    public void onActivityDestroy() {
        // Callbacks are cleared and the pen disconnected before the superclass handles the
        // destroy.
        release();
        super.onActivityDestroy();
    }

    /**
     * After this, SDK events that still arrive find null JS callbacks and do nothing. bleDevice
     * itself is cleared only when onDisConnected fires.
     */
    public void release() {
        coordDrawCallback = null;
        penStateChangeCallback = null;
        scanFinishedCallback = null;
        scanningCallback = null;
        permissionRejectCallback = null;
        updatePenNameSuccessCallback = null;
        toastCallback = null;
        checkVersionCallback = null;
        updatingCallback = null;
        updateFinishedCallback = null;
        if (bleDevice != null) {
            BlePenStreamManager.getInstance().disconnect(bleDevice);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth-enable request is handled; other result codes pass through untouched.
        if (requestCode == REQUEST_OPEN_BT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Checking again moves on to the permission stage now that Bluetooth is on.
                checkPermissions();
            } else {
                showToast("\u62d2\u7edd\u84dd\u7259\u6743\u9650");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_BLUTOOTH) {
            // Only grantResults[0] decides. An empty array, which Android gives when the dialog is
            // interrupted, counts as a rejection.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                if (permissionRejectCallback != null) {
                    permissionRejectCallback.invokeAndKeepAlive("\u9700\u901a\u8fc7\u84dd\u7259\u626b\u63cf\u8fde\u63a5\u84dd\u7259\u7b14" +
                            "\n" +
                            " \u4e3a\u6b63\u5e38\u4f7f\u7528\u8fde\u63a5\u667a\u80fd\u7b14\u670d\u52a1\uff0c\u9700\u5411\u60a8\u7533\u8bf7\u5b9a\u4f4d\u6743\u9650\u4ee5\u53ca\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650");
                }
            }
        }
        // Checked separately from the block above; a given requestCode matches at most one of
        // them.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                if (permissionRejectCallback != null) {
                    permissionRejectCallback.invokeAndKeepAlive("\u5728\u8bbe\u7f6e-\u5e94\u7528-\u793a\u4f8b\u5e94\u7528-\u6743\u9650\u4e2d\u5f00\u542f\u5b9a\u4f4d\u6743\u9650\uff0c\u624d\u53ef\u4ee5\u641c\u7d22\u5230Ble\u8bbe\u5907");
                }
            }
        }
    }
}
