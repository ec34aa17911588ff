package com.ms.sdk.plugin.login.ledou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login provider's routes that the game's login calls reach, and the rules of the login state behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class MsLoginProviderTest {

    private final MsLoginProvider provider = new MsLoginProvider();
    private final Result result = new Result();

    @Before
    public void setUp() {
        ApplicationCache.set(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        MsLoginApiLogic.getInstance().logout();
    }

    @Test
    public void phoneLoginWithoutPhoneNumberFailsAsParameterError() {
        provider.phoneLogin(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/phoneLogin"), result);
        assertEquals(-11005, result.code);
    }

    @Test
    public void verificationCodeWithoutPhoneNumberFailsAsParameterError() {
        provider.getVerificationCode(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/getVerificationCode"), result);
        assertEquals(-11005, result.code);
    }

    @Test
    public void verificationCodeRequestFailsWithoutServer() {
        provider.getVerificationCode(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/getVerificationCode?=13800000000"), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.code < 0);
    }

    @Test
    public void realNameInfoNeedsALogin() {
        provider.getRealNameInfo(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/realNameInfo"), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-14001, result.code);
    }

    @Test
    public void realNameInfoAnswersTheLoggedInPlayersAge() {
        logIn("{\"player\":{\"playerId\":\"7\",\"realNameFlag\":1,\"minors\":1,\"age\":15}}");
        provider.getRealNameInfo(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/realNameInfo"), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result.code);
        assertTrue(((Map<?, ?>) result.data).containsValue(15));
    }

    @Test
    public void logoutForgetsTheLogin() {
        logIn("{\"player\":{\"playerId\":\"7\"}}");
        assertTrue(MsLoginApiLogic.getInstance().isLogined());
        MsLoginApiLogic.getInstance().logout();
        assertFalse(MsLoginApiLogic.getInstance().isLogined());
    }

    @Test
    public void expiredTokenLogsOutButOtherFailuresDoNot() {
        logIn("{\"player\":{\"playerId\":\"7\"}}");
        MsAccountCallback callback = new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
            }
        };
        callback.failureBuffer(-11002, "", null);
        assertTrue(MsLoginApiLogic.getInstance().isLogined());
        callback.failureBuffer(10130000, "", null);
        assertFalse(MsLoginApiLogic.getInstance().isLogined());
    }

    private static void logIn(String json) {
        new LocalDataImpl().saveMsLoginResultBean(new Gson().fromJson(json, MsLoginResultBean.class));
    }

    private static class Result implements SDKRouterCallBack {
        int code = 1;
        Object data;

        @Override
        public void onSuccess(String msg, Object data) {
            this.code = 0;
            this.data = data;
        }

        @Override
        public void onFail(int errorCode, String msg, Object errorData) {
            this.code = errorCode;
        }
    }
}
