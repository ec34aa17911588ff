/*
 * Routes action strings to subsystems after a one-time SDK initialization. initSdk logs version
 * details and sends event 72 with a name status (2 if SDK_NAME is set, else 0), a version status
 * and the version code. It then syncs and refreshes identity through StateChecker. dispatchAction
 * compares the action against fixed strings in order and runs only the first matching branch: a
 * report, heartbeat dispatch, heartbeat activation, alarm dispatch or foreground switch. Unmatched
 * actions are only logged.
 */
package cn.jiguang.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.alarm.Dispatcher;
import cn.jiguang.alarm.HeartbeatManager;
import cn.jiguang.alarm.HeartbeatScheduler;
import cn.jiguang.alarm.StateChecker;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.sdk.SdkConfig;

import obfuse.NPStringFog;

public class EventDispatcher {

    private static boolean initialized = false;

    private synchronized static void initSdk(Context c) {

        // The flag is set before the try, so a failure while reporting does not cause a retry. A
        // null context returns before the flag is set, so a later call that has a context still
        // initializes.
        if (initialized) {
            return;
        }

        if(null==c) return;

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + SdkConfig.sdkVersion + NPStringFog.decode("") + JConstants.SDK_VERSION_INT);

        initialized = true;

        try {
            LogUtil2.debug(NPStringFog.decode(""),NPStringFog.decode("") + HeartbeatManager.getInstance().getInterval() + NPStringFog.decode("") + "" + NPStringFog.decode("") + JConstants.INTERNAL_USE);

            int nameStatus;
            if (!TextUtils.isEmpty(JConstants.SDK_NAME)) {
                nameStatus = 2;
            } else {
                nameStatus = 0;
            }

            // Becomes 1 when the config class exists and 0 otherwise; a version-code mismatch then
            // forces 2 in either case. For example, a class that is present but has a different
            // code gives 2.
            int versionStatus;
            if (SdkConfig.classExists()) {
                versionStatus = 1;
            } else {
                versionStatus = 0;
            }

            if (SdkConfig.sdkVersionCode != JConstants.SDK_VERSION_INT) {
                versionStatus = 2;
            }

            LogUtil2.debug(NPStringFog.decode(""),NPStringFog.decode("") + nameStatus + NPStringFog.decode("") + versionStatus);
            JCoreManager.onEvent(c, NPStringFog.decode(""), 72, true, null, null,
                    new Object[]{NPStringFog.decode(""), Integer.valueOf(nameStatus), Integer.valueOf(versionStatus), Integer.valueOf(SdkConfig.sdkVersionCode)});
        } catch (Throwable th) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }

        // Placed after the catch, so identity sync runs even if the event report threw.
        StateChecker.syncLegacyId(c);

        StateChecker.refreshIdentity(c);

    }

    /**
     * 操作进行分发
     *
     * @param action 事件类型
     * @param b 取决于事件类型
     */
    public static void dispatchAction(Context context, String action, Bundle b) {

        // Runs before the action is validated, so even an empty action triggers initialization.
        initSdk(context);

        if (TextUtils.isEmpty(action)) {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
            return;
        }

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + action);

        // Replaced by the bundle's value whenever a bundle exists. Bundle.getString returns null
        // for a missing key, so Dispatcher may receive null.
        String def = NPStringFog.decode("");
        if (null!= b) {
            def = b.getString(NPStringFog.decode(""));
        }

        // Each branch is an else-if, so an action that matches an earlier test never reaches a
        // later one.
        if (action.equals(NPStringFog.decode(""))) {
            try {
                Object obj = null;
                if (null!= b) {
                    obj = b.getString(NPStringFog.decode(""));
                }
                EventReporter.reportObject(context, obj);
            }catch (Throwable th){
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
            }
        } else if (action.startsWith(NPStringFog.decode(""))) {
            HeartbeatManager.getInstance().dispatch(context, action, b);
        } else if (action.equals(NPStringFog.decode(""))) {
            HeartbeatScheduler.getInstance().onActive(context, true);
        } else if (action.equals(NPStringFog.decode(""))) {
            Dispatcher.getInstance().dispatchAction(context, def, b);
        } else if(action.equals(NPStringFog.decode(""))){
            EventReporter.handleSwitch(context, b);
        }

    }

}
