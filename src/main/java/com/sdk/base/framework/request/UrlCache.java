/*
 * Caches response text per URL in a UrlLruCache, each entry with an absolute expiry time. Caching
 * only applies to request types listed in specialHosts, which is filled once with the string form
 * of ApiCallback.GET. Both constructors end up with size 100 * 1024 and a lifetime of 60000,
 * whatever values are passed.
 */
package com.sdk.base.framework.request;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class UrlCache {

    private int maxSize = 100 * 1024;
    /**
     * Static and shared by every instance; the private constructor writes it again when an
     * instance is created.
     */
    private static long expireTime = 1 * 60 * 1000;

    private final UrlLruCache cache;
    private static final ConcurrentHashMap<String, Boolean> specialHosts = new ConcurrentHashMap(10);

    static {
        specialHosts.put(ApiCallback.GET.toString(), true);
        new ConcurrentHashMap(10);
    }

    public UrlCache() {
        this(100 * 1024, 1 * 60 * 1000);
    }

    private UrlCache(int maxSize, long expireTime) {
        this.maxSize = 100 * 1024;
        this.expireTime = 1 * 60 * 1000;
        cache = new UrlLruCache(this, this.maxSize);
    }

    public static long getExpireTime() {
        return expireTime;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isSpecialHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The key is upper-cased before lookup, so it only matches entries stored in upper case.
        Boolean ret = specialHosts.get(url.toUpperCase());
        return ret == null ? false : ret;
    }

    public final String getCached(String url) {
        if (url != null) {
            return (String) cache.get(url);
        }

        return null;
    }

    public final void put(String url, String json, long expire) {
        if (url == null || json == null) {
            return;
        }

        // Zero or negative lifetimes are not stored. Example: an expire of 60000 at time t stores
        // the deadline t + 60000.
        if (expire < 1) {
            return;
        }

        cache.put(url, json, System.currentTimeMillis() + expire);
    }
}
