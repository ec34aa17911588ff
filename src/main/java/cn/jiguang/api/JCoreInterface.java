/*
 * Static facade that SDKs built on the core call to register their action, start the core, run
 * work on the core's pool, read the app key and uid, fill base report fields and send reports.
 * Most methods pass null to JConstants.getAppContext and use the context it returns.
 */
package cn.jiguang.api;

import android.content.Context;

import org.json.JSONObject;

import cn.jiguang.alarm.Dispatcher;
import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.internal.JConstants;
import cn.jiguang.task.CoreUtils;
import cn.jiguang.threadpool.ThreadPoolManager;
import obfuse.NPStringFog;

/**
 * The core's interface for the SDKs built on it (the one-click login registers its action here).
 */
public class JCoreInterface {

    /**
     * Name of the pool asyncExecute uses; putSingleExecutor replaces it for every later call.
     */
    private static String executorName = NPStringFog.decode("");

    /**
     * Registers an SDK's action with the core under its name, then initialises and starts the core.
     */
    public static void initAction(String name, Class<? extends JDispatchAction> action) {
        // The action's class name is recorded in the action map and with the dispatcher before
        // JCoreManager.init runs, so the core starts with the action already registered.
        DeviceInfo.getActionMap().put(name, action.getName());
        Dispatcher.getInstance().registerAction(name, action.getName());
        // JCoreManager.init returns at once on a null context, so the core is not started if no
        // app context is available.
        JCoreManager.init(JConstants.getAppContext(null));
    }

    public static void setDebugMode(boolean enable) {
        JConstants.DEBUG_MODE = enable;
    }

    public static void putSingleExecutor(String name) {
        executorName = name;
    }

    public static void asyncExecute(Runnable runnable) {
        ThreadPoolManager.execute(executorName, runnable);
    }

    public static String getAppKey() {
        return AppInfo.getAppKey(JConstants.getAppContext(null));
    }

    public static long getUid() {
        return DeviceInfo.getUid(JConstants.getAppContext(null));
    }

    public static JSONObject fillBaseReport(JSONObject body, String type) {
        // Passes the body and type, with the app context, to CoreUtils.getJsonValue and returns
        // its result.
        return CoreUtils.getJsonValue(JConstants.getAppContext(null), body, type);
    }

    /**
     * Reports at once when {@code now}, else through the report cache.
     */
    public static void report(Context context, JSONObject body, boolean now) {
        if (now) {
            ReportCache.reportJson(context, body, null);
        } else {
            ReportCache.reportCachedData(context, body);
        }
    }
}
