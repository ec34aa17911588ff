/*
 * Exercises the protocol plugin's two dialogs through MsProtocolProvider under Robolectric. Each
 * test builds an activity, calls one route with the record() callback, idles the main looper so
 * queued dialog work runs, and then checks what results holds. The first route answers the caller
 * with a failure; the second throws from the looper before any answer is given.
 */
package com.ms.sdk.plugin.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Maps a success to "shown" and a failure to "fail" followed by its code.
     */
    private SDKRouterCallBack record() {
        return new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                results.add("shown");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                results.add("fail " + code);
            }
        };
    }

    /**
     * The protocols dialog: its event code is a hidden key, so the code's own check of the event code fails
     * and the caller hears -11001.
     */
    @Test
    public void protocolsDialogEndsInItsOwnFailure() {
        // The query string "?=1" gives one parameter with an empty name and the value 1.
        new MsProtocolProvider().showProtocols(activity, Uri.parse("ms://sdk/?=1"), record());
        // Runs any work showProtocols queued on the main looper before results is checked.
        ShadowLooper.idleMainLooper();
        // A single failure with code -11001 and no "shown" entry.
        assertEquals(Collections.singletonList("fail -11001"), results);
    }

    /**
     * The protocol confirm dialog: no protocol was agreed (the stored versions are under hidden keys), so the
     * dialog is built; its layout name is hidden and the lookup stops it.
     */
    @Test
    public void confirmDialogStopsAtItsHiddenLayout() {
        new MsProtocolProvider().showConfirmProtocol(activity, Uri.parse("ms://sdk/"), record());
        // The NotFoundException comes from running the looper, not from showConfirmProtocol
        // itself, which returned normally above.
        assertThrows(Resources.NotFoundException.class, ShadowLooper::idleMainLooper);
        // The dialog stops before any callback runs, so the caller hears neither success nor
        // failure.
        assertEquals(Collections.emptyList(), results);
    }
}
