/*
 * Gathers the app, device and network facts that go into the carrier requests: the package name in
 * Base64, the signing-certificate digest from DeviceInfoUtils, the version name and code, the
 * model and the kind of active network. The methods without a Context parameter read
 * SdkInitUtils.appContext, so SdkInitUtils.init must have run before them. The version checks
 * compare the running API level against fixed thresholds.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;


import obfuse.NPStringFog;

/**
 * What the carrier's servers are told about the app, the device and its network.
 */
public class AppInfoUtils {
    public static boolean canReadSimDetails() {
        // True from API 22 (LOLLIPOP_MR1) upward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean usesSlotAsSubscriptionId() {
        // True only below API 24 (N).
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static boolean canReadSimInfo(Context context) {
        return PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 0: no network, 1: mobile data, 2: wifi.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not connected all give
        // 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than wifi, such as ethernet, is counted as 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static String getEncodedName() {
        // The package name is turned into bytes with the platform default charset, and NO_WRAP
        // keeps the Base64 text free of line breaks.
        return Base64.encodeToString(SdkInitUtils.appContext.getPackageName().getBytes(), Base64.NO_WRAP);
    }

    public static String getEncodedValue() {
        return DeviceInfoUtils.getSignature();
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo(SdkInitUtils.appContext);
        return info == null ? NPStringFog.decode("") : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // A failed package lookup gives 0 instead of throwing.
        return info == null ? 0 : info.versionCode;
    }

    public static String getSdkVersion() {
        return NPStringFog.decode("");
    }

    public static String getOsName() {
        return NPStringFog.decode("");
    }

    public static String getModel() {
        return Build.MODEL;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Any lookup failure, including a package that is not found, becomes null for the
            // callers above.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
