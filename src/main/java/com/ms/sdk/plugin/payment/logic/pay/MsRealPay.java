/*
 * Takes a routed payment request, creates a server-side order for it, and passes the request on to
 * the next interceptor with the order's payment data added. execute picks one of two order
 * strategies depending on whether a certain parameter key is present. Each strategy builds a JSON
 * body from postcard parameters and cached ids, sends it, and receives the reply itself because it
 * is also the request callback. On success the postcard's router callback is replaced by an inner
 * wrapper. That wrapper reports order state and adjusts polling before passing the final pay
 * result to the caller's original callback.
 */
package com.ms.sdk.plugin.payment.logic.pay;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.payment.bean.MsOrder;
import com.ms.sdk.plugin.payment.data.ParamsCache;
import com.ms.sdk.plugin.payment.logic.polling.task.OrderPollingTask;
import com.ms.sdk.plugin.payment.report.pay.PayReport;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 真正的支付入口
 */
public class MsRealPay {

    private static final String TAG = "";

    /**
     * Strategy selectors used only inside execute; COMMON_ORDER is chosen when the distinguishing
     * key is absent.
     */
    private static final int COMMON_ORDER = 0;

    private static final int PRODUCT_ORDER = 1;

    /**
     * Validates the request, chooses a strategy and runs it on the calling thread; the order reply
     * later arrives in the strategy's onSuccess or onFailure.
     */
    public void execute(Postcard postcard, InterceptorCallback interceptorCallback) {

        // A required parameter that is missing, or present but empty, is reported to the caller
        // with code -11005 and the interceptor chain is interrupted.
        if (!postcard.getParameter().containsKey(NPStringFog.decode("")) ||
                TextUtils.isEmpty((String) postcard.getParameter().get(NPStringFog.decode("")))) {
            MSLog.d(NPStringFog.decode(""), "");
            postcard.getSdkRouterCallBack().onFail(-11005
                    , NPStringFog.decode("")
                    , null);
            interceptorCallback.onInterrupt(null);
        }

        OrderStrategy orderStrategy;

        // Only key presence matters here: a key mapped to null still yields PRODUCT_ORDER.
        int orderType = postcard.getParameter().containsKey(NPStringFog.decode("")) == false ? COMMON_ORDER : PRODUCT_ORDER;

        if (COMMON_ORDER == orderType) {
            orderStrategy = new CommonOrder(postcard, interceptorCallback);
        } else if (PRODUCT_ORDER == orderType) {
            orderStrategy = new ProductOrder(postcard, interceptorCallback);
        } else {
            orderStrategy = null;
        }

        if (null == orderStrategy) {
            postcard.getSdkRouterCallBack().onFail(-11005
                    , NPStringFog.decode(""), null);
            interceptorCallback.onInterrupt(null);
        } else {
            orderStrategy.run();
        }

    }

    /**
     * Base for one order attempt: run builds and sends the request with itself as the callback, so
     * the reply updates this instance's mOrder and userId. Create one instance per postcard,
     * because these fields are set per order.
     */
    private abstract class OrderStrategy<T> extends MsRequestCallback<T> implements Runnable {

        private static final String TAG = "";

        private MsOrder mOrder;

        private String userId;

        protected Context mContext;

        private Postcard mPostcard;

        /**
         * Captured at construction, before onSuccess swaps in RealSDKRouterCallBack, so the
         * wrapper can still forward the final result to the caller.
         */
        private SDKRouterCallBack mOriginalSDKRouterCallBack;

        private InterceptorCallback mInterceptorCallback;

        private OrderStrategy() {

        }

        private OrderStrategy(Postcard postcard, InterceptorCallback interceptorCallback) {
            mContext = postcard.getmActivityContext();
            mPostcard = postcard;
            mInterceptorCallback = interceptorCallback;
            mOriginalSDKRouterCallBack = mPostcard.getSdkRouterCallBack();
        }

        /**
         * The create-step report is issued before the network request starts.
         */
        @Override
        public void run() {
            createReport(mPostcard);
            create();
        }

        /**
         * 创建真正的订单
         */
        protected abstract void create();

        /**
         * Order creation failed, so no payment happens: the loading bar is closed, the server code
         * and message go to the caller, and the chain is interrupted so no later interceptor runs.
         */
        @Override
        @PayReport(eventId = "mssdk_pay",
                eventParam = "pay_order_create",
                eventParamValue = "order_create_failed")
        public void onFailure(int code, String message, Object data) {
            MSLog.d(NPStringFog.decode(""), "");
            LoadingDialogUtil.getInstance().closeLoadingBar();
            mOriginalSDKRouterCallBack.onFail(code, message, null);
            mInterceptorCallback.onInterrupt(null);
        }

        @Override
        @PayReport(eventId = "mssdk_pay",
                eventParam = "pay_order_create",
                eventParamValue = "order_create_success"
        )
        public void onSuccess(int code, String message, T data) {
            //结束Loading效果
            LoadingDialogUtil.getInstance().closeLoadingBar();
            realPayReport(mPostcard);
            // Both concrete strategies bind T to MsOrder, so the cast matches the reply type they
            // request.
            mOrder = (MsOrder) data;
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + mOrder.orderNo);
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + mOrder.paymentInfo);

            // Must be set before onContinue so that downstream interceptors report the pay result
            // through the wrapper rather than straight to the caller.
            mPostcard.setSdkRouterCallBack(new RealSDKRouterCallBack());
            //新增参数
            HashMap<String, Object> paymentInfo = mOrder.paymentInfo;
            // A reply without payment info still gets a fresh map, so the order number (and appId
            // when present) always reaches the postcard.
            if (paymentInfo == null) {
                paymentInfo = new HashMap<>();
            }
            if (mOrder.appId != null) {
                paymentInfo.put(NPStringFog.decode(""), mOrder.appId);
            }
            paymentInfo.put(NPStringFog.decode(""), mOrder.orderNo);
            // The order fields are merged into the postcard's parameters so the next interceptor
            // can read them.
            mPostcard.addParam(paymentInfo);
            mInterceptorCallback.onContinue(mPostcard);
            //是否有推送地址
            if (!mOrder.getHasCPServer()) {
                //加入轮询任务表
                MSLog.d(NPStringFog.decode(""), "");
                // userId here is the value that buildCommonParams read when the request body was
                // built.
                OrderPollingTask.getInstance().createTask(userId, mOrder.orderNo);
            }
        }

        @PayReport(eventId = "mssdk_pay",
                eventParam = "pay_order_create")
        protected void createReport(Postcard postcard) {

        }

        /**
         * Also empty; onSuccess calls it once the order exists to mark the pay-result step.
         */
        @PayReport(eventId = "mssdk_pay",
                eventParam = "pay_result")
        private void realPayReport(Postcard postcard) {

        }

        /**
         * 组装常用参数
         */
        protected JSONObject buildCommonParams() {
            // Besides building the body, this records userId for the later polling task. Any
            // exception stops filling, so the body is sent with whatever fields were added before
            // the failure.
            JSONObject body = new JSONObject();
            try {
                userId = (String) getRouterParam(NPStringFog.decode(""));
                body.put(NPStringFog.decode(""), userId);
                body.put(NPStringFog.decode(""), ParamsCache.getPlayerId(ApplicationCache.get()));
                body.put(NPStringFog.decode(""), getRouterParam(""));
                body.put(NPStringFog.decode(""), getRouterParam(""));
                body.put(NPStringFog.decode(""), getRouterParam(""));
                body.put(NPStringFog.decode(""), getRouterParam(""));
                body.put(NPStringFog.decode(""), getRouterParam(""));
                // The parameter holds a JSON object as a string; when absent an empty object is
                // sent instead, and an unparsable string throws into the catch below.
                body.put(NPStringFog.decode(""), getRouterParam("") == null ? new JSONObject() : new JSONObject((String) getRouterParam(NPStringFog.decode(""))));
                body.put(NPStringFog.decode(""), getRouterParam(""));
                body.put(NPStringFog.decode(""), getRouterParam(""));
                if (getRouterParam(NPStringFog.decode("")) != null) {
                    body.put(NPStringFog.decode(""), new JSONObject((String) getRouterParam(NPStringFog.decode(""))));
                } else {
                    body.put(NPStringFog.decode(""), new JSONObject());
                }
                body.put(NPStringFog.decode(""), ParamsCache.getChannelId(ApplicationCache.get()));
                body.put(NPStringFog.decode(""), getRouterParam("") == null ? new JSONObject() : new JSONObject((String) getRouterParam(NPStringFog.decode(""))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return body;
        }

        /**
         * Returns the postcard's full parameter map, which the keyed lookup below reads.
         */
        private Map getRouterParam() {
            return mPostcard.getParameter();
        }

        /**
         * Returns null both for a missing key and for a key mapped to null, so callers cannot tell
         * the two apart.
         */
        protected Object getRouterParam(String key) {
            if (getRouterParam().containsKey(key)) {
                return getRouterParam().get(key);
            }
            return null;
        }

        /**
         * Wraps the caller's callback for the payment itself. Each result first commits order
         * state to the server, then forwards the unchanged arguments to the original callback.
         */
        private class RealSDKRouterCallBack implements SDKRouterCallBack {

            @Override
            @PayReport(eventId = "mssdk_pay",
                    eventParam = "pay_result",
                    eventParamValue = "pay_result_failed")
            public void onFail(int code, String message, Object data) {
                MSLog.d(NPStringFog.decode(""), "");
                // The failed state is committed before the caller hears of it; the commit is
                // asynchronous, so its outcome never affects this callback.
                ReportOrderState.commitOrderState(ApplicationCache.get(), outerStrategy().mOrder.orderNo, false);

                outerStrategy().mOriginalSDKRouterCallBack.onFail(code, message, data);
            }

            @Override
            @PayReport(eventId = "mssdk_pay",
                    eventParam = "pay_result",
                    eventParamValue = "pay_result_success")
            public void onSuccess(String message, Object extra) {
                MSLog.d(NPStringFog.decode(""), "");

                // Uses the same condition as onSuccess of the strategy, so the polling strategy is
                // switched only for orders that were added to the polling table.
                if (!outerStrategy().mOrder.getHasCPServer()) {
                    OrderPollingTask.getInstance().changeTaskStrategy2(outerStrategy().mOrder.orderNo);
                }

                ReportOrderState.commitOrderState(ApplicationCache.get(), outerStrategy().mOrder.orderNo, true);

                outerStrategy().mOriginalSDKRouterCallBack.onSuccess(message, extra);
            }

            private OrderStrategy outerStrategy() {
                return OrderStrategy.this;
            }

        }

    }

    /**
     * Fire-and-forget order state requests: each sends only the order number, and outcomes are
     * just logged, never passed back to the payment flow.
     */
    private static class ReportOrderState {

        /**
         * isSuccess is passed through to MsPayRequest, which receives the outcome alongside a body
         * holding only the order number.
         */
        public static void commitOrderState(Context context, String orderNo, boolean isSuccess) {
            JSONObject body = new JSONObject();
            try {
                body.put(NPStringFog.decode(""), orderNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MsPayRequest.commitOrderState(context, isSuccess, body.toString(), new MsRequestCallback() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + message + NPStringFog.decode("") + data);
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + message);
                }
            });
        }

        /**
         * Sends the order number to the asynchronous order notice request and logs the reply code,
         * message and data on success, or code and message on failure.
         */
        public static void notifyPaymentResult(Context context, String orderNo) {
            JSONObject body = new JSONObject();
            try {
                body.put(NPStringFog.decode(""), orderNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MsPayRequest.asyncNoticeOrderState(context, body.toString(), new MsRequestCallback() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + message + NPStringFog.decode("") + data);
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                    MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + message);
                }
            });

        }

    }

    /**
     * Product order: adds to the common body a JSON array parsed from a string parameter.
     */
    private class ProductOrder extends OrderStrategy<MsOrder> {

        public ProductOrder(Postcard postcard, InterceptorCallback interceptorCallback) {
            super(postcard, interceptorCallback);
        }

        @Override
        protected void create() {
            MsPayRequest.createProductOrder(mContext, buildParams(), this);
        }

        private String buildParams() {
            JSONObject body = buildCommonParams();
            try {
                String routerParam = (String) getRouterParam(NPStringFog.decode(""));
                // A missing or unparsable array string throws into the catch, and the body is sent
                // without this field.
                body.put(NPStringFog.decode(""), new JSONArray(routerParam));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return body.toString();
        }
    }

    /**
     * Common order: adds to the common body an amount field built from a string parameter.
     */
    private class CommonOrder extends OrderStrategy<MsOrder> {

        public CommonOrder(Postcard postcard, InterceptorCallback interceptorCallback) {
            super(postcard, interceptorCallback);
        }

        @Override
        protected void create() {
            MsPayRequest.createCommonOrder(mContext, buildParams(), this);
        }

        /**
         * 组装参数
         */
        private String buildParams() {
            JSONObject body = buildCommonParams();
            try {
                // The amount must be a numeric string; a missing or non-numeric value throws, so
                // the amount field is left out of the body.
                Double paramValue = Double.valueOf((String) getRouterParam(NPStringFog.decode("")));
                DecimalFormat decimalFormat = new DecimalFormat(NPStringFog.decode(""));
                body.put(NPStringFog.decode(""), String.format("", paramValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return body.toString();
        }

    }

}
