/*
 * Fixed set of cache kinds, each pairing a storage key with a lifetime in milliseconds. All three
 * use 3600000, which is one hour.
 */
package com.sdk.base.framework.f.network;

import obfuse.NPStringFog;

/**
 * The kinds of kept answers: the key they are kept under and how long they stay valid.
 */
public enum Cache {
    /**
     * CacheHelper.clearCache walks every constant here and builds its storage name from the key.
     */
    DEFAULT(NPStringFog.decode(""), 3600000L), PRIMARY(NPStringFog.decode(""), 3600000L), SECONDARY(NPStringFog.decode(""), 3600000L);

    private final String key;
    private final long duration;

    Cache(String key, long duration) {
        this.key = key;
        this.duration = duration;
    }

    public String getKey() {
        return key;
    }

    public long getDuration() {
        return duration;
    }
}
