/*
 * Holds the guest login rule read from JSON: an enabled flag, an integer date value and a Double
 * upper limit. build reads the three values in order. If any value is missing or unconvertible, or
 * the object is null, build prints the stack trace and returns a fresh default instead, dropping
 * the values already read.
 */
package com.ms.sdk.plugin.channel.policy.guest;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class GuestLoginConfig {
    boolean enabled = false;
    int date;
    /**
     * Boxed, so it stays null in a default object rather than 0.
     */
    Double upper_limit;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public Double getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(Double upper_limit) {
        this.upper_limit = upper_limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static GuestLoginConfig build(JSONObject jsonObject){
        GuestLoginConfig guestLoginConfig;
        try {
            guestLoginConfig = new GuestLoginConfig();
            guestLoginConfig.setDate(jsonObject.getInt(NPStringFog.decode("")));
            guestLoginConfig.setUpper_limit(jsonObject.getDouble(NPStringFog.decode("")));
            guestLoginConfig.setEnabled(jsonObject.getBoolean(NPStringFog.decode("")));
        } catch (Exception e){
            e.printStackTrace();
            guestLoginConfig = new GuestLoginConfig();
        }
        return guestLoginConfig;
    }
}
