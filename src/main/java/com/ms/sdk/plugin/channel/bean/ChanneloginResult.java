/*
 * Holds the three token strings as public fields; unset ones are null.
 */
package com.ms.sdk.plugin.channel.bean;

/**
 * 渠道登录换取的令牌
 */
public class ChanneloginResult {
    public String accessToken;
    public String refreshToken;
    public String tokenType;
}
