/*
 * Contract between the SDK facade and its core: debug switch, app start, SDK init, then actions
 * answered either by return value or through a callback, plus one listener for notify messages.
 */
package com.ms.sdk.core.apiadapter;

import android.app.Activity;
import android.app.Application;

import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;

import java.util.HashMap;

/**
 * What the SDK's facade asks of its core.
 */
public interface IApi {

    void setDebugEnable(boolean enable);

    void appStart(Application application);

    void initSDK(Activity activity, MSLDCallback callback);

    <T> T syncAction(Activity activity, String action, HashMap<String, Object> data);

    void action(Activity activity, String action, HashMap<String, Object> data, MSLDCallback callBack);

    void setListener(MSLDNotifyListener listener);
}
