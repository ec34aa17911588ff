/*
 * Holds the mutable result of one verification step: an action label, a numeric code, a message,
 * and token, phone and carrier data. Setter methods overwrite certain groups of fields, and
 * several force the action to a fixed constant. Fields a setter does not touch keep their earlier
 * values. Some apply methods return whether the result counts as a success, and isValidResult
 * checks the code against a list of accepted codes for each action. toJson, toLogString and
 * toString render the record.
 */
package cn.jiguang.verifysdk.config;

import android.text.TextUtils;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResult {
    public String action;
    public String carrier;
    public String carrierExtra;
    /**
     * The code stays -1 until a setter writes a real one.
     */
    public int code = -1;
    public String extra;
    public String message;
    public String number;
    public String phone;
    public String sessionId;
    public long timestamp;
    public String token;

    public VerifyResult(String action) {
        this.action = action;
    }

    public String toLogString() {
        return NPStringFog.decode("") + this.action + NPStringFog.decode("") + this.code + NPStringFog.decode("") + this.message
                + NPStringFog.decode("");
    }

    /**
     * index is written as its own field. With Android's JSONObject, putting a null value removes
     * the key, so null fields are left out. A JSONException is ignored, and the object keeps
     * whatever was added before it.
     */
    public JSONObject toJson(int index) {
        JSONObject json = new JSONObject();
        try {
            json.put(NPStringFog.decode(""), this.sessionId);
            json.put(NPStringFog.decode(""), index);
            json.put(NPStringFog.decode(""), this.action);
            json.put(NPStringFog.decode(""), this.code);
            json.put(NPStringFog.decode(""), this.message);
            json.put(NPStringFog.decode(""), this.extra);
            // number is added only for one fixed action, and within that case phone is also added
            // unless the code is 103000.
            if (NPStringFog.decode("").equals(this.action)) {
                json.put(NPStringFog.decode(""), this.number);
                if (this.code != 103000) {
                    json.put(NPStringFog.decode(""), this.phone);
                }
            }
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Forces the action to a fixed constant; phone, carrier and carrierExtra keep their earlier
     * values.
     */
    public void setFailure(int code, String token, String extra, String message, String number) {
        this.action = NPStringFog.decode("");
        this.code = code;
        this.token = token;
        this.extra = extra;
        this.message = message;
        this.number = number;
    }

    public void setFailureDetail(int code, String token, String extra, String message, String phone, String number) {
        this.action = NPStringFog.decode("");
        this.code = code;
        this.token = token;
        this.extra = extra;
        this.message = message;
        this.phone = phone;
        this.number = number;
    }

    public void setSuccess(String action, int code, String message, String number) {
        this.action = action;
        // extra is filled with the action here rather than taken from a parameter.
        this.extra = action;
        this.code = code;
        this.message = message;
        this.number = number;
    }

    public void setSuccessWithExtra(String action, int code, String message, String token, String phone) {
        this.action = action;
        this.code = code;
        this.message = message;
        this.token = token;
        this.phone = phone;
    }

    public void setSuccessDetail(String action, int code, String message, String token, String carrier, String phone) {
        this.action = action;
        this.code = code;
        this.message = message;
        this.token = token;
        this.carrier = carrier;
        this.phone = phone;
    }

    /**
     * An empty extra is stored as the action. The return value still tests the extra argument,
     * though, so an empty extra always returns false. It returns true only for code 0, extra equal
     * to the expected constant and a non-empty token.
     */
    public boolean applyVerifyResult(String action, int code, String message, String token, String carrier, String extra, String carrierExtra) {
        this.action = action;
        this.code = code;
        this.message = message;
        this.token = token;
        this.carrier = carrier;
        this.extra = extra;
        this.carrierExtra = carrierExtra;
        if (TextUtils.isEmpty(extra)) {
            this.extra = action;
        }
        return code == 0 && NPStringFog.decode("").equals(extra) && !TextUtils.isEmpty(token);
    }

    /**
     * Success here means exactly code 103000; token and extra are left as they were.
     */
    public boolean applyCarrierResult(int code, String message, String carrier) {
        this.action = NPStringFog.decode("");
        this.code = code;
        this.message = message;
        this.carrier = carrier;
        return this.code == 103000;
    }

    public boolean applyTokenResult(int code, String token, String message, String extra) {
        this.action = NPStringFog.decode("");
        this.code = code;
        this.message = message;
        this.extra = extra;
        this.token = token;
        // All three must hold: code 0, extra equal to the fixed constant and a non-empty token; a
        // null token fails through TextUtils.isEmpty.
        return this.code == 0 && NPStringFog.decode("").equals(extra) && !TextUtils.isEmpty(token);
    }

    public void setPendingResult(String action, int code, String message, String token, String phone) {
        this.action = action;
        this.code = code;
        this.message = message;
        this.token = token;
        this.phone = phone;
    }

    public boolean isValidResult() {
        // A null or empty action is never valid.
        if (TextUtils.isEmpty(this.action)) {
            return false;
        }
        // Map the action to one of three known kinds, each with its own accepted codes
        int kind = -1;
        // hashCode narrows the action to a candidate, and equals confirms it. A string that shares
        // a hash but is not equal keeps kind -1.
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
        // Code 2006 is accepted for all three kinds. Example: kind 1 with code 1 is valid, but
        // with code 0 it is not; an unknown action is always invalid.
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
        // Covers every field, including the timestamp; null fields are printed as "null".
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
