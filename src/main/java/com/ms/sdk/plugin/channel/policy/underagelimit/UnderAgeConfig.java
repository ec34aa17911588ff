/*
 * Builds the minor-account policy from two JSON strings. The first supplies login, holiday,
 * non-holiday and three notice-limit objects, each passed to its own build method; the second
 * supplies three payment tiers. init must be called before the getters, which return null until
 * then. Any exception from either string resets every field to a default, with an empty tier list.
 */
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
    /**
     * Filled with tiers 1, 2 and 3 in that order, each read from a key made of a decoded prefix
     * followed by the index.
     */
    private List<UnderAgePaymentConfig> underAgePaymentConfigList;

    /**
     * A second call replaces every field.
     */
    public void init(String jsonString, String payConfigString){
        try{
            JSONObject config = new JSONObject(jsonString);
            JSONObject loginLimitJson = config.getJSONObject(NPStringFog.decode(""));
            JSONObject holidayLimitJson = config.getJSONObject(NPStringFog.decode(""));
            JSONObject nonHolidayLimitJson = config.getJSONObject(NPStringFog.decode(""));
            JSONObject noticeTimeLimitJson = config.getJSONObject(NPStringFog.decode(""));
            JSONObject noticePayLimitJson = config.getJSONObject(NPStringFog.decode(""));
            JSONObject noticeCurfewLimitJson = config.getJSONObject(NPStringFog.decode(""));
            underAgeLoginLimit = UnderAgeLoginLimit.build(loginLimitJson);
            underAgeHolidayLimit = UnderAgeHolidayLimit.build(holidayLimitJson);
            underAgeNonHolidayLimit = UnderAgeNonHolidayLimit.build(nonHolidayLimitJson);
            underAgeNoticeTimeLimit = NoticeLimitConfig.build(noticeTimeLimitJson);
            underAgeNoticePayLimit = NoticeLimitConfig.build(noticePayLimitJson);
            underAgeNoticeCurfewLimit = NoticeLimitConfig.build(noticeCurfewLimitJson);

            // The second string is parsed after the first string's fields are already assigned. A
            // bad payment string therefore also discards those limits, because the catch
            // overwrites all seven fields.
            JSONObject payConfig = new JSONObject(payConfigString);
            underAgePaymentConfigList = new ArrayList<>();
            // Runs for i = 1, 2 and 3, so exactly three tiers are added when all keys exist. If
            // the key for i = 2 is missing, it throws after tier 1 was added, and the catch then
            // replaces the list with an empty one.
            for(int i=1; i<4; i++){
                JSONObject paymentConfigJson = payConfig.getJSONObject(NPStringFog.decode("") + i);
                underAgePaymentConfigList.add(UnderAgePaymentConfig.build(paymentConfigJson));
            }

        } catch (Exception e){
            // No stack trace is printed here, so a parse failure leaves no log output from this
            // class.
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
