/*
 * Tracks one heartbeat session. The constructor assigns a random UUID session id, records start
 * times in seconds on both the wall clock and the time since boot, and takes isStop and the
 * interval from the locally cached config. updateHeartbeatInfo refreshes the elapsed durations
 * only while the session is pending; finishHeartbeat marks it finished, takes final durations and
 * switches the heartbeat type. CacheDataBean pairs a session id with a duration and a payload.
 */
package com.calbedex.v2.model;

import android.content.Context;
import android.os.SystemClock;

import com.calbedex.v2.utils.OnlineTimeUtil;

import java.util.UUID;

import obfuse.NPStringFog;

public class OnlineTimeSessionBean {
    public boolean isStop = false;
    public String sessionId;
    private int intervalTime = 30; //心跳间隔 当前sessioin中默认30s
    private int heartbeatStatu = 0; //0：待上报 1：上报结束
    public String heartbeatType; //上报类型
    //单次心跳统计的当前时间和开始时间
    public long currentTime = 0;
    /**
     * Time since boot ignores changes to the wall clock, so bootTimeLong stays right when the
     * system time is changed, unlike terminalTimeLong.
     */
    public long startTimeByBoot = SystemClock.elapsedRealtime() / 1000L;
    public long startTime = System.currentTimeMillis() / 1000L;
    //基于系统时间单次心跳的时长（游戏过程中可能修改系统时间会有误差）
    public long terminalTimeLong;
    //基于开机时间的单次心跳的时长
    public long bootTimeLong;

    public OnlineTimeSessionBean(Context context) {
        currentTime = System.currentTimeMillis() / 1000L;
        sessionId = UUID.randomUUID().toString();
        heartbeatType = NPStringFog.decode("");

        OnlineTimeConfigBean.NormalBean config = OnlineTimeUtil.getInstance().getLocalConfig(context);
        isStop = config.isStop; //取本地缓存的配置
        // The interval comes through getIntervalTime, so it is at least 5.
        intervalTime = config.getIntervalTime();
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void updateHeartbeatInfo() {
        // Once finishHeartbeat sets the status to 1 this does nothing, freezing the durations.
        // Example: start at 100 s and finish at 160 s gives terminalTimeLong 60, and later updates
        // leave it at 60.
        if (heartbeatStatu == 0) {
            currentTime = System.currentTimeMillis() / 1000L;
            bootTimeLong = SystemClock.elapsedRealtime() / 1000L - startTimeByBoot;
            terminalTimeLong = currentTime - startTime;
            return;
        }
    }

    public void finishHeartbeat() {
        //结束心跳 更新下heartbeatStatu
        heartbeatStatu = 1;
        currentTime = System.currentTimeMillis() / 1000L;
        bootTimeLong = SystemClock.elapsedRealtime() / 1000L - startTimeByBoot;
        terminalTimeLong = currentTime - startTime;
        heartbeatType = NPStringFog.decode("");
    }

    //缓存数据
    public static class CacheDataBean {
        public String sessionId = NPStringFog.decode("");
        //上传的时长
        public int duration;
        //上传的报文
        public String data = NPStringFog.decode("");

    }

}
