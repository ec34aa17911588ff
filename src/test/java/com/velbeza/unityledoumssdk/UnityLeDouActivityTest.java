/*
 * Registers a recording MsldLifecycles listener with the SDK's shared lifecycle listener. It then
 * runs the game activity through its whole lifecycle and checks that each callback reached the
 * listener once and in order.
 */
package com.velbeza.unityledoumssdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityLeDouActivityTest {

    @Test
    public void theGameActivitysLifecycleReachesTheRegisteredSdkListeners() {
        final List<String> calls = new ArrayList<>();
        // Registered before the activity is built, so onCreate is already seen.
        MsldLifecycleListener.get().register(new MsldLifecycles() {
            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState) {
                // Recording the class name shows that the SDK receives the game activity itself.
                calls.add("create " + activity.getClass().getSimpleName());
            }

            @Override
            public void onStart(Activity activity) {
                calls.add("start");
            }

            @Override
            public void onResume(Activity activity) {
                calls.add("resume");
            }

            @Override
            public void onPause(Activity activity) {
                calls.add("pause");
            }

            @Override
            public void onStop(Activity activity) {
                calls.add("stop");
            }

            @Override
            public void onDestroy(Activity activity) {
                calls.add("destroy");
            }
        });
        // setup covers create, start and resume; pause, stop and destroy complete the lifecycle.
        Robolectric.buildActivity(UnityLeDouActivity.class).setup().pause().stop().destroy();
        // The list must match exactly, so a callback delivered twice or skipped fails the test.
        assertEquals(List.of("create UnityLeDouActivity", "start", "resume", "pause", "stop", "destroy"), calls);
    }
}
