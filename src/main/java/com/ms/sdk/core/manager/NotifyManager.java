/*
 * Bridges the base event source to the game: the lazily made singleton registers itself with
 * MsldNotifyListener on first get(), then forwards each MsldMessage's code, msg and data to the
 * one game listener, dropping messages while none is set.
 */
package com.ms.sdk.core.manager;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.core.callback.MSLDNotifyListener;

/**
 * Hands the SDK's notify messages to the game's listener.
 */
public class NotifyManager implements IMsldNotify {
    private MSLDNotifyListener mListener;

    private NotifyManager() {
        MsldNotifyListener.get().register(this);
    }

    private static class SingletonHolder {
        private static final NotifyManager INSTANCE = new NotifyManager();
    }

    public static NotifyManager get() {
        return SingletonHolder.INSTANCE;
    }

    public void register(MSLDNotifyListener listener) {
        mListener = listener;
    }

    public void unregister() {
        mListener = null;
    }

    @Override
    public void notify(MsldMessage message) {
        // Read once into a local so an unregister between check and call cannot cause a null call.
        MSLDNotifyListener listener = mListener;
        if (listener != null) {
            listener.notify(message.code, message.msg, message.data);
        }
    }
}
