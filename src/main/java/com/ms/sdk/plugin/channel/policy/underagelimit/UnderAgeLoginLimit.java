/*
 * Holds the minor login rule: an enabled flag, a tips string and two integer pairs,
 * age_lower/age_upper and time_lower/time_upper, read by build from one JSON object. The ints
 * default to 0 and tips to null. build reads all six values in order. If any is missing or of an
 * unconvertible type, or the object is null, it returns a new default instance, so the result is
 * never half-filled.
 */
package com.ms.sdk.plugin.channel.policy.underagelimit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class UnderAgeLoginLimit {
    private boolean enabled = false;
    private String tips;
    private int age_lower;
    private int age_upper;
    private int time_lower;
    private int time_upper;

    public int getAge_lower() {
        return age_lower;
    }

    public void setAge_lower(int age_lower) {
        this.age_lower = age_lower;
    }

    public int getAge_upper() {
        return age_upper;
    }

    public void setAge_upper(int age_upper) {
        this.age_upper = age_upper;
    }

    public int getTime_lower() {
        return time_lower;
    }

    public void setTime_lower(int time_lower) {
        this.time_lower = time_lower;
    }

    public int getTime_upper() {
        return time_upper;
    }

    public void setTime_upper(int time_upper) {
        this.time_upper = time_upper;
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
     * The pairs are stored exactly as read; nothing here compares a lower value with its upper
     * value.
     */
    public static UnderAgeLoginLimit build(JSONObject jsonObject){
        UnderAgeLoginLimit underAgeLoginLimit;
        try {
            underAgeLoginLimit = new UnderAgeLoginLimit();
            underAgeLoginLimit.setAge_lower(jsonObject.getInt(NPStringFog.decode("")));
            underAgeLoginLimit.setAge_upper(jsonObject.getInt(NPStringFog.decode("")));
            underAgeLoginLimit.setTime_lower(jsonObject.getInt(NPStringFog.decode("")));
            underAgeLoginLimit.setTime_upper(jsonObject.getInt(NPStringFog.decode("")));
            underAgeLoginLimit.setTips(jsonObject.getString(NPStringFog.decode("")));
            underAgeLoginLimit.setEnabled(jsonObject.getBoolean(NPStringFog.decode("")));
        } catch (Exception e){
          underAgeLoginLimit = new UnderAgeLoginLimit();
        }
        return underAgeLoginLimit;
    }
}
