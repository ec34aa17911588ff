/*
 * Creates the China Mobile channel with createProvider and drives it through ChannelAnswer, which
 * also runs callbacks posted to the main thread. Pre-login answers 7001 and a token request
 * answers 2001. Pressing back on the carrier's LoginAuthActivity answers 6002.
 */
package cn.jiguang.verifysdk.cmcc;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.ui.channel.ChannelAnswer;

/**
 * China Mobile: the channel the SDK makes for it, over the carrier SDK's AuthnHelper and its auth page.
 */
@RunWith(RobolectricTestRunner.class)
public class CmccAuthProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preLoginAndTokenRequestsEndInTheCarriersFailureAnswers() throws Exception {
        AuthChannel channel = CmccAuthProvider.createProvider(app);
        // App id, key and a 3000 timeout; the same values go to setParams before the token
        // request.
        channel.configure("300011", "key", 3000, null);
        ChannelAnswer preLogin = new ChannelAnswer();
        channel.startLogin(preLogin);
        assertEquals(7001, preLogin.await().code);

        channel.setParams("300011", "key", 3000, null);
        ChannelAnswer token = new ChannelAnswer();
        channel.authMobile(token);
        assertEquals(2001, token.await().code);
    }

    @Test
    public void leavingTheCarriersAuthPageAnswersTheCancelCode() throws Exception {
        AuthChannel channel = CmccAuthProvider.createProvider(app);
        ChannelAnswer login = new ChannelAnswer();
        // The answer stays pending until the activity is built below; setup() brings it to the
        // resumed state, and then back leaves it.
        channel.requestLogin(login);

        // the carrier's auth page that loginAuth opens; back leaves it
        Robolectric.buildActivity(LoginAuthActivity.class).setup().get().onBackPressed();

        assertEquals(6002, login.await().code);
    }
}
