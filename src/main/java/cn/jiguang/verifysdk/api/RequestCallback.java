/*
 * Generic result callback: an int code plus a payload typed by T, which is String in every shown
 * use.
 */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
