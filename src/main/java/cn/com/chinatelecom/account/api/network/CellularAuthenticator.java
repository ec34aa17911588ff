/*
 * Obtains an authentication result either over the default route or after acquiring a cellular
 * path, and delivers it as a JSON string to a ResultListener. fetchToken and fetchTokenViaNetwork
 * create a session id and a report entry in EntryManager, then hand off to runAuthTask.
 * runAuthTask runs doAuthOnNetwork on an AsyncExecutor under a TaskCallback deadline.
 * doAuthOnNetwork sends the request, may repeat it once without SNI or hand over to
 * doAuthFallback, and records the outcome in the entry. The timedOut flag is set when any task's
 * deadline fires and suppresses later retries on this instance. networkSwitcher holds the binder
 * whose network callback must be released after use.
 */
package cn.com.chinatelecom.account.api.network;

import android.content.Context;
import android.net.Network;
import android.os.Build;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.crypto.XorDecoder;
import cn.com.chinatelecom.account.api.http.HttpRequester;
import cn.com.chinatelecom.account.api.http.IpCache;
import cn.com.chinatelecom.account.api.http.NetworkRequest;
import cn.com.chinatelecom.account.api.http.RequestConfig;
import cn.com.chinatelecom.account.api.http.RequestResult;
import cn.com.chinatelecom.account.api.report.Constants;
import cn.com.chinatelecom.account.api.report.CryptoUtil;
import cn.com.chinatelecom.account.api.report.DeviceInfo;
import cn.com.chinatelecom.account.api.report.EntryManager;
import cn.com.chinatelecom.account.api.report.ErrorCodes;
import cn.com.chinatelecom.account.api.report.NetworkUtils;
import cn.com.chinatelecom.account.api.report.ResponseParser;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class CellularAuthenticator {

    private static final String LOG_TAG = "";

    private Context context;
    /**
     * Assigned by each fetchTokenViaNetwork call, so a later call replaces the earlier binder and
     * releaseNetwork only reaches the latest one; it stays null if only fetchToken is used.
     */
    private CellularNetworkBinder networkSwitcher;

    /**
     * Written under this instance's lock by a task's onTimeout and read under the same lock before
     * the retry in doAuthOnNetwork. Nothing here clears it, so after the first deadline expiry no
     * later request on this instance repeats its first attempt.
     */
    private boolean timedOut = false;

    private String appKey;
    private String appSecret;

    public CellularAuthenticator(Context context,String appKey,String appSecret) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * 在指定网络上执行认证请求
     * @param context 上下文
     * @param appKey appKey
     * @param appSecret appSecret
     * @param accessCode accessCode
     * @param settings 配置参数
     * @param network 网络对象(可为null)
     * @param sessionId 会话ID
     * @param statusText 状态文本
     * @return 认证结果
     */
    private String doAuthOnNetwork(Context context, String appKey, String appSecret, String accessCode,
                                   CtSetting settings, Network network, String sessionId, String statusText) {
        String resultJson;
        try {
            // The stored time from ResponseParser goes into the request body, so each attempt
            // builds its body from the value stored at that moment.
            long syncTime = ResponseParser.getStoredTime(context);
            // 构建请求URL
            String urlTemplate = CryptoUtil.getRequestUrl(context);
            String finalUrl;
            // When a network name is known, the placeholder decoded from
            // Constants.NETWORK_PLACEHOLDER is replaced by it in the URL template; otherwise the
            // template is sent unchanged.
            if (NetworkUtils.getNetworkName() != null) {
                finalUrl = urlTemplate.replace(XorDecoder.xorDecode(Constants.NETWORK_PLACEHOLDER), NetworkUtils.getNetworkName());
            } else {
                finalUrl = urlTemplate;
            }
            // 构建请求体
            String requestBodyJson = CryptoUtil.buildRequestBody(context, appKey, appSecret, accessCode, syncTime, NPStringFog.decode(""));
            // The body is parsed back so two of its fields can be pulled out: gatewayId goes to
            // the HTTP request and to EntryManager.startEntry, and expectedVad is handed to
            // ResponseParser.processResult with the response.
            JSONObject bodyObj = new JSONObject(requestBodyJson);
            String gatewayId = bodyObj.optString(NPStringFog.decode(""));
            String expectedVad = bodyObj.optString(NPStringFog.decode(""));

            // 绑定了网络且未配置网络名时启用SNI
            boolean useSNI = network != null && NetworkUtils.getNetworkName() == null;
            // With SNI on, the builder also receives the cached IP from IpCache and the decoded
            // placeholder host; with it off, those two values are still passed but the flag is
            // false.
            RequestConfig.RequestConfigBuilder builder1 = new RequestConfig.RequestConfigBuilder();
            builder1.setRequestId(statusText);
            builder1.setSni(useSNI, IpCache.getCachedIp(), XorDecoder.xorDecode(Constants.NETWORK_PLACEHOLDER));
            builder1.setSessionId(sessionId);
            builder1.setNetwork(network); // 绑定到指定网络
            builder1.setConnectTimeout(CtSetting.getConnTimeout(settings));
            builder1.setReadTimeout(CtSetting.getReadTimeout(settings));

            RequestConfig firstConfig = builder1.build();
            NetworkRequest httpRequester = new HttpRequester(context);
            RequestResult httpResult = httpRequester.request(finalUrl, gatewayId, 1, firstConfig);

            // Only a result whose fromCache is false is processed here; when fromCache is true the
            // whole exchange is redone by doAuthFallback.
            if (!httpResult.fromCache) {
                if (httpResult.cacheable) {
                    // The flag is copied under the instance lock so the decision uses one
                    // consistent value, even if a timeout on another thread sets it right after.
                    boolean existingTimedOut;
                    synchronized (this) {
                        existingTimedOut = timedOut;
                    }
                    // 未超时则不带SNI重试一次
                    if (!existingTimedOut) {
                        // The same builder is reused, so request id, session id, bound network and
                        // both timeouts carry over; only the cacheable flag is set and SNI is
                        // turned off for the second attempt.
                        RequestConfig retryConfig = builder1.setCacheable(true).setSni(false, NPStringFog.decode(""), "").build();
                        httpResult = httpRequester.request(finalUrl, gatewayId, 1, retryConfig);
                        // The entry's sequence is set to 1 only when this second attempt was made,
                        // which lets the report tell retried sessions apart.
                        EntryManager.getOrCreateEntry(sessionId).setSequence(1);
                    }
                }
                // Whichever result is current, the first or the retried one, is turned into the
                // JSON returned to the caller and recorded against gatewayId.
                resultJson = ResponseParser.processResult(context, httpResult, expectedVad, network, true, sessionId);
                EntryManager.startEntry(sessionId, resultJson, gatewayId);
                return resultJson;
            }

            // 需要进行降级处理
            return doAuthFallback(context, sessionId, appKey, appSecret, accessCode, settings, network, statusText);

        } catch (Throwable e) {
            // Catching Throwable covers JSON parsing errors and request failures alike, so the
            // caller always gets a string: the unknown-error JSON, with code 80102, the exception
            // message and the decoded error text written to the entry.
            resultJson = ErrorCodes.unknownError();
            EntryManager.getOrCreateEntry(sessionId)
                    .appendLog(NPStringFog.decode("") + e.getMessage())
                    .setResultCode(80102)
                    .setErrorMsg(XorDecoder.xorDecode(ErrorCodes.ERROR_MSG));
            CtAuth.warn(LOG_TAG, NPStringFog.decode(""), e);
        }
        return resultJson;
    }

    /**
     * 降级请求处理 - 不使用SNI重新请求
     */
    private String doAuthFallback(Context context, String sessionId, String appKey, String appSecret, String accessCode,
                                  CtSetting settings, Network network, String statusText) {
        String resultJson;
        try {
            // The stored time, URL and body are built again from scratch rather than reused from
            // the first attempt, so this method also works when called on its own.
            long syncTime = ResponseParser.getStoredTime(context);
            String urlTemplate = CryptoUtil.getRequestUrl(context);
            String targetUrl;
            if (NetworkUtils.getNetworkName() != null) {
                targetUrl = urlTemplate.replace(XorDecoder.xorDecode(Constants.NETWORK_PLACEHOLDER), NetworkUtils.getNetworkName());
            } else {
                targetUrl = urlTemplate;
            }
            String bodyJson2 = CryptoUtil.buildRequestBody(context, appKey, appSecret, accessCode, syncTime, NPStringFog.decode(""));
            JSONObject bodyObj2 = new JSONObject(bodyJson2);
            String gatewayId = bodyObj2.optString(NPStringFog.decode(""));
            String expectedVad = bodyObj2.optString(NPStringFog.decode(""));

            // A fixed log line is appended so the report shows that this path was taken.
            EntryManager.getOrCreateEntry(sessionId).appendLog(NPStringFog.decode(""));
            RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder();
            builder.setRequestId(statusText);
            // SNI is disabled with null IP and host, so the request goes to the URL's own host on
            // the given network.
            builder.setSni(false, null, null);
            builder.setSessionId(sessionId);
            builder.setNetwork(network);
            builder.setConnectTimeout(CtSetting.getConnTimeout(settings));
            builder.setReadTimeout(CtSetting.getReadTimeout(settings));

            RequestConfig requestConfig = builder.build();
            NetworkRequest httpRequester = new HttpRequester(context);
            RequestResult httpResult = httpRequester.request(targetUrl, gatewayId, 1, requestConfig);
            // The result is processed and recorded the same way as in doAuthOnNetwork, so callers
            // cannot tell from the shape of the JSON which path produced it.
            resultJson = ResponseParser.processResult(context, httpResult, expectedVad, network, true, sessionId);
            EntryManager.startEntry(sessionId, resultJson, gatewayId);
            return resultJson;
        } catch (Throwable e) {
            // Same error handling as in doAuthOnNetwork: unknown-error JSON returned, code 80102
            // and the exception message written to the entry.
            resultJson = ErrorCodes.unknownError();
            EntryManager.getOrCreateEntry(sessionId).appendLog(NPStringFog.decode("") + e.getMessage()).setResultCode(80102).setErrorMsg(XorDecoder.xorDecode(ErrorCodes.ERROR_MSG));
            CtAuth.warn(LOG_TAG, NPStringFog.decode(""), e);
        }
        return resultJson;
    }

    /**
     * 安全释放网络资源
     */
    private void releaseNetwork() {
        // Safe to call when no binder exists; calls from the fetchToken path find it null and do
        // nothing.
        if (networkSwitcher != null) {
            networkSwitcher.unregisterNetworkCallback();
        }
    }

    /**
     * 构建错误结果并上报
     */
    private void reportError(int code, String msg, String sessionId, long duration, String response,
                             ResultListener listener) {
        // The duration argument is stored through setDataSize, and the entry is queued before the
        // error JSON is built.
        EntryManager.getOrCreateEntry(sessionId)
                .setResultCode(code)
                .setErrorMsg(msg)
                .setDataSize(duration)
                .appendLog(response);
        EntryManager.queueEntry(sessionId);
        String errorJson = ErrorCodes.buildError(code, msg, sessionId);
        // The listener is called directly on the current thread, unlike the success path, which
        // goes through CtAuth.postResultOnMainThread.
        if (listener != null) {
            listener.onResult(errorJson);
        }
    }

    /**
     * 启动获取Token任务 (使用默认网络)
     * @param accessCode 接入码
     * @param settings 配置参数
     * @param listener 结果回调
     */
    public void fetchToken(String accessCode, CtSetting settings, ResultListener listener) {
        // The full budget goes to runAuthTask because no time is spent acquiring a network on this
        // path.
        final int totalTimeout = CtSetting.getTotalTimeout(settings);

        final String sessionId = DeviceInfo.generateRequestId();
        String deviceId = DeviceInfo.getDeviceId(context);
        String statusText = ResponseParser.getStatusText(context);
        String netType = NetworkUtils.getNetworkTypeName(context);

        // The entry is tagged with device id, status text and current network type name before any
        // request, so even a failed request has this context.
        EntryManager.getOrCreateEntry(sessionId)
                .setEventName(deviceId)
                .setPageName(statusText)
                .setChannel(netType);

        // 使用默认网络(不绑定特定网络)
        runAuthTask(accessCode, settings, null, listener, totalTimeout, sessionId, statusText);
    }

    /**
     * 启动获取Token任务 (先切换到蜂窝网络)
     * @param accessCode 接入码
     * @param settings 配置参数
     * @param listener 结果回调
     */
    public void fetchTokenViaNetwork(final String accessCode, final CtSetting settings, final ResultListener listener) {
        // This budget covers both acquiring the cellular path and the request; the time spent on
        // the first is subtracted before the task starts.
        final int totalTimeout = CtSetting.getTotalTimeout(settings);
        final String sessionId = DeviceInfo.generateRequestId();
        String deviceId = DeviceInfo.getDeviceId(context);
        final String statusText = ResponseParser.getStatusText(context);

        // Unlike fetchToken, the channel is a fixed string instead of the current network type
        // name.
        EntryManager.getOrCreateEntry(sessionId)
                .setEventName(deviceId)
                .setPageName(statusText)
                .setChannel(NPStringFog.decode(""));

        // From API 21 a Network object is requested and bound to the request; below that,
        // probeHost asks for a route to the target host instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkSwitcher = new CellularNetworkBinder(context);
            networkSwitcher.requestCellularNetwork(new SwitchCallback() {
                @Override
                public void onSwitched(Network network, long elapsed) {
                    // For example, a total of 5000 ms and a switch taking 1200 ms leave 3800 ms
                    // for the task; 100 ms or less posts the timeout result at once and frees the
                    // network.
                    long remaining = totalTimeout - elapsed;
                    if (remaining > 100) {
                        runAuthTask(accessCode, settings, network, listener, remaining, sessionId, statusText);
                    } else {
                        releaseNetwork();
                        CtAuth.postResultOnMainThread(sessionId, ErrorCodes.timeoutResult(), listener);
                    }
                    // Switching time is recorded whether or not the task was started.
                    EntryManager.getOrCreateEntry(sessionId).setDataSize(elapsed);
                }

                @Override
                public void onFailed() {
                    releaseNetwork();
                    // The fixed 2500 ms matches the binder's own wait before it reports onFailed.
                    reportError(80800, XorDecoder.xorDecode(ErrorCodes.NO_NETWORK_MSG), sessionId, 2500L, NPStringFog.decode(""), listener);
                }

                @Override
                public void onTimeout(long elapsed) {
                    releaseNetwork();
                    // onTimeout on this path comes from an exception while requesting the network,
                    // and the elapsed time up to that point is recorded.
                    reportError(80801, XorDecoder.xorDecode(ErrorCodes.NETWORK_TIMEOUT_MSG), sessionId, elapsed, NPStringFog.decode(""), listener);
                }
            });
        } else {
            networkSwitcher = new CellularNetworkBinder(context);
            // The URL is built here only so probeHost can take its host and request a route to it.
            String urlTemplate = CryptoUtil.getRequestUrl(context);
            final String targetUrl;
            if (NetworkUtils.getNetworkName() != null) {
                targetUrl = urlTemplate.replace(XorDecoder.xorDecode(Constants.NETWORK_PLACEHOLDER), NetworkUtils.getNetworkName());
            } else {
                targetUrl = urlTemplate;
            }
            networkSwitcher.probeHost(new SwitchCallback() {
                @Override
                public void onSwitched(Network network, long elapsed) {
                    long remaining = totalTimeout - elapsed;
                    if (remaining > 100) {
                        // The network stays null because the route to the host is set system-wide;
                        // there is no Network object to bind.
                        runAuthTask(accessCode, settings, null, listener, remaining, sessionId, statusText);
                    } else {
                        // No release here, since this path never registers a network callback.
                        CtAuth.postResultOnMainThread(sessionId, ErrorCodes.timeoutResult(), listener);
                    }
                    EntryManager.getOrCreateEntry(sessionId).setDataSize(elapsed);
                }

                @Override
                public void onFailed() {
                    reportError(80800, XorDecoder.xorDecode(ErrorCodes.NO_NETWORK_MSG), sessionId, 2500L, NPStringFog.decode(""), listener);
                }

                @Override
                public void onTimeout(long elapsed) {
                    reportError(80801, XorDecoder.xorDecode(ErrorCodes.NETWORK_TIMEOUT_MSG), sessionId, elapsed, NPStringFog.decode(""), listener);
                }
            }, targetUrl);
        }
    }

    /**
     * 执行认证任务(内部方法)
     * @param accessCode 接入码
     * @param settings 配置参数
     * @param network 网络对象(可为null)
     * @param listener 结果回调
     * @param timeout 超时时间
     * @param sessionId 会话ID
     * @param statusText 状态文本
     */
    private void runAuthTask(final String accessCode, final CtSetting settings, final Network network,
                             final ResultListener listener, long timeout, final String sessionId, final String statusText) {
        // A new executor and task are made per call, so concurrent calls do not share a deadline.
        AsyncExecutor taskController = new AsyncExecutor();
        // run and onTimeout can race; each checks and sets the task's done flag under the task's
        // own lock, so exactly one of them delivers a result.
        TaskCallback task = new TaskCallback(timeout) {
            @Override
            public void run() {
                // 在指定网络上执行认证请求
                String response = doAuthOnNetwork(context, appKey, appSecret, accessCode, settings, network, sessionId, statusText);
                // The lock here is the TaskCallback instance, not the authenticator, so it orders
                // only this task's run and onTimeout.
                synchronized (this) {
                    if (!isDone()) {
                        setDone(true);
                        stop();
                        CtAuth.postResultOnMainThread(sessionId, response, listener);
                    }
                }
                // The bound network is released once the request returns, whether or not this run
                // delivered the result.
                if (network != null) releaseNetwork();
            }

            @Override
            public void onTimeout() {
                super.onTimeout();
                // The authenticator lock is used to match the read in doAuthOnNetwork, so later
                // requests on this instance skip their retry.
                synchronized (CellularAuthenticator.this) {
                    timedOut = true;
                }
                synchronized (this) {
                    if (!isDone()) {
                        setDone(true);
                        // Code 80000 with a zero duration; the request itself may still be running
                        // and its later result is then dropped by the done check in run.
                        reportError(80000, XorDecoder.xorDecode(ErrorCodes.TIMEOUT_MSG), sessionId, 0L, NPStringFog.decode(""), listener);
                    }
                }
                if (network != null) releaseNetwork();
            }
        };
        taskController.execute(task);
    }
}
