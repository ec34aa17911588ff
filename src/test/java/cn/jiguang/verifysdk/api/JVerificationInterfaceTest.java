package cn.jiguang.verifysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.jiguang.verifysdk.crypto2.DeviceInfo;
import cn.jiguang.verifysdk.request.VerifyRequestManager;

/**
 * The one-click login's API as the login plugin calls it: init (whose configuration request can't be packed
 * with the hidden server key), the enable check, the login page and the number verification request.
 */
@RunWith(RobolectricTestRunner.class)
public class JVerificationInterfaceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static class Answer implements RequestCallback<String>, VerifyListener {
        final CountDownLatch done = new CountDownLatch(1);
        int code;
        String content;

        @Override
        public void onResult(int code, String content) {
            this.code = code;
            this.content = content;
            done.countDown();
        }

        @Override
        public void onResult(int code, String content, String operator) {
            onResult(code, content);
        }

        Answer await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void initAnswersTheConfigurationRequestFailureAndWithoutSimOneClickLoginIsOff() throws Exception {
        Answer init = new Answer();
        JVerificationInterface.init(app, init);

        // the configuration request is packed (RSA over a random AES key) before it is sent: with the hidden key
        // and alphabet the packing fails, and init answers the request failure, not 8000
        assertEquals(2011, init.await().code);
        assertTrue(init.content.contains("IllegalArgumentException"));
        assertFalse(JVerificationInterface.checkVerifyEnable(app));
    }

    @Test
    public void loginPageRequestWithoutASuccessfulInitEndsInTheSdksNotReadyAnswer() throws Exception {
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);
        settings.setTimeout(3000);
        Answer login = new Answer();

        JVerificationInterface.loginAuth(app, settings, login);

        assertEquals(2002, login.await().code);
    }

    @Test
    public void verifyRequestIsRefusedAtTheTokenCheckBeforeItIsPacked() throws Exception {
        VerifyRequestManager.getInstance().init(app);
        Answer verify = new Answer();

        JVerificationInterface.requestAuth(app, "token", "13800000000", "", verify);

        // the token's pattern is hidden: no token passes it, so no request gets packed or sent
        assertEquals(3002, verify.await().code);
    }

    @Test
    public void privacyPageWebViewHardeningBlocksMixedContent() {
        WebView webView = new WebView(app);

        DeviceInfo.removeJavascriptInterfaces(webView);

        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void configurationRequestIsNotWrittenToTheDebugLogInClearText() throws Exception {
        Answer init = new Answer();
        JVerificationInterface.setLogEnable(true);
        try {
            JVerificationInterface.init(app, init);
            init.await();
        } finally {
            JVerificationInterface.setLogEnable(false);
        }

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.add(item.msg);
        }
        // the request's step is reported, without the request itself
        assertTrue(logged.toString(), logged.contains("5002[]"));
    }
}
