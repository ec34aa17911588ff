/*
 * Extensions implement this so the SDK can find one by its tag and hand it calls, each carrying a
 * tag, a Context, string parameters and a callback; the bound on getTarget lets one returned
 * object take both lifecycle and notify calls.
 */
package com.ms.sdk.ext.provider.template;

import android.content.Context;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;

import java.util.HashMap;

/**
 * An extension of the SDK: known by its tag, it takes the calls dispatched to that tag and follows the
 * game's lifecycle and the SDK's notify messages through its target.
 */
public interface IContact {

    String getTag();

    <T extends IMsldLifecycles & IMsldNotify> T getTarget();

    /**
     * @return false when the extension has no call of that tag
     */
    boolean dispatch(String tag, Context context, HashMap<String, String> params, MsCallBack callBack);
}
