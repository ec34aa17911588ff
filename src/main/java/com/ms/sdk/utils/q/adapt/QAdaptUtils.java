/*
 * Low-level helpers behind QAdaptManager: a permission check, three MAC address readers each meant
 * for a different Android version range, and an external storage mount check. The readers do not
 * check the SDK level themselves; QAdaptManager.getMac decides which one to call. The readers log
 * the exceptions they catch and return a fixed fallback string instead of throwing.
 */
package com.ms.sdk.utils.q.adapt;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import obfuse.NPStringFog;

public class QAdaptUtils {
    private static final String TAG = "";
    public static final String UNKNOWN = "";

    /**
     * 检测是否申请权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Checks the grant for this app's own package name; the result is true only for
        // PERMISSION_GRANTED.
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 只能获取Sdk < Android 6.0 的版本的mac地址
     *
     * @param context   上下文
     */
    @RequiresPermission(value = Manifest.permission.ACCESS_WIFI_STATE)
    public static String getMacDefault(Context context) {
        // Without the permission the method returns the fallback before touching WifiManager at
        // all.
        if (!checkPermission(context, NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(NPStringFog.decode(""));
            WifiInfo wifi = wifiManager.getConnectionInfo();
            // getConnectionInfo can return null, and an empty address falls through to the same
            // fallback as an exception does.
            if (wifi != null) {
                String address = wifi.getMacAddress();
                if (!TextUtils.isEmpty(address)) {
                    return address;
                }
            }
        } catch (Exception exception) {
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + exception.getMessage());
        }
        return NPStringFog.decode("");
    }

    /**
     * 只能获取Sdk == Android 6.0 的版本的mac地址
     */
    public static String getMacFromFile() {
        String mac = NPStringFog.decode("");
        BufferedReader buf = null;
        try {
            // Only the first line of the file is read; if the file is empty, readLine returns null
            // and so does this method.
            buf = new BufferedReader(new FileReader(new File(NPStringFog.decode(""))));
            mac = buf.readLine();
        } catch (IOException exception) {
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + exception.getMessage());
        }
        return mac;
    }

    /**
     * 只能获取Sdk > Android 6.0 的版本的mac地址
     */
    public static String getMacFromHardware() {
        try {
            // Collections.list turns the interface Enumeration into a List; any exception while
            // listing is caught below and gives the fallback.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only an interface whose name matches the fixed name, ignoring case, is used; the
                // first match ends the search.
                if (!nif.getName().equalsIgnoreCase(NPStringFog.decode(""))) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A matching interface with no hardware address returns the fallback at once
                    // instead of moving on to later interfaces.
                    return NPStringFog.decode("");
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is appended through a fixed format string, and the final character
                    // is dropped below.
                    res1.append(String.format(NPStringFog.decode(""), b));
                }

                // Removes the last character left by the final formatted byte; the length check
                // keeps a zero-length address from making deleteCharAt throw, so that case returns
                // an empty string.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception exception) {
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + exception.getMessage());
        }
        // Reached when no interface matched or an exception was caught.
        return NPStringFog.decode("");
    }

    /**
     * 判断sd卡是否挂载
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Compares the external storage state with a fixed state string; the result is true only
        // on an exact match.
        if (state.equals(NPStringFog.decode(""))) {
            return true;
        } else {
            return false;
        }
    }
}
