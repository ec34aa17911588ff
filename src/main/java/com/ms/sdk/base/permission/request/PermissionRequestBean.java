/*
 * Package-private record of one pending permission request, matched by its request code.
 */
package com.ms.sdk.base.permission.request;

import com.ms.sdk.base.permission.request.callback.PermissionCallback;

/**
 * One request for permissions: its code, the permissions, the callback, and whether it was answered.
 */
class PermissionRequestBean {
    final int requestCode;
    final String[] permisssions;
    final PermissionCallback callback;
    /**
     * Starts false; the array and callback are kept exactly as given, not copied.
     */
    boolean isCallbacked;

    PermissionRequestBean(int requestCode, String[] permisssions, PermissionCallback callback) {
        this.requestCode = requestCode;
        this.permisssions = permisssions;
        this.callback = callback;
    }
}
