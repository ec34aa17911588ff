/*
 * Each call carries one Permission result and a Context.
 */
package com.zenvidex.library.nuuid.permission.request;

import android.content.Context;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {
    void permissionCallBack(Context context, Permission permission);
}
