/*
 * Reads one property from a properties file in the app's assets, opening the file through the
 * context that SDKManager holds. Nothing is cached, so each call opens and parses the file again.
 */
package com.sdk.base.framework.f.config;

import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.module.manager.SDKManager;

import java.io.IOException;
import java.util.Properties;

import obfuse.NPStringFog;

/**
 * 读取 assets 配置文件的工具类
 */

public class AssetProperties {

    private static final String TAG = "";

    private static final boolean DEBUG = BuildConfig.DEBUG;

    /**
     * 动态载入配置文件数据
     *
     * @param fileName：文件名称
     * @param key：属性名称
     * @return 属性值，key 为空时返回 null
     */
    public static String loadAssetProperty(String fileName, String key) {
        // A null or empty key returns null before any file access.
        if (Log2.isEmpty(key)) {
            return null;
        }
        Properties p = new Properties();
        try {
            p.load(SDKManager.getContext().getAssets().open(fileName));
        } catch (IOException e) {
            Log2.logError(TAG, new StringBuilder(NPStringFog.decode("")).append(key).append(NPStringFog.decode("")).toString(), DEBUG);
        }
        // If opening or parsing fails, the error is only logged and the empty or partly filled
        // Properties gives null here. Callers cannot tell a missing file from a missing key.
        return p.getProperty(key);
    }

}
