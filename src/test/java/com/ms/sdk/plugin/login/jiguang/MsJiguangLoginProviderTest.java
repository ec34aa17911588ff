/*
 * Takes MsJiguangLoginProvider from the router, as the app holds it, and runs its init, enable
 * check and auth on a game activity with no granted permission and no carrier. Every callback
 * writes into one failure list, 0 for success and the code otherwise, so each test checks both
 * what was answered and that nothing else was.
 */
package com.ms.sdk.plugin.login.jiguang;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.velbeza.unityledoumssdk.UnityLeDouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-click login's provider as the program holds it: created by the router at the app start, given the
 * game's activity by the lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class MsJiguangLoginProviderTest {
    private final List<Integer> failures = new ArrayList<>();
    private final Uri uri = Uri.parse("ms://jiguangLogin/");

    private SDKRouterCallBack record() {
        return new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                failures.add(0);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                failures.add(code);
            }
        };
    }

    /**
     * Init first checks the phone permission, whose name is hidden: not granted, so the one-click login is
     * set up as not permitted (failed), and the enable check answers no (-11001). The online config's arrival
     * (4102) ends the init wait.
     */
    @Test
    public void initWithoutThePermissionFailsAndTheEnableCheckAnswersNo() {
        Activity game = Robolectric.buildActivity(UnityLeDouActivity.class).setup().get();
        MsJiguangLoginProvider provider = ARouter.getInstance().navigation(MsJiguangLoginProvider.class);
        provider.init(game, uri, record());
        // Runs the init work posted to the main thread before the config message arrives.
        ShadowLooper.idleMainLooper();
        // 4102 releases the init's wait, and JiguangStatus, read right after, holds -1 for the
        // failed setup.
        MsldNotifyUpdata.get().post(new MsldMessage(4102, "", null));
        assertEquals(-1, MsJiguangLoginApiLogic.JiguangStatus);

        provider.checkAuthEnable(game, uri, record());
        // Only the enable check's answer is in the list, so init itself called nothing back here.
        assertEquals(List.of(-11001), failures);
    }

    /** The login page is refused (-14003) where the carrier check finds no way to log in (no SIM). */
    @Test
    public void authIsRefusedWhereTheCarrierCheckFails() {
        Activity game = Robolectric.buildActivity(UnityLeDouActivity.class).setup().get();
        // No looper is idled: -14003 comes back synchronously from auth.
        ARouter.getInstance().navigation(MsJiguangLoginProvider.class).auth(game, uri, record());
        assertEquals(List.of(-14003), failures);
    }
}
