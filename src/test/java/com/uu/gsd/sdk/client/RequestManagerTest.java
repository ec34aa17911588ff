/*
 * Sends two forum list requests under different tags to a local HttpServer that holds every reply
 * until a latch opens. One tag is cancelled while both requests wait, and the test checks that
 * only the other callback runs. stopServer also opens the latch, so a failing test never leaves
 * handler threads blocked when the server stops.
 */
package com.uu.gsd.sdk.client;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.util.ServerUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A count of one, so a single countDown releases every waiting handler at once.
     */
    private final CountDownLatch hold = new CountDownLatch(1);
    private final List<String> answered = new ArrayList<>();
    private HttpServer server;

    /**
     * Names the callback, so answered shows which request reached it and whether it came as data
     * or as an error.
     */
    private ApiCallback answer(final String name) {
        return new ApiCallback() {
            @Override
            public void onDataFinish(JSONObject json) {
                answered.add(name);
            }

            @Override
            public void onError(int code, String message) {
                answered.add(name + " error");
            }
        };
    }

    @After
    public void stopServer() {
        hold.countDown();
        server.stop(0);
    }

    @Test
    public void cancellingATagDropsTheAnswersOfItsRequestsOnly() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A pooled executor lets both held requests wait on their own threads; with the default
        // executor, handlers run one at a time on the dispatcher thread, and the second request
        // would not be taken until the first was answered.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                // Every handler blocks here until the test opens the latch, which keeps both
                // requests in flight.
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // An empty JSON object is enough, since only which callback runs is checked.
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ServerUrls.bbsFullUrlAlt = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        GsdSdkPlatform.getInstance().init(context, false);

        // The first argument is the tag that cancelRequests matches.
        ForumClient.getInstance(context).getForumList("left", "1", "1", answer("left"));
        ForumClient.getInstance(context).getForumList("kept", "1", "1", answer("kept"));
        // Gives both requests time to reach the server and block before one is cancelled.
        Thread.sleep(200);
        // Cancels while the replies are still held back, so the cancelled request's reply can only
        // arrive afterwards.
        RequestManager.getInstance(context).cancelRequests("left");
        hold.countDown();
        // Waits up to 300 rounds of 10 ms for the first answer, idling the main looper so
        // callbacks queued there run.
        for (int i = 0; i < 300 && answered.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Thirty more rounds, about 300 ms, so a late answer for the cancelled tag would also show
        // up before the check.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Only "kept" appears: neither "left" nor "left error", so cancelling drops both the data
        // and the error callbacks.
        assertEquals("[kept]", answered.toString());
    }
}
