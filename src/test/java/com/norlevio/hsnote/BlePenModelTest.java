/*
 * Checks BlePenModel's JS-facing behaviour under Robolectric by recording every callback payload
 * as "<callback>: <payload>" in js and comparing whole lists, so order and count both matter.
 * setUp wires all callbacks before init, as the example does. startScanning and pen stand in for
 * the user and the radio: startScanning skips the enable and permission prompts, and pen pushes a
 * result into whatever scanner callbacks are registered. The tests cover the request codes and
 * replies of the scan prompts, the scan reports, the calls expected to stay silent, and teardown.
 */
package com.norlevio.hsnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlePenModelTest {
    /**
     * The expected permission request, in this order, because it is compared as a list.
     */
    private static final String[] BT_PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    private static final String PEN_A = "{\"state\":0,\"name\":\"Pen-A\",\"mac\":\"AA:BB:CC:DD:EE:01\"}";
    private static final String PEN_B = "{\"state\":0,\"name\":\"Pen-B\",\"mac\":\"AA:BB:CC:DD:EE:02\"}";

    /** What reached JS, as "<callback>: <payload>". */
    private final List<String> js = new ArrayList<>();
    private Activity activity;
    private BlePenModel model;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        model = new BlePenModel();
        model.mUniSDKInstance = new UniModule.Instance(activity);
        // The same reflection wiring as the example, but payloads are collected into js instead of
        // being printed.
        for (Method method : BlePenModel.class.getMethods()) {
            String name = method.getName();
            if (name.matches("set\\w+Callback")) {
                method.invoke(model, (UniJSCallback) data -> js.add(name.substring(3) + ": " + data));
            }
        }
        model.init();
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Turning the adapter on and granting permissions first lets scanBlePen start scanning with no
     * prompt; scanChecksAskForBluetoothThenPermissions covers the prompted path.
     */
    private void startScanning() {
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BT_PERMISSIONS);
        model.scanBlePen();
    }

    private void pen(String name, String mac) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        ScanResult result = new ScanResult(device, null, -50, 0);
        // If no callback is registered, for example after cancelScan or onActivityDestroy, the
        // result goes nowhere.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    @Test
    public void appStartsAndWeChatCallbacksResolveAndFinish() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SimpleApplication);
        PackageManager pm = activity.getPackageManager();
        for (String name : new String[]{"com.norlevio.hsnote.wxapi.WXEntryActivity", "com.norlevio.hsnote.wxapi.WXPayEntryActivity"}) {
            Intent intent = new Intent().setClassName("com.norlevio.hsnote", name);
            // resolveActivity gives null for an activity missing from the manifest, so the test
            // then fails with a NullPointerException.
            ActivityInfo info = pm.resolveActivity(intent, 0).activityInfo;
            assertTrue(info.exported);
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            assertTrue(Robolectric.buildActivity(type, intent).setup().get().isFinishing());
        }
    }

    @Test
    public void initRefusesLicenceNativelyAndScanStillReportsPensUntilCancelled() {
        // The init failure shows a native toast, seen only through ShadowToast, and sends nothing
        // to JS.
        assertEquals("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u652f\u6301\u84dd\u7259BLE", ShadowToast.getTextOfLatestToast());
        startScanning();
        pen("Pen-A", "AA:BB:CC:DD:EE:01");
        pen("Pen-B", "AA:BB:CC:DD:EE:02");
        // A repeated mac is expected to reach JS again, as the third entry of the expected list
        // shows.
        pen("Pen-A", "AA:BB:CC:DD:EE:01");
        model.cancelScan();
        assertEquals(Arrays.asList("ScanningCallback: " + PEN_A, "ScanningCallback: " + PEN_B,
                "ScanningCallback: " + PEN_A, "ScanFinishedCallback: null"), js);
        // cancelScan must also unregister the scanner callback, otherwise later results would
        // still arrive.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void scanChecksAskForBluetoothThenPermissions() {
        ShadowActivity page = shadowOf(activity);
        // The adapter starts off, so the scan is expected to request enabling first, with request
        // code 4.
        model.scanBlePen();
        ShadowActivity.IntentForResult enable = page.getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        assertEquals(4, enable.requestCode);
        // A cancelled reply is expected to produce only a JS toast, with no permission request.
        model.onActivityResult(4, Activity.RESULT_CANCELED, null);

        shadowOf(adapter).setEnabled(true);
        model.onActivityResult(4, Activity.RESULT_OK, null);
        assertEquals(3, page.getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(BT_PERMISSIONS), Arrays.asList(page.getLastRequestedPermission().requestedPermissions));
        // Both a denial and an empty result array are expected to give the reject message, which
        // is why reject appears twice in the expected list.
        model.onRequestPermissionsResult(3, BT_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        model.onRequestPermissionsResult(3, BT_PERMISSIONS, new int[0]);
        String reject = "PermissionRejectCallback: \u9700\u901a\u8fc7\u84dd\u7259\u626b\u63cf\u8fde\u63a5\u84dd\u7259\u7b14" + "\n"
                + " \u4e3a\u6b63\u5e38\u4f7f\u7528\u8fde\u63a5\u667a\u80fd\u7b14\u670d\u52a1\uff0c\u9700\u5411\u60a8\u7533\u8bf7\u5b9a\u4f4d\u6743\u9650\u4ee5\u53ca\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650";
        assertEquals(Arrays.asList("ToastCallback: \u8bf7\u5148\u6253\u5f00\u84dd\u7259", "ToastCallback: \u62d2\u7edd\u84dd\u7259\u6743\u9650", reject, reject), js);

        // Only an all-granted reply is expected to start exactly one scan.
        model.onRequestPermissionsResult(3, BT_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }

    @Test
    public void scanWithoutAdapterToastsToJs() {
        // With Bluetooth unsupported, getDefaultAdapter returns null, and this toast is expected
        // to go to JS rather than be shown natively.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        model.scanBlePen();
        assertEquals(Arrays.asList("ToastCallback: \u68c0\u67e5\u8bbe\u5907\u662f\u5426\u652f\u6301\u84dd\u7259BLE"), js);
    }

    @Test
    public void callsBehindTheLicenceReachNoJsAndUnknownMacDoesNothing() {
        startScanning();
        pen("Pen-A", "AA:BB:CC:DD:EE:01");
        // Scan reports are cleared so that only the calls below are checked.
        js.clear();
        model.connect("AA:BB:CC:DD:EE:01");
        // This mac was never scanned.
        model.connect("AA:BB:CC:DD:EE:09");
        model.getPenInfo();
        model.setPenName("Pen-C");
        model.checkVersion(true);
        model.update("http://localhost/firmware.bin");
        model.setPenRTC(0L);
        model.disconnect();
        assertTrue(js.isEmpty());
    }

    @Test
    public void teardownClearsEveryJsCallback() {
        startScanning();
        // After teardown, a scan result and cancelScan would normally report to JS, but here they
        // must add nothing.
        model.onActivityDestroy();
        pen("Pen-A", "AA:BB:CC:DD:EE:01");
        model.cancelScan();
        assertTrue(js.isEmpty());
    }
}
