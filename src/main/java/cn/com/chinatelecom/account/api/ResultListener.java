/*
 * Single-method interface through which every pre-login outcome, success or failure, arrives as
 * text.
 */
package cn.com.chinatelecom.account.api;

/**
 * The answer of the telecom SDK: one JSON string.
 */
public interface ResultListener {
    void onResult(String result);
}
