package com.ms.sdk.plugin.wechat.callback;

import com.ms.sdk.plugin.wechat.bean.PluginResultBean;

/**
 * 微信插件结果回调
 */
public interface IResultHandler {
    void onFinish(PluginResultBean bean);
}
