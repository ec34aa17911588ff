/*
 * Keeps the application context rather than the one passed in, so an Activity given to init is not
 * retained.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;

/**
 * Keeps the application context the carrier SDK's helpers read from.
 */
public class SdkInitUtils {
    static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
