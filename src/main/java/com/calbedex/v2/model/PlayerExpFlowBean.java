/*
 * Carries one experience change as six int fields with plain getters and setters. beforeLevel and
 * afterLevel are set separately and never compared, so an equal pair or a drop in level is stored
 * as given, and time has no unit fixed here.
 */
package com.calbedex.v2.model;

/**
 * 经验流水数据表
 */
public class PlayerExpFlowBean {
    /**
     * 经验变化
     */
    private int expChange;
    /**
     * 变化前等级
     */
    private int beforeLevel;
    /**
     * 变化后等级
     */
    private int afterLevel;
    /**
     * 升级耗时
     */
    private int time;
    /**
     * 原因
     */
    private int reason;
    /**
     * 子原因
     */
    private int subReason;

    public int getExpChange() {
        return expChange;
    }

    /**
     * The value is stored as given, so a negative change is allowed.
     */
    public void setExpChange(int expChange) {
        this.expChange = expChange;
    }

    public int getBeforeLevel() {
        return beforeLevel;
    }

    public void setBeforeLevel(int beforeLevel) {
        this.beforeLevel = beforeLevel;
    }

    public int getAfterLevel() {
        return afterLevel;
    }

    public void setAfterLevel(int afterLevel) {
        this.afterLevel = afterLevel;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getSubReason() {
        return subReason;
    }

    public void setSubReason(int subReason) {
        this.subReason = subReason;
    }
}
