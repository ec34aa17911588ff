/*
 * Runs one phone verification request off the calling thread. VerifyThread.run first checks the
 * token format, the network state and the per-token rate limit kept in KeyedLongCache.
 * buildAndSend then makes a random 16-character AES key, encrypts it with RSA, encrypts a base-32
 * timestamp plus a JSON request body with that key, records the send time, and calls
 * requestAndParse to POST it. dispatchResult passes the parsed VerifyResult to the listener,
 * reporting the token on success and clearing the cache entry on failure so that a retry is not
 * blocked.
 */
package cn.jiguang.verifysdk.request.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.crypto2.HttpRequest;
import cn.jiguang.verifysdk.crypto2.HttpResponse;
import cn.jiguang.verifysdk.crypto2.HttpUtils;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.RsaUtil;
import cn.jiguang.verifysdk.crypto2.SecureSender;
import cn.jiguang.verifysdk.crypto2.StringUtils;
import cn.jiguang.verifysdk.request.VerifyRequestManager;
import cn.jiguang.verifysdk.request.cache.CacheEntry;
import cn.jiguang.verifysdk.request.listener.ResultListener;
import cn.jiguang.verifysdk.request.result.VerifyResult;
import cn.jiguang.verifysdk.support.AesEncryptor;
import cn.jiguang.verifysdk.support.DeviceInfo;
import cn.jiguang.verifysdk.support.KeyedLongCache;
import cn.jiguang.verifysdk.test.EventReporter;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyTasks {

    /**
     * Each instance carries the arguments of a single request; the work happens in run once start
     * is called.
     */
    public static class VerifyThread extends Thread {
        private String token;
        private String mobile;
        private String extra;
        private ResultListener callback;
        private int type;
        private int normalSub;
        private Context context;

        /**
         * Static, so every thread shares it; the request URL is this value followed by a fixed
         * path.
         */
        public static String appKey = "";

        public VerifyThread(Context context, String token, String mobile, String extra, int type, int normalSub, ResultListener callback) {
            // A null context throws here, on the caller's thread, before any thread is started.
            this.context = context.getApplicationContext();
            this.callback = callback;
            this.token = token;
            this.mobile = mobile;
            this.extra = extra;
            this.type = type;
            this.normalSub = normalSub;
        }

        /**
         * Responses with HTTP 200 or 401 are parsed as JSON: a non-empty token field gives code
         * 2000, and otherwise the error fields become the message with code 3004. Any other status
         * keeps the raw body as the message. Statuses 2998, 3001, 3003 and 3004 map to 2013, and
         * the rest map to 3004 with the status prefixed; for example, status 500 gives code 3004
         * and a message of 500, a separator, then the body.
         */
        private static VerifyResult requestAndParse(VerifyResult result, String urlString, String encryptedKey, String encryptedPayload) {
            String errorMessage = "";
            try {
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + urlString);
                HttpRequest request = new HttpRequest(urlString);
                // 15 s for connecting only, separate from VerifyRequestManager.timeout, which only
                // gates repeat requests.
                request.setConnectTimeout(15000);
                addHeaders(request, encryptedKey, encryptedPayload);

                EventReporter.report(8002, NPStringFog.decode(""), encryptedPayload);
                EventReporter.report(8003, NPStringFog.decode(""), encryptedKey);
                EventReporter.report(8004, NPStringFog.decode(""), urlString);

                HttpResponse r = HttpUtils.post(request, encryptedPayload, null);
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + r.toString());
                EventReporter.report(8005, NPStringFog.decode(""), r);
                // A 401 is parsed like a 200, so the error fields in its JSON body reach the
                // message.
                if (r.getCode() == 200 || r.getCode() == 401) {
                    String body = r.getBody();
                    JSONObject jsonObject = new JSONObject(body);
                    String token = jsonObject.optString(NPStringFog.decode(""));
                    if (!TextUtils.isEmpty(token)) {
                        result.setCode(2000);
                        result.setToken(token);
                        return result;
                    }
                    JSONObject error = jsonObject.optJSONObject(NPStringFog.decode(""));
                    if (error != null) {
                        // The server's code, or 3004 when the field is absent, appears only in the
                        // message text; the result code is 3004 either way.
                        errorMessage = error.optInt(NPStringFog.decode(""), 3004) + NPStringFog.decode("") + error.optString(NPStringFog.decode(""), "");
                        result.setCode(3004);
                    } else {
                        errorMessage = jsonObject.optInt(NPStringFog.decode(""), 3004) + NPStringFog.decode("") + jsonObject.optString(NPStringFog.decode(""), "");
                        result.setCode(3004);
                    }
                } else {
                    errorMessage = r.getBody();
                    // These statuses get code 2013, the same code run reports when there is no
                    // network.
                    if (r.getCode() == 2998 || r.getCode() == 3001 || r.getCode() == 3003 || r.getCode() == 3004) {
                        result.setCode(2013);
                    } else {
                        result.setCode(3004);
                        errorMessage = r.getCode() + NPStringFog.decode("") + errorMessage;
                    }
                }

            } catch (JSONException e) {
                // A body that is not valid JSON ends with code 3004 and the exception text as the
                // message; other exceptions propagate to the Throwable handler in buildAndSend.
                e.printStackTrace();
                result.setCode(3004);
                errorMessage = NPStringFog.decode("") + e;
            }
            result.setErrorMessage(errorMessage);
            return result;
        }

        private static VerifyResult buildAndSend(String token, String mobile, String extra, int type, int normalSub) {
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + token + NPStringFog.decode("") +
                    mobile + NPStringFog.decode("") + extra + NPStringFog.decode("") + type + NPStringFog.decode("") + normalSub);
            VerifyResult result = new VerifyResult();
            result.setRequestId(token);
            // The request type is stored as subCode so that dispatchResult can remove the same
            // KeyedLongCache key that is put below.
            result.setSubCode(type);

            try {
                // A fresh key is made for each request; only its RSA-encrypted form is sent,
                // inside a header built by addHeaders.
                String aesKey = SecureSender.randomString(16);
                String encryptedKey = RsaUtil.encrypt(aesKey,
                        RsaUtil.parsePublicKey(NPStringFog.decode("")));
                JSONObject inObj = new JSONObject();
                inObj.put(NPStringFog.decode(""), token);

                JSONObject deviceJSON = DeviceInfo.getInstance().toJson();

                long uid = JCoreInterface.getUid();
                // The uid is kept in the timestamp field, which dispatchResult later checks to
                // decide whether to report the token.
                result.setTimestamp(uid);
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + uid);
                // A uid of 0 is treated as absent, and the device JSON is then sent without that
                // field.
                if (uid != 0) {
                    deviceJSON.put(NPStringFog.decode(""), uid);
                }
                inObj.put(NPStringFog.decode(""), deviceJSON);

                String appKey = getAppKey();
                String url = appKey + NPStringFog.decode("");

                // Type 0 adds extra and mobile. Type 1 switches to another endpoint path and adds
                // normalSub. Any other type is only logged and sent to the default path with just
                // the token and device data.
                if (type == 0) {
                    inObj.put(NPStringFog.decode(""), extra);
                    inObj.put(NPStringFog.decode(""), mobile);
                } else if (type == 1) {
                    url = appKey + NPStringFog.decode("");
                    inObj.put(NPStringFog.decode(""), normalSub);
                } else {
                    Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + type);
                }

                long now = System.currentTimeMillis();
                // Base 32 with digits 0-9 then a-v, for example 1000 gives "v8"; the prefix has no
                // separator before the JSON text.
                String timestamp = Long.toString(now, 32);
                String payload = timestamp + inObj.toString();

                String encryptedPayload = AesEncryptor.encrypt(payload, aesKey);

                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + payload);
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + encryptedPayload);

                EventReporter.report(8001, NPStringFog.decode(""));

                // The send time is recorded before the POST, so a later thread with the same token
                // and type falls inside the window checked in run; dispatchResult removes the
                // entry again on failure.
                KeyedLongCache.getInstance().put(token, type, System.currentTimeMillis());

                return requestAndParse(result, url, encryptedKey, encryptedPayload);

            } catch (Throwable e) {
                e.printStackTrace();
                result.setCode(3004);
                result.setErrorMessage(NPStringFog.decode("") + e);
                return result;

            }


        }

        private static String getAppKey() {
            return appKey;
        }

        private static void dispatchResult(Context context, VerifyResult result, ResultListener callback) {
            EventReporter.report(0, NPStringFog.decode(""), result);

            // On success the token is reported only when no positive uid was obtained, and the
            // listener receives the token itself.
            if (result.getCode() == 2000) {
                if (result.getTimestamp() <= 0) {
                    long timestamp = System.currentTimeMillis() / 1000;
                    CacheEntry entry = new CacheEntry(timestamp);
                    entry.setPayload(result.getToken());
                    entry.report(context);
                }
                callback.onSuccess(result.getToken());
                return;
            }

            // On failure the entry is cleared so the next attempt is not refused with 3003. After
            // a success the entry stays, so the same token and type within the timeout is refused.
            if (result.getRequestId() != null) {
                if (KeyedLongCache.getInstance().contains(result.getRequestId(), result.getSubCode())) {
                    KeyedLongCache.getInstance().remove(result.getRequestId(), result.getSubCode());
                }
            }

            callback.onError(result.getCode(), result.getErrorMessage());

        }

        @Override
        public void run() {

            // These early checks need no network or cache work. Like every result here, their
            // errors reach the listener on this worker thread.
            if (!StringUtils.matchesPattern(token)) {
                callback.onError(3002, NPStringFog.decode(""));
                Log.e(NPStringFog.decode(""), "");
                return;
            }

            if (!cn.jiguang.verifysdk.crypto2.DeviceInfo.isNetworkConnected(context)) {
                callback.onError(2013, NPStringFog.decode(""));
                Log.e(NPStringFog.decode(""), "");
                return;
            }

            // A missing entry counts as time 0, so a first request always passes. With a 30000 ms
            // timeout and a last send 10 s ago, 10000 < 30000 gives 3003, and the message shows 30
            // seconds.
            Long lastRequestTime = KeyedLongCache.getInstance().get(token, type);
            long requestTime = lastRequestTime != null ? lastRequestTime : 0L;

            if (System.currentTimeMillis() - requestTime < VerifyRequestManager.timeout) {
                callback.onError(3003, NPStringFog.decode("") + VerifyRequestManager.timeout / 1000 + NPStringFog.decode(""));
                Log.e(NPStringFog.decode(""), NPStringFog.decode("") + VerifyRequestManager.timeout / 1000 + NPStringFog.decode(""));
                return;
            }

            VerifyResult result = buildAndSend(token, mobile, extra, type, normalSub);
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + result);
            dispatchResult(context, result, callback);

        }

        /**
         * The first header holds the app key, a separator and the RSA-encrypted AES key,
         * Base64-encoded with flags 2 | 8, which are NO_WRAP and URL_SAFE. The second holds the
         * byte length of the encrypted payload in the platform default charset.
         */
        private static void addHeaders(HttpRequest request, String encryptedKey, String encryptedPayload) {
            request.setBody(NPStringFog.decode(""));

            String s = JCoreInterface.getAppKey() + NPStringFog.decode("") + encryptedKey;

            request.putHeader(NPStringFog.decode(""), NPStringFog.decode("") + Base64.encodeToString(s.getBytes(), 2 | 8));
            request.putHeader(NPStringFog.decode(""), encryptedPayload.getBytes().length+"");
        }
    }

}
