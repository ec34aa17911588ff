/*
 * Returns the OS release string, and the manufacturer followed directly by the model with no
 * separator between them.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel(Context context) {
        return Build.MANUFACTURER + Build.MODEL;
    }
}
