/*
 * Holds the outcome of one fetch and the callback to tell: the two-argument constructor records a
 * success, buildFailed turns an instance into a failure, and notifyCallback later reports
 * whichever was set.
 */
package com.zenvidex.library.nuuid.wrapper;

import com.zenvidex.library.nuuid.UuidCallback;

/**
 * 一次获取的结果及要通知的回调
 */
public class UuidResult {
    private boolean mSuccess;
    private String mUuid;
    private String mErrorMsg;
    private UuidCallback mCallback;

    public UuidResult() {
    }

    public UuidResult(String uuid, UuidCallback callback) {
        mSuccess = true;
        mUuid = uuid;
        mCallback = callback;
    }

    /**
     * Changes this instance and returns it, so a default-constructed result can be chained
     * straight into a failure.
     */
    public UuidResult buildFailed(String errorMsg, UuidCallback callback) {
        mSuccess = false;
        mErrorMsg = errorMsg;
        mCallback = callback;
        return this;
    }

    /**
     * Does nothing without a callback; otherwise exactly one of onSuccess or onFailed runs.
     */
    void notifyCallback() {
        if (mCallback == null) {
            return;
        }
        if (mSuccess) {
            mCallback.onSuccess(mUuid);
        } else {
            mCallback.onFailed(mErrorMsg);
        }
    }
}
