/*
 * Passes the IBinder delivered when a bound service connects to other code through a one-slot
 * blocking queue, so a reader can wait on binderQueue until the connection callback has put the
 * binder there.
 */
package cn.jiguang.binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jiguang.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

import obfuse.NPStringFog;

public class BinderServiceConnection implements ServiceConnection {

    /**
     * Capacity one: if a second connect arrives before the held binder is taken, put waits for the
     * slot to empty.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        try {
            binderQueue.put(binder);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }


}
