/*
 * Static helpers for device identity and ids: the Android ID, a slash-joined device and package
 * string, two UUID-based id formats and an IPv4 shape check.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The device facts and ids of the telecom SDK's requests and logs.
 */
public class DeviceInfo {
    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getClientInfo(Context context) {
        // Brand, model, OS release and package name joined by slashes, in that order.
        return Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + context.getPackageName();
    }

    public static String generateSessionId() {
        // Gives 32 hex characters with the dashes removed, unlike generateRequestId, which keeps
        // the standard 36-character form.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }
}
