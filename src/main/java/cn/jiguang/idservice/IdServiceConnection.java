/*
 * Turns the asynchronous binding callbacks into something a caller can wait on. The binder goes
 * into a one-slot queue for a waiting thread to take. failed marks bindings that will never
 * deliver a binder, so a waiter can stop early.
 */
package cn.jiguang.idservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import cn.jiguang.log.Logger;
import obfuse.NPStringFog;

/**
 * Connection to the device's id service: hands over its binder, and tells when the binding gave none or died.
 */
public class IdServiceConnection implements ServiceConnection {

    /**
     * Capacity 1: a second connect that comes before the first binder is taken blocks in put.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    /**
     * Volatile, so a thread polling the queue sees a failure set on the callback thread.
     */
    public volatile boolean failed;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // put can only be interrupted here; the failure is logged and the binder is lost.
            binderQueue.put(service);
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onBindingDied(ComponentName name) {
        failed = true;
    }

    @Override
    public void onNullBinding(ComponentName name) {
        failed = true;
    }
}
