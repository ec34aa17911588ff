/*
 * Holds one minor payment tier: integer upper and lower bounds, an integer limit, a unit string
 * with its own integer unit_limit, a tips string and an enabled flag. UnderAgeConfig builds three
 * of these, one per index. build reads all seven values in order. On any failure it returns a
 * default tier with zeros, null strings and enabled false.
 */
package com.ms.sdk.plugin.channel.policy.underagelimit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class UnderAgePaymentConfig {

    private boolean enabled = false;
    private int upper;
    private int lower;
    private int limit;
    private String unit;
    private int unit_limit;
    private String tips;

    public int getUpper() {
        return upper;
    }

    public void setUpper(int upper) {
        this.upper = upper;
    }

    public int getLower() {
        return lower;
    }

    public void setLower(int lower) {
        this.lower = lower;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getUnit_limit() {
        return unit_limit;
    }

    public void setUnit_limit(int unit_limit) {
        this.unit_limit = unit_limit;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The int fields go through JSONObject.getInt, so a value that is neither a number nor a
     * numeric string throws. The whole tier then falls back to defaults, even if the earlier
     * values were read.
     */
    public static UnderAgePaymentConfig build(JSONObject jsonObject){
        UnderAgePaymentConfig underAgePaymentConfig;
        try {
            underAgePaymentConfig = new UnderAgePaymentConfig();
            underAgePaymentConfig.setUpper(jsonObject.getInt(NPStringFog.decode("")));
            underAgePaymentConfig.setLower(jsonObject.getInt(NPStringFog.decode("")));
            underAgePaymentConfig.setLimit(jsonObject.getInt(NPStringFog.decode("")));
            underAgePaymentConfig.setUnit(jsonObject.getString(NPStringFog.decode("")));
            underAgePaymentConfig.setUnit_limit(jsonObject.getInt(NPStringFog.decode("")));
            underAgePaymentConfig.setTips(jsonObject.getString(NPStringFog.decode("")));
            underAgePaymentConfig.setEnabled(jsonObject.getBoolean(NPStringFog.decode("")));
        } catch (Exception e){
            underAgePaymentConfig = new UnderAgePaymentConfig();
        }

        return underAgePaymentConfig;
    }
}
