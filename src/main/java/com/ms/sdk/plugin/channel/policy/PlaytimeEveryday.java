/*
 * Accumulates one day's play time and top-up total: a session starts with setPlayBegin and is
 * added by setPlayEnd.
 */
package com.ms.sdk.plugin.channel.policy;

/**
 * 一天的游玩时长和充值金额
 */
public class PlaytimeEveryday {
    private String date;
    private long playBegin;
    /** 当日游玩时长，毫秒 */
    private long playTime;
    /** 当日充值金额 */
    private double amount;

    public PlaytimeEveryday(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public long getPlayBegin() {
        return playBegin;
    }

    public void setPlayBegin(long playBegin) {
        this.playBegin = playBegin;
    }

    /**
     * 结束一段游玩，时长累计到当日
     */
    public void setPlayEnd(long playEnd) {
        // Counts only when a start is set and the end is later, e.g. begin 1000 and end 4000 add
        // 3000; clearing the start afterward makes a repeated end add nothing.
        if (playBegin > 0 && playEnd > playBegin) {
            playTime += playEnd - playBegin;
        }
        playBegin = 0;
    }

    public long getPlayTime() {
        return playTime;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * 记一次充值，金额累计到当日
     */
    public void setAmount(Double amount) {
        // Adds rather than replaces; the Double is unboxed, so null must not be passed.
        this.amount += amount;
    }
}
