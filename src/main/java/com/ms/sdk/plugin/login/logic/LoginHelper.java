/*
 * Keeps the signed-in account and token in static fields and turns login, logout, switch, refresh
 * and delete events into MsldNotifyUpdata broadcasts. The interceptors login, channelLogin and
 * channelLogout swap the postcard's callback for a wrapper and let the route continue. Their
 * wrapper either parses the JSON string result into MSLDAccount and OAuth and stores them through
 * loginSuccess, or clears the session on logout, before reaching the caller's original callback.
 * The string-based entry points parse similar JSON payloads directly. queryPidList is separate: it
 * reads a channel, app id and base URL through router sync actions and posts a request.
 */
package com.ms.sdk.plugin.login.logic;

import android.content.Context;
import android.net.Uri;

import com.ixlavik.zenvidex.utilities.basic.utils.LogUtil;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.bean.OAuth;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
    public static final String TAG = "";

    /**
     * Session fields are set by loginSuccess, switchAccount, refreshAccount and
     * updatedAccountInfo, and reset by clearAccount. In this class, mUserId is only ever reset.
     */
    public static OAuth mOAuth = null;
    public static String mUserId = null;
    public static MSLDAccount mAccount = null;
    /**
     * This flag is true after SDK logins and SDK switches and false after channel ones.
     * clearAccount does not reset it.
     */
    public static boolean isLedouLogin = false;

    /**
     * Only code and message reach the caller: the data argument is replaced by null, and isLogin
     * is not read.
     */
    private static void loginFail(boolean isLogin, int code, String message, Object data,
                                  SDKRouterCallBack originalCallBack) {

        originalCallBack.onFail(code, message, null);
    }

    private static void loginSuccess(boolean isLegou,
                                     MSLDAccount mLDAccount,
                                     OAuth mOAuth,
                                     SDKRouterCallBack originCallBack
    ) {
        // Both objects must be present. If either is null, nothing is stored and the caller
        // receives ERROR_INNER_DATA_ERROR.
        if(mLDAccount != null && mOAuth != null) {
            // State is stored before the broadcast and the callback, so anything they trigger can
            // read the new account from these fields.
            LoginHelper.mAccount = mLDAccount;
            LoginHelper.mOAuth = mOAuth;

            LoginHelper.isLedouLogin = isLegou;

            // The broadcast carries, as a Boolean, whether this was an SDK login.
            MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_LOGIN_SUCCESS,NPStringFog.decode(""),Boolean.valueOf(isLegou)));

            originCallBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")),mLDAccount);

        } else {
            loginFail(isLegou,ErrCode.ERROR_INNER_DATA_ERROR,ResourceToolsUtils.getString(NPStringFog.decode("")),null,originCallBack);
        }
    }

    /**
     * The original callback may be null, so it is checked. The LOGOUT broadcast goes out before
     * clearAccount runs, whereas logout() clears first and broadcasts afterwards.
     */
    private static void logoutSucceess(SDKRouterCallBack originalSdkRouterCallback) {
        if(originalSdkRouterCallback != null) {
            originalSdkRouterCallback.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")),null);
        }
        //广播注销
        MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.LOGOUT,ResourceToolsUtils.getString(NPStringFog.decode("")),NPStringFog.decode("")));
        clearAccount();
    }

    private static void logoutFail(int code, String message, Object data,
                                   SDKRouterCallBack originalSdkRouterCallback) {
        if(originalSdkRouterCallback != null) {
            originalSdkRouterCallback.onFail(code,message,data);
        }
    }

    /**
     * Resets the account, token and user id, but leaves isLedouLogin as it was.
     */
    private static void clearAccount() {
        mAccount = null;
        mOAuth = null;
        mUserId = null;
    }


    public static void logout() {
        clearAccount();
        MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.LOGOUT,ResourceToolsUtils.getString(NPStringFog.decode("")),NPStringFog.decode("")));
    }

    public static void updatedAccountInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            // The outer object holds another JSON object encoded as a string, and that inner
            // object holds the account and the token as JSON strings.
            JSONObject dataObject = new JSONObject(jsonObject.getString(NPStringFog.decode("")));

            MSLDAccount ldAccount = MSGson.newGson().fromJson(dataObject.getString(NPStringFog.decode("")), MSLDAccount.class);
            OAuth oAuth = MSGson.newGson().fromJson(dataObject.getString(NPStringFog.decode("")), OAuth.class);
            // A null account leaves the old state untouched. When the account is present, the
            // token is replaced even if it parsed to null.
            if(ldAccount != null) {
                mAccount = ldAccount;
                mOAuth = oAuth;
            }
            // These casts need integer JSON values. Any other type throws, and the catch below
            // ends the method with no broadcast, although the fields above are already set.
            int errcode = (Integer) jsonObject.get(NPStringFog.decode(""));
            int accountType = (Integer) jsonObject.get(NPStringFog.decode(""));

            // The map sent with ACCOUNTINFO_UPDATED holds the error code, the account type and the
            // parsed account.
            Map<String,Object> mapData = new HashMap<String,Object>();
            mapData.put(NPStringFog.decode(""),errcode);
            mapData.put(NPStringFog.decode(""),accountType);
            mapData.put(NPStringFog.decode(""),ldAccount);

            MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.ACCOUNTINFO_UPDATED,NPStringFog.decode(""),mapData));
        } catch (Exception e) {
        }
    }

    /**
     * 账号刷新
     */
    public static void refreshAccount(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            // This matches updatedAccountInfo, except that the account and token sit at the top
            // level and both codes are sent as 0.
            MSLDAccount ldAccount = MSGson.newGson().fromJson(jsonObject.getString(NPStringFog.decode("")), MSLDAccount.class);
            OAuth oAuth = MSGson.newGson().fromJson(jsonObject.getString(NPStringFog.decode("")), OAuth.class);
            if(ldAccount != null) {
                mAccount = ldAccount;
                mOAuth = oAuth;
            }

            Map<String,Object> mapData = new HashMap<String,Object>();
            mapData.put(NPStringFog.decode(""),0);
            mapData.put(NPStringFog.decode(""),0);
            mapData.put(NPStringFog.decode(""),ldAccount);

            MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.ACCOUNTINFO_UPDATED,NPStringFog.decode(""),mapData));
        } catch (Exception e) {
        }
    }


    /**
     * 删除该账号
     */
    public static void deleteAccount(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            // Only announces the deleted account; the stored session fields are not changed here.
            MSLDAccount msldAccount = MSGson.newGson().fromJson(jsonObject.getString(NPStringFog.decode("")), MSLDAccount.class);

            MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.DELETE_ACCOUNT,NPStringFog.decode(""),msldAccount));
        } catch(Exception e) {
            MSLog.d(NPStringFog.decode(""),NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * SDK账号登录
     */
    public static void login(Postcard postcard,InterceptorCallback callback) {
        // The caller's callback is captured before it is replaced, so the wrapper can still report
        // back to it.
        final SDKRouterCallBack originalSdkRouterCallBack = postcard.getSdkRouterCallBack();
        postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
            @Override
            public void onSuccess(String resultCode, Object resultDesc) {
                try {
                    // resultDesc must be a JSON string. A cast error, parse error or missing field
                    // is reported as ERROR_UNKNOWN_ERROR.
                    JSONObject resultJson = new JSONObject((String) resultDesc);

                    MSLDAccount ldAccount = MSGson.newGson().fromJson(resultJson.getString(NPStringFog.decode("")), MSLDAccount.class);
                    OAuth oAuth = MSGson.newGson().fromJson(resultJson.getString(NPStringFog.decode("")), OAuth.class);

                    LoginHelper.loginSuccess(true,ldAccount,oAuth,originalSdkRouterCallBack);

                } catch (Exception e) {
                    LoginHelper.loginFail(false, ErrCode.ERROR_UNKNOWN_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")),
                            null,originalSdkRouterCallBack
                    );
                }
            }

            @Override
            public void onFail(int resultCode, String resultDesc, Object extra) {
                LoginHelper.loginFail(true, resultCode, resultDesc,
                        extra,
                        originalSdkRouterCallBack
                );
            }
        });
        // The wrapper is installed before continuing, so the routed login reports through it.
        callback.onContinue(postcard);
    }

    /**
     * SDK账号切换
     */
    public static void ledouSwitchAccount(Object data) {
        // The flag is set before parsing, so it changes even if the payload is then rejected.
        isLedouLogin = true;
        switchAccount(data);
    }

    /**
     * 渠道账号切换
     */
    public static void channelSwitchAccount(Object data) {
        isLedouLogin = false;
        switchAccount(data);
    }

    public static void switchAccount(Object data) {
        try {
            // data must be a String. Only JSONException is caught here, so a non-String argument
            // throws ClassCastException to the caller.
            JSONObject resultJson = new JSONObject((String) data);

            MSLDAccount ldAccount = MSGson.newGson().fromJson(resultJson.getString(NPStringFog.decode("")), MSLDAccount.class);
            OAuth oAuth = MSGson.newGson().fromJson(resultJson.getString(NPStringFog.decode("")), OAuth.class);

            // A null account leaves the state unchanged and sends no broadcast.
            if(ldAccount != null) {
                mAccount = ldAccount;
                mOAuth = oAuth;

                MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.SWITCH_ACCOUNT,NPStringFog.decode(""),ldAccount));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 渠道登录
     */
    public static void channelLogin(Postcard postcard, InterceptorCallback callback) {
        final SDKRouterCallBack originalSdkRouterCallBack = postcard.getSdkRouterCallBack();
        postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
            @Override
            public void onSuccess(String resultCode, Object resultDesc) {
                try {
                    JSONObject resultJson = new JSONObject((String) resultDesc);

                    MSLDAccount ldAccount = MSGson.newGson().fromJson(resultJson.getString(NPStringFog.decode("")), MSLDAccount.class);

                    // A null account throws here and is reported as ERROR_UNKNOWN_ERROR by the
                    // catch below. When a third-party open id is present, it and the extend value
                    // go to a router sync action before the token is parsed, so that action runs
                    // even if the token parse then fails.
                    if(ldAccount.thirdPartyOpenId != null) {
                        HashMap<String,Object> actionData = new HashMap<String,Object>();
                        actionData.put(NPStringFog.decode(""),ldAccount.thirdPartyOpenId);
                        actionData.put(NPStringFog.decode(""),ldAccount.extend);

                        SDKRouter.getInstance().syncAction(postcard.getmActivityContext(),NPStringFog.decode(""),actionData);
                    }


                    OAuth oAuth = MSGson.newGson().fromJson(resultJson.getString(NPStringFog.decode("")), OAuth.class);

                    // Channel logins store false as the SDK-login flag.
                    LoginHelper.loginSuccess(false,ldAccount,oAuth,originalSdkRouterCallBack);

                } catch (Exception e) {
                    LoginHelper.loginFail(false, ErrCode.ERROR_UNKNOWN_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")),
                            null,originalSdkRouterCallBack
                    );
                }
            }

            @Override
            public void onFail(int resultCode, String resultDesc, Object extra) {
                LoginHelper.loginFail(false, resultCode, resultDesc,
                        extra,
                        originalSdkRouterCallBack
                );
            }
        });
        callback.onContinue(postcard);
    }

    /**
     * 通知渠道退出
     */
    public static void channelLogout(Postcard postcard, InterceptorCallback callback) {
        MSLog.d(NPStringFog.decode(""),"");
        final SDKRouterCallBack originalSdkRouterCallback = postcard.getSdkRouterCallBack();
        // On success, logoutSucceess notifies and clears the session; on failure, the session
        // stays as it was.
        postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
            @Override
            public void onSuccess(String resultCode, Object resultDesc) {
                LoginHelper.logoutSucceess(originalSdkRouterCallback);
            }

            @Override
            public void onFail(int resultCode, String resultDesc, Object extra) {
                LoginHelper.logoutFail(resultCode,resultDesc,extra,originalSdkRouterCallback);
            }
        });
        callback.onContinue(postcard);
    }

    /**
     * 查询pid列表
     */
    public static void queryPidList(Context context, Uri splitStr, SDKRouterCallBack sdkRouterCallBack) {
        try {
            // Channel, app id and base URL all come from router sync actions. A non-String result
            // throws ClassCastException and reaches the outer catch.
            String channel = (String)SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""),null);
            String appId = (String)SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""),null);

            Map<String,String> params = new HashMap<String, String>();
            params.put(NPStringFog.decode(""),channel);
            params.put(NPStringFog.decode(""),appId);
            // The request URL is the configured base URL followed by a fixed suffix.
            String baseUrl = (String)SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""),null)+NPStringFog.decode("");
            MsRequest.post(ApplicationCache.get(), baseUrl, params, new MsRequestCallback() {
                @Override
                public void onSuccess(int resultCode, String resultDesc, Object extra) {

                    LogUtil.i(NPStringFog.decode(""),NPStringFog.decode("") + resultCode + NPStringFog.decode("")+resultDesc + NPStringFog.decode("") + extra);

                    sdkRouterCallBack.onSuccess(resultDesc,extra);
                }

                @Override
                public void onFailure(int resultCode, String resultDesc, Object extra) {
                    LogUtil.i(NPStringFog.decode(""),NPStringFog.decode("") + resultCode + NPStringFog.decode("")+resultDesc + NPStringFog.decode("") + extra);

                    // Every server failure is reported as ERROR_UNKNOWN_ERROR; the server's
                    // resultCode is only logged.
                    sdkRouterCallBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR,resultDesc,extra);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or issuing the request are reported as
            // ERROR_UNKNOWN_ERROR, with an empty extra.
            sdkRouterCallBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR,NPStringFog.decode(""),"");
            LogUtil.i(NPStringFog.decode(""),NPStringFog.decode("")+e.getMessage());
        }
    }
}
