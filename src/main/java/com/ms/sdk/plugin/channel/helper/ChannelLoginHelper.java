/*
 * Runs the channel login in two network steps: a POST that trades the login JSON for tokens, then
 * a GET that uses the access token to fetch the account. The account is then cached in static
 * fields, written to the local user table and delivered. The flags isRefreshLogin and
 * isSwitchAccount decide delivery: a refresh passes the bean itself, a plain login passes a string
 * built by LoginDataUtil, and a switch posts a notification instead of calling back.
 * refreshAccountInfo and sendDeleteAccountNotify reuse the cached tokens and bean later.
 */
package com.ms.sdk.plugin.channel.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.channel.MsChannelProvider;
import com.ms.sdk.plugin.channel.bean.ChanneloginResult;
import com.ms.sdk.plugin.channel.data.UrlConsts;
import com.ms.sdk.plugin.channel.data.db.ChannelSQLiteData;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.utils.LoginDataUtil;
import com.blankj.utilcode.util.TimeUtils;

import java.util.HashMap;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelLoginHelper {

    private static final String TAG = "";
    /**
     * Last account fetched by getAccountInfo; null until a fetch succeeds and overwritten by each
     * later success.
     */
    public static MsLoginResultBean msLoginResultBean;
    /**
     * Token set from the most recent successful token request; refreshAccountInfo fails without
     * it.
     */
    private static ChanneloginResult channeloginResult;

    public static void switchAccount(JSONObject data, SDKRouterCallBack callback) {
        // Same flow as a login, but failures are only logged and success is broadcast instead of
        // being passed to callback.
        ledouLogin(true, data, callback);
    }

    /**
     * 登录
     */
    public static void ledouLogin(JSONObject data, SDKRouterCallBack callback) {
        ledouLogin(false, data, callback);
    }

    /**
     * 登录
     *
     * @param isSwitchAccount 是否为切换帐号
     */
    public static void ledouLogin(boolean isSwitchAccount, JSONObject data, SDKRouterCallBack callback) {
        getMSLDAccount(false, isSwitchAccount, data, callback);
    }

    /**
     * 刷新登录
     */
    public static void refreshLogin(JSONObject data, SDKRouterCallBack<MsLoginResultBean> callback) {
        // Asks the router for a token synchronously; only a non-empty value is added to the body,
        // otherwise the body goes out unchanged.
        String ssoToken = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        if (!TextUtils.isEmpty(ssoToken)) {
            try {
                data.put(NPStringFog.decode(""), ssoToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getMSLDAccount(true, false, data, callback);
    }


    /**
     * 获取服务器帐号信息
     */
    public static void getMSLDAccount(boolean isRefreshLogin, boolean isSwitchAccount, JSONObject data, SDKRouterCallBack callback) {
        String url = "";
        // The login type in the body picks the endpoint; a missing or unreadable type falls back
        // to the general URL.
        if (checkIsGameSales(data)) {
            url = UrlConsts.URL_THIRD_CHANNEL_LOGIN_GS;
        } else {
            url = UrlConsts.URL_THIRD_CHANNEL_LOGIN;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(NPStringFog.decode(""), "");
        // Any non-null router result is copied into the body before it is serialized, so it is
        // sent along with the login data.
        Object isKWAppChannel = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), hashMap);
        if (isKWAppChannel != null) {
            try {
                data.put(NPStringFog.decode(""), isKWAppChannel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MsRequest.post(ApplicationCache.get(), url, data.toString(), new MsRequestCallback<ChanneloginResult>() {
            @Override
            public void onSuccess(int code, String message, ChanneloginResult channeloginResult) {
                try {
                    // Cached before the account request, so the tokens stay reusable even if the
                    // second step fails.
                    ChannelLoginHelper.channeloginResult = channeloginResult;
                    String accessToken = channeloginResult.accessToken;
                    String refreshToken = channeloginResult.refreshToken;
                    String tokenType = channeloginResult.tokenType;
                    //获取当前sdk用户信息
                    getAccountInfo(isRefreshLogin, isSwitchAccount, tokenType, accessToken, refreshToken, callback);
                } catch (Exception e) {
                    // An exception here, such as one caused by a null result, is reported as an
                    // unknown error, except during a switch, where it is only logged.
                    e.printStackTrace();
                    MSLog.e(TAG, NPStringFog.decode("") + e.getMessage());
                    if (!isSwitchAccount) {
                        callback.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.e(TAG, NPStringFog.decode("") + message + NPStringFog.decode("") + code);
                if (!isSwitchAccount) {
                    callback.onFail(code, message, data);
                }
            }
        });
    }


    /**
     * 刷新用户信息
     */
    public static void refreshAccountInfo(SDKRouterCallBack callback) {
        //获取当前sdk用户信息
        if (channeloginResult != null) {
            // Uses refresh mode, so callback receives the bean rather than the generated string.
            getAccountInfo(true, false, channeloginResult.tokenType, channeloginResult.accessToken, channeloginResult.refreshToken, callback);
        } else {
            callback.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), "");
        }
    }

    /**
     * 获取用户信息
     */
    public static void getAccountInfo(boolean isRefreshLogin, boolean isSwitchAccount, String tokenType, String accessToken, String refreshToken, SDKRouterCallBack callback) {
        String url = UrlConsts.URL_GET_USER_SESSION_INFO;
        HashMap<String, String> params = new HashMap<>(1);
        params.put(NPStringFog.decode(""), accessToken);
        MsRequest.get(ApplicationCache.get(), url, accessToken, tokenType, params, new MsRequestCallback<MsLoginResultBean>() {

            @Override
            public void onSuccess(int code, String message, MsLoginResultBean loginResult) {
                // Stored and checked for the deletion flag before delivery, so the flag is already
                // cleared when the caller sees the bean.
                msLoginResultBean = loginResult;
                showDeleteAccountTip(msLoginResultBean);
                if (isRefreshLogin) {
                    callback.onSuccess(NPStringFog.decode(""), msLoginResultBean);
                } else if (isSwitchAccount) {
                    MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_CHANNEL_SWITCH_ACCOUNT, NPStringFog.decode(""), LoginDataUtil.generate(accessToken, tokenType, loginResult)));
                } else {
                    String data = LoginDataUtil.generate(accessToken, tokenType, loginResult);
                    callback.onSuccess(NPStringFog.decode(""), data);
                }
                // Runs after the callback or notification has fired, saving the player id, the
                // tokens and the current time in milliseconds.
                ChannelSQLiteData.getInstance().insertUser(loginResult.getPlayer().getPlayerId(), accessToken,
                        tokenType, refreshToken, String.valueOf(TimeUtils.getNowMills()), loginResult);
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                // As in the token step, a failure during a switch is logged only and the caller is
                // never told.
                if (!isSwitchAccount) {
                    callback.onFail(code, message, data);
                }
                MSLog.d(TAG, NPStringFog.decode("") + message);
            }
        });
    }


    /**
     * playerFlag 为 2 时将其重置为 0，并在主线程弹出提示
     */
    public static void showDeleteAccountTip(MsLoginResultBean msLoginResultBean) {
        if (msLoginResultBean == null) {
            return;
        }
        // Flag value 2 is reset to 0 on the shared bean before the toast is queued, so the tip
        // shows once per fetched account.
        if (2 == msLoginResultBean.getPlayer().getPlayerFlag()) {
            msLoginResultBean.getPlayer().setPlayerFlag(0);
            // Posted to the main looper because callers may run off the main thread and a toast
            // needs a looper thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 这里就可以弹出Toast处理Msg内容了
                        Activity activity = MsChannelProvider.getActivity();
                        MSLog.d(NPStringFog.decode(""), "");
                        // Skipped when no activity is available; any exception while showing the
                        // toast is swallowed.
                        if (activity != null) {
                            Toast.makeText(activity, ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public static void sendDeleteAccountNotify() {
        try {
            // Without a cached token set, both values stay null and the notification still goes
            // out with whatever LoginDataUtil builds from them.
            String accessToken=null;
            String tokenType=null;
            if(channeloginResult!=null){
                accessToken=channeloginResult.accessToken;
                tokenType=channeloginResult.tokenType;
            }
            MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_DELETE_ACCOUNT, NPStringFog.decode(""), LoginDataUtil.generate(accessToken, tokenType, msLoginResultBean)));
        } catch (Exception e) {
        }
    }

    private static boolean checkIsGameSales(JSONObject data) {
        try {
            // getString throws when the key is missing or null, and the catch turns that into
            // false.
            String loginType = data.getString(NPStringFog.decode(""));
            if (!com.ms.sdk.base.router.compiler.utils.TextUtils.isEmpty(loginType) && loginType.equals(NPStringFog.decode(""))) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
