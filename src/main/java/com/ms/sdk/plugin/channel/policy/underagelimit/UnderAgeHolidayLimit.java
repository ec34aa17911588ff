/*
 * Holds the minor holiday rule: a two-element date list, a Double upper limit, a tips string and
 * an enabled flag, read from JSON by build. Any failure in build yields a default instance whose
 * list, limit and tips are null and whose enabled flag is false.
 */
package com.ms.sdk.plugin.channel.policy.underagelimit;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnderAgeHolidayLimit {
    private boolean enabled = false;
    private List<String> date;
    private Double upper_limit;
    private String tips;

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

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

    public static UnderAgeHolidayLimit build(JSONObject jsonObject){
        UnderAgeHolidayLimit underAgeHolidayLimit;
        try {
            underAgeHolidayLimit = new UnderAgeHolidayLimit();
            JSONArray jsonArray = jsonObject.getJSONArray(NPStringFog.decode(""));
            List<String> dateList = new ArrayList<>();
            // Only the first two array elements are kept. An array such as ["a", "b", "c"] yields
            // a list of two, while a one-element array throws on index 1 and the whole object
            // falls back to defaults, discarding the first element.
            dateList.add(jsonArray.getString(0));
            dateList.add(jsonArray.getString(1));
            underAgeHolidayLimit.setDate(dateList);
            underAgeHolidayLimit.setUpper_limit(jsonObject.getDouble(NPStringFog.decode("")));
            underAgeHolidayLimit.setTips(jsonObject.getString(NPStringFog.decode("")));
            underAgeHolidayLimit.setEnabled(jsonObject.getBoolean(NPStringFog.decode("")));
        } catch (Exception e){
            underAgeHolidayLimit = new UnderAgeHolidayLimit();
        }
        return underAgeHolidayLimit;
    }
}
