/*
 * A lazily created, process-wide singleton that starts the login request. login builds a new
 * BaseRequest from the stored context, the timeout and the callback, then runs request id 2 on it.
 */
package com.sdk.mobile.manager.login.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.request.BaseRequest;

/**
 * The number SDK's login (pre-login for the login page): asks for the login code of this device.
 */
public class UiOauthManager extends SDKManager {
    private static final int LOGIN = 2;
    private static volatile UiOauthManager manager;
    private final Context context;

    private UiOauthManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field makes exactly one instance. The context from
     * the first call is kept, and contexts passed in later calls are ignored.
     */
    public static UiOauthManager getInstance(Context context) {
        if (manager == null) {
            synchronized (UiOauthManager.class) {
                if (manager == null) {
                    manager = new UiOauthManager(context);
                }
            }
        }
        return manager;
    }

    public <T> void login(int timeout, CallBack<T> callBack) {
        // Each call creates its own BaseRequest object. The callback's type parameter is passed
        // through unchanged.
        new BaseRequest(this.context, timeout, callBack).loadById(LOGIN);
    }
}
