/*
 * Runs ForumClient's forum list request against a local HttpServer, whose reply the test sets in
 * answer before each request. startServer points ServerUrls.bbsFullUrlAlt at that server and then
 * initialises GsdSdkPlatform. request() fires the call and keeps idling the main looper until a
 * callback sets done. The fields method, data and failure carry the server's and the callback's
 * view of each request back to the assertions.
 */
package com.uu.gsd.sdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.data.SimpleInfo;
import com.uu.gsd.sdk.util.ServerUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * The body the server returns; each test sets it before calling request().
     */
    private String answer;
    /**
     * The HTTP method of the last request, written on the server thread.
     */
    private String method;
    private JSONObject data;
    private String failure;
    /**
     * Set by whichever callback ends the request; the wait loop stops on it.
     */
    private boolean done;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ServerUrls.bbsFullUrlAlt = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        GsdSdkPlatform.getInstance().init(context, false);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Up to 500 rounds, about five seconds, of idling the main looper and sleeping 10 ms, so
     * callbacks queued there can run while the network thread works.
     */
    private void request(ApiCallback callback) throws Exception {
        ForumClient.getInstance(context).getForumList("forum", "1", "1", callback);
        for (int i = 0; i < 500 && !done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Fails with a clear message instead of checking stale fields when neither callback ran.
        assertTrue("no answer", done);
    }

    /**
     * Keeps the parsed JSON on success, or the code and message on failure, and in both cases ends
     * the wait.
     */
    private final ApiCallback raw = new ApiCallback() {
        @Override
        public void onDataFinish(JSONObject json) {
            data = json;
            done = true;
        }

        @Override
        public void onError(int code, String message) {
            failure = code + " " + message;
            done = true;
        }
    };

    @Test
    public void theForumListIsPostedAndItsAnswerParsedIntoBeans() throws Exception {
        // Two items under the empty-named key; the name check below shows that SimpleInfo takes
        // each item's empty-named field as its name.
        answer = "{\"\":[{\"\":\"7\"},{\"\":\"8\"}]}";
        request(raw);
        // The forum list is sent as a POST.
        assertEquals("POST", method);
        assertNull(failure);
        // parseList returns a raw List, so each element is cast to SimpleInfo below.
        List items = new SimpleInfo().parseList(data.optJSONArray(""));
        assertEquals(2, items.size());
        assertEquals("8", ((SimpleInfo) items.get(1)).name);
    }

    @Test
    public void anAnswerThatIsNoJsonIsAnError() throws Exception {
        // A reply that is not JSON at all.
        answer = "<html>";
        request(raw);
        assertNull(data);
        // The client reports error code 2 instead of data; failure is the code and the message
        // joined by a space.
        assertTrue(failure, failure.startsWith("2 "));
    }

    @Test
    public void onlyStatusOneIsSuccess() throws Exception {
        final StringBuilder seen = new StringBuilder();
        // This listener reads the status in the reply and chooses onSuccess or onFail itself.
        OnSimpleJsonRequestListener listener = new OnSimpleJsonRequestListener(context, false) {
            @Override
            public void onSuccess(JSONObject json) {
                seen.append("ok");
                done = true;
            }

            @Override
            public void onFail(int code, String message) {
                seen.append("fail ").append(code);
                done = true;
            }
        };
        // A status of 1 under the empty-named key counts as success.
        answer = "{\"\":1}";
        request(listener);
        assertEquals("ok", seen.toString());

        // Reset so that the second request waits for its own answer.
        done = false;
        seen.setLength(0);
        // Any other status, here 4005, goes to onFail with the status itself as the code.
        answer = "{\"\":4005}";
        request(listener);
        assertEquals("fail 4005", seen.toString());
        assertNotNull(method);
    }
}
