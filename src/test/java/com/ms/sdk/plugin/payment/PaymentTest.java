package com.ms.sdk.plugin.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.ThrowingJoinPoint;
import com.ms.sdk.plugin.payment.ledou.MsPayProvider;
import com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReport;
import com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReportAspectJ;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;
import com.ms.sdk.plugin.payment.logic.polling.task.OrderPollingTask;
import com.ms.sdk.plugin.payment.logic.polling.task.base.BasePollingTask;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final List<String> results = new ArrayList<>();
    private final Uri uri = Uri.parse("ms://sdk/");
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private SDKRouterCallBack record() {
        return new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                results.add("paid");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                results.add("fail " + code);
            }
        };
    }

    /**
     * A purchase passes the pay interceptor to the charge page; the charge page's pay report join point is
     * hidden, so it ends there and the game hears nothing paid. The page's answer would go on to the router,
     * whose pay route is hidden too: unpaid.
     */
    @Test
    public void purchaseEndsUnpaid() {
        Postcard postcard = new Postcard(activity, MethodType.ASYNCHRONOUS, uri, "/", "", "", record());
        List<Postcard> continued = new ArrayList<>();
        new PayInterceptor().process(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard p) {
                continued.add(p);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                results.add("interrupted");
            }
        });
        assertSame(postcard, continued.get(0));
        SDKRouterCallBack chargePageAnswer = postcard.getSdkRouterCallBack();
        assertThrows(NullPointerException.class,
                () -> new MsPayProvider().showChargePage(activity, uri, chargePageAnswer));
        chargePageAnswer.onSuccess("", "pay method");
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("fail -11001"), results);
    }

    /**
     * A product the cache doesn't hold is looked up on the order server before anything goes on; the SDK's
     * request callback can't be loaded (its failure text is a hidden resource), so the purchase stops there.
     */
    @Test
    public void productNotInTheCacheStopsThePurchase() {
        Uri product = uri.buildUpon().appendQueryParameter("", "[{\"\":\"gem.pack.1\"}]").build();
        Postcard postcard = new Postcard(activity, MethodType.ASYNCHRONOUS, product, "/", "", "", record());
        List<Object> steps = new ArrayList<>();
        assertThrows(LinkageError.class, () -> new PayInterceptor().process(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard p) {
                steps.add(p);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                steps.add(exception);
            }
        }));
        assertTrue(steps.isEmpty());
        assertTrue(results.isEmpty());
    }

    /**
     * Consuming an order posts its product state to the order server; the SDK's request callback can't be
     * loaded (its failure text is a hidden resource), so the call ends there, before any answer.
     */
    @Test
    public void consumeEndsAtTheRequestCallback() {
        Uri order = uri.buildUpon().appendQueryParameter("", "order-1").build();
        assertThrows(LinkageError.class, () -> new PayProvider().reportComsumed(activity, order, record()));
        assertTrue(results.isEmpty());
    }

    /**
     * Order query: a polling task holds its orders until the stop call quits every task; the start call
     * finds no stored orders of the player (the order table's SQL is hidden) and starts none.
     */
    @Test
    public void orderQueryStartsAndStops() throws InterruptedException {
        OrderPollingTask.getInstance().createTask(Collections.singletonList("order-2"), BasePollingTask.POLLING_STRATEGY_4);
        new PayProvider().startOrderPollin(activity, uri.buildUpon().appendQueryParameter("", "player").build(), record());
        boolean held = false;
        for (int i = 0; i < 200 && !held; i++) {
            held = PollingNotifyImpl.get().changeStrategy("order-2", BasePollingTask.POLLING_STRATEGY_2);
            Thread.sleep(held ? 0 : 10);
        }
        assertTrue(held);
        assertFalse(PollingNotifyImpl.get().changeStrategy("order-3", BasePollingTask.POLLING_STRATEGY_2));
        new PayProvider().stopOrderResultPollin(activity, uri, record());
        assertFalse(PollingNotifyImpl.get().changeStrategy("order-2", BasePollingTask.POLLING_STRATEGY_2));
        assertTrue(results.isEmpty());
    }

    /**
     * A pay method reported with its pay type: the advice reports it and runs the method once; when the method
     * throws, its own exception reaches the caller and the payment is not started again.
     */
    @Test
    public void aReportedPayMethodThatThrowsRunsOnceAndItsExceptionReachesTheCaller() throws Exception {
        int[] runs = {0};
        ProceedingJoinPoint joinPoint = ThrowingJoinPoint.of(
                getClass().getDeclaredMethod("pay", Context.class, Uri.class, SDKRouterCallBack.class),
                new Object[]{activity, uri.buildUpon().appendQueryParameter("", "wx").build(), record()}, runs);
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> JHPayReportAspectJ.aspectOf().report(joinPoint));
        assertEquals("run 1", thrown.getMessage());
        assertEquals(1, runs[0]);
    }

    @JHPayReport(eventId = "")
    void pay(Context context, Uri uri, SDKRouterCallBack callBack) {
    }
}
