/*
 * Process-wide parameter store: a lazily created singleton around a ConcurrentHashMap. Config
 * loaders fill it with put and putAll, and other code reads it with getParam. Empty keys and null
 * values are filtered on the way in, and ConcurrentHashMap would reject null keys and values
 * anyway.
 */
package com.ms.sdk.core.data;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

public class ParamsWrapper {
    public static final String TAG = "ParamsWrapper";
    private Map<String, Object> paramMap = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the JVM creates SINGLETON once, thread-safely, on the first call to get,
     * without explicit locking.
     */
    private static class SingleTonFifthInner {
        private static final ParamsWrapper SINGLETON = new ParamsWrapper();
    }

    private ParamsWrapper() {
    }

    public static ParamsWrapper get() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void put(String paramKey, Object paramValue) {
        // A null value is logged and ignored rather than removing the key, so put cannot be used
        // to clear a parameter.
        if (paramMap == null || TextUtils.isEmpty(paramKey) || paramValue == null) {
            MSLog.d(NPStringFog.decode(""), "params is null,put fail!!!");
            return;
        }
        paramMap.put(paramKey, paramValue);
    }

    /**
     * Copies entry by entry, so one bad entry is skipped instead of failing the whole map; a null
     * map is logged and ignored.
     */
    public void putAll(HashMap<String, Object> resultConfig) {
        if (paramMap == null || resultConfig == null) {
            MSLog.d(NPStringFog.decode(""), "params is null,put fail!!!");
            return;
        }
        for (Map.Entry<String, Object> entry : resultConfig.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            paramMap.put(key, value);
        }
    }

    /**
     * A missing key is logged and returns null, so callers that cast the result get null.
     * containsKey and get are two separate reads, so a concurrent remove between them also yields
     * null. A null key makes ConcurrentHashMap throw NullPointerException.
     */
    public Object getParam(String paramKey) {
        if (paramMap == null) {
            MSLog.d(NPStringFog.decode(""), "params is null !!!");
            return NPStringFog.decode("");
        }
        if (paramMap.containsKey(paramKey)) {
            return paramMap.get(paramKey);
        }
        MSLog.d(NPStringFog.decode(""), "params does not contain key!!!");
        return null;
    }

    /**
     * An empty or absent key returns without any change.
     */
    public void remove(String paramKey) {
        if (TextUtils.isEmpty(paramKey) || !paramMap.containsKey(paramKey))
            return;
        paramMap.remove(paramKey);
    }
}
