/*
 * Holds the guest payment rule: an overall upper limit, a section unit string, a per-unit upper
 * limit and an enabled flag. build fills them from one JSON object and falls back to a default
 * instance on any failure.
 */
package com.ms.sdk.plugin.channel.policy.guest;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class GuestPaymentConfig {
    private Double upper_limit;
    private String section_unit;
    private Double unit_upper_limit;
    /**
     * Defaults to false, so a rule whose JSON could not be read reports itself disabled.
     */
    private boolean enabled = false;

    public Double getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(Double upper_limit) {
        this.upper_limit = upper_limit;
    }

    public String getSection_unit() {
        return section_unit;
    }

    public void setSection_unit(String section_unit) {
        this.section_unit = section_unit;
    }

    public Double getUnit_upper_limit() {
        return unit_upper_limit;
    }

    public void setUnit_upper_limit(Double unit_upper_limit) {
        this.unit_upper_limit = unit_upper_limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Unlike GuestLoginConfig.build, the catch here prints nothing, so a malformed object is
     * replaced silently. For example, if the enabled value is missing, the three values already
     * set are discarded and the result has null limits, a null unit and enabled false.
     */
    public static GuestPaymentConfig build(JSONObject jsonObject){
        GuestPaymentConfig guestPaymentConfig;
        try {
            guestPaymentConfig = new GuestPaymentConfig();
            guestPaymentConfig.setUpper_limit(jsonObject.getDouble(NPStringFog.decode("")));
            guestPaymentConfig.setSection_unit(jsonObject.getString(NPStringFog.decode("")));
            guestPaymentConfig.setUnit_upper_limit(jsonObject.getDouble(NPStringFog.decode("")));
            guestPaymentConfig.setEnabled(jsonObject.getBoolean(NPStringFog.decode("")));
        } catch (Exception e){
            guestPaymentConfig = new GuestPaymentConfig();
        }

        return guestPaymentConfig;
    }
}
