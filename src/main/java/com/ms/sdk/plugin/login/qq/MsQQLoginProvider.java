/*
 * Exposes QQ login to the SDK router under the route path qqLogin and passes auth and isInstall
 * straight to MsQQLoginApiLogic. load registers the provider with the activity-lifecycle listener,
 * and onActivityResult hands the host's activity results on to the Tencent SDK.
 */
package com.ms.sdk.plugin.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/*
 *  QQ登录
 */
@Route(path = "qqLogin")
public class MsQQLoginProvider extends MsldLifecycles implements IProvider {

    @Override
    public void load(Context context) {
        //注册activity生命周期监听
        MsldLifecycleListener.get().register(this);
    }

    /**
     * qq授权
     *
     * @param context
     * @param uri
     * @param callBack
     */
    @MethodRoute(methodPath = "auth")
    public void auth(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsQQLoginApiLogic.auth(context, uri, callBack);
    }

    /**
     * qq是否安装
     *
     * @param context
     * @param uri
     * @return
     */
    @MethodRoute(methodPath = "isInstall", methodType = MethodType.SYNCHRONIZED)
    public boolean isInstall(Context context, Uri uri) {
        // Routed as SYNCHRONIZED, so the boolean goes back directly to the router caller. A
        // non-Activity context throws from checkContext.
        return MsQQLoginApiLogic.isInstall(context, uri);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //qq登录
        MsQQLoginApiLogic.onActivityResultData(requestCode, resultCode, data);
    }
}
