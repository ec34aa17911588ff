/*
 * Static entry point that hands report requests to ODRService through Intents. initialize stores
 * the context and starts the service with no extras. submitReportTask checks the url and method,
 * packs params, header, url and method into a JSON string inside a Bundle, and starts the service
 * again with that Bundle. stopDataReportService stops the service. The stored context is shared
 * state: submitReportTask returns doing nothing until initialize has run, and
 * stopDataReportService needs initialize to have run first.
 */
package com.calbedex.v2.odr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ODRAPI {
	
    private static final String VERSION = "";
    private static final String TAG = "";
    /**
     * Null until initialize runs; read by submitReportTask and stopDataReportService.
     */
    private static Context mContext;

    /**
     * 初始化 ODRAPI
     * @param context
     */
    public static void initialize(Context context) {
        Log.d(NPStringFog.decode(""), "");
        
        mContext = context;
        // A start intent without extras is what ODRService treats as its restart signal.
        startDataReportService(context, null);
    }
 
    /**
     * 启动服务
     * @param context
     * @param bundle
     */
    private static void startDataReportService(Context context, Bundle bundle){
        final String klassName = ODRService.class.getName();
        Intent intent = new Intent();
        // Naming the service class in the caller's own package makes this an explicit intent.
        intent.setComponent(new ComponentName(context.getPackageName(), klassName));
        if (null != bundle){
            intent.putExtras(bundle);
        }
        // If the service is already running, startService delivers another onStartCommand instead
        // of creating a second instance.
        context.startService(intent);
    }
    
    /**
     * 提交上报信息
     * @param params 上报参数
     * @param url 上报接口URL
     * @param method 接口请求方式（post/get）
     * @param head 请求消息头
     */
    public static void submitReportTask(Map<String,String> params,String url,String method,String head,boolean isReportDownLoadSuccess){
        
        // Without a stored context there is nothing to start the service with, so the report is
        // dropped.
        if (mContext == null) {
            Log.e(NPStringFog.decode(""), "");
            return;
        }
        
        // An empty url or method means nothing is queued.
        if (TextUtils.isEmpty(url) == true || TextUtils.isEmpty(method) == true){
            Log.e(NPStringFog.decode(""), "");
            return;
        }
        
        try{
            JSONObject jsonData = new JSONObject();
            // A null or empty map leaves the params entry out of the JSON entirely.
            if (params != null && params.isEmpty() == false) {			//上报参数
            	JSONObject reqParam = new JSONObject(params);
            	jsonData.put(NPStringFog.decode(""), reqParam);
			}
            if (TextUtils.isEmpty(head) == false){						//请求消息头
            	jsonData.put(NPStringFog.decode(""), head);
            }
            jsonData.put(NPStringFog.decode(""), url);									//请求url地址
            jsonData.put(NPStringFog.decode(""), method);								//请求方式
            
            // ODRService reads these three extras back: a type string that selects the submit
            // path, the download-success flag, and the JSON payload string.
            Bundle extra = new Bundle();
            extra.putString(NPStringFog.decode(""), "");
            extra.putBoolean(NPStringFog.decode(""),isReportDownLoadSuccess);
            extra.putString(NPStringFog.decode(""), jsonData.toString());
            
            startDataReportService(mContext, extra);
        } catch (Exception e){
            // Any failure, such as a JSONException from put, only prints the trace, and this
            // report is lost.
            e.printStackTrace();
        }
        
    }
 
    /**
     * 关闭服务
     */
    public static void stopDataReportService(){
        final String klassName = ODRService.class.getName();
        Intent intent = new Intent();
        // Precondition: initialize must have run first, because mContext is used here without a
        // null check.
        intent.setComponent(new ComponentName(mContext.getPackageName(), klassName));
        mContext.stopService(intent);
    }
}
