/*
 * Base for socket transports. Subclasses do the actual send and receive, fill receiveBuffer and
 * receivedLength, then use getPacketLength and readPacket to cut off whole packets. connect here
 * only resets the shared receive state and sets running; close only clears the flag.
 */
package cn.jiguang.socket;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

import cn.jiguang.alarm.CodeException;

/**
 * A connection to a server that sends packets and takes whole packets out of what it receives.
 * A packet starts with its length in two bytes (the high bit is a flag).
 */
public abstract class Channel implements Closeable {

    protected SocketChannel socketChannel;

    protected Selector selector;

    protected volatile boolean running;

    /**
     * readPacket relies on this 1 MiB buffer being in write mode, with its position at the end of
     * the receivedLength bytes already stored.
     */
    protected final ByteBuffer receiveBuffer = ByteBuffer.allocate(1024 * 1024);

    protected int receivedLength;

    /**
     * The least number of received bytes before a length is read; the check also always requires
     * 2.
     */
    protected int readThreshold;

    public int connect(String ip, int port) {
        running = true;
        receiveBuffer.clear();
        receivedLength = 0;
        return 0;
    }

    public abstract int send(byte[] data);

    public abstract ByteBuffer receive(int timeout) throws CodeException;

    public ByteBuffer receive() throws CodeException {
        return receive(0);
    }

    public boolean isConnected() {
        return running && socketChannel != null && socketChannel.isConnected();
    }

    @Override
    public void close() {
        running = false;
    }

    /**
     * The length of the packet at the head of what was received, or 0 while too little has come.
     */
    protected int getPacketLength() {
        if (receivedLength < readThreshold || receivedLength < 2) {
            return 0;
        }
        // getShort reads big-endian by default, and the mask drops the flag bit. Example: bytes
        // 0x80 0x1C give 0x801C & 0x7FFF = 28.
        return receiveBuffer.getShort(0) & 0x7FFF;
    }

    /**
     * Takes the packet of the given length out of what was received, or null while it has not all come.
     */
    protected ByteBuffer readPacket(int length) {
        // length counts the whole packet, with its 2-byte header, which stays at the front of the
        // returned buffer.
        if (length <= 0 || receivedLength < length) {
            return null;
        }
        byte[] packet = new byte[length];
        // flip exposes the stored bytes, get takes the packet from the front, and compact moves
        // the rest to index 0 back in write mode. Example: with 50 bytes received and a 28-byte
        // packet, 22 bytes remain at 0..21, where getPacketLength looks next.
        receiveBuffer.flip();
        receiveBuffer.get(packet);
        receiveBuffer.compact();
        receivedLength -= length;
        return ByteBuffer.wrap(packet);
    }
}
