/*
 * Drives the event-log SDK at three entry points and checks how each one ends.
 * DlogPluginProvider.moneyFlow answers its router callback with -1. initApi followed by four flow
 * calls leaves four "init CalbeDexAPI error" log lines, which notInitialised counts from
 * ShadowLog. The crash handler that DefaultExceptionHandler installs throws a NullPointerException
 * from CrashFlowHandler.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.calbedex.v2.error.DefaultExceptionHandler;
import com.calbedex.v2.handler.CrashFlowHandler;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.PlayerExpVo;
import com.calbedex.v2.vo.RoundVo;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The event log below the router, as the code runs with its hidden names: the provider's parser finds no field
 * for a hidden key, and CalbeDexV2API's init stops at a system service asked for by a hidden name, so every flow
 * ends at the API's own "not initialised" check and the crash handler finds no init parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class CalbeDexV2APITest {

    @Test
    public void providerFlowEndsInTheParserFailure() {
        // A one-element array, so the anonymous callback can write a result that the test reads
        // afterwards.
        final int[] code = {0};
        new DlogPluginProvider().moneyFlow(RuntimeEnvironment.getApplication(), Uri.parse("dlog://moneyFlow?iMoney=50"),
                new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        code[0] = 1;
                    }

                    @Override
                    public void onFail(int failCode, String msg, Object data) {
                        code[0] = failCode;
                    }
                });
        // Read right after the call, so the failure must have been answered synchronously; a value
        // of 1 would mean success.
        assertEquals(-1, code[0]);
    }

    @Test
    public void flowsEndAtTheInitCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CalbeDexV2API.initApi(context, "1001", "app-key", "channel-7", "device-1", "1.8.5");
        CalbeDexV2API.MoneyFlow(new MoneyVo());
        CalbeDexV2API.ItemFlow(new ItemVo());
        CalbeDexV2API.RoundFlow(new RoundVo());
        CalbeDexV2API.PlayerExpFlow(new PlayerExpVo());
        long end = System.currentTimeMillis() + 10000;
        // The flows log on other threads, so the count is checked every 20 ms for up to ten
        // seconds before the exact assertion.
        while (notInitialised() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(4, notInitialised());
    }

    @Test
    public void crashReportStopsAtMissingInitParameters() throws Exception {
        // The handler that init installs is global; the finally block restores the previous one so
        // later tests do not inherit it.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            DefaultExceptionHandler.init(RuntimeEnvironment.getApplication());
            final Throwable[] thrown = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    // Calls the installed handler directly with a made-up exception, so the thread
                    // does not actually die and whatever the handler throws is caught here.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            });
            worker.start();
            worker.join(5000);
            // The top stack frame names CrashFlowHandler, which shows where the handler failed.
            assertTrue(thrown[0] instanceof NullPointerException);
            assertEquals(CrashFlowHandler.class.getName(), thrown[0].getStackTrace()[0].getClassName());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    private static int notInitialised() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches on the message text, so every log line that contains it is counted.
            if (item.msg != null && item.msg.contains("init CalbeDexAPI error")) {
                count++;
            }
        }
        return count;
    }
}
