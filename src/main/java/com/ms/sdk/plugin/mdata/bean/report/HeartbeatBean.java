/*
 * Each instance is one session whose start is fixed at construction; updateCurrentHeartbeat
 * recomputes value from that start every time rather than adding to it.
 */
package com.ms.sdk.plugin.mdata.bean.report;

import java.util.Calendar;

/**
 * 在线时长心跳：param 为会话标识（会话开始时间），value 为会话已持续的秒数。
 * 会话跨过零点时只计到当天结束，并标记 isTransitionDay，由调用者开始第二天的会话。
 */
public class HeartbeatBean extends BaseReportBean {
    public boolean isTransitionDay;
    private final long startTime;

    public HeartbeatBean() {
        super();
        startTime = System.currentTimeMillis();
        param = String.valueOf(startTime);
        value = String.valueOf(0);
    }

    /**
     * 按当前时间更新会话时长
     *
     * @param isFinish 会话是否随这次心跳结束
     */
    public void updateCurrentHeartbeat(boolean isFinish) {
        long now = System.currentTimeMillis();
        Calendar dayEnd = Calendar.getInstance();
        dayEnd.setTimeInMillis(startTime);
        dayEnd.set(Calendar.HOUR_OF_DAY, 0);
        dayEnd.set(Calendar.MINUTE, 0);
        dayEnd.set(Calendar.SECOND, 0);
        dayEnd.set(Calendar.MILLISECOND, 0);
        // Gives midnight after the start day in the default time zone; with a start at 23:59:30
        // and now at 00:00:45, now is clamped to midnight and value becomes 30.
        dayEnd.add(Calendar.DAY_OF_MONTH, 1);
        if (now >= dayEnd.getTimeInMillis()) {
            isTransitionDay = true;
            now = dayEnd.getTimeInMillis();
        }
        // Integer division truncates, so 2,999 ms gives 2.
        value = String.valueOf((now - startTime) / 1000);
    }
}
