/*
 * Sends one request synchronously on the calling thread over HttpURLConnection. It opens the url,
 * installs an SSL socket factory from CertTrustManager for https when one is available, writes
 * request.toJson() as UTF-8 JSON, and reads the reply. onSuccess is called on HTTP 200, and
 * onFailure is called with the status code on any other status or with -1 on an exception. The
 * elapsed milliseconds are passed as text.
 */
package com.cmic.sso.sdk.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.cmic.sso.sdk.log.CertTrustManager;
import com.cmic.sso.sdk.net.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Sends a request body to a carrier server (HTTPS pinned to the SDK's certificate) and hands back the answer.
 */
public class HttpClient {
    public interface HttpCallback {
        void onSuccess(String result, String timeCost);

        void onFailure(String resultCode, String msg, String timeCost);
    }

    public void request(String url, BaseRequest request, boolean viaCellular, HttpCallback callback, String method, String token, Bundle data) {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                SSLContext sslContext = new CertTrustManager(data).getSslContext();
                // A null context leaves the connection on the platform's default trust checks.
                if (sslContext != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
                }
            }
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A null or empty method falls back to POST.
            conn.setRequestMethod(TextUtils.isEmpty(method) ? "POST" : method);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(request.toJson().toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // The cost is measured up to the response code, so reading the body is not counted.
            String cost = String.valueOf(System.currentTimeMillis() - start);
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFailure(String.valueOf(code), conn.getResponseMessage(), cost);
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1. The bytes are decoded only once at the
            // end, so a multi-byte UTF-8 character split across two chunks stays intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            callback.onSuccess(body.toString("UTF-8"), cost);
        } catch (Exception e) {
            // Any exception, including a timeout after the 10-second connect or read limit,
            // reports code -1 with the exception's text.
            callback.onFailure(String.valueOf(-1), String.valueOf(e), String.valueOf(System.currentTimeMillis() - start));
        } finally {
            if (conn != null) {
                // Runs on every path, so the connection is always released.
                conn.disconnect();
            }
        }
    }
}
