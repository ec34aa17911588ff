/*
 * Keeps one static Context; each inject replaces the previous one.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.content.Context;

/**
 * 保存应用的 Context
 */
public class ApplicationProvider {
    private static Context sContext;

    public static void inject(Context context) {
        sContext = context;
    }
}
