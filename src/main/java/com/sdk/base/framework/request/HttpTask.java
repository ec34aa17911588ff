/*
 * Runs one HTTP request as a background task and reports the outcome to a Callback through the
 * progress channel. doInBackground passes its arguments to runRequest, which takes optional extras
 * from them, opens a connection and calls doRequest. doRequest serves cached text for
 * cache-enabled request types, adds a resume header for partial downloads, sends the request and
 * hands the connection to handleResponse. handleResponse writes the body to a file, reads bytes or
 * text, and caches the text; on a redirect it opens a new connection and calls doRequest again.
 * Outcomes travel as publishProgress codes (1 started, 2 progress, 3 failure, 4 response), which
 * onProgressUpdate turns into state changes and listener calls.
 */
package com.sdk.base.framework.request;

import android.os.SystemClock;
import android.util.Log;

import com.sdk.base.framework.callback.Callback;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.request.response.ByteResponseReader;
import com.sdk.base.framework.request.response.FileResponseWriter;
import com.sdk.base.framework.request.response.ProgressCallback;
import com.sdk.base.framework.request.response.StringResponseReader;
import com.sdk.base.framework.request.task.BaseTask;
import com.sdk.base.framework.network.HttpUtils;
import com.sdk.base.framework.f.report.ReportCache;
import com.sdk.base.framework.utils.storage.Device;
import com.sdk.base.module.manager.SDKManager;

import java.io.File;
import java.net.HttpURLConnection;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共请求方法
 */
public final class HttpTask<T> extends BaseTask implements ProgressCallback {

    /**
     * Static, so every task shares one cache; entries are keyed by request URL.
     */
    private static UrlCache responseCache = new UrlCache();

    private Callback<T> listener;
    private RequestParams<T> requestConfig;
    private String requestUrl;
    /**
     * Decremented on each exception caught in doRequest. Because the counter is a field, the
     * remaining count carries over into requests that follow redirects.
     */
    private int retryCount;
    /**
     * Uptime of the last published progress update; onProgressChanged uses it to throttle updates.
     */
    private long lastUpdateTime;
    /**
     * Read once, when the task is created, and used as the lifetime of each response this task
     * caches.
     */
    private long cacheExpireTime = UrlCache.getExpireTime();
    private long requestStartTime;

    /**
     * CANCELLED makes onProgressUpdate and onProgressChanged ignore every later update.
     */
    private TaskState state = TaskState.PENDING;
    /**
     * Holds the request type rather than a URL; UrlCache.isSpecialHost uses it to decide whether
     * caching applies.
     */
    private String cacheKey;
    private boolean fresh = true;
    private String filePath = null;
    /**
     * Set by runRequest when it receives four arguments; these flags control resumed download to a
     * file.
     */
    private boolean resumable = false;
    private Boolean acceptRanges = false;
    private Boolean returnBody = false;
    /**
     * Set by runRequest when it receives two arguments; when true, the body is read as bytes and
     * is never cached.
     */
    private Boolean binaryMode = false;


    /**
     * When getRequest() returns null, the listener stays null, and onProgressUpdate then drops
     * every update.
     */
    public HttpTask(HttpRequest<T> request) {
        this.requestConfig = request.getRequest();
        if (this.requestConfig != null) {
            this.cacheKey = this.requestConfig.getType();
            this.requestUrl = this.requestConfig.getUrl();
            this.retryCount = this.requestConfig.getRetryCount();
            this.listener = this.requestConfig.getCallback();
        }
    }

    /**
     * Never returns null: a cache hit gives code 0, and a cancelled task or exhausted retries give
     * code 1.
     */
    private RequestResult<T> doRequest(HttpRequest<T> request, HttpURLConnection conn) {
        RequestResult<T> requestResult = null;

        try {
            String result;
            // Only request types registered in UrlCache use the cache; a hit returns at once,
            // without sending the request.
            if (UrlCache.isSpecialHost(this.cacheKey)) {
                result = responseCache.getCached(this.requestUrl);
                if (result != null) {
                    requestResult = new RequestResult<>(0, result, true);
                    return requestResult;
                }
            }

            // resume a partial download from the current file length
            if (this.acceptRanges && this.resumable) {
                File f = new File(this.filePath);
                long currentLength = 0;
                if (f.isFile() && f.exists()) {
                    currentLength = f.length();
                }
                if (currentLength > 0) {
                    conn.setRequestProperty(NPStringFog.decode(""),
                            NPStringFog.decode("") + currentLength + NPStringFog.decode(""));
                }
            }

            // A cancelled task skips sending, so requestResult stays null and the fallback below
            // supplies the result.
            if (!this.isCancelled()) {
                this.requestStartTime = System.currentTimeMillis();

                HttpURLConnection respondedConnection = request.sendRequest(conn);
                requestResult = this.handleResponse(request, respondedConnection);
            }

        } catch (Throwable e) {
            ReportCache.addHost(e.toString());
            Log2.logError(NPStringFog.decode(""), NPStringFog.decode("") + e.toString(), this.debug);

            // Retries reuse the same connection. Example: with retryCount 2, three failures lower
            // it to 1 and then 0, and the third failure falls through to the code 1 result, so
            // there are at most three attempts.
            if (this.retryCount > 0) {
                this.retryCount--;
                requestResult = this.doRequest(request, conn);
            }
        }

        if (requestResult == null) {
            requestResult = new RequestResult<T>(1, NPStringFog.decode(""), false);
        }

        return requestResult;
    }

    /**
     * Codes below 300 count as success, and 301 or 302 with a target follows the redirect.
     * Everything else, including a redirect with no usable target, reaches the error return at the
     * end.
     */
    private RequestResult<T> handleResponse(HttpRequest<T> request, HttpURLConnection respondedConnection) {
        int responseCode = -1;

        if (isCancelled()) {
            return new RequestResult<T>(1, NPStringFog.decode(""), false);
        }

        try {
            // Elapsed time is measured from requestStartTime, which doRequest sets just before
            // sending.
            ReportCache.recordUrl(respondedConnection.getURL().toString(),
                    System.currentTimeMillis() - requestStartTime);
            if (respondedConnection != null) {
                responseCode = respondedConnection.getResponseCode();
                String tag = NPStringFog.decode("");
                String message = NPStringFog.decode("") + respondedConnection.getURL().getHost()
                        + NPStringFog.decode("") + respondedConnection.getURL().getPath()
                        + NPStringFog.decode("") + responseCode;
                Boolean logEnabled = this.debug;
                if (message == null) {
                    message = NPStringFog.decode("");
                }
                if (logEnabled) {
                    Log.d(tag, message);
                }
            }

            if (this.debug) {
                Log2.logDebug(NPStringFog.decode(""), NPStringFog.decode("") + responseCode + NPStringFog.decode("") + (System.currentTimeMillis() - requestStartTime), this.debug);
            }

            if (responseCode < 300) {
                String responseStr = null;
                Object responseData = null;
                if (respondedConnection != null) {
                    this.fresh = false;

                    if (this.resumable) {
                        // Range support stays on only if it was requested and the response headers
                        // pass HttpUtils.isHeaderMatch.
                        this.acceptRanges = this.acceptRanges && HttpUtils.isHeaderMatch(respondedConnection);
                        if (this.returnBody) {
                            responseStr = HttpUtils.extractHeaderValue(respondedConnection);
                            responseData = responseStr;
                        }

                        new FileResponseWriter();
                        // Writes the body to filePath and reports progress back through this
                        // task's onProgressChanged.
                        FileResponseWriter.write(respondedConnection, this, this.filePath, this.acceptRanges, responseStr);
                    }

                    if (this.binaryMode) {
                        new ByteResponseReader();
                        responseData = ByteResponseReader.read(respondedConnection);
                    } else {
                        new StringResponseReader();
                        responseData = StringResponseReader.read(respondedConnection, this, NPStringFog.decode(""));
                        // Only text bodies are cached, and only for registered request types, with
                        // cacheExpireTime as their lifetime.
                        if (UrlCache.isSpecialHost(this.cacheKey)) {
                            responseCache.put(this.requestUrl, (String) responseData, this.cacheExpireTime);
                        }
                    }
                }

                return new RequestResult<T>(0, responseData, false);
            }

            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // Reads two header fields: the redirect target and a second value that is passed
                // on to the next request.
                String redirectLocation = respondedConnection.getHeaderField(NPStringFog.decode(""));
                String hcode = respondedConnection.getHeaderField(NPStringFog.decode(""));
                String path = respondedConnection.getURL().getPath();
                if (Log2.isNotEmpty(redirectLocation) && request != null) {
                    request.getRequest().setUrl(redirectLocation);

                    HttpURLConnection conn = null;
                    // A prefix check on the target picks the second argument passed to
                    // openConnection.
                    if (redirectLocation.startsWith(NPStringFog.decode(""))) {
                        conn = request.openConnection(redirectLocation, true);
                    } else {
                        conn = request.openConnection(redirectLocation, false);
                    }

                    String code;
                    String value;
                    // A second value in the response is forwarded and, for one particular path,
                    // saved through Device. Without it, the value saved earlier is sent instead.
                    if (Log2.isNotEmpty(hcode)) {
                        value = hcode;
                        if (NPStringFog.decode("").equals(path)) {
                            Device.putString(SDKManager.getContext(), NPStringFog.decode(""), hcode);
                            Log2.logDebug(NPStringFog.decode(""), "", this.debug);
                        }
                        code = NPStringFog.decode("");
                    } else {
                        code = NPStringFog.decode("");
                        value = Device.getString(SDKManager.getContext(), NPStringFog.decode(""));
                    }
                    conn.setRequestProperty(code, value);
                    if (conn == null) {
                        return new RequestResult<T>(0, buildErrorJson(), false);
                    }

                    if (conn != null) {
                        // Cancels the old request, then sends to the new target through a full
                        // doRequest, including its cache check and retries.
                        request.cancel();
                        return this.doRequest(request, conn);
                    }
                }
            }
        } catch (Exception e) {
            ReportCache.addHost(e.toString());
            Log2.logError(NPStringFog.decode(""), e.toString(), this.debug);
            return new RequestResult<T>(1, NPStringFog.decode(""), false);
        }
        // This path returns code 0, so runRequest publishes it as a response (code 4), with the
        // message as the data, not as a failure.
        ReportCache.addHost(NPStringFog.decode("") + responseCode);
        Log2.logError(NPStringFog.decode(""), NPStringFog.decode("") + responseCode, this.debug);
        return new RequestResult<T>(0, NPStringFog.decode(""), false);
    }

    /**
     * Fixed JSON with the values 1, 102001 and an empty string; returns null if building the
     * object fails.
     */
    private static String buildErrorJson() {
        JSONObject param = new JSONObject();
        try {
            param.put(NPStringFog.decode(""), 1);
            param.put(NPStringFog.decode(""), 102001);
            param.put(NPStringFog.decode(""), "");
            return param.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * params[0] must be the HttpRequest. With four arguments, [1] is the file path, [2] turns on
     * range support and [3] turns on header extraction. With two, [1] is the binary flag. Other
     * lengths set no extras.
     */
    private Void runRequest(Object... params) {
        if (this.state == TaskState.CANCELLED || params == null) {
            return null;
        }
        if (params.length == 0) {
            return null;
        }

        if (params.length == 4) {
            // String.valueOf turns a null argument into the text "null", so resumable is true for
            // every four-argument call.
            this.filePath = String.valueOf(params[1]);

            this.resumable = this.filePath != null;
            this.acceptRanges = (Boolean) params[2];
            this.returnBody = (Boolean) params[3];
        }

        if (params.length == 2) {
            this.binaryMode = (Boolean) params[1];
        }

        try {
            this.lastUpdateTime = SystemClock.uptimeMillis();
            this.publishProgress(1);
            HttpRequest<T> request = (HttpRequest<T>) params[0];
            requestUrl = request.buildUrl();
            HttpURLConnection conn = request.openConnection(requestUrl, false);
            if (conn == null) {
                // A connection that fails to open is reported as a response carrying the error
                // JSON, not through onFailure.
                this.publishProgress(4, new RequestResult<T>(0, buildErrorJson(), false));
                return null;
            }

            RequestResult<T> result = doRequest(request, conn);
            if (result != null) {
                // Code 0 publishes (4, result); any other code publishes (3, code, data), which
                // becomes onFailure.
                this.publishProgress(result.getCode() == 0 ?
                        new Object[]{Integer.valueOf(4), result}
                        : new Object[]{Integer.valueOf(3), Integer.valueOf(result.getCode()), result.getData()});
                return null;
            }
        } catch (Exception e) {
            ReportCache.addHost(e.toString());
            Log2.logError(NPStringFog.decode(""), NPStringFog.decode("") + e.toString(), this.debug);
            // Unexpected exceptions are reported to onFailure with the fixed code 302002.
            publishProgress(3, 302002, NPStringFog.decode(""));
        }

        return null;
    }

    @Override
    public final void cancel() {
        // The state is set first, so updates already queued are ignored even if cancelTask is
        // never called.
        this.state = TaskState.CANCELLED;
        if (!this.isCancelled()) {
            try {
                this.cancelTask(true);
            } catch (Throwable e) {
                Log2.logError(NPStringFog.decode(""), e.getMessage(), this.debug);
            }
        }
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        if (this.state == TaskState.CANCELLED) {
            return;
        }

        if (values == null || values.length == 0) {
            return;
        }

        if (this.listener == null) {
            return;
        }

        switch ((Integer) values[0]) {
            case 1:
                this.state = TaskState.STARTED;
                break;
            case 2:
                if (values.length != 3) {
                    return;
                }
                this.state = TaskState.LOADING;
                long current = Long.parseLong(String.valueOf(values[1]));
                long total = Long.parseLong(String.valueOf(values[2]));
                break;
            case 3:
                if (values.length != 3) {
                    return;
                }
                this.state = TaskState.FAILURE;
                this.listener.onFailure(((Integer) values[1]).intValue(), (String) values[2]);
                break;
            case 4:
                if (values.length != 2) {
                    return;
                }
                this.state = TaskState.SUCCESS;
                RequestResult result = (RequestResult) values[1];
                this.requestConfig.getUrl();
                this.listener.onResponse(result);
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onProgressChanged(long current, long total, boolean ignoreTimer) {
        if (this.listener == null || this.state == TaskState.CANCELLED) {
            return this.state != TaskState.CANCELLED;
        }

        if (ignoreTimer) {
            this.publishProgress(2, current, total);
        } else {
            final long currentTime = SystemClock.uptimeMillis();
            if (currentTime - this.lastUpdateTime >= this.listener.getUpdateInterval()) {
                this.lastUpdateTime = currentTime;
                this.publishProgress(2, current, total);
            }
        }

        return this.state != TaskState.CANCELLED;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return runRequest(params);
    }
}
