/*
 * Base for background requests on AsyncTask with untyped params, progress and results. Subclasses
 * define cancel and stop the underlying task through cancelTask, which forwards to
 * AsyncTask.cancel.
 */
package com.sdk.base.framework.request.task;

import android.os.AsyncTask;

import com.sdk.base.framework.model.BuildConfig;

/**
 * A request of the number SDK run off the main thread, its progress and result told on the main thread.
 */
public abstract class BaseTask extends AsyncTask<Object, Object, Object> {
    /**
     * States a subclass can track. Nothing here moves between them.
     */
    public enum TaskState {
        PENDING, STARTED, LOADING, FAILURE, SUCCESS, CANCELLED
    }

    /**
     * Taken from the compile-time DEBUG switch, which is false in this build.
     */
    protected Boolean debug = BuildConfig.DEBUG;

    public abstract void cancel();

    protected final void cancelTask(boolean mayInterrupt) {
        cancel(mayInterrupt);
    }
}
