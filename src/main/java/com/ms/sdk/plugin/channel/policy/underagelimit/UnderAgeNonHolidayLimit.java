/*
 * Holds the minor rule for non-holiday days: a Double upper limit, a tips string and an enabled
 * flag. build fills them from one JSON object. On any exception, including a null object, it
 * returns a default instance with a null limit, null tips and enabled false, discarding any value
 * already set.
 */
package com.ms.sdk.plugin.channel.policy.underagelimit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class UnderAgeNonHolidayLimit {
    /**
     * The false default means an unread rule reports itself disabled.
     */
    private boolean enabled = false;
    private Double upper_limit;
    private String tips;

    public Double getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(Double upper_limit) {
        this.upper_limit = upper_limit;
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

    public static UnderAgeNonHolidayLimit build(JSONObject jsonObject){
        UnderAgeNonHolidayLimit underAgeNonHolidayLimit;
        try {
            underAgeNonHolidayLimit = new UnderAgeNonHolidayLimit();
            underAgeNonHolidayLimit.setUpper_limit(jsonObject.getDouble(NPStringFog.decode("")));
            underAgeNonHolidayLimit.setTips(jsonObject.getString(NPStringFog.decode("")));
            underAgeNonHolidayLimit.setEnabled(jsonObject.getBoolean(NPStringFog.decode("")));
        } catch (Exception e){
            underAgeNonHolidayLimit = new UnderAgeNonHolidayLimit();
        }
        return underAgeNonHolidayLimit;
    }
}
