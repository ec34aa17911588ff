/*
 * Holds payment-related online configuration as six plain strings: two Alipay switches, two WeChat
 * Pay switches, a payment limit and an under-age setting. Each has a getter and a setter that pass
 * the value through unchanged. toString joins five of the six values.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

import obfuse.NPStringFog;

public class IdsPaymentBean {
    private String isAliPayH;
    private String isAliPayAPP;
    private String isWechatPayH;
    private String isWechatPayAPP;
    /**
     * paymentLimit is kept as text, so any numeric limit must be parsed by the reader, and that
     * parse can fail on a malformed value.
     */
    private String paymentLimit;
    private String underAgeConfig;

    public String getUnderAgeConfig() {
        return underAgeConfig;
    }

    public void setUnderAgeConfig(String underAgeConfig) {
        this.underAgeConfig = underAgeConfig;
    }

    public String getPaymentLimit() {
        return paymentLimit;
    }

    public void setPaymentLimit(String paymentLimit) {
        this.paymentLimit = paymentLimit;
    }

    public String getIsAliPayH() {
        return isAliPayH;
    }

    public void setIsAliPayH(String isAliPayH) {
        this.isAliPayH = isAliPayH;
    }

    public String getIsAliPayAPP() {
        return isAliPayAPP;
    }

    public void setIsAliPayAPP(String isAliPayAPP) {
        this.isAliPayAPP = isAliPayAPP;
    }

    public String getIsWechatPayH() {
        return isWechatPayH;
    }

    public void setIsWechatPayH(String isWechatPayH) {
        this.isWechatPayH = isWechatPayH;
    }

    public String getIsWechatPayAPP() {
        return isWechatPayAPP;
    }

    public void setIsWechatPayAPP(String isWechatPayAPP) {
        this.isWechatPayAPP = isWechatPayAPP;
    }

    @Override
    public String toString() {
        // The output lists the four pay switches and paymentLimit in declaration order, each after
        // a decoded label. underAgeConfig does not appear in it, so two beans that differ only in
        // that field print the same. Unset fields print as null.
        return NPStringFog.decode("")+ isAliPayH +""+
                NPStringFog.decode("")+ isAliPayAPP +""+
                NPStringFog.decode("")+ isWechatPayH +""+
                NPStringFog.decode("")+ isWechatPayAPP +""+
                NPStringFog.decode("")+ paymentLimit +"";
    }
}
