/*
 * Reads online configuration held by OnlieConfigManager and exposes compliance flags, real-name
 * content and the available login methods. Each call fetches the current bean from the manager
 * again, so results reflect whatever the manager holds at that moment. Callers should expect null
 * or false when no configuration has been loaded yet.
 */
package com.ms.sdk.plugin.onlineconfig;

import android.text.TextUtils;

import com.ms.sdk.plugin.onlineconfig.bean.IdsLoginBean;
import com.ms.sdk.plugin.onlineconfig.bean.MsComplianceBean;
import com.ms.sdk.plugin.onlineconfig.manager.OnlieConfigManager;

import java.util.HashMap;

import obfuse.NPStringFog;

public class OnlineConfigApiLogic {


    private static final String TAG = "";

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialization
     * ensures it is created only once, even across threads.
     */
    private static class InnerClass {
        private static final OnlineConfigApiLogic INSTANCE = new OnlineConfigApiLogic();
    }

    public static OnlineConfigApiLogic getInstance() {
        return InnerClass.INSTANCE;
    }

    /**
     * 是否开启实名注册
     */
    public boolean isRealNameLimitEnable() {
        MsComplianceBean complianceBean = OnlieConfigManager.getInstance().getComplianceBean();
        // Gives false when no compliance bean is loaded; otherwise gives true whenever the flag
        // differs from the decoded constant.
        return complianceBean != null && !complianceBean.getNotRealNameLimit().equals(NPStringFog.decode(""));
    }

    /**
     * 是否开启防沉迷功能
     */
    public boolean isMinorsLimitEnable() {
        MsComplianceBean complianceBean = OnlieConfigManager.getInstance().getComplianceBean();
        // Follows the same rule as the real-name check, applied to the under-age flag.
        return complianceBean != null && !complianceBean.getUnderAgeLimit().equals(NPStringFog.decode(""));
    }

    /**
     * 获取合规在线参数模型
     */
    public MsComplianceBean getCompliance() {
        return OnlieConfigManager.getInstance().getComplianceBean();
    }

    /**
     * 获取实名制合规枚举字符串  getRealNameContentConfiguration
     */
    public String getRealNameContent() {
        MsComplianceBean complianceBean = OnlieConfigManager.getInstance().getComplianceBean();
        // Gives null when no compliance bean is loaded.
        return complianceBean != null ? complianceBean.getRealNameContentConfiguration() : null;
    }


    //get more login method from online config.
    public HashMap<String, String> getMoreLoginMethod() {
        // Gives null when no login bean is loaded. Otherwise it copies only the non-empty fields
        // under decoded keys, so the map holds zero to four entries, and it is empty when every
        // field is empty.
        IdsLoginBean bean = OnlieConfigManager.getInstance().getmIdsLonginBean();
        if (bean != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(bean.getIsDeviceLogin())) {
                hashMap.put(NPStringFog.decode(""), bean.getIsDeviceLogin());
            }
            if (!TextUtils.isEmpty(bean.getIsAccountLogin())) {
                hashMap.put(NPStringFog.decode(""), bean.getIsAccountLogin());
            }
            if (!TextUtils.isEmpty(bean.getIsQQLogin())) {
                hashMap.put(NPStringFog.decode(""), bean.getIsQQLogin());
            }
            if (!TextUtils.isEmpty(bean.getIsWeChatLogin())) {
                hashMap.put(NPStringFog.decode(""), bean.getIsWeChatLogin());
            }
            return hashMap;
        }
        return null;
    }

}
