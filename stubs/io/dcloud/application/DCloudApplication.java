package io.dcloud.application;

import android.app.Application;

/** Stand-in for the uni-app host (a host program that is not served): the app's base Application. */
public class DCloudApplication extends Application {
}
