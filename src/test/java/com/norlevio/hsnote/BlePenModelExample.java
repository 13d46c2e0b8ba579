/*
 * Runs BlePenModel once under Robolectric as a console demo rather than a check, since nothing is
 * asserted and every JS report is printed instead. A host Activity is built first and every
 * callback setter is wired before init so that no report is lost. The scan's prompts are then
 * answered in the order they arise: first the Bluetooth-enable request, then the permission
 * request. After that, one scan result per configured pen is fed in, and connect, info, disconnect
 * and destroy are called on the first pen's mac.
 */
package com.norlevio.hsnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the uni-app host's part for BlePenModel, plays the JS page, the user and the pens
 * named in -Dpens="name=mac,...", and prints what reaches JS.
 */
@RunWith(RobolectricTestRunner.class)
public class BlePenModelExample {
    @Test
    public void run() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        BlePenModel module = new BlePenModel();
        // Set before init so the module has the page's Activity as its context, as the uni-app
        // host would do.
        module.mUniSDKInstance = new UniModule.Instance(page);
        for (Method method : BlePenModel.class.getMethods()) {
            String name = method.getName();
            // Matches every public set…Callback method; for example setScanningCallback prints
            // lines such as "ScanningCallback: {...}", because substring(3) drops "set".
            if (name.matches("set\\w+Callback")) {
                method.invoke(module, (UniJSCallback) data -> System.out.println(name.substring(3) + ": " + data));
            }
        }
        module.init();
        // A toast shown natively never goes through a JS callback, so it is read from ShadowToast
        // and printed separately.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("native toast: " + ShadowToast.getTextOfLatestToast());
        }

        ShadowActivity host = shadowOf(page);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        module.scanBlePen();
        // This is null when no enable prompt was started, for example when the adapter was already
        // on.
        ShadowActivity.IntentForResult enable = host.getNextStartedActivityForResult();
        if (enable != null) {
            // The adapter is switched on before RESULT_OK is reported so that the adapter state
            // and the reply agree, as on a device where the user accepted.
            shadowOf(adapter).setEnabled(true);
            module.onActivityResult(enable.requestCode, Activity.RESULT_OK, null);
        }
        // This is read only after the enable reply, because the test class shows the permission
        // request follows that reply.
        ShadowActivity.PermissionsRequest request = host.getLastRequestedPermission();
        if (request != null) {
            shadowOf(page.getApplication()).grantPermissions(request.requestedPermissions);
            // There is one GRANTED entry per requested permission; for example, two permissions
            // give {GRANTED, GRANTED}.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }

        String firstMac = null;
        // With no property the default "" splits to [""], which is skipped below, so no pens are
        // reported and firstMac stays null.
        for (String pen : System.getProperty("pens", "").split(",")) {
            if (pen.isEmpty()) {
                continue;
            }
            // An entry without "=" throws at nameAndMac[1], and a malformed mac makes
            // getRemoteDevice throw.
            String[] nameAndMac = pen.split("=");
            BluetoothDevice device = adapter.getRemoteDevice(nameAndMac[1]);
            shadowOf(device).setName(nameAndMac[0]);
            // Every registered scan callback receives the result; if no scan is running, the list
            // is empty and the pen is dropped.
            for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
            }
            if (firstMac == null) {
                firstMac = nameAndMac[1];
            }
        }

        module.cancelScan();
        // firstMac is null here when no pens were given.
        module.connect(firstMac);
        module.getPenInfo();
        module.disconnect();
        module.onActivityDestroy();
    }
}
