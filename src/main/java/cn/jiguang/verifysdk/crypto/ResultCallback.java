/*
 * Two-way outcome callback: a failure carries only a code and message, while a success also
 * carries a token and operator.
 */
package cn.jiguang.verifysdk.crypto;

public interface ResultCallback {
    void onFailure(int code, String msg);

    void onSuccess(int code, String token, String msg, String operator);
}
