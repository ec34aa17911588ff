/*
 * Carries one level-task event: its task type, the action taken, the level ID, the player's level
 * and a reason, all ints read through getters.
 */
package com.calbedex.v2.vo;

/**
 * 关卡任务事件参数
 */
public class LevelTaskVo {
    /**
     * 关卡任务类型
     */
    private int levelTaskType;
    /**
     * 动作：0 完成、1 失败、2 开始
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

    public int getLevelTaskType() {
        return levelTaskType;
    }

    /**
     * Values outside the documented codes are not rejected here.
     */
    public int getActionType() {
        return actionType;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getLevel() {
        return level;
    }

    public int getReason() {
        return reason;
    }
}
