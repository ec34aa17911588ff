/*
 * A singleton switch that maps numeric event codes to core operations: in-process dispatch,
 * thread-pool work, logging, connection messages, server time, a prefs reset and sending cached
 * reports. Arguments arrive untyped in args and are cast by position, so each code fixes the order
 * and types its caller must pass. Every path returns null. Any exception, including a bad cast or
 * an args array that is too short, is logged and swallowed.
 */
package cn.jiguang.internal;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.Set;

import org.json.JSONObject;

import cn.jiguang.alarm.HeartbeatManager;
import cn.jiguang.api.ReportCallBack;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.connect.ConnectHelper;
import cn.jiguang.device.DeviceChecker;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.log2.Logger;
import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.threadpool.ThreadPoolManager;
import obfuse.NPStringFog;

/**
 * Carries out the core events that JCoreManager.onEvent names by their code.
 */
public class JCoreInternalHelper {

    private static volatile JCoreInternalHelper instance;

    public static JCoreInternalHelper getInstance() {
        if (instance == null) {
            synchronized (JCoreInternalHelper.class) {
                if (instance == null) {
                    instance = new JCoreInternalHelper();
                }
            }
        }
        return instance;
    }

    public Object onEvent(Context context, String sdkType, int code, boolean sync, String action, Bundle bundle,
                          Object... args) {
        try {
            switch (code) {
                case 2:
                    // an action for the core service, carried out in this process
                    SdkConfig.dispatchInProcess(JConstants.getAppContext(context), action, bundle);
                    return null;
                case 11:
                case 75:
                case 76:
                case 77:
                case 78:
                    // args[0] must be a Runnable; all five codes use the same thread-pool name.
                    ThreadPoolManager.execute(NPStringFog.decode(""), (Runnable) args[0]);
                    return null;
                case 13:
                    LogUtil2.debug(NPStringFog.decode(""), action);
                    return null;
                case 16:
                case 17:
                case 59:
                case 80:
                    // data for the server, and news of the network, go to the core's connection
                    HeartbeatManager.getInstance().dispatch(JConstants.getAppContext(context), NPStringFog.decode(""), bundle);
                    return null;
                case 18:
                    // Expected order: [0] Integer level, [1] Boolean that is negated before
                    // passing, [2] String, [3] Throwable. A null args[1] fails to unbox, and the
                    // exception is caught below.
                    Logger.log(NPStringFog.decode(""), action, !(Boolean) args[1], (Integer) args[0], (String) args[2],
                            (Throwable) args[3]);
                    return null;
                case 37:
                    // the server's time at login
                    DeviceChecker.timeOffset = (Long) args[0] - System.currentTimeMillis();
                    return null;
                case 38:
                    ConnectHelper.resetPrefs(JConstants.getAppContext(context));
                    return null;
                case 39:
                    ReportCache.reportCachedData(JConstants.getAppContext(context), args[0]);
                    return null;
                case 61:
                    // Seven positional args, cast in this order: Integer, JSONObject, byte[],
                    // Integer, File, Set<String>, ReportCallBack.
                    ReportCache.handleSendResult(JConstants.getAppContext(context), (Integer) args[0], (JSONObject) args[1],
                            (byte[]) args[2], (Integer) args[3], (File) args[4], (Set<String>) args[5],
                            (ReportCallBack) args[6]);
                    return null;
                default:
                    // An unknown code is only logged and has no other effect.
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + code);
                    return null;
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + code + e);
            return null;
        }
    }
}
