/*
 * Carries one item-purchase record as six int fields with plain getters and setters: which goods,
 * how many, and how much money of which type was spent. Nothing ties iMoney to count or checks
 * signs, and a field never set reads as 0.
 */
package com.calbedex.v2.model;

/**
 * 道具购买数据表
 */
public class ItemMoneyFlowBean {
    /**
     * 道具ID
     */
    private int iGoodsId;
    /**
     * 道具类型
     */
    private int iGoodsType;
    /**
     * 道具数量
     */
    private int count;
    /**
     * 花费货币数
     */
    private int iMoney;
    /**
     * 货币类型
     */
    private int iMoneyType;
    /**
     * 场景
     */
    private int sceneType;

    public int getiGoodsId() {
        return iGoodsId;
    }

    public void setiGoodsId(int iGoodsId) {
        this.iGoodsId = iGoodsId;
    }

    public int getiGoodsType() {
        return iGoodsType;
    }

    public void setiGoodsType(int iGoodsType) {
        this.iGoodsType = iGoodsType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getiMoney() {
        return iMoney;
    }

    /**
     * The value is stored as given, and nothing here derives it from count or a unit price.
     */
    public void setiMoney(int iMoney) {
        this.iMoney = iMoney;
    }

    public int getiMoneyType() {
        return iMoneyType;
    }

    public void setiMoneyType(int iMoneyType) {
        this.iMoneyType = iMoneyType;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }
}
