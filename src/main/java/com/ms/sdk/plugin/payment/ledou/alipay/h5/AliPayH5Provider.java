/*
 * Starts an H5 payment and later relays its outcome to the caller. pay reads a URL from the
 * incoming Uri, keeps the caller's callback in PayResultCallBack's static slot, and opens
 * H5PayActivity on the main thread. That activity reports back through PayResultCallBack.success
 * or fial, which call the stored callback once and then clear it. getPaymentParam answers at once
 * with a JSON object built from a query parameter and a string fetched by a synchronous router
 * action. load registers the instance with the lifecycle listener.
 */
package com.ms.sdk.plugin.payment.ledou.alipay.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsThreadUtil;

import java.util.HashMap;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 支付宝 H5 支付 provider
 */
@Route(path = AliPayH5Provider.AliPay_H5_TAG)
public class AliPayH5Provider extends MsldLifecycles implements IProvider {
    private static final String TAG = "";

    static final String AliPay_H5_TAG = "";



    @Override
    public void load(Context context) {
        // Runs when the router loads this provider, so lifecycle events reach it from then on.
        MsldLifecycleListener.get().register(this);
    }

    /**
     * 支付
     *
     * @param context
     */
    @MethodRoute(methodPath = "pay")
    public void pay(final Context context, final Uri uri, final SDKRouterCallBack callBack) {

        MSLog.d(NPStringFog.decode(""), "");

        // The work is posted to the main thread because it starts an Activity, so pay returns
        // before the payment page opens and the outcome arrives later through callBack.
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {

                // Requires an Activity context; any other Context type makes this cast throw
                // inside the posted Runnable.
                Activity activity = (Activity) context;

                String url = uri.getQueryParameter(NPStringFog.decode(""));

                if (activity != null && !TextUtils.isEmpty(url)) {

                    // The callback must be stored before the activity starts, because the activity
                    // has no other route to it; a second pay before the first ends replaces it, so
                    // only the latest caller is told.
                    PayResultCallBack.setCallback(callBack);

                    Intent intent = new Intent(activity, H5PayActivity.class);
                    intent.putExtra(NPStringFog.decode(""), url);
                    activity.startActivity(intent);

                } else {
                    PayResultCallBack.fial();
                }


            }
        });

    }


    /**
     *
     * 获取支付参数
     *
     */
    @MethodRoute(methodPath = "getPaymentParam")
    public void getPaymentParam(Context context, Uri params, SDKRouterCallBack back) {

        // Failing puts are swallowed, so the object may go out partly filled rather than aborting
        // the call.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(NPStringFog.decode(""), params.getQueryParameter(""));
            jsonObject.put(NPStringFog.decode(""), "");
        } catch (Exception e) {
        }
        String result = NPStringFog.decode("");
        // The router result replaces the default string only when it is non-null, and it must then
        // be a String or the cast below throws.
        Object object = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), new HashMap<String, Object>() {
            {
                put(NPStringFog.decode(""), "");
            }
        });

        if (object != null ) {
            result = (String) object;
        }

        // Answered synchronously on the caller's thread, unlike pay.
        back.onSuccess(result, jsonObject);

    }


    /**
     * Static holder shared by this provider and H5PayActivity, holding at most one pending
     * callback at a time.
     */
    public static class PayResultCallBack {

        private static SDKRouterCallBack mCallback;


        public static void setCallback(SDKRouterCallBack callback) {
            mCallback = callback;
        }


        public static void success() {
            if (mCallback != null) {

                mCallback.onSuccess(NPStringFog.decode(""), null);

                // Clearing after the call makes each stored callback fire at most once, so later
                // success or fial calls do nothing until setCallback runs again.
                mCallback = null;
            }
        }


        public static void fial() {
            if (mCallback != null) {

                // Failures always carry code -15008 and no extra data.
                mCallback.onFail(-15008, NPStringFog.decode("") , null);

                mCallback = null;
            }
        }


    }

}
