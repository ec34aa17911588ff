/*
 * Holds the SDK's static settings: current mode, debug flag, main server URL and heartbeat
 * endpoints. initMode picks the server URL for a mode, and until it runs getServerUrl returns the
 * initial value. The heartbeat getters fill their static caches from DlogSdkResourceLoader on
 * first use and fall back to built-in values. A static block creates storage directories when the
 * class loads.
 */
package com.calbedex.v2.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.calbedex.v2.utils.DlogSdkResourceLoader;

import java.io.File;

import obfuse.NPStringFog;

@SuppressLint("DefaultLocale")
public class SDKConfig {
    public final static String TAG = "";

    private static final String HEARTBEAT_REPORT_DOMAIN = "";
    private static final String OFFICIAL_DOMAIN = "";

    private static final String LOCAL_CONFIG = "";

    private static String heartbeatConfig = "";
    private static final String HEARTBEAT_CONFIG_DOMAIN = "";
    private static final String HEARTBEAT_CONFIG_PATH = "";

    public static final int OFFICIAL_MODE = 1;
    private static final int SANDBOX_MODE = 2;
    private static final int DEBUG_MODE = 3;

    private static final int TEST_MODE = 4;//测试环境

    /**
     * Public and mutable; initMode sets it, even for modes it has no URL for.
     */
    public static int CURRENT_MODE = OFFICIAL_MODE;
    /**
     * Starts true and is overwritten by initDebugConfig; InitConfig checks it before printing
     * errors.
     */
    public static boolean DEBUG_VERSION = true;

    private static String DGC_SERVER_URL = "";//中心机接收域名

    public static String getServerUrl() {
        return DGC_SERVER_URL;
    }


    private static String heartDomain = "";

    /**
     * Cached after the first call. An empty or non-network URL from the loader is replaced by a
     * fallback, and later calls return the stored value without asking again.
     */
    public static String getHeartbeatReportDomain(Context context) {
        if (TextUtils.isEmpty(heartDomain)) {
            heartDomain = DlogSdkResourceLoader.getDefault(context).getHeartbeatDomain();
            if (TextUtils.isEmpty(heartDomain)) {
                heartDomain = NPStringFog.decode("");
            } else if (!URLUtil.isNetworkUrl(heartDomain)) {
                heartDomain = NPStringFog.decode("");
            }
        }

        return heartDomain;
    }

    public static String getHeartbeatConfigUrl(Context context) {
        if (TextUtils.isEmpty(heartbeatConfig)) {
            heartbeatConfig = DlogSdkResourceLoader.getDefault(context).getHeartbeatConfigDomain();
            if (TextUtils.isEmpty(heartbeatConfig)) {
                heartbeatConfig = NPStringFog.decode("");
            } else if (!URLUtil.isNetworkUrl(heartbeatConfig)) {
                heartbeatConfig = NPStringFog.decode("");
            }
        }

        // The suffix is appended to the cached field itself, so it is added once; the path below
        // goes only onto the returned string.
        if (!heartbeatConfig.endsWith(NPStringFog.decode(""))) {
            heartbeatConfig += NPStringFog.decode("");
        }

        return heartbeatConfig + NPStringFog.decode("");
    }


    public static void initMode(Context context, int mode) {
        // -1 means no mode was given and maps to official.
        mode = (mode == -1 ? OFFICIAL_MODE : mode);

        switch (mode) {
            case OFFICIAL_MODE:
                String domain;
                // Official mode takes the loader's domain, by the switched lookup or with an
                // explicit argument, and uses a fallback when that comes back empty.
                if (DlogSdkResourceLoader.getDefault(context).isSwitchUrl()) {
                    domain = DlogSdkResourceLoader.getDefault(context).getDlogDomain();
                } else {
                    domain = DlogSdkResourceLoader.getDefault(context).getDlogDomain(NPStringFog.decode(""));  //正式环境
                }
                Log.w(NPStringFog.decode(""), domain);
                DGC_SERVER_URL = TextUtils.isEmpty(domain) ? NPStringFog.decode("") : domain;
                break;
            case SANDBOX_MODE:
                DGC_SERVER_URL = NPStringFog.decode("");
                break;
            case DEBUG_MODE:
                DGC_SERVER_URL = NPStringFog.decode("");
                break;
            case TEST_MODE:
                DGC_SERVER_URL = NPStringFog.decode("");
                break;
            // An unknown mode leaves DGC_SERVER_URL unchanged but is still stored in CURRENT_MODE
            // below.
            default:
                break;
        }

        CURRENT_MODE = mode;
    }

    /**
     * Always returns null.
     */
    public static String getCommonCheckUrl() {
        return null;
    }

    /**
     * Evaluated at class load, so the external storage path is resolved once, when SDKConfig is
     * first used.
     */
    public final static String SDCARD_ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + NPStringFog.decode("");

    /**
     * sdcard主目录下的子目录
     */
    public final static String SDCARD_TRACK_DIR = "";

    //创建sdcard目录
    static {
        try {
            File file = new File(SDCARD_ROOT_DIR);
            if (!file.exists()) {
                // The mkdirs result is ignored; exceptions from storage access are caught and only
                // logged.
                file.mkdirs();
            }

            File sdcard_dir = new File(file, NPStringFog.decode(""));
            if (!sdcard_dir.exists()) {
                sdcard_dir.mkdirs();
            }

        } catch (Exception e) {
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }

    }


    private static void initDebugConfig(Context context, int mode, boolean debugVersion) {
        Log.i(NPStringFog.decode(""), NPStringFog.decode("") + mode + NPStringFog.decode("") + debugVersion);
        initMode(context, mode);
        DEBUG_VERSION = debugVersion;
    }

    public static void checkConfigIgnoreServer(Context context) {
        // Official mode with debug on, without contacting any server.
        initDebugConfig(context, -1, true);
    }

    public static void checkConfig(final Context context) {

        // Only logs; no configuration is fetched or changed.
        Log.i(NPStringFog.decode(""), "");
    }
}
