/*
 * Runs a repeating heartbeat on a MessageScheduler timer. start stores the context and schedules
 * the callback. Each tick runs onTimeout, which stamps lastActiveTime, cancels or schedules the
 * alarm, sends state, dispatches event 19 through Dispatcher and makes a reflective call through
 * SafeInvoker. The callback and refresh both read the context saved by start, so start must run
 * first.
 */
package cn.jiguang.alarm;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;

import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.scheduler.DelayedTask;
import cn.jiguang.scheduler.MessageScheduler;

import obfuse.NPStringFog;

public class HeartbeatScheduler
{
    private static volatile HeartbeatScheduler instance = null;

    private static final Object LOCK = new Object();
    private Context context;
    /**
     * elapsedRealtime milliseconds at the last tick or refresh; 0 means neither has happened,
     * which disables the overdue check in onActive.
     */
    private long lastActiveTime;

    private HeartbeatScheduler()
    {
    }

    public static HeartbeatScheduler getInstance()
    {
        if (instance == null)
        {
            synchronized (LOCK)
            {
                if (instance == null)
                {
                    instance = new HeartbeatScheduler();
                }
            }
        }
        return instance;
    }

    private void handleStatus(Context context)
    {
        this.lastActiveTime = SystemClock.elapsedRealtime();
        // On every tick, the stored active flag decides whether the alarm is cancelled or
        // scheduled.
        if (SpHelper.getValue(context, ConfigKey.getActiveFlagKey()).booleanValue())
        {
            AlarmScheduler.cancelAlarm(context);
        }
        else
        {
            AlarmScheduler.scheduleAlarm(context);
        }
    }

    private DelayedTask callback = new DelayedTask()
    {
        @Override
        public void handleMessage(Message msg)
        {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + HeartbeatManager.getInstance().peekNextInterval() * 1000);

            HeartbeatScheduler.this.onTimeout(HeartbeatScheduler.this.context);
        }
    };

    /**
     * 定时器超时时触发
     */
    private void onTimeout(Context context)
    {
        LogUtil2.debug(NPStringFog.decode(""), "");
        handleStatus(context);
        SdkConfig.sendState(context, false, 0L);

        Dispatcher.getInstance().dispatchEvent(context, 19, 0, NPStringFog.decode(""));

        SafeInvoker.invokeSafely(context,
                NPStringFog.decode(""),
                null);
    }

    /**
     * 启动心跳处理
     */
    public void start(Context context)
    {
        this.context = context;
        MessageScheduler.getInstance().scheduleRepeating(8000, HeartbeatManager.getInstance().getInterval() * 1000, this.callback);
    }

    public void onActive(Context context, boolean isScreenOn)
    {
        LogUtil2.info(NPStringFog.decode(""),
                "");
        // Overdue means more than interval plus 5 seconds since the last tick; with an interval of
        // 270, the limit is 275000 ms. The timer then restarts and a tick runs at once.
        if ((this.lastActiveTime > 0L) && (SystemClock.elapsedRealtime() > this.lastActiveTime + (HeartbeatManager.getInstance().getInterval() + 5) * 1000))
        {
            LogUtil2.info(NPStringFog.decode(""),
                    "");
            start(context);
            onTimeout(context);
            return;
        }

        // When the screen is off and nothing is overdue, only a log line is written.
        if (isScreenOn)
        {
            start(context);
            handleStatus(context);
        }
        else
        {
            LogUtil2.debug(NPStringFog.decode(""),
                    "");
        }
    }

    /**
     * 重置定时器
     */
    public void refresh()
    {
        this.lastActiveTime = SystemClock.elapsedRealtime();

        AlarmScheduler.cancelAlarm(this.context);

        MessageScheduler.getInstance().scheduleRepeating(8000, HeartbeatManager.getInstance().getInterval() * 1000, this.callback);
    }
}
