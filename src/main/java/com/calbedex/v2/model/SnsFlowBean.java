/*
 * Plain mutable holder of four ints with no checks: each field starts at zero and each setter
 * overwrites it with the value given.
 */
package com.calbedex.v2.model;

/**
 * 分享数据表
 */
public class SnsFlowBean {
    /**
     * 分享次数
     */
    private int count;
    /**
     * 分享人数
     */
    private int recNum;
    /**
     * 社交类型
     */
    private int snsType;
    /**
     * 社交子类型
     */
    private int snsSubType;

    public int getCount() {
        return count;
    }

    /**
     * Any int is stored, negative included, and nothing keeps count consistent with recNum.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getRecNum() {
        return recNum;
    }

    public void setRecNum(int recNum) {
        this.recNum = recNum;
    }

    public int getSnsType() {
        return snsType;
    }

    public void setSnsType(int snsType) {
        this.snsType = snsType;
    }

    public int getSnsSubType() {
        return snsSubType;
    }

    public void setSnsSubType(int snsSubType) {
        this.snsSubType = snsSubType;
    }
}
