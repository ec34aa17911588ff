/*
 * Thin wrappers that post string bodies to fixed UrlConsts endpoints through MsRequest.post:
 * creating orders, committing or closing them, async notices, status queries and product-state
 * notices. Most take a ready-made params string, while the last two build their JSON body
 * themselves.
 */
package com.ms.sdk.plugin.payment.logic.pay;

import android.content.Context;

import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.plugin.payment.data.UrlConsts;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关请求结合
 */
public class MsPayRequest {
    /**
     * 创建金额金币订单
     */
    public static void createCommonOrder(Context context, String params, MsRequestCallback callback){
        MsRequest.post(context, UrlConsts.KAPI_CREATE_COMMON, params, callback);
    }
    /**
     * 创建商品订单
     */
    public static void createProductOrder(Context context, String params, MsRequestCallback callback){
        MsRequest.post(context, UrlConsts.KAPI_CREATE_PRODUCT, params, callback);
    }
    /**
     * 提交订单状态，不提交时关闭订单
     */
    public static void commitOrderState(Context context, boolean wantcommit, String params, MsRequestCallback callback){
        // wantcommit picks the endpoint: true commits the order, false posts the same params to
        // the close endpoint.
        if(wantcommit) MsRequest.post(context, UrlConsts.KAPI_ORDER_COMMIT_ORDER, params, callback);
        else MsRequest.post(context, UrlConsts.KAPI_ORDER_CLOSE_ORDER, params, callback);
    }

    /**
     * 异步通知订单状态
     */
    public static void asyncNoticeOrderState(Context context, String paramsjson, MsRequestCallback callback){
        MsRequest.post(context, UrlConsts.KAPI_PAYMENT_NOTICE_ASYNC, paramsjson, callback);
    }

    /**
     * 查询订单状态
     */
    public static void queryOrderState(Context context, List<String> msorderids, MsRequestCallback callback) {
        // The id list becomes a JSON array under a single key; an empty list still sends an empty
        // array.
        JSONArray ordersArray = new JSONArray(msorderids);
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put(NPStringFog.decode(""), ordersArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MsRequest.post(context, UrlConsts.KAPI_PAYMENT_QUERY_ORDER_STATE, paramsJson.toString(), callback);
    }

    /**
     * 通知订单产品处理状态
     */
    public static void noticeOrderProductState(Context context, String recordId, final MsRequestCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            // With a null recordId, JSONObject.put removes the key, so the body may be an empty
            // object.
            paramsJson.put(NPStringFog.decode(""), recordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MsRequest.post(context, UrlConsts.KAPI_PAYMENT_NOTICE_ORDER_PRODUCT_STATE, paramsJson.toString(), callback);
    }

}
