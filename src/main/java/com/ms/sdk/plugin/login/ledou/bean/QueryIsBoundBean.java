/*
 * Both values are longs with getters only; absent values read 0, which callers must tell apart
 * themselves.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 手机号绑定账号的查询结果
 */
public class QueryIsBoundBean {
    private long playerId;
    private long lastLoginTime;

    public long getPlayerId() {
        return playerId;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

}
