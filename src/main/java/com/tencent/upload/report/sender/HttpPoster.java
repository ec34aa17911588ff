/*
 * Sends a single HTTP POST with the Apache HTTP client and returns the raw response. Each call to
 * post builds a fresh client through createClient, normalizes the target URL, sets host and
 * optional key headers, and attaches the given entity. Report batches and multipart log uploads in
 * ReportQueue both go through post. The caller decides whether a status code means success.
 */
package com.tencent.upload.report.sender;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.upload.log.Logger;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

final class HttpPoster {

    public static final class ClientHolder {
        public ClientHolder() {
            TimeUnit unit = TimeUnit.SECONDS;
        }
    }

    private static final ClientHolder holder = new ClientHolder();

    /**
     * Each call builds a new connection manager and client, so no connections are pooled across
     * posts. The connect timeout is 20 s and the read timeout 45 s, stale checks are off, and
     * Nagle's algorithm is disabled.
     */
    private static HttpClient createClient(ClientHolder holder) {
        HttpClient client;
        ClientHolder holder2 = HttpPoster.holder;
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSoTimeout(httpParams, 45000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(httpParams, NPStringFog.decode(""));
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // If a scheme fails to register, the error is only logged and the client is still built
        // with whatever schemes did register.
        try {
            schemeRegistry.register(new Scheme(NPStringFog.decode(""), PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme(NPStringFog.decode(""), SSLSocketFactory.getSocketFactory(), 443));
        } catch (Throwable e) {
            Logger.e(NPStringFog.decode(""), "", e);
        }
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        client = new DefaultHttpClient(ccm, httpParams);
        ((DefaultHttpClient) client).setRoutePlanner(new DefaultHttpRoutePlanner(ccm.getSchemeRegistry()));
        return client;
    }

    public static HttpResponse post(Context context, String url, HttpEntity entity) throws IOException {
        HttpClient client = createClient(null);
        String target = url.trim();
        target = target.replace(NPStringFog.decode(""), "");
        // Drop the fragment part of the URL.
        int pos = target.indexOf('#');
        if (pos > 0) {
            target = target.substring(0, pos);
        }
        // A malformed URL throws MalformedURLException, which is an IOException, before any
        // request is built.
        URL urlObj = new URL(target);
        // getAuthority keeps any port, e.g. "h:8080", and the same value goes into two headers.
        String host = urlObj.getAuthority();
        HttpPost request = new HttpPost(target);
        request.addHeader(NPStringFog.decode(""), host);
        request.addHeader(NPStringFog.decode(""), host);
        String key = NPStringFog.decode("");
        // The optional header is added only when its value is non-empty.
        if (!TextUtils.isEmpty(key)) {
            request.addHeader(NPStringFog.decode(""), key);
        }

        // Only byte-array bodies get the extra header; StringEntity bodies, as used for report
        // batches, do not.
        if (entity instanceof ByteArrayEntity) {
            request.addHeader(NPStringFog.decode(""), "");
        }

        request.setEntity(entity);
        // Network failures surface to the caller as exceptions, and both callers count them as a
        // failed attempt.
        return client.execute(request);
    }
}
