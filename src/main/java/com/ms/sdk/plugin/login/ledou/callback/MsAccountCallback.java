/*
 * Extends the network request callback so that a failure carrying the token-expired code also
 * leads to a forced logout, but only while a login result is stored locally.
 */
package com.ms.sdk.plugin.login.ledou.callback;

import android.util.Log;

import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import obfuse.NPStringFog;

/**
 * 账户接口相关回调处理
 */
public abstract class MsAccountCallback<T> extends MsRequestCallback<T> {
    private static final int TOKEN_EXPIRED_CODE = 10130000;
    @Override
    public void failureBuffer(int errorCode, String errorMessage, Object attach) {
        // The base failure handling runs first, before the expiry check, for every error code.
        super.failureBuffer(errorCode, errorMessage,attach);
        if (errorCode == TOKEN_EXPIRED_CODE) {
            onTokenExpired(errorMessage);
        }
    }

    public void onTokenExpired(String errorMessage) {
        Log.i(TAG, NPStringFog.decode("") );
        // 强制账户退出
        if (new LocalDataImpl().getMsLoginResultBean() != null) {
            MsLoginApiLogic.getInstance().logout();
        }
    }
}
