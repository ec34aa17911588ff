/*
 * Decides whether a task may start by asking ConnectivityManager for the active network. An
 * offline state is logged as an error.
 */
package com.unicom.xiaowo.account.shield.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a unicom task can run: the device must be online.
 */
public class EnvChecker {
    public static boolean check(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service or no active network counts as offline. In that case the log line
        // reads "null".
        boolean online = info != null && info.isConnected();
        if (!online) {
            ShieldLog.logError(String.valueOf(info));
        }
        return online;
    }
}
