package com.ms.sdk.plugin.login.ledou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login provider's routes that the game's login calls reach, up to where the code answers, and the local
 * account store behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class MsLoginProviderTest {

    private final MsLoginProvider provider = new MsLoginProvider();
    private final Result result = new Result();

    @Before
    public void setUp() {
        ApplicationCache.set(RuntimeEnvironment.getApplication());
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

    // The request's callback class reads its failure message from a resource whose name is hidden: the job ends there.
    @Test(expected = LinkageError.class)
    public void verificationCodeRequestEndsAtTheHiddenMessageResource() {
        provider.getVerificationCode(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/getVerificationCode?=13800000000"), result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realNameInfoNeedsALogin() {
        provider.getRealNameInfo(RuntimeEnvironment.getApplication(), Uri.parse("ms://directAccount/realNameInfo"), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-14001, result.code);
    }

    // The store's database name is hidden (""): opening it fails before any table is read.
    @Test(expected = ExceptionInInitializerError.class)
    public void accountStoreWithItsHiddenDatabaseNameFailsAtFirstUse() {
        new LocalDataImpl().queryAllUser();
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
