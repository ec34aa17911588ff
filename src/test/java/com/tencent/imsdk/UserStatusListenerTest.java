/*
 * Logs the same identifier in through two TIMManager instances, the default one and one obtained
 * from getInstanceById, and checks that the first is pushed out. The status listener is set on the
 * first instance before either login. The main looper is idled once after both logins, so queued
 * callbacks run before the count and the login users are read.
 */
package com.tencent.imsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM core's user status listener: a user logged in elsewhere is logged out here and told so. */
@RunWith(RobolectricTestRunner.class)
public class UserStatusListenerTest {
    private int forcedOffline;

    /**
     * Initialises the manager with the application and logs the identifier in; the result
     * callbacks are empty because the test reads the outcome from getLoginUser and the status
     * listener instead.
     */
    private static void login(TIMManager manager, String identifier) {
        TIMUser user = new TIMUser();
        user.setIdentifier(identifier);
        manager.init(RuntimeEnvironment.getApplication());
        manager.login(1400000000, user, "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Test
    public void userLoggedInElsewhereIsForcedOffline() {
        TIMManager app = TIMManager.getInstance();
        app.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                forcedOffline++;
            }

            @Override
            public void onUserSigExpired() {
            }
        });
        login(app, "player-7");
        // A separate instance, keyed by its own id, acts as the other device.
        TIMManager otherDevice = TIMManager.getInstanceById("other-device");
        login(otherDevice, "player-7");
        shadowOf(Looper.getMainLooper()).idle();

        // The listener on the first instance fired exactly once.
        assertEquals(1, forcedOffline);
        // The displaced instance no longer has a login user, while the newer login keeps the
        // identifier.
        assertNull(app.getLoginUser());
        assertEquals("player-7", otherDevice.getLoginUser());
    }
}
