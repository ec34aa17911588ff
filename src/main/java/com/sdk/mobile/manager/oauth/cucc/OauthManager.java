/*
 * Same singleton and input checks as the Ctc manager, but each call hands its work to a new
 * BaseRequest instead of AuthorizeRequest. Only the first context passed to getInstance is kept.
 */
package com.sdk.mobile.manager.oauth.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.request.BaseRequest;

import obfuse.NPStringFog;

public class OauthManager extends SDKManager {
    private static volatile OauthManager manager;
    private Context mContext;

    private OauthManager(Context context) {
        this.mContext = context;
    }

    /**
     * Volatile plus the second null check inside the lock make sure one instance is built even
     * when threads race; later contexts are ignored.
     */
    public static OauthManager getInstance(Context context) {
        if (manager == null) {
            synchronized (OauthManager.class) {
                if (manager == null) {
                    manager = new OauthManager(context);
                }
            }
        }
        return manager;
    }

    public <T> void getAuthoriseCode(int timeoutSeconds, CallBack<T> callBack) {
        new BaseRequest(this.mContext, timeoutSeconds, callBack).loadById(1);
    }

    public <T> void getMobileForCode(String accessCode, int timeoutSeconds, CallBack<T> callBack) {
        if (Log2.isEmpty(accessCode)) {
            toFailed(callBack, 101001, NPStringFog.decode(""));
        } else {
            new BaseRequest(this.mContext, timeoutSeconds, callBack).loadByToken(accessCode);
        }
    }

    public <T> void getMobileForCode(String accessCode, String token, int timeoutSeconds, CallBack<T> callBack) {
        // An empty access code is rejected with 101001 before the token is checked, so a call
        // missing both reports only 101001.
        if (Log2.isEmpty(accessCode)) {
            toFailed(callBack, 101001, NPStringFog.decode(""));
        } else if (Log2.isEmpty(token)) {
            toFailed(callBack, 101002, NPStringFog.decode(""));
        } else {
            // Both values are non-empty here; the two-argument overload instead uses loadByToken
            // with the access code alone.
            new BaseRequest(this.mContext, timeoutSeconds, callBack).loadByAccount(accessCode, token);
        }
    }
}
