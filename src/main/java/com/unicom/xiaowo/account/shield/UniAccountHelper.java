/*
 * Entry point of the account SDK: an eagerly created singleton that keeps the application context
 * and forwards every call to the DexBridge singleton. init must run first, because login and
 * mobileAuth pass the stored context, which is null before then. The two tasks differ only in
 * their task id, 1 or 2, and each result arrives through the listener.
 */
package com.unicom.xiaowo.account.shield;

import android.content.Context;

import com.unicom.xiaowo.account.shield.core.DexBridge;

/**
 * The unicom SDK's entry: init loads its dex through DexBridge; login (pre-login) and number verification are
 * tasks of the loaded dex, answered through the listener.
 */
public class UniAccountHelper {
    private static final int TASK_LOGIN = 1;
    private static final int TASK_MOBILE_AUTH = 2;
    private static final UniAccountHelper instance = new UniAccountHelper();
    private Context context;

    public static UniAccountHelper getInstance() {
        return instance;
    }

    public boolean init(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        // Returns DexBridge's own init result, so callers can check it before starting tasks.
        return DexBridge.getInstance().init(this.context, appId, appKey);
    }

    public void setLogEnable(boolean enable) {
        // Debug mode is set on DexBridge, not kept in this class.
        DexBridge.getInstance().setDebugMode(enable);
    }

    public void login(int timeout, ResultListener listener) {
        DexBridge.getInstance().startTask(context, TASK_LOGIN, timeout, listener);
    }

    public void mobileAuth(int timeout, ResultListener listener) {
        DexBridge.getInstance().startTask(context, TASK_MOBILE_AUTH, timeout, listener);
    }
}
