/*
 * Exposes the account and login plugin as a router provider: each method annotated with a method
 * route takes a Context, a Uri carrying query parameters, and usually an SDKRouterCallBack, and
 * forwards the work to the MsLoginApiLogic singleton. Most routes check required query parameters
 * on the calling thread, then post the real call to the shared main-thread handler, so
 * MsLoginApiLogic usually runs on the UI thread. Several login routes first register a one-shot
 * IResultHandler in OneTimeResultCallbackMap and only reach the caller's callback through it.
 * Lifecycle and notify registration in load() connects the provider to app resume events and to
 * the inner init-success message, which triggers init().
 */
package com.ms.sdk.plugin.login.ledou;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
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
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.fuction.RegionLocationApiLogic;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * The Route path is how the router finds this provider; the methodPath on each annotated method
 * names the action within it, so renaming an annotation value breaks callers that address it by
 * string.
 */
@Route(path = "directAccount")
public class MsLoginProvider extends MsldLifecycles implements IProvider, IMsldNotify {


    private static final String HONEKEY_LOGIN_TYPE_TAG = "";

    /**
     * Log tag used only by the real-name authentication callbacks; other log calls build their tag
     * inline.
     */
    private static final String TAG = "";

    /**
     * Called by the router when the provider is loaded. Until it runs, neither notify() nor
     * onResume() is delivered, so init() is never triggered automatically.
     */
    @Override
    public void load(Context context) {
        // Registering as a notify listener is what routes the inner init-success message to
        // notify(), which in turn calls init().
        MsldNotifyListener.get().register(this);
        MsldLifecycleListener.get().register(this);
    }

    /**
     * Only NotifyCode.INNER_CODE_INIT_SUCCESS is acted on; every other code falls into the default
     * branch and is ignored.
     */
    @Override
    public void notify(MsldMessage message) {
        switch (message.code) {
            case NotifyCode.INNER_CODE_INIT_SUCCESS:
                init();
                break;
            default:
                break;

        }
    }

    /**
     * Forwards each resumed Activity to the login logic; that depends on the lifecycle
     * registration done in load().
     */
    @Override
    public void onResume(Activity activity) {
        MsLoginApiLogic.getInstance().onResume(activity);
    }

    /**
     * Collects app key, channel, app version, SDK version and app ID through Params, which reads
     * each value with a synchronous router lookup, then fires one asynchronous router action with
     * the map.
     */
    public void init() {
        // Every value comes from ApplicationCache.get() rather than a passed Context, so this
        // works even though init() takes no arguments.
        Map<String,Object> paramsMap=new HashMap<>();
        paramsMap.put(NPStringFog.decode(""),Params.getAppkey(ApplicationCache.get()));
        paramsMap.put(NPStringFog.decode(""), "");
        paramsMap.put(NPStringFog.decode(""),Params.getChannel(ApplicationCache.get()));
        paramsMap.put(NPStringFog.decode(""),Params.getAppVersion(ApplicationCache.get()));
        paramsMap.put(NPStringFog.decode(""),Params.getSdkVersion(ApplicationCache.get()));
        paramsMap.put(NPStringFog.decode(""),Params.getAppID(ApplicationCache.get()));
        // Both callback bodies are empty, so the outcome of this action is not reported anywhere
        // and a failure here does not stop later routes.
        SDKRouter.getInstance().action(ApplicationCache.get(), NPStringFog.decode(""), paramsMap, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String successCode, Object data) {

            }

            @Override
            public void onFail(int errorCode, String errorMsg, Object data) {

            }
        });
    }

    /**
     * Static helpers that read configuration through synchronous router actions. Each getter casts
     * the router result to String, so a non-String result throws ClassCastException at the call
     * site.
     */
    private static class Params {
        public static final String TOKEN_TYPE = "";
        public static final String ACCESS_TOKEN = "";

        /**
         * Ignores its context argument and always uses ApplicationCache.get(); getOauthAccessToken
         * below does the same.
         */
        public static String getAuthType(Context context) {
            return (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        }

        public static String getOauthAccessToken(Context context) {
            return (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        }

        /**
         * Each getter here delegates to get() with its own lookup key, so they differ only in the
         * key passed.
         */
        public static String getAppkey(Context context) {
            return get(context, NPStringFog.decode(""));
        }

        public static String getAppID(Context context) {
            return get(context, NPStringFog.decode(""));
        }

        public static String getChannel(Context context) {
            return get(context, NPStringFog.decode(""));
        }

        public static String getAppVersion(Context context) {
            return get(context, NPStringFog.decode(""));
        }

        public static String getSdkVersion(Context context) {
            return get(context, NPStringFog.decode(""));
        }

        public static String getDeviceID(Context context) {
            return get(context, NPStringFog.decode(""));
        }

        /**
         * Sends a single-entry map holding the requested key to a synchronous router action and
         * returns its result cast to String; a null result passes through as null.
         */
        private static String get(Context context, final String key) {
            // The double-brace initializer creates an anonymous HashMap subclass; key must be
            // final so the initializer block can capture it.
            return (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), new HashMap<String, Object>() {{
                put(NPStringFog.decode(""), key);
            }});
        }
    }

    /**
     * One handler bound to the main Looper is shared by every route. Work posted to it runs later
     * on the UI thread in posting order, so any exception thrown inside a posted Runnable escapes
     * the try block of the method that posted it.
     */
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());


    /**
     * The router entry for init passes the Context, Uri and callback straight to MsLoginApiLogic.
     * The caller's callback is handed over unchanged, so this method never completes it itself.
     */
    @MethodRoute(methodPath = "init")
    public void init(final Context context, final Uri uri, final SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(NPStringFog.decode(""),  "");
        // Posting defers the call, so init() returns before MsLoginApiLogic.init has run.
        MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().init(context, uri, sdkRouterCallBack));

    }

    /**
     * Auto-login reaches the caller only through the handler registered in
     * OneTimeResultCallbackMap; MsLoginApiLogic.autoLogin() takes no callback.
     */
    @MethodRoute(methodPath = "autoLogin")
    public void autoLogin(final Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""),  "");
        // The handler is registered synchronously, before the post below, so it is already in the
        // map when the posted login runs.
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                // A code of 0 means success and is mapped to onSuccess(message, data); any other
                // code, negative or positive, goes to onFail with the same code, message and data.
                // For example, a bean with code 0 and message "ok" becomes onSuccess("ok", data).
                if (bean.getCode() == 0) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });
        // Runs on the main thread after this method has already returned.
        MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().autoLogin());
    }


    /**
     * Works like autoLogin, but the login call also takes an MsAccountCallback.
     */
    @MethodRoute(methodPath = "guestLogin")
    public void guestLogin(final Context context, Uri uri, SDKRouterCallBack callBack) {
        // This registered handler is the only link to the caller's callBack; it also logs the bean
        // before dispatching.
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                if (bean.getCode() == 0) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });
        // The MsAccountCallback passed here has empty bodies, so any result delivered to it is
        // dropped; the caller hears only through the handler registered above.
        MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().guestLogin(new MsAccountCallback() {
            @Override
            public void onSuccess(int resultCode, String message, Object data) {

            }

            @Override
            public void onFailure(int resultCode, String message, Object data) {

            }
        }));
    }

    /**
     * Exposed under the methodPath userNameLogin although the Java method is accountLogin; the
     * router uses the annotation value.
     */
    @MethodRoute(methodPath = "userNameLogin")
    public void accountLogin(final Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            // checkNotEmpty throws IllegalArgumentException for a null or empty parameter. It runs
            // before the handler is registered, so a missing user name fails fast and leaves
            // OneTimeResultCallbackMap untouched.
            String userName = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String password = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            // Registered only after both parameters pass validation; on a validation failure the
            // catch below reports the error instead.
            OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean bean) {
                    MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                    if (bean.getCode() == 0) {
                        callBack.onSuccess(bean.getMessage(), bean.getData());
                    } else {
                        callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                    }
                }
            });
            // userName and password are effectively final locals, so the lambda can capture them;
            // the MsAccountCallback ignores results, as in guestLogin.
            MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().accountLogin(userName, password, new MsAccountCallback() {
                @Override
                public void onSuccess(int resultCode, String message, Object data) {

                }

                @Override
                public void onFailure(int resultCode, String message, Object data) {

                }
            }));
        } catch (IllegalArgumentException e) {
            // A missing parameter ends here with ERROR_PARAMETERS_ERROR, and the exception itself
            // is passed as the data argument.
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), e);
        } catch (Exception e) {
            // Catches anything else thrown while validating, registering or posting. For example,
            // a null uri makes getQueryParameter throw NullPointerException, which is reported as
            // ERROR_UNKNOWN_ERROR.
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), e);
        }
    }

    /**
     * Same shape as accountLogin, except both catch branches pass null as data instead of the
     * exception.
     */
    @MethodRoute(methodPath = "phoneLogin")
    public void phoneLogin(final Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            // The phone number is validated first, so when both parameters are missing the error
            // message comes from this check.
            String phone = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String smsCode = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean bean) {
                    MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                    if (bean.getCode() == 0) {
                        callBack.onSuccess(bean.getMessage(), bean.getData());
                    } else {
                        callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                    }
                }
            });
            // The login is posted to the main thread; its result reaches callBack only through the
            // handler registered above.
            MAIN_HANDLER.post(() -> MsLoginApiLogic.getInstance().phoneLogin(phone,smsCode, new MsAccountCallback() {
                @Override
                public void onSuccess(int resultCode, String message, Object data) {

                }

                @Override
                public void onFailure(int resultCode, String message, Object data) {

                }
            }));
        } catch (IllegalArgumentException e) {
            // No log call is made on this branch; the caller receives only the code and the
            // exception message.
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(),null);
        } catch (Exception e) {
            // Unlike the logged branches in other routes, the stack trace goes to standard error
            // rather than through MSLog.
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(),null);
        }
    }

    /**
     * Needs no query parameters. The login call is made directly on the calling thread, not posted
     * to MAIN_HANDLER.
     */
    @MethodRoute(methodPath = "wechatLogin")
    public void wechatLogin(final Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean bean) {
                    MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                    if (bean.getCode() == 0) {
                        callBack.onSuccess(bean.getMessage(), bean.getData());
                    } else {
                        callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                    }
                }
            });
            // The boolean argument is always true here, and the MsAccountCallback ignores its
            // results; the outcome reaches callBack through the handler registered above.
            MsLoginApiLogic.getInstance().wechatLogin(context, true, new MsAccountCallback() {
                @Override
                public void onSuccess(int resultCode, String message, Object data) {

                }

                @Override
                public void onFailure(int resultCode, String message, Object data) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(),null);
        }
    }

    /**
     * Mirrors wechatLogin: a one-shot handler is registered, then MsLoginApiLogic.qqLogin is
     * called directly on the calling thread.
     */
    @MethodRoute(methodPath = "qqLogin")
    public void qqLogin(final Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean bean) {
                    MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                    if (bean.getCode() == 0) {
                        callBack.onSuccess(bean.getMessage(), bean.getData());
                    } else {
                        callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                    }
                }
            });
            // Any exception thrown synchronously by qqLogin is caught below and reported as
            // ERROR_UNKNOWN_ERROR with null data.
            MsLoginApiLogic.getInstance().qqLogin(context, true, new MsAccountCallback() {
                @Override
                public void onSuccess(int resultCode, String message, Object data) {

                }

                @Override
                public void onFailure(int resultCode, String message, Object data) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(),null);
        }
    }

    /**
     * Takes two asynchronous steps: a router action runs on the main thread, and only if it
     * succeeds is the login page shown.
     */
    @MethodRoute(methodPath = "jgLogin")
    public void jgLogin(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        try {
            // The handler is registered before the router action starts, so it is present however
            // quickly the login page produces a result.
            OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean bean) {
                    MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                    if (bean.getCode() == 0) {
                        callBack.onSuccess(bean.getMessage(), bean.getData());
                    } else {
                        callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                    }
                }
            });
            MSLog.i(NPStringFog.decode(""),  "");
            // Only the registration and the post are inside the try; anything thrown later inside
            // this Runnable is not caught by this method.
            MAIN_HANDLER.post(() -> {

                // Passes null parameters; the outcome of this action decides whether the login
                // page is shown.
                SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String successCode, Object data) {
                        MSLog.i(NPStringFog.decode(""),  "");
                        // On success the original uri and callBack are handed to showJgLoginPage
                        // as well, so the caller can be reached both through it and through the
                        // registered handler.
                        MsLoginApiLogic.getInstance().showJgLoginPage(context, uri, callBack);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg, Object data) {
                        MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("") + errorMsg);
                        // On failure the error goes to CallBackUtil.onGlobalLoginFail with the
                        // router's code and message, rather than to this method's callBack.
                        CallBackUtil.onGlobalLoginFail(errorCode, errorMsg);
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures in registering or posting are reported with the fixed code -14003 instead
            // of an ErrCode constant.
            callBack.onFail(-14003, e.getMessage(),null);
        }
    }

    /**
     *
     * @param context 上下文
     */
    @MethodRoute(methodPath = "osAutoLogin")
    public void osAutoLogin(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        // Unlike the domestic login routes, this passes the result handler directly to
        // MsLoginApiLogic instead of registering it in OneTimeResultCallbackMap; the uri and
        // context are unused.
        MSLog.i(NPStringFog.decode(""),  "");

        MAIN_HANDLER.post(()->{
            // The handler maps code 0 to onSuccess and anything else to onFail, carrying the
            // bean's code, message and data through unchanged.
            MsLoginApiLogic.getInstance().osAutoLogin(new IResultHandler() {
                @Override
                public void onFinish( PluginResultBean bean) {
                    MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                    if (bean.getCode() == 0) {
                        sdkRouterCallBack.onSuccess(bean.getMessage(), bean.getData());
                    } else {
                        sdkRouterCallBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                    }
                }
            });
        });
    }

    /**
     * 游客登录
     * @param context 上下文
     */
    @MethodRoute(methodPath = "osGuestLogin")
    public void osGuestLogin(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        // Same pattern as osAutoLogin: the handler goes straight to osGuestLogin on the main
        // thread, with no try block around the call.
        MSLog.i(NPStringFog.decode(""),  "");
        MAIN_HANDLER.post(()->{
            MsLoginApiLogic.getInstance().osGuestLogin(new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean bean) {
                    MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                    if (bean.getCode() == 0) {
                        sdkRouterCallBack.onSuccess(bean.getMessage(), bean.getData());
                    } else {
                        sdkRouterCallBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                    }
                }
            });
        });
    }


    /**
     *
     * @param context 上下文
     */
    @MethodRoute(methodPath = "facebookLogin")
    public void facebookLogin(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        // Unlike the two os routes, this passes the Context through to facebookLogin along with
        // the direct result handler.
        MSLog.i(NPStringFog.decode(""),  "");
        MAIN_HANDLER.post(()->{
            MsLoginApiLogic.getInstance().facebookLogin(context, new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean bean) {
                    MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                    if (bean.getCode() == 0) {
                        sdkRouterCallBack.onSuccess(bean.getMessage(), bean.getData());
                    } else {
                        sdkRouterCallBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                    }
                }
            });
        });
    }


    /**
     *
     * @param context 上下文
     */
    @MethodRoute(methodPath = "googleLogin")
    public void googleLogin(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        // Identical in structure to facebookLogin but calls googleLogin; success is still defined
        // as bean code 0.
        MSLog.i(NPStringFog.decode(""),  "");
        MAIN_HANDLER.post(()->{
            MsLoginApiLogic.getInstance().googleLogin(context, new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean bean) {
                    MSLog.i(NPStringFog.decode(""),  NPStringFog.decode("")+bean);
                    if (bean.getCode() == 0) {
                        sdkRouterCallBack.onSuccess(bean.getMessage(), bean.getData());
                    } else {
                        sdkRouterCallBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                    }
                }
            });
        });
    }

    /**
     * Runs synchronously on the calling thread, not through MAIN_HANDLER.
     */
    @MethodRoute(methodPath = "logout")
    public void logout(final Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().logout();
        // Success is reported right after logout() returns, with null data, and this route has no
        // failure path.
        callBack.onSuccess(NPStringFog.decode(""), null);
    }

    /**
     * Picks the token or tokenless send method according to the login state at the moment the
     * Runnable runs on the main thread, not when this method was called.
     */
    @MethodRoute(methodPath = "getVerificationCode")
    public void getVerificationCode(final Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            // Only the phone number is required; the usage scene on the next line is passed
            // through even if it is null or empty.
            String phoneNumber = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String usageScene = uri.getQueryParameter(NPStringFog.decode(""));
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // When logged in, the token-requiring variant is used; otherwise the tokenless
                    // one. Both forward the result code, message and data unchanged to callBack.
                    if (MsLoginApiLogic.getInstance().isLogined()) {
                        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(phoneNumber,usageScene, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int resultCode, String message, Object data) {
                                callBack.onSuccess(message,data);
                            }

                            @Override
                            public void onFailure(int resultCode, String message, Object data) {
                                callBack.onFail(resultCode,message,data);
                            }
                        });
                    } else {
                        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(phoneNumber, usageScene, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int resultCode, String message, Object data) {
                                callBack.onSuccess(message,data);
                            }

                            @Override
                            public void onFailure(int resultCode, String message, Object data) {
                                callBack.onFail(resultCode,message,data);
                            }
                        });
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    /**
     * Same structure as getVerificationCode, but both the phone number and the code must be
     * non-empty before anything is posted.
     */
    @MethodRoute(methodPath = "checkVerifyCode")
    public void checkVerifyCode(final Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            String phoneNumber = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String verifyCode = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // The login check is evaluated on the main thread, so a logout queued earlier
                    // on MAIN_HANDLER switches this to the tokenless check.
                    if (MsLoginApiLogic.getInstance().isLogined()) {
                        MsLoginApiLogic.getInstance().checkVerificationCodeNeedToken(phoneNumber, verifyCode, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int resultCode, String message, Object data) {
                                callBack.onSuccess(message,data);
                            }

                            @Override
                            public void onFailure(int resultCode, String message, Object data) {
                                callBack.onFail(resultCode,message,data);
                            }
                        });
                    } else {
                        MsLoginApiLogic.getInstance().checkVerificationCodeWithoutToken(phoneNumber, verifyCode, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int resultCode, String message, Object data) {
                                callBack.onSuccess(message,data);
                            }

                            @Override
                            public void onFailure(int resultCode, String message, Object data) {
                                callBack.onFail(resultCode,message,data);
                            }
                        });
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    /**
     * 手机号查询是否绑定账号
     */
    @MethodRoute(methodPath = "queryPhoneBindAccount")
    public void queryPhoneBindAccount(final Context context, Uri uri, SDKRouterCallBack callBack) {
        // Validates the phone number, then queries on the main thread. Success goes through
        // CallBackUtil.callbackOnSuccess, while failure calls callBack.onFail directly.
        try {
            String phoneNumber = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    MsLoginApiLogic.getInstance().queryIsBoundByPhone(phoneNumber, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int resultCode, String message, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,message,data);
                        }

                        @Override
                        public void onFailure(int resultCode, String message, Object data) {
                            callBack.onFail(resultCode,message,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    /**
     * 绑定手机号
     */
    @MethodRoute(methodPath = "bindPhone")
    public void bindPhone(final Context context, Uri uri, SDKRouterCallBack callBack) {
        // Both the phone number and the SMS code are required; a missing one is reported as
        // ERROR_PARAMETERS_ERROR and nothing is posted.
        try {
            String phoneNumber = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String smsCode = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    MsLoginApiLogic.getInstance().bindPhone(phoneNumber,smsCode, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int resultCode, String message, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,message,data);
                        }

                        @Override
                        public void onFailure(int resultCode, String message, Object data) {
                            callBack.onFail(resultCode,message,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    /**
     * 更换绑定手机号
     */
    @MethodRoute(methodPath = "changeBindPhone")
    public void changeBindPhone(final Context context, Uri uri, SDKRouterCallBack callBack) {
        // All four parameters are checked in order (old phone, old code, new phone, new code), and
        // the first empty one supplies the error message.
        try {
            String prePhoneNumber =  checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String preSmsCode =  checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String newPhoneNumber =  checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String newSmsCode =   checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // The argument order differs from the reading order above: new phone and new
                    // code come first, then the previous phone and code.
                    MsLoginApiLogic.getInstance().changeBindPhone(newPhoneNumber,newSmsCode, prePhoneNumber, preSmsCode, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int resultCode, String message, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,message,data);
                        }

                        @Override
                        public void onFailure(int resultCode, String message, Object data) {
                            callBack.onFail(resultCode,message,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }


    /**
     *设置密码...跟修改密码一样..只是没有验证规则
     */
    @MethodRoute(methodPath = "setPassWord")
    public void setPassWord(final Context context, Uri uri, SDKRouterCallBack callBack) {
        // Only a new password is read; the update is sent without an old password.
        try {
            String newPassword = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Passing null as the old password is what separates this from changePassWord,
                    // which passes the validated old password.
                    MsLoginApiLogic.getInstance().updatePassword(null,newPassword,NPStringFog.decode(""), new MsAccountCallback() {
                        @Override
                        public void onSuccess(int resultCode, String message, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,message,data);
                        }

                        @Override
                        public void onFailure(int resultCode, String message, Object data) {
                            callBack.onFail(resultCode,message,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    /**
     *修改密码
     */
    @MethodRoute(methodPath = "changePassWord")
    public void changePassWord(final Context context, Uri uri, SDKRouterCallBack callBack) {
        // The new password is validated before the old one, so when both are missing the error
        // names the new password.
        try {
            String newPassWord = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String oldPassWord = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // The login check runs on the main thread, after posting; a logged-out user
                    // gets -14001 with a resource string as the message.
                    if (!MsLoginApiLogic.getInstance().isLogined()) {
                        callBack.onFail(-14001, ResourceToolsUtils.getString(NPStringFog.decode("")), NPStringFog.decode(""));
                        return;
                    }
                    // A second gate: even when logged in, the logic object can refuse a password
                    // change, and its own tips text becomes the failure message.
                    if (!MsLoginApiLogic.getInstance().isCanChangePwd()) {
                        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, MsLoginApiLogic.getInstance().getChangePwdTips(), NPStringFog.decode(""));
                        return;
                    }
                    // Reached only when both gates pass; the old password comes first in the
                    // argument list.
                    MsLoginApiLogic.getInstance().updatePassword(oldPassWord,newPassWord,NPStringFog.decode(""), new MsAccountCallback() {
                        @Override
                        public void onSuccess(int resultCode, String message, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,message,data);
                        }

                        @Override
                        public void onFailure(int resultCode, String message, Object data) {
                            callBack.onFail(resultCode,message,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    /**
     *重置密码
     */
    @MethodRoute(methodPath = "resetPassWord")
    public void resetPassWord(final Context context, Uri uri, SDKRouterCallBack callBack) {
        // All three parameters must be non-empty, checked in the order phone, code, new password.
        try {
            String phoneNumber = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String code = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String newPassWord = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // The three validated values are passed in the same order they were read.
                    MsLoginApiLogic.getInstance().resetPassowrd(phoneNumber,code,newPassWord, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int resultCode, String message, Object data) {
                            CallBackUtil.callbackOnSuccess(callBack,message,data);
                        }

                        @Override
                        public void onFailure(int resultCode, String message, Object data) {
                            callBack.onFail(resultCode,message,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

     /**
     * 实名制
     */
    @MethodRoute(methodPath = "authentication")
    public void authentication(final Context context, Uri uri, SDKRouterCallBack callBack) {
        // Logged before validation, so the log line appears even when the name or ID parameter is
        // missing.
        MSLog.i(NPStringFog.decode(""), "");
        try {
            String name = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            String idCard = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")),NPStringFog.decode(""));
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    MsLoginApiLogic.getInstance().realNameAuthentication(name,idCard, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int resultCode, String message, Object data) {
                            MSLog.i(TAG, NPStringFog.decode(""));
                            // On success the caller receives a resource string as the message and
                            // the logic's message in the data slot; the logic's own data object is
                            // not forwarded.
                            callBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")),message);
                        }

                        @Override
                        public void onFailure(int resultCode, String message, Object data) {
                            MSLog.e(TAG, NPStringFog.decode("") + resultCode);
                            callBack.onFail(resultCode,message,data);
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_PARAMETERS_ERROR, e.getMessage(), null);
        } catch (Exception e) {
            MSLog.e(NPStringFog.decode(""),  "", e);
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, e.getMessage(), null);
        }
    }

    /**
     * 微信菜单->同步微信账号信息
     */
    @WeChatAuthReport(
            eventId = "mssdk_userCentre",
            eventParam = "userCentre_WeChatnickname_tap"
    )
    @MethodRoute(methodPath = "syncWechatInfo")
    public void syncWeChatInfo(final Context activity, final Uri uri, final SDKRouterCallBack callBack) {
        // The annotation above is attached to this route; the try sits inside the Runnable, so it
        // catches exceptions thrown on the main thread by authWithSyWeChatInfo.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The callback is handed over unchanged, so completing it on the normal path
                    // is left to authWithSyWeChatInfo.
                    MsLoginApiLogic.getInstance().authWithSyWeChatInfo(activity, uri, callBack);
                } catch (Exception e) {
                    MSLog.e(NPStringFog.decode(""),  NPStringFog.decode("") + e.getMessage());
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                }
            }
        });
    }

    /**
     * Published under realNameInfo; the uri is unused and the callback is passed straight to the
     * logic object.
     */
    @MethodRoute(methodPath = "realNameInfo")
    public void getRealNameInfo(final Context activity, final Uri uri, final SDKRouterCallBack callBack) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only exceptions thrown synchronously by getRealnameInfo reach the catch
                    // below; later asynchronous failures must be reported by the logic object
                    // itself.
                    MsLoginApiLogic.getInstance().getRealnameInfo(callBack);
                } catch (Exception e) {
                    MSLog.e(NPStringFog.decode(""),  NPStringFog.decode("") + e.getMessage());
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                }
            }
        });
    }

    /**
     * Shared validator for the query parameters read by many routes. It returns the value
     * unchanged when it has at least one character.
     */
    public static String checkNotEmpty(String value, String errorTips) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so an absent query
        // parameter and an empty one are rejected alike; a string of spaces passes.
        if (TextUtils.isEmpty(value)) {
            // The routes' catch blocks turn this exception into ERROR_PARAMETERS_ERROR, using
            // errorTips as the message.
            throw new IllegalArgumentException("" + errorTips);
        }
        return value;
    }

    /**
     * 获取三方授权格式数据
     *
     * @param activity 上下文
     */
    @MethodRoute(methodPath = "getThirdPartyUserInfo")
    public void getThirdPartyUserInfo(final Context activity, final Uri uri, final SDKRouterCallBack callBack) {
        // Unlike the validated routes, the platform parameter is read inside the Runnable, so a
        // null uri throws on the main thread outside any try block here.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // A missing platform fails immediately with ERROR_UNKNOWN_ERROR rather than
                // ERROR_PARAMETERS_ERROR.
                String platform = uri.getQueryParameter(NPStringFog.decode(""));
                if (TextUtils.isEmpty(platform)) {
                    MSLog.e(NPStringFog.decode(""),  "");
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                    return;
                }
                try {
                    String wechatAppId = platform;
                    // Only one platform value is supported; any other non-empty value fails in the
                    // else branch below.
                    if (NPStringFog.decode("").equals(platform)) {
                        Object wechatAppIdObj = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), new HashMap<String, Object>() {{
                            put(NPStringFog.decode(""), "");
                        }});
                        // If the router lookup returns null, the platform string itself stays as
                        // the app ID passed on; a non-null result must be a String or the cast
                        // throws, and that is caught below.
                        if (wechatAppIdObj != null) {
                            wechatAppId = (String) wechatAppIdObj;
                        }
                        MsLoginApiLogic.getInstance().getWeChatInfo(activity, wechatAppId, callBack);
                    } else {
                        // Unsupported platforms get ERROR_UNKNOWN_ERROR as well, so callers can't
                        // tell them apart from an internal failure by code alone.
                        callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                    }
                } catch (Exception e) {
                    MSLog.e(NPStringFog.decode(""),  NPStringFog.decode("") + e.getMessage());
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                }
            }
        });
    }

    /**
     * The host parameter is not checked and may be null when passed to RegionLocationApiLogic; the
     * outcome goes to the callback through that object.
     */
    @MethodRoute(methodPath = "getRegionLocation")
    public void getRegionLocation(final Context activity, final Uri uri, final SDKRouterCallBack callBack) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Read on the main thread inside the Runnable; a null uri would throw here, before
                // the try block starts.
                String host = uri.getQueryParameter(NPStringFog.decode(""));
                try {
                    RegionLocationApiLogic.getInstance().getRegionLocation(host, callBack);
                } catch (Exception e) {
                    MSLog.e(NPStringFog.decode(""),  NPStringFog.decode("") + e.getMessage());
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                }
            }
        });
    }


    /**
     * 注销账号
     */
    @MethodRoute(methodPath = "afterDeleteAccount")
    public void afterDeleteAccount(final Context activity, final Uri uri, final SDKRouterCallBack callBack) {
        // Runs the account-deletion cleanup in order on the main thread: remove the stored player,
        // capture the login result, log out, broadcast, then report success.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The player ID comes from a synchronous router action; if the result is not a
                    // String, the cast on the next line throws and the catch reports failure.
                    Object gamePlayerIdObj = SDKRouter.getInstance().syncAction(activity, NPStringFog.decode(""), null);
                    // A null or empty ID skips the delete, but logout, the notification and the
                    // success callback still run.
                    if (!TextUtils.isEmpty((String) gamePlayerIdObj)) {
                        MsLoginApiLogic.getInstance().deleteUserByPlayerId((String) gamePlayerIdObj);
                    }
                    MSLog.d(NPStringFog.decode(""),  NPStringFog.decode("") + gamePlayerIdObj);
                    // The result bean is read before logout() runs, so the notification carries
                    // whatever the logic object held before logging out.
                    MsLoginResultBean resultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
                    MsLoginApiLogic.getInstance().logout();
                    // Other listeners learn of the deletion through
                    // NotifyCode.INNER_CODE_DELETE_ACCOUNT, with the captured bean converted to
                    // JSON as the payload.
                    MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_DELETE_ACCOUNT, NPStringFog.decode(""), CallBackUtil.loginResultToJson(resultBean)));
                    // The caller is told of success only after the notification has been posted.
                    callBack.onSuccess(NPStringFog.decode(""), null);
                } catch (Exception e) {
                    MSLog.e(NPStringFog.decode(""),  NPStringFog.decode("") + e.getMessage());
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                }
            }
        });
    }

    /**
     * 获取登录插件 缓存数据
     *
     * @param context 上下文
     */
    @MethodRoute(methodPath = "getPlayerInfo",methodType = MethodType.SYNCHRONIZED)
    public String getPlayerInfo(Context context, Uri uri) {
        // Marked SYNCHRONIZED in its route, so the router returns this String directly instead of
        // using a callback.
        return MsLoginApiLogic.getInstance().getPlayerInfo();
    }

    /**
     * 保存登录插件 登录信息
     *
     * @param context 上下文
     */
    @MethodRoute(methodPath = "savePlayerInfo",methodType = MethodType.SYNCHRONIZED)
    public boolean savePlayerInfo(Context context, Uri uri) {

        // The value is read without validation and may be null when saved.
        String playInfo = uri.getQueryParameter(NPStringFog.decode(""));
        MsLoginApiLogic.getInstance().savePlayerInfo(playInfo);
        // Returns true whatever was saved, including a null or empty value.
        return true;
    }


}
