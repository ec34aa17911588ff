/*
 * Immutable result for one permission, made only through builder since the constructor is private.
 */
package com.zenvidex.library.nuuid.permission.request;

import android.content.pm.PackageManager;

/**
 * 一个权限的申请结果
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    private Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    public static Permission builder(String name, int grantResult, boolean shouldShowRequestPermissionRationale) {
        // Only PERMISSION_GRANTED counts as granted; PERMISSION_DENIED or any other code gives
        // false.
        return new Permission(name, grantResult == PackageManager.PERMISSION_GRANTED, shouldShowRequestPermissionRationale);
    }

}
