/*
 * Receives the results as Permission objects together with a context.
 */
package com.ms.sdk.base.permission.request.callback;

import android.content.Context;

import com.ms.sdk.base.permission.request.Permission;

/**
 * Told the results of a permission request.
 */
public interface PermissionCallback {

    void permissionCallBack(Context context, Permission[] permissions);
}
