/*
 * Holds compliance settings as seven plain strings: a limit for users without real-name checks,
 * three under-age settings, a guest setting, a notice-rate setting and real-name content. Each
 * field has a getter and a setter that pass the value through unchanged, with no validation or
 * defaults. toString joins all seven values in declaration order.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

import obfuse.NPStringFog;

public class MsComplianceBean {
    private String notRealNameLimit;
    private String underAgePayConfig;
    private String underAgeLimit;
    /**
     * 游客配置
     */
    private String guestConfig;

    /**
     * Nothing in this class ties this field to the same-named fields in IdsLoginBean or
     * IdsPaymentBean; each bean stores its own value, which is set separately.
     */
    private String underAgeConfig;

    private String noticeRateConfig;

    private String realNameContentConfiguration;

    public String getNotRealNameLimit() {
        return notRealNameLimit;
    }

    public void setNotRealNameLimit(String notRealNameLimit) {
        this.notRealNameLimit = notRealNameLimit;
    }

    public String getUnderAgePayConfig() {
        return underAgePayConfig;
    }

    public void setUnderAgePayConfig(String underAgePayConfig) {
        this.underAgePayConfig = underAgePayConfig;
    }

    public String getUnderAgeLimit() {
        return underAgeLimit;
    }

    public void setUnderAgeLimit(String underAgeLimit) {
        this.underAgeLimit = underAgeLimit;
    }

    /**
     * The one-line accessors here behave exactly like the multi-line ones above: a plain read, and
     * the setters below are plain writes.
     */
    public String getGuestConfig() { return guestConfig; }

    public void setGuestConfig(String guestConfig) {
        this.guestConfig = guestConfig;
    }

    public String getUnderAgeConfig() { return underAgeConfig; }
    public void setUnderAgeConfig(String underAgeConfig) {
        this.underAgeConfig = underAgeConfig;
    }

    public String getNoticeRateConfig(){ return noticeRateConfig; }
    public void setNoticeRateConfig(String noticeRateConfig){
        this.noticeRateConfig = noticeRateConfig;
    }

    public String getRealNameContentConfiguration(){ return realNameContentConfiguration; }
    public void setRealNameContentConfiguration(String realNameContentConfiguration){
        this.realNameContentConfiguration = realNameContentConfiguration;
    }

    @Override
    public String toString() {
        // Each value follows a label from NPStringFog.decode, and the trailing empty literals add
        // nothing. A field that was never set shows as null, for example when noticeRateConfig was
        // never set.
        return NPStringFog.decode("")
                + notRealNameLimit + ""
                + NPStringFog.decode("") + underAgePayConfig + ""
                + NPStringFog.decode("") + underAgeLimit + ""
                + NPStringFog.decode("") + guestConfig + ""
                + NPStringFog.decode("") + underAgeConfig + ""
                + NPStringFog.decode("") + noticeRateConfig + ""
                + NPStringFog.decode("") + realNameContentConfiguration + ""
                ;
    }
}
