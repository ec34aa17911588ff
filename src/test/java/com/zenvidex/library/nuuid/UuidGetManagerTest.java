/*
 * Checks that UuidGetManager makes a non-empty uuid, gives the same one back on a later request,
 * and gives back the value set by updateUuid after that. Every request goes through generate. It
 * turns the asynchronous callback into a return value by running the main looper until a callback
 * fills uuid or error.
 */
package com.zenvidex.library.nuuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UuidGetManagerTest {
    private String uuid;
    private String error;

    // As _SdkCore.generateUUID asks for it: build().gameId().applyPermission().uuidCallBack().inject()
    private String generate(Activity activity) {
        // Cleared so each request's answer is seen fresh. Left over from the last call, it would
        // make the loop below stop at once and return the previous uuid.
        uuid = null;
        UuidGetManager.getInstance().build()
                .gameId("1001")
                .applyPermission(false)
                .uuidCallBack(new UuidCallback() {
                    @Override
                    public void onSuccess(String s) {
                        uuid = s;
                    }

                    @Override
                    public void onFailed(String s) {
                        error = s;
                    }
                })
                .inject(activity);
        // The five-second limit is measured on the wall clock. idle() runs only the main-looper
        // tasks that are already due and does not move Robolectric's clock forward.
        long end = System.currentTimeMillis() + 5000;
        while (uuid == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return uuid;
    }

    @Test
    public void uuidIsMadeStoredAndReadBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String made = generate(activity);
        // The error text serves as the assertion message, so a failed request reports its reason.
        assertNotNull(error, made);
        assertFalse(made.isEmpty());
        // A second request on the same activity must return the stored uuid, not a newly made one.
        assertEquals(made, generate(activity));

        UuidGetManager.getInstance().updateUuid(activity, "server-device-id");
        assertEquals("server-device-id", generate(activity));
    }
}
