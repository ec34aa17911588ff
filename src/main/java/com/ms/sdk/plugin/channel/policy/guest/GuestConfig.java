/*
 * Turns one JSON string into the guest-account policy: a login rule, a payment rule and two
 * notice-limit settings. Each part is built by its own class's static build method. init must run
 * before the getters, which return null until then. If the string fails to parse or any of the
 * four nested objects is absent, all four fields become freshly constructed default objects
 * instead.
 */
package com.ms.sdk.plugin.channel.policy.guest;

import com.ms.sdk.plugin.channel.policy.NoticeLimitConfig;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class GuestConfig {
    GuestLoginConfig guestLoginConfig;
    GuestPaymentConfig guestPaymentConfig;
    // 时长提示
    NoticeLimitConfig guestNoticeTimeLimit;
    // 消费提示
    NoticeLimitConfig guestNoticePayLimit;
    /**
     * All four nested objects are fetched before any field is assigned, so a lookup failure leaves
     * nothing half-set. The catch block then fills every field.
     */
    public void init(String jsonString){
        try{
            JSONObject config = new JSONObject(jsonString);
            JSONObject loginConfigJson = config.getJSONObject(NPStringFog.decode(""));
            JSONObject paymentConfigJson = config.getJSONObject(NPStringFog.decode(""));
            JSONObject noticeTimeLimitJson = config.getJSONObject(NPStringFog.decode(""));
            JSONObject noticePayLimitJson = config.getJSONObject(NPStringFog.decode(""));
            guestLoginConfig = GuestLoginConfig.build(loginConfigJson);
            guestPaymentConfig = GuestPaymentConfig.build(paymentConfigJson);
            guestNoticeTimeLimit = NoticeLimitConfig.build(noticeTimeLimitJson);
            guestNoticePayLimit = NoticeLimitConfig.build(noticePayLimitJson);
        }catch (Exception e){
            e.printStackTrace();
            guestLoginConfig = new GuestLoginConfig();
            guestPaymentConfig = new GuestPaymentConfig();
            guestNoticeTimeLimit = new NoticeLimitConfig();
            guestNoticePayLimit = new NoticeLimitConfig();
        }
    }

    public GuestLoginConfig getGuestLoginConfig() {
        return guestLoginConfig;
    }

    public GuestPaymentConfig getGuestPaymentConfig() {
        return guestPaymentConfig;
    }

    public NoticeLimitConfig getGuestNoticeTimeLimit() {
        return guestNoticeTimeLimit;
    }

    public NoticeLimitConfig getGuestNoticePayLimit() {
        return guestNoticePayLimit;
    } 
}
