package com.ms.sdk.plugin.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.ThrowingJoinPoint;
import com.ms.sdk.plugin.policy.manager.TimeCountManager;
import com.ms.sdk.plugin.policy.report.normal.PolicyReport;
import com.ms.sdk.plugin.policy.report.normal.PolicyReportAspectJ;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    private final List<Object> results = new ArrayList<>();
    private final Uri uri = Uri.parse("ms://sdk/");
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsldNotifyListener.get().register(msg -> results.add(msg.code));
    }

    @After
    public void clearChannel() {
        MsPolicyProvider.isChannel = false;
        MsPolicyProvider.channelPolicy = 0;
    }

    private SDKRouterCallBack record() {
        return new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                results.add("pay state " + data);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                results.add("fail " + code);
            }
        };
    }

    /**
     * The payment limit answers 2 (no limit) when the real-name and minors switches of the online config are
     * off (their routes are hidden), and, for a channel that leaves the pay limits to itself, without asking.
     */
    @Test
    public void paymentLimitLetsPaymentThroughWhenTheLimitsAreOff() {
        new MsPolicyProvider().paymentLimit(activity, uri, record());
        MsPolicyProvider.isChannel = true;
        MsPolicyProvider.channelPolicy = 1;
        new MsPolicyProvider().paymentLimit(activity, uri, record());
        assertEquals(Arrays.asList("pay state 2", "pay state 2"), results);
    }

    /**
     * Policy limits go to the notify listeners (the game's listener sits there); a channel drops the codes it
     * does not leave to the SDK: minors' play time (4) without bit 4, curfew (11) without bit 64.
     */
    @Test
    public void policyLimitsReachTheNotifyListenersButChannelsFilterThem() {
        for (int code : new int[]{4, 5, 6, 7, 11}) {
            MsPolicyProvider.polocyNotify(new MsldMessage(code, "", Collections.emptyMap()));
        }
        MsPolicyProvider.isChannel = true;
        MsPolicyProvider.channelPolicy = 1 | 8;
        MsPolicyProvider.polocyNotify(new MsldMessage(4, "", null));
        MsPolicyProvider.polocyNotify(new MsldMessage(5, "", null));
        MsPolicyProvider.polocyNotify(new MsldMessage(11, "", null));
        assertEquals(Arrays.asList(4, 5, 6, 7, 11, 5), results);
    }

    /**
     * Play time count: counts down while the game runs, stands still while it is paused, and at the end
     * clears itself and hands over to the play limit.
     */
    @Test
    public void timeCountPausesWithTheGameAndEnds() {
        TimeCountManager count = TimeCountManager.getImp();
        count.startCount(activity, 10);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        long running = count.checkLocalRemainTime();
        assertTrue("left " + running, running > 5 && running < 10);
        MsldLifecycleListener.get().onPause(activity);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(running, count.checkLocalRemainTime());
        MsldLifecycleListener.get().onResume(activity);
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertEquals(-1, count.checkLocalRemainTime());
    }

    /**
     * A method reported with its first argument as the value: the advice reports it and runs the method once;
     * when the method throws, its own exception reaches the caller and the method is not run again.
     */
    @Test
    public void aReportedMethodThatThrowsRunsOnceAndItsExceptionReachesTheCaller() throws Exception {
        int[] runs = {0};
        ProceedingJoinPoint joinPoint = ThrowingJoinPoint.of(getClass().getDeclaredMethod("notice", String.class),
                new Object[]{"curfew"}, runs);
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> PolicyReportAspectJ.aspectOf().report(joinPoint));
        assertEquals("run 1", thrown.getMessage());
        assertEquals(1, runs[0]);
    }

    @PolicyReport(eventId = "")
    void notice(String limitType) {
    }

    /**
     * The policy keeps the game's current activity: an older activity destroyed while a newer one runs
     * leaves the newer one as the current activity.
     */
    @Test
    public void destroyingAnOlderActivityKeepsTheCurrentOne() throws Exception {
        MsPolicyProvider policy = ARouter.getInstance().navigation(MsPolicyProvider.class);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        MsldLifecycleListener.get().onCreate(activity, null);
        MsldLifecycleListener.get().onCreate(second, null);
        MsldLifecycleListener.get().onDestroy(activity);
        Field current = MsPolicyProvider.class.getDeclaredField("mActivity");
        current.setAccessible(true);
        assertSame(second, current.get(policy));
    }
}
