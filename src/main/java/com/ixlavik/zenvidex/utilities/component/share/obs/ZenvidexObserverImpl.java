/*
 * Observer to subclass; zenvidexListerner receives a context, an event type number and a data map
 * from whatever notifies it.
 */
package com.ixlavik.zenvidex.utilities.component.share.obs;

import android.content.Context;

import java.util.HashMap;

/**
 * 第三方事件的观察者
 */
public abstract class ZenvidexObserverImpl {
    public abstract void zenvidexListerner(Context context, int type, HashMap<String, Object> hashMap);
}
