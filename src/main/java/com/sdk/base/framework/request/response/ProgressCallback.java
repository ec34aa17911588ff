/*
 * Receives bytes handled so far and the expected total, which may be -1. A false return tells the
 * reader to stop.
 */
package com.sdk.base.framework.request.response;

/**
 * Told how far reading an answer is; returns false to stop.
 */
public interface ProgressCallback {
    boolean onProgressChanged(long current, long total, boolean ignoreTimer);
}
