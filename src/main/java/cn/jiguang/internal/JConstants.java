/*
 * Process-wide static settings and state of the core, read and written directly by other classes
 * without locking. getAppContext caches the application context on first use. isAndroidQ builds on
 * it to tell whether device identifiers are closed to this app.
 */
package cn.jiguang.internal;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

import cn.jiguang.log2.LogUtil2;
import obfuse.NPStringFog;

/**
 * The core's switches, defaults and shared state.
 */
public class JConstants {

    public static boolean DEBUG_MODE = false;

    public static boolean INTERNAL_USE = false;

    public static String SDK_NAME = NPStringFog.decode("");

    public static int SDK_VERSION_INT = 0;

    // heartbeat interval in seconds when the server sets none
    public static int DEFAULT_HEARTBEAT_INTERVAL = 240;

    /**
     * Computed once when the class loads: 240 + 5 = 245 by default, so a later change to
     * DEFAULT_HEARTBEAT_INTERVAL does not move it.
     */
    public static int DEFAULT_ALARM_DELAY = DEFAULT_HEARTBEAT_INTERVAL + 5;

    public static String APP_KEY;

    public static Context mApplicationContext;

    /**
     * Atomic, so threads share one view of whether init was called.
     */
    public static final AtomicBoolean isCallInit = new AtomicBoolean(false);

    public static byte tcpAlgorithm = 1;

    public static int tcpSessionId;

    public static String testBannedConfigUrl = NPStringFog.decode("");

    public static String testCountry = NPStringFog.decode("");

    /**
     * The application context: the one kept, else the one of the given context, else the process's application.
     */
    public static Context getAppContext(Context context) {
        // The first non-null context is kept for the process and later arguments are ignored. With
        // a null context it falls back to ActivityThread.currentApplication(); if that is also
        // null, the next call tries again.
        if (mApplicationContext == null) {
            if (context != null) {
                mApplicationContext = context.getApplicationContext();
            } else {
                mApplicationContext = ActivityThread.currentApplication();
            }
        }
        return mApplicationContext;
    }

    /**
     * Whether the device identifiers are closed to this app (Android 10 and up, for an app targeting it).
     */
    public static boolean isAndroidQ(Context context, boolean ignoreTarget, String what) {
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        Context ctx = getAppContext(context);
        // With no context at all the answer leans to closed. Example: SDK 30 with an app targeting
        // 28 gives false when ignoreTarget is false and true when it is true.
        boolean closed = ignoreTarget || ctx == null || ctx.getApplicationInfo().targetSdkVersion >= 29;
        if (closed) {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + what);
        }
        return closed;
    }
}
