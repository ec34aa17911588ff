/*
 * Receives a failure's error code, its message and an attached object of any type.
 */
package com.calbedex.v2.itf;

/**
 * 事件参数解析失败的回调
 */
public interface DlogParaseDataCallBack {
    void onFail(int errorCode, String message, Object attach);
}
