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

    public <T> void getAuthoriseCode(int i, CallBack<T> callBack) {
        new BaseRequest(this.mContext, i, callBack).loadById(1);
    }

    public <T> void getMobileForCode(String str, int i, CallBack<T> callBack) {
        if (Log2.isEmpty(str)) {
            toFailed(callBack, 101001, NPStringFog.decode(""));
        } else {
            new BaseRequest(this.mContext, i, callBack).loadByToken(str);
        }
    }

    public <T> void getMobileForCode(String str, String str2, int i, CallBack<T> callBack) {
        if (Log2.isEmpty(str)) {
            toFailed(callBack, 101001, NPStringFog.decode(""));
        } else if (Log2.isEmpty(str2)) {
            toFailed(callBack, 101002, NPStringFog.decode(""));
        } else {
            new BaseRequest(this.mContext, i, callBack).loadByAccount(str, str2);
        }
    }
}
