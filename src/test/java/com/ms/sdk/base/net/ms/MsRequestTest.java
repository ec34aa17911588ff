/*
 * Drives MsRequest.post and MsRequest.get against one loopback handler. The handler answers each
 * call with its method, Content-Type header, query and body joined by spaces, so a test reads what
 * was sent straight from the answer. A shared counter numbers the requests, and failFirst makes
 * the first N of them answer 500, which lets the tests check failure reporting and retries.
 * awaitResult pumps the main looper until a callback has set result.
 */
package com.ms.sdk.base.net.ms;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.exception.BasicException;
import com.ms.sdk.base.net.ms.callback.MsStringCallBack;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.StatusLine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MsRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts every request the server handles, failed ones included, so the retry test can check
     * the total.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String url;
    /**
     * Requests numbered up to this value get 500; the default of 0 means every request succeeds.
     */
    private volatile int failFirst;
    private String result;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A missing header or query shows up as the text null, and an empty body leaves a
            // trailing space, as in 'GET null id=7 '.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestURI().getQuery() + " " + body).getBytes(StandardCharsets.UTF_8);
            // incrementAndGet runs before the comparison, so with failFirst 2, requests 1 and 2
            // answer 500 and request 3 answers 200.
            exchange.sendResponseHeaders(requests.incrementAndGet() <= failFirst ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void awaitResult() throws InterruptedException {
        // At most 250 rounds of idling plus a 20 ms sleep, about five seconds in all; result stays
        // null if no callback arrives.
        for (int i = 0; i < 250 && result == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private MsRequest.CallBack rawCallBack() {
        return new MsRequest.CallBack() {
            @Override
            public void onHandleResponse(String content) {
                result = content;
            }

            @Override
            public void onFailure(Exception e, int code, StatusLine statusLine) {
                // Puts both the code argument and the StatusLine's status into the text, so the
                // test sees whether the two agree.
                result = "failed " + code + " " + statusLine.getStatusCode();
            }
        };
    }

    @Test
    public void postSendsTheJsonTextAndHandsBackTheAnswer() throws Exception {
        MsRequest.post(context, url, "{\"a\":1}", rawCallBack());
        awaitResult();
        // The null is the absent query: post sends the JSON as the body under a JSON content type.
        assertEquals("POST application/json;charset=utf-8 null {\"a\":1}", result);
    }

    @Test
    public void aFailedAnswerComesBackWithItsHttpStatus() throws Exception {
        failFirst = 1;
        MsRequest.post(context, url, "{}", rawCallBack());
        awaitResult();
        assertEquals("failed 500 500", result);
    }

    @Test
    public void getPutsTheParametersOnTheUrlAndRetriesAFailureAsOftenAsAsked() throws Exception {
        failFirst = 2;
        MsRequest.get(context, url, Collections.singletonMap("id", "7"), 2, new MsStringCallBack() {
            @Override
            public void onError(BasicException e, int id) {
                result = "failed";
            }

            @Override
            public void onResponse(String response, int id) {
                result = response;
            }
        });
        awaitResult();
        // With 2 retries, both 500 answers are retried and the third request succeeds, hence 3
        // requests counted and no 'failed'.
        assertEquals("GET null id=7 ", result);
        assertEquals(3, requests.get());
    }
}
