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
    public void init(String jsonString){
        try{
            JSONObject obj1 = new JSONObject(jsonString);
            JSONObject obj2 = obj1.getJSONObject(NPStringFog.decode(""));
            JSONObject obj3 = obj1.getJSONObject(NPStringFog.decode(""));
            JSONObject obj4 = obj1.getJSONObject(NPStringFog.decode(""));
            JSONObject obj5 = obj1.getJSONObject(NPStringFog.decode(""));
            guestLoginConfig = GuestLoginConfig.build(obj2);
            guestPaymentConfig = GuestPaymentConfig.build(obj3);
            guestNoticeTimeLimit = NoticeLimitConfig.build(obj4);
            guestNoticePayLimit = NoticeLimitConfig.build(obj5);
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
