/*
 * Robolectric tests of the channel that CmccAuthProvider.createProvider builds over a carrier SDK.
 * Here its pre-login and token requests answer 7001 and 2001. Leaving the carrier's auth page with
 * back answers 6002. AuthRequester reports a reply that is not JSON to its callback exactly once.
 */
package cn.jiguang.verifysdk.cmcc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.request.AuthRequester;
import com.cmic.sso.sdk.net.TokenRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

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
        // configure before startLogin and setParams before authMobile are given the same app id,
        // key and 3000 timeout. Each request gets its own ChannelAnswer.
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
        channel.requestLogin(login);

        // the carrier's auth page that loginAuth opens; back leaves it
        Robolectric.buildActivity(LoginAuthActivity.class).setup().get().onBackPressed();

        assertEquals(6002, login.await().code);
    }

    @Test
    public void aReplyThatIsNotJsonIsAnsweredAsAFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "not json".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        List<String> codes = new ArrayList<>();
        try {
            AuthRequester.getInstance(app).sendRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                    new TokenRequest(), false, new Bundle(), (resultCode, message, json) -> codes.add(resultCode));
        } finally {
            // The server is stopped in finally, even if sendRequest throws.
            server.stop(0);
        }
        // One recorded code means the failed parse was reported once, neither dropped nor
        // repeated.
        assertEquals(1, codes.size());
    }
}
