/*
 * Reads string values from the app's manifest meta-data and caches them in static fields for the
 * life of the process. getLowerCaseMetaValue reads one key and lowercases it. getConfiguredValue
 * first asks ReflectUtils and falls back to another meta-data key only when that returns null,
 * cleaning the result with StringUtils2.cleanString. Both read the Bundle through
 * getMetaDataString. Errors are swallowed, so a failed lookup just leaves the cache unset.
 */
package cn.jiguang.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

import cn.jiguang.log.Logger;
import obfuse.NPStringFog;

/**
 * 读取manifest中的meta-data配置
 */
public class AppMetaData {

    /**
     * The check is isEmpty, so a missing or empty value is looked up again on every call.
     */
    private static String lowerCaseMetaValue = "";
    /**
     * null means not resolved yet. Any non-null value, even an empty string, is returned from then
     * on without another lookup.
     */
    private static String configuredValue = null;

    /**
     * 获取manifest里配置的meta-data值（转为小写）
     */
    public static String getLowerCaseMetaValue(Context ctx) {
        if (TextUtils.isEmpty(lowerCaseMetaValue)) {
            try {
                if (ctx != null) {
                    ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        lowerCaseMetaValue = getMetaDataString(appInfo.metaData, NPStringFog.decode(""));
                        if (!TextUtils.isEmpty(lowerCaseMetaValue)) {
                            lowerCaseMetaValue = lowerCaseMetaValue.toLowerCase(Locale.getDefault());
                        }
                    }
                } else {
                    Logger.debug(NPStringFog.decode(""), "");
                }
            } catch (Throwable t) {
                // no-op
            }
        }
        return lowerCaseMetaValue;
    }

    /**
     * Bundle.get returns an Object, so non-string meta-data such as an Integer 123 comes back
     * through toString as "123". A null bundle or a missing key gives null.
     */
    public static String getMetaDataString(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }

        Object value = bundle.get(key);
        if (value == null) {
            return null;
        }

        return value.toString();
    }

    /**
     * 获取配置值(优先返回ReflectUtils取到的值，否则读取meta-data并去掉换行)
     */
    public static String getConfiguredValue(Context ctx) {
        // With a null ctx no lookup is tried and the current cache, possibly null, is returned.
        if (configuredValue == null && ctx != null) {
            try {
                // 优先使用ReflectUtils返回的值
                configuredValue = ReflectUtils.getStringValue(ctx);
                if (configuredValue != null) {
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + configuredValue);
                } else {

                    ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        configuredValue = getMetaDataString(appInfo.metaData, NPStringFog.decode(""));
                        // Only the meta-data value is cleaned. A value from ReflectUtils is stored
                        // as it is.
                        if (!TextUtils.isEmpty(configuredValue)) {
                            configuredValue = StringUtils2.cleanString(configuredValue);
                        }
                    }
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + configuredValue);
                }
            } catch (Throwable t) {
                // no.op.
            }
        }
        return configuredValue;
    }

}
