/*
 * Pairs a fixed set of Android permission names with work to run once they are granted. Subclasses
 * supply run and may override onDenied, while the package-private methods check the grant state,
 * compare permission sets and issue the runtime request.
 */
package com.ms.sdk.plugin.adtrack.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

/**
 * 因检测权限后异步调用内容
 *
 */
public abstract class WithPermissionTask {
    @NonNull
    private String permissions[];

    protected WithPermissionTask(@NonNull String permissions[]) {
        this.permissions = permissions;
    }

    @NonNull
    public String[] getPermissions() {
        return permissions;
    }

    /**
     * Returns true only when every listed permission is granted, and stops at the first denied
     * one; an empty array yields true.
     */
    boolean isGrant(Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 与指定的权限列表比较，判断是否为同一个权限
     */
    boolean hasSamePermissions(@NonNull String[] permissions) {
        // The comparison is order-sensitive: the same names in a different order count as a
        // different set. Elements of the argument must be non-null, since equals is called on
        // them.
        if (this.permissions.length != permissions.length) return false;
        for (int i = 0; i < permissions.length; i++) {
            if (!permissions[i].equals(this.permissions[i])) return false;
        }
        return true;
    }

    /**
     * 拒绝后操作
     */
    protected void onDenied() {
    }

    /**
     * The platform requestPermissions call exists only from API 23, so callers must check the
     * version before calling this.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void requestPermission(Activity activity, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    protected abstract void run();
}
