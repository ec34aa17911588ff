/*
 * Posting side of notify: post hands the message straight to MsldNotifyListener, synchronously on
 * the caller's thread.
 */
package com.ms.sdk.base.event.notify;

/**
 * Posts a notify message to the registered receivers.
 */
public class MsldNotifyUpdata {

    private MsldNotifyUpdata() {
    }

    private static class SingletonHolder {
        private static final MsldNotifyUpdata INSTANCE = new MsldNotifyUpdata();
    }

    public static MsldNotifyUpdata get() {
        return SingletonHolder.INSTANCE;
    }

    public void post(MsldMessage message) {
        MsldNotifyListener.get().notify(message);
    }
}
