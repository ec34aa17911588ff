/*
 * Decrypts server responses, sends error reports for a few result codes, and checks whether a JSON
 * payload's time field has passed. decryptResponse parses the JSON and RSA-decrypts one field with
 * a key read from Device storage. It splits that plaintext into an AES key and IV, then
 * AES-decrypts a second field. Any Throwable is recorded in ReportCache and logged, and the method
 * returns null. reportError filters by code, writes the timeout to the report store, and posts the
 * report through a TestableRequest to its appSecret URL.
 */
package com.sdk.base.framework.utils.response;

import android.content.Context;

import com.sdk.base.framework.bean.DataInfo;
import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.ApiCallback;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.f.crypto.AesCrypto;
import com.sdk.base.framework.f.report.ReportCache;
import com.sdk.base.framework.f.rsa.RsaCipher;
import com.sdk.base.framework.utils.storage.Device;
import com.sdk.base.module.request.TestableRequest;

import java.util.Map;
import java.util.TreeMap;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ResponseHelper {
    private static final String TAG = "";
    private static Boolean DEBUG = BuildConfig.DEBUG;

    /**
     * RSA解密，数据解密
     */
    public static String decryptResponse(Context context, String dataJson) {
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            // 先RSA解密，获取AES加密的key和偏移量
            String decrypt = RsaCipher.decryptRsa(jsonObject.optString(NPStringFog.decode("")), Device.getString(context, NPStringFog.decode("")));
            // AES解密返回的数据
            String key = decrypt.substring(0, 16);
            String vector = decrypt.substring(16);
            // 需要解密的数据
            String data = jsonObject.optString(NPStringFog.decode(""));
            // 解密
            String decryptData = AesCrypto.decrypt(data, key, vector);

            return decryptData;
        } catch (Throwable t){
            ReportCache.addId(t.toString());
            Log2.logError(TAG, NPStringFog.decode("") + t.toString(), DEBUG);
        }
        // DecryptCallback and CacheCallback turn this null into resultCode 1 with code 302001.
        return null;
    }

    private static Map<String, String> map = new TreeMap<>();

    /**
     * 数据上报
     */
    public static void reportError(Context context, int code, String message, String logId, int timeout) {
        // Only 101005 (sent by Timeout), 302001 (null decryption) and 302002/302003 lead to a
        // report. Every other code returns here without a request, including the success code 100
        // that BaseRequest also passes in.
        boolean upload = code == 101005 || code == 302001 || code == 302002 || code == 302003 ? true : false;
        if (!upload) {
            return;
        }
        try {
            // The request's timeout in seconds goes into the shared report store before the
            // payload is built from the code.
            ReportCache.getStore().setCode(timeout);

            TestableRequest mRequest = new TestableRequest(context, new ReportListener(), null);
            String cType = ReportCache.buildPayload(code);

            DataInfo dataInfo = new DataInfo();
            dataInfo.putData(NPStringFog.decode(""), String.valueOf(code));
            dataInfo.putData(NPStringFog.decode(""), message);
            dataInfo.putData(NPStringFog.decode(""), cType);
            dataInfo.putData(NPStringFog.decode(""), logId);

            // Sent to the URL in appSecret. Any exception while building or sending is swallowed,
            // so reporting never reaches the caller.
            mRequest.request(mRequest.appSecret, NPStringFog.decode(""), dataInfo, mRequest.createCallback(), 0, ApiCallback.DEFAULT);
        } catch (Throwable ignored) {
        }
    }

    public static boolean isExpired(String dataJson) {
        long dtime;
        long currTime;
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            dtime = jsonObject.optLong(NPStringFog.decode(""));
            currTime = System.currentTimeMillis();
            // optLong yields 0 for a missing field, so a payload without the time counts as
            // expired. Unparsable JSON also returns true below.
            return dtime < currTime;
        } catch (Exception e) {
            Log2.logWarn(TAG, NPStringFog.decode("") + e, DEBUG);
            return true;
        }
    }
}
