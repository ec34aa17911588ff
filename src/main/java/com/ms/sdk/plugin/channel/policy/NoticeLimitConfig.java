/*
 * Holds an on/off switch and an hour count read from JSON, with defaults when reading fails.
 */
package com.ms.sdk.plugin.channel.policy;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class NoticeLimitConfig {

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    //是否开启
    boolean enabled = false;

    public Double getHours() {
        return hours;
    }

    public void setHours(Double hours) {
        this.hours = hours;
    }

    //小时数
    Double hours;


    /**
     * Both keys must parse. If either getDouble or getBoolean throws, a fresh object is returned,
     * so hours is null and enabled is false even when one key was valid.
     */
    public static NoticeLimitConfig build(JSONObject jsonObject) {
        NoticeLimitConfig noticeLimitConfig;
        try {
            noticeLimitConfig = new NoticeLimitConfig();
            noticeLimitConfig.setHours(jsonObject.getDouble(NPStringFog.decode("")));
            noticeLimitConfig.setEnabled(jsonObject.getBoolean(NPStringFog.decode("")));
        } catch (Exception e) {
            noticeLimitConfig = new NoticeLimitConfig();
        }
        return noticeLimitConfig;

    }

}
