/*
 * Calls MsLoginProvider's account routes directly, with a shared Result that keeps the last code,
 * and uses LocalDataImpl's store. Routes that fail their parameter check answer at once with a
 * code. Routes that reach a request post work that throws a LinkageError when the main looper
 * runs, and the store's methods throw the same error at their first use. The last test follows
 * logout through memory and the store.
 */
package com.ms.sdk.plugin.login.ledou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The login provider's routes that the game's login calls reach, up to where the code answers, and the local
 * account store behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class MsLoginProviderTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a fresh provider and Result
     * and no code carries over.
     */
    private final MsLoginProvider provider = new MsLoginProvider();
    private final Result result = new Result();

    @Before
    public void setUp() {
        // Code that takes its context from ApplicationCache finds the test application.
        ApplicationCache.set(RuntimeEnvironment.getApplication());
    }

    // The request's callback class reads its failure message from a resource whose name is hidden: the login
    // jobs that reach a request end there.
    @Test
    public void guestLoginEndsAtTheRequestCallback() {
        provider.guestLogin(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/guestLogin"), result);
        // The failure shows only when the main looper runs the posted request work, so the route
        // call itself returns normally.
        assertThrows(LinkageError.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void phoneLoginChecksTheNumberThenEndsAtTheRequestCallback() {
        provider.phoneLogin(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/phoneLogin"), result);
        // Without a query the phone number is absent, and the call fails at once with -11005, with
        // no looper needed.
        assertEquals(-11005, result.code);
        // The number is the value of an unnamed query parameter; with it present the check passes
        // and the request is posted.
        provider.phoneLogin(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/phoneLogin?=13800000000"), result);
        assertThrows(LinkageError.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void verificationCodeWithoutPhoneNumberFailsAsParameterError() {
        provider.getVerificationCode(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/getVerificationCode"), result);
        // The same parameter check as phoneLogin answers -11005 before any request.
        assertEquals(-11005, result.code);
    }

    @Test(expected = LinkageError.class)
    public void verificationCodeRequestEndsAtTheHiddenMessageResource() {
        provider.getVerificationCode(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/getVerificationCode?=13800000000"), result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realNameInfoNeedsALogin() {
        provider.getRealNameInfo(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/realNameInfo"), result);
        // The -14001 answer arrives only after idling, so the login check runs on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-14001, result.code);
    }

    @Test
    public void realNameAuthenticationEndsAtTheRequestCallback() {
        provider.authentication(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/authentication?=x"), result);
        assertThrows(LinkageError.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    // The store's database name is hidden (""): opening it fails before any table is read or written.
    @Test
    public void accountStoreWithItsHiddenDatabaseNameFailsAtFirstUse() {
        LocalDataImpl store = new LocalDataImpl();
        // Each call throws, whether it saves a token, reads all users or deletes by player id.
        assertThrows(LinkageError.class, () -> store.saveTokenToDatabase("7", 1, "access", "bearer", "refresh", "0", null, "guest", null));
        assertThrows(LinkageError.class, store::queryAllUser);
        assertThrows(LinkageError.class, () -> store.deleteUserByPlayerId("7"));
    }

    // A login result is kept in memory before the store fails to save it; logout clears it there, then stops at
    // the store (cancelling the auto login), so the logout message (4100) is never sent.
    @Test
    public void logoutStopsAtTheAccountStoreBeforeItsMessage() {
        List<Integer> codes = new ArrayList<>();
        // Every notify message's code is recorded, so the empty list at the end shows that logout
        // sent none.
        MsldNotifyListener.get().register(message -> codes.add(message.code));
        assertThrows(LinkageError.class, () -> new LocalDataImpl().saveMsLoginResultBean(new MsLoginResultBean()));
        // The result was kept in memory before the store threw, so the logic reports a login even
        // from an empty bean.
        assertTrue(MsLoginApiLogic.getInstance().isLogined());
        assertThrows(LinkageError.class, () -> provider.logout(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/logout"), result));
        // Logout cleared the in-memory login before it threw at the store.
        assertFalse(MsLoginApiLogic.getInstance().isLogined());
        assertEquals(List.of(), codes);
    }

    private static class Result implements SDKRouterCallBack {
        /**
         * Starts at 1, which is neither success (0) nor a failure code, so a callback that never
         * fired is visible.
         */
        int code = 1;
        Object data;

        @Override
        public void onSuccess(String msg, Object data) {
            // Success sets 0 in the same field the tests read for failure codes.
            this.code = 0;
            this.data = data;
        }

        @Override
        public void onFail(int errorCode, String msg, Object errorData) {
            this.code = errorCode;
        }
    }
}
