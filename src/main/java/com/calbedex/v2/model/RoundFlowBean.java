/*
 * Carries one round's outcome as seven int fields, each with a plain getter and setter: match id
 * and type, score, time, result, rank and gold. Nothing checks ranges, so a rank of 0 or a
 * negative score is stored as given. A field that was never set cannot be told apart from one set
 * to 0.
 */
package com.calbedex.v2.model;

/**
 * 回合数数据表
 */
public class RoundFlowBean {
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

    public int getBattleID() {
        return battleID;
    }

    /**
     * battleID is an int, so match ids above Integer.MAX_VALUE cannot be held here.
     */
    public void setBattleID(int battleID) {
        this.battleID = battleID;
    }

    public int getBattleType() {
        return battleType;
    }

    public void setBattleType(int battleType) {
        this.battleType = battleType;
    }

    public int getRoundScore() {
        return roundScore;
    }

    public void setRoundScore(int roundScore) {
        this.roundScore = roundScore;
    }

    public int getRoundTime() {
        return roundTime;
    }

    public void setRoundTime(int roundTime) {
        this.roundTime = roundTime;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
