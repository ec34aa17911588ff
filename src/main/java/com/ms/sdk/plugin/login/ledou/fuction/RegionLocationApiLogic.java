/*
 * Fetches the user's region, either where the account was registered or where it is logging in
 * now, and reports it through an SDKRouterCallBack. getRegionLocation maps the kind string to one
 * of two endpoint constants, using the registration kind when the string is empty. An unknown kind
 * is answered at once with ERROR_UNKNOWN_ERROR, and no request is made. Server data is passed on
 * as a map, and a failed request is reported as ERROR_UNKNOWN_ERROR with the server's message.
 */
package com.ms.sdk.plugin.login.ledou.fuction;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.ledou.data.remote.Consts;

import java.util.HashMap;

import obfuse.NPStringFog;

public class RegionLocationApiLogic {

    private final static String TAG = "";

    private static RegionLocationApiLogic instance;

    /**
     * The kind strings that callers pass in are matched against these two fields.
     */
    private String REGESTER = NPStringFog.decode("");//新用户注册所属地区
    private String CURRENT = NPStringFog.decode("");//当前登录所属地区

    public static RegionLocationApiLogic getInstance() {
        // One shared instance is created lazily, with a check both outside and inside the class
        // lock.
        if (instance == null) {
            synchronized (RegionLocationApiLogic.class) {
                if (instance == null) {
                    instance = new RegionLocationApiLogic();
                }
            }
        }

        return instance;
    }

    public void getRegionLocation(String kindOfLocation, final SDKRouterCallBack callBack) {

        // A null or empty kind is treated as a request for the registration region.
        if (TextUtils.isEmpty(kindOfLocation)) {
            kindOfLocation = REGESTER;
        }

        String api_url;
        if (REGESTER.equals(kindOfLocation)) {
            api_url = Consts.KAPI_GET_USER_REGISTERED_LOCATION;
        } else if (CURRENT.equals(kindOfLocation)) {
            api_url = Consts.KAPI_GET_USER_LOGIN_LOCATION;
        } else {
            MSLog.d(NPStringFog.decode(""), "");
            // An unrecognized kind fails at once with a localized message, and no request is sent.
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
            return;
        }
        // The GET sends no parameters, and the endpoint alone decides which region comes back.
        MsRequest.get(ApplicationCache.get(), api_url, null, new MsRequestCallback<HashMap<String, Object>>() {

            @Override
            public void onSuccess(int retCode, String retMsg, HashMap<String, Object> data) {
                MSLog.i(TAG, NPStringFog.decode("") + retCode + NPStringFog.decode("") + retMsg + NPStringFog.decode("") + data);
                // On success the raw response map is passed through unchanged.
                callBack.onSuccess(NPStringFog.decode(""), data);
            }

            @Override
            public void onFailure(int retCode, String retMsg, Object data) {
                MSLog.i(TAG, NPStringFog.decode("") + retCode + NPStringFog.decode("") + retMsg);
                // The server's own retCode is replaced by ERROR_UNKNOWN_ERROR; only its message
                // and data reach the caller.
                callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, retMsg, data);
            }
        });
    }


}
