/*
 * Interprets server responses. parseHeaders and parseHeaderInfo copy selected header values into a
 * HeaderInfo, and parseHeaders also persists some of them and updates static NetworkUtils state.
 * processResult parses the JSON body and decrypts its data field with deviceId. On code 30002 it
 * re-requests through retryWithHosts, which calls processResult again with retry false, so the
 * fallback is only one level deep. Codes -10009 and -30001 store a delay value, taken from the
 * body or fetched with a second request. The synchronized methods share the class lock and guard
 * the stored switch state read through getSwitchState.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.crypto.XorDecoder;
import cn.com.chinatelecom.account.api.http.BaseHttpClient;
import cn.com.chinatelecom.account.api.http.HeaderInfo;
import cn.com.chinatelecom.account.api.http.HttpRequester;
import cn.com.chinatelecom.account.api.http.RequestConfig;
import cn.com.chinatelecom.account.api.http.RequestResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
    private static final String TAG = "";
    private static HashMap<String, String> headerCache = new HashMap<>();

    public static long getStoredTime(Context context) {
        // Returns 0 when nothing is stored or prefs cannot be read.
        return SharedPrefs.getLong(context, NPStringFog.decode(""), 0L);
    }

    /**
     * With enableLogging false, returns null without reading headers. Otherwise a HeaderInfo
     * always comes back, and if parsing throws midway it holds the fields filled so far.
     */
    public static HeaderInfo parseHeaders(Context context, HttpURLConnection conn, boolean enableLogging) {
        if (!enableLogging) {
            return null;
        }
        HeaderInfo headerInfo = new HeaderInfo();
        try {
            Map<String, List<String>> headerMap = conn.getHeaderFields();
            String switchKey = NPStringFog.decode("");
            List<String> switchValues = headerMap.get(switchKey);
            if (switchValues != null && switchValues.size() > 0) {
                String switchValue = switchValues.get(0);
                CtAuth.info(TAG, NPStringFog.decode("") + switchValue);
                // valid becomes true only when applyToggleCommand stored a new state.
                headerInfo.valid = applyToggleCommand(context, switchValue);
            }
            String routeKey = NPStringFog.decode("");
            List<String> routeValues = headerMap.get(routeKey);
            String routeValue;
            if (routeValues != null && routeValues.size() > 0) {
                // The first qualifying value wins, and the loop stops there.
                for (int i = 0; i < routeValues.size(); ++i) {
                    routeValue = routeValues.get(i);
                    if (!TextUtils.isEmpty(routeValue) && routeValue.contains("")) {
                        headerInfo.ticket = extractHeaderValue(routeValue, "");
                        break;
                    }
                }
            }
            String ticketKey = NPStringFog.decode("");
            List<String> ticketValues = headerMap.get(ticketKey);
            String hostValue;
            if (ticketValues != null && !ticketValues.isEmpty()) {
                // Every non-empty value is reported, not only the first.
                for (int i = 0; i < ticketValues.size(); ++i) {
                    hostValue = ticketValues.get(i);
                    if (!TextUtils.isEmpty(hostValue)) {
                        EntryManager.reportEvent(context, hostValue);
                    }
                }
            }
            String sessionKey = NPStringFog.decode("");
            List<String> sessionValues = headerMap.get(sessionKey);
            if (sessionValues != null && !sessionValues.isEmpty()) {
                String sessionValue = sessionValues.get(0);
                if (!TextUtils.isEmpty(sessionValue)) {
                    // Only the first value is persisted, overwriting any earlier one.
                    saveSessionValue(context, sessionValue);
                }
            }
            String redirectKey = NPStringFog.decode("");
            List<String> redirectValues = headerMap.get(redirectKey);
            if (redirectValues != null && !redirectValues.isEmpty()) {
                String redirectValue = redirectValues.get(0);
                if (!TextUtils.isEmpty(redirectValue)) {
                    headerInfo.redirectUrl = redirectValue;
                    // Besides the HeaderInfo, the redirect value goes into static NetworkUtils
                    // state that every later caller sees.
                    NetworkUtils.networkName = headerInfo.redirectUrl;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return headerInfo;
    }

    /**
     * A lighter variant that extracts only the cookie and redirect values, with no persistence, no
     * static updates and no valid flag.
     */
    public static HeaderInfo parseHeaderInfo(HttpURLConnection conn) {
        HeaderInfo headerInfo = new HeaderInfo();
        try {
            Map<String, List<String>> headerMap = conn.getHeaderFields();
            String sigKey = NPStringFog.decode("");
            List<String> sigValues = headerMap.get(sigKey);
            if (sigValues != null && sigValues.size() > 0) {
                headerInfo.cookie = sigValues.get(0);
                CtAuth.info(TAG, NPStringFog.decode("") + headerInfo.cookie);
            }
            String redirectKey = NPStringFog.decode("");
            List<String> redirectValues = headerMap.get(redirectKey);
            if (redirectValues != null && !redirectValues.isEmpty()) {
                String redirectValue = redirectValues.get(0);
                if (!TextUtils.isEmpty(redirectValue)) {
                    headerInfo.redirectUrl = redirectValue;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return headerInfo;
    }

    // Decrypts the data part of a response; code 30002 means the request is repeated against the listed hosts
    public static String processResult(Context context, RequestResult result, String deviceId, Network network, boolean retry, String sid) {
        // A null result or empty body gives ErrorCodes.emptyResponse(); a body that is not JSON
        // throws, is caught, and is returned raw.
        if (result != null && !TextUtils.isEmpty(result.body)) {
            if (result.statusCode == -1) {
                return result.body;
            } else {
                try {
                    JSONObject resultObj = null;
                    resultObj = new JSONObject(result.body);
                    if (resultObj == null) {
                        return result.body;
                    }

                    int code = resultObj.optInt(NPStringFog.decode(""));
                    String dataStr = resultObj.optString(NPStringFog.decode(""));
                    long retryDelay;
                    // For codes 0 and 30002, a non-empty data string that decrypts to non-empty
                    // text is replaced by the decrypted object, and the signature is added into
                    // it. If the data or the decryption is empty, the raw body is returned at the
                    // end.
                    if (code == 0 || code == 30002) {
                        if (!TextUtils.isEmpty(dataStr)) {
                            String decrypted = CryptoUtil.decrypt(dataStr, deviceId);
                            if (!TextUtils.isEmpty(decrypted)) {
                                JSONObject decryptedObj = null;
                                try {
                                    decryptedObj = new JSONObject(decrypted);
                                    resultObj.put(NPStringFog.decode(""), decryptedObj);
                                    decryptedObj.put(NPStringFog.decode(""), result.signature);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // JSONObject.put with null removes the key.
                                    resultObj.put(NPStringFog.decode(""), null);
                                }

                                // Nested calls from retryWithHosts pass retry false, so a 30002
                                // answer there is returned as a string rather than retried again.
                                if (code == 30002 && retry) {
                                    JSONObject dataObj = (JSONObject) resultObj.opt(NPStringFog.decode(""));
                                    List<String> hostList = new ArrayList<>();
                                    JSONArray hostArray = dataObj.optJSONArray(NPStringFog.decode(""));
                                    if (hostArray != null) {
                                        for (int i = 0; i < hostArray.length(); ++i) {
                                            hostList.add(hostArray.getString(i));
                                        }
                                    }
                                    // An empty host list returns null instead of a JSON string.
                                    return hostList != null ? (hostList.isEmpty() ? null : retryWithHosts(context, hostList, deviceId, network, sid)) : null;
                                } else {
                                    return resultObj.toString();
                                }
                            }
                        }
                    } else if (code != -10009 && code != -30001) {
                        // Any other code returns the body unchanged.
                        return result.body;
                    } else {
                        // A missing delay field reads as -1, which triggers a synchronous network
                        // request; the raw body is still returned afterwards.
                        retryDelay = resultObj.optLong(NPStringFog.decode(""), -1L);
                        if (retryDelay == -1L) {
                            fetchRetryDelay(context);
                        } else {
                            saveRetryDelay(context, retryDelay);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result.body;
            }
        } else {
            return ErrorCodes.emptyResponse();
        }
    }

    /**
     * Tries the hosts in order and returns the first response whose code field is 0. Non-zero or
     * unparsable responses move on to the next host, and when every host fails an 80001 error
     * string is returned.
     */
    private static String retryWithHosts(Context context, List<String> hostList, String deviceId, Network network, String sid) {
        for (int i = 0; i < hostList.size(); ++i) {
            try {
                String host = hostList.get(i);
                if (!TextUtils.isEmpty(host)) {
                    // The route is bound only below Lollipop without a mobile network; newer
                    // versions route through the Network placed in the config.
                    if (!NetworkUtils.isMobileNetwork(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        BaseHttpClient.bindHostRoute(context, host);
                    }

                    RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder();
                    builder.setSessionId(sid);
                    builder.setNetwork(network);
                    RequestConfig config = builder.build();
                    // Uses request method 0 and passes retry false, so this nested call cannot
                    // start another host fallback.
                    String responseStr = processResult(context, new HttpRequester(context).request(host, NPStringFog.decode(""), 0, config), deviceId, network, false, sid);

                    try {
                        JSONObject responseObj = new JSONObject(responseStr);
                        String codeKey = NPStringFog.decode("");
                        if (responseObj.optInt(codeKey) == 0) {
                            return responseStr;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        String error = XorDecoder.xorDecode(ErrorCodes.ALL_HOSTS_FAILED_MSG) + NPStringFog.decode("");
        return ErrorCodes.buildError(80001, error);
    }

    /**
     * Returns the second piece of the first part that contains the pattern. If that part does not
     * split into two pieces, the index exception is caught and the initial default is returned.
     */
    private static String extractHeaderValue(String headerValue, String pattern) {
        String result = NPStringFog.decode("");

        try {
            String delimiter = "";
            String[] parts = headerValue.split(delimiter);

            for (int i = 0; i < parts.length; ++i) {
                if (parts[i].contains(pattern)) {
                    String splitDelimiter = NPStringFog.decode("");
                    String[] keyValue = parts[i].split(splitDelimiter);
                    result = keyValue[1];
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Being synchronized on the class, this write cannot interleave with the read and compare in
     * applyToggleCommand.
     */
    private static synchronized void saveStatusCode(Context context, int statusCode) {
        try {
            String key = NPStringFog.decode("");
            SharedPrefs.saveInt(context, key, statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveRetryDelay(Context context, long retryDelayMs) {
        // Zero or negative values are ignored and nothing is written.
        if (retryDelayMs <= 0L) {
            return;
        }

        // The stored number is the argument minus the current epoch time, not the argument itself.
        long futureTime = retryDelayMs - System.currentTimeMillis();
        String key = NPStringFog.decode("");
        SharedPrefs.saveLong(context, key, futureTime);
    }

    // Stores the switch state sent by the server; returns true only when the state changes
    public static synchronized boolean applyToggleCommand(Context context, String command) {
        if (command == null) {
            return false;
        }

        try {
            String cmdDescriptive = NPStringFog.decode("");
            String cmdNumeric = NPStringFog.decode("");
            String lowerCmd = command.toLowerCase();

            // The command is compared lower-cased against two accepted values; anything else
            // returns false without touching storage.
            if (!cmdDescriptive.equals(lowerCmd) && !cmdNumeric.equals(lowerCmd)) {
                return false;
            }

            int currentState = getSwitchState(context);
            // A state of 1 maps to one descriptor and any other state to the other. A write
            // happens only when the command differs from the current descriptor, and then 1 is
            // stored if it matches enableVal, otherwise 0.
            String currentStateDesc = currentState == 1
                    ? NPStringFog.decode("")
                    : NPStringFog.decode("");

            if (!currentStateDesc.equals(command.toLowerCase())) {
                String enableVal = NPStringFog.decode("");
                saveStatusCode(context, command.toLowerCase().equals(enableVal) ? 1 : 0);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static void saveSessionValue(Context context, String value) {
        String key = NPStringFog.decode("");
        SharedPrefs.saveString(context, key, value);
    }

    public static synchronized boolean isFeatureEnabled(Context context) {
        boolean enabled = false;

        try {
            int state = getSwitchState(context);
            // Enabled only when the state read is 0; getSwitchState's default of 1 means disabled
            // when nothing is stored.
            enabled = state == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    public static synchronized String getStatusText(Context context) {
        boolean enabled = isFeatureEnabled(context);
        return enabled ? NPStringFog.decode("") : NPStringFog.decode("");
    }

    /**
     * Sends a synchronous request with method 1 and a fresh session id. An empty or non-JSON body
     * leaves the stored value alone, and a missing field gives -1, which saveRetryDelay ignores.
     */
    private static void fetchRetryDelay(Context context) {
        String sessionId = DeviceInfo.generateSessionId();

        RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder();
        builder.setOption(NPStringFog.decode(""));
        builder.setSessionId(sessionId);
        RequestConfig config = builder.build();

        HttpRequester requester = new HttpRequester(context);
        String response = requester.request(NetworkUtils.getOperatorCode(), NPStringFog.decode(""), 1, config).body;

        if (!TextUtils.isEmpty(response)) {
            JSONObject responseJson = null;

            try {
                responseJson = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (responseJson != null) {
                String delayKey = NPStringFog.decode("");
                long delayValue = responseJson.optLong(delayKey, -1L);
                saveRetryDelay(context, delayValue);
            }
        }
    }

    private static synchronized int getSwitchState(Context context) {
        String key = NPStringFog.decode("");
        // Defaults to 1 when the key is absent or prefs are unavailable.
        return SharedPrefs.getInt(context, key, 1);
    }
}
