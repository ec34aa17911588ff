/*
 * Counts down a one-shot latch on the first onResult, keeping that result's channel and code, and
 * lets a test wait for it while running main-looper tasks.
 */
package cn.jiguang.verifysdk.ui.channel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: waits for a carrier channel's first answer (some come on the main thread).
 */
public class ChannelAnswer implements AuthCallback {
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Volatile because onResult may run on a different thread from the one calling await.
     */
    public volatile int code;
    public volatile String channel;

    @Override
    public void onResult(String channel, String content, int code, String operator, int carrierCode, String message,
                         String token, String extra, String tips, Bundle bundle) {
        // Later answers are ignored, so code and channel keep the first result.
        if (done.getCount() > 0) {
            this.channel = channel;
            this.code = code;
            done.countDown();
        }
    }

    public ChannelAnswer await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.await(50, TimeUnit.MILLISECONDS)) {
            // Robolectric's main looper runs posted tasks only when idled, so answers sent there
            // arrive only through this; the loop fails after ten seconds.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(System.currentTimeMillis() < end);
        }
        return this;
    }
}
