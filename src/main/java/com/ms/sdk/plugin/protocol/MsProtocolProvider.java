/*
 * Exposes the protocol features as router methods under the "protocol" path, and each method hands
 * its work to the MsProtocolLogic singleton. load registers the provider for SDK notifications, so
 * the protocol configuration is fetched again once SDK initialisation succeeds. The dialog routes
 * first store a one-time result handler in OneTimeResultCallbackMap and then show a dialog; that
 * handler passes only selected result codes on to the caller's callback. The two routes marked
 * SYNCHRONIZED return a boolean directly instead of answering through a callback.
 */
package com.ms.sdk.plugin.protocol;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.protocol.dialog.helper.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * 路由管理的协议服务实现类
 */
@Route(path = "protocol")
public class MsProtocolProvider implements IProvider, IMsldNotify {

    private static final String TAG = "";
    /**
     * Shared callback that the show*Protocol routes pass in place of the caller's. Success closes
     * the loading bar; failure also closes it and shows a long toast with a string resource looked
     * up by name.
     */
    private SDKRouterCallBack protocolCallback = new SDKRouterCallBack() {
        @Override
        public void onSuccess(String msg, Object data) {
            MsProtocolLogic.get().closeLoadingBar();
        }

        @Override
        public void onFail(int code, String msg, Object data) {
            MsProtocolLogic.get().closeLoadingBar();
            ToastUtils.showLong(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
        }
    };

    @Override
    public void load(Context context) {
        MSLog.d(NPStringFog.decode(""), "");
        // After registration, notify() receives every message, but it acts only on the
        // init-success code.
        MsldNotifyListener.get().register(this);
    }

    /**
     * 收到对应通知后重新初始化协议配置
     */
    @Override
    public void notify(MsldMessage msg) {
        if (msg.code == NotifyCode.INNER_CODE_INIT_SUCCESS) {
            // Fetching again here keeps the configuration current after SDK initialisation,
            // without waiting for any route call.
            MsProtocolLogic.get().initConfig();
        }
    }

    /**
     * 配置初始化
     */
    @MethodRoute(methodPath = "initConfig")
    public void initConfig(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MSLog.d(NPStringFog.decode(""), "");
        // The callback is never called, so callers get no completion signal from this route.
        MsProtocolLogic.get().initConfig();
    }

    /**
     * 获取协议
     * 1.获取用户协议
     * 2.获取隐私协议
     */
    @MethodRoute(methodPath = "getProtocol")
    public void getProtocol(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MsProtocolLogic.get().getProtocol(context, uri, callBack);
    }

    /**
     * 显示协议
     */
    @MethodRoute(methodPath = "showProtocol")
    public void showProtocol(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MsProtocolLogic.get().showProtocol(context, uri, callBack);
    }

    /**
     * 协议是否都已勾选
     */
    @MethodRoute(methodPath = "protocolChecked")
    public void protocolChecked(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MsProtocolLogic.get().protocolChecked(context, uri, callBack);
    }

    /**
     * 保存相应的协议状态
     */
    @MethodRoute(methodPath = "saveProtocolStatus")
    public void saveProtocolStatus(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MsProtocolLogic.get().saveProtocolStatus(context, uri, callBack);
    }

    /**
     * 获取用户协议
     */
    @MethodRoute(methodPath = "getUserProtocol")
    public void getUserProtocol(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        // genUri(1, 0) replaces the caller's URI, so type 1 is requested whatever the caller
        // passed.
        MsProtocolLogic.get().getProtocol(context, genUri(1, 0), callBack);
    }

    /**
     * 获取隐私协议
     */
    @MethodRoute(methodPath = "getPrivateProtocol")
    public void getPrivateProtocol(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        // As in getUserProtocol, but fixed to type 2.
        MsProtocolLogic.get().getProtocol(context, genUri(2, 0), callBack);
    }

    /**
     * 显示用户协议
     */
    @MethodRoute(methodPath = "showUserProtocol")
    public void showUserProtocol(final Context context, final Uri uri, final SDKRouterCallBack routerCallBack) {
        // The handler is stored before the dialog is shown so that the dialog's result can find
        // it; only code -13005 reaches the caller, as a failure, and other results are not passed
        // on.
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                if (resultBean.getCode() == -13005) {
                    routerCallBack.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                }
            }
        });
        // The caller's callback is not passed on; protocolCallback takes its place, and the URI
        // carries type 1 with code 7.
        MsProtocolLogic.get().showProtocol(context, genUri(1, 7), protocolCallback);
    }

    /**
     * 显示隐私协议
     */
    @MethodRoute(methodPath = "showPrivateProtocol")
    public void showPrivateProtocol(final Context context, final Uri uri, final SDKRouterCallBack routerCallBack) {
        // Same pattern as showUserProtocol, with type 2 and code 8.
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                if (resultBean.getCode() == -13005) {
                    routerCallBack.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                }
            }
        });
        MsProtocolLogic.get().showProtocol(context, genUri(2, 8), protocolCallback);
    }


    /**
     * 生成uri
     *
     * @param type 协议类型
     * @param code 任务类型
     */
    private Uri genUri(int type, int code) {
        // Both numbers are added as decimal query values; for example, genUri(2, 8) adds one
        // parameter with "2" and another with "8".
        Uri.Builder builder = new Uri.Builder()
                .scheme(NPStringFog.decode(""))
                .path(NPStringFog.decode(""))
                .authority(NPStringFog.decode(""));
        //添加type的参数
        builder.appendQueryParameter(NPStringFog.decode(""), String.valueOf(type))
                .appendQueryParameter(NPStringFog.decode(""), String.valueOf(code));
        return builder.build();
    }

    /**
     * 显示外部调用入口（协议确认dialog）
     */
    @MethodRoute(methodPath = "confirmProtocol")
    public void showConfirmProtocol(final Context context, final Uri uri, final SDKRouterCallBack callBack) {

        // Result code 1 becomes onSuccess and -2 becomes onFail; any other code leaves the caller
        // without a reply.
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                if (resultBean.getCode() == 1) {
                    callBack.onSuccess(resultBean.getMessage(), resultBean.getData());
                } else if (resultBean.getCode() == -2) {
                    callBack.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                }
            }
        });

        MSLog.i(NPStringFog.decode(""), "");
        // The check and any dialog run on the main thread, and this route returns at once.
        MsThreadUtil.postMainThread(() -> MsProtocolLogic.get().showConfirmProtocolView(context));
    }


    /**
     * 显示整合协议dialog
     */
    @MethodRoute(methodPath = "showProtocols")
    public void showProtocols(final Context context, final Uri uri, final SDKRouterCallBack routerCallBack) {
        MSLog.i(NPStringFog.decode(""), "");
        // A new main-looper Handler posts the work so that the dialog is built on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String eventCode = uri.getQueryParameter(NPStringFog.decode(""));
                    // A missing or empty event code falls back to the default before the
                    // known-code check.
                    if (TextUtils.isEmpty(eventCode)) {
                        eventCode = NPStringFog.decode("");
                    }
                    // 不是已知的事件码时使用默认值
                    if (!eventCode.equals("")
                            && !eventCode.equals(NPStringFog.decode(""))
                            && !eventCode.equals(NPStringFog.decode(""))) {
                        eventCode = NPStringFog.decode("");
                    }
                    MsProtocolLogic.get().show(context, Integer.parseInt(eventCode));
                    // Success is reported as soon as the dialog has been created, not when the
                    // user closes it.
                    routerCallBack.onSuccess(NPStringFog.decode(""), "");
                } catch (Exception e) {
                    Log.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                    // Any exception, including a failed parse, is logged and reported as an
                    // unknown error.
                    routerCallBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), "");
                }
            }
        });
    }


    @MethodRoute(methodPath = "updateStatus", methodType = MethodType.SYNCHRONIZED)
    public boolean updateStatus(final Context context, final Uri uri) {
        MSLog.d(NPStringFog.decode(""), "");
        try {
            String status = uri.getQueryParameter(NPStringFog.decode(""));
            HashMap<String, String> params = new HashMap<>();
            // Only two accepted values are saved; a missing parameter compares unequal and goes to
            // the false branch.
            if (NPStringFog.decode("").equals(status) || NPStringFog.decode("").equals(status)) {
                // The same value is written for types 1, 2 and 3, so all three agreements change
                // together.
                params.put(String.valueOf(1), status);
                params.put(String.valueOf(2), status);
                params.put(String.valueOf(3), status);
                MsProtocolLogic.get().saveProtocolStatus(params);
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + NPStringFog.decode("").equals(status));
                return true;
            } else {
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + status);
                return false;
            }
        } catch (Exception e) {
            MSLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            return false;
        }
    }

    /**
     * 勾选状态校验
     */
    @MethodRoute(methodPath = "syncProtocolChecked", methodType = MethodType.SYNCHRONIZED)
    public boolean syncProtocolChecked(final Context context, final Uri uri) {
        // Reads only the stored flags, with no network request; context and uri do not affect the
        // result.
        return MsProtocolLogic.get().syncProtocolChecked(context, uri);
    }


}
