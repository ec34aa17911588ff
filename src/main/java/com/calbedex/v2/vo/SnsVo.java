/*
 * Carries one social-share record: how many shares, to how many people, the social type and
 * sub-type, and an extra string.
 */
package com.calbedex.v2.vo;

/**
 * 社交（分享）事件参数
 */
public class SnsVo {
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
    /**
     * 扩展字段1
     */
    private String extStr1;

    public int getCount() {
        return count;
    }

    public int getRecNum() {
        return recNum;
    }

    /**
     * The getter names use upper-case SNS, while the fields are snsType and snsSubType.
     */
    public int getSNSType() {
        return snsType;
    }

    public int getSNSSubType() {
        return snsSubType;
    }

    public String getExtStr1() {
        return extStr1;
    }
}
