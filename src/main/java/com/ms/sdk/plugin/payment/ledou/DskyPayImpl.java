/*
 * Routes payment requests that arrive as Uri query strings either to a charge dialog, to a router
 * action chosen by pay type, or to HTTP lookups, and reports every outcome through an
 * SDKRouterCallBack. The two annotated entry points wrap their arguments in an AspectJ join point
 * built from static parts prepared at class load. A report wrapper then reads the JHPayReport
 * annotation, sends a DlogReport event and runs the real body, never twice. Query parameters are
 * copied into a map by getParams and passed on, and failures become fixed negative codes such as
 * -11005 for bad input.
 */
package com.ms.sdk.plugin.payment.ledou;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.payment.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReport;
import com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReportAspectJ;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.frame.function.pay.PayDialog;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 聚合充值插件控制管理类，提供统一调起充值、获取参数、处理回调等。
 *
 */
public class DskyPayImpl {
    private static final String TAG = "";
    private static final String PATH_GET_PAYMENT_PARAM = "";
    private static final String PATH_PAY = "";
    /**
     * Static join point parts for showChargePage and startPayByMethodId; they are filled by
     * ajc$preClinit from the static block, so they are ready before either entry point calls
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Charge methods handed to PayDialog; when this is null or empty, doShowChargePage fails with
     * -15012 and shows no dialog.
     */
    private static ArrayList<ChargeMethod> supportList;
    /**
     * Bound to the main looper, so PayDialog is created and shown on the UI thread whatever thread
     * the caller used.
     */
    protected static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final String WX_PAY_H5 = "";
    private static final String ALI_PAY_H5 = "";
    private static final String GOOGLE_PAY = "";

    /**
     * Maps the pay type query value to a router action prefix; doStartPayByMethodId and
     * getPaymentParam append a suffix to the prefix to form the full action name.
     */
    private static HashMap<String, String> mPayIdentifyMap = new HashMap<String, String>() {
        {
            put(NPStringFog.decode(""), "");
            put(NPStringFog.decode(""), "");
            put(NPStringFog.decode(""), "");
        }
    };

    public static void init() {
    }

    /**
     * Entry point for the charge panel; the annotation's eventParam "panel_ui_show" is what the
     * wrapper reads back through the method signature to decide what to report.
     */
    @JHPayReport(eventId = "mssdk_pay", eventParam = "panel_ui_show")
    public static void showChargePage(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Target and this are null because the method is static; the argument array keeps the Uri
        // at index 1, which the wrapper relies on.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, new Object[]{context, uri, callBack});
        showChargePageWithReport(context, uri, callBack, joinPoint, JHPayReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 先按注解上报埋点，再执行原方法
    private static final void showChargePageWithReport(Context context, Uri uri, SDKRouterCallBack callBack, JoinPoint joinPoint, JHPayReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        // The annotation is looked up reflectively from the join point's method, and if it is
        // absent the body runs without any report.
        JHPayReport jhPayReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(JHPayReport.class);
        if (jhPayReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            doShowChargePage(context, uri, callBack, proceedingJoinPoint);
            return;
        }
        Object[] args = proceedingJoinPoint.getArgs();
        boolean proceeded = false;
        try {
            // When the annotation's eventParam matches this key, the reported value comes from a
            // Uri query parameter instead of the fixed eventParamValue.
            if (jhPayReport.eventParam().equalsIgnoreCase(NPStringFog.decode(""))) {
                String eventParamTemp = ((Uri) args[1]).getQueryParameter(NPStringFog.decode(""));
                DlogReport.report(jhPayReport.eventId(), jhPayReport.eventParam(), eventParamTemp, jhPayReport.extraStr());
                // Set before the body runs, so an exception from the body is told apart from one
                // thrown while building or sending the report.
                proceeded = true;
                doShowChargePage(context, uri, callBack, proceedingJoinPoint);
                return;
            }
        } catch (Exception e) {
            // 原方法自己抛出的异常交给调用方,不再执行第二次
            if (proceeded) {
                throw e;
            }
            // A reporting failure is only logged; control falls through to the fixed-value report
            // and a single run of the body.
            MSLog.w(NPStringFog.decode(""), "");
        }
        // Fallback path: reports the annotation's own eventParamValue, used both when the key does
        // not match and after a reporting error.
        DlogReport.report(jhPayReport.eventId(), jhPayReport.eventParam(), jhPayReport.eventParamValue(), jhPayReport.extraStr());
        doShowChargePage(context, uri, callBack, proceedingJoinPoint);
        return;
    }

    private static void doShowChargePage(Context context, Uri uri, SDKRouterCallBack callBack, JoinPoint joinPoint) {
        MSLog.i(NPStringFog.decode(""), ""
        );
        try {
            // Parameters are read before posting, so an IllegalArgumentException here is caught
            // below, while errors inside the Runnable reach the main thread instead.
            HashMap<String, Object> params = getParams(uri);
            sMainHandler.post(new Runnable() {
                public void run() {

                    if (supportList == null || supportList.size() < 1) {
                        MSLog.d(NPStringFog.decode(""), "");
                        callBack.onFail(-15012,
                                getString(NPStringFog.decode("")),
                                null);
                    } else {
                        // The dialog result is mapped to the callback: OK passes the message as
                        // both message and data, CANCEL gives -15006 with a resource string, and
                        // any other status gives -15008 with the plugin message.
                        new PayDialog(context, supportList, params, pluginResult -> {
                            PluginResult.Status status = pluginResult.getStatus();
                            if (status == PluginResult.Status.OK) {
                                callBack.onSuccess(pluginResult.getMessage(), pluginResult.getMessage());
                            } else if (status == PluginResult.Status.CANCEL) {
                                callBack.onFail(-15006,
                                        getString(NPStringFog.decode("")),
                                        null);
                            } else {
                                callBack.onFail(-15008, pluginResult.getMessage(), pluginResult.getMessage());
                            }
                        }).show();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            // -11005 is the code used across this class for rejected input.
            callBack.onFail(-11005, getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Entry point for paying directly with a chosen method; it follows the same join point and
     * report flow as showChargePage, with "pay_api_call" as eventParam.
     */
    @JHPayReport(eventId = "mssdk_pay", eventParam = "pay_api_call")
    public static void startPayByMethodId(Context context, Uri uri, SDKRouterCallBack callBack) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null, new Object[]{context, uri, callBack});
        startPayByMethodIdWithReport(context, uri, callBack, joinPoint, JHPayReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 先按注解上报埋点，再执行原方法
    private static final void startPayByMethodIdWithReport(Context context, Uri uri, SDKRouterCallBack callBack, JoinPoint joinPoint, JHPayReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        // Mirrors showChargePageWithReport step for step, including the proceeded flag that keeps
        // the body from running twice.
        JHPayReport jhPayReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(JHPayReport.class);
        if (jhPayReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            doStartPayByMethodId(context, uri, callBack, proceedingJoinPoint);
            return;
        }
        Object[] args = proceedingJoinPoint.getArgs();
        boolean proceeded = false;
        try {
            if (jhPayReport.eventParam().equalsIgnoreCase(NPStringFog.decode(""))) {
                String eventParamTemp = ((Uri) args[1]).getQueryParameter(NPStringFog.decode(""));
                DlogReport.report(jhPayReport.eventId(), jhPayReport.eventParam(), eventParamTemp, jhPayReport.extraStr());
                proceeded = true;
                doStartPayByMethodId(context, uri, callBack, proceedingJoinPoint);
                return;
            }
        } catch (Exception e) {
            // 原方法自己抛出的异常交给调用方,不再执行第二次
            if (proceeded) {
                throw e;
            }
            MSLog.w(NPStringFog.decode(""), "");
        }
        DlogReport.report(jhPayReport.eventId(), jhPayReport.eventParam(), jhPayReport.eventParamValue(), jhPayReport.extraStr());
        doStartPayByMethodId(context, uri, callBack, proceedingJoinPoint);
        return;
    }

    /**
     * Requires a pay type, turns it into a router action and forwards the router's result to the
     * caller unchanged.
     */
    private static void doStartPayByMethodId(Context context, Uri uri, SDKRouterCallBack callBack, JoinPoint joinPointt) {
        MSLog.i(NPStringFog.decode(""), "");
        try {
            // An empty pay type makes checkNotEmpty throw, and the catch below sends -11005 with
            // that exception's message.
            String payType = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), getString(NPStringFog.decode("")));
            String action = mPayIdentifyMap.get(payType);
            HashMap<String, Object> params = getParams(uri);
            // The inner callback passes code, message and data through untouched, so the caller
            // sees the payment plugin's own result.
            SDKRouter.getInstance().action(context, action + NPStringFog.decode(""), params, new SDKRouterCallBack<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    callBack.onSuccess(message, data);
                }

                @Override
                public void onFail(int code, String message, Object data) {
                    callBack.onFail(code, message, data);
                }
            });
        } catch (IllegalArgumentException e) {
            callBack.onFail(-11005, e.getMessage(), null);
        }
    }

    /**
     * Throws IllegalArgumentException for null or empty input and otherwise returns the value, so
     * it can be used inline; String.valueOf turns a null message into the text "null".
     */
    public static String checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    /**
     * Copies each query parameter name with its decoded value; for a repeated name, Android's
     * getQueryParameter keeps the first, so "?a=1&a=2&b=3" gives {a=1, b=3}.
     */
    private static HashMap<String, Object> getParams(Uri uri) {
        HashMap<String, Object> params = new HashMap<>();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (null != queryParameterNames) {
            for (String key : queryParameterNames) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        return params;
    }

    /**
     * Looks up a string resource by its name through ResourceToolsUtils.
     */
    private static String getString(String key) {
        return ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(key));
    }

    /**
     * Fetches payment parameters from the plugin for the given pay type; a missing pay type fails
     * at once with -11005 and makes no router call.
     */
    public static void getPaymentParam(Context context, Uri uri, SDKRouterCallBack callBack) {
        String payType = uri.getQueryParameter(NPStringFog.decode(""));
        if (TextUtils.isEmpty(payType)) {
            callBack.onFail(-11005, getString(NPStringFog.decode("")), null);
            return;
        }
        String sdkRouterAction = mPayIdentifyMap.get(payType);
        HashMap<String, Object> params = getParams(uri);
        SDKRouter.getInstance().action(context, sdkRouterAction + NPStringFog.decode(""), params, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String message, Object data) {
                try {
                    // The router data is expected to be a JSONObject; null data is reported as
                    // -15008 instead of success.
                    JSONObject paramObj = (JSONObject) data;
                    if (paramObj != null) {
                        callBack.onSuccess(message, paramObj);
                    } else {
                        callBack.onFail(-15008, getString(NPStringFog.decode("")), null);
                    }
                } catch (IllegalArgumentException e) {
                    callBack.onFail(-15008, getString(NPStringFog.decode("")), null);
                }
            }

            @Override
            public void onFail(int code, String message, Object data) {
                // Any router failure is reported as -11005, keeping the message but dropping the
                // plugin's code and data.
                callBack.onFail(-11005, message, null);
            }
        });
    }

    /**
     * Asks the server whether a transaction was paid; only the transaction id is required, and the
     * product code is sent even when it is null.
     */
    public static void isProductPaid(Context context, Uri uri, SDKRouterCallBack callBack) {
        String transactionId = uri.getQueryParameter(NPStringFog.decode(""));
        String productCode = uri.getQueryParameter(NPStringFog.decode(""));
        if (TextUtils.isEmpty(transactionId)) {
            callBack.onFail(-11005, NPStringFog.decode(""), null);
        } else {
            // The base URL comes from a synchronous router call, with a path appended to it.
            String url = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null) + NPStringFog.decode("");
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + url);
            Map<String, String> map = new HashMap();
            map.put(NPStringFog.decode(""), transactionId);
            map.put(NPStringFog.decode(""), productCode);
            // The GET result is forwarded as is: code, message and data on failure, and message
            // and data on success.
            MsRequest.get(context, url, map, new MsRequestCallback<String>() {
                public void onSuccess(int code, String message, String data) {
                    MSLog.i(TAG, NPStringFog.decode("") + message + NPStringFog.decode("") + data);
                    callBack.onSuccess(message, data);
                }

                public void onFailure(int code, String message, Object errorData) {
                    MSLog.i(TAG, NPStringFog.decode("") + message + NPStringFog.decode("") + errorData);
                    callBack.onFail(code, message, errorData);
                }
            });

        }
    }

    /**
     * Same query as isProductPaid but also sends the payment channel id read from the Uri.
     */
    public static void isProductPaidOLD(Context context, Uri uri, SDKRouterCallBack callBack) {
        String transactionId = uri.getQueryParameter(NPStringFog.decode(""));
        String productCode = uri.getQueryParameter(NPStringFog.decode(""));
        String paymentChannelId = uri.getQueryParameter(NPStringFog.decode(""));
        if (TextUtils.isEmpty(transactionId)) {
            callBack.onFail(-11005, NPStringFog.decode(""), null);
        } else {
            String url = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null) + NPStringFog.decode("");
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + url);
            Map<String, String> map = new HashMap();
            map.put(NPStringFog.decode(""), transactionId);
            map.put(NPStringFog.decode(""), productCode);
            map.put(NPStringFog.decode(""), paymentChannelId);
            MsRequest.get(context, url, map, new MsRequestCallback<String>() {
                public void onSuccess(int code, String message, String data) {
                    MSLog.i(TAG, NPStringFog.decode("") + message + NPStringFog.decode("") + data);
                    callBack.onSuccess(message, data);
                }

                public void onFailure(int code, String message, Object errorData) {
                    MSLog.i(TAG, NPStringFog.decode("") + message + NPStringFog.decode("") + errorData);
                    callBack.onFail(code, message, errorData);
                }
            });

        }


    }

    /**
     * Loads the product list for a product type; there is no input check, so a missing type is
     * sent as a null map value.
     */
    public static void getProductList(Context context, Uri uri, SDKRouterCallBack callBack) {
        String productType = uri.getQueryParameter(NPStringFog.decode(""));
        String url = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null) + NPStringFog.decode("");
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + url);
        Map<String, String> map = new HashMap<>();
        map.put(NPStringFog.decode(""), productType);
        // Both outcomes are logged and then passed straight to the caller's callback.
        MsRequest.get(context, url, map, new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                MSLog.i(TAG, NPStringFog.decode("") + message + NPStringFog.decode("") + data);
                callBack.onSuccess(message, data);
            }

            @Override
            public void onFailure(int code, String message, Object errorData) {
                MSLog.i(TAG, NPStringFog.decode("") + message + NPStringFog.decode("") + errorData);
                callBack.onFail(code, message, errorData);
            }
        });
    }


    /**
     * Builds the two static join point parts from a Factory bound to this class, one per annotated
     * entry point.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory(NPStringFog.decode(""), DskyPayImpl.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("9", NPStringFog.decode(""),
                "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 126);
        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("9", NPStringFog.decode(""),
                "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 202);
    }

    static {
        // Runs at class initialization so the join point parts exist before any entry point is
        // called.
        ajc$preClinit();
    }

}
