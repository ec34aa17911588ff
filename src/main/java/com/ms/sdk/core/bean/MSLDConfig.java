/*
 * Plain mutable settings holder; public fields with no checks, starting null or false.
 */
package com.ms.sdk.core.bean;

/**
 * The SDK's settings as the game sees them.
 */
public class MSLDConfig {
    public boolean isTrial;
    public String appId;
    public String appKey;
    public String appSecret;
    public String publicKey;
    public String channelId;
    public String channelGroupId;
}
