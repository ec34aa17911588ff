/*
 * Holds the outcome of a POST as an immutable pair: a status code, and either the response body or
 * an error message.
 */
package cn.jiguang.cache;

/**
 * The outcome of a POST: a code (0 success, -1 refused, -2 failed, -3 unauthorised) and the body or message.
 */
public class PostResult {

    private final int code;
    private final String body;

    public PostResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
