/*
 * Collects request builders that each put the session gsdam from SdkSession, plus a few fields,
 * into a map and send it to one URL built from ServerUrls.bbsApiUrl. The URLs are static strings
 * computed once when the class loads, so a later change to ServerUrls.bbsApiUrl does not reach
 * them. The methods that take a request owner go through ApiClient2.postForm, while requestBase,
 * submitAddress and deleteAddress use ApiClient2.post without one. Int and float arguments are
 * turned into strings with String.valueOf before they go in the map.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.util.ServerUrls;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * API接口集合
 */
public final class ApiRequests {

    private static ApiRequests instance;
    /**
     * Every endpoint below is this base plus a suffix. They are fixed at class load, in this
     * order, so baseUrl is set before the others read it.
     */
    private static String baseUrl = ServerUrls.bbsApiUrl + NPStringFog.decode("");
    private static String urlAccount = baseUrl + NPStringFog.decode("");
    private static String urlCharge = baseUrl + NPStringFog.decode("");
    private static String urlReport = baseUrl + NPStringFog.decode("");
    private static String urlFeedback = baseUrl + NPStringFog.decode("");
    private static String urlUpload = baseUrl + NPStringFog.decode("");
    private static String urlQuery = baseUrl + NPStringFog.decode("");
    private static String urlLogout = baseUrl + NPStringFog.decode("");
    private static String urlAddress = baseUrl + NPStringFog.decode("");
    private static String urlSubmit = baseUrl + NPStringFog.decode("");
    private static String urlCheck = baseUrl + NPStringFog.decode("");
    /**
     * The application context from getInstance, passed to every ApiClient2 call.
     */
    private Context context;

    private ApiRequests(Context ctx) {
        context = ctx;
    }

    /**
     * Stores ctx.getApplicationContext(), so the singleton keeps no Activity alive. Later calls
     * ignore their argument.
     */
    public static ApiRequests getInstance(Context ctx) {
        if (instance == null) {
            instance = new ApiRequests(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * 传递GSDAM和ID
     */
    public final void requestWithIds(Object requestOwner, int appId, int orderId,
                              ApiCallback callback) {
        // Sends gsdam, appId as a string and a fixed third field to urlAccount through postForm
        // with requestOwner.
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put(NPStringFog.decode(""), SdkSession
                .getInstance().getGsdam2());
        pairs.put(NPStringFog.decode(""), String.valueOf(appId));
        pairs.put(NPStringFog.decode(""), "");
        ApiClient2.postForm(requestOwner, context, urlAccount, pairs,
                callback);
    }

    /**
     * 传递ID，GSDAM
     */
    public final void requestWithId(Object requestOwner, int id,
                             ApiCallback callback) {
        // Sends gsdam and id as a string to urlFeedback.
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put(NPStringFog.decode(""), SdkSession
                .getInstance().getGsdam2());
        pairs.put(NPStringFog.decode(""), String.valueOf(id));
        ApiClient2.postForm(requestOwner, context, urlFeedback, pairs,
                callback);
    }

    /**
     * 传递ID，分数
     */
    public final void exchangeProduct(Object requestOwner, int appId,
                                int forumId, String comment, float score,
                                ApiCallback callback) {
        // Sends gsdam, appId, forumId and score to urlUpload. For example, score 4.5f goes out as
        // "4.5". comment is added only when TextUtils.isEmpty is false, so a null or zero-length
        // comment leaves the field out of the map.
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put(NPStringFog.decode(""), SdkSession
                .getInstance().getGsdam2());
        pairs.put(NPStringFog.decode(""), String.valueOf(appId));
        pairs.put(NPStringFog.decode(""), String.valueOf(forumId));
        if (!TextUtils.isEmpty(comment)) {
            pairs.put(NPStringFog.decode(""), String.valueOf(comment));
        }
        pairs.put(NPStringFog.decode(""), String.valueOf(score));
        ApiClient2.postForm(requestOwner, context, urlUpload, pairs,
                callback);
    }

    public final void requestWithType(Object requestOwner, int railId,
                               int type, ApiCallback callback) {
        // Sends gsdam, railId as a string and a fixed third field to urlCharge.
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put(NPStringFog.decode(""), SdkSession
                .getInstance().getGsdam2());
        pairs.put(NPStringFog.decode(""), String.valueOf(railId));
        pairs.put(NPStringFog.decode(""), "");
        ApiClient2.postForm(requestOwner, context, urlCharge, pairs,
                callback);
    }

    /**
     * 传递文本内容
     */
    public final void requestWithText(Object requestOwner, String text,
                               ApiCallback callback) {
        // text goes in unchanged, null included, since HashMap accepts null values, and is sent
        // with gsdam to urlReport.
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put(NPStringFog.decode(""), SdkSession
                .getInstance().getGsdam2());
        pairs.put(NPStringFog.decode(""), text);

        ApiClient2.postForm(requestOwner, context, urlReport, pairs,
                callback);
    }

    public final void requestWithStatus(Object requestOwner, int id,
                                 int orderTotal, ApiCallback callback) {
        // Sends gsdam, id as a string and a fixed third field to urlQuery.
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put(NPStringFog.decode(""), SdkSession
                .getInstance().getGsdam2());
        pairs.put(NPStringFog.decode(""), String.valueOf(id));
        pairs.put(NPStringFog.decode(""), "");
        ApiClient2.postForm(requestOwner, context, urlQuery, pairs,
                callback);
    }

    /**
     * 传递GSDAM
     */
    public final void requestBase(ApiCallback callback) {
        // Sends only gsdam to urlLogout through ApiClient2.post, with no request owner.
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put(NPStringFog.decode(""), SdkSession
                .getInstance().getGsdam2());
        ApiClient2.post(context, urlLogout, pairs, callback);
    }

    /**
     * 提交收货地址
     */

    public final void submitAddress(GsdAddress address,
                             ApiCallback callback) {
        // address must not be null, because its fields are read straight away. addressId, detail
        // and zipCode are left out when null or zero-length, while the other six fields are always
        // put, null included.
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(address.addressId)) {
            pairs.put(NPStringFog.decode(""), address.addressId);
        }
        pairs.put(NPStringFog.decode(""), address.receiverName);
        pairs.put(NPStringFog.decode(""), address.phone);
        pairs.put(NPStringFog.decode(""), address.province);
        pairs.put(NPStringFog.decode(""), address.city);
        pairs.put(NPStringFog.decode(""), address.district);
        pairs.put(NPStringFog.decode(""), address.street);
        if (!TextUtils.isEmpty(address.detail)) {
            pairs.put(NPStringFog.decode(""), address.detail);
        }
        if (!TextUtils.isEmpty(address.zipCode)) {
            pairs.put(NPStringFog.decode(""), address.zipCode);
        }
        // gsdam is added last. The result does not depend on this order, because each key is
        // distinct.
        pairs.put(NPStringFog.decode(""), SdkSession
                .getInstance().getGsdam2());
        ApiClient2.post(context, urlAddress, pairs, callback);

    }

    /**
     * 传递String，为空时不请求
     */
    public final void deleteAddress(String form, ApiCallback callback) {
        // A null or zero-length form sends nothing, and callback is never invoked.
        if (!TextUtils.isEmpty(form)) {
            HashMap<String, Object> pairs = new HashMap<String, Object>();
            pairs.put(NPStringFog.decode(""), form);
            pairs.put(NPStringFog.decode(""), SdkSession
                    .getInstance().getGsdam2());
            ApiClient2.post(context, urlSubmit, pairs, callback);
        }
    }

    /**
     * Sends only gsdam to urlCheck, through postForm with requestOwner.
     */
    public final void requestSimple(Object requestOwner, ApiCallback callback) {
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put(NPStringFog.decode(""), SdkSession
                .getInstance().getGsdam2());
        ApiClient2.postForm(requestOwner, context, urlCheck, pairs,
                callback);
    }

}
