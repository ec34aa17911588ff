/*
 * Tests that TcpChannel.send delivers every byte while the receiver is slow. A local server on a
 * free port waits 500 ms before reading, and during that wait 1000 packets of 30000 bytes are
 * sent. After the channel closes, the server must have counted 30,000,000 bytes.
 */
package cn.jiguang.socket;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TcpChannelTest {

    /**
     * The whole test fails after 60 seconds if a send blocks for good.
     */
    @Test(timeout = 60000)
    public void packetsSentWhileTheServerIsSlowToReadAllArriveWhole() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        // Port 0 lets the system choose a free port, which getLocalPort reads back for connect.
        try (ServerSocket server = new ServerSocket(0)) {
            // the server reads only after a while, so the socket's buffers fill up meanwhile
            Future<Long> received = pool.submit(() -> {
                try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                    Thread.sleep(500);
                    long total = 0;
                    byte[] buffer = new byte[65536];
                    // Reads until end of stream, which comes once the channel is closed.
                    // received.get therefore returns only after close.
                    for (int n; (n = in.read(buffer)) >= 0; ) total += n;
                    return total;
                }
            });
            TcpChannel channel = new TcpChannel(30720, 19);
            assertEquals(0, channel.connect("127.0.0.1", server.getLocalPort()));
            byte[] packet = new byte[30000];
            for (int i = 0; i < 1000; i++) {
                assertEquals(0, channel.send(packet));
            }
            channel.close();
            assertEquals(1000L * packet.length, (long) received.get(30, TimeUnit.SECONDS));
        } finally {
            pool.shutdownNow();
        }
    }
}
