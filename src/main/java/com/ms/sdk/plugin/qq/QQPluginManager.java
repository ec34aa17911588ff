/*
 * Supplies one process-wide Tencent instance for QQ features, created lazily on first request. The
 * app id comes from a synchronous SDK router action. If the id is empty or creation throws, null
 * is returned and nothing is cached, so a later call tries again.
 */
package com.ms.sdk.plugin.qq;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.tencent.tauth.Tencent;

import obfuse.NPStringFog;

/**
 * QQ Tencent 实例管理对象
 */
public class QQPluginManager {
    public static final String TAG = "QQ-QQPluginManager";

    /**
     * Holder class: the singleton is built only when get() first touches it, relying on class
     * initialization to run the construction once.
     */
    private static class SingleTonFifthInner {
        private static final QQPluginManager SINGLETON = new QQPluginManager();
    }

    public static QQPluginManager get() {
        return SingleTonFifthInner.SINGLETON;
    }

    private Tencent mTencent;

    public Tencent getTencent(Context context) {
        try {
            if (null == mTencent) {
                String appid = (String) SDKRouter.getInstance().syncAction(context,
                        NPStringFog.decode(""), null);
                if (TextUtils.isEmpty(appid)) {
                    MSLog.i(NPStringFog.decode(""), "Tencent createInstance fail,appid == null");
                    return null;
                }
                mTencent = Tencent.createInstance(appid, context, context.getPackageName() + NPStringFog.decode(""));
            }
            return mTencent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
