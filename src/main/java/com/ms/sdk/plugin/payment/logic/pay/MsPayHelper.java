/*
 * Runs the interceptor steps of a payment route by wrapping the Postcard's SDKRouterCallBack
 * before the route continues. showChargePage swaps in a callback that, on success, stores the
 * returned data in the route parameters and fires a follow-up router action with the original
 * callback. startPayByMethodId and channelPay each add a parameter and call getPaymentParam, which
 * asks the router for payment parameters, copies them into the postcard and calls msPay. msPay
 * lets one payment run at a time through the static mPaying flag, cleared by the final callback or
 * by a main-thread timeout, and then hands the postcard to MsRealPay.
 */
package com.ms.sdk.plugin.payment.logic.pay;

import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import java.util.HashMap;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class MsPayHelper {
    private static final String TAG = "";
    /**
     * Main-looper handler that runs the timeout task clearing mPaying.
     */
    private static Handler hanlder = new Handler(Looper.getMainLooper());
    /**
     * True while a payment started by msPay has neither reported back nor timed out; shared by
     * every caller in the process.
     */
    private static boolean mPaying;
    /** 支付时间最大值 */
    private static final long PAY_MAX_TIME = 5000;

    /**
     * 成功回调后带上返回数据跳转到下一个页面。
     */
    public static void showChargePage(Postcard postcard, InterceptorCallback callback) {
        //注入处理类
        final SDKRouterCallBack originalSdkRouterCallBack = postcard.getSdkRouterCallBack();
        // The original callback is captured first so the replacement can delegate to it; failures
        // pass straight through.
        postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Assumes the parameter map is a HashMap and data is a String; other types throw
                // ClassCastException inside this callback.
                HashMap<String, Object> param = (HashMap) postcard.getParameter();
                String mthdData = (String) data;
                param.put(NPStringFog.decode(""), mthdData);
                param.put(NPStringFog.decode(""), "");
                SDKRouter.getInstance().action(postcard.getmActivityContext(), NPStringFog.decode(""), param, originalSdkRouterCallBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                originalSdkRouterCallBack.onFail(code, msg, data);
            }
        });
        // The route continues at once; the replacement callback only fires later, when the route
        // reports its result.
        callback.onContinue(postcard);
    }

    /**
     * 直接创建订单-支付
     */
    public static void startPayByMethodId(Postcard postcard, InterceptorCallback callback) {
        postcard.addParam(NPStringFog.decode(""), "");
        getPaymentParam(NPStringFog.decode(""), postcard, callback);
    }

    public static void channelPay(Postcard postcard, InterceptorCallback callback) {
        postcard.addParam(NPStringFog.decode(""), "");
        getPaymentParam(NPStringFog.decode(""), postcard, callback);
    }

    /**
     * 获取基础支付所需参数，成功后发起支付。
     */
    private static void getPaymentParam(String path, Postcard postcard, InterceptorCallback callback){
        // The action name is the given path plus a suffix, and the postcard's parameter map is
        // sent as the request parameters.
        SDKRouter.getInstance().action(postcard.getmActivityContext(), path + NPStringFog.decode(""), (HashMap<String, Object>) postcard.getParameter(), new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                //重写success方法，从路由中获取数据支付。
                //拼接金额描述支付方式和data
                Object pricedesc = postcard.getParameter().get(NPStringFog.decode(""));
                // Optional values are added only when present; a non-null data must be a
                // JSONObject or the cast throws.
                if(pricedesc != null)postcard.addParam(NPStringFog.decode(""), (String)pricedesc);
                if(data != null)postcard.addParam(NPStringFog.decode(""), (JSONObject)data);
                postcard.addParam(NPStringFog.decode(""), msg);
                msPay(postcard, callback);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                // On failure the caller hears through the postcard's callback, and the interceptor
                // still continues, with null.
                postcard.getSdkRouterCallBack().onFail(code, msg, data);
                callback.onContinue(null);
            }
        });
    }

    /**
     * 回调中执行支付，创建订单-拉起支付
     */
    private static synchronized void msPay(Postcard postcard, InterceptorCallback callback) {
        // A second payment while one is running is refused with -15010 and the route is
        // interrupted, leaving the running payment's timeout untouched.
        if (mPaying) {
            postcard.getSdkRouterCallBack().onFail(-15010, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
            callback.onInterrupt(null);
            return;
        }
        mPaying = true;
        //任务避免没有回复状态-超时关闭
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mPaying = false;
            }
        };
        // If neither callback arrives within 5000 ms, mPaying resets so a new payment can start,
        // though the late callback may still fire afterwards.
        hanlder.postDelayed(runnable, PAY_MAX_TIME);
        //代理回调
        final SDKRouterCallBack originalSdkRouterCallBack = postcard.getSdkRouterCallBack();
        postcard.setSdkRouterCallBack(new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                //取消超时任务
                mPaying = false;
                // Removing the runnable keeps the timeout from firing after a payment has already
                // finished.
                hanlder.removeCallbacks(runnable);
                originalSdkRouterCallBack.onSuccess(msg, data);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                //取消超时任务
                mPaying = false;
                hanlder.removeCallbacks(runnable);
                originalSdkRouterCallBack.onFail(code, msg, data);
            }
        });
        // The wrapped callback is installed before MsRealPay runs, so the result it reports clears
        // the flag.
        new MsRealPay().execute(postcard, callback);
    }


}
