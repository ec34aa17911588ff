/*
 * Runs requests through OkHttpUtils against a JDK HttpServer on a loopback port, created before
 * and stopped after each test. The get helper sends a GET with one parameter and a callback that
 * stores either the body or "error <code>" in the shared result field. It then runs the
 * Robolectric main looper until result is set or ten seconds pass. The last test checks
 * CacheUtils' signature check on the debug tool.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;
import com.ixlavik.zenvidex.utilities.basic.net.switchs.CacheUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Response;

/** The SDK's requests (MsRequest) run on this layer: answers and error codes reach the callback on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    private HttpServer server;
    private String result;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which base() reads back, so tests never
        // depend on a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            // The body echoes the raw query string, so the answer test can see that the params map
            // reached the server as "gameId=1001".
            byte[] body = ("{\"code\":0,\"q\":\"" + exchange.getRequestURI().getQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends a bodyless 404, which the callback gets as a status code in
            // onErrorOld.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String get(String url) {
        // The wait loop below ends on a non-null value, so a value left by an earlier call would
        // end it at once.
        result = null;
        OkHttpUtils.get().url(url).params(Collections.singletonMap("gameId", "1001")).build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            // Only this error method records anything; onError stays empty, so an error must come
            // with its code here.
            @Override
            public void onErrorOld(Call call, Exception e, int id, int code) {
                result = "error " + code;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                result = response;
            }
        });
        // Answers are posted to the main looper, which Robolectric runs only when idled; if none
        // arrives within the deadline, null is returned and the assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void answerReachesOnResponseWithTheParams() {
        assertEquals("{\"code\":0,\"q\":\"gameId=1001\"}", get(base() + "/config"));
    }

    @Test
    public void httpErrorGivesItsStatusCode() {
        assertEquals("error 404", get(base() + "/missing"));
    }

    @Test
    public void networkFailureGivesMinus200() throws Exception {
        int port;
        // The socket is closed before the request, so nothing should listen on that port and the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        assertEquals("error -200", get("http://127.0.0.1:" + port + "/config"));
    }

    /** The server switch trusts the debug tool's settings only when the tool bears the expected signature. */
    @Test
    public void debugToolWithAnySignatureIsNotTrusted() {
        PackageInfo tool = new PackageInfo();
        tool.packageName = ""; // the tool's package name is hidden
        tool.signatures = new Signature[] {new Signature("30820102")};
        // The tool is installed, so the check has to turn it down for its signature and not for
        // being absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tool);
        assertFalse(CacheUtils.isIntanceDebugTool(RuntimeEnvironment.getApplication()));
    }
}
