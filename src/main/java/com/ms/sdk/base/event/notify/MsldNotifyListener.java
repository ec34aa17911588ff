/*
 * Single lazily made hub, reached through get(), that keeps a copy-on-write list of IMsldNotify
 * and delivers each message by walking a snapshot of that list.
 */
package com.ms.sdk.base.event.notify;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered notify receivers and hands each message to all of them, in the order they registered; one receiver's failure doesn't keep the message from the others.
 */
public class MsldNotifyListener implements IMsldNotify {
    private final CopyOnWriteArrayList<IMsldNotify> mNotifies = new CopyOnWriteArrayList<>();

    private MsldNotifyListener() {
    }

    private static class SingletonHolder {
        private static final MsldNotifyListener INSTANCE = new MsldNotifyListener();
    }

    public static MsldNotifyListener get() {
        return SingletonHolder.INSTANCE;
    }

    public void register(IMsldNotify notify) {
        // addIfAbsent keeps one entry per equal receiver, so registering twice does not deliver
        // twice.
        mNotifies.addIfAbsent(notify);
    }

    @Override
    public void notify(MsldMessage message) {
        for (IMsldNotify notify : mNotifies) {
            try {
                notify.notify(message);
            } catch (Exception e) {
                // Printed to standard error rather than through MSLog.
                e.printStackTrace();
            }
        }
    }
}
