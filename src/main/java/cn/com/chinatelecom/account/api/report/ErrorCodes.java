/*
 * Builds failure results as JSON text holding a code, a message and an optional session id. The
 * byte-array messages are converted to text by XorDecoder before they go into that JSON. The three
 * fixed helpers each pair one numeric code with one of these messages.
 */
package cn.com.chinatelecom.account.api.report;

import cn.com.chinatelecom.account.api.crypto.XorDecoder;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The telecom SDK's failure answers (JSON with a result code and a message) and their XOR-coded messages.
 */
public class ErrorCodes {
    public static final byte[] IO_FAILURE = NPStringFog.decode("").getBytes();
    public static final byte[] UNKNOWN_HOST = NPStringFog.decode("").getBytes();
    public static final byte[] TIMEOUT = NPStringFog.decode("").getBytes();
    public static final byte[] BAD_STATUS = NPStringFog.decode("").getBytes();
    public static final byte[] REDIRECT_LIMIT = NPStringFog.decode("").getBytes();
    public static final byte[] NO_NETWORK_MSG = NPStringFog.decode("").getBytes();
    public static final byte[] NETWORK_TIMEOUT_MSG = NPStringFog.decode("").getBytes();
    public static final byte[] ERROR_MSG = NPStringFog.decode("").getBytes();
    public static final byte[] TIMEOUT_MSG = NPStringFog.decode("").getBytes();
    public static final byte[] DNS_FAILED_MSG = NPStringFog.decode("").getBytes();
    public static final byte[] ALL_HOSTS_FAILED_MSG = NPStringFog.decode("").getBytes();

    public static String build(int code, String msg) {
        // Gives the same result as the two-argument buildError; neither adds a session id.
        return buildError(code, msg, null);
    }

    public static String buildError(int code, String msg) {
        return buildError(code, msg, null);
    }

    public static String buildError(int code, String msg, String sessionId) {
        JSONObject json = new JSONObject();
        try {
            json.put(NPStringFog.decode(""), code);
            json.put(NPStringFog.decode(""), msg);
            // A null sessionId leaves the key out instead of writing a null.
            if (sessionId != null) {
                json.put(NPStringFog.decode(""), sessionId);
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the method still returns whatever fields were put
            // before it.
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String unknownError() {
        // Code 80102 with the generic error message. emptyResponse reuses that same message with
        // code 80001, so only the code tells the two apart.
        return build(80102, XorDecoder.xorDecode(ERROR_MSG));
    }

    public static String timeoutResult() {
        return build(80000, XorDecoder.xorDecode(TIMEOUT_MSG));
    }

    public static String emptyResponse() {
        return build(80001, XorDecoder.xorDecode(ERROR_MSG));
    }
}
