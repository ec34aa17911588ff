/*
 * Result callback with a code, content and any number of extra values; pre-login listeners are
 * adapted to it.
 */
package cn.jiguang.verifysdk.callback.common;

public interface ResultCallback {
    void onResult(int code, String content, Object... args);
}
