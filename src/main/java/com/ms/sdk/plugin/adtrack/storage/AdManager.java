/*
 * Keeps the registered ad plugins in registration order and runs an operation on each.
 */
package com.ms.sdk.plugin.adtrack.storage;

import com.ms.sdk.plugin.adtrack.api.IAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已加载的广告统计插件
 */
public class AdManager {
    private static final List<IAd> AD_PLUGINS = new CopyOnWriteArrayList<>();

    public static void registerAdPlugin(IAd iAd) {
        // Duplicates by equals are skipped; applyAdPlugins walks a snapshot, so a plugin
        // registered mid-loop is visited only on the next pass.
        if (!AD_PLUGINS.contains(iAd)) {
            AD_PLUGINS.add(iAd);
        }
    }

    public static void applyAdPlugins(IAdApply apply) {
        for (IAd iAd : AD_PLUGINS) {
            apply.apply(iAd);
        }
    }
}
