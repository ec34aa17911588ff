/*
 * Reports whether the app may draw overlays by asking AppOpsManager through reflection on API 19
 * and above. Older versions are treated as always granted.
 */
package com.uu.gsd.sdk.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class PermissionChecker {
    private static final String tag = "c";

    /**
     * 检测Overlay权限
     *
     * @param context
     * @return true为有权限，否则为没有权限
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOp(context, 24);
        } else {
            return true;
        }
    }

    private static boolean checkAppOp(Context context, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp is called reflectively with the calling uid and the package name. A
                // result of 0, AppOpsManager.MODE_ALLOWED, means granted, and any reflection or
                // invocation failure is logged and counted as denied.
                Method dispatchMethod = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE,
                        Integer.TYPE, String.class});
                int mode = ((Integer) dispatchMethod.invoke(manager, new Object[]{24, Binder.getCallingUid(),
                        context.getPackageName()})).intValue();
                return mode == 0;
            } catch (Exception e) {
                Log.e(tag, Log.getStackTraceString(e));
            }
            return false;
        } else {
            // Unreachable from hasOverlayPermission, which returns true below API 19 without
            // calling this method.
            Log.e(tag, "Below API 19 cannot invoke!");
            return false;
        }
    }
}
