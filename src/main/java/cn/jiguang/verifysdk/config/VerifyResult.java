package cn.jiguang.verifysdk.config;

import android.text.TextUtils;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResult {
    public String action;
    public String carrier;
    public String carrierExtra;
    public int code = -1;
    public String extra;
    public String message;
    public String number;
    public String phone;
    public String sessionId;
    public long timestamp;
    public String token;

    public VerifyResult(String str) {
        this.action = str;
    }

    public String toLogString() {
        return NPStringFog.decode("") + this.action + NPStringFog.decode("") + this.code + NPStringFog.decode("") + this.message
                + NPStringFog.decode("");
    }

    public JSONObject toJson(int i) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(NPStringFog.decode(""), this.sessionId);
            jSONObject.put(NPStringFog.decode(""), i);
            jSONObject.put(NPStringFog.decode(""), this.action);
            jSONObject.put(NPStringFog.decode(""), this.code);
            jSONObject.put(NPStringFog.decode(""), this.message);
            jSONObject.put(NPStringFog.decode(""), this.extra);
            if (NPStringFog.decode("").equals(this.action)) {
                jSONObject.put(NPStringFog.decode(""), this.number);
                if (this.code != 103000) {
                    jSONObject.put(NPStringFog.decode(""), this.phone);
                }
            }
        } catch (JSONException e) {
        }
        return jSONObject;
    }

    public void setFailure(int i, String str, String str2, String str3, String str4) {
        this.action = NPStringFog.decode("");
        this.code = i;
        this.token = str;
        this.extra = str2;
        this.message = str3;
        this.number = str4;
    }

    public void setFailureDetail(int i, String str, String str2, String str3, String str4, String str5) {
        this.action = NPStringFog.decode("");
        this.code = i;
        this.token = str;
        this.extra = str2;
        this.message = str3;
        this.phone = str4;
        this.number = str5;
    }

    public void setSuccess(String str, int i, String str2, String str3) {
        this.action = str;
        this.extra = str;
        this.code = i;
        this.message = str2;
        this.number = str3;
    }

    public void setSuccessWithExtra(String str, int i, String str2, String str3, String str4) {
        this.action = str;
        this.code = i;
        this.message = str2;
        this.token = str3;
        this.phone = str4;
    }

    public void setSuccessDetail(String str, int i, String str2, String str3, String str4, String str5) {
        this.action = str;
        this.code = i;
        this.message = str2;
        this.token = str3;
        this.carrier = str4;
        this.phone = str5;
    }

    public boolean applyVerifyResult(String str, int i, String str2, String str3, String str4, String str5, String str6) {
        this.action = str;
        this.code = i;
        this.message = str2;
        this.token = str3;
        this.carrier = str4;
        this.extra = str5;
        this.carrierExtra = str6;
        if (TextUtils.isEmpty(str5)) {
            this.extra = str;
        }
        return i == 0 && NPStringFog.decode("").equals(str5) && !TextUtils.isEmpty(str3);
    }

    public boolean applyCarrierResult(int i, String str, String str2) {
        this.action = NPStringFog.decode("");
        this.code = i;
        this.message = str;
        this.carrier = str2;
        return this.code == 103000;
    }

    public boolean applyTokenResult(int i, String str, String str2, String str3) {
        this.action = NPStringFog.decode("");
        this.code = i;
        this.message = str2;
        this.extra = str3;
        this.token = str;
        return this.code == 0 && NPStringFog.decode("").equals(str3) && !TextUtils.isEmpty(str);
    }

    public void setPendingResult(String str, int i, String str2, String str3, String str4) {
        this.action = str;
        this.code = i;
        this.message = str2;
        this.token = str3;
        this.phone = str4;
    }

    public boolean isValidResult() {
        if (TextUtils.isEmpty(this.action)) {
            return false;
        }
        // Map the action to one of three known kinds, each with its own accepted codes
        int kind = -1;
        switch (this.action.hashCode()) {
            case 2154:
                if (this.action.equals(NPStringFog.decode(""))) {
                    kind = 0;
                }
                break;
            case 2161:
                if (this.action.equals(NPStringFog.decode(""))) {
                    kind = 1;
                }
                break;
            case 2162:
                if (this.action.equals(NPStringFog.decode(""))) {
                    kind = 2;
                }
                break;
            default:
                break;
        }
        switch (kind) {
            case 0:
                return this.code == 103119 || this.code == 103101 || this.code == 2006;
            case 1:
                return this.code == 1 || this.code == 2006;
            case 2:
                return this.code == -20005 || this.code == 2006;
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + this.action + ""
                + NPStringFog.decode("") + this.code
                + NPStringFog.decode("") + this.message + "" + NPStringFog.decode("")
                + this.token + "" + NPStringFog.decode("") + this.extra + ""
                + NPStringFog.decode("") + this.phone + ""
                + NPStringFog.decode("") + this.number + "" + NPStringFog.decode("")
                + this.carrier + "" + NPStringFog.decode("") + this.carrierExtra + ""
                + NPStringFog.decode("") + this.timestamp + "";
    }
}
