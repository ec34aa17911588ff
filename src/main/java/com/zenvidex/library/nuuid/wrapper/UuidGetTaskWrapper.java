/*
 * append must run before reinject has anything to repeat; execute queues each UuidGetTask on one
 * background thread, so tasks run one at a time in the order submitted.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvidex.library.nuuid.IUuidInit;
import com.zenvidex.library.nuuid.UuidCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UUID 获取任务的调度：记下本次请求，决定先申请权限还是直接获取，
 * 在子线程执行获取任务，结果回到主线程通知回调（每个任务只通知一次，任务出错时通知失败）
 */
public abstract class UuidGetTaskWrapper implements IUuidInit {
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private UuidBuilder mBuilder;
    private UuidCallback mCallback;

    protected void append(Context context, UuidBuilder builder, UuidCallback callback) {
        mBuilder = builder;
        mCallback = callback;
        if (builder.mApplyPermission) {
            issue(context, builder, callback);
        } else {
            start(context, builder, callback);
        }
    }

    /**
     * 决定申请权限（apply）还是直接获取（start）
     */
    protected abstract void issue(Context context, UuidBuilder builder, UuidCallback callback);

    protected void execute(Context context, UuidBuilder builder, final UuidCallback callback) {
        final ITaskState taskState = new ITaskState() {
            private boolean mCompleted;

            @Override
            public synchronized void complete(final UuidResult result) {
                if (mCompleted) {
                    return;
                }
                mCompleted = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        result.notifyCallback();
                    }
                });
            }
        };
        final UuidGetTask task = new UuidGetTask(context, builder, callback, taskState);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    // Only a RuntimeException becomes a failure here, with text such as
                    // "java.lang.IllegalStateException: msg"; an Error ends the task with no
                    // result from this code.
                    taskState.complete(new UuidResult().buildFailed(String.valueOf(e), callback));
                }
            }
        });
    }

    /**
     * 用上次的参数重新获取
     */
    public void reinject(Context context) {
        // Before the first append nothing is saved, so this does nothing; it calls start directly,
        // skipping issue.
        if (mBuilder != null) {
            start(context, mBuilder, mCallback);
        }
    }
}
