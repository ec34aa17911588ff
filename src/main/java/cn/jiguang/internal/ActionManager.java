/*
 * A lazily created singleton that works across the actions registered in Dispatcher.actions. It
 * adds each action's SDK version to a report JSON. It also passes a message intent straight to a
 * new PushReceiver in this process instead of sending a broadcast.
 */
package cn.jiguang.internal;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.json.JSONObject;

import cn.jiguang.alarm.Dispatcher;
import cn.jiguang.api.JDispatchAction;
import cn.jiguang.log2.LogUtil2;
import cn.jpush.android.service.PushReceiver;
import obfuse.NPStringFog;

/**
 * Works for the registered actions as a whole: their versions in a report, messages for the core's receiver.
 */
public class ActionManager {

    private static volatile ActionManager instance;

    /**
     * Double-checked locking: the volatile field makes sure other threads see the fully built
     * instance.
     */
    public static ActionManager getInstance() {
        if (instance == null) {
            synchronized (ActionManager.class) {
                if (instance == null) {
                    instance = new ActionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Puts each registered action's SDK version into the report under the action's name.
     */
    public void wrapSdkVersionInfo(JSONObject json) {
        for (Map.Entry<String, JDispatchAction> entry : Dispatcher.actions.entrySet()) {
            // A failure in one action is logged and skipped, so the remaining actions still get
            // their versions into the report.
            try {
                json.put(entry.getKey(), entry.getValue().getSdkVersion(entry.getKey()));
            } catch (Throwable e) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            }
        }
    }

    /**
     * Hands a message meant for the core's receiver to it in this process.
     */
    public void handleMessage(Context context, String messageId, Intent intent) {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + messageId);
        // A fresh receiver handles each message; messageId is used only in the log line.
        new PushReceiver().onReceive(context, intent);
    }
}
