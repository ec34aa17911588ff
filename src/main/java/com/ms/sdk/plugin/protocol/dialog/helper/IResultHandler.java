package com.ms.sdk.plugin.protocol.dialog.helper;

/**
 * 协议弹窗的结果回调
 */
public interface IResultHandler {
    void onFinish(PluginResultBean resultBean);
}
