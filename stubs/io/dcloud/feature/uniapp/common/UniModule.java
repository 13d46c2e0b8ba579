package io.dcloud.feature.uniapp.common;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the uni-app host (a host program that is not served): the base of a native module.
 * The host sets mUniSDKInstance and forwards the page's activity events to the hooks.
 */
public abstract class UniModule {
    public Instance mUniSDKInstance;

    /** The host's page instance; its context is the Activity that hosts the page. */
    public static class Instance {
        private final Context context;

        public Instance(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityDestroy() {
    }
}
