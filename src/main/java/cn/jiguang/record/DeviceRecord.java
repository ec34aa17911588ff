package cn.jiguang.record;

import android.text.TextUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class DeviceRecord {
    public String firstValue;
    public String secondValue;
    public String thirdValue;

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(NPStringFog.decode(""), TextUtils.isEmpty(this.firstValue) ? NPStringFog.decode("") : this.firstValue);
            jSONObject.put(NPStringFog.decode(""), TextUtils.isEmpty(this.thirdValue) ? NPStringFog.decode("") : this.thirdValue);
            jSONObject.put(NPStringFog.decode(""), TextUtils.isEmpty(this.secondValue) ? NPStringFog.decode("") : this.secondValue);
            return jSONObject;
        } catch (Throwable th) {
            return null;
        }
    }

    public boolean isBlank() {
        return TextUtils.isEmpty(this.firstValue) && TextUtils.isEmpty(this.secondValue);
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + this.firstValue + "" + NPStringFog.decode("") + this.secondValue + "" + NPStringFog.decode("") + this.thirdValue + "";
    }
}
