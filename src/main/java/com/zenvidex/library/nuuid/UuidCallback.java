/*
 * UuidGetTaskWrapper delivers task results on the main thread, one per task.
 */
package com.zenvidex.library.nuuid;

/**
 * UUID 获取结果回调
 */
public interface UuidCallback {
    void onSuccess(String uuid);

    void onFailed(String errorMsg);
}
