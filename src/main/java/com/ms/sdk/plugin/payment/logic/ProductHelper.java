/*
 * Turns router requests about products into GET calls to a backend. Each public method reads query
 * parameters from the incoming Uri and builds a URL by asking SDKRouter synchronously for a base
 * host and appending a path. It sends the parameters with MsRequest.get and passes the request's
 * success or failure straight on to the caller's SDKRouterCallBack. The two paid-status checks
 * stop early when the user id is missing; the product list call has no such check. No state is
 * kept between calls.
 */
package com.ms.sdk.plugin.payment.logic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * 商品逻辑
 */
public class ProductHelper {
    public static final String TAG = "";

    /**
     * Checks whether an order is paid; a user id is required, but the order id goes into the map
     * as read, so a missing one becomes a null value.
     */
    public static void isProductPaid(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        final String userId = uri.getQueryParameter(NPStringFog.decode(""));
        final String orderId = uri.getQueryParameter(NPStringFog.decode(""));
        // A missing or empty user id ends the call with code -11005 before any network request is
        // made.
        if (TextUtils.isEmpty(userId)) {
            callBack.onFail(-11005, NPStringFog.decode(""), null);
            return;
        }
        // The router action must return a String, or this cast throws ClassCastException; the
        // endpoint path is appended to that base address.
        String host = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null) + NPStringFog.decode("");
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + host);
        Map<String, String> params = new HashMap<>();
        params.put(NPStringFog.decode(""), userId);
        params.put(NPStringFog.decode(""), orderId);
        MsRequest.get(context, host, params, new MsRequestCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                // Only the message and data reach the caller; the code passed to onSuccess is
                // dropped.
                callBack.onSuccess(msg, data);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                // Failures are forwarded unchanged, keeping the request's own code, message and
                // data.
                callBack.onFail(code, msg, data);
            }
        });
    }

    /**
     * Same flow as isProductPaid, with a third query parameter, ticket, added to the request
     * alongside the user and order ids without any emptiness check.
     */
    public static void isProductPaidOLD(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        final String userId = uri.getQueryParameter(NPStringFog.decode(""));
        final String orderId = uri.getQueryParameter(NPStringFog.decode(""));
        final String ticket = uri.getQueryParameter(NPStringFog.decode(""));
        if (TextUtils.isEmpty(userId)) {
            callBack.onFail(-11005, NPStringFog.decode(""), null);
            return;
        }
        String host = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null) + NPStringFog.decode("");
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + host);
        Map<String, String> params = new HashMap<>();
        params.put(NPStringFog.decode(""), userId);
        params.put(NPStringFog.decode(""), orderId);
        params.put(NPStringFog.decode(""), ticket);
        MsRequest.get(context, host, params, new MsRequestCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                callBack.onSuccess(msg, data);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                callBack.onFail(code, msg, data);
            }
        });
    }

    /**
     * Fetches the product list; the timestamp is sent as read from the Uri with no check, and the
     * raw callback type hands data to the caller as an untyped Object.
     */
    public static void getProductList(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        final String timeStamp = uri.getQueryParameter(NPStringFog.decode(""));
        String host = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null) + NPStringFog.decode("");
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + host);
        Map<String, String> params = new HashMap<>();
        params.put(NPStringFog.decode(""), timeStamp);
        MsRequest.get(context, host, params, new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                callBack.onSuccess(msg, data);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + msg + NPStringFog.decode("") + data);
                callBack.onFail(code, msg, data);
            }
        });
    }

}
