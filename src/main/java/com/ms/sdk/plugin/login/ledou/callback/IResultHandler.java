/*
 * Single callback receiving a finished PluginResultBean, whose code tells success from failure.
 */
package com.ms.sdk.plugin.login.ledou.callback;

import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

/**
 * 插件结果回调
 */
public interface IResultHandler {
    void onFinish(PluginResultBean bean);
}
