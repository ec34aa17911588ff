/*
 * Builds and launches signed HTTP requests and routes their outcome to a single listener. request
 * checks the URL and hands off to buildRequest, which gathers an AES key, a random IV, an app key
 * and a device id, signs the request body through buildSign, passes key and IV through RsaCipher
 * and starts an HttpTask. The reply comes back through the RequesterCallback made by
 * createCallback. Both report methods clear the listener after firing, so a requester delivers at
 * most one outcome.
 */
package com.sdk.base.framework.request2;

import android.content.Context;

import com.sdk.base.framework.bean.AInfo;
import com.sdk.base.framework.bean.DataInfo;
import com.sdk.base.framework.bean.KInfo;
import com.sdk.base.framework.bean.MobileKInfo;
import com.sdk.base.framework.bean.PInfo;
import com.sdk.base.framework.bean.SInfo;
import com.sdk.base.framework.callback.Callback;
import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.model.Config;
import com.sdk.base.framework.model.InfoFactory;
import com.sdk.base.framework.request.ApiCallback;
import com.sdk.base.framework.request.HttpRequest;
import com.sdk.base.framework.request.HttpTask;
import com.sdk.base.framework.request.RequestParams;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.device.DeviceInfo;
import com.sdk.base.framework.f.crypto.AesCrypto;
import com.sdk.base.framework.utils.storage.Device;
import com.sdk.base.framework.f.network.Cache;
import com.sdk.base.framework.f.report.ReportCache;
import com.sdk.base.framework.f.rsa.RsaCipher;
import com.sdk.base.framework.utils.url.UrlBuilder;
import com.sdk.base.module.config.BaseConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import obfuse.NPStringFog;

/**
 * 执行网络请求类
 */
public class ApiRequester<T> {

    static final String TAG;

    /**
     * Passed to every Log2.logDebug call here and in RequesterCallback to decide whether the
     * message is logged.
     */
    static final boolean debug;

    /**
     * Filled lazily by buildSign, together with appInfo, sdkInfo and platformInfo, then reused for
     * every later request from this instance.
     */
    private ArrayList<KInfo> keyInfos;

    /**
     * 当前app的基本信息
     */
    private AInfo appInfo;

    /**
     * 当前sdk的基本信息
     */
    private SInfo sdkInfo;

    /**
     * 移动平台信息
     */
    private PInfo platformInfo;

    /**
     * Context
     */
    public Context context;

    /**
     * 请求结果回调
     */
    private Listener<T> callback;

    private Config reporter;

    /**
     * 应用ID,应用KEY
     */
    public String appId, appSecret;

    static {
        TAG = "";
        debug = BuildConfig.DEBUG;
    }

    /**
     * Leaves context and listener null; the report methods then do nothing, because they skip a
     * null listener.
     */
    public ApiRequester() {
    }

    /**
     * 实例化一个api请求者实例
     *
     * @param context  上下文
     * @param callback 回调
     * @param reporter 配置
     */
    public ApiRequester(Context context, Listener<T> callback, Config reporter) {
        this.context = context;
        this.callback = callback;
        this.reporter = reporter;
    }

    /**
     * 构造Request
     *
     * @param url      地址
     * @param tag      标识
     * @param params   参数
     * @param files    需要上传的文件
     * @param callback 回调
     * @param retryNum 重试次数
     * @return 请求任务
     */
    private HttpTask<T> buildRequest(String url, String tag, DataInfo params, ArrayList<File> files, Callback<T> callback, int retryNum, ApiCallback apiCallback) {
        // Stays null on every early return and on exceptions thrown before the task is created; if
        // execute itself throws, the created task is still returned.
        HttpTask<T> task = null;
        try {
            if (params == null) {
                params = new DataInfo();
            }
            // A TreeMap keeps the parameter keys sorted, so they are walked in a fixed order.
            TreeMap<String, Object> requestParams = new TreeMap<>();
            /*-- 本地获取密钥key --*/
            String key = AesCrypto.getOrCreateKey(context);
            // The same 16-character IV feeds both the signature and the RsaCipher input below.
            String iv = AesCrypto.randomString(16);
            String appKey = DeviceInfo.getMetaDataString(context, BaseConfig.apk);

            String deviceId = Device.getString(context, NPStringFog.decode(""));
            // For one particular tag, the stored device id is replaced by a fixed value.
            if (NPStringFog.decode("").equals(tag)) {
                deviceId = NPStringFog.decode("");
            }
            /*-- 判空 --*/
            if (Log2.isEmpty(appKey, deviceId)) {
                reportError(1, 101004, NPStringFog.decode(""));
                return null;
            }
            String signature = buildSign(params, iv);
            String authenticity = null;
            try {
                // The RSA input is the AES key with the IV appended; on failure the method reports
                // 101006 and stops.
                authenticity = RsaCipher.encryptRsa(deviceId, key + iv);
            } catch (Exception e1) {
                reportError(1, 101006, NPStringFog.decode(""));
                Log2.logDebug(TAG, NPStringFog.decode("") + e1, Boolean.valueOf(debug));
                return null;
            }
            requestParams.put(NPStringFog.decode(""), appKey);
            requestParams.put(NPStringFog.decode(""), signature);
            requestParams.put(NPStringFog.decode(""), authenticity);

            // Built from the app key, the tag and the three sorted parameters; when it is not
            // empty, it is added both as two request parameters and as two headers.
            String signurl = UrlBuilder.buildUrl(appKey, tag, requestParams);
            HashMap<String, Object> headers = new HashMap<>(16);
            if (Log2.isNotEmpty(signurl)) {
                requestParams.put(NPStringFog.decode(""), signurl);
                requestParams.put(NPStringFog.decode(""), "");
                headers.put(NPStringFog.decode(""), signurl);
                headers.put(NPStringFog.decode(""), "");
            }
            RequestParams httpParams = new RequestParams<>();
            // A null apiCallback throws here and lands in the outer catch, which reports 302002.
            httpParams.setType(apiCallback.toString());
            // This is plain concatenation, so url must already end where tag should start, for
            // example a base ending in a slash.
            httpParams.setUrl(url + tag);
            httpParams.setCallback(callback);
            httpParams.setRetryCount(retryNum);
            httpParams.setParams(requestParams);
            httpParams.setFiles(null);
            httpParams.setHeaders(headers);

            Config r1 = reporter;
            if (NPStringFog.decode("").equals(tag)) {
                Cache primary = Cache.PRIMARY;
            } else if (NPStringFog.decode("").equals(tag)) {
                Cache secondary = Cache.SECONDARY;
            }
            HttpRequest<T> request = new HttpRequest<>(context, httpParams);
            task = new HttpTask<>(request);
            task.execute(request);
        } catch (Exception ex) {
            // Any exception is recorded in ReportCache and reported once as 302002.
            ReportCache.addHost(ex.toString());
            reportError(1, 302002, NPStringFog.decode(""));
            Log2.logDebug(TAG, ex.toString(), Boolean.valueOf(debug));
        }
        return task;
    }

    /**
     * 构建一个摘要密文
     *
     * @param params 参数
     * @param iv     加密因子
     * @return a encoded string
     */
    private String buildSign(DataInfo params, String iv) {
        String content = null;
        try {
            // Each info object is built on the first call and cached on the instance.
            if (appInfo == null) {
                appInfo = InfoFactory.buildAInfo(context);
            }
            if (sdkInfo == null) {
                sdkInfo = InfoFactory.buildSInfo();
            }
            if (keyInfos == null) {
                keyInfos = InfoFactory.createKInfoList();
            }

            ArrayList<MobileKInfo> mobileKeyInfos = new ArrayList<>();
            // Copies each KInfo into a MobileKInfo; with InfoFactory's empty list the result stays
            // empty.
            for (KInfo keyInfo : keyInfos) {
                MobileKInfo info = new MobileKInfo();
                info.setIe(keyInfo.getIe());
                info.setIs(keyInfo.getIs());
                info.setM(keyInfo.getM());
                info.setIdfd(keyInfo.isIdfd());

                mobileKeyInfos.add(info);
            }

            if (platformInfo == null) {
                platformInfo = InfoFactory.buildPInfo();
            }
            // The plaintext joins the toString of each part, so this field order fixes the signed
            // content.
            content = new StringBuilder(NPStringFog.decode("")).append(appInfo).append(NPStringFog.decode("")).append(sdkInfo).append(NPStringFog.decode("")).append(platformInfo).append(NPStringFog.decode("")).append(mobileKeyInfos).append(NPStringFog.decode("")).append(params).append(NPStringFog.decode("")).toString();
        } catch (Exception ex) {
            Log2.logDebug(TAG, ex.toString(), Boolean.valueOf(debug));
            content = null;
        }
        // Encrypted with the secret stored under BuildConfig.SECRET_KEY and the caller's IV; if
        // building the content failed, null is passed on.
        return AesCrypto.encrypt(content, Device.getString(context, BuildConfig.SECRET_KEY), iv);
    }

    /**
     * 发送请求
     *
     * @param url      服务器资源URL
     * @param tag      操作标识
     * @param params   请求参数
     * @param callback 回调
     * @param retryNum 重试次数
     * @return 一个任务对象
     */
    public final HttpTask<T> request(String url, String tag, DataInfo params, Callback<T> callback, int retryNum, ApiCallback apiCallback) {
        // An empty URL reports 101008 and returns null without sending anything.
        if (Log2.isEmpty(url)) {
            reportError(1, 101008, NPStringFog.decode(""));
            return null;
        }
        // The retryNum argument is not forwarded: the retry count is always 0 and no files are
        // passed.
        return buildRequest(url, tag, params, null, callback, 0, apiCallback);
    }

    /**
     * 创建用于响应的回调处理
     *
     * @return 响应的回调
     */
    public final Callback<T> createCallback() {
        // RequesterCallback hands String data to reportResult, so this unchecked cast only lines
        // up when T is String.
        return (Callback<T>) new RequesterCallback(this);
    }

    /**
     * 停止请求，并上报错误结果到调用者
     *
     * @param appStatus 状态码
     * @param msgCode   异常消息码
     * @param msg       异常内容
     */
    public final void reportError(int appStatus, int msgCode, String msg) {
        // Clearing the listener makes reporting one-shot. For example, once buildRequest reports
        // 101004, any later reportError or reportResult call does nothing.
        if (callback != null) {
            callback.onFailed(appStatus, msgCode, msg);
            callback = null;
        }
    }

    /**
     * 停止请求，并上报结果到调用者
     *
     * @param appStatus 状态码
     * @param msg       结果消息
     * @param msgCode   消息码
     * @param data      数据
     * @param traceId   附加字段
     */
    public final void reportResult(int appStatus, String msg, int msgCode, T data, String traceId) {
        // Shares the one-shot listener with reportError, so whichever report fires first is the
        // only one delivered.
        if (callback != null) {
            callback.onSuccess(appStatus, msg, msgCode, data, traceId);
            callback = null;
        }
    }
}
