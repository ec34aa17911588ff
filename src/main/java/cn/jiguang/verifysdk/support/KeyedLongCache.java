/*
 * Holds Long values in one process-wide map under composite keys made of a string, a fixed
 * separator and an int. For example, key "a" with proxyHash 7 becomes "a", then the separator,
 * then "7". All four methods build the key the same way, so they agree on entries.
 */
package cn.jiguang.verifysdk.support;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class KeyedLongCache {

    private static KeyedLongCache sInstance;

    public Map<String, Long> cache = new HashMap<String, Long>();

    private KeyedLongCache() {
    }

    public static KeyedLongCache getInstance() {
        if (sInstance == null) {
            sInstance = new KeyedLongCache();
        }
        return sInstance;
    }

    public Long get(String key, int proxyHash) {
        // The map is a public field and can be set to null from outside. get then returns 0L,
        // while the other methods make a new empty map. A missing key returns null, not 0L.
        if (cache == null) {
            return 0L;
        }
        return cache.get(key + NPStringFog.decode("") + proxyHash);
    }

    public void put(String key, int proxyHash, Long value) {
        if (cache == null) {
            cache = new HashMap<String, Long>();
        }
        cache.put(key + NPStringFog.decode("") + proxyHash, value);
    }

    public void remove(String key, int proxyHash) {
        if (cache == null) {
            cache = new HashMap<String, Long>();
        }
        cache.remove(key + NPStringFog.decode("") + proxyHash);
    }

    public boolean contains(String key, int proxyHash) {
        if (cache == null) {
            cache = new HashMap<String, Long>();
        }
        return cache.containsKey(key + NPStringFog.decode("") + proxyHash);
    }
}
