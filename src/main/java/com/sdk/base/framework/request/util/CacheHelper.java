/*
 * Stores and retrieves responses as JSON text in device storage, under the given key with the type
 * number appended. A stored entry is returned only while the cache switch is on and ResponseHelper
 * does not consider it expired. buildCacheValue wraps the data, the trace id and an expiry one
 * hour ahead, and the read helpers pull a field back out of that JSON.
 */
package com.sdk.base.framework.request.util;

import android.content.Context;

import com.sdk.base.framework.f.network.Cache;
import com.sdk.base.framework.utils.response.ResponseHelper;
import com.sdk.base.framework.utils.storage.Device;
import com.sdk.base.module.manager.SDKManager;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answers of the number SDK kept per request type until they expire (when the cache is on).
 */
public class CacheHelper {
    public static String getCache(Context context, int type, String key) {
        // With the cache off, reads always miss, but putCache still writes.
        if (!SDKManager.isUseCache()) {
            return null;
        }
        // The stored name is the key followed by the type, so key a with type 2 is kept under a2.
        String cache = Device.getString(context, key + type);
        if (Log2.isEmpty(cache) || ResponseHelper.isExpired(cache)) {
            return null;
        }
        return cache;
    }

    public static void putCache(Context context, int type, String value, String key) {
        Device.putString(context, key + type, value);
    }

    public static String buildCacheValue(Object data, String traceId) {
        JSONObject json = new JSONObject();
        try {
            json.put(NPStringFog.decode(""), data);
            json.put(NPStringFog.decode(""), traceId);
            // Expiry is now plus Cache.DEFAULT's 3600000 ms, so a value built at time t expires at
            // t plus one hour, whichever cache kind it is stored under.
            json.put(NPStringFog.decode(""), System.currentTimeMillis() + Cache.DEFAULT.getDuration());
        } catch (JSONException e) {
            // A JSONException yields null instead of partial JSON.
            return null;
        }
        return json.toString();
    }

    public static String getTraceId(String cache) {
        return read(cache);
    }

    public static String getContent(String cache) {
        return read(cache);
    }

    public static void clearCache(Context context) {
        // Writes null for each cache kind's key with 1 appended. Entries stored under other type
        // numbers are not touched.
        for (Cache cache : Cache.values()) {
            Device.putString(context, cache.getKey() + 1, null);
        }
    }

    private static String read(String cache) {
        try {
            // optString gives an empty string when the field is missing, and text that is not
            // valid JSON gives null.
            return new JSONObject(cache).optString(NPStringFog.decode(""));
        } catch (JSONException e) {
            return null;
        }
    }
}
