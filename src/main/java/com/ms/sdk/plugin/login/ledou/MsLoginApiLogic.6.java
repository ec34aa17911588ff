package com.ms.sdk.plugin.login.ledou;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.util.CheckNullUtil;
import java.util.HashMap;

import obfuse.NPStringFog;

public class MsLoginApiLogic {

    private static MsLoginApiLogic instance;
    boolean isWechatAuth = false;

    private MsLoginApiLogic() {

    }

    public static MsLoginApiLogic getInstance() {
        if (instance == null) {
            instance = new MsLoginApiLogic();
        }
        return instance;
    }


    /**
     * onResume方法中调用，处理微信授权回调事件上报
     */
    public void onResume(Activity context) {
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + isWechatAuth);
        if (isWechatAuth) {
            // 延迟检查，若仍处于授权状态则上报回调
            MsThreadUtil.postDelayedMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isWechatAuth) {
                        reportWechatAuthCallback();
                        isWechatAuth = false;
                    }
                }
            }, 5000L);
        }
    }

    /**
     * 初始化登录 SDK，缓存公共信息
     */
    public void init(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        try {
            cacheCommonInfo(context, uri);
            sdkRouterCallBack.onSuccess(NPStringFog.decode(""), "");
        } catch (IllegalArgumentException e) {
            MSLog.w(NPStringFog.decode(""), "");
            e.printStackTrace();
            sdkRouterCallBack.onFail(-12001, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        } catch (Exception e) {
            e.printStackTrace();
            sdkRouterCallBack.onFail(-12001, NPStringFog.decode(""), null);
        }
    }

    /**
     * 缓存基础信息
     */
    private void cacheCommonInfo(Context context, Uri uri) throws Exception {
        String msUrl = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String msReportUrl = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String gameId = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String appNameProp = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String privacyUrl = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));
        String userUrl = CheckNullUtil.checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));

        saveObjectToCache(NPStringFog.decode(""), msUrl);
        saveObjectToCache(NPStringFog.decode(""), msReportUrl);
        saveObjectToCache(NPStringFog.decode(""), gameId);
        saveObjectToCache(NPStringFog.decode(""), appNameProp);
        saveObjectToCache(NPStringFog.decode(""), privacyUrl);
        saveObjectToCache(NPStringFog.decode(""), userUrl);

        Object result = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), new HashMap<>());
        String cacheKey = CheckNullUtil.checkNotEmpty((String) result, NPStringFog.decode(""));
        saveObjectToCache(NPStringFog.decode(""), cacheKey);
    }


}
