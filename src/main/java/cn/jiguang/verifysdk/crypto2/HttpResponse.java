/*
 * Result holder filled by HttpUtils: a status or local error code, the body text and a map of
 * extra header values. The code starts at -1 and is overwritten either with the HTTP status or
 * with one of HttpUtils' failure codes.
 */
package cn.jiguang.verifysdk.crypto2;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class HttpResponse {

    private String url;
    private int code;
    private String body;
    private int retryCount;
    private boolean keepAlive;
    private boolean secure;
    private Map<String, Object> extras;

    public HttpResponse() {
        // The no-argument form leaves url null; both constructors start the code at -1 and create
        // the extras map.
        this.code = -1;
        this.extras = new HashMap<>();
    }

    public HttpResponse(String url) {
        this.url = url;
        this.code = -1;
        this.retryCount = 0;
        this.keepAlive = false;
        this.secure = false;
        this.extras = new HashMap<>();
    }

    public String getBody() {
        return body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void putExtra(String key, String value) {
        // Guards the map even though both constructors always create it.
        if (null != extras) {
            extras.put(key, value);
        }
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Shows only the body and code; url and extras are left out.
        return NPStringFog.decode("") + body + "" +
                NPStringFog.decode("") + code + "";
    }
}
