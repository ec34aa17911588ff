/*
 * Carries the fields of one item purchase paid with currency: which item, its type and count, the
 * amount and type of currency spent, the player's level and scene, and an extra string. The class
 * has getters only, with no setter or constructor that fills the fields.
 */
package com.calbedex.v2.vo;

/**
 * 道具购买（货币换道具）事件参数
 */
public class ItemMoneyVo {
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
     * 等级
     */
    private int level;
    /**
     * 场景
     */
    private int sceneType;
    /**
     * 扩展字段1
     */
    private String extStr1;

    public int getiGoodsId() {
        return iGoodsId;
    }

    public int getiGoodsType() {
        return iGoodsType;
    }

    public int getCount() {
        return count;
    }

    public int getiMoney() {
        return iMoney;
    }

    public int getiMoneyType() {
        return iMoneyType;
    }

    public int getLevel() {
        return level;
    }

    public int getSceneType() {
        return sceneType;
    }

    public String getExtStr1() {
        return extStr1;
    }
}
