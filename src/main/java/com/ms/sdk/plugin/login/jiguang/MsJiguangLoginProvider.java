/*
 * Exposes a one-click login to the SDK router under the path "jiguangLogin", and hands each routed
 * call (init, checkAuthEnable, auth, closeAuth) to static methods of MsJiguangLoginApiLogic. load
 * registers the instance for lifecycle and notify events. The lifecycle callbacks keep mActivity
 * current, and init's permission check reads it. Most routed work is posted to the main looper, so
 * those methods return before it runs. If init has not finished, checkAuthEnable defers its answer
 * through OneTimeResultCallbackMap.
 */
package com.ms.sdk.plugin.login.jiguang;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.permission.MsPrePermissionManager;
import com.ms.sdk.base.permission.request.PermissionManager;
import com.ms.sdk.base.permission.request.PermissionUtil;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalInfo;

import obfuse.NPStringFog;

/**
 * <p>Description: 极光登录
 * 
 */
@Route(path = "jiguangLogin")
public class MsJiguangLoginProvider extends MsldLifecycles implements IProvider, IMsldNotify {

    private static final String TAG = "d5g-MsJiguangLogin";
    /**
     * Set in onCreate and cleared in onDestroy, so it holds the latest created activity or null;
     * it is read only inside init's posted task.
     */
    private Activity mActivity;

    @Override
    public void load(Context context) {
        MSLog.i(NPStringFog.decode(""),"load");
        // Registration lets this provider receive onCreate, onDestroy and
        // onRequestPermissionsResult, and lets notify see SDK messages; without it mActivity is
        // never set.
        MsldLifecycleListener.get().register(this);
        MsldNotifyListener.get().register(this);
        //请求预定义的权限
        MsPrePermissionManager.get().request(NPStringFog.decode(""));
    }

    @Override
    public void notify(MsldMessage msg) {
        // Only two codes are handled; every other message is ignored.
        switch (msg.code) {
            case NotifyCode.INNER_CODE_INIT_SUCCESS:
                // The callback is empty, so success or failure of this router action has no effect
                // here.
                SDKRouter.getInstance().action(ApplicationCache.get(), NPStringFog.decode(""), null,
                        new SDKRouterCallBack() {
                    @Override
                    public void onFail(int code, String message, Object data) {}

                    @Override
                    public void onSuccess(String message, Object data) {}
                });
                break;
            case NotifyCode.INNER_CODE_ONLINE_CONFIG_SUCCESS:
                // The flag is static on MsJiguangLoginApiLogic, so setting it here is seen by all
                // its callers.
                MsJiguangLoginApiLogic.IsGetOnlineConfig = true;
                MSLog.i(NPStringFog.decode(""),"IsGetOnlineConfig true");
                break;
            default:
                break;
        }

    }

    @MethodRoute(methodPath = "init")
    public void init(final Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""),"init ");

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    //判断是否有权限
                    if (PermissionUtil.checkPermission(mActivity, NPStringFog.decode(""))) {
                        //有权限
                        MSLog.i(NPStringFog.decode(""),"jiguang have Permission");
                        // Runs only when the permission is already granted; otherwise the
                        // no-permission init path records that state instead.
                        MsJiguangLoginApiLogic.init(context);
                    } else {
                        MSLog.i(NPStringFog.decode(""),"jiguang requestPermission no granted");
                        //无权限,不init
                        MsJiguangLoginApiLogic.initNoPermission(context);

                    }
                } catch (Exception e) {
                    // Any exception from the permission check or init is reported as an
                    // "exception" event and then swallowed, so the routed caller hears nothing.
                    MsJiguangLoginApiLogic.jgReport(new NormalInfo(
                            NPStringFog.decode(""),
                            "oneclick_getPhonePrivileges",
                            NPStringFog.decode(""),
                            "exception"));
                    e.printStackTrace();
                }
            }
        };

        // Posting defers the task to the main thread, so init returns at once, even when called on
        // the main thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(task);

    }

    @MethodRoute(methodPath = "checkAuthEnable")
    public void checkAuthEnable(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""),"login -> checkAuthEnable ");
        // The button-open or button-close event is reported on every call, before and regardless
        // of the init state.
        if (MsJiguangLoginApiLogic.isOneClickLogin(context)) {
            //用户配置为显示一键登录按钮
            MsJiguangLoginApiLogic.jgReport(new NormalInfo(
                    NPStringFog.decode(""),
                    "buttonResults_open",
                    NPStringFog.decode(""),
                    ""));
        }else {
            //用户配置为隐藏一键登录按钮
            MsJiguangLoginApiLogic.jgReport(new NormalInfo(
                    NPStringFog.decode(""),
                    "buttonResults_close",
                    NPStringFog.decode(""),
                    ""));
        }

        // Three outcomes: init succeeded answers from the one-click setting, init failed answers
        // with failure, and the remaining case waits for the init result.
        if (MsJiguangLoginApiLogic.isInitSuccess()) {
            MSLog.i(NPStringFog.decode(""),"checkAuthEnable isInitSuccess");
            if (MsJiguangLoginApiLogic.isOneClickLogin(context)) {
                MSLog.i(NPStringFog.decode(""),"checkAuthEnable onSuccess");
                callBack.onSuccess(NPStringFog.decode(""), null);
            }else {
                //初始化成功,isOneClickLogin=false
                MSLog.i(NPStringFog.decode(""),"checkAuthEnable onFail -- isOneClickLogin: false");
                // Init succeeded but the one-click setting is off, so the caller still gets
                // ERROR_UNKNOWN_ERROR.
                callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR,
                        NPStringFog.decode(""),
                        "");
            }
        } else {
            //初始化未成功
            if (MsJiguangLoginApiLogic.isInitFail()) {
                MSLog.i(NPStringFog.decode(""),"checkAuthEnable isInitFail -- onFail");
                callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR,
                        NPStringFog.decode(""),
                        "");
            } else {
                //正在初始化,等待回调
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MSLog.i(NPStringFog.decode(""),"checkAuthEnable wait callback");

                            // The handler is stored under a key and runs when the init result for
                            // that key is delivered. Code 0 maps to onSuccess, and any other code
                            // is passed on unchanged to onFail with its message and data.
                            OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
                                @Override
                                public void onFinish(PluginResultBean pluginResultBean) {
                                    if (pluginResultBean.getCode() == 0) {
                                        MSLog.i(NPStringFog.decode(""),"checkAuthEnable callback onSuccess");
                                        callBack.onSuccess(pluginResultBean.getMessage(), pluginResultBean.getData());
                                    } else {
                                        MSLog.i(NPStringFog.decode(""),"checkAuthEnable callback onFail");
                                        callBack.onFail(pluginResultBean.getCode(),
                                                pluginResultBean.getMessage(), pluginResultBean.getData());
                                    }
                                }
                            });

                        } catch (Exception e) {
                            MsJiguangLoginApiLogic.jgReport(new NormalInfo(
                                    NPStringFog.decode(""),
                                    "authorize_request",
                                    NPStringFog.decode(""),
                                    "jiguang_wait_fail"));
                            e.printStackTrace();
                            // If registering the handler throws, the caller is failed at once so
                            // it is not left waiting.
                            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR,
                                    NPStringFog.decode(""),
                                    "");
                        }
                    }
                };
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(task);
            }
        }

    }

    @MethodRoute(methodPath = "auth")
    public void auth(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""),"loginAuth ");
        // auth时，先检测网络环境
        if(!MsJiguangLoginApiLogic.checkVerifyEnable(context)){
            MSLog.i(NPStringFog.decode(""), "auth 之前发现网络不满足 return ");
            // The same -14003 code is used for the network, permission and exception failures, so
            // callers can tell them apart only by the message.
            callBack.onFail(-14003, NPStringFog.decode(""), null);
            return;
        }
        Runnable task = new Runnable() {
            public void run() {

                try {
                    // Unlike init, this checks the permission against the passed context rather
                    // than mActivity.
                    if (PermissionUtil.checkPermission(context, NPStringFog.decode(""))) {

                        // loginAuth gets the callback and reports the login result itself.
                        MsJiguangLoginApiLogic.loginAuth(context,uri,callBack);

                    } else {
                        // With the permission missing, the failure message comes from a string
                        // resource looked up by name.
                        callBack.onFail(-14003, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(-14003, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                }

            }
        };
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(task);

    }

    /**
     * SYNCHRONIZED makes the router return this method's value directly; it is true after every
     * closeAuth call, whatever MsJiguangLoginApiLogic.closeAuth did.
     */
    @MethodRoute(methodPath = "closeAuth",
            methodType = MethodType.SYNCHRONIZED)
    public boolean closeAuth(Context context,Uri uri) {
        MSLog.i(NPStringFog.decode(""),"closeAuth ");
        MsJiguangLoginApiLogic.closeAuth();
        return true;
    }

    @Override
    public void onCreate(Activity activity,Bundle bundle){
        mActivity = activity;

    }

    @Override
    public void onDestroy(Activity activity){

        mActivity = null;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults){
        // Forwards the system's permission answers so that requests made through PermissionManager
        // can complete.
        PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);

    }

}
