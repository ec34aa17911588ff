/*
 * Contract for issuing permission requests from an Activity and routing the system's results back
 * to each request's callback by request code.
 */
package com.ms.sdk.base.permission.request.callback;

import android.app.Activity;
import android.content.Context;

/**
 * Asks Android for permissions and hands the answers to the callbacks of the requests.
 */
public interface IPermissionCore {

    void request(Activity context, int requestCode, PermissionCallback callback, String[] permissions);

    void remove(int requestCode);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
