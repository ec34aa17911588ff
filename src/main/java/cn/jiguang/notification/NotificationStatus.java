/*
 * Reports the app's notification on/off state as an event, but only when that state differs from
 * the one saved last time through CacheStore. reportStatus reads the saved marker and gets the
 * current state from isNotificationEnabled. It then either returns early, or builds a JSON
 * payload, sends it through CoreUtils.reportObjectEvent and saves the new marker. On API 24 and
 * later the check uses NotificationManager; on older releases it uses a reflective AppOpsManager
 * call. Both fall back to true when they fail.
 */
package cn.jiguang.notification;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.log.Logger;
import cn.jiguang.task.CacheStore;
import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.task.CoreUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class NotificationStatus {

    /**
     * type is copied unchanged into the payload. An empty or missing saved state always leads to a
     * report.
     */
    public static void reportStatus(Context context, int type) {

        String lastState = CacheStore.getStringC(context);
        boolean enabled = new NotificationStatus().isNotificationEnabled(context);
        boolean empty = TextUtils.isEmpty(lastState);
        boolean shouldReport = true;
        if (!empty) {
            boolean unknownState;
            boolean lastEnabled;
            // The saved value is compared with two marker strings. Matching the first means
            // notifications were last enabled, and matching the second means disabled. Matching
            // neither counts as an unknown state, which is logged and still reported.
            if (TextUtils.equals(NPStringFog.decode(""), lastState)) {
                unknownState = false;
                lastEnabled = true;
            } else {
                unknownState = !TextUtils.equals(NPStringFog.decode(""), lastState);
                lastEnabled = false;
            }
            if (unknownState) {
                Logger.debug(NPStringFog.decode(""),
                        "");
            } else if (lastEnabled == enabled) {
                // Example: the saved marker says enabled and enabled is true now, so nothing
                // changed and the method returns before building a payload.
                shouldReport = false;
            }
        }
        Logger.debug(NPStringFog.decode(""),
                NPStringFog.decode("") + lastState +
                        NPStringFog.decode("") + enabled +
                        NPStringFog.decode("") + shouldReport +
                        NPStringFog.decode("") + type);
        if (!shouldReport) {
            Logger.debug(NPStringFog.decode(""),
                    "");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(NPStringFog.decode(""), enabled);
            String appKey = CoreUtils.getMetaData(context, NPStringFog.decode(""));
            json.put(NPStringFog.decode(""), appKey);
            json.put(NPStringFog.decode(""), AppInfo.getChannel(context));
            json.put(NPStringFog.decode(""), type);
            // Passes json and a fixed key to CoreUtils.getJsonValue before sending; its return
            // value is not used here.
            CoreUtils.getJsonValue(context, json, NPStringFog.decode(""));
            CoreUtils.reportObjectEvent(context, json);
            // The marker is saved only after reportObjectEvent returns without throwing. A failed
            // send therefore keeps the old marker, and the next call reports again.
            CacheStore.setStringD(context,
                    enabled ? NPStringFog.decode("") : NPStringFog.decode(""));
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""),
                    NPStringFog.decode("") + th.getMessage());
        }
    }

    private boolean isNotificationEnabled(Context context) {
        boolean aboveN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (aboveN) return isEnabledApi24(context);
        else return isEnabledViaAppOps(context);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private boolean isEnabledApi24(Context context) {
        // Starts at true, so a thrown error from the service lookup or the query reports
        // notifications as enabled.
        boolean isEnabled = true;
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(
                    NPStringFog.decode(""));
            isEnabled = nm.areNotificationsEnabled();
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""),
                    NPStringFog.decode("") + th.getMessage());
        }

        return isEnabled;
    }

    private boolean isEnabledViaAppOps(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(
                    NPStringFog
                            .decode(""));
            ApplicationInfo info = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int userId = info.uid;
            // Looks up a method by name that takes (int, int, String). Reads a declared field and
            // unboxes it as the first argument; Field.get ignores its argument when the field is
            // static. info.uid and the package name make up the rest, and a result of 0,
            // AppOpsManager.MODE_ALLOWED, counts as enabled.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method method = appOpsClass.getMethod(NPStringFog.decode(""), int
                    .class, int.class, String.class);
            Field field = appOpsClass.getDeclaredField(NPStringFog.decode(""));
            return (int) method.invoke(manager, ((Integer) field.get(Integer.class)).intValue(), userId, pkg) == 0;
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException |
                InvocationTargetException | IllegalAccessException |
                RuntimeException e) {
            // Reflection failures and runtime exceptions return true without logging. Any other
            // Throwable is logged below and also returns true.
            return true;
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""),
                    NPStringFog.decode("") + th.getMessage());
            return true;
        }
    }

}
