/*
 * Base class for ad-tracking plugins. load registers the instance with AdManager and with the
 * lifecycle and notification listeners; after that, SDK notifications reach onSDKInit and
 * onLogout, and activity callbacks keep the current activity. Every tracking entry point (login,
 * register, purchase, and so on) fails by default with a no-route error, so a subclass overrides
 * only the events it supports. Permission-gated work goes through withPermission using the stored
 * activity. Permission results are posted to the main thread before being handed to
 * PermissionManager.
 */
package com.ms.sdk.plugin.adtrack.provider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.adtrack.api.IAd;
import com.ms.sdk.plugin.adtrack.permission.PermissionManager;
import com.ms.sdk.plugin.adtrack.permission.WithPermissionTask;
import com.ms.sdk.plugin.adtrack.storage.AdManager;

import obfuse.NPStringFog;

public abstract class AdProvider extends MsldLifecycles implements IAd, IProvider, IMsldNotify {

    private static final String TAG = "";
    /**
     * Bound to the main looper, so runnables posted through runOnUiThread run on the UI thread
     * whichever thread posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate and cleared in onDestroy, so it is null before the first onCreate and after
     * destruction.
     */
    protected Activity activity;

    @Override
    public void load(Context context) {
        // Until load runs, this instance receives no notifications or lifecycle callbacks, so
        // onSDKInit and onCreate never fire.
        AdManager.registerAdPlugin(this);
        MsldLifecycleListener.get().register(this);
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msg) {
        // Message codes other than these two are ignored.
        switch (msg.code) {
            case NotifyCode.INNER_CODE_INIT_SUCCESS:
                // SDK初始化完成
                onSDKInit();
                break;

            case NotifyCode.INNER_CODE_LOGOUT:
                onLogout();
                break;
        }
    }

    @Override
    public void login(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Unsupported by default: reports the no-route error unless a subclass overrides it.
        this.onFail(callBack);
    }

    @Override
    public void register(Context context, Uri uri, SDKRouterCallBack callBack) {
        this.onFail(callBack);
    }

    @Override
    public void adClick(Context context, Uri uri, SDKRouterCallBack callBack) {
        this.onFail(callBack);
    }

    @Override
    public void purchase(Context context, Uri uri, SDKRouterCallBack callBack) {
        this.onFail(callBack);
    }

    @Override
    public void createRole(Context context, Uri uri, SDKRouterCallBack callBack) {
        this.onFail(callBack);
    }

    @Override
    public void setUpdateLevel(Context context, Uri uri, SDKRouterCallBack callBack) {
        this.onFail(callBack);
    }

    @Override
    public void customEvent(Context context, Uri uri, SDKRouterCallBack callBack) {
        this.onFail(callBack);
    }

    /**
     * A null callback makes this a silent no-op instead of throwing.
     */
    protected void onFail(int code, String message, SDKRouterCallBack callBack) {
        if (callBack == null) return;
        callBack.onFail(code, message, null);
    }

    protected void onSuccess(SDKRouterCallBack callBack) {
        if (callBack == null) return;
        callBack.onSuccess(NPStringFog.decode(""), null);
    }

    /**
     * Private overload used by every default entry point to report the no-route error.
     */
    private void onFail(SDKRouterCallBack callBack) {
        this.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), callBack);
    }


    /**
     * A missing or empty query parameter counts as success; any other value succeeds only if it
     * matches the expected value, ignoring case.
     */
    protected boolean isSuccess(Uri uri) {
        String callbackMsg = uri.getQueryParameter(NPStringFog.decode(""));
        if (TextUtils.isEmpty(callbackMsg)) return true;
        return callbackMsg.equalsIgnoreCase(NPStringFog.decode(""));
    }

    public void onLogout() {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, final int requestCode,
                                           @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // The result is posted, not run directly, so PermissionManager handles it on a later
        // main-loop turn even when this is already called on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = null;
    }

    /**
     * Passes the activity from the latest onCreate, which is null if none is alive.
     */
    protected void withPermission(WithPermissionTask task) {
        PermissionManager.withPermission(activity, task);
    }

    protected void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void onSDKInit() {
    }
}
