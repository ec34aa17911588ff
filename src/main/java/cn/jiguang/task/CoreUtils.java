/*
 * A static facade over other core classes, used by business tasks. Most methods forward to
 * AppInfo, DeviceInfo, SdkConfig, SystemUtils, CacheStore, ReportCache, EventReporter or the
 * thread pool. It also reads meta-data and the app label, stamps report JSON, and encrypts strings
 * with AesCipher into base64. Both start values are captured when this class loads, so they mark
 * its first use, not process start.
 */
package cn.jiguang.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import cn.jiguang.api.ReportCallBack;
import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.event.EventReporter;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log.Logger;
import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.threadpool.ThreadPoolManager;
import cn.jiguang.util.AesCipher;
import cn.jiguang.util2.SystemUtils;
import obfuse.NPStringFog;

/**
 * Helpers of the core's business tasks: app and SDK facts, report fields, running work.
 */
public class CoreUtils {

    private static final long startTime = System.currentTimeMillis();

    /**
     * elapsedRealtime is monotonic and counts deep sleep, so getRunningTime is not thrown off by
     * wall-clock changes.
     */
    private static final long startUptime = SystemClock.elapsedRealtime();

    public static void runOnWorker(Runnable task) {
        ThreadPoolManager.execute(NPStringFog.decode(""), task);
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any failure, such as a package that cannot be found, gives null after a warning.
            return AppInfo.getMetaValue(info.metaData, key);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            return null;
        }
    }

    public static String getAppName(Context context, String defaultName) {
        try {
            CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            // Falls back to defaultName when the label is null or any exception is thrown.
            return label == null ? defaultName : label.toString();
        } catch (Throwable e) {
            return defaultName;
        }
    }

    public static String getPackageKey(Context context) {
        return context.getPackageName() + NPStringFog.decode("") + AppInfo.getAppKey(context);
    }

    public static String getCarrierName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service or any thrown error gives the fallback string instead of a null.
            return tm == null ? NPStringFog.decode("") : tm.getNetworkOperatorName();
        } catch (Throwable e) {
            return NPStringFog.decode("");
        }
    }

    public static String getNetworkType(Context context) {
        return SystemUtils.getNetworkType(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getSdkVersion() {
        return SdkConfig.sdkVersion;
    }

    public static int getSdkCode() {
        return SdkConfig.sdkVersionCode;
    }

    public static String getSdkName(Context context) {
        return JConstants.SDK_NAME;
    }

    public static int getSdkType(Context context) {
        return SdkConfig.sdkPriority;
    }

    /**
     * When the core started in this process (wall clock, ms).
     */
    public static long getStartTime(Context context) {
        return startTime;
    }

    /**
     * How long the core has run in this process (ms).
     */
    public static long getRunningTime() {
        return SystemClock.elapsedRealtime() - startUptime;
    }

    public static long getLastActiveTime(Context context) {
        return CacheStore.getLongSetting(context);
    }

    public static String getEventDesc(int index) {
        return NPStringFog.decode("") + index;
    }

    /**
     * Adds the report's type and time to a report body.
     */
    public static JSONObject getJsonValue(Context context, JSONObject json, String type) {
        // A null body gives null. If a put fails, the failure is logged and the partly stamped
        // body is still returned.
        if (json == null) {
            return null;
        }
        try {
            json.put(NPStringFog.decode(""), type);
            // Whole seconds, truncated: 12,999 ms gives 12.
            json.put(NPStringFog.decode(""), System.currentTimeMillis() / 1000);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return json;
    }

    public static void reportObjectEvent(Context context, Object report) {
        EventReporter.reportObject(context, report);
    }

    public static void reportPairEvent(Context context, JSONObject report, ReportCallBack callBack) {
        ReportCache.reportJson(context, report, callBack);
    }

    public static String encryptString(String data) {
        // The UTF-8 bytes go through AesCipher with true as the last argument. The result is
        // base64 with NO_WRAP, so it stays on one line. A null data throws NullPointerException.
        byte[] encrypted = AesCipher.crypt(data.getBytes(StandardCharsets.UTF_8), NPStringFog.decode(""),
                NPStringFog.decode(""), true);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
