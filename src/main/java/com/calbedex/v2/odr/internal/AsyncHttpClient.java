/*
 * Sends GET and POST requests on a cached thread pool. Each worker opens an HttpURLConnection,
 * applies the shared headers, then the per-call headers and content type, writes an optional UTF-8
 * body and passes the status and raw response bytes to the handler on that worker thread. The
 * shared headers and the timeout are copied when a request is submitted, so a later addHeader or
 * setTimeout call affects only later requests. Each submitted Future is kept in mRequests, which
 * is pruned of finished requests on every send, so cancelAllRequests can reach the ones still
 * pending.
 */
package com.calbedex.v2.odr.internal;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 异步 HTTP 请求：在线程池中用 HttpURLConnection 发出 GET / POST，带公共请求头与超时，
 * 结果交给 AsyncHttpResponseHandler（在请求线程中回调）
 */
public class AsyncHttpClient {
    private final ExecutorService mPool = Executors.newCachedThreadPool();
    /**
     * LinkedHashMap keeps the order in which headers were added, and adding a name again replaces
     * its value in place.
     */
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private final List<Future<?>> mRequests = new ArrayList<Future<?>>();
    /**
     * Time in milliseconds, used for both the connect and the read timeout; the default is 10 *
     * 1000, which is 10 seconds.
     */
    private int mTimeout = 10 * 1000;

    public AsyncHttpClient(Context context) {
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void removeAllHeaders() {
        mHeaders.clear();
    }

    public void get(String url, DSRequestParams params, AsyncHttpResponseHandler handler) {
        get(url, null, null, handler);
    }

    public void get(String url, String params, AsyncHttpResponseHandler handler) {
        get(url, null, params, handler);
    }

    public void get(String url, Header[] headers, String params, AsyncHttpResponseHandler handler) {
        // params is appended with & if url already has a query and with ? otherwise, so url a?x=1
        // with params y=2 gives a?x=1&y=2. Null or empty params leave url unchanged.
        String fullUrl = TextUtils.isEmpty(params) ? url : url + (url.contains("?") ? "&" : "?") + params;
        send("GET", fullUrl, headers, null, null, handler);
    }

    public void post(String url, String params, AsyncHttpResponseHandler handler) {
        send("POST", url, null, params, null, handler);
    }

    public void post(Context context, String url, Header[] headers, String params, String contentType,
                     AsyncHttpResponseHandler handler) {
        send("POST", url, headers, params, contentType, handler);
    }

    /**
     * 取消尚未完成的请求
     */
    public void cancelAllRequests(boolean mayInterruptIfRunning) {
        // Cancels every tracked Future, then empties the list. With mayInterruptIfRunning false, a
        // request that is already running still completes and still calls its handler.
        synchronized (mRequests) {
            for (Future<?> request : mRequests) {
                request.cancel(mayInterruptIfRunning);
            }
            mRequests.clear();
        }
    }

    private void send(final String method, final String url, final Header[] headers, final String body,
                      final String contentType, final AsyncHttpResponseHandler handler) {
        // Copied now, so headers added or removed after this call do not change a request that is
        // already queued.
        final Map<String, String> commonHeaders = new LinkedHashMap<String, String>(mHeaders);
        final int timeout = mTimeout;
        Future<?> request = mPool.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    // Shared headers are applied first and per-call headers second, so a per-call
                    // header with the same name replaces the shared one. contentType is set last
                    // and replaces any Content-Type from either.
                    for (Map.Entry<String, String> header : commonHeaders.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (headers != null) {
                        for (Header header : headers) {
                            if (header != null) {
                                connection.setRequestProperty(header.getName(), header.getValue());
                            }
                        }
                    }
                    if (contentType != null) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }
                    if (body != null) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    // Only 2xx counts as success. Any other status, such as a 3xx the connection
                    // did not follow, a 4xx or a 5xx, goes to onFailure with the error body.
                    boolean success = status >= 200 && status < 300;
                    // getErrorStream can return null, and then read returns null and onFailure
                    // receives a null body.
                    byte[] response = read(success ? connection.getInputStream() : connection.getErrorStream());
                    if (success) {
                        handler.onSuccess(status, null, response);
                    } else {
                        handler.onFailure(status, null, response, null);
                    }
                } catch (Exception e) {
                    // Any exception ends here, such as a malformed URL, a timeout or one thrown by
                    // the handler itself, and it is reported with status 0 and the exception.
                    handler.onFailure(0, null, null, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        synchronized (mRequests) {
            for (Iterator<Future<?>> it = mRequests.iterator(); it.hasNext(); ) {
                if (it.next().isDone()) {
                    it.remove();
                }
            }
            mRequests.add(request);
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and closes it afterwards. A null stream
     * gives null rather than an empty array. If a read throws, the exception reaches the caller.
     */
    private static byte[] read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toByteArray();
    }
}
