/*
 * Process-wide entry point that checks caller input and starts an AuthorizeRequest for
 * authorisation codes or number lookups. Each call builds a fresh request, so its timeout and
 * callback are independent of other calls.
 */
package com.sdk.mobile.manager.oauth.ctc;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.auth.request.AuthorizeRequest;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;

import obfuse.NPStringFog;

public class OauthManagerCtc extends SDKManager {
    private static volatile OauthManagerCtc manager;
    private Context mContext;

    private OauthManagerCtc(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked creation: the volatile field makes the built instance visible to other
     * threads, and only the first caller's context is ever kept.
     */
    public static OauthManagerCtc getInstance(Context context) {
        if (manager == null) {
            synchronized (OauthManager.class) {
                if (manager == null) {
                    manager = new OauthManagerCtc(context);
                }
            }
        }
        return manager;
    }

    public <T> void getAuthoriseCode(int timeoutSeconds, CallBack<T> callBack) {
        // Request type 1 selects the branch in CachingCallback that strips a field before caching.
        new AuthorizeRequest(this.mContext, timeoutSeconds, callBack).requestAuthorise(1);
    }

    public <T> void getMobileForCode(String accessCode, int timeoutSeconds, CallBack<T> callBack) {
        // Invalid input is reported at once through toFailed with code 101001, and no request or
        // timer is started.
        if (Log2.isEmpty(accessCode)) {
            toFailed(callBack, 101001, NPStringFog.decode(""));
        } else {
            // A null token makes MobileCallback decrypt the response.
            new AuthorizeRequest(this.mContext, timeoutSeconds, callBack).requestMobile(accessCode, null);
        }
    }

    public <T> void getMobileForCode(String accessCode, String token, int timeoutSeconds, CallBack<T> callBack) {
        if (Log2.isEmpty(accessCode)) {
            toFailed(callBack, 101001, NPStringFog.decode(""));
        } else if (Log2.isEmpty(token)) {
            toFailed(callBack, 101002, NPStringFog.decode(""));
        } else {
            new AuthorizeRequest(this.mContext, timeoutSeconds, callBack).requestMobile(accessCode, token);
        }
    }
}
