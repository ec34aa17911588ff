/*
 * Implements CryptoHelper by passing key lookup, signing and payload encryption straight to static
 * methods on Helper. The decrypt path is the only one with its own logic: it Base64-decodes the
 * input first and turns the result into a String afterwards.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import cn.com.chinatelecom.account.api.Helper;
import android.util.Base64;

import obfuse.NPStringFog;

public class DefaultCryptoHelper implements CryptoHelper {
    @Override
    public String getSignKey() {
        return Helper.cepahsul();
    }

    @Override
    public String signPayload(Context context, String appId, String appKey, String payload, long timestamp, String version) {
        return Helper.dnepah(context, appId, appKey, payload, timestamp, version);
    }

    @Override
    public String decryptWithKey(String data, String key) {
        String responseString = NPStringFog.decode("");
        // A malformed Base64 input, or anything thrown by Helper.dnepmret, prints the stack trace
        // and returns the initial default string rather than propagating an exception.
        try {
            byte[] buffer = Base64.decode(data, Base64.NO_WRAP);
            byte[] decrypted = Helper.dnepmret(buffer, key);
            responseString = new String(decrypted);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return responseString;
    }

    @Override
    public String getCipherKey() {
        return Helper.cemppmul();
    }

    @Override
    public String encryptPayload(Context context, String appId, String appSign, String data, long timestamp, String version) {
        return Helper.dnepmo(context, appId, appSign, data, timestamp, version);
    }
}
