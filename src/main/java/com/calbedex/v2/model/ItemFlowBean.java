/*
 * Carries one item-change record as eight int fields that callers fill through setters and read
 * back through getters, with no checks and no derived values. Nothing links the fields: afterCount
 * is not computed from count and addOrReduce, so the caller must keep the three consistent, and a
 * field never set reads as 0.
 */
package com.calbedex.v2.model;

/**
 * 道具流水数据表
 */
public class ItemFlowBean {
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

    public int getAfterCount() {
        return afterCount;
    }

    public void setAfterCount(int afterCount) {
        this.afterCount = afterCount;
    }

    public int getAddOrReduce() {
        return addOrReduce;
    }

    /**
     * Any int is stored, because the 0 / 1 convention in the field comment is not enforced here; a
     * value such as 2 passes through unchanged.
     */
    public void setAddOrReduce(int addOrReduce) {
        this.addOrReduce = addOrReduce;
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
