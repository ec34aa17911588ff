/*
 * Wraps a task so that any Throwable from safeRun, errors included, is logged and never leaves the
 * final run().
 */
package com.calbedex.v2.utils;

import android.util.Log;

/**
 * 在线程池中执行的任务：任务中抛出的异常只记日志，不让线程退出
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable e) {
            Log.e("SafeRunnable", "task failed", e);
        }
    }

    public abstract void safeRun();
}
