/*
 * Mutable settings holder read by HttpUtils: URL, an optional Network to bind to, two timeouts and
 * a header map. Timeouts start at -1, which applyRequestConfig treats as "leave the connection
 * default", and the body is stored inside the same header map rather than in a field of its own.
 */
package cn.jiguang.verifysdk.crypto2;

import android.net.Network;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class HttpRequest {

    private String url;
    private Network network;
    private int connectTimeout;
    private int readTimeout;
    private Map<String, String> headers;

    public HttpRequest(String url) {
        this.url = url;
        // -1 marks "unset"; only values of 0 or more are ever copied onto a connection.
        connectTimeout = -1;
        readTimeout = -1;
        this.headers = new HashMap<>();
    }

    public String getUrl() {
        return url;
    }

    public void setConnectTimeout(int timeout) {
        // Negative values are rejected here, so -1 can only come from the constructor.
        if (timeout < 0) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        this.connectTimeout = timeout;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void setBody(String body) {
        // The body goes into the header map under a fixed key, so setHeaders sends it as a request
        // property rather than as a payload.
        headers.put(NPStringFog.decode(""), body);
    }

    public void putHeader(String key, String value) {
        headers.put(key, value);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        this.readTimeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Returns the live map, so changes made by a caller affect the next request built from it.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Network getNetwork() {
        return network;
    }
}
