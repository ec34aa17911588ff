/*
 * Wraps a caller's listener of unknown type, tagged with the flow it belongs to. Each result is
 * routed to that listener by the listener's runtime type, and the flow and code are logged first.
 */
package cn.jiguang.verifysdk.listener;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.callback.common.ResultCallback;
import cn.jiguang.verifysdk.crypto2.Logger;

import obfuse.NPStringFog;

/**
 * Hands a result to whichever listener the caller gave: a VerifyListener, a RequestCallback or a ResultCallback.
 */
public class ListenerAdapter {
    public enum ListenerType {
        PRE_LOGIN, VERIFY
    }

    /**
     * Held as Object so one adapter can carry any of the three listener kinds. A listener of any
     * other type, or a null one, receives nothing.
     */
    private final Object listener;
    private final ListenerType type;

    public ListenerAdapter(Object listener, ListenerType type) {
        this.listener = listener;
        this.type = type;
    }

    public void dispatch(int code, String content) {
        dispatch(code, content, null);
    }

    public void dispatch(int code, String content, String operator) {
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + type + NPStringFog.decode("") + code);
        // VerifyListener is checked before ResultCallback, so an object implementing both gets
        // only the VerifyListener call. A RequestCallback never receives the operator.
        if (listener instanceof VerifyListener) {
            ((VerifyListener) listener).onResult(code, content, operator);
        } else if (listener instanceof ResultCallback) {
            ((ResultCallback) listener).onResult(code, content, operator);
        } else if (listener instanceof RequestCallback) {
            ((RequestCallback<String>) listener).onResult(code, content);
        }
    }
}
