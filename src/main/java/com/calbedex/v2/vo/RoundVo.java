/*
 * Carries one match record: the battle ID and type, the round's score and time, the result, the
 * player's rank and gold in that match, and an extra string, all read through getters.
 */
package com.calbedex.v2.vo;

/**
 * 对局事件参数
 */
public class RoundVo {
    /**
     * 对局ID
     */
    private int battleID;
    /**
     * 对局类型
     */
    private int battleType;
    /**
     * 回合得分
     */
    private int roundScore;
    /**
     * 回合时长
     */
    private int roundTime;
    /**
     * 结果
     */
    private int result;
    /**
     * 当局排名
     */
    private int rank;
    /**
     * 当局金币
     */
    private int gold;
    /**
     * 扩展字段1
     */
    private String extStr1;

    public int getBattleID() {
        return battleID;
    }

    public int getBattleType() {
        return battleType;
    }

    public int getRoundScore() {
        return roundScore;
    }

    public int getRoundTime() {
        return roundTime;
    }

    /**
     * result is an int whose coding is not defined by this class.
     */
    public int getResult() {
        return result;
    }

    public int getRank() {
        return rank;
    }

    public int getGold() {
        return gold;
    }

    public String getExtStr1() {
        return extStr1;
    }
}
