/*
 * Holds the mutable outcome of one verification. buildAndSend sets the request id, sub code and
 * timestamp, requestAndParse adds the code, token and error message, and dispatchResult reads them
 * to choose between onSuccess and onError.
 */
package cn.jiguang.verifysdk.request.result;

import obfuse.NPStringFog;

public class VerifyResult {

    /**
     * Holds the request token passed to setRequestId; together with subCode it forms the
     * KeyedLongCache key for that request.
     */
    private String requestId;
    private String token;
    private String errorMessage;
    private int code;
    private int subCode;
    /**
     * buildAndSend fills this from JCoreInterface.getUid() rather than from a clock, and
     * dispatchResult takes a value of zero or less to mean no uid was available.
     */
    private long timestamp;
    private String ticket;

    public long getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRequestId(String token) {
        this.requestId = token;
    }

    public int getCode() {
        return code;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setToken(String result) {
        this.token = result;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "" + NPStringFog.decode("") + requestId + "" +
                NPStringFog.decode("") + token + "" +
                NPStringFog.decode("") + ticket + "" +
                NPStringFog.decode("") + errorMessage + "" +
                NPStringFog.decode("") + code + NPStringFog.decode("") +
                subCode + NPStringFog.decode("") + timestamp + "";
    }
}
