/*
 * Static helpers that report whether this package holds a permission and whether the system would
 * show a permission rationale.
 */
package com.ms.sdk.base.permission.request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import obfuse.NPStringFog;

public class PermissionUtil {

    private static final String TAG = "";

    /**
     * 检查权限是否已经获得批准
     */
    public static boolean checkPermission(Context context, String permName) {
        // The check is made through PackageManager for the app's own package, so it is true only
        // for PERMISSION_GRANTED.
        return (context.getPackageManager().checkPermission(permName, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     *   sdcard权限
     */
    public static boolean checkSDCardPermission(Context context) {
        // The result is true only when both permissions are held, and the second is checked only
        // if the first is granted.
        return checkPermission(context, NPStringFog.decode(""))
                && checkPermission(context, NPStringFog.decode(""));
    }

    /**
     * 检测用户是否勾选了：不再询问
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity,
            String permission) {
        // This is ActivityCompat's answer, which is false below API 23.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

}
