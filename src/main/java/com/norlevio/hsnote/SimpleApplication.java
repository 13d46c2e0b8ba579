/*
 * Declares an application class that takes all its behaviour from DCloudApplication.
 */
package com.norlevio.hsnote;

import io.dcloud.application.DCloudApplication;

public class SimpleApplication extends DCloudApplication {
}
