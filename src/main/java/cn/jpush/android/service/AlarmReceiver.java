/*
 * Wakes the heartbeat scheduler with the application context each time the alarm broadcast
 * arrives. The intent is not read.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.alarm.HeartbeatScheduler;

/**
 * Wakes the heartbeat when the alarm the core set goes off.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HeartbeatScheduler.getInstance().onActive(context.getApplicationContext(), false);
    }
}
