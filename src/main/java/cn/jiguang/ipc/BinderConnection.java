/*
 * Holds the binder a bound service hands back on connection, so another thread can take it from
 * the queue; disconnection triggers no action.
 */
package cn.jiguang.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jiguang.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

import obfuse.NPStringFog;

public class BinderConnection implements ServiceConnection {

    /**
     * With capacity one, a consumer's take waits for onServiceConnected, and a second put blocks
     * until the first binder is taken.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binderQueue.put(service);
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""),
                    NPStringFog.decode("") + th.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
