/*
 * Appends DNS wire data to an in-memory buffer, with numbers in big-endian order.
 */
package cn.jiguang.dns;

import java.io.ByteArrayOutputStream;

/**
 * Writes a DNS message in wire format.
 */
public class DnsWriter {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    void writeU8(int value) {
        out.write(value & 0xFF);
    }

    /**
     * An unsigned 16-bit number.
     */
    void writeInt(int value) {
        out.write((value >>> 8) & 0xFF);
        out.write(value & 0xFF);
    }

    void writeU32(long value) {
        // Writes the high 16 bits first, then the low: 65538 becomes 00 01 00 02.
        writeInt((int) (value >>> 16));
        writeInt((int) value);
    }

    void writeBytes(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    /**
     * The number of bytes written so far, which DomainName uses as the offset of the next name for
     * compression.
     */
    int current() {
        return out.size();
    }

    byte[] toByteArray() {
        return out.toByteArray();
    }
}
