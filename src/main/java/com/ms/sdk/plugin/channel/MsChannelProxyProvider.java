/*
 * Acts as a routed facade that forwards SDK router calls for init, login, pay, logout, exit,
 * certification, subscriptions and similar actions to whichever IChannel MsChannelManager
 * currently holds. Each asynchronous method wraps the caller's SDKRouterCallBack in an inner
 * callback, so it can reshape error codes, messages or result data before passing them upward.
 * Synchronous routes return plain values and fall back to fixed defaults when no channel is
 * present. A supportMap, merged from an assets JSON file at load time, decides what isSupport
 * answers and how afterDeleteAccount behaves. Logout runs through doLogoutAdvice, which emits a
 * report before the real forwarding in doLogout.
 */
package com.ms.sdk.plugin.channel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.channel.base.IChannel;
import com.ms.sdk.plugin.channel.bean.UserEventData;
import com.ms.sdk.plugin.channel.custom.report.DlogReport;
import com.ms.sdk.plugin.channel.custom.report.channel.ChannelReport;
import com.ms.sdk.plugin.channel.custom.report.channel.ChannelReportAspectJ;
import com.ms.sdk.plugin.channel.helper.ChannelLoginHelper;
import com.ms.sdk.plugin.channel.manager.MsChannelManager;
import com.ms.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * Registered under the route path channelProxy. No method caches the channel; each one asks
 * MsChannelManager again on every call, so a channel registered after load is picked up and a
 * missing one always ends in a default value or an ERROR_NO_ROUTE_MATCHED failure.
 */
@Route(path = "channelProxy")
public class MsChannelProxyProvider implements IChannel, IProvider {

    private static final String supportFilePath = "";
    /**
     * Holds method names mapped to support flags for this build. It is filled only by
     * parseSupportConfig and read by isSupport and afterDeleteAccount. It starts empty, so every
     * lookup is negative until load has run successfully.
     */
    HashMap<String, Boolean> supportMap = new HashMap<>();

    /**
     * This is the IProvider entry point. Its only work is to fill supportMap, so call it before
     * isSupport or afterDeleteAccount if their answers are to reflect the assets config.
     */
    @Override
    public void load(Context context) {
        parseSupportConfig(context);
    }

    /**
     * Reads an assets file as text and parses it as a JSON object. putAll merges its entries into
     * supportMap, so calling load twice overwrites matching keys and keeps any others. Any
     * exception is printed and swallowed, which leaves supportMap as it was (empty on a first
     * failure), so a broken file never stops load.
     */
    private void parseSupportConfig(Context context) {
        try {
            String channelSupport = ResourceUtils.readAssets2String(context, NPStringFog.decode(""));

            if (!TextUtils.isEmpty(channelSupport)) {
                // The raw HashMap.class target means Gson picks value types from the JSON: true or
                // false become Boolean, while numbers or strings would arrive as other types
                // despite the declared map type.
                HashMap<String, Boolean> map = new Gson().fromJson(channelSupport, HashMap.class);
                if (map != null) {
                    supportMap.putAll(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A synchronous route that returns an int of policy bits.
     */
    @MethodRoute(methodPath = "getPolicy", methodType = MethodType.SYNCHRONIZED)
    public int getChannelPolicy(Context context, Uri uri) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null == channel) {
            return 0;
        }
        MsChannelProvider provider = (MsChannelProvider) channel;
        // The bitwise OR always sets the lowest bit once a channel exists. If relyingOnLedouPolicy
        // returns 2, the result is 3; if it returns 0, the result is 1. A result of 0 can
        // therefore only mean that no channel is set. The cast assumes the registered channel is a
        // MsChannelProvider.
        return provider.relyingOnLedouPolicy() | 1;
    }

    /**
     * Builds a three-entry map of real-name status, minors and age for the caller.
     */
    @MethodRoute(methodPath = "getPolicyCertification", methodType = MethodType.SYNCHRONIZED)
    public Map getPolicyCertification(Context context, Uri uri) {
        // These values are the defaults that go out when there is no channel, no user event data,
        // or an empty field.
        String realNameFlag = NPStringFog.decode("");
        String minors = "";
        String age = NPStringFog.decode("");
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            MsChannelProvider provider = (MsChannelProvider) channel;
            // The user data comes from a static accessor on MsChannelProvider, not from the
            // channel instance, so it reflects whatever was last stored there.
            UserEventData data = MsChannelProvider.getUserEventData();
            if (null != data) {
                // Each field replaces its default only when it is non-empty. An empty string from
                // the channel therefore never overwrites a default.
                if (!TextUtils.isEmpty(data.realNameFlag)) {
                    realNameFlag = data.realNameFlag;
                }
                if (!TextUtils.isEmpty(data.minors)) {
                    minors = data.minors;
                }
                if (!TextUtils.isEmpty(data.age)) {
                    age = data.age;
                }
            }
        }
        // All three keys are always present in the returned map, whatever branch was taken above.
        Map map = new HashMap();
        map.put(NPStringFog.decode(""), realNameFlag);
        map.put(NPStringFog.decode(""), minors);
        map.put(NPStringFog.decode(""), age);
        return map;
    }

    /**
     * Returns a boxed Boolean that reports whether any channel is currently registered. It does
     * not check which kind of channel it is.
     */
    @MethodRoute(methodPath = "isChannel", methodType = MethodType.SYNCHRONIZED)
    public Object isChannel(Context context, Uri uri) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null == channel) {
            return false;
        }
        return true;
    }

    /**
     * There are three outcomes. With no method query parameter, the whole supportMap is returned
     * by reference, so a caller that changes it changes this provider's state. A known key returns
     * its stored value as is. An unknown key returns false.
     */
    @MethodRoute(methodPath = "isSupport", methodType = MethodType.SYNCHRONIZED)
    public Object isSupport(Context context, Uri uri) {
        String method = uri.getQueryParameter(NPStringFog.decode(""));
        if (TextUtils.isEmpty(method)) {
            return supportMap;
        } else if (supportMap.containsKey(method)) {
            return supportMap.get(method);
        } else {
            return false;
        }
    }

    /**
     * Forwards init to the channel. A success passes through unchanged, while a failure is reduced
     * to one of two codes.
     */
    @Override
    @MethodRoute(methodPath = "init")
    public void init(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.init(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int errorCode, String msg, Object data) {
                    // Only ERROR_NETWORK_ERROR survives; every other channel code becomes
                    // ERROR_UNKNOWN_ERROR. For example, a channel failure with ERROR_NETWORK_ERROR
                    // is reported with that code, and any other code is reported as unknown. The
                    // channel's own message is replaced as well.
                    int code = ErrCode.ERROR_UNKNOWN_ERROR;
                    if (errorCode ==  ErrCode.ERROR_NETWORK_ERROR){
                        code = errorCode;
                    }
                    callBack.onFail(code, NPStringFog.decode(""), data);
                }
            });
        } else {
            // With no channel registered, the caller gets ERROR_NO_ROUTE_MATCHED and null data.
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Login runs in two steps. The channel login comes first, and then
     * ChannelLoginHelper.ledouLogin runs with the channel's result. The caller gets onSuccess only
     * when both steps succeed.
     */
    @Override
    @MethodRoute(methodPath = "login")
    public void login(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.login(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // The channel must deliver a JSONObject as its success data. The object is
                    // changed in place and then handed on to the second step.
                    final JSONObject jsonObject = (JSONObject) data;
                    // Fetches an extra value through a synchronous router action. The cast
                    // requires that route to return a String or null.
                    Object property = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
                    String extraValue = property != null ? (String) property : null;
                    // The extra field is added only when the value is non-empty. A put failure is
                    // printed and ignored, so the login goes on without that field.
                    if (!TextUtils.isEmpty(extraValue)) {
                        try {
                            jsonObject.put(NPStringFog.decode(""), extraValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The result of the second login step, not the channel's, decides what the
                    // caller finally receives.
                    ChannelLoginHelper.ledouLogin(jsonObject, new SDKRouterCallBack() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            //仅 success 时返回数据
                            callBack.onSuccess(msg, data);
                        }

                        @Override
                        public void onFail(int code, String msg, Object data) {
                            // When the second step fails, the channel-side session is ended
                            // through logoutFunction before the failure is reported. This way the
                            // channel does not stay logged in while the caller sees a failed
                            // login. The message and data are kept, but the code is forced to
                            // ERROR_UNKNOWN_ERROR.
                            MsChannelProvider.logoutFunction();
                            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, msg, data);
                        }
                    });

                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // If the channel login itself fails, the second step never runs. The channel's
                    // message is kept, but its code becomes ERROR_UNKNOWN_ERROR.
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, msg, data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Pay is a pure pass-through. Unlike most routes here, it keeps the channel's failure code and
     * message, so callers can tell payment failure reasons apart.
     */
    @Override
    @MethodRoute(methodPath = "pay")
    public void pay(final Context context, Uri payUri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.pay(context, payUri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * The public logout creates a runtime join point from the static part, this object and the
     * three arguments. It then hands everything to doLogoutAdvice together with the
     * ChannelReportAspectJ instance. The logout event is reported there before doLogout does the
     * forwarding.
     */
    @Override
    @ChannelReport(eventId = "logout")
    @MethodRoute(methodPath = "logout")
    public void logout(final Context context, Uri uri, final SDKRouterCallBack back) {
        JoinPoint joinPoint = Factory.makeJP(logoutJoinPoint, this, this, new Object[]{context, uri, back});
        doLogoutAdvice(this, context, uri, back, joinPoint, ChannelReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Carries out the real logout forwarding and is reached only through doLogoutAdvice. Success
     * passes through unchanged, and any channel failure is reported as ERROR_UNKNOWN_ERROR with a
     * fixed message.
     */
    private static final void doLogout(final MsChannelProxyProvider msChannelProxyProvider, final Context context, Uri uri, final SDKRouterCallBack back, JoinPoint joinPoint) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.logout(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    back.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    back.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                }
            });
        } else {
            back.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Forwards an account switch. A success passes through unchanged, and a failure is reported as
     * ERROR_UNKNOWN_ERROR with a fixed message.
     */
    @Override
    @MethodRoute(methodPath = "switchAccount")
    public void switchAccount(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.switchAccount(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * A synchronous route. It returns the channel's result unchanged, or the boxed Integer 0 when
     * no channel is registered, so callers must accept mixed return types.
     */
    @Override
    @MethodRoute(methodPath = "setThirdLoginInfo", methodType = MethodType.SYNCHRONIZED)
    public Object setThirdLoginInfo(Context context, Uri uri) {
        IChannel channel = MsChannelManager.get().getIChannel();
        Object object;
        if (null != channel) {
            object = channel.setThirdLoginInfo(context, uri);
        } else {
            object = 0;
        }
        return object;
    }

    /**
     * Exit takes one of two paths. If the channel reports that it uses a custom exit dialog,
     * realExit receives the caller's callback directly and channel.exit is skipped. Otherwise the
     * exit is forwarded with failures reduced to ERROR_UNKNOWN_ERROR.
     */
    @Override
    @MethodRoute(methodPath = "exit")
    public void exit(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            // The cast to MsChannelProvider assumes the registered channel is always that concrete
            // type.
            MsChannelProvider msChannelProvider = (MsChannelProvider) channel;
            if (msChannelProvider.isUseCustomExitDialog()) {
                msChannelProvider.realExit(context, callBack);
            } else {
                channel.exit(context, uri, new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        callBack.onSuccess(msg, data);
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                    }
                });
            }
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Forwards the request to show the float view. A success passes through unchanged, and any
     * failure becomes ERROR_UNKNOWN_ERROR with a fixed message.
     */
    @Override
    @MethodRoute(methodPath = "showFloatView")
    public void showFloatView(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.showFloatView(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Same wrapping as showFloatView, applied to dismissing the float view.
     */
    @Override
    @MethodRoute(methodPath = "dismissFloatView")
    public void dismissFloatView(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.dismissFloatView(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Forwards data reporting to the channel. A success passes through unchanged, while a failure
     * loses its original code and message.
     */
    @Override
    @MethodRoute(methodPath = "dataReport")
    public void dataReport(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.dataReport(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * A synchronous route that returns the channel's pay method id. It returns null when no
     * channel exists, so callers must handle null.
     */
    @MethodRoute(methodPath = "getPayMethodId", methodType = MethodType.SYNCHRONIZED)
    @Override
    public String getPayMethodId(Context context, Uri uri) {
        IChannel channel = MsChannelManager.get().getIChannel();
        String payMethodId = null;
        if (null != channel) {
            payMethodId = channel.getPayMethodId(context, uri);
        }
        return payMethodId;
    }

    /**
     * On success, the message passed upward is swapped for the String returned by a synchronous
     * router action, and the channel's own message is used only if that action returns null. The
     * data is passed on unchanged.
     */
    @Override
    @MethodRoute(methodPath = "getPaymentParam")
    public void getPaymentParam(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.getPaymentParam(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    Object property = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
                    String resultMsg = property != null ? (String) property : msg;
                    callBack.onSuccess(resultMsg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Forwards the dashboard request. A success passes through unchanged, and any failure becomes
     * ERROR_UNKNOWN_ERROR.
     */
    @Override
    @MethodRoute(methodPath = "showDashBoard")
    public void showDashBoard(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.showDashBoard(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    @Override
    @MethodRoute(methodPath = "getCertification")
    public void getCertification(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        // 获取实名认证状态
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            // The channel must deliver a HashMap on success. It is changed in place and then
            // returned.
            channel.getCertification(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    //将渠道返回结果体进行处理 并将结果返回给上层
                    HashMap hashMap = (HashMap) data;
                    // A missing status key is filled with -1, so the caller always finds the key.
                    // An existing value, including one the channel set itself, is left unchanged.
                    if (!hashMap.containsKey(NPStringFog.decode(""))) {
                        hashMap.put(NPStringFog.decode(""), -1);
                    }
                    callBack.onSuccess(msg, hashMap);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Failures keep the channel's own code and message here.
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    @Override
    @MethodRoute(methodPath = "callCertification")
    public void callCertification(final Context context, Uri params, final SDKRouterCallBack callBack) {
        // 实名认证
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            // Applies the same success normalization as getCertification. The key is added with -1
            // when absent, and the same HashMap instance is passed upward.
            channel.callCertification(context, params, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // A null caller callback on success makes the result be logged instead of
                    // delivered.
                    if (callBack != null) {
                        //将渠道返回结果体进行处理 并将结果返回给上层
                        HashMap hashMap = (HashMap) data;
                        if (!hashMap.containsKey(NPStringFog.decode(""))) {
                            hashMap.put(NPStringFog.decode(""), -1);
                        }
                        callBack.onSuccess(msg, hashMap);
                    } else {
                        MSLog.i(NPStringFog.decode(""), "");
                    }
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Forwards a forum request. Both inner callbacks skip delivery when the caller passed a null
     * callback, and a failure is reported as ERROR_UNKNOWN_ERROR.
     */
    @Override
    @MethodRoute(methodPath = "gotoForum")
    public void gotoForum(final Context context, Uri params, final SDKRouterCallBack callBack) {
        // 论坛
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.gotoForum(context, params, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    if (callBack != null) {
                        callBack.onSuccess(msg, data);
                    }
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    if (callBack != null) {
                        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                    }
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Forwards a privilege request with the same null-callback guard and failure mapping as
     * gotoForum.
     */
    @Override
    @MethodRoute(methodPath = "gotoPrivilege")
    public void gotoPrivilege(final Context context, Uri params, final SDKRouterCallBack callBack) {
        // 特权
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.gotoPrivilege(context, params, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    if (callBack != null) {
                        callBack.onSuccess(msg, data);
                    }
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    if (callBack != null) {
                        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), data);
                    }
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);

        }
    }

    /**
     * Forwards the subscription query. Success and failure both pass through unchanged, including
     * the channel's failure code.
     */
    @Override
    @MethodRoute(methodPath = "querySubscription")
    public void querySubscription(final Context context, Uri params, final SDKRouterCallBack callBack) {
        // 查询订阅信息
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.querySubscription(context, params, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Forwards subscription management with full pass-through of codes, messages and data.
     */
    @Override
    @MethodRoute(methodPath = "manageSubscription")
    public void manageSubscription(final Context context, Uri params, final SDKRouterCallBack callBack) {
        // 管理订阅信息
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.manageSubscription(context, params, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);

        }
    }

    /**
     * Forwards the consumed-item notice to the channel, keeping the channel's own success and
     * failure results.
     */
    @Override
    @MethodRoute(methodPath = "reportComsumed")
    public void reportComsumed(final Context context, Uri params, final SDKRouterCallBack callBack) {
        // 游戏消耗完道具调用该接口通知给渠道方
        IChannel channel = MsChannelManager.get().getIChannel();
        if (null != channel) {
            channel.reportComsumed(context, params, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
        }
    }

    /**
     * Chooses the follow-up to an account deletion from supportMap. The actual steps run in the
     * lines that follow.
     */
    @MethodRoute(methodPath = "afterDeleteAccount")
    public void afterDeleteAccount(Context context, Uri params, SDKRouterCallBack back) {
        //删除账号完之后需要走的逻辑，例如游戏可能需要删除账号之后回到游戏欢迎页或者其他。
        String method = NPStringFog.decode("");
        MSLog.d("", NPStringFog.decode("") + method);

        // Only a key that is present and mapped to true takes the router path. That path fires a
        // router action whose callbacks ignore both outcomes, so its result is never seen here. A
        // missing or false entry calls MsChannelProvider.logout instead.
        if (supportMap.containsKey(method) && supportMap.get(method)) {
            SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {

                }

                @Override
                public void onFail(int code, String msg, Object data) {

                }
            });
        } else {
            MsChannelProvider.logout();
        }
        // The delete-account notification is sent in both branches, after the chosen follow-up has
        // started. The route's callback is never invoked.
        ChannelLoginHelper.sendDeleteAccountNotify();
    }

    // Static join point describing logout, handed to the ChannelReport advice
    private static JoinPoint.StaticPart logoutJoinPoint;

    static {
        // Runs once when the class loads. It builds the static part that logout pairs with each
        // call's arguments, so logout cannot run before this has completed.
        Factory factory = new Factory(NPStringFog.decode(""), MsChannelProxyProvider.class);
        logoutJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 244);
    }

    /**
     * Reads the ChannelReport annotation from the method behind the join point's signature and
     * branches on it. A missing annotation logs a warning. Each of two known eventId values sends
     * a DlogReport first. Any other value goes straight on. Each branch ends by calling doLogout,
     * so the logout itself is still forwarded whichever reporting case was chosen.
     */
    private static final void doLogoutAdvice(MsChannelProxyProvider msChannelProxyProvider, Context context, Uri uri, SDKRouterCallBack back, JoinPoint thisJoinPoint, ChannelReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        ChannelReport annotation = ((MethodSignature) joinPoint.getSignature()).getMethod()
                .getAnnotation(ChannelReport.class);
        // A null annotation can only occur if the signature's method lacks ChannelReport. In that
        // case no report is sent, but doLogout still runs.
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
            doLogout(msChannelProxyProvider, context, uri, back, joinPoint);
        } else if (NPStringFog.decode("").equals(annotation.eventId())) {
            MSLog.d(NPStringFog.decode(""), "");
            // The report is sent before doLogout is called, so it is recorded whether or not the
            // channel logout later succeeds.
            DlogReport.report(NPStringFog.decode(""), "", NPStringFog.decode(""), "");
            doLogout(msChannelProxyProvider, context, uri, back, joinPoint);
        } else if (NPStringFog.decode("").equals(annotation.eventId())) {
            boolean flag = (Boolean) joinPoint.getArgs()[0];
            MSLog.d(NPStringFog.decode(""), new StringBuilder()
                    .append(NPStringFog.decode(""))
                    .append(flag ? NPStringFog.decode("") : NPStringFog.decode(""))
                    .append(NPStringFog.decode("")).toString());
            // The reported value is chosen from the boolean flag read above, so one of two fixed
            // values is sent in the report.
            DlogReport.report(NPStringFog.decode(""), "", flag ? NPStringFog.decode("") : NPStringFog.decode(""), "");
            doLogout(msChannelProxyProvider, context, uri, back, joinPoint);
        } else {
            // An eventId that matches neither known value skips reporting and goes straight to
            // doLogout.
            doLogout(msChannelProxyProvider, context, uri, back, joinPoint);
        }
    }
}
