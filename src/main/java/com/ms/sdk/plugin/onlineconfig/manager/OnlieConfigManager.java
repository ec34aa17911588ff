/*
 * Holds the online configuration in a lazily created singleton and answers feature-switch queries
 * from it. initOnlineConfig must run first: it caches the request bean, its config and the
 * per-service sub-beans (login, payment, compliance, society, questionnaire) in fields. Every
 * query reads those fields and returns false or null while the bean it needs is still unset. Most
 * check methods map a caller key to one getter of a sub-bean through an equals chain against
 * decoded constants. They then treat the switch as on only when the value is non-empty and equals
 * another decoded constant.
 */
package com.ms.sdk.plugin.onlineconfig.manager;

import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.plugin.onlineconfig.bean.ConfigBean;
import com.ms.sdk.plugin.onlineconfig.bean.ConfigRequestBean;
import com.ms.sdk.plugin.onlineconfig.bean.IdsLoginBean;
import com.ms.sdk.plugin.onlineconfig.bean.IdsPaymentBean;
import com.ms.sdk.plugin.onlineconfig.bean.MsComplianceBean;
import com.ms.sdk.plugin.onlineconfig.bean.MsSocietyBean;
import com.ms.sdk.plugin.onlineconfig.bean.QuestionnaireBean;

import obfuse.NPStringFog;

/**
 * 在线配置管理器
 * */
public class OnlieConfigManager {
    private static final String TAG = "OnlineConfig:Manager";
    /**
     * The whole request bean as last passed to initOnlineConfig; no query in this class reads it
     * back.
     */
    private ConfigRequestBean mRequestBean;
    private ConfigBean mConfigBean;
    /**
     * Login sub-config; besides the login switch lookups it also drives the real-name and
     * usage-stats queries.
     */
    private IdsLoginBean mIdsLonginBean;
    private IdsPaymentBean mIdsPaymentBean;
    private MsSocietyBean mSocietyBean;
    private MsComplianceBean mComplianceBean;
    private QuestionnaireBean mQuestionnaireBean;

    /**
     * Shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static OnlieConfigManager mOnlieConfigManager;

    public static OnlieConfigManager getInstance() {
        // Locks on the class on every call, so concurrent first calls still create only one
        // instance.
        synchronized (OnlieConfigManager.class) {
            if (mOnlieConfigManager == null) {
                mOnlieConfigManager = new OnlieConfigManager();
            }
        }

        return mOnlieConfigManager;
    }

    public void initOnlineConfig(ConfigRequestBean bean) {
        // A null bean is ignored and leaves every cached field as it was.
        if (bean != null) {
            mRequestBean = bean;
            mConfigBean = bean.getConfig();
            // Sub-beans are reassigned only when a service config exists; otherwise they keep
            // values from an earlier call even though mConfigBean has just been replaced.
            if (mConfigBean != null && mConfigBean.getServiceConfig() != null) {
                mIdsLonginBean = mConfigBean.getServiceConfig().getIdsLogin();
                mIdsPaymentBean = mConfigBean.getServiceConfig().getIdsPayment();
                mComplianceBean = mConfigBean.getServiceConfig().getIdsCompliance();
                mSocietyBean = mConfigBean.getServiceConfig().getSocietyBean();
                mQuestionnaireBean = mConfigBean.getServiceConfig().getQuestionnaire();
            }
        }
    }

    /**
     * 是否是体验服
     */
    public boolean checkIsTrial() {
        // Requires a non-empty trial value before the comparison, so a missing config or a blank
        // trial field yields false.
        if (mConfigBean != null && !TextUtils.isEmpty(mConfigBean.getTrial())) {
            if (mConfigBean.getTrial().equals(NPStringFog.decode(""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取免登配置
     * */
    public IdsLoginBean getmIdsLonginBean(){
        return mIdsLonginBean;
    }
    /**
     * 登录模块
     * 查询登录功能(实名，绑定等)在线参数单元是否开启
     */
    public boolean checkLoginFunctionVisible(String loginParamsKey) {
        return getLoginFunctionVisible(mIdsLonginBean, loginParamsKey);
    }

    /**
     * 登陆模块
     */
    private boolean getLoginFunctionVisible(IdsLoginBean bean, String loginParamKey) {
        // Without login config every login switch reads as off.
        if (bean == null) {
            return false;
        }
        String isOpen = null;
        // The key must be non-null because equals is called on it; the first matching branch wins,
        // and a key that matches none leaves isOpen null.
        if (loginParamKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsUserCenterShowRealName();
        } else if (loginParamKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsQuickLoginShowSafeTip();
        } else if (loginParamKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsUserCenterShowPhoneBind();
        } else if (loginParamKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsUserCenterShowSetPassword();
        } else if (loginParamKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsUserCenterShowChangeAccount();
        } else if (loginParamKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsQuickAccount();
        } else if (loginParamKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsOneClickLogin();
        } else if (loginParamKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsUserCenterShowUploadWechatInfo();
        } else if (loginParamKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsCancelAccount();
        }

        // A null or empty value, including the unmatched-key case, is reported as off rather than
        // as an error.
        return !TextUtils.isEmpty(isOpen) && isOpen.equals(NPStringFog.decode(""));
    }

    /**
     * 支付模块
     * 查询支付方式(微信，支付宝)在线参数是否开启
     */
    public boolean checkPayFunctionVisible(String payParamsKey) {
        return getPayFunctionVisible(mIdsPaymentBean, payParamsKey);
    }

    /**
     * Same pattern as the login lookup: a null bean or an unknown key gives false.
     */
    private boolean getPayFunctionVisible(IdsPaymentBean bean, String payParamsKey) {
        if (bean == null) {
            return false;
        }
        String isOpen = null;
        // payParamsKey must be non-null because equals is invoked on it.
        if (payParamsKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsAliPayH();
        } else if (payParamsKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsAliPayAPP();
        } else if (payParamsKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsWechatPayH();
        } else if (payParamsKey.equals(NPStringFog.decode(""))) {
            isOpen = bean.getIsWechatPayAPP();
        }
        return !TextUtils.isEmpty(isOpen) && isOpen.equals(NPStringFog.decode(""));
    }

    /**
     * 问卷模块
     * 获取问卷在线配置是否开启
     */
    public boolean checkQuestionnaireFunctionVisible(String payParamsKey) {
        // Only one key is recognised; any other non-null key returns false.
        if (mQuestionnaireBean == null) {
            return false;
        }
        String isOpen = null;
        if (payParamsKey.equals(NPStringFog.decode(""))) {
            isOpen = mQuestionnaireBean.getIsQuestionnaire();
        }

        return !TextUtils.isEmpty(isOpen) && isOpen.equals(NPStringFog.decode(""));
    }

    /**
     * 查询问卷模块在线参数单元
     */
    public String getQuestionnaire(String questionnaireKey) {
        // Returns the questionnaire URL for the single recognised key, and null for any other key
        // or when no questionnaire config was loaded.
        if (mQuestionnaireBean == null) {
            return null;
        }
        String value = null;
        if (questionnaireKey.equals(NPStringFog.decode(""))) {
            value = mQuestionnaireBean.getQuestionnaireUrl();
        }
        return value;
    }

    /**
     * 获取合规数据
     */
    public MsComplianceBean getComplianceBean() {
        return mComplianceBean;
    }

    /**
     * 实名（登录）模块
     * 是否开启实名
     */
    public boolean isRealNameEnable() {
        if (mIdsLonginBean == null) {
            return false;
        }
        // getRealNameAuth must return non-null here, as equals is called on its result; any value
        // differing from the constant counts as enabled.
        return !mIdsLonginBean.getRealNameAuth().equals(NPStringFog.decode(""));
    }

    /**
     * 实名（登录）模块
     * 是否强制实名
     */
    public boolean isForceRealName() {
        if (mIdsLonginBean == null) {
            return false;
        }
        // Reads the same realNameAuth field as isRealNameEnable but returns true only on an exact
        // match with its own constant.
        return mIdsLonginBean.getRealNameAuth().equals(NPStringFog.decode(""));
    }

    /**
     * 是否是H5直播
     * return true:   开启H5直播
     */
    public boolean isH5LiveEnable() {
        if (mSocietyBean == null) {
            return false;
        }
        // The live switch value must be non-null, since equals is called on it directly.
        return mSocietyBean.getLiveSwitch().equals(NPStringFog.decode(""));
    }

    /**
     * 用户中心模块
     * 查询用户中心参数设置，是否开启用户市场统计
     */
    public boolean isUsageStatsEnable() {
        if (mIdsLonginBean == null) {
            return false;
        }
        // Unlike the real-name checks, a null value is guarded here and reads as disabled.
        return mIdsLonginBean.getUsageStatsEnable() != null
                && mIdsLonginBean.getUsageStatsEnable().equals(NPStringFog.decode(""));
    }
}
