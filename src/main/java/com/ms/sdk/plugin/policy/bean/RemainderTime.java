/*
 * Read-only reply about remaining play time; forceTimeLimit and describe stay raw strings that are
 * not interpreted here.
 */
package com.ms.sdk.plugin.policy.bean;

/**
 * 服务器返回的剩余游戏时长
 */
public class RemainderTime {
    /** 剩余时长，秒 */
    private long remainderTime;
    private String forceTimeLimit;
    private String describe;
    /** 同类提示的最小间隔，小时 */
    private float hours;

    public long getRemainderTime() {
        return remainderTime;
    }

    public String getForceTimeLimit() {
        return forceTimeLimit;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * A float, so fractional values such as 0.5 are possible.
     */
    public float getHours() {
        return hours;
    }
}
