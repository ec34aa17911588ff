/*
 * Sends one DNS query datagram on a fresh socket and returns the first datagram received before
 * the deadline.
 */
package cn.jiguang.dns;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * Sends a DNS query over UDP and waits for the answer until the end time.
 */
public class DnsTransport {

    public static byte[] send(SocketAddress local, InetSocketAddress server, byte[] query, long endTime)
            throws IOException {
        // Binds to the given local address, or to any free port when it is null.
        DatagramSocket socket = local == null ? new DatagramSocket() : new DatagramSocket(local);
        try {
            // endTime is an absolute wall-clock time in milliseconds; with no time left, the call
            // fails before sending.
            long wait = endTime - System.currentTimeMillis();
            if (wait <= 0) {
                throw new IOException("DNS query timed out");
            }
            // The remaining time becomes the receive timeout, so receive throws
            // SocketTimeoutException, an IOException, at the deadline.
            socket.setSoTimeout((int) wait);
            socket.send(new DatagramPacket(query, query.length, server));
            // 65535 bytes holds any UDP payload; the answer is then trimmed to its real length.
            byte[] buffer = new byte[65535];
            DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
            socket.receive(answer);
            byte[] wire = new byte[answer.getLength()];
            System.arraycopy(buffer, 0, wire, 0, wire.length);
            return wire;
        } finally {
            // The socket is closed on every path, including failures.
            socket.close();
        }
    }
}
