/*
 * buildConfig returns an IPermissionInit, so configuration and applyPermission can be chained in
 * one expression.
 */
package com.zenvidex.library.nuuid.permission;

import android.content.Context;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.wrapper.UuidBuilder;

/**
 * 存储权限申请流程
 */
public interface IPermissionInit {
    IPermissionInit buildConfig(Context contxt, UuidBuilder builder, UuidCallback callback);

    void applyPermission(Context contxt);
}
