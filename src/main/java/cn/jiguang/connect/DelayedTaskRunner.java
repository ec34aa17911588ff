/*
 * Spaces submitted Callables at least delayMillis apart and keeps the first non-null result they
 * report. schedule reserves a start time; a task whose slot has already passed goes straight to a
 * fixed-size pool, and any other task is posted to a private HandlerThread that hands it to the
 * pool at that uptime. setResult stores the first non-null value, releases the latch, calls the
 * callback and force-shuts the pool and looper. awaitResult blocks on the latch until a result
 * arrives or the pool's afterExecute sees no other running, queued or delayed work and marks the
 * runner idle.
 */
package cn.jiguang.connect;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.jiguang.log2.LogUtil2;
import cn.jiguang.threadpool.NamedThreadFactory;

import obfuse.NPStringFog;

/**
 * Runs submitted tasks spaced by a fixed delay and keeps the first non-null result they deliver.
 */
public class DelayedTaskRunner {
    /**
     * Uptime in ms of the latest reserved start; from 0 the first reservation lies in the past
     * whenever uptime exceeds the delay, so that task runs at once.
     */
    private volatile long lastSlot = 0;

    /**
     * Cleared by schedule and set again by afterExecute once no work remains; awaitResult returns
     * null at once while it is true.
     */
    private final AtomicBoolean idle = new AtomicBoolean(true);
    private final int delayMillis;

    /**
     * Replaced by awaitResult after it fires, so each release serves one round of waiting.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    private final ThreadPoolExecutor executor;


    private Object resultData;
    private final Object resultLock = new Object();
    private final ResultCallback<Object> callback;
    private final Handler handler;


    public DelayedTaskRunner(int ipNum, int delayMillis, ResultCallback<Object> callback, String tag) {
        this.delayMillis = delayMillis;
        this.callback = callback;

        executor = new ThreadPoolExecutor(ipNum, ipNum,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory(tag)) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                boolean idle = true;
                try {
                    // The finishing task still counts as active inside afterExecute, hence the
                    // test is more than one; pending handler messages are delayed tasks not yet in
                    // the pool.
                    if (getActiveCount() > 1 || !getQueue().isEmpty() || handler.hasMessages(233)) {
                        idle = false;
                    }
                } catch (Throwable ignored) {

                }
                if (idle) {
                    try {
                        DelayedTaskRunner.this.idle.set(true);
                        latch.countDown();
                    } catch (Throwable ignored) {
                    }
                }
            }
        };

        handler = new ExecutorHandler(executor);
    }

    /**
     * With delay 500 and lastSlot 10000: at now 10200 it returns 10500 and stores it, and the next
     * call gets 11000; at now 12000 it stores 12000 and returns -1, meaning run now. Synchronized
     * so concurrent callers get distinct slots.
     */
    private synchronized long reserveSlot(long delay) {
        long ts = lastSlot + delay;
        long now = SystemClock.uptimeMillis();

        if (ts < now) {
            lastSlot = now;
            return -1;
        }

        lastSlot = ts;
        return ts;
    }

    private static Looper newLooper() {
        final HandlerThread handlerThread = new HandlerThread(obfuse.NPStringFog.decode("")) {
            @Override
            public void run() {
                try {
                    super.run();
                } catch (Throwable ignored) {
                }
            }
        };
        handlerThread.start();
        Looper looper = handlerThread.getLooper();

        // getLooper returns null if the thread died before preparing its looper; on the main
        // looper the quit in shutdown fails and is swallowed.
        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        return looper;
    }

    /**
     * Synchronized, so only one caller waits at a time; timeout -1 waits without limit, and the
     * return is null after a timeout or an idle release without result.
     */
    public synchronized Object awaitResult(long timeout) {
        if (hasResult()) {
            return resultData;
        }
        if (idle.get()) {
            return null;
        }
        try {
            if (timeout != -1) {
                latch.await(timeout, TimeUnit.MILLISECONDS);
            } else {
                latch.await();
            }
        } catch (InterruptedException ignored) {
        }

        // A latch that merely timed out is kept, so the next call keeps waiting on it.
        if (latch.getCount() == 0) {
            latch = new CountDownLatch(1);
        }

        return resultData;
    }


    /**
     * resultLock makes the check and the store atomic, so concurrent callers cannot both win; null
     * results are ignored.
     */
    public void setResult(Object result) {
        synchronized (resultLock) {
            // already got the target
            if (hasResult()) {
                return;
            }
            if (result == null) {
                return;
            }
            resultData = result;
        }
        // Runs outside the lock on the caller's thread; the force shutdown interrupts tasks still
        // running and drops queued and delayed ones.
        latch.countDown();

        if (callback != null) {
            callback.onResult(result);
        }

        shutdown(true);
        LogUtil2.debug(NPStringFog.decode(""), "");
    }

    /**
     * Exceptions, such as rejection after shutdown, are swallowed and leave idle unchanged.
     */
    public void schedule(Callable<?> task) {
        try {

            long timeMillis = reserveSlot(delayMillis);
            if (timeMillis < 0) {
                executor.submit(task);
            } else {
                Message message = Message.obtain();
                message.what = 233;
                message.obj = task;
                handler.sendMessageAtTime(message, timeMillis);
            }

            idle.set(false);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Delayed messages are removed first so none reach the pool; force interrupts running tasks,
     * otherwise running and queued tasks finish.
     */
    public void shutdown(boolean force) {
        handler.removeMessages(233);
        if (!executor.isShutdown()) {
            if (force) {
                executor.shutdownNow();
            } else {
                executor.shutdown();
            }
        }
        try {
            handler.getLooper().quit();
        } catch (Throwable ignored) {
        }
        LogUtil2.debug(NPStringFog.decode(""), "");
    }

    public boolean hasResult() {
        return resultData != null;
    }


    /**
     * Drops queued and delayed tasks but leaves running ones and the pool itself usable.
     */
    public void cancelPending() {
        try {
            if (executor != null) {
                executor.getQueue().clear();
                handler.removeMessages(233);
            }

        } catch (Throwable e) {
            Log.w(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    /**
     * Runs on its own HandlerThread; at each message's time it submits the message's Callable to
     * the pool, or drops it with a warning once the pool is shut down.
     */
    static class ExecutorHandler extends Handler {
        private final ExecutorService executor;

        ExecutorHandler(ExecutorService executor) {
            super(newLooper());
            this.executor = executor;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (!executor.isShutdown()) {
                    executor.submit((Callable<?>) msg.obj);
                } else {
                    LogUtil2.warnInternal(NPStringFog.decode(""), "");
                }
            } catch (Throwable e) {
                LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            }
        }
    }

}
