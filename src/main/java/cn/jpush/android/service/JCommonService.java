/*
 * Returns a new DataShare binder on every bind. Each started intent's action and extras go to
 * SdkConfig.dispatchInProcess; intents with no action are ignored, and START_NOT_STICKY means a
 * killed service is not restarted.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jiguang.sdk.SdkConfig;

/**
 * The core's service: carries out the actions sent to it and gives other processes its binder.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new DataShare(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            SdkConfig.dispatchInProcess(getApplicationContext(), intent.getAction(), intent.getExtras());
        }
        return START_NOT_STICKY;
    }
}
