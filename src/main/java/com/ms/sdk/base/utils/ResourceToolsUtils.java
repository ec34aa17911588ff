/*
 * Looks up resource IDs by name in the application's own package, using the context held by
 * ApplicationCache. Each getter calls Resources.getIdentifier with the given name, a constant type
 * string and the package name. getString also resolves the found ID to its text.
 */
package com.ms.sdk.base.utils;

import android.content.Context;
import android.content.res.Resources;

import obfuse.NPStringFog;

public class ResourceToolsUtils {
    /**
     * Every call reads the context from ApplicationCache again, so it must be set before any
     * lookup.
     */
    private static Resources getResources() {
        return ApplicationCache.get().getResources();
    }

    private static Context getContext() {
        return ApplicationCache.get();
    }

    public static int getStringId(String resouceName) {
        // getIdentifier returns 0 when no resource has that name and type.
        return getResources().getIdentifier(resouceName, NPStringFog.decode(""), getContext().getPackageName());
    }

    public static String getString(int resid) {
        return getResources().getString(resid);
    }

    public static String getString(String resouceName) {
        int resid = getStringId(resouceName);
        // An unknown name gives ID 0, which makes getString throw Resources.NotFoundException.
        return getString(resid);
    }

    /**
     * These getters differ from each other only in the constant type string passed to
     * getIdentifier.
     */
    public static int getid(String resouceName) {
        return getResources().getIdentifier(resouceName, NPStringFog.decode(""), getContext().getPackageName());
    }

    public static int getDrawable(String resouceName) {
        return getResources().getIdentifier(resouceName, NPStringFog.decode(""), getContext().getPackageName());
    }

    public static int getLayout(String resouceName) {
        return getResources().getIdentifier(resouceName, NPStringFog.decode(""), getContext().getPackageName());
    }

    public static int getStyle(String resouceName) {
        return getResources().getIdentifier(resouceName, NPStringFog.decode(""), getContext().getPackageName());
    }

    public static int getColor(String resouceName) {
        return getResources().getIdentifier(resouceName, NPStringFog.decode(""), getContext().getPackageName());
    }

    public static int getMipmap(String resouceName) {
        return getResources().getIdentifier(resouceName, NPStringFog.decode(""), getContext().getPackageName());
    }

    public static int getStyleable(String resouceName) {
        return getResources().getIdentifier(resouceName, NPStringFog.decode(""), getContext().getPackageName());
    }

    public static int getDimen(String resouceName) {
        return getResources().getIdentifier(resouceName, NPStringFog.decode(""), getContext().getPackageName());
    }

}
