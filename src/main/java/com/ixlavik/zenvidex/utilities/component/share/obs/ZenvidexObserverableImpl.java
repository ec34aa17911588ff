/*
 * One eagerly made, process-wide registry of observers; the copy-on-write list lets readers
 * iterate while others register.
 */
package com.ixlavik.zenvidex.utilities.component.share.obs;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 第三方事件的被观察者：登记观察者
 */
public class ZenvidexObserverableImpl {
    private static final ZenvidexObserverableImpl sInstance = new ZenvidexObserverableImpl();
    private final CopyOnWriteArrayList<ZenvidexObserverImpl> mObservers = new CopyOnWriteArrayList<ZenvidexObserverImpl>();

    public static ZenvidexObserverableImpl getInstance() {
        return sInstance;
    }

    public void register(ZenvidexObserverImpl observer) {
        // Null observers and those already present by equals are ignored, so each is held once.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }
}
