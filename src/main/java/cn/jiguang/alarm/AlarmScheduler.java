/*
 * Schedules and cancels a single wake-up broadcast to AlarmReceiver through AlarmManager, with the
 * delay taken from the shared HeartbeatManager. Both methods build the same PendingIntent, with
 * request code 0 and the same intent, so cancelAlarm removes whatever scheduleAlarm last set.
 * scheduleAlarm calls increaseInterval before reading the delay, so each call can move the next
 * trigger further out.
 */
package cn.jiguang.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jiguang.log2.LogUtil2;
import cn.jpush.android.service.AlarmReceiver;

import obfuse.NPStringFog;

public class AlarmScheduler {

    /**
     * Any failure, including a missing system service, is logged and swallowed, so callers never
     * see an exception.
     */
    public static void cancelAlarm(Context context) {
        try {
            Intent intent = new Intent(context, AlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(NPStringFog.decode(""));
            alarmMgr.cancel(pi);
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
        }
    }

    public static void scheduleAlarm(Context context) {
        HeartbeatManager.getInstance().increaseInterval();
        // The delay is treated as seconds and turned into milliseconds, so a delay of 290 gives
        // 290000 ms.
        long interval = HeartbeatManager.getInstance().getAlarmDelay() * 1000;
        long triggerAt = System.currentTimeMillis() + interval;
        LogUtil2.info(NPStringFog.decode(""), NPStringFog.decode("") + interval + NPStringFog.decode(""));
        try {
            Intent intent = new Intent(context, AlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(NPStringFog.decode(""));
            // From KitKat on, setWindow with a zero-length window fires once at triggerAt, so the
            // alarm must be set again for each heartbeat. Older versions get an inexact repeating
            // alarm using the same interval.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmMgr.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, 0L, pi);
            } else {
                alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pi);
            }
        } catch (Throwable e) {
            LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }
}
