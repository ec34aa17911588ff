/*
 * Receives the result of an error report and only writes a debug log line, gated by the build's
 * debug flag. Neither outcome is passed on.
 */
package com.sdk.base.framework.utils.response;

import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.util.Log2;

/**
 * The answer to an error report: only logged.
 */
class ReportListener implements Listener<Object> {
    @Override
    public void onFailed(int status, int code, String message) {
        // The status is ignored, and failure and success log the same text. For example, code 0
        // with message "ok" logs "0 ok".
        Log2.logDebug(ReportListener.class.getSimpleName(), code + " " + message, BuildConfig.DEBUG);
    }

    @Override
    public void onSuccess(int status, String message, int code, Object data, String traceId) {
        Log2.logDebug(ReportListener.class.getSimpleName(), code + " " + message, BuildConfig.DEBUG);
    }
}
