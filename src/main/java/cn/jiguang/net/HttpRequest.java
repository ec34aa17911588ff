/*
 * Mutable request settings filled by setters and read field by field by HttpUtils.httpPost in the
 * same package; it does no I/O itself. Unset fields keep Java defaults. So both time-outs are 0,
 * which HttpURLConnection takes as no limit, and every flag is false.
 */
package cn.jiguang.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST the core makes: URL, body, headers, time-outs and how to read the answer.
 */
public class HttpRequest {

    final String url;
    byte[] body;
    /**
     * Insertion order is kept, so headers are applied in the order they were set; setting a key
     * again replaces its value.
     */
    final Map<String, String> properties = new LinkedHashMap<>();
    int connectTimeout;
    int readTimeout;
    boolean doOutput;
    boolean doInput;
    boolean useCaches;
    boolean needRetryIfHttpsFailed;
    /**
     * Unless set, httpPost never reads the answer and the response body stays null.
     */
    boolean haveRspData;
    /**
     * When set, the body read is gunzipped before it is decoded as UTF-8.
     */
    boolean rspDatazip;
    /**
     * Lets the error stream of a response with status 400 or above be read as the body.
     */
    boolean needErrorInput;
    /**
     * When set, it replaces the default trust of an HTTPS connection; null keeps the platform
     * default.
     */
    SSLTrustManager sslTrustManager;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setRequestProperty(String key, String value) {
        properties.put(key, value);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setDoOutPut(boolean doOutput) {
        this.doOutput = doOutput;
    }

    public void setDoInPut(boolean doInput) {
        this.doInput = doInput;
    }

    public void setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
    }

    public void setNeedRetryIfHttpsFailed(boolean needRetryIfHttpsFailed) {
        this.needRetryIfHttpsFailed = needRetryIfHttpsFailed;
    }

    public void setHaveRspData(boolean haveRspData) {
        this.haveRspData = haveRspData;
    }

    public void setRspDatazip(boolean rspDatazip) {
        this.rspDatazip = rspDatazip;
    }

    public void setNeedErrorInput(boolean needErrorInput) {
        this.needErrorInput = needErrorInput;
    }

    public void setSslTrustManager(SSLTrustManager sslTrustManager) {
        this.sslTrustManager = sslTrustManager;
    }
}
