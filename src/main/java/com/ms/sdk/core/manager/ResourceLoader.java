/*
 * Looks up a string resource by name at run time, in the package of the given Context, and returns
 * its text; each getDefault call makes a new loader and nothing is cached.
 */
package com.ms.sdk.core.manager;

import android.content.Context;

/**
 * Reads the SDK's settings that the app ships as string resources.
 */
public class ResourceLoader {
    private final Context mContext;

    private ResourceLoader(Context context) {
        mContext = context;
    }

    /**
     * The loader of the app's own resources.
     */
    public static ResourceLoader getDefault(Context context) {
        return new ResourceLoader(context);
    }

    /**
     * The string resource of that name; throws Resources.NotFoundException when the app has none.
     */
    public String getConfig(String name) {
        // The name is resolved to an id on every call, so it must name a resource of the string
        // type and each call repeats the lookup.
        return mContext.getString(mContext.getResources().getIdentifier(name, "string", mContext.getPackageName()));
    }
}
