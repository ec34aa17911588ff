package cn.jiguang.verifysdk.net.auth;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.chinatelecom.account.api.network.CellularNetworkBinder;
import cn.com.chinatelecom.account.api.network.SwitchCallback;

import cn.jiguang.verifysdk.auth.channel.impl.telecom.CtAuthChannel;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.ui.channel.ChannelAnswer;

/**
 * China Telecom: the SDK's channels for it stop inside the carrier code, at strings the code hides. The telecom
 * SDK's pre-login (TelecomAuthProvider over CtAuth) stops in its XOR decoder, whose charset name is hidden, on a
 * worker thread, and never answers; the CT auth channel stops at once, where it draws its nonce from a hidden
 * alphabet.
 */
@RunWith(RobolectricTestRunner.class)
public class TelecomAuthProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void ctAuthPreLoginStopsAtTheHiddenNonceAlphabet() {
        AuthChannel ctAuth = CtAuthChannel.getInstance(app);
        ctAuth.configure("13300000000", "", 3000, null);
        ctAuth.startLogin(new ChannelAnswer());
    }

    /** Asking for the mobile network fails here (the connectivity service's name is hidden): one answer only. */
    @Test
    public void failedNetworkRequestAnswersOnce() {
        List<String> answers = new ArrayList<>();
        new CellularNetworkBinder(app).requestCellularNetwork(new SwitchCallback() {
            @Override
            public void onSwitched(Network network, long elapsed) {
                answers.add("switched");
            }

            @Override
            public void onFailed() {
                answers.add("failed");
            }

            @Override
            public void onTimeout(long elapsed) {
                answers.add("timeout");
            }
        });
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("timeout"), answers);
    }
}
