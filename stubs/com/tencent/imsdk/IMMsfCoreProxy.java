// Stand-in for the Tencent IM core's proxy (not to be had; the real one runs the IM network layer). In this one
// process it only hands a user's forced-offline event to the repository's UserStatusListener, which logs the user
// out here and tells the app's status listener on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;

public class IMMsfCoreProxy {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final IMMsfCoreProxy instance = new IMMsfCoreProxy();

    /** 1 when messages are pushed by hand (not in this process). */
    int mode;
    private final UserStatusListener userStatusListener = new UserStatusListener(this);

    public static IMMsfCoreProxy get() {
        return instance;
    }

    /** The user logged in elsewhere. */
    public void forceOffline(String identifier) {
        userStatusListener.onForceOffline(identifier);
    }

    void logout(String identifier) {
        TIMManager.getInstanceById(identifier).logout(null);
    }
}
