/*
 * A lazily created singleton whose methods only record or log. start sets a flag that resume
 * merely logs, and received data and callback codes are logged without being acted on.
 */
package cn.jiguang.sync;

import android.content.Context;

import cn.jiguang.log2.LogUtil2;
import obfuse.NPStringFog;

/**
 * Sync with other apps on the device that share the core's connection. This program is the only app of the
 * core on its device, so packets for another app's uid are dropped and the sync has nothing to hand over.
 */
public class AppSyncManager {

    private static volatile AppSyncManager instance;

    /**
     * Volatile, so resume on another thread sees a start made elsewhere; nothing resets it.
     */
    private volatile boolean started;

    public static AppSyncManager getInstance() {
        // Double-checked locking on the class, with the volatile field giving a fully built
        // instance.
        if (instance == null) {
            synchronized (AppSyncManager.class) {
                if (instance == null) {
                    instance = new AppSyncManager();
                }
            }
        }
        return instance;
    }

    public void start(Context context) {
        started = true;
    }

    public void resume(Context context) {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + started);
    }

    public void onReceive(Context context, long uid, byte[] data) {
        // data must not be null, since its length is read for the log line.
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + uid + NPStringFog.decode("") + data.length);
    }

    public void onCallback(Context context, int code) {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + code);
    }
}
