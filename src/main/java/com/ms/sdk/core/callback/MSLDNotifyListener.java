/*
 * Receives each notify message as an action code, a text and data.
 */
package com.ms.sdk.core.callback;

/**
 * The game's receiver of the SDK's notify messages.
 */
public interface MSLDNotifyListener {

    void notify(int action, String msg, Object data);
}
