/*
 * Turns the raw HTTP outcome into one report on the owning ApiRequester. Transport failures go to
 * reportError with 302002. A response body is parsed as JSON and passed to reportResult, with
 * 302003 used when the body can't be parsed or has no description, data or trace id.
 */
package com.sdk.base.framework.request2;

import android.content.Context;

import com.sdk.base.framework.callback.Callback;
import com.sdk.base.framework.request.RequestResult;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.f.network.NetworkTypeResolver;
import com.sdk.base.framework.f.report.ReportCache;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 最终回调处理
 */
final class RequesterCallback extends Callback<String> {

    /** 拥有者 */
    private ApiRequester owner;

    /**
     * 构造
     *
     * @param owner ApiRequester
     */
    RequesterCallback(ApiRequester owner) {
        this.owner = owner;
    }

    /**
     * 请求发生异常
     *
     * @param appStatus 状态码
     * @param msg       异常内容
     */
    @Override
    public void onFailure(int appStatus, Object msg) {
        owner.reportError(appStatus, 302002, "" + msg);
        Context context = owner.context;
        NetworkTypeResolver.init();
    }

    /**
     * 请求的结果
     *
     * @param result 请求结果
     */
    @Override
    public void onResponse(RequestResult<String> result) {
        // A null result falls back to a fixed string instead of handing null to JSONObject.
        String resp = (result == null) ? NPStringFog.decode("") : result.getData();
        String desc = null;
        // Only the JSONObject constructor can throw, because the opt calls never do, so the
        // parse-failure report below always carries code 1.
        int code = 1;
        int msg_code = 0;
        String data = null;
        String traceId = null;
        try {
            JSONObject json = new JSONObject(resp);
            code = json.optInt(NPStringFog.decode(""));
            desc = json.optString(NPStringFog.decode(""));
            msg_code = json.optInt(NPStringFog.decode(""));
            data = json.optString(NPStringFog.decode(""));
            traceId = json.optString(NPStringFog.decode(""));
        } catch (Throwable e) {
            /*-- 数据解析失败 --*/
            ReportCache.saveEntry(e.toString());
            // Parse errors go through reportResult rather than reportError, with null data and a
            // trace id taken from ReportCache.
            owner.reportResult(code, NPStringFog.decode(""), 302003, null, ReportCache.getStore().getMessage());
            /*-- 输出日志 --*/
            Log2.logDebug(ApiRequester.TAG, new StringBuilder(NPStringFog.decode("")).append(e.toString()).toString(), Boolean.valueOf(ApiRequester.debug));
            return;
        }
        // A body of {} reaches this branch, because optString returns an empty string for each
        // missing key.
        if (Log2.isEmpty(desc) && Log2.isEmpty(traceId) && Log2.isEmpty(data)) {
            owner.reportResult(1, NPStringFog.decode(""), 302003, null, ReportCache.getStore().getMessage());
            /*-- 输出日志 --*/
            Log2.logDebug(ApiRequester.TAG, NPStringFog.decode(""), Boolean.valueOf(ApiRequester.debug));
            return;
        }
        /*-- 回调结果到上游 --*/
        owner.reportResult(code, desc, msg_code, data, traceId);
        Context context = owner.context;
        // Only a full report reaches this call; both early returns skip it.
        NetworkTypeResolver.init();
    }
}
