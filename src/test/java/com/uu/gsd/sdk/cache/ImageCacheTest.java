/*
 * Serves a small PNG from a local HttpServer, loads it twice through the ImageLoader that
 * RequestManager hands out, and checks that the second load skips the network. The hits counter is
 * shared between the server thread and the test and counts every request. The loaded and immediate
 * fields carry the listener's last answer back to the test. The server is started before each test
 * and stopped after it, and RequestManager is released at that point too, so no cached image
 * survives into another test.
 */
package com.uu.gsd.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import com.uu.gsd.sdk.client.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The community's network images are loaded once and then answered from the image cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * An AtomicInteger because the handler runs on the server's own thread.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	private HttpServer server;
	private Bitmap loaded;
	/**
	 * True when the listener answered from inside get() itself, which Volley's ImageLoader does
	 * for a bitmap it already holds.
	 */
	private boolean immediate;

	@Before
	public void startServer() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 3 bitmap is enough, since the server only needs bytes that form a valid PNG.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		// Port 0 lets the system pick a free port, which is read back later through getAddress; a
		// backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// Counted before answering, so every request the loader sends is seen.
			hits.incrementAndGet();
			exchange.getResponseHeaders().add("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Releasing drops the loader's cached images, as the last lines of the test show, so the
		// next test starts empty.
		RequestManager.getInstance(context).release();
	}

	private void load(ImageLoader loader, String url) throws Exception {
		// Cleared so the wait loop below can only end on a bitmap from this call.
		loaded = null;
		loader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Volley's ImageLoader answers with a null bitmap at once while a request is still
				// pending, so that answer is skipped.
				if (response.getBitmap() != null) {
					loaded = response.getBitmap();
					immediate = isImmediate;
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any network error fails the test at once.
				throw new AssertionError(error);
			}
		});
		// Up to 500 rounds, about five seconds: each round sleeps so the network thread can work,
		// then idles the main looper where the answer is delivered.
		for (int i = 0; i < 500 && loaded == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); // the loader hands answers out in batches
		}
		assertNotNull("no image", loaded);
	}

	@Test
	public void secondLoadIsAnsweredFromTheCache() throws Exception {
		ImageLoader loader = RequestManager.getInstance(context).getImageLoader();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png";
		// Width and height 0 ask about the image at full size, the same key that get(url,
		// listener) loads under.
		assertFalse(loader.isCached(url, 0, 0));

		load(loader, url);
		// The first load went to the network, so its answer came later, not from inside get().
		assertFalse(immediate);
		assertTrue(loader.isCached(url, 0, 0));

		load(loader, url);
		// The second load is answered from inside get(), and the server count stays at one.
		assertTrue(immediate);
		assertEquals(1, hits.get());

		RequestManager.getInstance(context).release();
		// After release, the loader obtained again from getInstance no longer holds the image.
		assertFalse(RequestManager.getInstance(context).getImageLoader().isCached(url, 0, 0));
	}
}
