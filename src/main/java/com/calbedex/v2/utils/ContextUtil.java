/*
 * Reads device, network and app details from Android services, /proc files and Build constants,
 * returning mostly Strings. Each getter stands alone, with no shared state or required call order.
 * Most of them catch failures, while isConnected falls back to NONE. getOsVersion, getLanguage,
 * getOwnerName and getAndroidId have no catch.
 */
package com.calbedex.v2.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * 设备与应用信息；取不到的信息返回空字符串
 */
public class ContextUtil {

    /**
     * 网络类型，value 为上报值
     */
    public enum NetworkType {
        NONE(0), WIFI(1), MOBILE(2);

        private final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Returns WIFI when the active network is Wi-Fi, MOBILE for any other connected type, and NONE
     * when nothing is connected or the lookup throws.
     */
    public static NetworkType isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NetworkType.NONE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A null manager, a null operator name or any exception all give an empty string.
     */
    public static String getSimCardTypeDesc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * cpu 型号（/proc/cpuinfo 的 Hardware 行）
     */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Takes the first line that starts with Hardware and returns the trimmed text
                // after its first colon, so Hardware : X gives X. If no such line exists, the
                // result is an empty string.
                if (line.startsWith("Hardware")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            // 读不到时为空
        }
        return "";
    }

    /**
     * 总内存（kB，/proc/meminfo 的 MemTotal）
     */
    public static String getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // Only the first line is checked. Non-digits are stripped from it, so MemTotal:
            // 3800000 kB gives 3800000.
            String line = reader.readLine();
            if (line != null && line.startsWith("MemTotal")) {
                return line.replaceAll("[^0-9]", "");
            }
        } catch (Exception e) {
            // 读不到时为空
        }
        return "";
    }

    public static String getIMEI(Context context) {
        // A null from ImeiUtils becomes an empty string, but an exception thrown by ImeiUtils is
        // not caught here.
        String imei = ImeiUtils.getIMEI(context);
        return imei == null ? "" : imei;
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId needs the phone-state permission. A denied call throws, and the
            // catch turns that into an empty string.
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalMacAddress(Context context) {
        WifiInfo info = getWifiInfo(context);
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    public static String getAndroidId(Context context) {
        // Not wrapped in a try, so a failure in the content resolver reaches the caller; only a
        // null id is replaced.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 广告 ID：无广告服务时为空
     */
    public static String getAdvertisingId(Context context) {
        return "";
    }

    public static String getSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        // The SSID is returned as the system reports it, including any surrounding quotes, with
        // nothing stripped.
        String ssid = info == null ? null : info.getSSID();
        return ssid == null ? "" : ssid;
    }

    public static String getOwnerName() {
        // Joins two Build fields with one space, so maker M and model X give M X.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 应用第一个签名的 md5（小写十六进制）
     */
    public static String getSignMd5Str(Context context) {
        String md5 = com.ixlavik.zenvidex.utilities.basic.utils.ContextUtil.md5Sign(context, context.getPackageName());
        return md5 == null ? "" : md5;
    }

    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionCode(Context context) {
        try {
            // versionCode is an int turned into text, and a failed lookup gives an empty string.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    private static WifiInfo getWifiInfo(Context context) {
        try {
            // Uses the application context to get the Wi-Fi service. Any failure gives null, which
            // the callers turn into an empty string.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null ? null : wifi.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
