/*
 * Router provider at "/login" that answers queries about the current login state. That state lives
 * in static fields of LoginHelper: mAccount, mOAuth, mUserId and isLedouLogin. Most queries are
 * synchronous reads; when the account or OAuth object is null they return false, 0 or a fallback
 * string instead of throwing. load registers the provider for notifications, and notify dispatches
 * each message code to LoginHelper to log out, update, delete, refresh or switch accounts, which
 * in turn changes what the getters return. The player-id list query is the only asynchronous route
 * and answers through its callback.
 */
package com.ms.sdk.plugin.login;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.logic.LoginHelper;

import obfuse.NPStringFog;

@Route(path = "/login")
public class LoginProvider implements IMsldNotify, IProvider {

    @Override
    public void load(Context context) {
        // This registration is what makes notify receive messages. If load never runs, account
        // changes are not delivered to this provider.
        MsldNotifyListener.get().register(this);
    }

    @MethodRoute(methodPath = "isLedouLogin", methodType = MethodType.SYNCHRONIZED)
    public boolean isLedouLogin(Context activityContext, Uri uri) {
        // Reads the flag directly, with no mAccount check.
        return LoginHelper.isLedouLogin;
    }

    /**
     * 是否已经登录
     */
    @MethodRoute(methodPath = "isLogined", methodType = MethodType.SYNCHRONIZED)
    public boolean isLogined(Context activityContext, Uri uri) {
        // Logged-in status is decided only by whether an account object is present.
        return LoginHelper.mAccount != null;
    }

    /**
     * 获取 MSLDAccount
     */
    @MethodRoute(methodPath = "getMSLDAccount", methodType = MethodType.SYNCHRONIZED)
    public MSLDAccount getMSLDAccount(Context activityContext, Uri uri) {
        // Returns the same instance LoginHelper holds, or null, so a caller's changes to it are
        // visible to LoginHelper.
        return LoginHelper.mAccount;
    }

    /**
     * 获取 String MSLDAccount
     */
    @MethodRoute(methodPath = "getMSLDAccountString", methodType = MethodType.SYNCHRONIZED)
    public String getMSLDAccountString(Context activityContext, Uri uri) {
        // Yields null both when there is no account and when serialization throws.
        return beanToString(LoginHelper.mAccount);
    }

    /**
     * 是否已实名认证
     */
    @MethodRoute(methodPath = "getCertification", methodType = MethodType.SYNCHRONIZED)
    public boolean getCertification(Context activityContext, Uri uri) {
        // No account is reported as not verified.
        if (null == LoginHelper.mAccount) {
            return false;
        }
        return LoginHelper.mAccount.realNameVerified;
    }

    /**
     * 是否为未成年
     */
    @MethodRoute(methodPath = "isMinor", methodType = MethodType.SYNCHRONIZED)
    public boolean isMinor(Context activityContext, Uri uri) {
        if (null == LoginHelper.mAccount) {
            return false;
        }
        return LoginHelper.mAccount.isMinors;
    }

    /**
     * 获取年龄
     */
    @MethodRoute(methodPath = "getAge", methodType = MethodType.SYNCHRONIZED)
    public int getAge(Context activityContext, Uri uri) {
        // With no account the age is 0, which callers cannot tell apart from a stored age of 0.
        if (null == LoginHelper.mAccount) {
            return 0;
        }
        return LoginHelper.mAccount.age;
    }

    /**
     * 是否游客登录
     */
    @MethodRoute(methodPath = "isGuestLogin", methodType = MethodType.SYNCHRONIZED)
    public boolean isGuestLogin(Context activityContext, Uri uri) {
        if (LoginHelper.mAccount == null) {
            return false;
        }
        return LoginHelper.mAccount.isVisitor;
    }

    /**
     * 获取本次登录的登录类型
     */
    @MethodRoute(methodPath = "getLoginType", methodType = MethodType.SYNCHRONIZED)
    public String getLoginType(Context activityContext, Uri uri) {
        if (LoginHelper.mAccount == null) {
            // Returns the fallback string when no account is present; the string getters below
            // follow the same pattern.
            return NPStringFog.decode("");
        }
        return LoginHelper.mAccount.loginType;
    }

    /**
     * 获取本次登录的pid
     */
    @MethodRoute(methodPath = "getPlayerId", methodType = MethodType.SYNCHRONIZED)
    public String getPlayerId(Context activityContext, Uri uri) {
        if (LoginHelper.mAccount == null) {
            return NPStringFog.decode("");
        }
        return LoginHelper.mAccount.playerId;
    }

    /**
     * 获取本次登录的openid
     */
    @MethodRoute(methodPath = "getOpenId", methodType = MethodType.SYNCHRONIZED)
    public String getOpenId(Context activityContext, Uri uri) {
        if (LoginHelper.mAccount == null) {
            return NPStringFog.decode("");
        }
        return LoginHelper.mAccount.openId;
    }

    /**
     * 获取本次登录的渠道openid(thirdPartyOpenId)
     */
    @MethodRoute(methodPath = "getChannelOpenId", methodType = MethodType.SYNCHRONIZED)
    public String getChannelOpenId(Context activityContext, Uri uri) {
        if (null == LoginHelper.mAccount) {
            return NPStringFog.decode("");
        }
        return LoginHelper.mAccount.thirdPartyOpenId;
    }

    /**
     * 获取userId
     */
    @MethodRoute(methodPath = "getUserId", methodType = MethodType.SYNCHRONIZED)
    public String getUserId(Context activityContext, Uri uri) {
        // Read from its own field rather than from mAccount, so no null-account guard is applied
        // here.
        return LoginHelper.mUserId;
    }

    /**
     * 是否为新用户
     */
    @MethodRoute(methodPath = "isNewPlayer", methodType = MethodType.SYNCHRONIZED)
    public boolean isNewPlayer(Context activityContext, Uri uri) {
        if (null == LoginHelper.mAccount) {
            return false;
        }
        return LoginHelper.mAccount.newPlayer;
    }

    /**
     * 获取token类型
     */
    @MethodRoute(methodPath = "getTokenType", methodType = MethodType.SYNCHRONIZED)
    public String getTokenType(Context activityContext, Uri uri) {
        // The token getters are guarded on mOAuth rather than mAccount.
        if (null == LoginHelper.mOAuth) {
            return NPStringFog.decode("");
        }
        return LoginHelper.mOAuth.tokenType;
    }

    /**
     * 获取token
     */
    @MethodRoute(methodPath = "getAccessToken", methodType = MethodType.SYNCHRONIZED)
    public String getAccessToken(Context activityContext, Uri uri) {
        if (null == LoginHelper.mOAuth) {
            return NPStringFog.decode("");
        }
        return LoginHelper.mOAuth.accessToken;
    }

    /**
     * 获取多账号 playerId 列表
     */
    @MethodRoute(methodPath = "getPlayerIdList")
    public void getPlayerIdList(Context activityContext, Uri uri, SDKRouterCallBack callBack) {
        // Not synchronous: the result reaches the caller only through callBack, and the context
        // and uri are passed through unchanged.
        LoginHelper.queryPidList(activityContext, uri, callBack);
    }

    /**
     * 外部通知
     */
    @Override
    public void notify(MsldMessage message) {
        // Codes without a case are ignored.
        switch (message.code) {

            case NotifyCode.INNER_CODE_LOGOUT: // 登出
                LoginHelper.logout();
                break;
            case NotifyCode.INNER_CODE_ACCOUNTINFO_UPDATED: // 更新账号信息
                // The update, delete and refresh cases cast the payload to String, so these
                // messages must carry String data or the cast throws.
                LoginHelper.updatedAccountInfo((String) message.data);
                break;
            case NotifyCode.INNER_CODE_DELETE_ACCOUNT: // 注销账号
                LoginHelper.deleteAccount((String) message.data);
                break;
            case NotifyCode.INNER_CODE_REFRESH_ACCOUNT: // 刷新token
                LoginHelper.refreshAccount((String) message.data);
                break;
            case NotifyCode.INNER_CODE_SWITCH_ACCOUNT:// 切换账号
                // The switch cases pass the raw payload, leaving its interpretation to
                // LoginHelper.
                LoginHelper.ledouSwitchAccount(message.data);
                break;
            case NotifyCode.INNER_CODE_CHANNEL_SWITCH_ACCOUNT: // 切换渠道账号
                LoginHelper.channelSwitchAccount(message.data);
                break;
            default:
                break;
        }
    }

    /**
     * 将对象转换成 json 字符串
     */
    private String beanToString(MSLDAccount account){
        // Any Gson exception is swallowed and falls through to return null, the same result as
        // having no account.
        try {
            if(account != null){
                return MSGson.newGson().toJson(account);
            }
        }catch (Exception e){

        }
        return null;
    }
}
