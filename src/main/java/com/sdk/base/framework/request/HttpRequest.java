/*
 * Builds and sends one HTTP request described by a RequestParams. buildUrl makes the final URL,
 * adding the query for GET. openConnection picks the network and prepares an HttpURLConnection
 * with timeouts and headers. sendRequest sets the content headers and the method, connects and,
 * for POST, writes the body from buildBody. Callers use them in that order, passing buildUrl's
 * result to openConnection and its connection to sendRequest. For qualifying hosts the connection
 * may be opened through NetworkConnector, and a null return means that route was not obtained.
 */
package com.sdk.base.framework.request;

import android.annotation.SuppressLint;
import android.content.Context;

import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.device.DeviceInfo;
import com.sdk.base.framework.f.network.NetworkType;
import com.sdk.base.framework.f.network.NetworkTypeChecker;
import com.sdk.base.framework.f.report.ReportCache;
import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.network.HttpUtils;
import com.sdk.base.module.manager.SDKManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import obfuse.NPStringFog;

public class HttpRequest<T> {

    private static final String TAG;
    private static boolean DEBUG;
    /**
     * One random UUID per process serves as the multipart boundary. sendRequest announces it in a
     * header and buildBody writes it between parts, so both must read this same field.
     */
    private static String BOUNDARY;
    /**
     * Captured once at class load. openConnection sets it explicitly on matching HTTPS
     * connections.
     */
    private static final HostnameVerifier HOSTNAME_VERIFIER;
    private RequestParams<T> request;
    private Context context;

    static {
        TAG = "";
        DEBUG = BuildConfig.DEBUG;
        BOUNDARY = UUID.randomUUID().toString();
        HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * The context is used for network checks and the user agent. With null requestParams, buildUrl
     * returns null.
     */
    public HttpRequest(Context context,RequestParams<T> requestParams) {
        this.context = context;
        request = requestParams;
    }

    /**
     * Returns the full body in memory. It is either the encoded params alone or, when files are
     * attached, a multipart form with the params as the first part and one part per file, each
     * framed by BOUNDARY.
     */
    private ByteArrayOutputStream buildBody(RequestParams<T> requestParams) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            if (requestParams!=null) {
                //将参数放到内容中
                String bodyContent = RequestParams.buildQuery(request.getParams());
                // For URLs containing a constant substring, the params object's own toString is
                // sent instead of the query encoding.
                if(requestParams.getUrl().contains(NPStringFog.decode(""))){
                    bodyContent = requestParams.getParams().toString();
                }

                ArrayList<File> files = requestParams.getFiles();
                if (files != null && files.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(NPStringFog.decode("")).append(BOUNDARY).append(NPStringFog.decode(""));

                    /**
                     * 发送表单字段
                     */
                    data.write(sb.toString().getBytes(NPStringFog.decode("")));
                    data.write(NPStringFog.decode("").getBytes(""));
                    data.write(NPStringFog.decode("").getBytes(""));
                    data.write(bodyContent.getBytes(NPStringFog.decode("")));
                    data.write(NPStringFog.decode("").getBytes(""));
                    /**
                     * 上传文件
                     */
                    for (int k=0;k<files.size();k++) {
                        File uploadFile = files.get(k);
                        if (uploadFile != null) {
                            InputStream fis = new FileInputStream(uploadFile);
                            String filename = uploadFile.getName();
                            StringBuilder sb1 = new StringBuilder();
                            sb1.append(NPStringFog.decode("")).append(BOUNDARY).append(NPStringFog.decode(""));
                            data.write(sb1.toString().getBytes(NPStringFog.decode("")));
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(NPStringFog.decode("")).append(filename)
                                    .append(NPStringFog.decode("")).append(filename).append(NPStringFog.decode(""));
                            data.write(sb2.toString().getBytes(NPStringFog.decode("")));
                            data.write(NPStringFog.decode("").getBytes(""));
                            data.write(NPStringFog.decode("").getBytes(""));
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = fis.read(buffer)) != -1) {
                                data.write(buffer, 0, len);
                            }
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(NPStringFog.decode("")).append(BOUNDARY).append(NPStringFog.decode(""));
                            data.write(sb3.toString().getBytes(NPStringFog.decode("")));
                            data.flush();
                            fis.close();
                        }
                    }
                } else {
                    data.write(bodyContent.getBytes(NPStringFog.decode("")));
                }
            }
        } catch (Exception e) {
            ReportCache.addHost(e.toString());
            Log2.logDebug(TAG, e.toString(), DEBUG);
        }
        return data;
    }

    /**
     * True only when SDKManager's strong mode is on and the URL contains none of four constant
     * substrings. It decides whether openConnection tries the NetworkConnector route.
     */
    private static boolean isAllowedHost(String url) {
        return  SDKManager.isIsStrong() && (!url.contains(NPStringFog.decode("")) && !url.contains(NPStringFog.decode("")) && !url.contains(NPStringFog.decode("")) && !url.contains(NPStringFog.decode("")));
    }

    public final String buildUrl() {
        try {
            if (request != null) {
                String type = request.getType();
                String url = request.getUrl();
                // For GET, the encoded params are appended after a separator unless the query is
                // empty. Other types return the URL as is.
                if (type.equals(ApiCallback.GET.value)) {
                    String buildQ = RequestParams.buildQuery(request.getParams());
                    if (Log2.isNotEmpty(buildQ)) {
                        return url + NPStringFog.decode("") + buildQ;
                    } else {
                        return url;
                    }
                } else {
                    String device = null;
                    if (Log2.isNotEmpty(device)) {
                        return url + NPStringFog.decode("") + device;
                    } else {
                        return url;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example from a null type, is logged and becomes a null result.
            Log2.logDebug(TAG, e.getMessage(), DEBUG);
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    public final HttpURLConnection openConnection( String requestUrl, boolean isHttps)
            throws IOException {
        NetworkType.DEFAULT.getCode();
        try {
            URL url;
            String verifyProtocol;
            int networkType;
            // A null or empty URL skips everything, and the method returns null.
            if (Log2.isNotEmpty(requestUrl)) {
                HttpURLConnection getNetWorkTypeError;
                url = new URL(requestUrl);
                NetworkType networkInfo = NetworkTypeChecker.checkNetworkType(context, null);
                networkType = networkInfo.getCode();
                long begin = System.currentTimeMillis();
                // Codes are compared as ints, so PRIMARY (also code 1) is handled like NO_MOBILE
                // here and goes straight to a normal connection.
                if (isAllowedHost(requestUrl)&& networkType !=  NetworkType.NO_MOBILE.getCode()) {
                    int sdkVersionInt = DeviceInfo.getAndroidSdkInt();
                    // Below API 23 (M), the network type is checked again, this time with the
                    // request's own URL as a candidate when it qualifies.
                    if (sdkVersionInt < android.os.Build.VERSION_CODES.M) {
                        String requestUrl2 = request.getUrl();
                        if (isAllowedHost(requestUrl2)) {
                            ArrayList list=new ArrayList<>();
                            if (Log2.isNotEmpty(requestUrl2)){
                                list.add(requestUrl2);
                            }
                            networkInfo = NetworkTypeChecker.checkNetworkType(this.context, list);
                        }else{
                            networkInfo = NetworkTypeChecker.checkNetworkType(context, null);
                        }
                        networkType = networkInfo.getCode();
                        // NetworkConnector is used only above API 21 and when the recheck did not
                        // give code 1. Otherwise there is no special connection.
                        if(sdkVersionInt>21 && networkType != NetworkType.NO_MOBILE.getCode()){
                            NetworkConnector networkConnector = new NetworkConnector(context, url);
                            getNetWorkTypeError = networkConnector.getConnection();
                        }else{
                            getNetWorkTypeError = null;
                        }

                    } else{
                        NetworkConnector networkConnector = new NetworkConnector(context, url);
                        getNetWorkTypeError = networkConnector.getConnection();
                    }
                    // A qualifying host whose special connection could not be obtained returns
                    // null instead of falling back to the default route, so callers must treat
                    // null as failure.
                    if (getNetWorkTypeError == null) {
                        return null;
                    }
                }else{
                    getNetWorkTypeError = null;
                }

                HttpURLConnection connection;
                if (getNetWorkTypeError == null) {
                    // Without a special connection, the URL opens over the default network.
                    connection = (HttpURLConnection) url.openConnection();
                } else {
                    connection = getNetWorkTypeError;
                    // When both networks are up (code 3) and the special connection is used, the
                    // reported type becomes 2, the SECONDARY code.
                    if (networkType == NetworkType.WIFI_AND_MOBILE.getCode()) {
                        networkType = 2;
                    }
                }
                verifyProtocol = url.getProtocol();
                // The stored verifier is set only when HTTPS is requested, SDKManager smart trust
                // is on and the protocol matches a constant name. The cast relies on that protocol
                // yielding an HttpsURLConnection.
                if (Log2.isNotEmpty(verifyProtocol)&&isHttps&&SDKManager.isSmartTrust()&&NPStringFog.decode("").equals(verifyProtocol.toLowerCase(Locale.getDefault()))) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(HOSTNAME_VERIFIER);
                }
                connection.setDoOutput(true);
                // Both timeouts are 30000 ms, that is 30 seconds. Redirects are not followed, so a
                // 3xx response reaches the caller as is.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setInstanceFollowRedirects(false);
                String userAgent = HttpUtils.getUserAgent(context);
                // These fixed headers are set first, so a request header with the same name set
                // below replaces them.
                connection.setRequestProperty(NPStringFog.decode(""), userAgent);
                connection.setRequestProperty(NPStringFog.decode(""), networkType + "");
                connection.setRequestProperty(NPStringFog.decode(""), "");
                HashMap requestMap = request.getHeaders();
                if (requestMap != null && requestMap.size() > 0) {
                    Iterator iterator = requestMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // Values become text through + "", so a null value is sent as the text
                        // null.
                        connection.setRequestProperty((String) entry.getKey(), entry.getValue() + "");
                    }
                }
                return connection;
            }

        } catch (Exception e2) {
            // Failures are reported to ReportCache and logged, then rethrown to the caller.
            ReportCache.addHost(e2.toString());
            Log2.logDebug(TAG, e2.toString(), DEBUG);
            throw e2;
        }
        return null;
    }

    public final HttpURLConnection sendRequest(HttpURLConnection connection) throws IOException {

            // A null connection is returned unchanged, so a null from openConnection passes
            // straight through.
            if (connection != null) {
                String headerName;
                String headerValue;
                // Attached files switch the content header to multipart with the shared BOUNDARY,
                // which must match what buildBody writes.
                if (request != null && request.hasFiles()) {
                    headerName = NPStringFog.decode("");
                    headerValue = NPStringFog.decode("") + BOUNDARY;
                }else{
                    headerName = NPStringFog.decode("");
                    headerValue ="";
                }
                connection.setRequestProperty(headerName, headerValue);
                connection.setRequestProperty(NPStringFog.decode(""), "");
                connection.setRequestProperty(NPStringFog.decode(""), "");
                if(request!=null){
                    // Only POST builds and writes a body, after connect. Every other type,
                    // including DEFAULT, is sent with the other method and no body.
                    if (ApiCallback.POST.value.equals(request.getType())){
                        connection.setRequestMethod(NPStringFog.decode(""));
                        connection.connect();
                        ByteArrayOutputStream baos = buildBody(request);
                        OutputStream outputStream = connection.getOutputStream();
                        outputStream.write(baos.toByteArray());
                    }else{
                        connection.setRequestMethod(NPStringFog.decode(""));
                        connection.connect();
                    }
                }

            }
        return connection;
    }

    public final RequestParams<T> getRequest() {
        return request;
    }

    public final void cancel() {
        // Replaces the stored type with GET's text instead of stopping anything in progress. A
        // later sendRequest then takes the no-body branch.
        request.setType(ApiCallback.GET.toString());
    }
}
