/*
 * Static facade over the SDK's parameter store. Each getter passes a key to get, which runs
 * MsParams.init on first use while initSuccess is false and then reads from the ParamsWrapper
 * singleton. Results are cast to String, so a missing key gives null and a value of another type
 * throws ClassCastException. getMSLDConfig gathers several values into one MSLDConfig, getEnvMode
 * reads MsEnvClient instead of the store, and save writes into the store.
 */
package com.ms.sdk.core.manager;

import android.content.Context;

import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core.bean.MSLDConfig;
import com.ms.sdk.core.data.MsParams;
import com.ms.sdk.core.data.ParamsWrapper;
import com.ms.sdk.core.env.MsEnvClient;

import obfuse.NPStringFog;

public class DataWarehouse {

    /**
     * 获取参数配置
     *
     * @param context
     * @return
     */
    public static MSLDConfig getMSLDConfig(Context context) {
        return generateMsConfig(context);
    }

    private static MSLDConfig generateMsConfig(Context context) {
        MSLDConfig config = new MSLDConfig();
        // The trial flag comes from a router sync action on the cached Application, not from the
        // parameter store; the result is cast to Boolean.
        config.isTrial = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        // Each of these getters goes through get, so the first one triggers lazy initialization if
        // needed.
        config.appId = getAppID(context);
        config.appKey = getAppKey(context);
        config.publicKey = getPublicKey(context);
        config.channelId = getChannelID(context);
        config.channelGroupId = getChannelGroupID(context);
        config.appSecret = getAppSecret(context);
        return config;
    }

    /**
     * 获取deviceID
     *
     * @param context
     * @return
     */
    public static String getDeviceID(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取appId
     *
     * @param context
     * @return
     */
    public static String getAppID(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取appKey
     *
     * @param context
     * @return
     */
    public static String getAppKey(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取appSecret
     *
     * @param context
     * @return
     */
    public static String getAppSecret(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取RSA公匙
     *
     * @param context
     * @return
     */
    public static String getPublicKey(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取渠道sdk参数
     *
     * @param context
     * @return
     */
    public static String getChannelSdkParam(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取渠道标识
     *
     * @param context
     * @return
     */
    public static String getChannelIdentifier(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取网关host
     *
     * @param context
     * @return
     */
    public static String getMsHost(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    public static String getMsHostPure(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取qq appID
     *
     * @param context
     * @return
     */
    public static String getQQAppID(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取微信app id
     *
     * @param context
     * @return
     */
    public static String getWxAppID(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    public static String getWxAppSecret(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取渠道id
     *
     * @param context
     * @return
     */
    public static String getChannelID(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取渠道组id
     *
     * @param context
     * @return
     */
    public static String getChannelGroupID(Context context) {
        String def = NPStringFog.decode("");
        // Falls back to def only when the stored value is null; an empty string is returned as-is,
        // unlike getCompanyEntity.
        Object object = get(context, "");
        if (object != null) {
            return (String) object;
        }
        return def;
    }

    /**
     * 获取sdk版本号
     *
     * @param context
     * @return
     */
    public static String getSdkVersion(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取apk version
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 获取渠道平台appId
     *
     * @param context
     * @return
     */
    public static String getChannelAppID(Context context) {
        return (String) get(context, NPStringFog.decode(""));
    }

    /**
     * 开发环境：0:在线模式；1:测试模式； 2:沙盒模式；3:开发模式；
     * @param context
     * @return
     */
    public static int getEnvMode(Context context) {
        // The context is ignored; the value stays 0 (online mode) until MsEnvClient's asynchronous
        // initialize has decoded a config.
        return MsEnvClient.getInstance().getEnvMode();
    }

    /**
     * 获取运营主体状态
     *
     * @param context
     * @return
     */
    public static String getCompanyEntity(Context context) {
        String def = NPStringFog.decode("");
        String companyEntity = (String) get(context, NPStringFog.decode(""));
        // Both null and empty values fall back to def.
        return TextUtils.isEmpty(companyEntity) ? def : companyEntity;
    }

    public static Object get(Context context, String key) {
        // Lazy init: MsParams.init runs only while initSuccess is false, so the first get also
        // loads the parameters.
        if (!MsParams.initSuccess)
            MsParams.init(context);
        return ParamsWrapper.get().getParam(key);
    }

    public static void save(String key, String str) {
        // Writes straight through ParamsWrapper, skipping the MsParams initialization check that
        // get performs.
        ParamsWrapper.get().put(key, str);
    }
}
