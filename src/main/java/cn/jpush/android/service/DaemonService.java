/*
 * Initializes the core with the application context whether the service is started or bound.
 * Binding returns no binder, and START_NOT_STICKY keeps the system from restarting the service
 * after it is killed.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jiguang.api.JCoreManager;

/**
 * A service other apps of the core may start or bind to wake this app's core.
 */
public class DaemonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        JCoreManager.init(getApplicationContext());
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JCoreManager.init(getApplicationContext());
        return START_NOT_STICKY;
    }
}
