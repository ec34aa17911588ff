/*
 * Keeps the SDK's global settings in static fields set by the host app: the application context
 * from init, the cache switch, a debug-header flag and a test host. The other flags are read from
 * the SDK's asset properties on every call, never cached. Subclasses such as the login manager use
 * toFailed to report an error through a callback.
 */
package com.sdk.base.module.manager;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.f.config.AssetProperties;
import com.sdk.base.framework.f.crypto.AesCrypto;

import obfuse.NPStringFog;

/**
 * The number SDK's settings: the app's context, id and key (init), the cache switch, the debug header and the
 * test host; the rest comes from the SDK's properties in the app's assets.
 */
public class SDKManager {
    private static Context context;
    /**
     * Caching is on until setUseCache(false) is called.
     */
    private static boolean useCache = true;
    private static boolean debugHead;
    private static String testHost;

    public static void init(Context ctx, String id, String key) {
        // Only the application context is kept, so no activity is held. getContext returns null
        // until init has run.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setUseCache(boolean use) {
        useCache = use;
    }

    public static boolean isUseCache() {
        return useCache;
    }

    public static void setDebugHead(boolean debug) {
        debugHead = debug;
    }

    public static void setTestHost(String host) {
        testHost = host;
    }

    public static String getTestHost() {
        return testHost;
    }

    public static String getStatisticalTestHost() {
        return AssetProperties.loadAssetProperty(NPStringFog.decode(""), NPStringFog.decode(""));
    }

    public static boolean isSmartTrust() {
        return Boolean.parseBoolean(AssetProperties.loadAssetProperty(NPStringFog.decode(""), NPStringFog.decode("")));
    }

    public static boolean isIsStrong() {
        // A debug header set through setDebugHead forces true. Otherwise the asset property
        // decides, and Boolean.parseBoolean gives false for any value other than a
        // case-insensitive "true", including null.
        return debugHead || Boolean.parseBoolean(AssetProperties.loadAssetProperty(NPStringFog.decode(""), NPStringFog.decode("")));
    }

    public static String getUserAgent() {
        // This is the platform's default HTTP agent string, which System.getProperty returns as
        // null if it is unset.
        return System.getProperty("http.agent");
    }

    protected <T> void toFailed(CallBack<T> callBack, int code, String message) {
        // A null callback is ignored. Otherwise status 1 is passed with the code and message, plus
        // the string that AesCrypto.randomString(20) gives as the fourth argument.
        if (callBack != null) {
            callBack.onFailed(1, code, message, AesCrypto.randomString(20));
        }
    }
}
