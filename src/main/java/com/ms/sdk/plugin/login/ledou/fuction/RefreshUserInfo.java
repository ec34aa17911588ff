/*
 * Re-fetches the signed-in user's data by verifying the stored credentials with the server, then
 * saves it and announces it to the SDK. The three overloads all lead to the one that takes a
 * broadcast action and a sub-code, which default to 0. On success the player id is normalized, and
 * the login result and token record are stored through LocalDataImpl. A message carrying the
 * action, the sub-code and the serialized result is then posted. The caller gets processDone, and
 * RefreshResultCallBack callers also get onSuccess or onFailure.
 */
package com.ms.sdk.plugin.login.ledou.fuction;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.data.remote.RemoteDataImpl;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.blankj.utilcode.util.TimeUtils;

import java.math.BigDecimal;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class RefreshUserInfo {

    public static final String TAG = "";
    // 刷新用户信息时，返回结果解析失败的错误码 (同 BaseRequestCallback 的解析失败)
    public static final int ERR_CODE_RESULT_ERROR = -11007;

    public static void refreshUserInfo(RefreshCallBack callBack) {

        refreshUserInfo(0, 0, callBack);
    }

    public static void refreshUserInfo(final int broadcastAction, RefreshCallBack callBack) {

        refreshUserInfo(broadcastAction, 0, callBack);
    }

    /**
     * 刷新用户信息
     *
     * @param broadcastAction
     */
    public static void refreshUserInfo(final int broadcastAction, final int subCode, final RefreshCallBack refreshCallBack) {
        RemoteDataImpl remoteData = new RemoteDataImpl();
        // 校验凭证并刷新userinfo
        remoteData.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int retCode, String retMsg, MsLoginResultBean bean) {

                MSLog.i(TAG, NPStringFog.decode("") + retCode + NPStringFog.decode("") + retMsg);

                // Normalizes the player id to plain digits, so an id given as 1.2345E9 becomes
                // "1234500000". This runs outside the try block, so a value BigDecimal cannot
                // parse would throw here.
                BigDecimal bd = new BigDecimal(bean.getPlayer().getPlayerId());

                bean.getPlayer().setPlayerId(bd.toPlainString());

                ILocalData iLocalData = new LocalDataImpl();

                iLocalData.saveMsLoginResultBean(bean);

                // The token record reuses the tokens already stored locally, not tokens from the
                // response. It takes the current time in milliseconds as the last login time.
                iLocalData.saveTokenToDatabase(String.valueOf(bean.getPlayer().getPlayerId()),
                        1,
                        iLocalData.getAccessToken(),
                        iLocalData.getTokenType(),
                        iLocalData.getRefreshToken(),
                        String.valueOf(TimeUtils.getNowMills()),
                        bean.getPhone(),
                        bean.getCurrentLoginType(),
                        bean.getPlayer().getUserName()
                );

                //发送用户信息刷新广播
                try {
                    // Any exception while building or posting the update message is caught and
                    // dropped. The local saves stay in place and the callbacks below still run.
                    String msLoginResultBeanString = CallBackUtil.loginResultToJson(bean);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(NPStringFog.decode(""), broadcastAction);
                    jsonObject.put(NPStringFog.decode(""), subCode);
                    jsonObject.put(NPStringFog.decode(""), msLoginResultBeanString);
                    MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_ACCOUNTINFO_UPDATED,
                            NPStringFog.decode(""),
                            jsonObject.toString()));
                } catch (Exception e) {

                }

                MSLog.i(TAG, NPStringFog.decode(""));
                if (refreshCallBack != null) {
                    // processDone is called before the typed result callback, on both success and
                    // failure.
                    refreshCallBack.processDone();
                    // On success the typed callback gets a fixed decoded string as its data, not
                    // the login bean.
                    if (refreshCallBack instanceof RefreshResultCallBack) {
                        ((RefreshResultCallBack<String>) refreshCallBack).onSuccess(retCode, retMsg, NPStringFog.decode(""));
                    }
                }
            }

            @Override
            public void onFailure(int retCode, String retMsg, Object bean) {
                // On failure nothing is saved and no update message is posted. Only the callbacks
                // run.
                if (refreshCallBack != null) {
                    refreshCallBack.processDone();
                    if (refreshCallBack instanceof RefreshResultCallBack) {
                        ((RefreshResultCallBack<String>) refreshCallBack).onFailure(retCode, retMsg, bean);
                    }
                }
            }
        });
    }

    /**
     * All three overloads accept this base interface, and a null callback is allowed.
     */
    public interface RefreshCallBack {
        void processDone();
    }

    /**
     * Implementing this subtype in place of RefreshCallBack makes the retCode, retMsg and data
     * also reach the caller.
     */
    public interface RefreshResultCallBack<T> extends RefreshCallBack {

        void onSuccess(int retCode, String retMsg, T data);

        void onFailure(int retCode, String retMsg, Object data);
    }
}
