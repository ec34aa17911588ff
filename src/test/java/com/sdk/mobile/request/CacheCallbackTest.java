/*
 * Checks that an answer whose data does not decrypt gives the caller status 1, and that loadById
 * with the same value 1 then gets status 1 rather than a cached success. The static use-cache flag
 * on SDKManager is saved, turned on and restored in finally.
 */
package com.sdk.mobile.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The number SDK's authorise-code answer and the cache it is kept in.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCallbackTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Keeps the status of the last answer: success or failure. */
    private static final class Answer implements CallBack<Object> {
        /**
         * Null until a callback arrives, so the assertions also prove that one was delivered.
         */
        Integer status;

        @Override
        public void onSuccess(int status, String networkType, int code, Object data, String traceId) {
            this.status = status;
        }

        @Override
        public void onFailed(int status, int code, String message, String traceId) {
            this.status = status;
        }
    }

    @Test
    public void anAnswerThatDoesNotDecryptIsNotServedFromTheCacheAsSuccess() {
        // Saved first so the finally block can restore it even when an assertion fails.
        boolean useCache = SDKManager.isUseCache();
        SDKManager.setUseCache(true);
        try {
            Answer first = new Answer();
            // The 1 passed here is the same value that loadById asks for below.
            new CacheCallback(new BaseRequest<>(app, 30, first), 1)
                    .onSuccess(0, "", 100, "not an encrypted answer", "trace");
            // The status 0 given to onSuccess was not forwarded. The caller saw 1.
            assertEquals(Integer.valueOf(1), first.status);

            Answer second = new Answer();
            // With caching on, status 1 here means the earlier answer was not served from the
            // cache as a success.
            new BaseRequest<>(app, 30, second).loadById(1);
            assertEquals(Integer.valueOf(1), second.status);
        } finally {
            SDKManager.setUseCache(useCache);
        }
    }
}
