package com.uu.gsd.sdk.ui.bbs;

import android.content.res.Resources;

import com.sun.net.httpserver.HttpServer;
import com.uu.gsd.sdk.util.ServerUrls;

import org.junit.function.ThrowingRunnable;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertThrows;

/**
 * The community's server on loopback for the page tests: it keeps each request's query and body and answers
 * every one with the same JSON, but for answers queued for the next requests. Also tells which hidden lookup
 * stopped a page.
 */
public final class ForumServer {
	/**
	 * The server's thread writes this list while the test thread reads it, hence the copy-on-write
	 * list; each entry is the query, a space and the body, and the query reads "null" when the URI
	 * has none.
	 */
	public final List<String> requests = new CopyOnWriteArrayList<>();
	private final HttpServer server;
	private volatile String answer;
	private final Queue<String> next = new ConcurrentLinkedQueue<>();

	public ForumServer(String answer) throws Exception {
		this.answer = answer;
		// Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// ISO-8859-1 maps each byte to one char, so any body, multipart bytes included,
			// becomes text without decoding errors.
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			requests.add(exchange.getRequestURI().getRawQuery() + " " + body);
			String queued = next.poll();
			// After answerNext("A", "B"), the next two requests get A and B, and every later
			// request gets the constructor's answer.
			byte[] bytes = (queued != null ? queued : this.answer).getBytes(StandardCharsets.UTF_8);
			// The length is the encoded byte count, which differs from the string's char count for
			// non-ASCII answers.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// This is a static field, so the most recently created server receives the requests of all
		// code that reads it.
		ServerUrls.bbsFullUrlAlt = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The next requests get these answers, one each in turn. */
	public void answerNext(String... answers) {
		next.addAll(Arrays.asList(answers));
	}

	/** Runs the main looper until the server has had its requests and the condition holds. */
	public void await(int count, java.util.function.BooleanSupplier done) {
		// Gives up after 300 rounds of about 20 ms, roughly six seconds, without failing, so the
		// caller's assertions report what is missing; an interrupt also ends the wait early.
		for (int i = 0; i < 300 && (requests.size() < count || !done.getAsBoolean()); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** Which hidden lookup stopped the job: the loading dialog's layout or another hidden name (a text, a view). */
	public static String stoppedAt(ThrowingRunnable job) {
		Resources.NotFoundException e = assertThrows(Resources.NotFoundException.class, job);
		// A stack frame from a class whose name ends in view.CustomDialog marks the loading
		// dialog, and any other NotFoundException counts as "hidden".
		boolean loading = Arrays.stream(e.getStackTrace())
				.anyMatch(f -> f.getClassName().endsWith("view.CustomDialog"));
		return loading ? "loading" : "hidden";
	}
}
