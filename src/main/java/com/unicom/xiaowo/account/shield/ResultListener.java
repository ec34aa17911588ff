/*
 * One callback serves every task of the account SDK and receives the whole result as a single
 * string.
 */
package com.unicom.xiaowo.account.shield;

/**
 * The answer of the unicom SDK: one JSON string.
 */
public interface ResultListener {
    void onResult(String result);
}
