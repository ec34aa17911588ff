/*
 * Carries one currency-change record as seven int fields with plain getters and setters, laid out
 * like the item-change record but keyed by iMoneyType instead of goods. Nothing here computes
 * afterMoney from iMoney and addOrReduce, so callers set all three themselves, and unset fields
 * read as 0.
 */
package com.calbedex.v2.model;

/**
 * 货币流水数据表
 */
public class MoneyFlowBean {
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

    public int getiMoney() {
        return iMoney;
    }

    public void setiMoney(int iMoney) {
        this.iMoney = iMoney;
    }

    public int getiMoneyType() {
        return iMoneyType;
    }

    public void setiMoneyType(int iMoneyType) {
        this.iMoneyType = iMoneyType;
    }

    public int getAddOrReduce() {
        return addOrReduce;
    }

    /**
     * Any int is stored, because the setter does not check the 0 / 1 meaning given in the field
     * comment.
     */
    public void setAddOrReduce(int addOrReduce) {
        this.addOrReduce = addOrReduce;
    }

    public int getAfterMoney() {
        return afterMoney;
    }

    public void setAfterMoney(int afterMoney) {
        this.afterMoney = afterMoney;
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

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }
}
