/*
 * Operation that applyAdPlugins runs once on each registered plugin, in registration order.
 */
package com.ms.sdk.plugin.adtrack.storage;

import com.ms.sdk.plugin.adtrack.api.IAd;

/**
 * 对每个已注册的广告插件执行的操作
 */
public interface IAdApply {
    void apply(IAd iAd);
}
