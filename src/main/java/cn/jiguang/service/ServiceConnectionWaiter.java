/*
 * Passes the binder from a service-connection callback to another thread through a one-slot
 * blocking queue that a waiting thread can take from.
 */
package cn.jiguang.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jiguang.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

import obfuse.NPStringFog;

public class ServiceConnectionWaiter implements ServiceConnection {
    /**
     * Capacity one: a second connect callback that arrives before the binder is taken blocks in
     * put until the slot empties.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            binderQueue.put(iBinder);
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
