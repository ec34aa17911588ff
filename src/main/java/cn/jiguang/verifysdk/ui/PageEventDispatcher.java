/*
 * Keeps one process-wide listener for authentication page events and forwards each event code and
 * message to it, or logs a warning when none is set. Every method locks on the class. Once
 * markReady has run, clearListener drops the listener only when force is true.
 */
package cn.jiguang.verifysdk.ui;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.crypto2.Logger;

import obfuse.NPStringFog;

public class PageEventDispatcher {
    private static AuthPageEventListener listener;
    private static boolean ready;

    public static synchronized void markReady() {
        ready = true;
    }

    public static synchronized void dispatchEvent(int code, String message) {
        if (listener != null) {
            listener.onEvent(code, message);
        } else {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + code);
        }

    }

    public static synchronized void setListener(AuthPageEventListener eventListener) {
        listener = eventListener;
    }

    public static synchronized void clearListener(boolean force) {
        if (ready && force || !ready) {
            listener = null;
        }

    }
}
