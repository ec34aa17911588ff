/*
 * Calls SDKRouter's singleton with paths it can't route and records each callback's outcome, 0 for
 * success and otherwise the failure code. The main looper is idled before each assertion because
 * the answer comes back through it.
 */
package com.ms.sdk.base.router.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKRouterTest {
    /**
     * A list rather than a single field, so a test also proves that the callback fired exactly
     * once.
     */
    private final List<Integer> failures = new ArrayList<>();
    private final SDKRouterCallBack callBack = new SDKRouterCallBack() {
        @Override
        public void onSuccess(String msg, Object data) {
            failures.add(0);
        }

        @Override
        public void onFail(int errorCode, String msg, Object errorData) {
            failures.add(errorCode);
        }
    };

    @Test
    public void aPathWithNoRouteEndsInTheDegradeServiceAndTheCallbacksFailure() {
        Context app = RuntimeEnvironment.getApplication();
        SDKRouter.getInstance().action(app, "/no/route/method", null, callBack);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(-14006), failures);
    }

    @Test
    public void aHiddenPathEndsAtTheRoutersOwnCheck() {
        Context app = RuntimeEnvironment.getApplication();
        SDKRouter.getInstance().action(app, "", null, callBack);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(-11001), failures);
        // syncAction on the same empty path returns null instead of calling back.
        assertNull(SDKRouter.getInstance().syncAction(app, "", null));
    }
}
