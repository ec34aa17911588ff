/*
 * Abstract receiver for a request outcome, with a failure hook that takes a status and any message
 * object and a success hook that takes the typed RequestResult.
 */
package com.sdk.base.framework.callback;

import com.sdk.base.framework.request.RequestResult;

/**
 * The answer of one HttpTask: failure, or the result; and how often it wants progress.
 */
public abstract class Callback<T> {
    public abstract void onFailure(int status, Object msg);

    public abstract void onResponse(RequestResult<T> result);

    /**
     * Defaults to 1000. Subclasses override it to change how often progress is wanted.
     */
    public long getUpdateInterval() {
        return 1000;
    }
}
