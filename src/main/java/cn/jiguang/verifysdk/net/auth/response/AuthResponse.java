/*
 * Parses the JSON body of a verification reply. It reads the result code, token and an encrypted
 * hex payload, then decrypts the payload with the caller's key. For code 0 it fills phone and
 * operator; for code 30002 it fills a list of strings that the requester fetches as URLs. If
 * parsing throws, the error is logged and fields not yet set keep their defaults.
 */
package cn.jiguang.verifysdk.net.auth.response;

import cn.jiguang.verifysdk.crypto.CryptoUtil;
import cn.jiguang.verifysdk.crypto2.Logger;

import java.util.ArrayList;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthResponse {
    String phone;
    String operator;
    String token;
    /**
     * Stays -1 only if parsing fails before the code is read, for example when the body is not
     * valid JSON.
     */
    int resultCode = -1;
    ArrayList<String> numbers = new ArrayList<>();

    String encryptedPayload;

    public AuthResponse() {
    }

    public int getResultCode() {
        return resultCode;
    }

    public void parseResponse(String sourceStr, String aesKey) {
        try {
            JSONObject jsonObject = new JSONObject(sourceStr);
            // optInt yields 0 when the key is missing or not a number, and 0 is the success code.
            resultCode = jsonObject.optInt(NPStringFog.decode(""));
            token = jsonObject.optString(NPStringFog.decode(""));
            encryptedPayload = jsonObject.optString(NPStringFog.decode(""));
            // resultCode and token are assigned before this step, so they keep their values if
            // decryption or the later parsing fails.
            String data = CryptoUtil.decrypt(encryptedPayload, aesKey);
            if (resultCode == 0) {
                JSONObject json = new JSONObject(data);
                this.phone = json.optString(NPStringFog.decode(""));
                this.operator = json.optString(NPStringFog.decode(""));
            }else if (resultCode == 30002){
                    JSONObject json = new JSONObject(data);
                    JSONArray numberArray = json.optJSONArray(NPStringFog.decode(""));
                    for (int i = 0; i < numberArray.length(); i++) {
                        // optString turns each entry into its string form.
                        String number = numberArray.optString(i);
                        numbers.add(number);
                    }
            }
        } catch (Throwable t) {
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
        }
    }

    public String getToken(){
        return token;
    }

    public String getPhone(){
        return phone;
    }

    public String getOperator(){
        return operator;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getNumbers(){
        return numbers;
    }
}
