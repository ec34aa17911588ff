/*
 * Carries one level-task event as five int fields and a long duration, each with a plain getter
 * and setter and no validation. Fields never set read as 0, so a reader cannot tell an unset
 * levelId from an id of 0.
 */
package com.calbedex.v2.model;

/**
 * 关卡任务数据表
 */
public class LevelTaskFlowBean {
    /**
     * 关卡任务类型
     */
    private int levelTaskType;
    /**
     * 动作
     */
    private int actionType;
    /**
     * 关卡ID
     */
    private int levelId;
    /**
     * 等级
     */
    private int level;
    /**
     * 原因
     */
    private int reason;
    /**
     * 耗时（秒）
     */
    private long duration;

    public int getLevelTaskType() {
        return levelTaskType;
    }

    public void setLevelTaskType(int levelTaskType) {
        this.levelTaskType = levelTaskType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * duration is the only long field, and nothing here converts it between units, so the caller
     * must already hold it in the unit readers expect.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }
}
