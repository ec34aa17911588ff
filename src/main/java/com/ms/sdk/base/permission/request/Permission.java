/*
 * Immutable answer for one permission, made only through builder from the raw grant code the
 * system returns.
 */
package com.ms.sdk.base.permission.request;

import android.content.pm.PackageManager;

/**
 * The result of asking for one permission.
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
        // Any code other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives granted false.
        return new Permission(name, grantResult == PackageManager.PERMISSION_GRANTED, shouldShowRequestPermissionRationale);
    }
}
