/*
 * Sends a payload encrypted with a fresh AES key for each call, delivers that key RSA-encrypted in
 * a header, and decrypts the reply with the same key. The RSA key is parsed once at class load.
 * The constructor sets up the request, and sendEncrypted adds headers and longer timeouts, posts
 * the body, and returns a result code with the best available text.
 */
package cn.jiguang.verifysdk.crypto2;

import android.util.Base64;
import android.util.Pair;

import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import obfuse.NPStringFog;

import org.json.JSONObject;

import cn.jiguang.verifysdk.config.SessionManager;
import cn.jiguang.verifysdk.test.EventReporter;

public class SecureSender {
    private static RSAPublicKey publicKey;

    private HttpRequest request;

    static {
        try {
            // A parse failure is swallowed and leaves publicKey null, and that null is later
            // passed unchanged to RsaUtil.encrypt.
            publicKey = RsaUtil.parsePublicKey(NPStringFog.decode(""));
        } catch (Throwable ignored) {
        }
    }

    public SecureSender(String url) {
        request = new HttpRequest(url);
        request.setConnectTimeout(15000);
        request.setBody(NPStringFog.decode(""));
        request.putHeader(NPStringFog.decode(""), "");
    }

    /**
     * Each character is drawn uniformly from a fixed alphabet using SecureRandom, and a length of
     * zero gives an empty string.
     */
    public static String randomString(int length) {
        final String characters = NPStringFog.decode("");
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(characters.charAt(random.nextInt(characters.length())));
        }
        return builder.toString();
    }

    public Pair<Integer, String> sendEncrypted(String plaintext, String appId, boolean response2Json, final SessionManager.Listener listener) {
        try {
            EventReporter.report(5002, NPStringFog.decode(""));
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + plaintext + NPStringFog.decode("") + appId);
            // A random AES key encrypts the payload; the key itself goes RSA-encrypted in a header
            String k2 = randomString(16);
            String encryptedKey = RsaUtil.encrypt(k2, publicKey);
            // The current time, written in base 32, is prepended to the plaintext, and appId
            // serves as the salt for the IV.
            String encryptedPayload = AesCipher.encrypt(Long.toString(System.currentTimeMillis(), 32) + plaintext, appId, k2);
            String ak = appId + NPStringFog.decode("") + encryptedKey;
            request.putHeader(NPStringFog.decode(""), NPStringFog.decode("") + Base64.encodeToString(ak.getBytes(), Base64.NO_WRAP));
            // This header carries the byte length of the encrypted Base64 payload that is posted.
            request.putHeader(NPStringFog.decode(""), String.valueOf(encryptedPayload.getBytes().length));
            // These replace the 15-second connect timeout set in the constructor.
            request.setConnectTimeout(30000);
            request.setReadTimeout(30000);
            HttpResponse response = HttpUtils.post(request, encryptedPayload, new HttpUtils.RequestCallback() {
                @Override
                public void onRequestStart() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onRequestEnd() {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
            int responseCode = response.getCode();
            String encryptedResponse = response.getBody();
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + responseCode + NPStringFog.decode("") + encryptedResponse);

            String responseContent;
            try {
                JSONObject jsonResponse = new JSONObject(encryptedResponse);
                // A JSON reply overrides the HTTP status with its own code field. A body that is
                // not JSON, or has no code field, returns the HTTP status with the raw body.
                responseCode = jsonResponse.getInt(NPStringFog.decode(""));
                responseContent = jsonResponse.optString(NPStringFog.decode(""));
            } catch (Throwable ignored) {
                return new Pair<>(responseCode, encryptedResponse);
            }

            String plaintextResponse = null;
            // Decryption uses the same appId and per-call key as the request and yields null on
            // failure, in which case the still-encrypted content is returned.
            if (response2Json) {
                plaintextResponse = AesCipher.decrypt(responseContent, appId, k2);
            }
            if (plaintextResponse != null) {
                return new Pair<>(responseCode, plaintextResponse);
            } else {
                return new Pair<>(responseCode, responseContent);
            }
        } catch (Exception e) {
            // Any Exception along the way becomes code -1 with its text, while Errors are not
            // caught here.
            return new Pair<>(-1, e.toString());
        }
    }
}
