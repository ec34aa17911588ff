/*
 * Sorts the device's current connection into NetworkType values. It asks ConnectivityManager for
 * the active NetworkInfo and matches its type name case-insensitively. Any failure is logged and
 * ends in NONE, so callers get a value instead of an exception.
 */
package com.sdk.base.framework.f.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.util.Log2;

import obfuse.NPStringFog;

/**
 * <Pre>
 *     ClassName: NetworkTypeResolver
 *     Actor: 获取当前网络类型
 *
 * </Pre>
 */
public class NetworkTypeResolver {

    private final static String TAG = "";

    private final static Boolean DEBUG = BuildConfig.DEBUG;

    public static void init() {

    }

    /**
     * 获取当前网络类型，未连接或无法识别时返回 NONE
     * 读取网络状态需要 android.Manifest.permission.ACCESS_NETWORK_STATE 权限
     *
     * @param mContext
     * @return
     */
    public static NetworkType getNetworkType(Context mContext) {
        NetworkType info = NetworkType.NONE;
        if (mContext == null) {
            return info;
        }
        try {
            // Without the network-state permission, a SecurityException is thrown here and caught
            // below, and the result stays NONE.
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(NPStringFog.decode(""));
            NetworkInfo network = cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, leaves the result at NONE.
            if (network != null && network.isConnected()) {
                String type = network.getTypeName();
                // A type name that matches neither value leaves NONE.
                if (NPStringFog.decode("").equalsIgnoreCase(type)) {
                    info = NetworkType.PRIMARY;
                } else if (NPStringFog.decode("").equalsIgnoreCase(type)) {
                    info = NetworkType.SECONDARY;
                }
            }
        } catch (Throwable e) {
            Log2.logError(TAG, e.getMessage(), DEBUG);
        }
        return info;
    }

}
