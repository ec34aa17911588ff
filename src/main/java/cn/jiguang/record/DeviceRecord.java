/*
 * Holds three identifier strings for one record and renders them as a JSON object or a debug
 * string.
 */
package cn.jiguang.record;

import android.text.TextUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class DeviceRecord {
    public String imei;
    public String imsi;
    public String iccid;

    /**
     * Each empty or null field is replaced by a fallback string, so all three keys are always
     * present. Any failure returns null.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(NPStringFog.decode(""), TextUtils.isEmpty(this.imei) ? NPStringFog.decode("") : this.imei);
            jSONObject.put(NPStringFog.decode(""), TextUtils.isEmpty(this.iccid) ? NPStringFog.decode("") : this.iccid);
            jSONObject.put(NPStringFog.decode(""), TextUtils.isEmpty(this.imsi) ? NPStringFog.decode("") : this.imsi);
            return jSONObject;
        } catch (Throwable th) {
            return null;
        }
    }

    public boolean isEmpty() {
        // iccid is ignored; a record counts as empty only when both imei and imsi are empty.
        return TextUtils.isEmpty(this.imei) && TextUtils.isEmpty(this.imsi);
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null".
        return NPStringFog.decode("") + this.imei + "" + NPStringFog.decode("") + this.imsi + "" + NPStringFog.decode("") + this.iccid + "";
    }
}
