/*
 * Carries one currency-flow record: the amount changed and its currency type, whether it was added
 * or removed, the balance after the change, the player's level, the reason and sub-reason, the
 * scene and an extra string, all read through getters.
 */
package com.calbedex.v2.vo;

/**
 * 货币流水事件参数
 */
public class MoneyVo {
    /**
     * 变化货币数
     */
    private int iMoney;
    /**
     * 货币类型
     */
    private int iMoneyType;
    /**
     * 增加 0 / 减少 1
     */
    private int addOrReduce;
    /**
     * 变化后货币
     */
    private int afterMoney;
    /**
     * 等级
     */
    private int level;
    /**
     * 流水原因
     */
    private int reason;
    /**
     * 流水子原因
     */
    private int subReason;
    /**
     * 场景
     */
    private int sceneType;
    /**
     * 扩展字段1
     */
    private String extStr1;

    public int getiMoney() {
        return iMoney;
    }

    public int getiMoneyType() {
        return iMoneyType;
    }

    public int getAddOrReduce() {
        return addOrReduce;
    }

    /**
     * For example, a balance of 100 lowered by 30 would read iMoney 30, addOrReduce 1 and
     * afterMoney 70.
     */
    public int getAfterMoney() {
        return afterMoney;
    }

    public int getLevel() {
        return level;
    }

    public int getReason() {
        return reason;
    }

    public int getSubReason() {
        return subReason;
    }

    public int getSceneType() {
        return sceneType;
    }

    public String getExtStr1() {
        return extStr1;
    }
}
