/*
 * Sends event records. A record must first pass the blacklist check; it is then wrapped in a
 * one-element list, turned into report text by LogoutDataHandler and handed to ODRAPI as a task
 * keyed by its report type. At login, logout records are cached through LogoutDataHandler, and
 * that cache is cleared before the real logout report goes out. Heartbeat data is sent
 * synchronously through the inherited _requestData to the heartbeat domain plus a path.
 */
package com.calbedex.v2.utils;

import android.content.Context;
import android.util.Log;

import com.calbedex.v2.BlackList.BlackListUtil;
import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.error.LogoutDataHandler;
import com.calbedex.v2.odr.ODRAPI;
import com.calbedex.v2.odr.impl.ReportRequestExcutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 事件上报：黑名单过滤后把记录交给离线上报服务（ODR：先上报，失败或无网络时存库，之后补报），
 * 登录时缓存登出记录以便下次启动补发；心跳数据同步上报
 */
public class HttpClientRequest extends ReportRequestExcutor {
    private static final String TAG = "HttpClientRequest";

    /**
     * 上报一条记录
     *
     * @param reportType 记录类型
     * @param method     请求方式
     * @param data       记录字段
     */
    public static void requestData(Context context, String reportType, String method, LinkedHashMap<String, Object> data) {
        // A null record, or one the blacklist rejects, is only logged and nothing is queued.
        if (data == null || BlackListUtil.isRejected(data)) {
            Log.d(TAG, "report dropped: " + reportType);
            return;
        }
        ArrayList<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
        list.add(data);
        Map<String, String> params = new HashMap<String, String>();
        // The params map holds a single entry: the report type maps to the text built from the
        // one-record list.
        params.put(reportType, getRequestData(list, reportType).toString());
        Log.d(TAG, "report " + reportType + " " + data.values());
        ODRAPI.submitReportTask(params, SDKConfig.getServerUrl(), method, null, false);
    }

    /**
     * 登录后缓存登出记录，进程意外结束时下次启动补发
     */
    public static void insertLogoutDataqurest(Context context, String reportType, String method, LinkedHashMap<String, Object> data) {
        LogoutDataHandler.PutData(data);
    }

    /**
     * 上报登出记录，并清除缓存的登出记录
     */
    public static void logoutrequestData(Context context, String reportType, String method, LinkedHashMap<String, Object> data) {
        // The cache is cleared first, so it stays cleared even when requestData then drops the
        // record.
        LogoutDataHandler.clearData();
        requestData(context, reportType, method, data);
    }

    /**
     * 同步上报心跳数据到心跳域名下的 path
     */
    public static ResponseResultObject heartbeatReportRequestData(Context context, String path, String data) {
        // The path is appended to the heartbeat domain as-is, so it must carry any separator it
        // needs.
        return _requestData(context, SDKConfig.getHeartbeatReportDomain(context) + path, "POST", data);
    }

    /**
     * 记录拼成上报文本
     */
    public static StringBuffer getRequestData(ArrayList<LinkedHashMap<String, Object>> inputEntities, String reportType) {
        return LogoutDataHandler.getRequestData(inputEntities, reportType);
    }
}
