/*
 * Stores one result per phone number in a map guarded by the instance lock and stamps each result
 * with the time it was stored. Subclasses decide how long a result stays valid.
 */
package cn.jiguang.verifysdk.ui;

import cn.jiguang.verifysdk.config.SdkConfig;
import cn.jiguang.verifysdk.config.SessionManager;
import cn.jiguang.verifysdk.config.VerifyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Pre-login results kept per phone number, valid for the time the SDK configuration allows.
 */
public abstract class ResultHolder<T extends VerifyResult> {
    private final Map<String, T> results = new HashMap<>();

    protected abstract long validity(SdkConfig config);

    public synchronized T get(String phone) {
        return results.get(phone);
    }

    /**
     * A null result is stored as it is, replacing any earlier entry; only non-null results get a
     * timestamp.
     */
    public synchronized void put(String phone, T result) {
        if (result != null) {
            result.timestamp = System.currentTimeMillis();
        }
        results.put(phone, result);
    }

    public synchronized void clear() {
        results.clear();
    }

    /**
     * A result stored 3000 ms ago with a limit of 5000 is valid; without a session config every
     * result is invalid. result must not be null.
     */
    public boolean isValid(T result) {
        SdkConfig config = SessionManager.getInstance().getSession();
        return config != null && Math.abs(System.currentTimeMillis() - result.timestamp) < validity(config);
    }
}
