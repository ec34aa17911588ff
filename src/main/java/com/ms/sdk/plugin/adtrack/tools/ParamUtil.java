/*
 * Reads string settings from two places: the manifest meta-data of the context's own package, and
 * a synchronous router action keyed by name. Both methods return a fallback string instead of null
 * when the value is missing or the lookup fails.
 */
package com.ms.sdk.plugin.adtrack.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import obfuse.NPStringFog;

public class ParamUtil {

    /**
     * 从AndroidManifest.xml中的meta-data标签下获取参数
     * @param context
     * @param key
     * @return
     */
    public static String getMetaDataInApp(Context context, @NonNull String key) {
        String metaData = NPStringFog.decode("");
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        String packageName = context.getPackageName();
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // Meta-data values that are not strings, such as numbers or booleans, are turned into
            // text by String.valueOf.
            if (applicationInfo.metaData != null && applicationInfo.metaData.get(key) != null) {
                metaData = String.valueOf(applicationInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the trace is printed and the initial fallback value is
            // returned.
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * 从SDKRouter中获取参数
     * @param key
     * @return
     */
    public static String getConfigData(String key) {
        String data;
        try {
            // If the router returns anything other than a String, the cast throws
            // ClassCastException, and the catch below turns that into the fallback.
            data = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), key ,null);
        } catch (Exception e) {
            data = NPStringFog.decode("");
        }
        return data == null ? NPStringFog.decode("") : data;
    }
}
