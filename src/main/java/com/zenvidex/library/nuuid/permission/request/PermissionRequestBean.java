/*
 * The request data is final; only isCallbacked can change, starting false.
 */
package com.zenvidex.library.nuuid.permission.request;

/**
 * 一次权限申请：请求码、权限、回调，以及是否已回调
 */
class PermissionRequestBean {
    final int requestCode;
    final String[] permisssions;
    final PermissionCallback callback;
    boolean isCallbacked;

    PermissionRequestBean(int requestCode, String[] permisssions, PermissionCallback callback) {
        this.requestCode = requestCode;
        this.permisssions = permisssions;
        this.callback = callback;
    }
}
