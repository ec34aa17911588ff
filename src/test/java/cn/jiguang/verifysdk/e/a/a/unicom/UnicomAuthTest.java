/*
 * Runs the same pre-login and token sequence on both China Unicom channels, UnicomAuth and
 * CuccAuth. It expects 7001 for pre-login and 2001 for the token, the same codes the China Mobile
 * channel gives.
 */
package cn.jiguang.verifysdk.e.a.a.unicom;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.verifysdk.e.a.a.cucc.CuccAuth;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.ui.channel.ChannelAnswer;

/**
 * China Unicom: the SDK's two channels for it, over the unicom SDK (whose dex is not in the app) and the number
 * SDK (OauthManager, whose server address is hidden).
 */
@RunWith(RobolectricTestRunner.class)
public class UnicomAuthTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preLoginAndTokenOnBothUnicomChannelsEndInTheirFailureAnswers() throws Exception {
        for (AuthChannel channel : new AuthChannel[]{UnicomAuth.getInstance(app), CuccAuth.getInstance(app)}) {
            // Both channels get the same settings, with a timeout of 3 here against 3000 in the
            // other carrier tests.
            channel.configure("99166000000000000000", "key", 3, null);
            ChannelAnswer preLogin = new ChannelAnswer();
            channel.startLogin(preLogin);
            assertEquals(7001, preLogin.await().code);

            channel.setParams("99166000000000000000", "key", 3, null);
            ChannelAnswer token = new ChannelAnswer();
            channel.authMobile(token);
            assertEquals(2001, token.await().code);
        }
    }
}
