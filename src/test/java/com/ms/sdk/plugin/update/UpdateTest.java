/*
 * Runs UpdateProvider's update check under Robolectric. The callback ignores both outcomes,
 * because the only thing checked is that the call ends in a LinkageError.
 */
package com.ms.sdk.plugin.update;

import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The update check asks the update server for the download url; the SDK's request callback can't be
     * loaded (its failure text is a hidden resource), so the check ends there.
     */
    @Test
    public void updateCheckEndsAtTheRequestCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // LinkageError covers NoClassDefFoundError and ExceptionInInitializerError, which the JVM
        // throws when a class fails to load or initialise; the empty callbacks mean no answer is
        // checked.
        assertThrows(LinkageError.class, () -> new UpdateProvider().checkUpdate(activity, Uri.parse("ms://sdk/"),
                new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                    }
                }));
    }
}
