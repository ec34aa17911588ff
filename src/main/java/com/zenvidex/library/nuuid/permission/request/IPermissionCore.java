/*
 * Requests are keyed by requestCode: both remove and the results forwarded to
 * onRequestPermissionsResult name the request by that code.
 */
package com.zenvidex.library.nuuid.permission.request;

import android.app.Activity;
import android.content.Context;

/**
 * 权限申请核心接口
 */
public interface IPermissionCore {
    void request(Activity activity, int requestCode, PermissionCallback callback, String[] permissions);

    void remove(int requestCode);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
