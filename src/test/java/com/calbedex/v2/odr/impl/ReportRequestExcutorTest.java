/*
 * Starts a throwaway HTTP server on a loopback port picked by the OS. Its /report handler un-gzips
 * each request body into received and answers with the code held in status. upload hands a task to
 * ReportRequestExcutor.asynReportSni and blocks on a latch until one of the three callbacks
 * records which one fired, so each test compares a plain string. The tests change the server
 * status, point the task at a socket that never answers, or switch the method to GET to see which
 * callback fires.
 */
package com.calbedex.v2.odr.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.calbedex.v2.odr.bean.ReportTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/** ODR's upload of a stored report: a gzip POST to the report's URL, here a server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ReportRequestExcutorTest {
    private HttpServer server;
    /**
     * Volatile because the handler reads it on the server's thread while a test writes it on the
     * test thread; it stays 200 unless a test changes it before uploading.
     */
    private volatile int status = 200;
    /**
     * Stays null unless a request reached the handler, which is what getTasksAreNotSent relies on.
     */
    private volatile String received;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the OS choose a free port, which task() reads back; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/report", exchange -> {
            // A body that isn't gzip makes this constructor throw before received is set, so a
            // plain upload could never pass reportIsPostedGzipped.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                received = out.toString("UTF-8");
            }
            // -1 declares an empty response body, and the headers go out only after the whole
            // request body has been read.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String upload(ReportTask task) throws Exception {
        // A one-slot array lets the anonymous callback store a result that the enclosing method
        // can return.
        final String[] outcome = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        ReportRequestExcutor.asynReportSni(RuntimeEnvironment.getApplication(), task, new ReportRequestExcutor.ReportHandleResult() {
            @Override
            public void onSuccess(ReportTask reportObj) {
                // onSuccess must hand back the very task object that was passed in, not a copy.
                assertSame(task, reportObj);
                outcome[0] = "success";
                done.countDown();
            }

            @Override
            public void onFailed(ReportTask reportObj) {
                outcome[0] = "failed";
                done.countDown();
            }

            @Override
            public void onFinish(ReportTask reportObj) {
                outcome[0] = "finish";
                done.countDown();
            }
        });
        // The boolean from await is ignored: after a 10-second timeout outcome[0] stays null, and
        // the caller's assertEquals fails instead.
        done.await(10, TimeUnit.SECONDS);
        return outcome[0];
    }

    private ReportTask task(String method) {
        ReportTask task = new ReportTask();
        task.setMethod(method);
        // The URL carries the live server's port, so task() only works after startServer has run.
        task.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        task.setRequestParams("{\"iMoney\":\"50\"}");
        return task;
    }

    @Test
    public void reportIsPostedGzipped() throws Exception {
        assertEquals("success", upload(task("POST")));
        assertEquals("{\"iMoney\":\"50\"}", received);
    }

    @Test
    public void serverErrorIsAFailedUpload() throws Exception {
        status = 500;
        assertEquals("failed", upload(task("POST")));
    }

    @Test
    public void serverThatNeverAnswersIsAFailedUpload() throws Exception {
        // The socket has a backlog of 1 and never calls accept, so the OS queues the connection
        // but nothing is ever read or answered. The 'failed' result must therefore come from the
        // executor giving up within upload's 10-second wait.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ReportTask task = task("POST");
            task.setUrl("http://127.0.0.1:" + silent.getLocalPort() + "/report");
            assertEquals("failed", upload(task));
        }
    }

    @Test
    public void getTasksAreNotSent() throws Exception {
        // A GET task gets onFinish rather than success or failed, and received staying null shows
        // that no request reached /report.
        assertEquals("finish", upload(task("GET")));
        assertEquals(null, received);
    }
}
