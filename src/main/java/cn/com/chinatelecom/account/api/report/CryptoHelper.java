/*
 * CryptoUtil holds one DefaultCryptoHelper behind this interface and routes its url lookup,
 * payload signing and decryption through it.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

/**
 * The telecom SDK's sealing of requests and opening of answers.
 */
public interface CryptoHelper {
    String getSignKey();

    String signPayload(Context context, String appId, String appKey, String payload, long timestamp, String version);

    String decryptWithKey(String data, String key);

    String getCipherKey();

    String encryptPayload(Context context, String appId, String appSign, String data, long timestamp, String version);
}
