/*
 * Decodes a fixed binary packet header into public fields, reading in sequence from the start of
 * the array.
 */
package cn.jiguang.protocol;

import java.nio.ByteBuffer;

import obfuse.NPStringFog;

public class PacketHeader {

    public int length, version, command;
    public byte algorithm;
    public int sessionId;
    public long requestId, uid;
    private boolean hasSessionId = false;

    /**
     * Without isTcp the reads use 2+1+1+1+1+4+2+8 = 20 bytes, matching the 20-byte slice that
     * PacketParser passes. With isTcp, a 4-byte session id comes before uid. Any underflow stops
     * parsing silently and leaves the later fields at 0.
     */
    public PacketHeader(boolean isTcp, byte[] data) {
        try {
            hasSessionId = isTcp;
            ByteBuffer buf = ByteBuffer.wrap(data);
            // Example: a leading 0x8048 reads as a negative short, and masking keeps 0x48, which
            // is 72.
            int totalLength = buf.getShort();
            // the high bit is a flag, not part of the length
            length = totalLength & 0X7fff;
            version = buf.get();
            command = buf.get();
            algorithm = buf.get();
            buf.get();
            buf.getInt();
            requestId = buf.getShort();
            if (isTcp)
                sessionId = buf.getInt();
            uid = buf.getLong();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + length + NPStringFog.decode("") +
                version + NPStringFog.decode("") + command + NPStringFog.decode("") +
                requestId + (hasSessionId ? (NPStringFog.decode("") + sessionId) : NPStringFog.decode("")) + NPStringFog.decode("") + uid;
    }
}
