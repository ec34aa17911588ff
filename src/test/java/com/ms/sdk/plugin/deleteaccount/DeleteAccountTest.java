/*
 * Calls MsDeleteAccountProvider.deleteAccount and then runs the main looper, where the posted
 * dialog work throws Resources.NotFoundException. The callback records every answer, so the empty
 * list after the throw shows that neither onSuccess nor onFail was reached.
 */
package com.ms.sdk.plugin.deleteaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    /**
     * Delete account opens its dialog on the main thread; the dialog's layout name is hidden, and so is the
     * failure text its catch looks up for the caller, so the lookup stops it before any answer.
     */
    @Test
    public void deleteAccountStopsAtItsHiddenLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // deleteAccount only posts its work; nothing reaches the callback until the looper below
        // is idled.
        new MsDeleteAccountProvider().deleteAccount(activity, Uri.parse("ms://sdk/"), new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                results.add("deleted");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                results.add("fail " + code);
            }
        });
        // The exception escapes from idleMainLooper, which is how the test sees where the flow
        // stops.
        assertThrows(Resources.NotFoundException.class, ShadowLooper::idleMainLooper);
        assertEquals(Collections.emptyList(), results);
    }
}
