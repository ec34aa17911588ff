/*
 * Static checks of the device's state before reporting: registration, network type, clock offset
 * and connectivity.
 */
package cn.jiguang.device;

import android.content.Context;

import cn.jiguang.util2.NetworkUtils2;
import cn.jiguang.util2.SystemUtils;

/**
 * Facts about the device's standing with the server: registered, network, clock offset, reporting possible.
 */
public class DeviceChecker {

    // server time minus local time (ms), learnt at login
    public static long timeOffset;

    public static boolean isRegistered(Context context) {
        // Registered means a positive uid; zero or a negative uid counts as not registered.
        return DeviceInfo.getUid(context) > 0;
    }

    public static long getNetworkType(Context context) {
        return NetworkUtils2.getNetworkTypeCode(context);
    }

    /**
     * The context is ignored, and the static field is returned as it stands.
     */
    public static long getTimeOffset(Context context) {
        return timeOffset;
    }

    public static boolean canReport(Context context) {
        return SystemUtils.isNetworkConnected(context);
    }
}
