/*
 * Thin static layer over the core's internals: it hands out the app context and build flags,
 * starts the core and forwards events to JCoreInternalHelper.
 */
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.internal.JConstants;
import cn.jiguang.internal.JCoreInternalHelper;
import cn.jiguang.sdk.SdkConfig;

/**
 * The core's entry for the other packages: its context, its build flags, its start and its events.
 */
public class JCoreManager {

    public static Context getAppContext(Context context) {
        return JConstants.getAppContext(context);
    }

    public static boolean isInternal() {
        return JConstants.INTERNAL_USE;
    }

    public static boolean isTestEnv() {
        return JConstants.INTERNAL_USE;
    }

    /**
     * Initialises the core and starts it; both keep their first result.
     */
    public static void init(Context context) {
        // A null context is ignored without any error.
        if (context == null) {
            return;
        }
        // start runs only when SdkConfig.init returns true.
        if (SdkConfig.init(context)) {
            SdkConfig.start(context);
        }
    }

    public static Object onEvent(Context context, String sdkType, int code, String action, Bundle bundle,
                                 Object... args) {
        // This overload always passes sync as false; the overload below lets the caller choose.
        return JCoreInternalHelper.getInstance().onEvent(context, sdkType, code, false, action, bundle, args);
    }

    public static Object onEvent(Context context, String sdkType, int code, boolean sync, String action,
                                 Bundle bundle, Object... args) {
        return JCoreInternalHelper.getInstance().onEvent(context, sdkType, code, sync, action, bundle, args);
    }
}
