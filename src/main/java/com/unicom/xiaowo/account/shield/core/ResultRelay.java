/*
 * Delivers one result string per request to the current ResultListener on the main thread.
 * DexBridge installs the listener with setListener, which clears the sent flag. postRawResult
 * forwards a string as it is, while postJsonResult wraps it in a JSON object with an integer field
 * of 1 and empty extra fields. Both post to a main-looper Handler and deliver only if nothing has
 * been sent since the last setListener, so later results are dropped. sendErrorResult is separate:
 * it calls the given listener directly on the caller's thread and ignores the flag.
 */
package com.unicom.xiaowo.account.shield.core;

import android.os.Handler;
import android.os.Looper;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.util.ShieldLog;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ResultRelay {
    /**
     * Bound to the main looper at construction, so posted callbacks run on the main thread
     * whichever thread calls getInstance.
     */
    private Handler mainHandler;
    /**
     * Read inside the posted runnables when they run, not when they are posted, so a listener set
     * in between receives the queued result.
     */
    private ResultListener listener;
    // Set once a result has been delivered; cleared when a new listener is set.
    private static volatile boolean resultSent;
    private static volatile ResultRelay instance;

    private ResultRelay() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = null;
    }

    /**
     * Builds the same JSON shape as postJsonResult but runs synchronously and never touches
     * resultSent; a null listener throws inside the try and is only logged.
     */
    public static void sendErrorResult(ResultListener listener, String errorDesc) {
        try {
            JSONObject json = new JSONObject();
            json.put(NPStringFog.decode(""), 1);
            json.put(NPStringFog.decode(""), errorDesc);
            json.put(NPStringFog.decode(""), "");
            json.put(NPStringFog.decode(""), "");
            json.put(NPStringFog.decode(""), "");
            listener.onResult(json.toString());
        } catch (Exception e) {
            ShieldLog.logError(NPStringFog.decode("") + e.getMessage());
        }
    }

    public static ResultRelay getInstance() {// Double-checked locking
        if (instance == null) {
            synchronized (ResultRelay.class) {
                if (instance == null) {
                    instance = new ResultRelay();
                }
            }
        }
        return instance;
    }

    public void setListener(ResultListener listener) {
        // Cleared before the listener is swapped so that the next posted result is delivered.
        resultSent = false;
        if (this.listener != null) {
            this.listener = null;
        }
        this.listener = listener;
    }

    public void postJsonResult(final String result) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check and set of resultSent happen inside this block, so only the first of
                // several queued results reaches the listener.
                synchronized (NPStringFog.decode("")) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put(NPStringFog.decode(""), 1);
                        json.put(NPStringFog.decode(""), result);
                        json.put(NPStringFog.decode(""), "");
                        json.put(NPStringFog.decode(""), "");
                        json.put(NPStringFog.decode(""), "");
                        if (!ResultRelay.resultSent) {
                            ShieldLog.logError(NPStringFog.decode("") + json.toString());
                            // The flag is set before onResult is called, so a result whose
                            // listener throws still counts as sent.
                            ResultRelay.resultSent = true;
                            ResultRelay.this.listener.onResult(json.toString());
                        }
                    } catch (Exception e) {
                        ShieldLog.logError(NPStringFog.decode("") + e.getMessage());
                    }
                }
            }
        });
    }

    public void postRawResult(final String result) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (NPStringFog.decode("")) {
                    try {
                        // A null listener throws here after the flag is set; the exception is
                        // caught and logged.
                        if (!ResultRelay.resultSent) {
                            ShieldLog.logError(NPStringFog.decode("") + result);
                            ResultRelay.resultSent = true;
                            ResultRelay.this.listener.onResult(result);
                        }
                    } catch (Exception e) {
                        ShieldLog.logError(NPStringFog.decode("") + e.getMessage());
                    }
                }
            }
        });
    }
}
