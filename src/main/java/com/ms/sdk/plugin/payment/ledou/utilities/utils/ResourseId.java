/*
 * Looks up resource ids by name and type through the cached application's Resources, with one thin
 * wrapper per type.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.utils;

import android.content.Context;

import com.ms.sdk.base.utils.ApplicationCache;

/**
 * 按名称查找充值界面的资源
 */
public class ResourseId {

    private static int getIdentifier(String packageName, String name, String type) {
        // Resources.getIdentifier returns 0 when nothing matches, so every wrapper can return 0
        // and callers must check for it.
        return ApplicationCache.get().getResources().getIdentifier(name, type, packageName);
    }

    public static int getId(String packageName, String name) {
        return getIdentifier(packageName, name, "id");
    }

    public static int getLayoutId(String packageName, String name) {
        return getIdentifier(packageName, name, "layout");
    }

    public static int getMipmapId(String packageName, String name) {
        return getIdentifier(packageName, name, "mipmap");
    }

    public static String getString(String name) {
        Context context = ApplicationCache.get();
        // Searches only the app's own package; a missing name gives id 0, and getString(0) then
        // throws Resources.NotFoundException.
        return context.getString(getIdentifier(context.getPackageName(), name, "string"));
    }
}
