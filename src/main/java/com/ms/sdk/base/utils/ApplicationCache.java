/*
 * Static holder: get returns null until set is called, and each set replaces the previous context.
 */
package com.ms.sdk.base.utils;

import android.content.Context;

/**
 * The application, kept from the app start for code that has no context at hand.
 */
public class ApplicationCache {
    private static Context sContext;

    public static void set(Context context) {
        sContext = context;
    }

    public static Context get() {
        return sContext;
    }
}
