/*
 * Receives the outcome of a request: an error code with its result text, or a success result.
 */
package cn.jiguang.verifysdk.request.listener;

public interface ResultListener {
    void onError(int code, String result);

    void onSuccess(String result);
}
