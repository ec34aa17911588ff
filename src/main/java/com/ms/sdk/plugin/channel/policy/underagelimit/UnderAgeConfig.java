package com.ms.sdk.plugin.channel.policy.underagelimit;

import com.ms.sdk.plugin.channel.policy.NoticeLimitConfig;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class UnderAgeConfig {
    private UnderAgeLoginLimit underAgeLoginLimit;
    private UnderAgeHolidayLimit underAgeHolidayLimit;
    private UnderAgeNonHolidayLimit underAgeNonHolidayLimit;
    private NoticeLimitConfig underAgeNoticeTimeLimit;
    private NoticeLimitConfig underAgeNoticePayLimit;
    private NoticeLimitConfig underAgeNoticeCurfewLimit;
    private List<UnderAgePaymentConfig> underAgePaymentConfigList;

    public void init(String jsonString, String payConfigString){
        try{
            JSONObject obj1 = new JSONObject(jsonString);
            JSONObject obj2 = obj1.getJSONObject(NPStringFog.decode(""));
            JSONObject obj3 = obj1.getJSONObject(NPStringFog.decode(""));
            JSONObject obj4 = obj1.getJSONObject(NPStringFog.decode(""));
            JSONObject obj5 = obj1.getJSONObject(NPStringFog.decode(""));
            JSONObject obj6 = obj1.getJSONObject(NPStringFog.decode(""));
            JSONObject obj7 = obj1.getJSONObject(NPStringFog.decode(""));
            underAgeLoginLimit = UnderAgeLoginLimit.build(obj2);
            underAgeHolidayLimit = UnderAgeHolidayLimit.build(obj3);
            underAgeNonHolidayLimit = UnderAgeNonHolidayLimit.build(obj4);
            underAgeNoticeTimeLimit = NoticeLimitConfig.build(obj5);
            underAgeNoticePayLimit = NoticeLimitConfig.build(obj6);
            underAgeNoticeCurfewLimit = NoticeLimitConfig.build(obj7);

            JSONObject obj8 = new JSONObject(payConfigString);
            underAgePaymentConfigList = new ArrayList<>();
            for(int i=1; i<4; i++){
                JSONObject obji = obj8.getJSONObject(NPStringFog.decode("") + i);
                UnderAgePaymentConfig underAgePaymentConfigi = UnderAgePaymentConfig.build(obji);
                underAgePaymentConfigList.add(underAgePaymentConfigi);
            }

        } catch (Exception e){
            underAgeLoginLimit = new UnderAgeLoginLimit();
            underAgeHolidayLimit = new UnderAgeHolidayLimit();
            underAgeNonHolidayLimit = new UnderAgeNonHolidayLimit();
            underAgeNoticeTimeLimit = new NoticeLimitConfig();
            underAgeNoticePayLimit = new NoticeLimitConfig();
            underAgeNoticeCurfewLimit = new NoticeLimitConfig();
            underAgePaymentConfigList = new ArrayList<>();

        }
    }

    public UnderAgeLoginLimit getUnderAgeLoginLimit() {
        return underAgeLoginLimit;
    }

    public UnderAgeHolidayLimit getUnderAgeHolidayLimit() {
        return underAgeHolidayLimit;
    }

    public UnderAgeNonHolidayLimit getUnderAgeNonHolidayLimit() {
        return underAgeNonHolidayLimit;
    }

    public NoticeLimitConfig getUnderAgeNoticeTimeLimit() {
        return underAgeNoticeTimeLimit;
    }

    public NoticeLimitConfig getUnderAgeNoticePayLimit() {
        return underAgeNoticePayLimit;
    }

    public NoticeLimitConfig getUnderAgeNoticeCurfewLimit() {
        return underAgeNoticeCurfewLimit;
    }
}
