/*
 * The immutable result of HttpUtils.httpPost. When an exception ended the request, the code is -1
 * and the body holds the exception's text instead of server data.
 */
package cn.jiguang.net;

/**
 * The status code of a POST (-1 when none came) and the body read from it.
 */
public class HttpResponse {

    private final int responseCode;
    private final String responseBody;

    public HttpResponse(int responseCode, String responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
