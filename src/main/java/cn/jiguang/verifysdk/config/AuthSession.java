/*
 * Carries the state of one request: context, kind, start time and timeout, plus fields filled in
 * as the request proceeds. Results travel as handler messages whose what is the code and whose obj
 * is the session, so cancelMessage removes only this session's pending messages for that code.
 * deliver sends the current token and carrier straight to the listener. init moves the stage from
 * STAGE_INIT to STAGE_LOGIN; cancel and dispose both set closed, which is volatile so that a write
 * on one thread is seen on others.
 */
package cn.jiguang.verifysdk.config;

import android.content.Context;
import android.os.Handler;

import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * One request of the SDK (number verification, pre-login or login) from its start to its answer. A result is
 * posted to the session's handler as a message whose what is the result code and whose obj is the session.
 */
public class AuthSession {
    public static final int STAGE_INIT = 0;
    public static final int STAGE_LOGIN = 1;

    /**
     * The kind of request: number verification, pre-login, login.
     */
    public enum RequestConfig {
        PRIMARY, SECONDARY, TERTIARY
    }

    /**
     * Inner class, so it reaches its own session's record: success pauses the timer and failure
     * resumes it. Both do nothing while record is null.
     */
    public class Callback {
        public void dispatchSuccess() {
            if (record != null) {
                record.pauseTimer();
            }
        }

        public void dispatchFailure() {
            if (record != null) {
                record.resumeTimer();
            }
        }
    }

    public final Context context;
    public final RequestConfig kind;
    public final long startTime;
    public final long timeout;
    public final Callback callback = new Callback();
    public TimedRecord record;
    public SdkConfig config;
    public boolean fromCache;
    public boolean retried;
    public boolean autoClose;
    /**
     * volatile, because closed may be set on one thread and read on another.
     */
    public volatile boolean closed;
    public int stage = STAGE_INIT;
    public int state;
    public String sessionId;
    public String appKey;
    public String token;
    public String extra;
    public String carrier;
    public String carrierExtra;
    public String message;
    public String customTag;
    private final Handler handler;
    private VerifyListener listener;

    public AuthSession(Context context, Handler handler, RequestConfig kind, long startTime, long timeout) {
        this.context = context;
        this.handler = handler;
        this.kind = kind;
        this.startTime = startTime;
        this.timeout = timeout;
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    public void deliver(int code) {
        // Without a listener nothing is delivered. token and carrier are sent as they stand at
        // this moment and may still be null.
        if (listener != null) {
            listener.onResult(code, token, carrier);
        }
    }

    public void notifyResult(int code) {
        // The message is handled later on the handler's thread, not inside this call; the handler
        // passed to the constructor must not be null.
        handler.sendMessage(handler.obtainMessage(code, this));
    }

    public void sendDelayed(int what, long delay) {
        handler.sendMessageDelayed(handler.obtainMessage(what, this), delay);
    }

    public void cancelMessage(int what) {
        // Passing this as the object means only this session's messages with that what are
        // removed; other sessions' messages with the same code stay queued.
        handler.removeMessages(what, this);
    }

    public void init() {
        stage = STAGE_LOGIN;
    }

    public void cancel(int state) {
        // Records the given state and marks the session closed; dispose marks it closed but leaves
        // state unchanged.
        this.state = state;
        closed = true;
    }

    public void release() {
        // Only sets retried; nothing else is cleared here.
        retried = true;
    }

    public void dispose() {
        closed = true;
    }
}
