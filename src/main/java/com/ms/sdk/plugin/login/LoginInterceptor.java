/*
 * Router interceptor with priority 100 that checks each routed call's module path and decides
 * whether it must pass through login first. For the first two paths, a preparatory router action
 * runs; only when it succeeds is the call handed to LoginHelper.login. On failure, the caller's
 * own callback receives ERROR_NO_ROUTE_MATCHED and the interceptor chain is interrupted. Paths in
 * the long listed group go straight to login, two other paths go to channel login or logout, and
 * all remaining paths continue untouched.
 */
package com.ms.sdk.plugin.login;

import android.content.Context;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Interceptor;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.logic.LoginHelper;

import obfuse.NPStringFog;

@Interceptor(priority = 100) // 登录拦截器
public class LoginInterceptor implements IInterceptor {

    /**
     * Every branch hands the callback on exactly once: to LoginHelper, to onInterrupt, or to
     * onContinue. A branch that did none of these would leave the routed call unresolved.
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        String path = postcard.getModulePath();

        // 先执行前置操作，成功后再进入登录流程
        if(NPStringFog.decode("").equals(path) || NPStringFog.decode("").equals(path)){

            SDKRouter.getInstance().action(postcard.getmActivityContext(), NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String invokeRouteRuleName, Object data) {
                    LoginHelper.login(postcard, callback);
                }
    
                @Override
                public void onFail(int statusCode, String msg, Object data) {
                    // The failure is reported to the original caller first, with the pre-step's
                    // message and data, so the caller is informed even though the chain is then
                    // interrupted.
                    postcard.getSdkRouterCallBack().onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, msg, data);
                    callback.onInterrupt(new Throwable(NPStringFog.decode("")));
                }
            });
            
        }else if (!(NPStringFog.decode("").equals(path) || NPStringFog.decode("").equals(path)
                || NPStringFog.decode("").equals(path)
                || NPStringFog.decode("").equals(path) || NPStringFog.decode("").equals(path)
                || NPStringFog.decode("").equals(path) || NPStringFog.decode("").equals(path)
                || NPStringFog.decode("").equals(path) || NPStringFog.decode("").equals(path)
                || NPStringFog.decode("").equals(path) || NPStringFog.decode("").equals(path)
                || NPStringFog.decode("").equals(path) || NPStringFog.decode("").equals(path)
                || NPStringFog.decode("").equals(path) || NPStringFog.decode("").equals(path))) {
            // This is reached only for paths outside the listed group. Two of them are routed to
            // channel login and channel logout, and everything else proceeds unchanged.
            if(NPStringFog.decode("").equals(path)){
                LoginHelper.channelLogin(postcard, callback);
            }else if(NPStringFog.decode("").equals(path)){
                LoginHelper.channelLogout(postcard, callback);
            }else{
                callback.onContinue(postcard);
            }
        } else { // 登录相关路径进入登录流程
            LoginHelper.login(postcard, callback);
        }
    }

    /**
     * No setup is needed when the interceptor loads.
     */
    @Override
    public void load(Context context) {

    }
}
