/*
 * Exposes the online-configuration plugin to the SDK router, which reaches each @MethodRoute
 * method by its path, either synchronously or with a callback. load only hooks activity
 * lifecycles. The init route registers a network broadcast receiver, reads the config cache and
 * starts a request whose result sets isInit and goes to the caller's callback. Activity resumes
 * and matching broadcasts ask OnlineConfigRequest to update, and any activity's destroy
 * unregisters the receiver. The query routes read flags or values from the OnlieConfigManager or
 * OnlineConfigApiLogic singletons, so their answers reflect whatever config those hold at the
 * moment of the call.
 */
package com.ms.sdk.plugin.onlineconfig;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.onlineconfig.bean.MsComplianceBean;
import com.ms.sdk.plugin.onlineconfig.logic.OnlineConfigRequest;
import com.ms.sdk.plugin.onlineconfig.manager.OnlieConfigManager;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * The router resolves this provider under this path, and each method path below is looked up
 * within it.
 */
@Route(path = "onlineconfig")
public class OnlineConfigProvider implements IProvider {

    /**
     * Log tag shared by the provider and both inner classes.
     */
    private static final String TAG = "";
    /**
     * The registered receiver, or null when none is registered; register and unregister both check
     * it, so at most one receiver is active at a time.
     */
    private NetworkStateListener mNetworkStateListener;

    /**
     * 初始在线配置请求结束（成功或失败）后置为 true
     */
    public static boolean isInit = false;

    /**
     * Only lifecycle callbacks are set up here; no receiver is registered and no request is sent
     * until the init route runs.
     */
    @Override
    public void load(Context context) {
        MsldLifecycleListener.get().register(new Lifecycles());
    }

    /**
     * Does nothing when a receiver already exists, so calling init again does not add a second
     * receiver that would trigger a duplicate update per broadcast. It registers on the
     * application context so the receiver is not bound to one activity.
     */
    private void registerNetworkListener() {
        if (mNetworkStateListener == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NPStringFog.decode(""));
            mNetworkStateListener = new NetworkStateListener();
            ApplicationCache.get().registerReceiver(mNetworkStateListener, intentFilter);
        }
    }

    /**
     * The field is cleared after unregistering, so a second destroy skips the call (Android throws
     * IllegalArgumentException for an unknown receiver) and a later init can register again.
     */
    private void unRegisterNetworkListener() {
        if (mNetworkStateListener != null) {
            ApplicationCache.get().unregisterReceiver(mNetworkStateListener);
            mNetworkStateListener = null;
        }
    }

    /**
     * Synchronous route that returns OnlineConfigRequest's answer unchanged; the ternary adds
     * nothing.
     */
    @MethodRoute(methodPath = "isNeedWaitingGetOnlineConfig", methodType = MethodType.SYNCHRONIZED)
    public boolean isNeedWaitingGetOnlineConfig(Context context, Uri extraData) {
        return OnlineConfigRequest.isNeedWaitingGetOnlineConfig() ? true : false;
    }

    /**
     * Steps run in this order: receiver, cache read, network request. callBack must not be null,
     * because both request outcomes call it.
     */
    @MethodRoute(methodPath = "init")
    public void init(final Context context, Uri extraData, final SDKRouterCallBack callBack) {
        MSLog.d(TAG, NPStringFog.decode(""));
        registerNetworkListener();
        MSLog.d(TAG, NPStringFog.decode(""));
        OnlineConfigRequest.getConfigCache();
        MSLog.d(TAG, NPStringFog.decode(""));
        // Uses the application context rather than the caller's context; the argument 2 is passed
        // through unchanged.
        OnlineConfigRequest.request(ApplicationCache.get(), 2, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String code, Object object) {
                // isInit is set before the caller is notified, so code inside the caller's
                // onSuccess already sees true.
                isInit = true;
                callBack.onSuccess(code, object);
            }

            @Override
            public void onFail(int code, String msg, Object object) {
                // Failure sets isInit as well, so isInit means the first request finished, not
                // that it succeeded.
                isInit = true;
                callBack.onFail(code, msg, object);
            }
        });
    }

    /**
     * Each login-feature route below passes its own fixed key to checkLoginFunctionVisible; only
     * the key differs between them.
     */
    @MethodRoute(methodPath = "isShowRealName", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowRealName(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isShowSafeTip", methodType = MethodType.SYNCHRONIZED)
    public boolean isQuickLoginShowSafeTip(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isShowPhoneBind", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowPhoneBind(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isShowSetPassWord", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowSetPassword(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isShowChangeAccount", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowChangeAccount(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isShowDeleteAccount", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowDeleteAccount(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isShowCreateVisitor", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowCreateVisitor(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isUserCenterShowUploadWechatInfo", methodType = MethodType.SYNCHRONIZED)
    public boolean isUserCenterShowUploadWechatInfo(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isOneClickLogin", methodType = MethodType.SYNCHRONIZED)
    public boolean isOneClickLogin(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible(NPStringFog.decode(""));
    }

    /**
     * The payment routes follow the same pattern but query checkPayFunctionVisible, each with its
     * own key.
     */
    @MethodRoute(methodPath = "", methodType = MethodType.SYNCHRONIZED)
    public boolean isAliPayH5(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkPayFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isAliPayAPP", methodType = MethodType.SYNCHRONIZED)
    public boolean isAliPayAPP(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkPayFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isWechatPayH5", methodType = MethodType.SYNCHRONIZED)
    public boolean isWechatPayH5(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkPayFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isWechatPaAPP", methodType = MethodType.SYNCHRONIZED)
    public boolean isWechatPaAPP(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkPayFunctionVisible(NPStringFog.decode(""));
    }

    /**
     * These two switches come from dedicated getters on the manager and take no key.
     */
    @MethodRoute(methodPath = "isH5LiveEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isH5LiveEnable(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().isH5LiveEnable();
    }

    @MethodRoute(methodPath = "isUsageStatsEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isUsageStatsEnable(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().isUsageStatsEnable();
    }

    /**
     * Visibility and URL of the questionnaire are looked up with separate keys through separate
     * manager calls.
     */
    @MethodRoute(methodPath = "isQuestionnaire", methodType = MethodType.SYNCHRONIZED)
    public boolean isQuestionnaire(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkQuestionnaireFunctionVisible(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "getQuestionnaireUrl", methodType = MethodType.SYNCHRONIZED)
    public String getQuestionnaireUrl(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().getQuestionnaire(NPStringFog.decode(""));
    }

    @MethodRoute(methodPath = "isTrial", methodType = MethodType.SYNCHRONIZED)
    public boolean isTrial(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().checkIsTrial();
    }

    @MethodRoute(methodPath = "isRealNameEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isRealNameEnable(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().isRealNameEnable();
    }

    @MethodRoute(methodPath = "isForceRealName", methodType = MethodType.SYNCHRONIZED)
    public boolean isForceRealName(Context context, Uri extraData) {
        return OnlieConfigManager.getInstance().isForceRealName();
    }

    /**
     * The compliance and real-name routes from here on read from OnlineConfigApiLogic instead of
     * OnlieConfigManager, apart from the two login-config getters.
     */
    @MethodRoute(methodPath = "isMinorsLimitEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isMinorsLimitEnable(Context context, Uri extraData) {
        return OnlineConfigApiLogic.getInstance().isMinorsLimitEnable();
    }

    @MethodRoute(methodPath = "isRealNameLimitEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isRealNameLimitEnable(Context context, Uri extraData) {
        return OnlineConfigApiLogic.getInstance().isRealNameLimitEnable();
    }

    @MethodRoute(methodPath = "getCompliance", methodType = MethodType.SYNCHRONIZED)
    public MsComplianceBean getCompliance(Context context, Uri extraData) {
        return OnlineConfigApiLogic.getInstance().getCompliance();
    }

    /**
     * Returns null while the manager holds no login bean, for example before any config is loaded,
     * so callers must handle null.
     */
    @MethodRoute(methodPath = "getLoginUnderAgeConfig", methodType = MethodType.SYNCHRONIZED)
    public String getLoginUnderAgeConfig(Context context, Uri extraData) {
        if (OnlieConfigManager.getInstance().getmIdsLonginBean() != null) {
            return OnlieConfigManager.getInstance().getmIdsLonginBean().getUnderAgeConfig();
        }
        return null;
    }

    /**
     * Same null rule as the under-age config: null until a login bean is present.
     */
    @MethodRoute(methodPath = "getLoginGuestConfig", methodType = MethodType.SYNCHRONIZED)
    public String getLoginGuestConfig(Context context, Uri extraData) {
        if (OnlieConfigManager.getInstance().getmIdsLonginBean() != null) {
            return OnlieConfigManager.getInstance().getmIdsLonginBean().getGuestConfig();
        }
        return null;
    }

    @MethodRoute(methodPath = "getRealNameContent", methodType = MethodType.SYNCHRONIZED)
    public String getRealNameContent(Context context, Uri extraData) {
        return OnlineConfigApiLogic.getInstance().getRealNameContent();
    }

    @MethodRoute(methodPath = "getMoreLoginMethod", methodType = MethodType.SYNCHRONIZED)
    public HashMap<String, String> getMoreLoginMethod(Context context, Uri extraData) {
        return OnlineConfigApiLogic.getInstance().getMoreLoginMethod();
    }

    /**
     * A non-static inner class, so onDestroy can reach the provider's receiver field through
     * unRegisterNetworkListener.
     */
    private class Lifecycles extends MsldLifecycles {
        @Override
        public void onResume(Activity activity) {
            super.onResume(activity);
            MSLog.d(TAG, NPStringFog.decode(""));
            // Every activity resume requests an update, using the application context rather than
            // the resumed activity.
            OnlineConfigRequest.update(ApplicationCache.get());
        }

        @Override
        public void onDestroy(Activity activity) {
            // The destroy of any single activity removes the receiver; it is only registered again
            // when init runs again.
            unRegisterNetworkListener();
        }
    }

    /**
     * Created and registered only by registerNetworkListener and removed by
     * unRegisterNetworkListener.
     */
    public class NetworkStateListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose action equals the decoded value trigger an update, and they
            // use the context the receiver was called with.
            if (intent.getAction().equals(NPStringFog.decode(""))) {
                MSLog.d(TAG, NPStringFog.decode(""));
                OnlineConfigRequest.update(context);
            }
        }
    }

}
