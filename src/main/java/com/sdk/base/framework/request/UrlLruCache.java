/*
 * Keeps response text and expiry times in two parallel LruCache maps keyed by URL. Every access is
 * synchronized so the pair is read and written together. get drops and hides an entry whose expiry
 * has passed or is unknown.
 */
package com.sdk.base.framework.request;

import android.util.LruCache;

/**
 * The answers UrlCache keeps: the most recent ones up to a size, each until its expiry time.
 */
final class UrlLruCache {
    private final LruCache<String, String> values;
    private final LruCache<String, Long> expiries;

    UrlLruCache(UrlCache owner, int maxSize) {
        // values is sized by text length, so maxSize is a character budget there, while expiries
        // counts entries. The two maps can therefore evict different keys.
        this.values = new LruCache<String, String>(maxSize) {
            @Override
            protected int sizeOf(String key, String value) {
                return value.length();
            }
        };
        this.expiries = new LruCache<>(maxSize);
    }

    synchronized Object get(String url) {
        Long expiry = expiries.get(url);
        // An entry with no stored time, or a time earlier than now, is removed from both maps and
        // reads as null.
        if (expiry == null || expiry < System.currentTimeMillis()) {
            values.remove(url);
            expiries.remove(url);
            return null;
        }
        // This can still be null when values evicted the text while expiries kept its time.
        return values.get(url);
    }

    synchronized void put(String url, String json, long expiry) {
        values.put(url, json);
        expiries.put(url, expiry);
    }
}
