/*
 * Runs a task once its permissions are granted: a task already granted runs at once, otherwise it
 * is parked under a fresh request code. The activity must forward the permission result to
 * onRequestPermissionsResult for a parked task to run or be denied.
 */
package com.ms.sdk.plugin.adtrack.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * 先检查权限再执行任务：已授权直接执行，否则申请，按申请结果执行或拒绝
 */
public class PermissionManager {
    private static final SparseArray<WithPermissionTask> PENDING = new SparseArray<>();
    /**
     * Codes count up from this start, one per request, so two parked tasks never share a code.
     */
    private static int nextRequestCode = 0x4D00;

    public static void withPermission(Activity activity, WithPermissionTask task) {
        if (activity == null) {
            return;
        }
        if (task.isGrant(activity)) {
            task.run();
            return;
        }
        int requestCode = nextRequestCode++;
        PENDING.put(requestCode, task);
        task.requestPermission(activity, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        WithPermissionTask task = PENDING.get(requestCode);
        // A code that is unknown, or whose permissions differ from the task's, is ignored and the
        // task stays parked.
        if (task == null || !task.hasSamePermissions(permissions)) {
            return;
        }
        PENDING.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                task.onDenied();
                return;
            }
        }
        task.run();
    }
}
