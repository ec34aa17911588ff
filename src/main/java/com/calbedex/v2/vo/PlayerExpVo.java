/*
 * Carries one experience-flow record: the experience change, the levels before and after it, the
 * time taken, the reason and sub-reason, and an extra string, all read through getters.
 */
package com.calbedex.v2.vo;

/**
 * 经验流水事件参数
 */
public class PlayerExpVo {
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
    /**
     * 扩展字段1
     */
    private String extStr1;

    public int getExpChange() {
        return expChange;
    }

    public int getBeforeLevel() {
        return beforeLevel;
    }

    /**
     * Nothing here checks that afterLevel is at least beforeLevel or fixes the unit of time.
     */
    public int getAfterLevel() {
        return afterLevel;
    }

    public int getTime() {
        return time;
    }

    public int getReason() {
        return reason;
    }

    public int getSubReason() {
        return subReason;
    }

    public String getExtStr1() {
        return extStr1;
    }
}
