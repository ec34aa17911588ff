/*
 * Receives the outcome of posting an event: a string map on success or a message on failure.
 */
package com.ixlavik.zenvidex.utilities.component.share.obs;

import java.util.HashMap;

/**
 * 事件提交结果的监听
 */
public interface PostListener {
    void onSuccess(HashMap<String, String> data);

    void onFail(String message);
}
