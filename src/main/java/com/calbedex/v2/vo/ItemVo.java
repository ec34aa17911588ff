/*
 * Carries one item-flow record: which item changed, by how much and to what total, whether it was
 * added or removed, the reason and sub-reason, the scene and an extra string, all read through
 * getters.
 */
package com.calbedex.v2.vo;

/**
 * 道具流水事件参数
 */
public class ItemVo {
    /**
     * 道具ID
     */
    private int iGoodsId;
    /**
     * 道具类型
     */
    private int iGoodsType;
    /**
     * 变化数量
     */
    private int count;
    /**
     * 变化后数量
     */
    private int afterCount;
    /**
     * 增加 0 / 减少 1
     */
    private int addOrReduce;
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

    public int getiGoodsId() {
        return iGoodsId;
    }

    public int getiGoodsType() {
        return iGoodsType;
    }

    public int getCount() {
        return count;
    }

    /**
     * For example, holding 10 and removing 3 would be count 3, addOrReduce 1 and afterCount 7.
     */
    public int getAfterCount() {
        return afterCount;
    }

    public int getAddOrReduce() {
        return addOrReduce;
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
