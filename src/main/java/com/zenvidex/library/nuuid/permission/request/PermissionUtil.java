/*
 * Static checks on whether this app holds given permissions, using PackageManager, and whether the
 * system would show a rationale for one.
 */
package com.zenvidex.library.nuuid.permission.request;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import obfuse.NPStringFog;

public class PermissionUtil {
    private static final String TAG = "";

    /**
     * 检查应用是否已被授予指定权限
     * 返回true: 已授予该权限
     * */
    public static boolean checkPermission(Context context, String node) {
        // Any result other than PERMISSION_GRANTED gives false.
        boolean yes = ( context.getPackageManager().checkPermission(
                node, context.getPackageName()) == PackageManager.PERMISSION_GRANTED );
        return yes;
    }

    public static boolean checkSDCardPermission(Context context) {
        // True only when both decoded permissions are granted; the second check is skipped if the
        // first fails.
        return checkPermission(context, NPStringFog.decode(""))
                && checkPermission(context, NPStringFog.decode(""));
    }

    /**
     * 是否需要向用户展示申请该权限的理由
     * */
    @TargetApi(23)
	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // Calls the Activity method added in API 23, so callers must be on that level or above.
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
